package com.beldetra.photoeditor;

import android.app.Application;
import android.graphics.Bitmap;

public class MainApplication extends Application {

    // The bitmap that HomeScreen hands over to SelectedImageActivity.
    private Bitmap image;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
