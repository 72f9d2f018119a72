package com.eltanex.dailystatus.utility;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utility {

    // Google's published test unit for interstitial ads.
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String[] SUFFIXES = {"K", "M", "B", "T"};

    /**
     * Shortens a counter for display: 999 stays "999", 1500 gives "1.5K", 2000000 gives "2M".
     * One decimal is kept below ten of a unit, none above.
     */
    public static String format(long value) {
        if (value < 1000) {
            return String.valueOf(value);
        }
        int unit = 0;
        long scale = 1000;
        while (unit < SUFFIXES.length - 1 && value >= scale * 1000) {
            scale *= 1000;
            unit++;
        }
        long tenths = value / (scale / 10);
        if (tenths < 100 && tenths % 10 != 0) {
            return (tenths / 10) + "." + (tenths % 10) + SUFFIXES[unit];
        }
        return (tenths / 10) + SUFFIXES[unit];
    }

    /**
     * Loads an interstitial ad and shows it once it has loaded; when it fails to load, nothing shows.
     */
    public static void intrustialOrVideoAdd(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
