/*
 * Shows the bitmap held by MainApplication, and its edit button opens MainActivity with FromPIP
 * set, awaiting a result under EDIT_PHOTO. A RESULT_OK answer replaces the shown bitmap with the
 * file named by the SELECTED_PHOTO extra.
 */
package com.beldetra.photoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class SelectedImageActivity extends AppCompatActivity {

    private static final int EDIT_PHOTO = 2;
    private ImageView selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_image);
        selectedImage = findViewById(R.id.selected_image);
        // The bitmap comes from the application object, so whoever starts this screen must call
        // setImage first; null leaves the view empty.
        selectedImage.setImageBitmap(((MainApplication) getApplication()).getImage());
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity edits HomeScreen.image and returns SELECTED_PHOTO.
                Intent intent = new Intent(SelectedImageActivity.this, MainActivity.class);
                intent.putExtra("FromPIP", true);
                startActivityForResult(intent, EDIT_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a result without data keeps the current bitmap.
        if (requestCode == EDIT_PHOTO && resultCode == RESULT_OK && data != null) {
            selectedImage.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("SELECTED_PHOTO")));
        }
    }
}
