/*
 * Turns a config map into the JSON string kept in extraConfig. It copies the upload object's
 * captureConfig under its own key and the rest of the upload object under blobConfig, then adds
 * the client's extra parameters and a fixed false flag.
 */
package com.veldavan.toyger.base.algorithm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;

import java.util.Map;

import unnamed.FaceVerifyManager;

public class ToygerCommonConfig {

    public int logLevel = 0;
    public int productCode = 0;
    public String extraConfig = "{}";
    public long useXNN = 0;

    public void parseConfig(Map<String, Object> config) {
        JSONObject extra = new JSONObject();
        try {
            // If the "upload" entry is missing or is not an Upload, neither captureConfig nor
            // blobConfig is written.
            if (config != null && config.containsKey("upload")) {
                Object uploadObj = config.get("upload");
                if (uploadObj instanceof Upload) {
                    if ((((Upload) uploadObj)).captureConfig != null)
                        extra.put("captureConfig", (((Upload) uploadObj)).captureConfig);

                    JSONObject cc = (JSONObject) JSON.toJSON(uploadObj);
                    // Removing captureConfig here keeps it only under its own top-level key, so it
                    // is not duplicated inside blobConfig.
                    cc.remove("captureConfig");
                    extra.put("blobConfig", cc);
                }
            }
            extra.put("wlclientcfg", FaceVerifyManager.getInstance().getAndroidClientConfig().clientExtParams);
        } catch (Throwable throwable) {
            RecordService.getInstance().recordException(throwable);
        }

        // This is set outside the try, so the key is present even after an exception. For example,
        // a null map with no error yields only wlclientcfg and canContinueDetectAction.
        extra.put("canContinueDetectAction", false);
        extraConfig = extra.toJSONString();
    }

}
