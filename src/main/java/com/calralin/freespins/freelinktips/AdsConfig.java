/*
 * One shared instance holds the ads endpoint URL; static fields hold the promo card's image, text
 * and link.
 */
package com.calralin.freespins.freelinktips;

public class AdsConfig {
    public static AdsConfig baseConfig = new AdsConfig();

    public String baseUrl = "http://localhost:8089/ads.json";

    public static String proAdsImg;
    public static String proAdsTitle;
    public static String proAdsDesc;
    public static String proAdsUrl;
}
