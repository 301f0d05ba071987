/*
 * Stores per-day show counts in the local table hty_show and reads them back as a summary split
 * into today and earlier days. saveShow writes one row per day, component id, page name and
 * t-name; loadSummary reads today plus up to maxToKeep earlier days, taken from ShowStore's cached
 * day list or, when that has none below today, from the table and then cached; keepRecentDays
 * deletes rows outside the newest days. Each public method calls ensureTable first so queries and
 * writes find the table.
 */
package com.lorradex.showhistory;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.adapter.LocalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

@Metadata2(value = {0, 1, 255, 60})
public final class ShowHistoryDb {
    private static final String TABLE_NAME = "hty_show";

    @Metadata2(value = {0, 1, 255, 86})
    public static final class ShowSummary {
        // Both maps are keyed by load_component_id; today holds rows whose day equals the day
        // passed to loadSummary, history holds every other day queried.
        public final Map<String, ArrayList<ShowStore.EventItem>> today;
        public final Map<String, ArrayList<ShowStore.EventItem>> history;

        public ShowSummary(Map<String, ArrayList<ShowStore.EventItem>> today, Map<String, ArrayList<ShowStore.EventItem>> history) {
            this.today = today;
            this.history = history;
        }
    }

    // Returns up to limit values strictly below the bound, the largest ones, in no sorted order,
    // by keeping a fixed array and the index of its smallest slot. Example: values {5,9,3,7},
    // limit 2, bound 8: 9 is skipped, 5 and 3 fill the array with 3 as minimum, then 7 replaces 3
    // and the rescan finds 5 as the new minimum, giving {5,7}. Equal values are not merged, so
    // duplicates can be kept.
    private static long[] selectLargestBelow(long[] values, int limit, long upperBoundExclusive) {
        if (values == null || values.length == 0 || limit <= 0) {
            return new long[0];
        }
        int targetLength = Math.min(values.length, limit);
        long[] top = new long[targetLength];
        int size = 0;
        int minIndex = 0;
        for (long value : values) {
            if (value >= upperBoundExclusive) {
                continue;
            }
            if (size < targetLength) {
                top[size] = value;
                // While filling, the minimum is tracked incrementally; for the first value
                // top[minIndex] is that value itself, so the test is simply false.
                if (value < top[minIndex]) {
                    minIndex = size;
                }
                size++;
                continue;
            }
            if (value <= top[minIndex]) {
                continue;
            }
            top[minIndex] = value;
            // After a replacement the smallest slot may have moved anywhere, so a full rescan of
            // the array finds it again.
            minIndex = 0;
            for (int i = 1; i < targetLength; i++) {
                if (top[i] < top[minIndex]) {
                    minIndex = i;
                }
            }
        }
        // Fewer qualifying values than the target length leave unused slots, so the filled prefix
        // is copied out.
        if (size == targetLength) {
            return top;
        }
        long[] result = new long[size];
        System.arraycopy(top, 0, result, 0, size);
        return result;
    }

