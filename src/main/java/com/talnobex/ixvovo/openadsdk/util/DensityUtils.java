package com.talnobex.ixvovo.openadsdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen size and dp/px conversion for the ad views. */
public final class DensityUtils {
    /** getDeviceType: a phone. */
    public static final int DEVICE_PHONE = 1;
    /** getDeviceType: a tablet (large or bigger screen). */
    public static final int DEVICE_TABLET = 2;

    private DensityUtils() {
    }

    /** The display density of the system resources, e.g. 3.0 for xxhdpi. */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** dp to px with the system density, unrounded. */
    public static float dpToPx(float dp) {
        return dp * getDensity();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** DEVICE_TABLET for a large or bigger screen, else DEVICE_PHONE. */
    public static int getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_TABLET : DEVICE_PHONE;
    }

    /** Whether titles should skip the fake-bold paint flag; it is applied everywhere. */
    public static boolean shouldSkipFakeBold() {
        return false;
    }
}
