/*
 * Bridges device-color requests to native code through EdgeNativeImplBridge.scpInvokeEvent and
 * reports timing and error codes through MdapReporter. The synchronous calls turn a native
 * EdgeException into an empty string or -1 plus a report. Color code and label updates run later
 * on the shared TaskExecutor after a sleep, apply the value through SecurityBootstrap and report
 * only non-zero results. An integer global switch works as a bitmask: bit 2 turns off code updates
 * and bit 1 turns off label updates. initialize only schedules a delayed pull of the color code.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.alipaysecuritysdk.modules.crypto.ReportHelper;
import com.alipay.alipaysecuritysdk.modules.crypto.SecurityBootstrap;
import com.alipay.alipaysecuritysdk.modules.crypto.TaskExecutor;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;
import com.badlogic.gdx.math.d;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝盾设备着色
 */
public class DeviceColorModule implements IDeviceColorModule {

    /**
     * 沉睡时间片段
     */
    private static final int SLEEP_SECTION = 50;

    /**
     * Returns true when every bit of switchflag is set in the integer parsed from the
     * edge_device_color_update_switch global value. For example, with value 3 both
     * isSwitchClose(1) and isSwitchClose(2) are true; with 2 only the latter is. The value must
     * parse as a decimal int, or NumberFormatException reaches the caller.
     */
    private static boolean isSwitchClose(int switchflag) {
        int flag = Integer.parseInt(GlobalConfig.getGlobalSwitch("edge_device_color_update_switch"));
        return ((flag & switchflag) == switchflag);
    }

    @Override
    public int initialize(Context context) {
        // 拉color code
        updateColorCode("pull");

        // Returns 0 immediately: the pull runs about 20 seconds later on another thread, so its
        // outcome never affects this result.
        return 0;
    }

    @Override
    public int finitialize() {
        return 0;
    }

    @Override
    public String getColorInfo(String appid, int updateType, String event, String eventData, Map<String, String> bizExtData) {
        double start = System.currentTimeMillis();

        String resultData = null;
        String traceID = null;
        String appId = null;
        String mode = null;
        // The three routing keys are removed from the caller's map in place, so that only the
        // remaining entries are merged into the report below.
        if (bizExtData != null && !bizExtData.isEmpty()) {
            traceID = bizExtData.get("edge-traceID");
            appId = bizExtData.get("appid");
            mode = bizExtData.get("mode");
            bizExtData.remove("edge-traceID");
            bizExtData.remove("appid");
            bizExtData.remove("mode");
        }

        // Any mode other than the exact string "1", including a missing one, selects mode 0.
        int iMode = "1".equals(mode) ? 1 : 0;
        try {
            // Native code receives the appid argument, not the appid taken from bizExtData; the
            // latter is only reported.
            resultData = (String) EdgeNativeImplBridge.scpInvokeEvent(-385037678, new Object[]{updateType, appid, event, eventData.getBytes(), iMode});
        } catch (EdgeException e) {
            // cost is wall-clock milliseconds held in a double, so it is reported as text such as
            // "12.0".
            double now = System.currentTimeMillis();

            double cost = now - start;
            String costString = String.valueOf(cost);
            String dataLen = eventData == null ? "0" : String.valueOf(eventData.length());
            String errorCode = String.valueOf(e.getErrorCode());

            HashMap<String, String> bizData = new HashMap<String, String>();
            bizData.put("cost", costString);
            bizData.put("error", errorCode);
            bizData.put("bizlen", dataLen);
            bizData.put("retlen", String.valueOf(0));
            String tid = traceID;
            bizData.put("trace", ReportHelper.toSafeString(tid));
            bizData.put("appid", ReportHelper.toSafeString(appId));
            bizData.put("mode", String.valueOf(iMode));
            if (bizExtData != null && !bizExtData.isEmpty()) {
                bizData.putAll(bizExtData);
            }

            MdapReporter.reportDeviceColorInfo("color_info", "invoke", ReportHelper.toSafeString(event), bizData);

            // On a native error a failure event is reported and an empty string is returned,
            // without the success report below.
            return "";
        }

        double now = System.currentTimeMillis();

        double cost = now - start;
        String costString = String.valueOf(cost);
        String dataLen = eventData == null ? "0" : String.valueOf(eventData.length());
        String errorCode = String.valueOf(0);

        String retDataLen = resultData == null ? "0" : String.valueOf(resultData.length());

        HashMap<String, String> bizData = new HashMap<String, String>();
        bizData.put("cost", costString);
        bizData.put("error", errorCode);
        bizData.put("bizlen", dataLen);
        bizData.put("retlen", retDataLen);
        String tid = traceID;
        bizData.put("trace", ReportHelper.toSafeString(tid));
        bizData.put("appid", ReportHelper.toSafeString(appId));
        bizData.put("mode", String.valueOf(iMode));
        // Caller entries are added after the fixed fields, so a leftover key such as "cost" in
        // bizExtData would replace the measured value.
        if (bizExtData != null && !bizExtData.isEmpty()) {
            bizData.putAll(bizExtData);
        }
        MdapReporter.reportDeviceColorInfo("color_info", "invoke", ReportHelper.toSafeString(event), bizData);

        return resultData;
    }

    @Override
    public String getColorInfo(int updateType, String event, String eventData, Map<String, String> bizExtData) {
        // Delegates with an empty appid.
        return getColorInfo("", updateType, event, eventData, bizExtData);
    }


    @Override
    public String getColorLabel(int updateType) {
        return this.getColorLabel(updateType, "", null, null);
    }

    @Override
    public String getColorLabel(int updateType, String params) {
        return this.getColorLabel(updateType, params, null, null);
    }

