/*
 * Chooses which creative of an ad to show for its ad space, and remembers the last creative id for
 * each ad space in a process-wide singleton. pickCreative combines that remembered id with show
 * and click counts read from EventSender. From these it decides whether to keep the same creative
 * or rotate to the next one, and failures fall back to the first creative.
 */
package com.lorradex.easyplay;

import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.Creative;
import com.lorradex.model2.SuggestionCompleteFlow;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Metadata2(data = {0,1,253,63})
public final class EasyPlayCache {

    // Volatile, so the double-checked lock in getInstance publishes a fully built instance.
    public static volatile EasyPlayCache instance;
    // Maps an ad space id to its last creative id. It is a ConcurrentHashMap, so reads and writes
    // need no extra locking.
    public final Map<Integer, String> creativeIds;

    private EasyPlayCache() {
        creativeIds = new ConcurrentHashMap<>();
    }

    public static EasyPlayCache getInstance() {
        if (instance == null) {
            synchronized (EasyPlayCache.class) {
                if (instance == null) {
                    instance = new EasyPlayCache();
                }
            }
        }
        return instance;
    }

    public void putCreativeId(int adSpaceId, String creativeId) {
        // Null or empty ids are dropped, keeping any earlier id for that ad space.
        if (creativeId == null || creativeId.isEmpty()) {
            return;
        }
        creativeIds.put(adSpaceId, creativeId);
    }

    public Creative pickCreative(AdData response) {
        List<Creative> creatives = null;
        try {
            creatives = SuggestionCompleteFlow.getCreatives(response);
            if (creatives == null || creatives.isEmpty()) {
                return null;
            }
            int adSpaceId = SuggestionCompleteFlow.getAdSpaceId(response);
            int useState = SuggestionCompleteFlow.getUseState(response);
            String cachedCreativeId = creativeIds.get(adSpaceId);
            int index = indexOfCreative(creatives, cachedCreativeId);
            // When there is no remembered id, or it is no longer in the list, the first creative
            // is used.
            if (cachedCreativeId == null || index == -1) {
                return creatives.get(0);
            }
            // Use states other than 1 and 2 keep the remembered creative.
            if (useState != 1 && useState != 2) {
                return creatives.get(index);
            }
            // 按展示次数与上次是否点击决定是否轮换到下一个素材
            int showCount = readCount(adSpaceId, cachedCreativeId, "show_count");
            int hasClick = readCount(adSpaceId, cachedCreativeId, "last_has_click");
            // For example, with 3 creatives, the remembered one at index 2, useState 1, 3 shows
            // and no click, this picks (2+1)%3 = index 0.
            if (useState == 1 && showCount >= 3 && hasClick != 1) {
                return creatives.get((index + 1) % creatives.size());
            }
            // State 2 rotates after a click, whatever the show count.
            if (useState == 2 && hasClick == 1) {
                return creatives.get((index + 1) % creatives.size());
            }
            return creatives.get(index);
        } catch (Throwable ignored) {
            // Exceptions fall back to the first creative when the list was read, and to null
            // otherwise.
            return creatives != null && !creatives.isEmpty() ? creatives.get(0) : null;
        }
    }

    private int indexOfCreative(List<Creative> creatives, String creativeId) {
        if (creatives == null || creativeId == null) {
            return -1;
        }
        for (int i = 0; i < creatives.size(); i++) {
            Creative creative = creatives.get(i);
            // Null entries are skipped, and the first match wins.
            if (creative == null || !creativeId.equals(creative.getCreativeId())) {
                continue;
            }
            return i;
        }
        return -1;
    }

    // Reads the value stored under easy_play_info, then a key like 7_abc built from the ad space
    // and creative id, then key. Missing, non-numeric or failing reads count as 0, so they never
    // trigger rotation.
    private int readCount(int adSpaceId, String creativeId, String key) {
        try {
            Object value = com.lorradex.stats.EventSender.getInstance().getValue(
                "easy_play_carousel_session_001",
                new String[]{"easy_play_info", adSpaceId + "_" + creativeId, key}
            );
            return value instanceof Number ? ((Number) value).intValue() : 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }
}
