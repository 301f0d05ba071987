/*
 * Reports a play-area click on a game ad as a "game_page_click" statistics event, with a JSON
 * payload holding the ad's request id, its ugen id and the caller's click count. The two private
 * helpers walk the ad's nested data and return an empty string when any level is missing.
 */
package com.lorradex.game2;

import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.BlockContent;
import com.lorradex.model2.ContentInfo;
import unnamed.StatisticsReporter;

import java.util.Map;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 88, 45})
public class GameClickReporter {

    public static void reportClick(AdData ad, int clickCount) {
        if (ad == null) return;
        JSONObject params = new JSONObject();
        // Any failure while filling the payload is swallowed, so the event is still reported with
        // the fields set before it.
        try {
            params.put("game_click_area", "play_area");
            params.put("playable_session_id", getRequestId(ad));
            params.put("ugen_id", getUgenId(ad));
            params.put("click_count", clickCount);
        } catch (Throwable ignored) {
        }
        StatisticsReporter.reportEvent(ad, "game_page_click", params);
    }

    private static String getRequestId(AdData ad) {
        Map<String, Object> config = ad.getExtras();
        Object requestId = config != null ? config.get("request_id") : null;
        return requestId != null ? String.valueOf(requestId) : "";
    }

    private static String getUgenId(AdData ad) {
        BlockContent content = ad.getBlockContent();
        ContentInfo info = content != null ? content.getContentInfo() : null;
        return info != null ? info.getUgenId() : "";
    }
}
