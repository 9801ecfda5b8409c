package com.beldetra.photoeditor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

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
     * The path of a file Uri, or the MediaStore DATA column of the first row for a content Uri.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }
}
