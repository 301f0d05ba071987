/*
 * Keeps per-slot ad pacing state in key-value stores and answers whether a request, render or show
 * may go ahead. Long-lived values sit in the fixed "wm_qy.sp09" store: per-slot request and event
 * times, error counts, init time and device strings. Daily and hourly counters go into one of
 * seven weekday stores, keyed by slotKey, a two-letter tag, adcid and day and hour indexes counted
 * from the stored "_init_lx" time. The record and increment methods write those counters, and the
 * is, can and should checks read them back against limits carried on AdRequest. cleanupSpFiles
 * clears every weekday store but today's.
 */
package com.talnobex.qy.cache;

import android.content.Context;

import com.talnobex.qy.core.QYAdUtils;
import com.talnobex.qy.core.model.AdRequest;

import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;

import unnamed.ComposeUtils;
import unnamed.CommonHelpers;

public class AdFrequencyStore {
    /**
     * Returns the "wm_qy.sp09" store.
     */
    public static PrefStore getSpStore() {
        return PrefStore.get(QYAdUtils.getAppContext(), "wm_qy.sp09");
    }


    /**
     * Like the other setters here, it compares with the stored value first so an unchanged value
     * causes no write; equals is called on the stored string, so a null argument never matches and
     * is passed on to putString.
     */
    public static void setBot(String bot) {
        if (getBot().equals(bot)) {
            return;
        }

        getSpStore().putString("_bot", bot);
    }

    public static String getBot() {
        return getSpStore().getString("_bot");
    }




    /**
     * The key joins slotKey, "_ri_" and adcid, so slot "s1" with adcid "7" reads "s1_ri_7";
     * isShowIntervalPassed measures its interval from this time.
     */
    public static long getRequestTime(final AdRequest request) {
        return AdFrequencyStore.getSpStore().getLong(request.slotKey + "_ri_" + request.adcid);
    }

    public static void setRequestTime(AdRequest request, final long requestTime) {
        if (getRequestTime(request) == requestTime) {
            return;
        }
        AdFrequencyStore.getSpStore().putLong(request.slotKey + "_ri_" + request.adcid, requestTime);
    }

    /**
     * The "_ei_" time is the starting point of the error backoff in isRequestIntervalPassed.
     */
    public static long getLastEventTime(AdRequest request) {
        return AdFrequencyStore.getSpStore().getLong(request.slotKey + "_ei_" + request.adcid);
    }

    public static void setEventTime(AdRequest request, final long lastEventTime) {
        if (getLastEventTime(request) == lastEventTime) {
            return;
        }
        AdFrequencyStore.getSpStore().putLong(request.slotKey + "_ei_" + request.adcid, lastEventTime);
    }


    /**
     * The "_ec_" count multiplies errorIntervalSeconds in isRequestIntervalPassed, so
     * resetErrorCount removes the backoff entirely.
     */
    public static int getErrorCount(AdRequest request) {
        return AdFrequencyStore.getSpStore().getInt(request.slotKey + "_ec_" + request.adcid);
    }

    public static void resetErrorCount(AdRequest request) {
        if (getErrorCount(request) == 0) {
            return;
        }
        AdFrequencyStore.getSpStore().putInt(request.slotKey + "_ec_" + request.adcid, 0);
    }

    /**
     * Each call adds one errorIntervalSeconds step to the backoff computed in
     * isRequestIntervalPassed.
     */
    public static void incrementErrorCount(AdRequest request) {
        int errorCount = AdFrequencyStore.getSpStore().getInt(request.slotKey + "_ec_" + request.adcid);
        AdFrequencyStore.getSpStore().putInt(request.slotKey + "_ec_" + request.adcid, ++errorCount);
    }


    public static String getIsFirstTime() {
        return AdFrequencyStore.getSpStore().getString("_is1stt");
    }


    public static void setIsFirstTime(String is1plt) {
        if (getIsFirstTime().equals(is1plt)) {
            return;
        }
        AdFrequencyStore.getSpStore().putString("_is1stt", is1plt);
    }

    public static String getCla() {
        return AdFrequencyStore.getSpStore().getString("_cla");
    }


    public static void setCla(String cla) {
        if (getCla().equals(cla)) {
            return;
        }
        AdFrequencyStore.getSpStore().putString("_cla", cla);
    }


    public static void setRpmValue(String appId, String adcid, long rpm) {
        if (getRpmValue(appId, adcid) == rpm) {
            return;
        }
        AdFrequencyStore.getSpStore().putLong(CommonHelpers.joinStrings(appId, "_rpmdv", adcid), rpm);
    }

