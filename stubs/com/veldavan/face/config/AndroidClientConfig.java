// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the client (face capture) step's settings. Field names are the protocol's keys as fastjson maps them (guessed from the getters).
package com.veldavan.face.config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AndroidClientConfig {
    public HashMap<String, String> suitable = new HashMap<>();
    public Map<String, Object> clientExtParams;
    public String token;
    public int ui;
    public JSONObject algorithm;
    public JSONObject simpleFlags;
    public ArrayList<SDKAction> sdkActionList = new ArrayList<>();
    public Navi navi;
    public Coll coll;
    public Upload upload;
    public DeviceSetting[] deviceSettings;

    public int getUi() {
        return ui;
    }

    public JSONObject getAlgorithm() {
        return algorithm;
    }

    public JSONObject getSimpleFlags() {
        return simpleFlags;
    }

    public ArrayList<SDKAction> getSdkActionList() {
        return sdkActionList;
    }

    public Navi getNavi() {
        return navi;
    }

    public Coll getColl() {
        return coll;
    }

    public Upload getUpload() {
        return upload;
    }

    public DeviceSetting[] getDeviceSettings() {
        return deviceSettings;
    }

    /** The verification page's options. */
    public static class Navi {
        public boolean needRareCharUi;

        public boolean isNeedRareCharUi() {
            return needRareCharUi;
        }
    }

    /** Whether the algorithm's liveness combination names the mouth check. */
    public boolean enableMouthLiveness() {
        JSONArray combination = algorithm == null ? null : algorithm.getJSONArray("liveness_combination");
        return combination != null && combination.contains("MouthLiveness");
    }

    /** Whether the algorithm carries a quality configuration. */
    public boolean enableQualityConfig() {
        return algorithm != null && algorithm.containsKey("quality_config");
    }
}
