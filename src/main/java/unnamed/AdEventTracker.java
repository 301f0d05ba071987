/*
 * Builds flat maps of JSON primitives for ad lifecycle events (request, receive, error, exposure,
 * click) and sends each to the analytics client's trackEvent under a GMAd-prefixed event name.
 * Click and exposure events start from buildBaseParams' code_id and ad_place entries. They add
 * gm_request_id when the ad's extra info holds a non-empty String under request_id, and then merge
 * in the caller's map. Request, receive and error events are keyed on a session integer instead.
 * Both click reports also record the current elapsed realtime in the resume-splash initializer's
 * lastResumeTime.
 */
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

    public static final class AdEventReporter {
        public static final AdEventReporter INSTANCE = new AdEventReporter();

        private AdEventReporter() {
        }

        /**
         * Adds ad_image_url, which joins the image URLs of all non-null images with '|'. It then
         * adds ad_title and ad_desc, and finally gm_request_id under the same rule the click path
         * uses.
         */
        public static void appendAdInfo(LinkedHashMap<String, JsonElement> linkedHashMap, NativeAdInfo nativeAdData) {
            Object rawRequestId;
            Collection<ImageInfo> imageList = nativeAdData.getImageList();
            Object stringRequestId = null;
            // A null or empty image list adds no image key at all.
            if (!(imageList == null || imageList.isEmpty())) {
                StringBuilder sb = new StringBuilder();
                for (ImageInfo imageInfo : imageList) {
                    if (imageInfo != null) {
                        sb.append(imageInfo.getImageUrl()).append("|");
                    }
                }
                int length = sb.length();
                // A buffer of just "|" (one empty URL) is skipped; otherwise the trailing bar is
                // cut, e.g. "a|b|" becomes "a|b".
                if (length > 1) {
                    linkedHashMap.put("ad_image_url", JsonElementKt.JsonPrimitive(sb.substring(0, length - 1)));
                }
            }
            linkedHashMap.put("ad_title", JsonElementKt.JsonPrimitive(nativeAdData.getTitle()));
            linkedHashMap.put("ad_desc", JsonElementKt.JsonPrimitive(nativeAdData.getDescription()));
            Map<String, Object> mediaExtraInfo = nativeAdData.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                rawRequestId = mediaExtraInfo.get("request_id");
            } else {
                rawRequestId = null;
            }
            // Only a String request_id is kept; a value of any other type is treated as absent.
            if (rawRequestId instanceof String) {
                stringRequestId = rawRequestId;
            }
            String requestId = (String) stringRequestId;
            if (requestId != null && requestId.length() != 0) {
                linkedHashMap.put("gm_request_id", JsonElementKt.JsonPrimitive(requestId));
            }
        }

        public static void reportNativeClick(String codeId, String adPlace, Map<String, JsonElement> map, NativeAdInfo nativeAdData) {
            // getClass() on each argument throws NullPointerException at once if that argument is
            // null.
            codeId.getClass();
            adPlace.getClass();
            map.getClass();
            ResumeSplashInitializer.Companion.getClass();
            // Elapsed realtime is monotonic, so the stored click time is unaffected by wall-clock
            // changes.
            ResumeSplashInitializer.lastResumeTime = SystemClock.elapsedRealtime();
            AdEventTracker.INSTANCE.getClass();
            LinkedHashMap<String, JsonElement> params = AdEventTracker.buildBaseParams(codeId, adPlace);
            INSTANCE.getClass();
            appendAdInfo(params, nativeAdData);
            // putAll runs last, so caller entries replace any same-named keys built above, such as
            // ad_title.
            params.putAll(map);
            UnicornClient.getInstance().trackEvent("GMAdClick", params);
        }

        /**
         * Sends the same GMAdClick event as reportNativeClick but without image, title or
         * description fields.
         */
        public static void reportClick(String codeId, String adPlace, Map<String, JsonElement> map, Map<String, Object> extraInfo) {
            Object rawRequestId;
            codeId.getClass();
            map.getClass();
            ResumeSplashInitializer.Companion.getClass();
            ResumeSplashInitializer.lastResumeTime = SystemClock.elapsedRealtime();
            AdEventTracker.INSTANCE.getClass();
            LinkedHashMap<String, JsonElement> params = AdEventTracker.buildBaseParams(codeId, adPlace);
            if (extraInfo != null) {
                rawRequestId = extraInfo.get("request_id");
            } else {
                rawRequestId = null;
            }
            String requestId = rawRequestId instanceof String ? (String) rawRequestId : null;
            if (requestId != null && requestId.length() != 0) {
                params.put("gm_request_id", JsonElementKt.JsonPrimitive(requestId));
            }
            params.putAll(map);
            UnicornClient.getInstance().trackEvent("GMAdClick", params);
        }

        /**
         * Session events carry code_id and ad_session_uuid but no ad_place; the error message is
         * sent as given.
         */
        public static void reportError(int sessionUuid, String codeId, String errorMessage) {
            codeId.getClass();
            Map<String, JsonElement> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("code_id", JsonElementKt.JsonPrimitive(codeId));
            linkedHashMap.put("ad_session_uuid", JsonElementKt.JsonPrimitive(Integer.valueOf(sessionUuid)));
            linkedHashMap.put("ad_error_message", JsonElementKt.JsonPrimitive(errorMessage));
            UnicornClient.getInstance().trackEvent("GMAdError", linkedHashMap);
        }

        /**
         * Follows the same steps as reportClick but sends GMAdExposure and leaves lastResumeTime
         * unchanged.
         */
        public static void reportExposure(String codeId, String adPlace, Map<String, JsonElement> map, Map<String, Object> extraInfo) {
            Object rawRequestId;
            codeId.getClass();
            map.getClass();
            AdEventTracker.INSTANCE.getClass();
            LinkedHashMap<String, JsonElement> params = AdEventTracker.buildBaseParams(codeId, adPlace);
            if (extraInfo != null) {
                rawRequestId = extraInfo.get("request_id");
            } else {
                rawRequestId = null;
            }
            String requestId = rawRequestId instanceof String ? (String) rawRequestId : null;
            if (requestId != null && requestId.length() != 0) {
                params.put("gm_request_id", JsonElementKt.JsonPrimitive(requestId));
            }
            params.putAll(map);
            UnicornClient.getInstance().trackEvent("GMAdExposure", params);
        }

        public static void reportReceive(int sessionUuid, String codeId) {
            codeId.getClass();
            Map<String, JsonElement> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("code_id", JsonElementKt.JsonPrimitive(codeId));
            linkedHashMap.put("ad_session_uuid", JsonElementKt.JsonPrimitive(Integer.valueOf(sessionUuid)));
            UnicornClient.getInstance().trackEvent("GMAdReceive", linkedHashMap);
        }

        public static void reportRequest(int sessionUuid, String codeId) {
            codeId.getClass();
            Map<String, JsonElement> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("code_id", JsonElementKt.JsonPrimitive(codeId));
            linkedHashMap.put("ad_session_uuid", JsonElementKt.JsonPrimitive(Integer.valueOf(sessionUuid)));
            UnicornClient.getInstance().trackEvent("GMAdRequest", linkedHashMap);
        }
    }

    private AdEventTracker() {
    }

    /**
     * Returns a new mutable map on each call, so callers can add to it freely; LinkedHashMap keeps
     * code_id and ad_place first in insertion order.
     */
    public static LinkedHashMap buildBaseParams(String codeId, String adPlace) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("code_id", JsonElementKt.JsonPrimitive(codeId));
        linkedHashMap.put("ad_place", JsonElementKt.JsonPrimitive(adPlace));
        return linkedHashMap;
    }
}