    public static long getRpmValue(String appId, String adcid) {
        return AdFrequencyStore.getSpStore().getLong(appId + "_rpmdv" + adcid);
    }




    public static void setClg(String clg) {
        if (getClg().equals(clg)) {
            return;
        }
        AdFrequencyStore.getSpStore().putString("_clg", clg);
    }

    public static String getClg() {
        return AdFrequencyStore.getSpStore().getString("_clg");
    }

    /**
     * Runs on a new thread so the caller is not blocked while stores are cleared.
     */
    public static void cleanupSpFiles(Context context) {
        (new Thread(new Runnable() {
            public void run() {

                // Indexes 1 to 7 match the range of Calendar.DAY_OF_WEEK, so every weekday store
                // except today's is cleared and counters from other weekdays do not linger.
                for (int index = 1; index < 8; ++index) {
                    PrefStore store = PrefStore.get(QYAdUtils.getAppContext(), "wm_qy.sp09." + index);
                    // The weekday is read again on each pass, so a run that crosses midnight
                    // compares the later indexes against the new day.
                    if (index != Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                        store.clear();
                    }
                }

            }
        })).start();
    }

    /**
     * The stored error count multiplied by the error interval must have passed since the last event time.
     */
    public static boolean isRequestIntervalPassed(AdRequest request, long currentTime) {
        // A null request is never restricted; every check below returns true for null.
        if (request == null) {
            return true;
        }

        int minInterval = request.errorIntervalSeconds;
        // The backoff grows linearly with stored errors: an interval of 30 s and 3 errors give 90
        // s, and the check passes only after more than 90 s since the last event time. With zero
        // errors or a nonpositive interval the backoff is 0 and the check passes at once.
        int backoffSeconds = minInterval * AdFrequencyStore.getErrorCount(request);
        // Milliseconds are divided by 1000 and truncated to whole seconds before the int cast.
        int elapsedSeconds = (int) ((currentTime - AdFrequencyStore.getLastEventTime(request)) / 1000);
        return backoffSeconds <= 0 || elapsedSeconds > backoffSeconds;
    }

    /**
     * The configured interval in seconds must have passed since the stored request time.
     */
    public static boolean isShowIntervalPassed(AdRequest request, long currentTime) {
        if (request == null) {
            return true;
        }

        int minInterval = request.requestIntervalSeconds;
        int elapsedSeconds = (int) ((currentTime - AdFrequencyStore.getRequestTime(request)) / 1000);
        // The comparison is strictly greater: with an interval of 60 the check returns false at 60
        // elapsed seconds and true at 61.
        return minInterval <= 0 || elapsedSeconds > minInterval;
    }

    /**
     * Checks the daily and hourly "_ds"/"_hs" counters against their limits.
     */
    public static boolean canSendByCount(AdRequest request) {
        if (request == null) {
            return true;
        }

        // Both indexes count from the stored init time, not the calendar: 50 hours after init the
        // day index is 2 and the hour index is 50, so the hourly key ends in "_2_50".
        long currentHours = getHoursSinceInit();
        long currentDays = getDaysSinceInit();

        int historicalDaySends = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_ds" + request.adcid + "_" + currentDays);
        int historicalHourSends = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_hs" + request.adcid + "_" + currentDays + "_" + currentHours);
        int maxDaySends = request.dayShowLimit;
        int maxHourSends = request.hourShowLimit;
        // A limit of 0 or less disables that cap; with dayShowLimit 5 the check fails once five
        // shows are stored for the current day index.
        return (maxDaySends <= 0 || historicalDaySends < maxDaySends) && (maxHourSends <= 0 || historicalHourSends < maxHourSends);
    }

    /**
     * Checks the daily and hourly "_dc"/"_hc" counters against their limits.
     */
    public static boolean isWithinFrequencyCap(AdRequest request) {
        if (request == null) {
            return true;
        }

        long currentHours = getHoursSinceInit();
        long currentDays = getDaysSinceInit();
        int historicalDayRequests = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_dc" + request.adcid + "_" + currentDays);
        int historicalHourRequests = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_hc" + request.adcid + "_" + currentDays + "_" + currentHours);
        int maxDayRequests = request.dayRequestLimit;
        int maxHourRequests = request.hourRequestLimit;
        return (maxDayRequests <= 0 || historicalDayRequests < maxDayRequests) && (maxHourRequests <= 0 || historicalHourRequests < maxHourRequests);
    }


