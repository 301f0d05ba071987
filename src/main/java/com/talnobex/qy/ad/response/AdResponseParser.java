/*
 * Turns a JSON ad response string into a sorted list of AdRequest objects, one for each usable
 * entry of the "se" array. parseAds first reads the response-level settings: error code, price
 * thresholds, landing page, bid config, and the mute and play-policy flags. It passes them,
 * together with the placement fields given to the constructor, to parseAdItems. parseAdItems
 * copies those values into every AdRequest, adds each entry's own keys, and for some platform
 * values starts a third-party SDK by reflection. parseAds also writes to the instance fields
 * pageDomain, bidFormat and height, so whatever one call leaves there is seen by the next call on
 * the same parser.
 */
package com.talnobex.qy.ad.response;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.qy.settings.VideoPlaySettings;
import com.talnobex.qy.base.ReflectUtil;
import com.talnobex.qy.base.constants.ClassKeys;
import com.talnobex.qy.cache.AdFrequencyStore;
import com.talnobex.qy.cache.AdSettings;
import com.talnobex.qy.core.config.AdParams;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.BidConfig;
import com.talnobex.qy.core.price.PriceThreshold;
import com.talnobex.qy.core.report.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.MiscHelpers;

/**
 * Keeps one placement's request settings. Each parseAds call reads them and may overwrite some of
 * them.
 */
public class AdResponseParser {

    /**
     * Used for the mute and play-policy flags only when the response leaves out vpm, vdp or vpp.
     * If it is null, video is muted, the detail page is not muted and the play policy is 0.
     */
    public AdParams playPolicy;
    public String adType;
    /**
     * Set to 0 by parseAds when the response has a bid object whose pfm is not 3, and it stays 0
     * for later calls.
     */
    public int bidFormat;
    public int defaultAdNumber;
    public int height;
    /**
     * Starts empty and is replaced by the response's "pd" on every parseAds call, before that
     * value is copied into each AdRequest or used in an error report.
     */
    public String pageDomain = "";
    public int sourceId;
    public int sourceType;
    public int tagId;
    public int width;

    /**
     * Uses tagId 0 and a new VideoPlaySettings as the play policy. placementId is not stored by
     * either constructor.
     */
    public AdResponseParser(String placementId, int defaultAdNumber, int height, int width, String adType, int sourceType, int sourceId, int bidFormat) {
        this(placementId, defaultAdNumber, height, width, adType, sourceType, sourceId, bidFormat, 0, new VideoPlaySettings());
    }

    public AdResponseParser(String placementId, int defaultAdNumber, int height, int width, String adType, int sourceType, int sourceId, int bidFormat, int tagId, AdParams adParams) {
        this.adType = adType;
        this.bidFormat = bidFormat;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.tagId = tagId;
        this.width = width;
        this.height = height;
        this.defaultAdNumber = defaultAdNumber;
        this.playPolicy = adParams;
    }