    @Override
    public String getColorLabel(int updateType, String params, String rpcContext, Map<String, String> stsMap) {
        try {
            return (String) EdgeNativeImplBridge.scpInvokeEvent(-1265978226, updateType, params, rpcContext);
        } catch (EdgeException e) {
            // On a native error, the error code is reported under color_label/interface with
            // rpcContext as the event, and an empty string is returned in place of a label.
            HashMap<String, String> stsMapRetInfo = d.i("error", String.valueOf(e.getErrorCode()));

            MdapReporter.reportDeviceColorInfo("color_label", "interface", ReportHelper.toSafeString(rpcContext), stsMapRetInfo);

            return "";
        }
    }

    /**
     * Synchronized, so two initializations and their reports cannot overlap on the same instance.
     */
    @Override
    public synchronized int initColorInfo(int scene) {
        double start = System.currentTimeMillis();
        String eventData = null;
        int errorCode = 0;
        try {
            eventData = (String) EdgeNativeImplBridge.scpInvokeEvent(402313584, scene);
        } catch (EdgeException e) {
            errorCode = e.getErrorCode();
        }

        // The result is 1 when native code returned a non-empty string and -1 otherwise, including
        // after an exception. In that case error carries the exception's code; on success it stays
        // 0.
        int ret = -1;
        if (eventData != null && eventData.length() > 0) {
            ret = 1;
        }
        double now = System.currentTimeMillis();
        double cost = now - start;
        String costString = String.valueOf(cost);
        String errorStr = String.valueOf(errorCode);

        HashMap<String, String> bizData = new HashMap<String, String>();
        bizData.put("cost", costString);
        bizData.put("error", errorStr);
        // The native string itself is reported under salt, after ReportHelper.toSafeString.
        bizData.put("salt", ReportHelper.toSafeString(eventData));

        MdapReporter.reportDeviceColorInfo("color_info", "init", "", bizData);

        return ret;
    }

    @Override
    public void updateColorCode(String updateScene, String colorCode) {
        // The switch check runs on the caller's thread, before anything is scheduled.
        if (isSwitchClose(2)) {
            return;
        }

        // "pull" waits 20 seconds before applying the code; any other scene waits 1 second.
        final int delayTime = "pull".equals(updateScene)?20:1;

        TaskExecutor.getInstance().executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // 基准延时时间
                    int initDelay = delayTime * 1000;
                    // 分段休眠
                    while (initDelay > 0) {
                        // Sleeps in 50 ms slices: 20 s takes 400 slices and 1 s takes 20. An
                        // interrupt throws InterruptedException, which the catch below absorbs,
                        // and the update is abandoned.
                        Thread.sleep(SLEEP_SECTION);

                        initDelay = initDelay - SLEEP_SECTION;
                    }

                    // A null or empty argument falls back to the edge_device_color_code global
                    // value, read after the delay. If that is empty too, nothing is applied or
                    // reported.
                    String realColorCode = colorCode;
                    if (realColorCode == null || realColorCode.length() <= 0) {
                        realColorCode = GlobalConfig.getGlobalSwitch("edge_device_color_code");
                    }

                    if (ReportHelper.isEmpty(realColorCode)) {
                        return;
                    }

                    double start = System.currentTimeMillis();
                    int updateCode = SecurityBootstrap.applyColorCode(realColorCode, -1);
                    double end = System.currentTimeMillis();

                    // Only failures are reported, with the SecurityBootstrap return code as error
                    // and the apply time as cost.
                    if (updateCode != 0) {
                        String cost = String.valueOf((end - start));
                        String errorCode = String.valueOf(updateCode);
                        HashMap<String, String> bizData = new HashMap<String, String>();
                        bizData.put("cost", cost);
                        bizData.put("error", errorCode);

                        MdapReporter.reportDeviceColorInfo("color_info", "update", updateScene, bizData);
                    }
                } catch (Exception exception) {

                }
            }

        });
    }

    @Override
    public void updateColorCode(String updateScene) {
        // No code is passed, so the task uses the global color code.
        this.updateColorCode(updateScene, null);
    }

    @Override
    public void updateColorLabel(String updateScene, String updateData) {
        double start = System.currentTimeMillis();
        try {
            if (isSwitchClose(1)) {
                return;
            }

            // The label is the color field of updateData parsed as JSON. Invalid JSON goes to the
            // JSONException handler below and nothing is scheduled; a missing or empty color also
            // schedules nothing.
            final String riskLabel = new JSONObject(updateData).optString("color", "");
            if (riskLabel == null || riskLabel.length() == 0) {
                return;
            }

            // "static" waits 20 seconds and any other scene waits 1 second, using the same 50 ms
            // slicing as updateColorCode.
            final int delayTime = "static".equals(updateScene)?20:1;

            TaskExecutor.getInstance().executor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // 基准延时时间
                        int initDelay = delayTime * 1000;
                        // 分段休眠
                        while (initDelay > 0) {
                            Thread.sleep(SLEEP_SECTION);

                            initDelay = initDelay - SLEEP_SECTION;
                        }

                        double start = System.currentTimeMillis();

                        int retData = SecurityBootstrap.applyColorLabel(riskLabel, -1);

                        double end = System.currentTimeMillis();

                        // Non-zero results from SecurityBootstrap.applyColorLabel are reported
                        // under color_label/update, with the scene as the event.
                        if (retData != 0) {
                            String cost = String.valueOf(end - start);
                            String error = String.valueOf(retData);

                            HashMap<String, String> bizData = new HashMap<String, String>();
                            bizData.put("cost", cost);
                            bizData.put("error", error);

                            MdapReporter.reportDeviceColorInfo("color_label", "update", updateScene, bizData);
                        }
                    } catch (Exception exception) {
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