    /**
     * Increments the daily and hourly "_dc"/"_hc" counters.
     */
    public static void incrementCounts(String slotKey, String adcid) {
        long currentHours = getHoursSinceInit();
        long currentDays = getDaysSinceInit();

        int daySum = AdFrequencyStore.getSpStoreForPeriod().getInt(slotKey + "_dc" + adcid + "_" + currentDays);
        int hourSum = AdFrequencyStore.getSpStoreForPeriod().getInt(slotKey + "_hc" + adcid + "_" + currentDays + "_" + currentHours);

        AdFrequencyStore.getSpStoreForPeriod().putInt(slotKey + "_dc" + adcid + "_" + currentDays, ++daySum);
        AdFrequencyStore.getSpStoreForPeriod().putInt(slotKey + "_hc" + adcid + "_" + currentDays + "_" + currentHours, ++hourSum);
    }

    /**
     * Increments the daily and hourly "_dr"/"_hr" counters when a limit for them is set.
     */
    public static void recordRenderCounts(AdRequest request) {
        // While both render limits are 0 or less nothing is counted, so renders made in that time
        // are missing from the totals if a limit is turned on later.
        if (request == null || (request.dayRenderLimit <= 0 && request.hourRenderLimit <= 0)) {
            return;
        }
        long currentHours = getHoursSinceInit();
        long currentDays = getDaysSinceInit();

        int daySum = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_dr" + request.adcid + "_" + currentDays);
        int hourSum = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_hr" + request.adcid + "_" + currentDays + "_" + currentHours);

        AdFrequencyStore.getSpStoreForPeriod().putInt(request.slotKey + "_dr" + request.adcid + "_" + currentDays, ++daySum);
        AdFrequencyStore.getSpStoreForPeriod().putInt(request.slotKey + "_hr" + request.adcid + "_" + currentDays + "_" + currentHours, ++hourSum);
    }

    /**
     * Increments the daily and hourly "_ds"/"_hs" counters when a limit for them is set.
     */
    public static void recordShowCounts(AdRequest request) {
        if (request == null || (request.dayShowLimit <= 0 && request.hourShowLimit <= 0)) {
            return;
        }
        long currentHours = getHoursSinceInit();
        long currentDays = getDaysSinceInit();

        int daySum = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_ds" + request.adcid + "_" + currentDays);
        int hourSum = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_hs" + request.adcid + "_" + currentDays + "_" + currentHours);

        AdFrequencyStore.getSpStoreForPeriod().putInt(request.slotKey + "_ds" + request.adcid + "_" + currentDays, ++daySum);
        AdFrequencyStore.getSpStoreForPeriod().putInt(request.slotKey + "_hs" + request.adcid + "_" + currentDays + "_" + currentHours, ++hourSum);
    }