    /**
     * Reads cit and the "se" array from the response. Each object in "se" becomes an AdRequest
     * that holds the passed-in values unchanged plus the entry's own keys, each read with a
     * default. Entries that are not objects are skipped. If building an entry throws, the
     * Throwable is printed and only that entry is lost. When "se" is missing, the result is an
     * empty list, not null.
     */
    private List<AdRequest> parseAdItems(Context context, JSONObject response, String pageDomain, String requestId, int peValue, int defaultAdNumber, int height, int fallbackAdNumber, List<PriceThreshold> list, String landingUrl, int landingMode, String adType, int sourceType, int sourceId, int bidFormat, BidConfig bidConfig, int tagId, int autoRefresh, int refreshSeconds, int videoPlayPolicy, boolean videoMuted, boolean detailPageMuted) {
        // Read once and shared by every item.
        int citValue = response.optInt("cit", 0);
        JSONArray items = response.optJSONArray("se");
        ArrayList arrayList = new ArrayList();
        if (items != null) {
            for (int index = 0; index < items.length(); index++) {
                JSONObject item = items.optJSONObject(index);
                if (item != null) {
                    try {
                        AdRequest adRequest = new AdRequest();
                        adRequest.requestId = requestId;
                        adRequest.landingMode = landingMode;
                        adRequest.landingUrl = landingUrl;
                        adRequest.sourceType = sourceType;
                        adRequest.sourceId = sourceId;
                        adRequest.peValue = peValue;
                        adRequest.pageDomain = pageDomain;
                        adRequest.tagId = tagId;
                        adRequest.bidFormat = bidFormat;
                        adRequest.bidConfig = bidConfig;
                        adRequest.autoRefresh = autoRefresh;
                        adRequest.refreshSeconds = refreshSeconds;
                        adRequest.defaultAdNumber = defaultAdNumber;
                        adRequest.height = height;
                        adRequest.citValue = citValue;
                        adRequest.videoMuted = videoMuted;
                        adRequest.videoPlayPolicy = videoPlayPolicy;
                        adRequest.detailPageMuted = detailPageMuted;
                        adRequest.adType = adType;
                        // These are defaults; the adType switch below may replace them.
                        adRequest.styleCode = "2";
                        adRequest.platformCode = String.valueOf(0);
                        adRequest.slotId = item.optString("id", "");
                        adRequest.platformType = item.optInt("pt", 2);
                        adRequest.adStyle = item.optInt("ast", 0);
                        adRequest.interactionType = item.optInt("it", 0);
                        adRequest.adPlatform = item.optInt("at", 0);
                        adRequest.ctValue = item.optInt("ct", 0);
                        adRequest.mpValue = item.optInt("mp", 0);
                        adRequest.prtValue = item.optInt("prt", 0);
                        adRequest.fpeValue = item.optInt("fpe", 0);
                        adRequest.imdValue = item.optInt("imd", 0);
                        // Entries with platformType 1 never auto-refresh, whatever the
                        // response-level ac and ct say.
                        if (adRequest.platformType == 1) {
                            adRequest.autoRefresh = 0;
                            adRequest.refreshSeconds = 0;
                        }
                        // Gets the raw item before the remaining keys are read, so any change it
                        // makes to item is seen by the reads below.
                        AdFrequencyStore.patchNetworkFields(item);
                        // For adType "2", ast 1 gives style "3", ast 3 gives "4", and any other
                        // ast keeps "2". Type "3" gives "0". Type "6" gives "2" when it is 1 and
                        // "0" otherwise. Type "1" takes its platformCode from at when pt is 2 and
                        // uses "9" otherwise: pt 1 with at 4 gives "9", while pt 2 with at 4 gives
                        // "4".
                        if ("2".equals(adRequest.adType)) {
                            if (adRequest.adStyle == 1) {
                                adRequest.styleCode = "3";
                            } else if (adRequest.adStyle == 3) {
                                adRequest.styleCode = "4";
                            }
                        } else if ("3".equals(adRequest.adType)) {
                            adRequest.styleCode = "0";
                        } else if ("6".equals(adRequest.adType)) {
                            if (adRequest.interactionType == 1) {
                                adRequest.styleCode = "2";
                            } else {
                                adRequest.styleCode = "0";
                            }
                        } else if ("1".equals(adRequest.adType)) {
                            adRequest.platformCode = String.valueOf(adRequest.adPlatform);
                            if (adRequest.platformType != 2) {
                                adRequest.platformCode = String.valueOf(9);
                            }
                        }
                        adRequest.appId = item.optString("ad", "");
                        adRequest.positionId = item.optString("pd", "");
                        adRequest.appToken = item.optString("atc", "");
                        adRequest.aaValue = item.optInt("aa", 0);
                        adRequest.ddValue = item.optInt("dd", 0);
                        // Initialise the matching third-party SDK by reflection
                        if (adRequest.platformType == 2 && adRequest.adPlatform == 1) {
                            // Only when pt is 2. For at 1, 2, 3, 5, 23 and 48, it calls the static
                            // method named by ClassKeys.I on a different ClassKeys class, passing
                            // the application context and appId. For at 3 it also passes aa and
                            // the default ad number. These are the same at values the timeout step
                            // below keeps.
                            ReflectUtil.invokeMethod(ClassKeys.UY.value(), null, ClassKeys.I.value(), new Class[]{Context.class, String.class}, new Object[]{context.getApplicationContext(), adRequest.appId});
                        } else if (adRequest.platformType == 2 && adRequest.adPlatform == 2) {
                            ReflectUtil.invokeMethod(ClassKeys.UB.value(), null, ClassKeys.I.value(), new Class[]{Context.class, String.class}, new Object[]{context.getApplicationContext(), adRequest.appId});
                        } else if (adRequest.platformType == 2 && adRequest.adPlatform == 3) {
                            ReflectUtil.invokeMethod(ClassKeys.UP.value(), null, ClassKeys.I.value(), new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, new Object[]{context.getApplicationContext(), adRequest.appId, Integer.valueOf(adRequest.aaValue), Integer.valueOf(adRequest.defaultAdNumber)});
                        } else if (adRequest.platformType == 2 && adRequest.adPlatform == 5) {
                            // For at 5, the app id and token are saved in AdSettings before the
                            // reflective call.
                            AdSettings.setSa(adRequest.appId);
                            AdSettings.setDsa(adRequest.appToken);
                            ReflectUtil.invokeMethod(ClassKeys.US.value(), null, ClassKeys.I.value(), new Class[]{Context.class, String.class}, new Object[]{context.getApplicationContext(), adRequest.appId});
                        } else if (adRequest.platformType == 2 && adRequest.adPlatform == 23) {
                            ReflectUtil.invokeMethod(ClassKeys.UZ.value(), null, ClassKeys.I.value(), new Class[]{Context.class, String.class}, new Object[]{context.getApplicationContext(), adRequest.appId});
                        } else if (adRequest.platformType == 2 && adRequest.adPlatform == 48) {
                            ReflectUtil.invokeMethod(ClassKeys.UM.value(), null, ClassKeys.I.value(), new Class[]{Context.class, String.class}, new Object[]{context.getApplicationContext(), adRequest.appId});
                        }
                        adRequest.hiValue = item.optInt("hi", 0);
                        adRequest.olValue = item.optInt("ol", 0);
                        adRequest.oValue = item.optInt("o", 0);
                        adRequest.aoValue = item.optInt("ao", 0);
                        adRequest.csValue = item.optInt("cs", 0);
                        // ci is given in seconds and stored in milliseconds: a ci of 3 becomes
                        // 3000. Very large values overflow int.
                        adRequest.ciMillis = item.optInt("ci", 0) * 1000;
                        adRequest.drValue = item.optInt("dr", 0);
                        adRequest.dsValue = item.optInt("ds", 0);
                        adRequest.dcValue = item.optInt("dc", 0);
                        adRequest.hrValue = item.optInt("hr", 0);
                        adRequest.hsValue = item.optInt("hs", 0);
                        adRequest.hcValue = item.optInt("hc", 0);
                        adRequest.ncValue = item.optInt("nc", 0);
                        adRequest.nsValue = item.optInt("ns", 0);
                        adRequest.acValue = item.optInt("ac", 1);
                        adRequest.ftValue = item.optInt("ft", 0);
                        // A missing or zero "an" falls back to the caller's fallbackAdNumber.
                        int adNumber = item.optInt("an", 0);
                        if (adNumber == 0) {
                            adNumber = fallbackAdNumber;
                        }
                        adRequest.adNumber = adNumber;
                        adRequest.yviValue = item.optInt("yvi", 0);
                        adRequest.riValue = item.optInt("ri", 0);
                        adRequest.eiValue = item.optInt("ei", 0);
                        adRequest.vsValue = item.optInt("vs", 0);
                        adRequest.saValue = item.optInt("sa", 0);
                        // sa is kept only for adType "1". Every other type gets 0.
                        if (!"1".equals(adRequest.adType)) {
                            adRequest.saValue = 0;
                        }
                        adRequest.srValue = item.optInt("sr", 0);
                        adRequest.trValue = item.optInt("tr", 0);
                        adRequest.plValue = item.optInt("pl", 0);
                        adRequest.rcValue = item.optInt("rc", 0);
                        adRequest.eeValue = item.optString("ee", "");
                        adRequest.cvValue = item.optInt("cv", 0);
                        adRequest.cvtValue = item.optInt("cvt", 0);
                        adRequest.oidValue = item.optInt("oid", 0);
                        // Defaults when the keys are absent: sss 2000, ess 1, hss 3, and tms 2000
                        // ms.
                        adRequest.sssValue = item.optInt("sss", 2000);
                        adRequest.essValue = item.optInt("ess", 1);
                        adRequest.rctValue = item.optInt("rct", 0);
                        adRequest.hssValue = item.optInt("hss", 3);
                        adRequest.timeoutMillis = item.optInt("tms", 2000);
                        // Each request gets its own new list of converted thresholds. When none
                        // passed the filter in parseAds, thresholds is left as AdRequest sets it.
                        if (list.size() > 0) {
                            adRequest.thresholds = new ArrayList<>();
                            for (PriceThreshold priceThreshold : list) {
                                adRequest.thresholds.add(priceThreshold.toEntry());
                            }
                        }
                        // Clamp the timeout per platform; unsupported platforms are skipped
                        if (adRequest.platformType == 2) {
                            int platform = adRequest.adPlatform;
                            if (platform == 1) {
                                if (adRequest.timeoutMillis < 1500) {
                                    adRequest.timeoutMillis = 1500;
                                }
                                if (adRequest.timeoutMillis > 5000) {
                                    adRequest.timeoutMillis = 5000;
                                }
                            } else if (platform == 3) {
                                if (adRequest.timeoutMillis < 3000) {
                                    adRequest.timeoutMillis = 3000;
                                }
                                if (adRequest.timeoutMillis > 5000) {
                                    adRequest.timeoutMillis = 5000;
                                }
                            } else if (platform == 2 || platform == 5 || platform == 23 || platform == 48) {
                                if (adRequest.timeoutMillis < 2000) {
                                    adRequest.timeoutMillis = 2000;
                                }
                            } else {
                                continue;
                            }
                        } else if (adRequest.platformType != 1) {
                            continue;
                        }
                        // Only entries that reached this point without a continue or an exception
                        // are returned.
                        arrayList.add(adRequest);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null when the string is not valid JSON or when ec is anything but "0". It reports
     * and logs only the second case. Otherwise it returns the parsed items sorted by AdRequest's
     * natural order, which is empty when nothing was usable.
     */
    public List<AdRequest> parseAds(Context context, String json) {
        ArrayList arrayList = new ArrayList();
        JSONObject response = null;
        try {
            response = new JSONObject(json);
        } catch (Exception ignored) {
        }
        if (response == null) {
            return null;
        }
        int videoPlayPolicy = 0;
        int peValue = response.optInt("pe", 0);
        // ct is given in minutes and stored as seconds: ct 5 becomes 300. Auto refresh survives
        // only for adType "2"; every other type gets 0 for both values.
        int autoRefresh = response.optInt("ac", 0);
        int refreshSeconds = response.optInt("ct", 0) * 60;
        if (!"2".equals(this.adType)) {
            autoRefresh = 0;
            refreshSeconds = 0;
        }
        this.pageDomain = response.optString("pd", "");
        String requestId = response.optString("rd", "");
        String message = response.optString("msg", "");
        // A missing ec defaults to "-1", so a response without it takes the error path.
        String errorCode = response.optString("ec", "-1");
        // A threshold is kept only when st < et and tr is between 0 and 100. For example, st 10
        // with et 5 is dropped, and so is tr 150.
        ArrayList<PriceThreshold> thresholds = new ArrayList<>();
        JSONArray thresholdArray = response.optJSONArray("pf");
        if (thresholdArray != null) {
            for (int index = 0; index < thresholdArray.length(); index++) {
                JSONObject thresholdObject = thresholdArray.optJSONObject(index);
                if (thresholdObject != null) {
                    PriceThreshold priceThreshold = new PriceThreshold();
                    priceThreshold.end = thresholdObject.optInt("et", 0);
                    priceThreshold.rate = thresholdObject.optInt("tr", 0);
                    priceThreshold.start = thresholdObject.optInt("st", 0);
                    if (priceThreshold.start < priceThreshold.end && priceThreshold.rate >= 0 && priceThreshold.rate <= 100) {
                        thresholds.add(priceThreshold);
                    }
                }
            }
        }
        // Landing defaults are mode 0 and an empty URL, taken from "sl" when present.
        int landingMode = 0;
        JSONObject landingObject = response.optJSONObject("sl");
        String landingUrl = "";
        if (landingObject != null) {
            landingMode = landingObject.optInt("rm", 0);
            landingUrl = landingObject.optString("am", "");
        }
        // A non-empty lu saved in AdSettings replaces the response's landing URL and forces mode
        // 1.
        String lu = AdSettings.getLu();
        if (!TextUtils.isEmpty(lu)) {
            landingUrl = lu;
            landingMode = 1;
        }
        // The config is always passed on. It keeps its defaults when "bid" is absent, and in that
        // case bidFormat is left as it was.
        BidConfig bidConfig = new BidConfig();
        JSONObject bidObject = response.optJSONObject("bid");
        if (bidObject != null) {
            bidConfig.pricingMode = bidObject.optInt("pfm", 0);
            bidConfig.fpeValue = bidObject.optInt("fpe", 0);
            bidConfig.minPrice = bidObject.optInt("mip", 0);
            bidConfig.maxPrice = bidObject.optInt("mxp", 0);
            bidConfig.imdValue = bidObject.optInt("imd", 0);
            bidConfig.pgValue = bidObject.optInt("pg", 0);
            if (bidConfig.pricingMode != 3) {
                this.bidFormat = 0;
            }
        }
        boolean videoMuted;
        // -1 means the key is absent. vpm 1 mutes; any other value that is present unmutes. When
        // the key is absent, the play policy decides, and with no policy the video is muted.
        int vpmValue = response.optInt("vpm", -1);
        if (vpmValue != -1) {
            videoMuted = vpmValue == 1;
        } else {
            AdParams adParams = this.playPolicy;
            videoMuted = adParams == null || adParams.isVideoMuted();
        }
        boolean detailPageMuted;
        // Same pattern as vpm, except that with no play policy the detail page is not muted.
        int vdpValue = response.optInt("vdp", -1);
        if (vdpValue != -1) {
            detailPageMuted = vdpValue == 1;
        } else {
            AdParams adParams2 = this.playPolicy;
            detailPageMuted = adParams2 != null && adParams2.isDetailPageMuted();
        }
        // A present vpp outside 0 to 2 becomes 1, so vpp 7 gives policy 1 and vpp 2 stays 2. An
        // absent vpp takes the policy's value, or 0 if there is no policy.
        int vppValue = response.optInt("vpp", -1);
        if (vppValue != -1) {
            if (vppValue >= 0 && vppValue <= 2) {
                videoPlayPolicy = vppValue;
            } else {
                videoPlayPolicy = 1;
            }
            this.height = videoPlayPolicy;
        } else {
            AdParams adParams3 = this.playPolicy;
            if (adParams3 != null) {
                videoPlayPolicy = adParams3.getVideoPlayPolicy();
            }
        }
        // parseAdItems never returns null, so the null check is only defensive. Sorting needs
        // AdRequest to be Comparable.
        if ("0".equals(errorCode)) {
            List<AdRequest> items = parseAdItems(context, response, this.pageDomain, requestId, peValue, this.defaultAdNumber, this.height, this.width, thresholds, landingUrl, landingMode, this.adType, this.sourceType, this.sourceId, this.bidFormat, bidConfig, this.tagId, autoRefresh, refreshSeconds, videoPlayPolicy, videoMuted, detailPageMuted);
            if (items != null && !items.isEmpty()) {
                arrayList.addAll(items);
                Collections.sort(arrayList);
            }
            return arrayList;
        }
        // Any non-zero code is reported with id 50001 and the text "code:" plus ec and " message:"
        // plus msg. The same text is logged, and the caller gets null instead of an empty list.
        ErrorReporter errorReporter = new ErrorReporter(this.pageDomain, "", 50001, MiscHelpers.concatFour("code:", errorCode, " message:", message));
        errorReporter.report();
        Logger2.logError(MiscHelpers.concatFour("code:", errorCode, " message:", message));
        return null;
    }
}
