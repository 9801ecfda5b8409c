/*
 * Opens the image editor on the Uri left in HomeScreen.image and has it write to a new file from
 * StorageUtils. The result is routed by request code: code 1 starts FinalImage with the output
 * path, and code 2, chosen when the intent carries FromPIP, returns that path to the caller
 * through setResult. Every result, including a cancel, finishes the activity.
 */
package com.beldetra.photoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.AdobeImageIntent;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    private ImageView imageView;
    private static Uri imageUri;
    private static final String fileName = "photo_editor";
    /**
     * Static and reassigned on every onCreate; onActivityResult matches the literal values 1 and 2
     * against it.
     */
    private static int editorRequestCode = 1;
    private File filePath;
    private Uri FinalUri;
    private boolean isFromPIP = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        imageUri = HomeScreen.image;
        imageView = findViewById(R.id.main_image);
        filePath = StorageUtils.getNewPhotoPath();
        isFromPIP = getIntent().getBooleanExtra("FromPIP",false);
        if(isFromPIP)
            editorRequestCode = 2;
        else
            editorRequestCode = 1;
        // FinalUri stays null when StorageUtils gives no path; the editor is then started with a
        // null output.
        if (filePath != null)
            FinalUri = Uri.fromFile(filePath);
        Log.d("PhotoEditorPro",isFromPIP+" "+filePath+" "+(imageUri != null ? imageUri.getPath() : null));
        // A recreated activity keeps waiting for the editor it already opened, and its output.
        if (savedInstanceState != null) {
            // Replaces the freshly computed FinalUri with the saved one, so the result is read
            // from the file the editor was actually told to write.
            FinalUri = savedInstanceState.getParcelable("FinalUri");
        } else if (imageUri != null) {
            startActivityForResult(
                    new AdobeImageIntent.Builder(this)
                            .setData(imageUri)
                            .withOutput(FinalUri)
                            .build(),
                    editorRequestCode);
        } else {
            // No image was handed over, so the user is told and the screen closes.
            Toast.makeText(getApplicationContext(), "There is some problem with Image!", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("FinalUri", FinalUri);
    }

    private String SaveImage() {
        String file_path = Environment.getExternalStorageDirectory().toString() + "/photo-editor-pro-" + SystemClock.elapsedRealtime();
        File dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return file_path;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Creative cloud", "requestCode => " + requestCode +
                " Result code => " + resultCode + " -1");

        // The result path comes from FinalUri, the editor's output target, not from the returned
        // data.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Log.d("Path => ", data.getData().toString());
            // The output path is passed to FinalImage under the SELECTED_PHOTO key.
            String filepath = StorageUtils.getPathFromUri(FinalUri, MainActivity.this);
            Log.d("File Path => ", filepath);
            Bundle extras = new Bundle();
            extras.putString("SELECTED_PHOTO", filepath);
            Intent intent = new Intent(this, FinalImage.class);
            intent.putExtras(extras);
            startActivity(intent);
        }else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The same path goes back to the caller under SELECTED_PHOTO instead of opening
            // FinalImage.
            String filepath = StorageUtils.getPathFromUri(FinalUri, MainActivity.this);
            Bundle extras = new Bundle();
            extras.putString("SELECTED_PHOTO", filepath);
            Intent returnIntent = new Intent();
            returnIntent.putExtras(extras);
            setResult(RESULT_OK,returnIntent);
        }
        finish();
    }
}
