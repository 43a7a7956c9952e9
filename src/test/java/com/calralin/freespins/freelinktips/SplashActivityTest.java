/*
 * Robolectric tests of SplashActivity, run against a local HTTP server on port 8089 that serves
 * the files under stubs/server. The launch test clears every config static and lets the config
 * request run inline. It then checks the loaded values, the saved ad link, the two-second hand-off
 * to MainActivity, and that the values reach the main screen and a tip page. The other test
 * disconnects all networks and checks the error dialog.
 */
package com.calralin.freespins.freelinktips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * One server process is shared by every test in the class.
     */
    private static Process server;

    // The stand-in config and ad-link server, serving stubs/server on localhost:8089
    @BeforeClass
    public static void startServer() throws Exception {
        // Output is discarded rather than piped, so the server cannot stall on a full pipe that
        // nobody reads; python3 must be on the PATH.
        server = new ProcessBuilder("python3", "-m", "http.server", "8089", "--bind", "127.0.0.1",
                "--directory", "stubs/server").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Tries to connect up to 100 times, 100 ms apart (about ten seconds). It stops early if
        // the process exits and gives up without an error on timeout.
        for (int i = 0; i < 100 && server.isAlive(); i++) {
            try (Socket socket = new Socket("127.0.0.1", 8089)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runConfigLoadInline() {
        // Runs AsyncTask work on the calling thread, so the config request finishes during setup()
        // and its values can be asserted straight after.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void launcherLoadsConfigAndAdLinkThenOpensMainActivityTwoSecondsLater() throws Exception {
        // Nulling the statics, and pointing baseUrl at another file, means the assertions below
        // pass only if this launch loaded the values.
        SplashActivity.latestVersion = SplashActivity.appUrl = SplashActivity.privacyUrl = null;
        SplashActivity.screenEnabled = SplashActivity.adsEnabled = null;
        AdsConfig.proAdsImg = AdsConfig.proAdsTitle = AdsConfig.proAdsDesc = AdsConfig.proAdsUrl = null;
        AdsConfig.baseConfig.baseUrl = "http://localhost:8089/not-configured.json";
        AdPrefs adPrefs = new AdPrefs(context);
        // A marker value that the wait loop below watches for a change.
        adPrefs.setStatus("unset");
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        assertEquals("1.0", SplashActivity.latestVersion);
        assertEquals("https://play.google.com/store/apps/details?id=com.calralin.freespins.freelinktips",
                SplashActivity.appUrl);
        assertEquals("https://privacy.example/policy", SplashActivity.privacyUrl);
        assertEquals("true", SplashActivity.screenEnabled);
        assertEquals("true", SplashActivity.adsEnabled);
        assertEquals("http://localhost:8089/ads.json", AdsConfig.baseConfig.baseUrl);
        assertEquals("http://localhost:8089/promo_icon.png", AdsConfig.proAdsImg);
        assertEquals("Daily Reward Tips", AdsConfig.proAdsTitle);
        assertEquals("New tips every day for more free spins", AdsConfig.proAdsDesc);
        assertEquals("https://promo.example/daily-tips", AdsConfig.proAdsUrl);
        // The ad link arrives after setup() returns. The loop waits up to 200 rounds of 50 ms,
        // about ten seconds, idling the main looper each round so that posted results run.
        for (int i = 0; i < 200 && "unset".equals(adPrefs.getStatus()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Today's Spin Links", adPrefs.getTitle());
        assertEquals("https://links.example/today", adPrefs.getUrl());
        assertEquals("Open Today's Links", adPrefs.getButtonText());
        assertEquals("activate", adPrefs.getStatus());

        // idle() and sleep do not move the looper clock, so the two-second delay counts from
        // setup(). At 1900 ms nothing has started; 100 ms more reaches the start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Following the started intent shows the loaded promo title on the main screen and the
        // saved link on the spin tip page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Daily Reward Tips", MainActivityTest.text(main, R.id.txtTitleBanner));
        main.findViewById(R.id.spinButton).performClick();
        Intent tipPage = shadowOf(main).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, tipPage).setup().get();
        assertEquals("Today's Spin Links", MainActivityTest.text(details, R.id.linkTitle));
    }

    @Test
    public void noNetworkShowsOopsDialogWhoseOkClosesTheApp() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Every reported network is marked disconnected, so SplashActivity finds no connection
        // when it is created.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OOps!", dialog.getTitleText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(splash.isFinishing());
    }
}
