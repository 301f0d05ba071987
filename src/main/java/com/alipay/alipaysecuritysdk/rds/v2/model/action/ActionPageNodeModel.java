/*
 * Records a page entry and its referrers as one node. The constructor puts the header fields into
 * a map, with the component fixed to "-". Each addData appends a referrer string with the current
 * time to adData, which is also held in the map under "ad". buildJsonNode copies the listed keys
 * into a JSONObject. The class has no update method, so num stays at 1. Unlike the click and input
 * nodes, the header has no "t" entry, and time appears only inside the ad entries.
 */
package com.alipay.alipaysecuritysdk.rds.v2.model.action;

import com.alipay.alipaysecuritysdk.modules.crypto.ReportHelper;
import com.alipay.alipaysecuritysdk.rds.v2.model.BaseNodeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionPageNodeModel extends BaseNodeModel {
    /**
     * "t" is listed, but this class never puts it into map, so it is skipped during serialization.
     */
    public static final String[] mapKeys = new String[]{"type", "pn", "cn", "et", "ad", "t", "seq", "num"};

    private Map<String, Object> map = new HashMap<>();
    private List<Map<String, String>> adData = new ArrayList<>();

    public ActionPageNodeModel(String targetActivity, String type, int seq) {
        map.put("type", type);
        // A blank activity name, per ReportHelper.isEmpty, is stored as "-".
        map.put("pn", ReportHelper.isEmpty(targetActivity) ? "-" : targetActivity);
        map.put("cn", "-");
        map.put("et", "pe");
        map.put("ad", adData);
        map.put("seq", String.valueOf(seq));
        // Nothing in this class changes num, so every build emits the string "1".
        map.put("num", 1);
    }

    public synchronized void addData(String refer) {
        HashMap<String, String> adObj = new HashMap<>();
        // The referrer is stored under "pr" exactly as passed, a null included.
        adObj.put("pr", refer);
        adObj.put("t", String.valueOf(System.currentTimeMillis()));
        adData.add(adObj);
    }

    @Override
    public synchronized JSONObject buildJsonNode() {
        JSONObject node = new JSONObject();
        // Rewriting num as a String makes it match the String branch; repeating this on later
        // builds leaves "1" unchanged.
        map.put("num", String.valueOf(map.get("num")));
        for (String key : mapKeys) {
            Object value = map.get(key);
            if (value != null) {
                if (value instanceof String) {
                    try {
                        // A JSONException drops this key but the rest of the node is still filled.
                        node.put(key, value);
                    } catch (JSONException e) { }
                } else if (value instanceof BaseNodeModel) {
                    try {
                        node.put(key, ((BaseNodeModel)value).buildJsonNode());
                    } catch (JSONException e) { }
                } else if (value instanceof Map) {
                    try {
                        JSONObject grid = new JSONObject();
                        Map<String, String> values = (Map)value;
                        Set<String> keys = values.keySet();
                        for(String keyInner : keys) {
                            grid.put(keyInner, values.get(keyInner));
                        }
                        node.put(key, grid);
                    } catch (JSONException e) { }
                } else if (value instanceof List) {
                    try {
                        List<Map<String, String>> values = (List<Map<String, String>>)value;
                        // Emits at most the newest 20 referrer entries: with 21 stored, subList(1,
                        // 21) is sent and adData still holds 21.
                        if (values.size() > 20) {
                            values = values.subList(values.size() - 20, values.size());
                        }
                        node.put(key, ReportHelper.toJson(values));
                    } catch (JSONException e) { }
                }
            }
        }
        return node;
    }
}
