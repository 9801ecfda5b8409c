/*
 * Runs the home screen: it stores the screen size in the shared DataProvider, may show an
 * interstitial ad once while that provider's flag stays set, and moves a preloaded native ad into
 * the header. Menu taps open a chooser dialog, which starts a camera capture or a gallery pick
 * through startActivityForResult. onActivityResult then passes the image on in one of two ways:
 * through the static image field that MainActivity reads, or as a 400x400 bitmap stored in
 * MainApplication before SelectedImageActivity starts. Camera output goes to a timestamped file,
 * and its Uri and path are saved with instance state so that a result arriving after recreation
 * still finds them.
 */
package com.beldetra.photoeditor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.MobileAds;
import com.beldetra.utils.DataProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class HomeScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes 1, 2 and 3, together with SELECT_FILE, pick the branch in onActivityResult, so
     * they must stay distinct from each other.
     */
    private static int RESULT_LOAD = 1;

    private static int CAMERA_LOAD = 2;
    private static int CAMERA_LOAD_PIP = 3;
    /**
     * Static hand-off to the next screen: every successful result sets it before starting an
     * activity, and MainActivity reads it in its onCreate.
     */
    protected static  Uri image;
    File f;
    private String TAG = "Marshmallow Permission";
    FrameLayout frmOpenGallery, frmOpenCamera, frmShareWithFriends, frmRateUs, frmOpenPipCamera;
    FrameLayout frmHeader;
    protected static final int REQUEST_CAMERA = 111;
    protected static final int SELECT_FILE = 222;
    /**
     * Copied from dp in prepareLayout; getWidthSize and getHeightSize divide by them, so
     * prepareLayout must run before the chooser dialog is built.
     */
    int width, height;
    MainApplication mGlobal;
    InterstitialAd mInterstitialAd;
    LinearLayout llPhotoEditor, llPIPEditor, llRateUs, llShareUs;
    ImageView ivCamera, ivGallery;
    TextView tvCameraText, tvGalleryText;
    TextView tvTitleText;
    LinearLayout llCamera, llGallery;
    Dialog photoChooser;
    private LinearLayout native_ad_container;
    private ImageView ivSpAppImage;
    private TextView tvSpAppName;
    private boolean isToShowSpecialApp = false;

    /**
     * FileProvider Uri of the pending capture file, which is the same file whose path
     * getOutputMediaFile stores in pipPath.
     */
    Uri picUri;
    Random random = new Random();
    /**
     * Drawn from 0 to 2 before the interstitial loads; only 0 shows the ad once it is loaded, so
     * it appears on about one load in three.
     */
    int randomNumber = 0;
    /**
     * Shared singleton holding the screen size, the preloaded native ad and the flag that allows
     * only one interstitial attempt.
     */
    DataProvider dp = DataProvider.getInstance();
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // The size must be stored here, before prepareLayout copies it into width and height.
        dp.height = metrics.heightPixels;
        dp.width = metrics.widthPixels;
        // Starts loading the native ad early so that getNativeAd further down may already return a
        // loaded ad.
        dp.loadNativeAd(HomeScreen.this);
        setContentView(R.layout.activity_home_screen);


        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mGlobal = (MainApplication) getApplication();

        prepareLayout();
        // The flag is set before loading, so later creations of this screen skip the interstitial
        // even when this load fails.
        if (!dp.isInterstitialAdShown) {
            dp.isInterstitialAdShown = true;
            mInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_inters_id));
            randomNumber = random.nextInt(3);
            mInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows the ad only when the random draw was 0; otherwise the loaded ad is not
                    // used.
                    if (randomNumber == 0)
                        showInterstitial();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            mInterstitialAd.loadAd();
        }
        frmHeader = findViewById(R.id.frmHeader);
        native_ad_container = findViewById(R.id.native_ad_container);
        nativeAd = dp.getNativeAd();
        // The container is detached from its layout parent because addView below throws for a view
        // that already has a parent; a failure here is only logged.
        try {
            ((ViewManager) native_ad_container.getParent()).removeView(native_ad_container);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("onCreate ", "HomeScreen " + nativeAd.isAdLoaded());

        try {
            if (native_ad_container != null && nativeAd != null) {

                Log.d("onCreate ", "HomeScreen 1 " + nativeAd.isAdLoaded());
                // Full width, wrapped height and centered inside frmHeader.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                native_ad_container.setLayoutParams(lp);
                frmHeader.addView(native_ad_container, lp);
            } else {
                Log.d("onCreate ", "HomeScreen 2 " + nativeAd.isAdLoaded());
                // No ad is available, so a fresh load is started with the application context,
                // which does not hold on to this activity.
                dp.loadNativeAd(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*for Special Adds*/
        isToShowSpecialApp = isToShowSpecialApp();
        ivSpAppImage = findViewById(R.id.ivSpAppImage);
        tvSpAppName = findViewById(R.id.tvSpAppName);
        // Fills the promo slot and logs a custom analytics event, and a logging failure does not
        // stop the screen.
        if (isToShowSpecialApp) {
            ivSpAppImage.setBackgroundResource(R.drawable.temp_photo);
            tvSpAppName.setText("Collage Maker Plus Efects");
            try {
                CustomEvent customEvent = new CustomEvent("Special Ads");
                Answers.getInstance().logCustom(customEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the stored screen size and wires the four menu items to onClick.
     */
    private void prepareLayout() {
        width = dp.width;
        height = dp.height;
        Log.d("H and W ", height + " " + width);
        llPhotoEditor = findViewById(R.id.llPhotoEditor);
        llPhotoEditor.setOnClickListener(this);

        llPIPEditor = findViewById(R.id.llPIPEditor);
        llPIPEditor.setOnClickListener(this);

        llRateUs = findViewById(R.id.llRateUs);
        llRateUs.setOnClickListener(this);

        llShareUs = findViewById(R.id.llShareUs);
        llShareUs.setOnClickListener(this);
    }

    /**
     * Scales a size given for a 720-pixel-wide screen to the real width; multiplying before the
     * integer division keeps precision. With width 1080, getWidthSize(160) = 160*1080/720 = 240.
     */
    private int getWidthSize(int size) {
        return (size * width) / 720;
    }

    /**
     * Scales a size given for a 1280-pixel-high screen; with height 1920, getHeightSize(20) =
     * 20*1920/1280 = 30.
     */
    private int getHeightSize(int size) {
        return (size * height) / 1280;
    }


    /**
     * Shows the ad only when it is loaded and not invalidated; otherwise nothing happens.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            if (!mInterstitialAd.isAdInvalidated()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * On API 23 and above it returns false and asks for the permission when it is not yet granted.
     * Callers do not wait for the answer, and onRequestPermissionsResult only calls super, so the
     * user must tap again after granting.
     */
    public boolean isCameraPermissionGranted() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Same pattern as the camera check, for external storage, and it uses the same request code 1.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Because && short-circuits, the camera permission is only checked or requested once storage
     * is already granted, so a first tap may need two further taps. The pick result returns as
     * RESULT_LOAD.
     */
    protected void openGallery() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ( isStoragePermissionGranted() && isCameraPermissionGranted()) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD);
            }
        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, RESULT_LOAD);
        }
    }

    private static final String MEDIA_DIRECTORY_NAME = "Photo Editor";
    String pipPath = null;
    /**
     * Builds a path under the public Pictures directory, in the Photo Editor folder, and records
     * it in pipPath; the file itself is not created here. It returns null when the folder cannot
     * be made or when type is not 1. The timestamp has one-second resolution, so two calls in the
     * same second give the same name.
     */
    private File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), MEDIA_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == 1) {
            pipPath = mediaStorageDir.getPath() + File.separator + "PHOTO_EDITOR" + timeStamp + ".png";
            mediaFile = new File(pipPath);
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Asks the camera app to write the photo to picUri; the result returns as CAMERA_LOAD and goes
     * to MainActivity. The authority is the package name plus ".provider", which must match a
     * declared FileProvider, or getUriForFile throws.
     */
    protected void openCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ( isStoragePermissionGranted() && isCameraPermissionGranted()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = getOutputMediaFile(1);
                if (photoFile == null)
                    return;
                picUri = FileProvider.getUriForFile(HomeScreen.this, getApplicationContext().getPackageName() + ".provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                startActivityForResult(intent, CAMERA_LOAD);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = getOutputMediaFile(1);
            if (photoFile == null)
                return;
            picUri = FileProvider.getUriForFile(HomeScreen.this, getApplicationContext().getPackageName() + ".provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            startActivityForResult(intent, CAMERA_LOAD);
        }

    }
    /**
     * Same capture as openCamera, but the result returns as CAMERA_LOAD_PIP, so it is decoded into
     * a bitmap for SelectedImageActivity instead.
     */
    protected void openCameraPip() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ( isStoragePermissionGranted() && isCameraPermissionGranted()) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = getOutputMediaFile(1);
                if (photoFile == null)
                    return;
                picUri = FileProvider.getUriForFile(HomeScreen.this, getApplicationContext().getPackageName() + ".provider", photoFile);
                cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, picUri);
                startActivityForResult(cameraIntent, CAMERA_LOAD_PIP);
            }
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = getOutputMediaFile(1);
            if (photoFile == null)
                return;
            picUri = FileProvider.getUriForFile(HomeScreen.this, getApplicationContext().getPackageName() + ".provider", photoFile);
            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, picUri);
            startActivityForResult(cameraIntent, CAMERA_LOAD_PIP);
        }
    }

    /**
     * The camera may outlive this activity, so the capture's picUri and pipPath are kept with its
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", picUri);
        outState.putString("pipPath", pipPath);
    }

    /**
     * Reads back the capture target saved above, so that a pending camera result can still be
     * matched to its file.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("picUri");
        pipPath = savedInstanceState.getString("pipPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d("onActivityResult", requestCode + " " + resultCode);
        try {
            // The gallery branch needs a non-null intent because the Uri comes from it; the camera
            // branches do not, since the photo was written to picUri.
            if (requestCode == RESULT_LOAD && resultCode == RESULT_OK && null != intent) {
                image = intent.getData();
                startActivity(new Intent(HomeScreen.this, MainActivity.class));
            }else if (requestCode == CAMERA_LOAD && resultCode == RESULT_OK) {
                image = picUri;
                startActivity(new Intent(HomeScreen.this, MainActivity.class));
            } else if (requestCode == SELECT_FILE && resultCode == RESULT_OK) {
                // Reached from openPipGallery's chooser; the picked Uri is turned into a file path
                // when the provider exposes one.
                Log.d("URI", "URIIIII =>  " + intent.getData().toString());
                Uri selectedImageUri = intent.getData();
                String stringUri = getRealPathFromURI(selectedImageUri);
                // image becomes a file Uri built from the MediaStore DATA path, or stays the
                // content Uri that was picked when the provider has no such path.
                image = stringUri != null ? Uri.fromFile(new File(stringUri)) : selectedImageUri;
                try {
                    final Intent selectedImageIntent = new Intent(HomeScreen.this, SelectedImageActivity.class);
                    // Glide decodes the image asynchronously at 400x400. Only when the bitmap is
                    // ready is it stored in MainApplication, SelectedImageActivity started and
                    // this screen finished; if loading fails, the user stays here.
                    Glide.with(HomeScreen.this)
                            .asBitmap()
                            .load(image)
                            .into(new SimpleTarget<Bitmap>(400, 400) {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mGlobal.setImage(resource);
                                    startActivity(selectedImageIntent);
                                    finish();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAMERA_LOAD_PIP && resultCode == RESULT_OK) {
                Log.d("URI", "URIIIII =>  " + picUri);
                image = picUri;
                try {
                    final Intent selectedImageIntent = new Intent(HomeScreen.this, SelectedImageActivity.class);
                    // Decodes from the file path recorded when the capture was started, not from
                    // picUri, so pipPath must have survived any recreation.
                    f = new File(pipPath);
                    Glide.with(HomeScreen.this)
                            .asBitmap()
                            .load(f)
                            .into(new SimpleTarget<Bitmap>(400, 400) {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mGlobal.setImage(resource);
                                    startActivity(selectedImageIntent);
                                    finish();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception in the branches is logged and the activity remains open.
            e.printStackTrace();
        }
    }

    /**
     * This reads the single DATA column of the first row, or returns null when the provider gives
     * no row or no such column. The cursor is closed in finally on every path, including thrown
     * exceptions.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null)
                return null;
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void openPipGallery() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ( isStoragePermissionGranted() && isCameraPermissionGranted()) {
                // Create intent to Open Image applications like Gallery, Google Photos
                final Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), SELECT_FILE);
            }
        } else {
            final Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), SELECT_FILE);
        }
    }

    /**
     * Tries the store app's scheme first; if no activity handles it, it opens the store's web page
     * for the same package.
     */
    protected void goToMarket(String packageName) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }


    /**
     * Shares a fixed text ending in this app's package name through the system chooser.
     */
    protected void shareWithFriends() {

        String description = "Hey friend, I'm using this Photo Editor app and it is awesome. You can add beautiful effects on your photos and can share it.Just Download this app on PlayStore : https://play.google.com/store/apps/details?id="+getPackageName();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, description);
        startActivity(Intent.createChooser(intent, "Share using"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Matches the tapped view by identity. llPhotoEditor opens the chooser for the editor flow
     * (true) and llPIPEditor for the PIP flow (false).
     */
    @Override
    public void onClick(View view) {
        if (view == frmShareWithFriends) {
            shareWithFriends();
        } else if (view == frmOpenCamera) {
            openCamera();
        } else if (view == frmOpenGallery) {
            openGallery();
        } else if (view == frmRateUs) {
            goToMarket(getPackageName());
        } else if (view == frmOpenPipCamera) {
            openPhotoChooserDialog(false);
        } else if (view == llPhotoEditor) {
            openPhotoChooserDialog(true);
        } else if (view == llPIPEditor) {
            openPhotoChooserDialog(false);
        } else if (view == llRateUs) {
            goToMarket(getPackageName());
        } else if (view == llShareUs) {
            shareWithFriends();
        }
    }
    /**
     * Returns true only when the upper-cased SIM country code is not IN and the manufacturer
     * string is neither "unknown" nor contains the other checked name. Any exception, such as a
     * missing telephony service, gives false.
     */
    private boolean isToShowSpecialApp()
    {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getSimCountryIso().toUpperCase();

            boolean isRealDevice = false;
            if (Build.MANUFACTURER.equals("unknown") || Build.MANUFACTURER.toLowerCase().contains("genymotion"))
                isRealDevice = false;
            else isRealDevice = true;
            return !countryCodeValue.contentEquals("IN") && isRealDevice;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
    public void onPromo1(View view) {
        goToMarket("com.example.amazingpiano");
    }

    /**
     * Chooses the store target from the decision stored in onCreate.
     */
    public void onPromo2(View view) {
        if (isToShowSpecialApp)
            goToMarket("com.example.photocollagemaker");
        else
            goToMarket("com.example.videotomp3");
    }

    /**
     * Builds a new dialog on each call. With the flag true, its buttons start openCamera or
     * openGallery, which lead to MainActivity; with false, openCameraPip or openPipGallery, which
     * lead to SelectedImageActivity. Sizes are given for a 720x1280 screen and scaled.
     */
    private void openPhotoChooserDialog(final boolean isClickOnPhotoEditor) {
        photoChooser = new Dialog(HomeScreen.this);
        photoChooser.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Must come before setContentView, as with the activity window in onCreate.
        photoChooser.requestWindowFeature(Window.FEATURE_NO_TITLE);
        photoChooser.setContentView(R.layout.custom_image_chooser_dialog);

        tvTitleText = photoChooser.findViewById(R.id.tvTitle);
        // The sizes are in pixels, so 50 becomes 75 on a 1080-pixel-wide screen.
        tvTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(50));

        llCamera = photoChooser.findViewById(R.id.llCamera);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llCamera.getLayoutParams();
        params.topMargin = getHeightSize(20);
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickOnPhotoEditor)
                    openCamera();
                else
                    openCameraPip();
                // Dismissed after the capture starts, so the dialog is gone when the user returns.
                photoChooser.dismiss();
            }
        });

        LinearLayout.LayoutParams cameraImageParams = (LinearLayout.LayoutParams) photoChooser.findViewById(R.id.ivCamera).getLayoutParams();
        cameraImageParams.width = getWidthSize(160);
        cameraImageParams.height = getWidthSize(160);

        tvCameraText = photoChooser.findViewById(R.id.tvCameraText);
        tvCameraText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(36));
        LinearLayout.LayoutParams cameraTextParams = (LinearLayout.LayoutParams) tvCameraText.getLayoutParams();
        cameraTextParams.topMargin = getHeightSize(20);

        llGallery = photoChooser.findViewById(R.id.llGallery);
        RelativeLayout.LayoutParams galleryLayoutParams = (RelativeLayout.LayoutParams) llGallery.getLayoutParams();
        galleryLayoutParams.leftMargin = getWidthSize(120);
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isClickOnPhotoEditor)
                    openGallery();
                else
                    openPipGallery();
                photoChooser.dismiss();
            }
        });

        LinearLayout.LayoutParams galleryImageParams = (LinearLayout.LayoutParams) photoChooser.findViewById(R.id.ivGallery).getLayoutParams();
        galleryImageParams.height = getWidthSize(160);
        galleryImageParams.width = getWidthSize(160);

        tvGalleryText = photoChooser.findViewById(R.id.tvGalleryText);
        tvGalleryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(36));
        LinearLayout.LayoutParams galleryTextParams = (LinearLayout.LayoutParams) tvGalleryText.getLayoutParams();
        galleryTextParams.topMargin = getHeightSize(20);
        // Showing a dialog on a finishing activity can fail, so it is only shown while the
        // activity is live and the dialog is not already visible.
        if (!isFinishing() && photoChooser != null && !photoChooser.isShowing())
            photoChooser.show();
    }

}
