package unnamed;

import android.os.SystemClock;

import com.velvoto.crucio.base.initializer.ResumeSplashInitializer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

import li.etc.unicorn.AdSdkHolder.UnicornClient;

public final class AdEventTracker {
    public static final AdEventTracker INSTANCE = new AdEventTracker();

    /**
     * Builds GMAd event parameters and passes them to AnalyticsTracker. The code_id argument must
     * not be null.
     */
    public static final class AdEventReporter {
        public static final AdEventReporter INSTANCE = new AdEventReporter();

        private AdEventReporter() {
        }

        /**
         * Adds image URLs joined by "|", title, description and request_id. Null images are
         * skipped and empty strings are not added.
         */
        public static void appendAdInfo(LinkedHashMap<String, JsonElement> linkedHashMap, NativeAdInfo nativeAdData) {
            Object obj;
            Collection<ImageInfo> imageList = nativeAdData.getImageList();
            Object obj2 = null;
            if (!(imageList == null || imageList.isEmpty())) {
                StringBuilder sb = new StringBuilder();
                for (ImageInfo imageInfo : imageList) {
                    if (imageInfo != null) {
                        sb.append(imageInfo.getImageUrl()).append("|");
                    }
                }
                int length = sb.length();
                // This strips the trailing "|". For example, "a|b|" becomes "a|b". A builder of
                // length 1 holds only "|", because every image URL was the string "null", so no
                // key is added.
                if (length > 1) {
                    linkedHashMap.put("ad_image_url", JsonElementKt.JsonPrimitive(sb.substring(0, length - 1)));
                }
            }
            linkedHashMap.put("ad_title", JsonElementKt.JsonPrimitive(nativeAdData.getTitle()));
            linkedHashMap.put("ad_desc", JsonElementKt.JsonPrimitive(nativeAdData.getDescription()));
            Map<String, Object> mediaExtraInfo = nativeAdData.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                obj = mediaExtraInfo.get("request_id");
            } else {
                obj = null;
            }
            // A request_id that is not a String is ignored.
            if (obj instanceof String) {
                obj2 = obj;
            }
            String str = (String) obj2;
            if (str != null && str.length() != 0) {
                linkedHashMap.put("gm_request_id", JsonElementKt.JsonPrimitive(str));
            }
        }

        public static void reportNativeClick(String str, String str2, Map<String, JsonElement> map, NativeAdInfo nativeAdData) {
            str.getClass();
            str2.getClass();
            map.getClass();
            ResumeSplashInitializer.Companion.getClass();
            // The resume time is recorded before tracking so that returning from the ad click is
            // timed from this moment.
            ResumeSplashInitializer.lastResumeTime = SystemClock.elapsedRealtime();
            AdEventTracker.INSTANCE.getClass();
            LinkedHashMap<String, JsonElement> params = AdEventTracker.buildBaseParams(str, str2);
            INSTANCE.getClass();
            appendAdInfo(params, nativeAdData);
            // The caller's map goes in last, so its keys override the built ones.
            params.putAll(map);
            UnicornClient.getInstance().trackEvent("GMAdClick", params);
        }

        /**
         * Same as reportNativeClick but without ad info. The request_id comes from the raw extra
         * map.
         */
        public static void reportClick(String str, String str2, Map<String, JsonElement> map, Map<String, Object> map2) {
            Object obj;
            str.getClass();
            map.getClass();
            ResumeSplashInitializer.Companion.getClass();
            ResumeSplashInitializer.lastResumeTime = SystemClock.elapsedRealtime();
            AdEventTracker.INSTANCE.getClass();
            LinkedHashMap<String, JsonElement> params = AdEventTracker.buildBaseParams(str, str2);
            if (map2 != null) {
                obj = map2.get("request_id");
            } else {
                obj = null;
            }
            String str3 = obj instanceof String ? (String) obj : null;
            if (str3 != null && str3.length() != 0) {
                params.put("gm_request_id", JsonElementKt.JsonPrimitive(str3));
            }
            params.putAll(map);
            UnicornClient.getInstance().trackEvent("GMAdClick", params);
        }

        /**
         * Error, receive and request events are keyed by code_id and session id only, with no
         * ad_place.
         */
        public static void reportError(int sessionUuid, String str, String str2) {
            str.getClass();
            Map<String, JsonElement> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("code_id", JsonElementKt.JsonPrimitive(str));
            linkedHashMap.put("ad_session_uuid", JsonElementKt.JsonPrimitive(Integer.valueOf(sessionUuid)));
            linkedHashMap.put("ad_error_message", JsonElementKt.JsonPrimitive(str2));
            UnicornClient.getInstance().trackEvent("GMAdError", linkedHashMap);
        }

        /**
         * Exposure does not update the resume time, unlike click reporting.
         */
        public static void reportExposure(String str, String str2, Map<String, JsonElement> map, Map<String, Object> map2) {
            Object obj;
            str.getClass();
            map.getClass();
            AdEventTracker.INSTANCE.getClass();
            LinkedHashMap<String, JsonElement> params = AdEventTracker.buildBaseParams(str, str2);
            if (map2 != null) {
                obj = map2.get("request_id");
            } else {
                obj = null;
            }
            String str3 = obj instanceof String ? (String) obj : null;
            if (str3 != null && str3.length() != 0) {
                params.put("gm_request_id", JsonElementKt.JsonPrimitive(str3));
            }
            params.putAll(map);
            UnicornClient.getInstance().trackEvent("GMAdExposure", params);
        }

        public static void reportReceive(int sessionUuid, String str) {
            str.getClass();
            Map<String, JsonElement> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("code_id", JsonElementKt.JsonPrimitive(str));
            linkedHashMap.put("ad_session_uuid", JsonElementKt.JsonPrimitive(Integer.valueOf(sessionUuid)));
            UnicornClient.getInstance().trackEvent("GMAdReceive", linkedHashMap);
        }

        public static void reportRequest(int sessionUuid, String str) {
            str.getClass();
            Map<String, JsonElement> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("code_id", JsonElementKt.JsonPrimitive(str));
            linkedHashMap.put("ad_session_uuid", JsonElementKt.JsonPrimitive(Integer.valueOf(sessionUuid)));
            UnicornClient.getInstance().trackEvent("GMAdRequest", linkedHashMap);
        }
    }

    private AdEventTracker() {
    }

    /**
     * The returned map keeps insertion order, with code_id first and then ad_place.
     */
    public static LinkedHashMap buildBaseParams(String str, String str2) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("code_id", JsonElementKt.JsonPrimitive(str));
        linkedHashMap.put("ad_place", JsonElementKt.JsonPrimitive(str2));
        return linkedHashMap;
    }
}
