/*
 * Robolectric tests that open the app through its launcher intent and check the start screen
 * against the StartApp classes and a local AdService. They cover the StartApp setup and
 * interstitial request, the native ad's fill, impression and clicks, the start and back buttons,
 * account and ad lists from the service, the privacy dialog, install reporting, and a service with
 * no data. Each test that needs the service binds a fresh AdService through serve, and stop shuts
 * it down afterwards. Static state outlives a test in the same JVM, so StartAppNativeAd.offered is
 * cleared after each test and StartAppAd.requests is zeroed by the test that counts it.
 */
package com.evnoro.bodyxrayscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import adservice.AdService;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoro.bodyxrayscanner.tappi.AdConfig;
import com.evnoro.bodyxrayscanner.tappi.AdViewExitActivity;
import com.evnoro.bodyxrayscanner.tappi.StartActivity;
import com.evnoro.bodyxrayscanner.tappi.TapToStartActivity;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Two ads in order, Red then Blue, so grid row 0 is Red and row 1 is Blue below; org.json
     * accepts the unquoted keys and values.
     */
    static final String ADS = "{ads: [{app_name: Red, package_name: a.red, icon_url: 'http://adservice.example/icons/red.png', privacy_policy_url: 'http://x/red'},"
            + " {app_name: Blue, package_name: a.blue, icon_url: 'http://adservice.example/icons/blue.png', privacy_policy_url: 'http://x/blue'}]}";
    AdService service;

    /**
     * Finds the launcher activity the way a home screen would, from the package's launch intent,
     * and drives it through create, start, resume and first layout with setup(), returning the
     * live activity so its views and finishing state can be checked.
     */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the main looper run until the condition holds, for 5 seconds at most. */
    static void awaitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each of at most 100 rounds sleeps a real 50 ms, which lets the service's HTTP threads
        // answer, then advances the main looper 50 ms, which runs the callbacks they posted: 100 ×
        // 50 ms gives the 5-second cap. It returns quietly on timeout, so the caller's asserts
        // decide the outcome.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The data goes under the app's package name, the key AdService looks up from the packagename
     * form field; serve("{}") leaves that key with neither accounts nor ads.
     */
    void serve(String app) throws Exception {
        service = new AdService(new JSONObject().put("com.evnoro.bodyxrayscanner", new JSONObject(app)));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives null if no dialog appeared within 5 seconds.
     */
    static AlertDialog awaitDialog() throws InterruptedException {
        awaitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * button1 is the positive button and button2 the negative one; idling the looper afterwards
     * runs the work the click posted, such as a finish.
     */
    static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        // Cleared so the next test's native ad load fails again unless that test offers its own
        // ad.
        StartAppNativeAd.offered = null;
        if (service != null) {
            service.stop();
        }
    }

    @Test
    public void startScreenInitialisesAdsAndShowsNoFill() throws Exception {
        // The count is static and grows with each call across tests in this JVM, so it is zeroed
        // before this launch's single request is counted.
        StartAppAd.requests = 0;
        Activity activity = launch();
        assertTrue(activity instanceof StartActivity);
        assertEquals(AdConfig.startAppId, StartAppSDK.appId);
        assertEquals(1, StartAppAd.requests);
        // With no ad offered the native load fails, and the screen is expected to show this text
        // where the ad title would go.
        assertEquals("Error while loading Native Ad", text(activity, R.id.txtFreeApp));
    }

    @Test
    public void nativeAdIsShownWithImpressionAndClicks() throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The stub hands out this exact ad on load, and the bitmap shown must be this one.
        NativeAdDetails ad = StartAppNativeAd.offered = new NativeAdDetails("Free App", image);
        Activity activity = launch();
        assertEquals("Free App", text(activity, R.id.txtFreeApp));
        assertEquals(1, ad.impressions);
        ImageView imageView = activity.findViewById(R.id.imgFreeApp);
        assertEquals(image, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
        imageView.performClick();
        activity.findViewById(R.id.txtFreeApp).performClick();
        // One tap on the image and one on the title, each expected to send one click, make 2.
        assertEquals(2, ad.clicks);
    }

    @Test
    public void startButtonOpensTapToStart() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.btn_start).performClick();
        // The start button is expected to open TapToStartActivity and finish the start screen.
        assertEquals(TapToStartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensExitScreenWhoseExitClosesStart() throws Exception {
        Activity activity = launch();
        activity.onBackPressed();
        // Robolectric only records the started intent, so the test builds the exit activity from
        // it by hand.
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdViewExitActivity.class.getName(), exit.getComponent().getClassName());
        Activity cancelled = Robolectric.buildActivity(AdViewExitActivity.class, exit).setup().get();
        // Cancel ends just the exit screen; a second exit screen is then built, and its Exit
        // broadcasts ACTION_CLOSE, which is expected to finish the start screen.
        press(android.R.id.button2);
        assertTrue(cancelled.isFinishing());
        assertFalse(activity.isFinishing());
        Robolectric.buildActivity(AdViewExitActivity.class, exit).setup();
        press(android.R.id.button1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountConfigBecomesAccountItems() throws Exception {
        serve("{accounts: [{check_icon: true}, {check_icon: false}]}");
        launch();
        // Waits for both entries; check_icon maps to checkIcon in list order.
        awaitUntil(() -> Vid_Application.accountItems.size() == 2);
        assertTrue(Vid_Application.accountItems.get(0).checkIcon);
        assertFalse(Vid_Application.accountItems.get(1).checkIcon);
    }

    @Test
    public void localAdsFillTheGridAndTapsOpenTheirStorePage() throws Exception {
        serve(ADS);
        Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.localad_recyclerview);
        // Waits until both rows exist and Blue's icon has been fetched and set.
        awaitUntil(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1).findViewById(R.id.appIcon)).getDrawable() != null);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Blue", ((TextView) grid.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        grid.getChildAt(1).performClick();
        // A tap is expected to open the market URI for the tapped ad's package_name.
        assertEquals("market://details?id=a.blue", shadowOf(activity).getNextStartedActivity().getDataString());
        // A fake browser registered for exactly Red's web store URL.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        Intent web = new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.parse("http://play.google.com/store/apps/details?id=a.red"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that no activity resolves throws; only Red's
        // http store page has a resolver, so it is the one start that can succeed for Red, and it
        // is what is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(0).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyDialogAcceptKeepsAndDeclineClosesStart() throws Exception {
        serve(ADS);
        Activity accepted = launch();
        AlertDialog dialog = awaitDialog();
        // The message is styled text: each policy line ends in a blank line, and the accept
        // sentence follows them.
        Spanned text = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        assertTrue(text.toString().contains("1. Your prior permission.\n\n"));
        assertTrue(text.toString().contains("If you click on Accept,"));
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // The second link in the message carries the first ad's privacy_policy_url.
        assertEquals("http://x/red", links[1].getURL());
        press(android.R.id.button1);
        assertFalse(dialog.isShowing());
        assertFalse(accepted.isFinishing());
        // Without this reset awaitDialog would return the first, already dismissed dialog at once.
        ShadowDialog.reset();
        Activity declined = launch();
        awaitDialog();
        press(android.R.id.button2);
        // Decline is expected to finish the start screen.
        assertTrue(declined.isFinishing());
    }

    @Test
    public void installIsReportedOnFirstLaunchOnly() throws Exception {
        serve("{}");
        launch();
        // The first launch is expected to report the install and show a toast with the new count.
        awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("updatecounter = 1", ShadowToast.getTextOfLatestToast());
        launch();
        // This wait is meant to run out: it gives the second launch's calls 5 seconds to arrive,
        // after which the service must have seen exactly 5 non-icon requests and a single install
        // report.
        awaitUntil(() -> service.requests > 5);
        assertEquals(5, service.requests);
        assertEquals(1, (int) service.installs.get("com.evnoro.bodyxrayscanner"));
    }

    @Test
    public void refusedServiceLeavesScreenWithoutGridOrDialog() throws Exception {
        serve("{}");
        Activity activity = launch();
        // Runs the full 5 seconds so any reply has landed before the screen is checked.
        awaitUntil(() -> false);
        // With no data from the service the grid gets no adapter, no dialog appears, the account
        // list is empty rather than null, and the screen stays open.
        assertNull(((RecyclerView) activity.findViewById(R.id.localad_recyclerview)).getAdapter());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Vid_Application.accountItems.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
