// Stand-in for the Adobe Creative SDK image editor, which no registry here serves.
// build() gives an Intent for ImageEditorActivity, the stand-in editor.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AdobeImageIntent {

    static final String EXTRA_OUTPUT = "com.adobe.creativesdk.aviary.OUTPUT";

    public static class Builder {

        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, ImageEditorActivity.class);
        }

        public Builder setData(Uri image) {
            intent.setData(image);
            return this;
        }

        public Builder withOutput(Uri output) {
            intent.putExtra(EXTRA_OUTPUT, output);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