    /**
     * Name of the store for the current day of the week.
     */
    public static String getSpFileName() {
        return ComposeUtils.concatInt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), "wm_qy.sp09.");
    }

    /**
     * Integer division by 86,400,000 ms per day: 36 hours after init gives day 1. If "_init_lx"
     * holds 0, the count runs from zero time.
     */
    public static long getDaysSinceInit() {
        long initializationTime = getInitTime();
        long elapsedMillis = System.currentTimeMillis() - initializationTime;
        return elapsedMillis / 86400000L;
    }

    /**
     * Returns the store of the current day of the week.
     */
    public static PrefStore getSpStoreForPeriod() {
        return PrefStore.get(QYAdUtils.getAppContext(), getSpFileName());
    }

    /**
     * Integer division by 3,600,000 ms per hour: 36 hours after init gives 36. This index does not
     * reset per day, but hourly keys still carry the day index too.
     */
    public static long getHoursSinceInit() {
        long initializationTime = getInitTime();
        long elapsedMillis = System.currentTimeMillis() - initializationTime;
        return elapsedMillis / 3600000L;
    }

    /**
     * Whether more than 30 minutes have passed since the time stored in {@link AdSettings#getCt()}.
     */
    public static boolean isCtExpired() {
        try {
            // 1,800,000 ms is 30 minutes. Any Throwable from the read falls through to false, so a
            // failed read counts as not expired.
            if (System.currentTimeMillis() - AdSettings.getCt() > 1800000L) {
                return true;
            }
        } catch (Throwable exception) {
        }
        return false;
    }

    public static void initInitTime() {
        // The time is written only while the stored value is 0, so the first nonzero time sticks
        // and the day and hour indexes stay stable across later calls.
        if (AdFrequencyStore.getSpStore().getLong("_init_lx") != 0L) {
            return;
        }
        AdFrequencyStore.getSpStore().putLong("_init_lx", System.currentTimeMillis());
    }

    public static long getInitTime() {
        return AdFrequencyStore.getSpStore().getLong("_init_lx");
    }


    public static void setAndroidId(String androidId) {
        if (getAndroidId().equals(androidId)) {
            return;
        }
        AdFrequencyStore.getSpStore().putString("_and", androidId);
    }


    public static String getAndroidId() {
        return AdFrequencyStore.getSpStore().getString("_and");
    }


    public static void setUa(String userAgent) {
        if (getUa().equals(userAgent)) {
            return;
        }
        AdFrequencyStore.getSpStore().putString("_ua", userAgent);
    }


    public static String getUa() {
        return AdFrequencyStore.getSpStore().getString("_ua");
    }


    public static void setCim2(String cim2) {
        if (getCim2().equals(cim2)) {
            return;
        }
        AdFrequencyStore.getSpStore().putString("_cim2", cim2);
    }


    public static String getCim2() {
        return AdFrequencyStore.getSpStore().getString("_cim2");
    }


    public static void setMsa(String msa) {
        if (getMsa().equals(msa)) {
            return;
        }
        AdFrequencyStore.getSpStore().putString("_msa", msa);
    }


    public static String getMsa() {
        return AdFrequencyStore.getSpStore().getString("_msa");
    }

    public static void setCmc(String cmc) {
        if (getCmc().equals(cmc)) {
            return;
        }

        AdFrequencyStore.getSpStore().putString("_cmc", cmc);
    }


    public static String getCmc() {
        return AdFrequencyStore.getSpStore().getString("_cmc");
    }

    public static boolean shouldRequest(int randomLimit, AdRequest request) {
        // The request cap is checked first, so no random number is drawn for a slot that is
        // already capped.
        if (!AdFrequencyStore.isWithinFrequencyCap(request)) {
            return false;
        }

        return AdFrequencyStore.randomHit(randomLimit);
    }

    public static boolean randomHit(int randomHit) {

        final int rangeLimit = 100000;

        // The argument works as a percentage. randomInRange(0, 100000) yields 0 to 99999, and a
        // hit needs a value below randomHit * 1000: 30 gives a 30% chance, 0 or less never hits,
        // and 100 or more always hits.
        if (randomInRange(0, rangeLimit) < randomHit * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Checks the daily and hourly "_dr"/"_hr" counters against their limits.
     */
    public static boolean isWithinRenderCap(AdRequest request) {
        if (request == null) {
            return true;
        }

        long currentHours = getHoursSinceInit();
        long currentDays = getDaysSinceInit();

        int historicalDayRenders = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_dr" + request.adcid + "_" + currentDays);
        int historicalHourRenders = AdFrequencyStore.getSpStoreForPeriod().getInt(request.slotKey + "_hr" + request.adcid + "_" + currentDays + "_" + currentHours);

        int maxDayRenders = request.dayRenderLimit;
        int maxHourRenders = request.hourRenderLimit;
        // The same rule as the show and request caps applies: a nonpositive limit is ignored and a
        // count equal to the limit blocks.
        return (maxDayRenders <= 0 || historicalDayRenders < maxDayRenders) && (maxHourRenders <= 0 || historicalHourRenders < maxHourRenders);

    }

    /**
     * Sets "nsr" and "ncr" to 200 when "hi" is 7.
     */
    public static void patchNetworkFields(JSONObject packet) {
        try {
            // optInt falls back to 0, so a missing or non-numeric "hi" leaves the packet
            // unchanged; a failing put or a null packet ends in the empty catch.
            if (packet.optInt("hi", 0) == 7) {
                packet.put("nsr", 200);
                packet.put("ncr", 200);
            }
        } catch (Exception exception) {
        }
    }

    public static int randomInRange(int min, int max) {
        // Returns min when max is 0 or less, or when the span max - min + 1 is zero.
        if (max <= 0 || (max - min + 1) == 0) {
            return min;
        }

        // nextInt(max) gives 0 to max - 1, the modulo folds it into the span and min shifts it.
        // For min 0 and max 100000 the result is 0 to 99999; for min 5 and max 10, nextInt gives 0
        // to 9, the modulo 6 gives 0 to 5, and the result is 5 to 10.
        return new Random().nextInt(max) % (max - min + 1) + min;
    }
}
