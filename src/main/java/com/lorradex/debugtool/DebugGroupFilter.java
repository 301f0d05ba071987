/*
 * Selects which debug group names to show and checks whether a setting carries creatives.
 * filterGroups walks the group list in order and keeps each name once when isKnownCategory accepts
 * it. With mapping off, it keeps a name only when it equals one fixed group name. hasCreatives
 * parses a DebugSetting's value as JSON.
 */
package com.lorradex.debugtool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lorradex.meta.Metadata2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(data = {0, 1, 499, 32})
public final class DebugGroupFilter {

    public static final String[] CATEGORY_NAMES = {"物料", "触发器专项", "计时/奖励专项", "计时兜底专项"};

    // A null allGroups throws NullPointerException from the loop, while a null groupParams is
    // tolerated. Example: [A, A, B] with {A=material} and mapping on keeps [A].
    public static List<String> filterGroups(List<String> allGroups, Map<String, String> groupParams, boolean useGroupParamsMapping) {
        ArrayList arrayList = new ArrayList();
        for (String str : allGroups) {
            boolean isCategoryGroup = useGroupParamsMapping ? isKnownCategory(str, groupParams) : "循环验证".equals(str);
            if (isCategoryGroup && !arrayList.contains(str)) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    private static boolean isKnownCategory(String str, Map<String, String> map) {
        if (map != null && "material".equals(map.get(str))) {
            return true;
        }
        for (String str2 : CATEGORY_NAMES) {
            if (str2.equals(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCreatives(DebugSetting debugSetting) {
        if (debugSetting != null) {
            if (debugSetting.getValue() != null) {
                try {
                    // An empty value, which DebugSetting stores for a missing key, is not a JSON
                    // object, so it lands in the catch and gives false.
                    JSONArray optJSONArray = new JSONObject(debugSetting.getValue()).optJSONArray("creatives");
                    if (optJSONArray != null) {
                        if (optJSONArray.length() > 0) {
                            return true;
                        }
                    }
                } catch (JSONException unused) {
                }
            }
        }
        return false;
    }
}
