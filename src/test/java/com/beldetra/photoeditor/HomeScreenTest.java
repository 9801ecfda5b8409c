/*
 * Robolectric tests of the home screen: each starts HomeScreen, clicks its views, then reads what
 * its shadow recorded, such as the next started intent, requested permissions or the
 * interstitial's state. PhotoFlowTest reuses the launch helper.
 */
package com.beldetra.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.beldetra.utils.DataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Prefix of the store Uris that the promo, special-app and rate views open; each expected Uri
     * appends a package name.
     */
    private static final String MARKET = "market://details?id=";

    /**
     * DataProvider's instance is static, so a flag set by another test would carry over; the
     * manufacturer is fixed so each test sees the same device.
     */
    @Before
    public void setUp() {
        DataProvider.getInstance().isInterstitialAdShown = false;
        ShadowBuild.setManufacturer("Google");
    }

    /**
     * Builds HomeScreen from the launch intent the package manager resolves for this package and
     * takes it through setup, which runs create, start and resume.
     */
    static ActivityController<HomeScreen> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.beldetra.photoeditor");
        return Robolectric.buildActivity(HomeScreen.class, launch).setup();
    }

    static HomeScreen start() {
        return launch().get();
    }

    /**
     * Pops the next intent the activity started and returns its data Uri as text; each call
     * consumes one intent, so checks must follow the clicks in order.
     */
    private static String nextStartedUri(HomeScreen home) {
        return shadowOf(home).getNextStartedActivity().getDataString();
    }

    @Test
    public void launcherOpensHomeWithAdInHeaderAndSpecialPromo() {
        HomeScreen home = start();
        for (int id : new int[]{R.id.llPhotoEditor, R.id.llPIPEditor, R.id.llRateUs, R.id.llShareUs})
            assertTrue(home.findViewById(id).hasOnClickListeners());
        assertSame(home.frmHeader, home.findViewById(R.id.native_ad_container).getParent());
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, DataProvider.getInstance().width);
        assertTrue(home.findViewById(R.id.ivSpAppImage).getBackground() instanceof BitmapDrawable);
        assertEquals("Collage Maker Plus Efects", ((TextView) home.findViewById(R.id.tvSpAppName)).getText().toString());

        home.findViewById(R.id.tvPromo1).performClick();
        assertEquals(MARKET + "com.example.amazingpiano", nextStartedUri(home));
        home.findViewById(R.id.ivSpAppImage).performClick();
        assertEquals(MARKET + "com.example.photocollagemaker", nextStartedUri(home));
    }

    @Test
    public void simCountryIndiaHidesSpecialPromo() {
        // The SIM country is set before the screen starts; with it, the promo image gets no bitmap
        // and the name falls back to the special_app string.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("in");
        HomeScreen home = start();
        assertFalse(home.findViewById(R.id.ivSpAppImage).getBackground() instanceof BitmapDrawable);
        assertEquals(home.getString(R.string.special_app), ((TextView) home.findViewById(R.id.tvSpAppName)).getText().toString());

        home.findViewById(R.id.ivSpAppImage).performClick();
        assertEquals(MARKET + "com.example.videotomp3", nextStartedUri(home));
    }

    @Test
    public void rateUsOpensMarketOrElseTheWebPage() {
        HomeScreen home = start();
        home.findViewById(R.id.llRateUs).performClick();
        assertEquals(MARKET + "com.beldetra.photoeditor", nextStartedUri(home));

        String web = "https://play.google.com/store/apps/details?id=com.beldetra.photoeditor";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for the web Uri only, and checkActivities(true) makes
        // startActivity throw for intents nothing resolves, so the market intent now fails and the
        // click must fall back to the web page.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.llRateUs).performClick();
        assertEquals(web, nextStartedUri(home));
    }

    @Test
    public void shareUsOffersTheStoreLink() {
        HomeScreen home = start();
        home.findViewById(R.id.llShareUs).performClick();
        // Share wraps an ACTION_SEND in a chooser, and the store link is in its text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("store/apps/details?id=com.beldetra.photoeditor"));
    }

    /**
     * The activity is built but not yet created, so the replaced Random is in place before
     * onCreate draws from it; nextInt ignores its bound and always returns value.
     */
    private static HomeScreen startWithRandom(final int value) {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class);
        controller.get().random = new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
        return controller.setup().get();
    }

    @Test
    public void interstitialIsShownOnlyForZeroAndSetUpOncePerProcess() {
        // A shown interstitial is used up, so it no longer counts as loaded.
        assertFalse(startWithRandom(0).mInterstitialAd.isAdLoaded());
        DataProvider.getInstance().isInterstitialAdShown = false;
        // With the flag cleared again, a draw of 1 loads the ad but leaves it unshown.
        HomeScreen notShown = startWithRandom(1);
        assertTrue(notShown.mInterstitialAd.isAdLoaded());

        // A third start without clearing the flag sets up no interstitial, so the field stays
        // null.
        assertNull(start().mInterstitialAd);
    }

    /**
     * Checks that the latest permission request names permission first and that every intent still
     * queued is a permission request, so neither camera nor picker was started.
     */
    private static void assertAskedOnlyFor(HomeScreen home, String permission) {
        assertEquals(permission, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; )
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
    }

    @Test
    public void dialogAsksForStorageThenCameraAndStartsNothing() throws Exception {
        HomeScreen home = start();
        home.findViewById(R.id.llPhotoEditor).performClick();
        home.photoChooser.findViewById(R.id.llCamera).performClick();
        // Without storage permission, the camera row asks for it and opens nothing else.
        assertAskedOnlyFor(home, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.llPhotoEditor).performClick();
        home.photoChooser.findViewById(R.id.llCamera).performClick();
        // With storage granted, the same clicks now ask for the camera permission.
        assertAskedOnlyFor(home, Manifest.permission.CAMERA);

        // The photo's folder can't be made: its name links into a plain file.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, "file").createNewFile());
        // The link targets file/Photo Editor relative to Pictures, a path below a plain file, so
        // it dangles: exists() is false, mkdirs() cannot create it, and
        // StorageUtils.getNewPhotoPath returns null.
        Files.createSymbolicLink(new File(pictures, "Photo Editor").toPath(), Paths.get("file", "Photo Editor"));
        home.findViewById(R.id.llPhotoEditor).performClick();
        home.photoChooser.findViewById(R.id.llCamera).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
