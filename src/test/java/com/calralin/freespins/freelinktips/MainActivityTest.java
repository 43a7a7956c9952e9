/*
 * Robolectric tests for the main screen and the tip pages. Each test launches MainActivity with
 * fixed SplashActivity and AdsConfig values, clicks views, and checks the intents started, view
 * visibility, ad containers and dialogs. Clicks start no real activity: the shadow records each
 * intent, and a tip page is built by hand from that recorded intent. SharedPreferences written in
 * one launch are seen by later launches in the same test, which the AdPrefs and rate-prompt tests
 * rely on.
 */
package com.calralin.freespins.freelinktips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The config lives in static fields that outlive each test, so every test starts from these
     * values. A latestVersion of "1.0" gives no update dialog, as the update test checks first.
     */
    @Before
    public void setConfig() {
        SplashActivity.screenEnabled = "true";
        SplashActivity.adsEnabled = "false";
        SplashActivity.latestVersion = "1.0";
        SplashActivity.appUrl = "https://store.example/app";
        SplashActivity.privacyUrl = "https://privacy.example/home";
        AdsConfig.proAdsImg = "";
    }

    /**
     * Each call builds a new activity and drives it through setup() to the resumed, visible state.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls report successive
     * starts; it gives null when nothing was started.
     */
    private static String openedUrl(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /**
     * Package-private so that SplashActivityTest can reuse it.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topicButtonsOpenTheirTipPages() {
        MainActivity main = launch();
        // Each row holds a button id, then the title and description strings its tip page must
        // receive; spin and coin both lead to the rewards page.
        int[][] pages = {
                {R.id.spinButton, R.string.app_rewards, R.string.rewards_description},
                {R.id.coinButton, R.string.app_rewards, R.string.rewards_description},
                {R.id.bonusButton, R.string.app_bonus_wheel, R.string.bonus_description},
                {R.id.completeButton, R.string.app_complete_collection, R.string.complete_description},
                {R.id.protectButton, R.string.app_protect_village, R.string.protect_description},
                {R.id.inviteButton, R.string.app_invite_limit, R.string.invite_description},
                {R.id.whatButton, R.string.app_what_stars, R.string.what_description},
                {R.id.cardButton, R.string.app_card_trade, R.string.card_description},
                {R.id.superButton, R.string.app_super_bet, R.string.super_description},
                {R.id.diamondButton, R.string.app_diamond_tournament, R.string.diamond_description}};
        for (int[] page : pages) {
            main.findViewById(page[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(main.getString(page[1]), intent.getStringExtra("page_title"));
            assertEquals(main.getString(page[2]), intent.getStringExtra("page_description"));
        }
    }

    private DetailsActivity openBonusPage(String status) {
        MainActivity main = launch();
        AdPrefs adPrefs = new AdPrefs(main);
        adPrefs.setTitle("Saved link");
        adPrefs.setUrl("https://links.example/saved");
        adPrefs.setButtonText("Collect");
        adPrefs.setStatus(status);
        // The preferences are written before the click, so the tip page built below reads them in
        // its onCreate.
        main.findViewById(R.id.bonusButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tip page gets the exact intent that MainActivity started, extras included.
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    @Test
    public void tipPageShowsItsPageAndTheSavedLink() {
        DetailsActivity details = openBonusPage("activate");
        assertEquals(details.getString(R.string.app_bonus_wheel), text(details, R.id.pageTitle));
        assertEquals(details.getString(R.string.bonus_description), text(details, R.id.pageDescription));
        assertEquals("Saved link", text(details, R.id.linkTitle));
        assertEquals("Collect", text(details, R.id.linkButton));
        details.findViewById(R.id.linkButton).performClick();
        assertEquals("https://links.example/saved", openedUrl(details));
    }

    @Test
    public void otherStatusHidesTheLink() {
        DetailsActivity details = openBonusPage("deactivate");
        assertEquals(View.GONE, details.findViewById(R.id.linkTitle).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.linkButton).getVisibility());
    }

    @Test
    public void rateOpensOwnStorePageAndPrivacyOpensPrivacyUrl() {
        MainActivity main = launch();
        main.findViewById(R.id.rateButton).performClick();
        // The rate button opens the store page for the app's own package, not the appUrl set
        // above.
        assertEquals("https://play.google.com/store/apps/details?id=com.calralin.freespins.freelinktips", openedUrl(main));
        main.findViewById(R.id.privacyButton).performClick();
        assertEquals("https://privacy.example/home", openedUrl(main));
    }

    @Test
    public void screenTrueShowsRatePrivacyAndNativeAdsElseKeepsThemGone() {
        // Each value is set before its own fresh launch.
        for (String screen : new String[]{"true", "false"}) {
            SplashActivity.screenEnabled = screen;
            MainActivity main = launch();
            for (int id : new int[]{R.id.rateButton, R.id.privacyButton, R.id.native_ad_fb, R.id.fb_native_banner_container}) {
                assertEquals(screen.equals("true") ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void adsFillTheirContainersAndBackClosesTheApp() {
        MainActivity main = launch();
        // Each of the three containers must hold exactly one ad view after launch.
        for (int id : new int[]{R.id.banner_container, R.id.native_ad_fb, R.id.fb_native_banner_container}) {
            assertEquals(1, ((ViewGroup) main.findViewById(id)).getChildCount());
        }
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void promoCardShowsConfigAndOpensItsUrl() {
        // With adsEnabled on, the promo card shows, and its text and click target come from the
        // AdsConfig statics.
        SplashActivity.adsEnabled = "true";
        AdsConfig.proAdsTitle = "Promo title";
        AdsConfig.proAdsDesc = "Promo description";
        AdsConfig.proAdsUrl = "https://promo.example/app";
        MainActivity main = launch();
        View card = main.findViewById(R.id.cv_promoapp);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Promo title", text(main, R.id.txtTitleBanner));
        assertEquals("Promo description", text(main, R.id.txtDescBanner));
        card.performClick();
        assertEquals("https://promo.example/app", openedUrl(main));
    }

    @Test
    public void newerVersionShowsUpdateDialogThatOpensAppUrlAndEqualShowsNone() {
        // With latestVersion equal to the app's version, no dialog appears. Raising it to "1.1"
        // makes the next launch show the update dialog, whose confirm button opens appUrl and
        // finishes the activity.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        SplashActivity.latestVersion = "1.1";
        MainActivity main = launch();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update App!", dialog.getTitleText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("https://store.example/app", openedUrl(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratePromptShowsOnThirdLaunchFiveDaysAfterTheFirst() {
        // RateThisApp keeps the first launch time and a launch count in SharedPreferences, so
        // three launches at the same moment leave the prompt hidden. Idling the main looper for
        // five days moves the clock that Robolectric reports, and the fourth launch then shows a
        // framework AlertDialog, which getLatestAlertDialog records.
        launch();
        launch();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(5));
        launch();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
