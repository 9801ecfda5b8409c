/*
 * Robolectric tests of the photo flows end to end: the home screen's dialog starts the gallery
 * picker or the camera, the test answers that intent itself, and the photo reaches MainActivity
 * and its editor, then FinalImage, or SelectedImageActivity. Files live under the emulated
 * Pictures folder and are compared byte for byte with one 40×20 PNG made in setUp, whose width and
 * 2:1 shape identify it wherever it is shown.
 */
package com.beldetra.photoeditor;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.adobe.creativesdk.aviary.ImageEditorActivity;
import com.beldetra.utils.DataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

    private byte[] png;
    private File pictures;

    @Before
    public void setUp() throws Exception {
        // Marks the interstitial as already shown, unlike HomeScreenTest.setUp, so every home
        // screen here starts with that flag set.
        DataProvider.getInstance().isInterstitialAdShown = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Roots external storage at the parent of Pictures, so paths built from the external
        // storage root lead to the same Pictures folder the test reads.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps its path roots in a static cache per authority; clearing it makes
        // getUriForFile resolve against this test's storage root rather than one cached earlier.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank 40×20 bitmap compressed losslessly; these bytes are the photo every flow
        // carries.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        png = bytes.toByteArray();
    }

    /**
     * Launches the home screen, clicks the flow row (photo editor or PIP), then the source row
     * (gallery or camera) in the dialog that opens, leaving the started intent queued.
     */
    private static ActivityController<HomeScreen> chooseFromDialog(int flow, int source) {
        ActivityController<HomeScreen> controller = HomeScreenTest.launch();
        controller.get().findViewById(flow).performClick();
        controller.get().photoChooser.findViewById(source).performClick();
        return controller;
    }

    /**
     * Answers the camera intent: writes the PNG through its EXTRA_OUTPUT Uri. Android recreates
     * the home screen behind the camera meanwhile, as on a rotation.
     */
    private HomeScreen takePhoto(ActivityController<HomeScreen> controller) throws Exception {
        // The capture intent is read from the first instance; the result reaches the recreated one
        // without data, so it must find the photo from state kept across the recreation.
        Intent capture = shadowOf(controller.get()).getNextStartedActivity();
        HomeScreen home = controller.recreate().get();
        try (OutputStream camera = home.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            camera.write(png);
        }
        shadowOf(home).receiveResult(capture, RESULT_OK, null);
        return home;
    }

    /** Puts the PNG into the host's media store, as a photo the gallery offers. */
    private Uri addToGallery() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns the new row's Uri, which the picker result then carries as its data.
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(picked)) {
            out.write(png);
        }
        return picked;
    }

    /**
     * A plain file in Pictures, for where a file or FileProvider Uri is needed instead of a media
     * row.
     */
    private File writePng() throws Exception {
        File file = new File(pictures, "picked.png");
        pictures.mkdirs();
        Files.write(file.toPath(), png);
        return file;
    }

    /**
     * Runs the editor stand-in from the intent that MainActivity started and hands back its
     * result to MainActivity, which is recreated meanwhile, as on a rotation.
     */
    private static MainActivity runEditor(ActivityController<MainActivity> controller) {
        Intent editorIntent = shadowOf(controller.get()).getNextStartedActivity();
        // Creating the editor runs it at once: it copies the input into the output Uri's file and
        // finishes with its result.
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, editorIntent).setup().get();
        MainActivity main = controller.recreate().get();
        // The editor's result code and intent are passed on unchanged.
        shadowOf(main).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return main;
    }

    private void assertEditedAndShownOnFinalImage(HomeScreen home) throws Exception {
        MainActivity main = runEditor(Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup());
        Intent finalIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FinalImage.class.getName(), finalIntent.getComponent().getClassName());
        File edited = new File(finalIntent.getStringExtra("SELECTED_PHOTO"));
        // The edited copy must land in the Photo Editor folder that StorageUtils.getNewPhotoPath
        // makes and hold the original bytes, since the editor copies without change.
        assertEquals(new File(pictures, "Photo Editor"), edited.getParentFile());
        assertArrayEquals(png, Files.readAllBytes(edited.toPath()));
        FinalImage finalImage = Robolectric.buildActivity(FinalImage.class, finalIntent).setup().get();
        // A width of 40 shows that FinalImage decoded that very file.
        assertEquals(40, shownBitmap(finalImage.findViewById(R.id.final_image)).getWidth());
    }

    private static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void galleryPhotoIsEditedAndShownOnFinalImage() throws Exception {
        HomeScreen home = chooseFromDialog(R.id.llPhotoEditor, R.id.llGallery).get();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, RESULT_OK, new Intent().setData(addToGallery()));
        assertEditedAndShownOnFinalImage(home);
    }

    @Test
    public void cameraPhotoIsEditedAndShownOnFinalImage() throws Exception {
        HomeScreen home = takePhoto(chooseFromDialog(R.id.llPhotoEditor, R.id.llCamera));
        assertEditedAndShownOnFinalImage(home);
    }

    @Test
    public void mainActivityFinishesWithoutImageOrWhenEditingIsCancelled() {
        // HomeScreen.image is static, so this is what MainActivity reads when built with no
        // intent; null makes it toast and finish.
        HomeScreen.image = null;
        MainActivity noImage = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("There is some problem with Image!", ShadowToast.getTextOfLatestToast());
        assertTrue(noImage.isFinishing());

        HomeScreen.image = Uri.parse("content://media/external/images/media/7");
        MainActivity cancelled = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent editorIntent = shadowOf(cancelled).getNextStartedActivity();
        // A cancelled edit must end MainActivity without starting FinalImage or anything else.
        shadowOf(cancelled).receiveResult(editorIntent, RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    private static void assertSelectedImageShown(HomeScreen home) throws Exception {
        Intent started;
        // Glide decodes on a background thread and delivers on the main looper.
        for (int i = 0; (started = shadowOf(home).getNextStartedActivity()) == null && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(SelectedImageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(home.isFinishing());
        SelectedImageActivity selected = Robolectric.buildActivity(SelectedImageActivity.class, started).setup().get();
        Bitmap shown = shownBitmap(selected.findViewById(R.id.selected_image));
        // The view shows the very bitmap stored on MainApplication, and its 2:1 shape matches the
        // 40×20 PNG.
        assertSame(((MainApplication) selected.getApplication()).getImage(), shown);
        assertEquals(2 * shown.getHeight(), shown.getWidth());
    }

    @Test
    public void pipGalleryPhotoIsShownOnSelectedImage() throws Exception {
        HomeScreen home = chooseFromDialog(R.id.llPIPEditor, R.id.llGallery).get();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), RESULT_OK, new Intent().setData(addToGallery()));
        assertSelectedImageShown(home);

        // A provider without a MediaStore DATA column: the picked Uri itself is loaded.
        home = chooseFromDialog(R.id.llPIPEditor, R.id.llGallery).get();
        // The authority must match a provider declared for the app, or getUriForFile throws.
        Uri picked = FileProvider.getUriForFile(home, "com.beldetra.photoeditor.provider", writePng());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), RESULT_OK, new Intent().setData(picked));
        assertSelectedImageShown(home);
        assertEquals(picked, HomeScreen.image);
    }

    @Test
    public void pipCameraPhotoIsShownOnSelectedImage() throws Exception {
        HomeScreen home = takePhoto(chooseFromDialog(R.id.llPIPEditor, R.id.llCamera));
        assertSelectedImageShown(home);
    }

    @Test
    public void editFromSelectedImageReturnsAndShowsTheEditedPhoto() throws Exception {
        File picked = writePng();
        // SelectedImageActivity is built with no intent; MainActivity later reads
        // HomeScreen.image, the file written just above.
        HomeScreen.image = Uri.fromFile(picked);
        SelectedImageActivity selected = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        selected.findViewById(R.id.btnEdit).performClick();
        Intent edit = shadowOf(selected).getNextStartedActivity();
        // The edit button must flag the request as coming from the PIP flow.
        assertTrue(edit.getBooleanExtra("FromPIP", false));

        MainActivity main = runEditor(Robolectric.buildActivity(MainActivity.class, edit).setup());
        // With FromPIP set, MainActivity finishes with a result instead of opening FinalImage.
        assertTrue(main.isFinishing());
        assertEquals(RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        File edited = new File(result.getStringExtra("SELECTED_PHOTO"));
        // The edited photo is a new file, not the picked one, yet holds the same bytes.
        assertNotEquals(picked, edited);
        assertArrayEquals(png, Files.readAllBytes(edited.toPath()));

        // Handing the result back makes SelectedImageActivity decode SELECTED_PHOTO and replace
        // its bitmap.
        shadowOf(selected).receiveResult(edit, RESULT_OK, result);
        assertEquals(40, shownBitmap(selected.findViewById(R.id.selected_image)).getWidth());
    }
}
