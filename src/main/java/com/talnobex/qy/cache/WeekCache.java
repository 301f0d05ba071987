package com.talnobex.qy.cache;

import android.content.Context;

import com.talnobex.qy.core.QYAdUtils;

import java.util.Calendar;

import unnamed.ComposeUtils;

/**
 * Values kept in a store that changes with the week of the month.
 */
public class WeekCache {
    /**
     * Returns the store of the current week of the month.
     */
    public static PrefStore getStoreFor(Context context) {
        // The global app context is preferred. The caller's context is used only when the global
        // one is null, so that case needs a non-null context.
        return PrefStore.get((QYAdUtils.getAppContext() != null ? QYAdUtils.getAppContext() : context.getApplicationContext()), currentDayKey());
    }


    /**
     * Both counters land in the current week's store, so they reset once clearOtherDays clears
     * that week's store.
     */
    public static void setDayCounts(Context context, String key, int ls, int pv) {
        WeekCache.getStoreFor(context).putInt(key + "_dls", ls);
        WeekCache.getStoreFor(context).putInt(key + "_dp", pv);
    }

    public static int getDayLs(Context context, String key) {
        // A null context yields 0 instead of touching any store.
        if (context == null) {
            return 0;
        }

        return WeekCache.getStoreFor(context).getInt(key + "_dls");
    }

    public static int getDayPv(Context context, String key) {
        if (context == null) {
            return 0;
        }
        return WeekCache.getStoreFor(context).getInt(key + "_dp");
    }


    /**
     * The key is passed through KeyTransform before storage. getDayValue applies the same
     * transform, so the two must stay in step.
     */
    public static void setDayValue(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        WeekCache.getStoreFor(context).putString(KeyTransform.transform(key), value);
    }

    public static String getDayValue(Context context, String key) {
        if (context == null) {
            // A null context yields an empty string rather than a store read.
            return "";
        }
        return WeekCache.getStoreFor(context).getString(KeyTransform.transform(key));

    }


    /**
     * Clears the stores of the other weeks of the month.
     */
    public static void clearOtherDays(final Context context) {
        (new Thread(new Runnable() {
            public void run() {

                // Indexes 1 to 6 cover the store names built by currentDayKey. A week of the month
                // outside this range would keep its store uncleared here.
                for (int index = 1; index < 7; ++index) {
                    PrefStore store = PrefStore.get(context, "wm_qy.dl09." + index);

                    // The current week is read again on every iteration, so a week change partway
                    // through the loop can shift which store is kept.
                    if (index != Calendar.getInstance().get(Calendar.WEEK_OF_MONTH)) {
                        store.clear();
                    }
                }

            }
        })).start();
    }

    /**
     * Name of the store for the current week of the month.
     */
    public static String currentDayKey() {
        // For example, the third week of the month produces a store name built from "wm_qy.dl09."
        // and 3.
        return ComposeUtils.concatInt(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH), "wm_qy.dl09.");
    }



}
