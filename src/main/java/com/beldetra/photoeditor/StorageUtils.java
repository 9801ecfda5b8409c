package com.beldetra.photoeditor;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    private static final String MEDIA_DIRECTORY_NAME = "Photo Editor";

    /**
     * A new file for the editor's output in the public Pictures folder, or null when the folder
     * cannot be made.
     */
    public static File getNewPhotoPath() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), MEDIA_DIRECTORY_NAME);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }
        return new File(mediaStorageDir, "PHOTO_EDITOR_" + System.currentTimeMillis() + ".png");
    }

    /**
     * The path of a file Uri, such as the editor's output.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        return uri.getPath();
    }
}