    // Returns distinct day values below beforeDay, newest first, at most days of them, or null
    // when the query yields no cursor.
    private static long[] queryRecentDays(int days, long beforeDay) {
        Cursor cursor = null;
        try {
            cursor = LocalDb.query(
                    AdSdkContext.getContext(),
                    TABLE_NAME,
                    new String[]{"day"},
                    "day<?",
                    new String[]{String.valueOf(beforeDay)},
                    "day",
                    null,
                    "day DESC"
            );
            if (cursor == null) {
                return null;
            }
            LinkedHashSet<Long> orderedDays = new LinkedHashSet<>(Math.max(days << 1, 8));
            // The loop continues past a day already in the set and stops right after the set
            // reaches days entries, so reading ends without walking the rest of the grouped rows.
            while (cursor.moveToNext() && (!orderedDays.add(cursor.getLong(0)) || orderedDays.size() < days)) {
            }
            long[] result = new long[orderedDays.size()];
            int index = 0;
            for (Long day : orderedDays) {
                result[index++] = day;
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Rows are grouped by load_component_id and then show_id, with counts summed across rows that
    // share both, such as rows with different page names or different earlier days. Example: two
    // history rows with the same ids and counts 2 and 3 become one item with count 5, carrying the
    // page name and t-name of whichever row came last. A null cursor is reported as an
    // IllegalStateException rather than an empty summary.
    private static ShowSummary querySummary(String selection, String[] selectionArgs, long today) {
        Map<String, Map<String, ShowStore.EventItem>> todayMap = new HashMap<>();
        Map<String, Map<String, ShowStore.EventItem>> historyMap = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = LocalDb.query(
                    AdSdkContext.getContext(),
                    TABLE_NAME,
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );
            if (cursor == null) {
                throw new IllegalStateException("history_show query failed");
            }

            int idxDay = cursor.getColumnIndex("day");
            int idxLoadComponentId = cursor.getColumnIndex("load_component_id");
            int idxPageName = cursor.getColumnIndex("s_page_name");
            int idxElementDesc = cursor.getColumnIndex("s_t_name");
            int idxShowId = cursor.getColumnIndex("show_id");
            int idxCount = cursor.getColumnIndex("show_count");
            while (cursor.moveToNext()) {
                // A missing column falls back to a default, so a row without ids or count is
                // skipped by the check below instead of failing.
                long day = idxDay >= 0 ? cursor.getLong(idxDay) : -1;
                String loadComponentId = idxLoadComponentId >= 0 ? cursor.getString(idxLoadComponentId) : null;
                String pageName = idxPageName >= 0 ? cursor.getString(idxPageName) : "";
                String eventDesc = idxElementDesc >= 0 ? cursor.getString(idxElementDesc) : "";
                String showId = idxShowId >= 0 ? cursor.getString(idxShowId) : null;
                int count = idxCount >= 0 ? cursor.getInt(idxCount) : 0;
                // Every row is logged before filtering, including those about to be skipped.
                TraceLog.logWarning("queryByWhereSplit,row=(" + day + "," + loadComponentId + "," + pageName + "," + eventDesc + "," + showId + "," + count + ")");
                // Rows with no component id, no show id or a non-positive count add nothing to
                // either map.
                if (TextUtils.isEmpty(loadComponentId) || TextUtils.isEmpty(showId) || count <= 0) {
                    continue;
                }
                Map<String, Map<String, ShowStore.EventItem>> targetMap = day == today ? todayMap : historyMap;
                Map<String, ShowStore.EventItem> typeMap = targetMap.get(loadComponentId);
                if (typeMap == null) {
                    typeMap = new HashMap<>();
                    targetMap.put(loadComponentId, typeMap);
                }
                ShowStore.EventItem item = typeMap.get(showId);
                int base = item != null ? item.showCount : 0;
                // The item is rebuilt on each row because the running total goes into a new
                // EventItem rather than into the existing one.
                typeMap.put(showId, new ShowStore.EventItem(
                        loadComponentId,
                        showId,
                        pageName,
                        eventDesc,
                        base + count
                ));
            }
            return new ShowSummary(toListMap(todayMap), toListMap(historyMap));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Builds a bracketed list of bind markers, e.g. 3 gives "(?,?,?)" and 0 gives "()"; the
    // builder is sized for count markers, the commas between them and both brackets.
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder((count << 1) + 2);
        sb.append('(');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        sb.append(')');
        return sb.toString();
    }

    private static String[] toStrings(long[] values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    private static String dayInClause(long[] days) {
        return "day IN " + placeholders(days.length);
    }

    // show_id is not part of the primary key, so rows are unique per day, component id, page name
    // and t-name; saveShow's update clause uses exactly these four columns.
    private static void ensureTable() {
        LocalDb.createTable(AdSdkContext.getContext(),
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        "day INTEGER," +
                        "load_component_id TEXT," +
                        "s_page_name TEXT," +
                        "s_t_name TEXT," +
                        "show_id TEXT," +
                        "show_count INTEGER," +
                        "update_time INTEGER," +
                        "PRIMARY KEY(day,load_component_id,s_page_name,s_t_name))", TABLE_NAME);
        // The query matches no rows by its 1=0 clause; its cursor is closed at once.
        Cursor cursor = LocalDb.query(AdSdkContext.getContext(), TABLE_NAME, new String[]{"day"}, "1=0", null, null, null, null);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 将按load_component_id和show_id分组的展示数据转换为列表形式
     *
     * @param listMap 按load_component_id和show_id分组的展示数据
     * @return 按load_component_id分组的展示数据列表
     */
    private static Map<String, ArrayList<ShowStore.EventItem>> toListMap(Map<String, Map<String, ShowStore.EventItem>> listMap) {
        // The show_id keys are dropped here; each list's order follows HashMap iteration and is
        // unspecified.
        HashMap<String, ArrayList<ShowStore.EventItem>> result = new HashMap<>();
        for (Map.Entry<String, Map<String, ShowStore.EventItem>> entry : listMap.entrySet()) {
            String loadComponentId = entry.getKey();
            Map<String, ShowStore.EventItem> typeMap = entry.getValue();
            result.put(loadComponentId, new ArrayList<>(typeMap.values()));
        }
        return result;
    }

    public static ShowSummary loadSummary(int maxToKeep, long today) {
        ensureTable();
        long[] recentDays;
        if (maxToKeep <= 0) {
            recentDays = new long[0];
        } else {
            // Only cached days below today are used, so today never appears twice in the day list
            // built below.
            recentDays = selectLargestBelow(ShowStore.getCachedDays(), maxToKeep, today);
            // The table is consulted only when the cache gives no earlier day, and its result is
            // written back to ShowStore so later calls can use the cache.
            if (recentDays.length == 0) {
                // 从数据库查询已保存的最近展示数据表的天数
                long[] queried = queryRecentDays(maxToKeep, today);
                if (queried != null && queried.length > 0) {
                    recentDays = queried;
                    ArrayList<Long> days = new ArrayList<>(queried.length);
                    for (long day : queried) {
                        days.add(day);
                    }
                    ShowStore.setCachedDays(days, maxToKeep);
                }
            }
        }
        // Today always goes first, so maxToKeep <= 0 still reads today's rows. Example: today 20
        // and recent days {19,17} give "day IN (?,?,?)" with arguments "20","19","17".
        long[] queryDays = new long[recentDays.length + 1];
        queryDays[0] = today;
        System.arraycopy(recentDays, 0, queryDays, 1, recentDays.length);
        String where = dayInClause(queryDays);
        return querySummary(where, toStrings(queryDays), today);
    }

    // show_count is set to count rather than added to the stored value, so callers pass the full
    // total for that row.
    public static void saveShow(long day, ShowStore.EventItem item, int count) {
        if (item == null || count <= 0) {
            return;
        }
        String loadComponentId = item.loadComponentId;
        String showId = item.showId;
        if (TextUtils.isEmpty(loadComponentId) || TextUtils.isEmpty(showId)) {
            return;
        }
        ensureTable();
        // Null page name and t-name become empty strings, because a NULL column would never match
        // the "=?" terms of the update clause and each save would insert another row.
        String pageName = item.pageName != null ? item.pageName : "";
        String eventDesc = item.tName != null ? item.tName : "";
        ContentValues values = new ContentValues();
        values.put("day", day);
        values.put("load_component_id", loadComponentId);
        values.put("s_page_name", pageName);
        values.put("s_t_name", eventDesc);
        values.put("show_id", showId);
        values.put("show_count", count);
        values.put("update_time", System.currentTimeMillis());

        int updatedRows = LocalDb.update(AdSdkContext.getContext(),
                TABLE_NAME,
                values,
                "day=? AND load_component_id=? AND s_page_name=? AND s_t_name=?",
                new String[]{String.valueOf(day), loadComponentId, pageName, eventDesc});
        // Insert happens only when no existing row matched the four key columns, making
        // update-then-insert act as an upsert.
        if (updatedRows <= 0) {
            LocalDb.insert(AdSdkContext.getContext(), TABLE_NAME, values);
        }
    }

    /**
     * 保存最近的几天展示数据
     *
     * @param maxToKeep 保存的天数
     */
    public static void keepRecentDays(int maxToKeep) {
        ensureTable();
        if (maxToKeep <= 0) {
            LocalDb.delete(AdSdkContext.getContext(), TABLE_NAME, null, null);
            return;
        }
        // 查询需要保留的天数列表（从数据库中查询),按照降序排列（日期越大排在前面）
        long[] recentDays = queryRecentDays(maxToKeep, Long.MAX_VALUE);
        if (recentDays == null || recentDays.length == 0) {
            // When the query fails or the table is empty, nothing is deleted.
            return;
        }
        // 删除不是最近几天的数据
        // day NOT IN (?,?,?,?...)
        String where = "day NOT IN " + placeholders(recentDays.length);
        LocalDb.delete(AdSdkContext.getContext(), TABLE_NAME, where, toStrings(recentDays));
    }
}
