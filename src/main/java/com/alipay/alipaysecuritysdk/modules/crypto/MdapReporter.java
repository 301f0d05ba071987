/*
 * Sends analytics events through the shared MDAP service. Each report method picks a use case, a
 * risk-system flag and the event fields, then calls uploadEvent. uploadEvent tags risk-system
 * events with securityedgefeature and sends the rest untagged. Most report methods catch and drop
 * every Throwable, so reporting never interrupts the caller. reportUseCase, reportSampled,
 * reportEvent and uploadEvent have no such guard and let exceptions through.
 */
package com.alipay.alipaysecuritysdk.modules.crypto;

import com.alipay.alipaysecuritysdk.api.service.MdapService;
import com.alipay.alipaysecuritysdk.api.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MdapReporter {
    /**
     * Looked up once when the class initializes and shared by every report method.
     */
    public final static MdapService mdapService = (MdapService) ServiceManager.getService("public",ServiceManager.TYPE_SERVICE_MDAP);


    /**
     * Writes the error code into the caller's map under "error", so a map passed in is changed. A
     * null map is replaced by a new one.
     */
    public static void reportError(String appName, String result, String version, int errorCode, Map<String, String> mdapReportMap){
        try {
            if (mdapReportMap == null) {
                mdapReportMap = new HashMap<>();
            }
            mdapReportMap.put("error", String.valueOf(errorCode));
            // Empty app name, result or version fields are sent as "-" so that no field is empty.
            uploadEvent(UseCase.UC_EDGE_DJY_DYNAMIC_DETECTING, true, mdapReportMap,
                    ReportHelper.isNotEmpty(appName) ? appName : "-", ReportHelper.isNotEmpty(result) ? result :"-",
                    ReportHelper.isNotEmpty(version) ? version : "-");
        }catch(Throwable throwable){

        }
    }

    public static synchronized void reportFrameworkResult(String frameWork,String extParams,String errCode){
        try {
            uploadEvent(UseCase.UC_SCP_EVENT_FRAMEWORK_RESULT, true, null, frameWork, extParams, errCode);
        } catch (Throwable throwable) {
        }
    }

    public static void reportTtmInfo(String appKey, String encodeData, String cicode, Map<String, String> extInfoMap){
        try {
            uploadEvent(UseCase.RDS_TTM_INFO, true, extInfoMap, appKey, encodeData, cicode);
        } catch (Throwable throwable) {
        }
    }

    public static synchronized void reportDynamicDetectResult(String appName,
                                                               String encodeData, String errCodeStr, Map mapData){
        try {
            uploadEvent(UseCase.UC_DYNAMIC_DETECT_RESULT, true, mapData, appName, encodeData, errCodeStr);
        } catch (Throwable throwable) {
        }
    }

    public static void reportUseCase(UseCase useCase, String... args){
        // Unlike most report methods, errors here reach the caller.
        uploadEvent(useCase, true, null, args);
    }

    public static synchronized void reportDeviceColorInfo(String event, String colorLevel, String cicode, Map<String, String> map) {
        try {
            uploadEvent(UseCase.UC_DEVICE_COLOR_INFO, true, map, event, colorLevel, cicode);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 按比例上报埋点
     * @param ratePercent 单位是%
     */
    public static void reportSampled(UseCase useCase, double ratePercent, Map<String, String> extraDataMap, String... args){
        // ratePercent is a percentage. At 5 the threshold is 0.05, so about one call in twenty
        // uploads. Values of 100 or more always upload, and 0 or less never do.
        if (Math.random() < ratePercent / 100.) {
            uploadEvent(useCase, true, extraDataMap, args);
        }
    }

    public static void reportEvent(UseCase useCase, String... args) {
        uploadEvent(useCase, false, null, args);
    }

    public static void uploadEvent(UseCase useCase, boolean isMdapTsRiskSystem, Map<String, String> extraDataMap, String... args) {
        if (useCase == null) {
            return;
        }

        // The flag picks the securityedgefeature tag or a null tag. Every other argument is passed
        // on unchanged.
        if (isMdapTsRiskSystem) {
            mdapService.uploadMdap("", useCase.getUseCaseID(), useCase.getSeedID(), "securityedgefeature", extraDataMap, args);
        } else {
            mdapService.uploadMdap("", useCase.getUseCaseID(), useCase.getSeedID(), null, extraDataMap, args);
        }
    }

    public static synchronized void reportInfo(UseCase useCase, String info){
        // Empty info strings are not reported at all.
        if(ReportHelper.isEmpty(info)){
            return;
        }
        try {
            uploadEvent(useCase, true, null, "Info" , info);
        } catch (Throwable throwable) {
        }
    }

    public static synchronized void reportSafeStore(String content, String cicode, String errorMessage){
        UseCase useCase = UseCase.UC_EDGE_SAFE_STORE;
        Objects.toString(useCase);

        try {
            // Sent untagged, with the content, cicode and error message as the event fields.
            uploadEvent(useCase, false, null, content , cicode, errorMessage);
        } catch (Throwable throwable) {
        }
    }
}
