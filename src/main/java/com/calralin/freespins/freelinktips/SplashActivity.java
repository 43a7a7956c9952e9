/*
 * Splash screen that first checks for a connected network. If one is found, it downloads a JSON
 * config on a background thread and copies its fields into public static fields here and in
 * AdsConfig. Back on the main thread, it queues a second JSON request to the downloaded base URL
 * and, two seconds later, opens MainActivity whether or not that second request has finished. The
 * ad fields from the second response are saved through AdPrefs. With no network, it shows a dialog
 * whose button closes this screen.
 */
package com.calralin.freespins.freelinktips;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static so the Volley callback in fetchAds can reach it. It is created in onCreate before the
     * config task starts.
     */
    public static AdPrefs adPrefs;
    private RequestQueue requestQueue;

    private JsonObjectRequest adsRequest;
    /**
     * These initial values remain whenever the config download fails. MainActivity reads these
     * fields directly.
     */
    public static String adsEnabled = "true";
    public static String screenEnabled = "true";
    public static String latestVersion = "1.0";
    public static String appUrl = "https://play.google.com/store/apps/details?id=";
    public static String privacyUrl = "https://privacy.example/home";

    private Handler handler;




    /**
     * doInBackground runs the network read on a worker thread. onPostExecute then runs on the main
     * thread after it returns.
     */
    public class ConfigLoadTask extends AsyncTask<Void, Integer, Void> {




        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }







        @Override
        protected Void doInBackground(Void... params) {
            try {
                StringBuilder sb = new StringBuilder();
                try {

                    // The config URL is the resource base string followed by a fixed path.
                    URL url = new URL(getResources().getString(R.string.temp)
                            + "/DevStudio/DS_PigMaster.txt");
                    HttpURLConnection httpCon = (HttpURLConnection) url
                            .openConnection();
                    InputStream is = new BufferedInputStream(
                            httpCon.getInputStream());
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(is));
                    String inputLine = "";
                    // readLine drops line breaks, so the lines are joined with no separators,
                    // which still parses as JSON.
                    while ((inputLine = br.readLine()) != null) {
                        sb.append(inputLine);
                    }
                    br.close();
                    httpCon.disconnect();

                    if (sb.toString() != null) {

                        JSONObject jObj = new JSONObject(
                                sb.toString());

                        // Fields are assigned in order, and getString throws on a missing key. If
                        // a key is absent, the fields before it keep their new values and the
                        // fields after it keep their initial ones.
                        latestVersion = jObj.getString("version");
                        appUrl = jObj.getString("appurl");
                        // This must be set before fetchAds reads it, which is guaranteed because
                        // onPostExecute only runs after doInBackground returns.
                        AdsConfig.baseConfig.baseUrl = jObj.getString("baseurl");
                        privacyUrl=jObj.getString("ppurl");
                        screenEnabled=jObj.getString("screen");
                        adsEnabled = jObj.getString("appads");
                        AdsConfig.proAdsImg = jObj.getString("ProAdsImg");
                        AdsConfig.proAdsTitle = jObj.getString("ProAdsTitle");
                        AdsConfig.proAdsDesc = jObj.getString("ProAdsDesc");
                        AdsConfig.proAdsUrl = jObj.getString("ProAdsUrl");

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // All exceptions are caught here, so onPostExecute always runs and MainActivity still
            // opens even when the config could not be loaded.
            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The ad request is only queued here and is not awaited before the delayed start
            // below.
            fetchAds();


            // The handler is kept in a field so onDestroy can cancel the pending start. The delay
            // is 2000 ms.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Runs on the main thread from the Volley listener. Each setter commits separately, so four
     * synchronous writes happen in turn.
     */
    public void saveAds(String title, String url, String buttonText, String status) {
        adPrefs.setTitle(title);
        adPrefs.setUrl(url);
        adPrefs.setButtonText(buttonText);
        adPrefs.setStatus(status);
    }
    /**
     * Returns true if any network reports the CONNECTED state, and false when the service or the
     * network list is null.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }
    public void fetchAds() {

        // A GET request with no body, sent to the base URL taken from the config.
        adsRequest = new JsonObjectRequest(
                Request.Method.GET,
                AdsConfig.baseConfig.baseUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String ads_title = response.getString("ads_title");
                            // Removes every double-quote character from the URL. For example, a
                            // value of "x" wrapped in quotes becomes x.
                            String ads_url = (response.getString("ads_url")).replaceAll("\"", "");
                            String ads_button = response.getString("ads_button");
                            String ads_status = response.getString("ads_status");
                            saveAds(ads_title, ads_url, ads_button, ads_status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored, so AdPrefs keeps its earlier values or its defaults.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // A new request queue is created on every call.
        requestQueue = Volley.newRequestQueue(SplashActivity.this);
        requestQueue.add(adsRequest);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // AdPrefs is created before the task starts, so saveAds always has an instance to use.
        adPrefs = new AdPrefs(SplashActivity.this);
        try {
            if (isNetworkAvailable()) {
                new ConfigLoadTask().execute();
            }
            else {
                SweetAlertDialog pDialog = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.WARNING_TYPE);
                // Touching outside the dialog does not dismiss it. The confirm button cancels it
                // and finishes this screen.
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setTitleText("OOps!").setContentText("Network Not Available! Please Check your Internet Connection!!").setConfirmText("OK").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {


                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {


                        sweetAlertDialog.cancel();
                        finish();
                    }

                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is null if onPostExecute never ran, for example when there was no network.
        // Removing its callbacks stops MainActivity from being launched after this screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
