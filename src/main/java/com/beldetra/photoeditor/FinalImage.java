/*
 * Shows the finished photo: on creation it decodes the image file named by the SELECTED_PHOTO
 * extra and sets it on final_image.
 */
package com.beldetra.photoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class FinalImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);
        // decodeFile returns null for a missing or undecodable path, which leaves the view empty.
        String filepath = getIntent().getStringExtra("SELECTED_PHOTO");
        ((ImageView) findViewById(R.id.final_image)).setImageBitmap(BitmapFactory.decodeFile(filepath));
    }
}
