/*
 * Builds the home screen: twelve tappable rows, three ad units loaded during creation, a pulsing
 * promo card and a forced update check. Ten rows open DetailsActivity with a title and a
 * description string passed as extras, and the other two open external pages. Several parts depend
 * on public static values that SplashActivity fills from downloaded config before it starts this
 * activity. If that download fails, those values keep their initial values. onDestroy releases the
 * three ad objects created in onCreate.
 */
package com.calralin.freespins.freelinktips;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.kobakei.ratethisapp.RateThisApp;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    /**
     * Every row listed here is given this activity as its click listener in onCreate, so all taps
     * go through onClick.
     */
    LinearLayout spinButton, coinButton, rateButton, privacyButton, protectButton, inviteButton, completeButton
    ,       bonusButton, superButton, diamondButton, cardButton, whatButton;

    /**
     * The native and native-banner ads only add their views to a container from inside their load
     * callbacks, so nothing appears until a fill arrives.
     */
    private NativeAd fbNativeAd;
    private NativeBannerAd fbNativeBannerAd;
    LinearLayout fbNativeBannerContainer;
    private AdView fbBannerAdView;
    /**
     * This stays null if the package lookup fails. The float parse in the update check then
     * throws, the catch handles it, and no dialog is shown.
     */
    private String versionName;

    CardView promoCard;
    ImageView promoIcon;
    TextView promoTitle, promoDescription;

    /**
     * Pulses a view forever. It scales about its centre from full size down to 95% over one
     * second, then reverses, so one in-and-out cycle takes two seconds.
     */
    public static void scaleAndUnscaleAnimation(View view) {
        ScaleAnimation anin = new ScaleAnimation(
                1f, 0.95f, //Start and end values for the X axis scaling
                1f, 0.95f, //Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); //Pivot point of Y scaling
        anin.setFillAfter(true); //Needed to keep the result of the animation
        anin.setDuration(1000);
        anin.setRepeatCount(Animation.INFINITE);
        anin.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anin);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The spin and coin rows send identical extras, so both open the same rewards page.
            case R.id.spinButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_rewards));
                intent.putExtra("page_description", getString(R.string.rewards_description));
                startActivity(intent);
                break;
            }
            case R.id.bonusButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_bonus_wheel));
                intent.putExtra("page_description", getString(R.string.bonus_description));
                startActivity(intent);
                break;
            }
            case R.id.coinButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_rewards));
                intent.putExtra("page_description", getString(R.string.rewards_description));
                startActivity(intent);
                break;
            }
            case R.id.completeButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_complete_collection));
                intent.putExtra("page_description", getString(R.string.complete_description));
                startActivity(intent);
                break;
            }
            case R.id.protectButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_protect_village));
                intent.putExtra("page_description", getString(R.string.protect_description));
                startActivity(intent);
                break;
            }
            case R.id.inviteButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_invite_limit));
                intent.putExtra("page_description", getString(R.string.invite_description));
                startActivity(intent);
                break;
            }
            case R.id.whatButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_what_stars));
                intent.putExtra("page_description", getString(R.string.what_description));
                startActivity(intent);
                break;
            }
            case R.id.cardButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_card_trade));
                intent.putExtra("page_description", getString(R.string.card_description));
                startActivity(intent);
                break;
            }
            case R.id.superButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_super_bet));
                intent.putExtra("page_description", getString(R.string.super_description));
                startActivity(intent);
                break;
            }
            case R.id.diamondButton: {
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("page_title", getString(R.string.app_diamond_tournament));
                intent.putExtra("page_description", getString(R.string.diamond_description));
                startActivity(intent);
                break;
            }
            case R.id.rateButton: {
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // The store link is built from this app's package name. For example, a package
                // "a.b" gives the link ending "details?id=a.b".
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                break;
            }
            case R.id.privacyButton: {
                // The static field is read at click time, so the link reflects whatever value the
                // config download stored.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.privacyUrl)));
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Config takes install days then launch count, so the prompt becomes eligible after 5 days
        // and 3 launches. onCreate records this launch before showRateDialogIfNeeded checks those
        // criteria.
        RateThisApp.init(new RateThisApp.Config(5, 3));
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Spin Rewards Master");
        spinButton = findViewById(R.id.spinButton);
        coinButton = findViewById(R.id.coinButton);
        rateButton = findViewById(R.id.rateButton);
        privacyButton = findViewById(R.id.privacyButton);
        protectButton = findViewById(R.id.protectButton);
        inviteButton = findViewById(R.id.inviteButton);
        completeButton = findViewById(R.id.completeButton);
        bonusButton = findViewById(R.id.bonusButton);
        superButton = findViewById(R.id.superButton);
        diamondButton = findViewById(R.id.diamondButton);
        cardButton = findViewById(R.id.cardButton);
        whatButton = findViewById(R.id.whatButton);
        coinButton.setOnClickListener(MainActivity.this);
        spinButton.setOnClickListener(MainActivity.this);
        rateButton.setOnClickListener(MainActivity.this);
        protectButton.setOnClickListener(MainActivity.this);
        inviteButton.setOnClickListener(MainActivity.this);
        completeButton.setOnClickListener(MainActivity.this);
        bonusButton.setOnClickListener(MainActivity.this);
        superButton.setOnClickListener(MainActivity.this);
        diamondButton.setOnClickListener(MainActivity.this);
        cardButton.setOnClickListener(MainActivity.this);
        whatButton.setOnClickListener(MainActivity.this);
        privacyButton.setOnClickListener(MainActivity.this);

        // The banner uses a placement id from resources and a 50dp height. It is added to its
        // container before loadAd, so it fills in place once an ad arrives.
        fbBannerAdView = new AdView(MainActivity.this, getString(R.string.facebook_bannerid), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(fbBannerAdView);

        // Set an AdListener for the AdView
        fbBannerAdView.setAdListener(new AdListener() {
                                         // Load errors are only logged, and the empty banner view
                                         // stays in the container.
                                         @Override
                                         public void onError(Ad ad, AdError adError) {
                                             // Ad error callback
                                             Log.e("TAG", "ad failed to load: " + adError.getErrorMessage());
                                         }

                                         @Override
                                         public void onAdLoaded(Ad ad) {
                                             // Ad loaded callback
                                             Log.e("TAG", "ad displayed.");
                                         }

                                         @Override
                                         public void onAdClicked(Ad ad) {
                                             // Ad clicked callback
                                         }

                                         @Override
                                         public void onLoggingImpression(Ad ad) {
                                             // Ad impression logged callback
                                         }
                                     }

        );

// Request an ad
        fbBannerAdView.loadAd();
        // This container receives the rendered native banner later, in that ad's onAdLoaded.
        fbNativeBannerContainer = findViewById(R.id.fb_native_banner_container);

        // The native container is a local variable that the listener below captures, so it must be
        // looked up before the listener is created.
        fbNativeAd = new NativeAd(this, getResources().getString(R.string.facebook_nativeid));

        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_fb);

        // Only the exact string "true" shows these four views. Any other config value, such as
        // "false" or "TRUE", leaves them at their layout visibility. Calling equals on the literal
        // also handles a null value.
        if("true".equals(SplashActivity.screenEnabled)) {
            rateButton.setVisibility(View.VISIBLE);
            privacyButton.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            fbNativeBannerContainer.setVisibility(View.VISIBLE);
        }


        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }
            @Override
            public void onAdLoaded(Ad ad) {

                // The native ad is rendered with the 300-height template and appended, so each
                // load callback adds one more view to the container.
                View view = NativeAdView.render(MainActivity.this, fbNativeAd, NativeAdView.Type.HEIGHT_300);

                // Add the Ad view ot your activity layou
                nativeAdContainer.addView(view);


            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Initiate a request to load an ad.
        fbNativeAd.loadAd();



        // FAN NATIVE BANNER CODE
        // Instantiate a NativeBannerAd object.
        fbNativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.facebook_nativebanner));

        fbNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The same pattern as the native ad above, but using the 100-height native banner
                // template and its own container.
                View adView = NativeBannerAdView.render(MainActivity.this, fbNativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                fbNativeBannerContainer.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbNativeBannerAd.loadAd();

        // Set up the image loader used for the promo icon
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        // Priority 3 is below the normal thread priority of 5, so image work yields to the UI
        // thread.
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by an MD5 hash of the image URL.
        configBuilder.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        // 52428800 bytes is 50 × 1024 × 1024, a 50 MB disk cache.
        configBuilder.diskCacheSize(52428800);
        // LIFO processes the most recently requested image first.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());

        promoCard=findViewById(R.id.cv_promoapp);
        promoIcon=findViewById(R.id.imgAppIconHeader);
        promoTitle=findViewById(R.id.txtTitleBanner);
        promoDescription=findViewById(R.id.txtDescBanner);
        // The pulse starts before the visibility check, so it runs even when the card stays
        // hidden.
        scaleAndUnscaleAnimation(promoCard);

        // Any exception in the promo setup is only printed, which can leave the card visible but
        // only partly filled in.
        try{
            if("true".equals(SplashActivity.adsEnabled)) {
                promoCard.setVisibility(View.VISIBLE);
                String url = AdsConfig.proAdsImg;
                // A null or empty URL skips the load, so the icon keeps its layout image.
                // Otherwise the launcher icon is shown while loading, on failure, and for an empty
                // URI.
                if (url != null && !url.equalsIgnoreCase("")) {
                    ImageLoader.getInstance().displayImage(url,promoIcon,new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .showImageForEmptyUri(R.mipmap.ic_launcher)
                            .showImageOnFail(R.mipmap.ic_launcher)
                            .showImageOnLoading(R.mipmap.ic_launcher)
                            .build() );
                       }


                promoTitle.setText(AdsConfig.proAdsTitle);

                promoDescription.setText(AdsConfig.proAdsDesc);

                promoCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // proAdsUrl is read when the card is tapped, not when the listener is set.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsConfig.proAdsUrl)));
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }

// GET APP VERSION

        try {
            // Reads this app's versionName from its installed package info.
            versionName = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {



            // Both versions are compared as floats, not segment by segment. For example, "1.10"
            // parses to 1.1, which is below "1.9" parsed as 1.9, so the dialog shows. A name such
            // as "1.0.1" fails to parse, the exception is caught, and no dialog appears.
            if (Float.parseFloat(versionName) < Float.parseFloat(SplashActivity.latestVersion)){
                SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
                // With outside touch and cancel both disabled, the confirm button is the only way
                // to close this dialog.
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setCancelable(false);
                pDialog.setTitleText("Update App!")
                        .setContentText("New Update Available Please update App!!")
                        .setConfirmText("Update Now")
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Opens appUrl, closes the dialog, and finishes this activity, so
                                // the user cannot continue on this screen.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivity.appUrl)));
                                sweetAlertDialog.cancel();
                                finish();

                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        // The three ad objects created in onCreate are destroyed before super.onDestroy.
        fbBannerAdView.destroy();
        fbNativeAd.destroy();
        fbNativeBannerAd.destroy();
        super.onDestroy();
        MainActivity.this.finish();
    }
}
