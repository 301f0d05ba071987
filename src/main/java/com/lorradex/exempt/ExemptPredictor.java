/*
 * Sends exemption prediction and feature-store initialization requests through the inherited
 * BaseRequest machinery, and turns each prediction outcome into a PredictionResult for the
 * caller's listener. predict copies the caller's JSON and adds an action name and two feature
 * payloads from EventSender. It then hands request an ExemptRequest and an ExemptCallback that
 * share that one enriched object. createResult wraps a response and strategy in an ExemptResult,
 * which reads need_pass. ExemptCallback maps success, an empty result or an error into a
 * PredictionResult and reports a log object to ErrorReporter. Local failures use the codes -701,
 * -702 and -703.
 */
package com.lorradex.exempt;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge3.MessageInfo;
import com.lorradex.image2.ErrorReporter;
import com.lorradex.model.PredictionResult;
import com.lorradex.pitaya.PitayaUtils;
import com.lorradex.request.BaseRequest;
import com.lorradex.request.RequestCallback;
import com.lorradex.request.RequestParams;
import com.lorradex.stats.EventSender;
import com.lorradex.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免填预测器，提供预测、结果处理和特征存储初始化等功能。
 */
@Metadata2(value = {0, 1, 729, 17})
public class ExemptPredictor extends BaseRequest implements ExemptionApi {

    /**
     * 获取当前类的实例。
     *
     * @return 当前类的实例。
     */
    public static ExemptPredictor getInstance() {
        // The instance comes from BaseRequest's lookup keyed by this class and is not constructed
        // here.
        return BaseRequest.getInstance(ExemptPredictor.class);
    }

    @Override
    public String getBusiness() {
        return AdSdkContext.getSharedHelper().getExemptBusiness();
    }

    // Failures before the request is sent reach the listener synchronously, carrying the caller's
    // original params. The listener may be null, in which case those failures are only reported.
    public void predict(JSONObject originJO, ExemptionApi.Listener listener) {
        try {
            // Without pitaya initialized, no request is sent. The listener gets code -701 with
            // originJO as given, which may be null.
            if (!PitayaUtils.isInitialized()){
                if (listener!=null){
                    PredictionResult returnObject = new PredictionResult();
                    // pitaya 未初始化
                    returnObject.setCode(-701);
                    returnObject.setRequestParams(originJO);
                    listener.onResult(returnObject);
                }
                JSONObject logJO = new JSONObject();
                logJO.putOpt("error","pitaya not init");
                ErrorReporter.getInstance().report(logJO);
                return;
            }
            // A null originJO leaves an empty object, so the request carries only the keys added
            // below.
            JSONObject jo = new JSONObject();
            if (originJO != null) {
                // The toString round trip builds a separate object, so the keys added below never
                // modify the caller's JSON.
                jo = new JSONObject(originJO.toString());
            }
            // putOpt replaces any "action" the caller supplied. With org.json, putOpt skips null
            // values, so a null feature payload below simply omits its key.
            jo.putOpt("action", "predict_exemption");
            jo.putOpt("feature_engine_data", EventSender.getInstance().getFeatureEngineData());
            jo.putOpt("feature_data_v2", EventSender.getInstance().getFeatureDataV2());
            // The same jo goes to both objects, so the callback echoes exactly the params that
            // were sent.
            request(new ExemptRequest(jo), new ExemptCallback(jo, listener));
        }catch (Exception e){
            // Any exception from copying, putting or request lands here. The listener gets -702
            // with the caller's original params, not the enriched copy.
            if (listener!=null){
                PredictionResult returnObject = new PredictionResult();
                // 构建或发送请求时出现异常
                returnObject.setCode(-702);
                returnObject.setRequestParams(originJO);
                listener.onResult(returnObject);
            }
            ErrorReporter.getInstance().reportException("exempt_pitaya",e);
        }
    }

    @Override
    public boolean isEnabled() {
        return AdSdkContext.getSharedHelper().isExemptEnabled();
    }

    @Override
    public ExemptResult createResult(JSONObject response, MessageInfo strategy) {
        return new ExemptResult(response, strategy);
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public void init(boolean refresh) {
        JSONObject paramsJO = new JSONObject();
        try {
            // Putting a literal string is not expected to fail. If it did, the empty params would
            // still be sent.
            paramsJO.putOpt("action", "init_feature_store");
        } catch (JSONException e) {
            AppLog.error("request_drop", "build init feature store params error:" + e.getMessage());
        }
        // With a null callback, no result from initialization is delivered back to this class.
        request(new ExemptRequest(paramsJO), null);
    }

    @Metadata2(value = {0, 1, 729, 142})
    public static class ExemptRequest implements RequestParams {
        public JSONObject params;

        public ExemptRequest(JSONObject jo) {
            params = jo;
        }

        @Override
        public JSONObject getParams() {
            return params;
        }
    }

    @Metadata2(value = {0, 1, 729, 312})
    public static class ExemptResult {

        public JSONObject response;
        public MessageInfo strategy;
        public boolean needPass;

        // needPass stays false when response is null, has no "result" object, or lacks a usable
        // need_pass. For example, {"result":{"need_pass":true}} gives true, while a top-level
        // {"need_pass":true} gives false.
        public ExemptResult(JSONObject response, MessageInfo strategy) {
            this.response = response;
            this.strategy = strategy;
            if (response != null) {
                JSONObject result = response.optJSONObject("result");
                if (result != null) {
                    needPass = result.optBoolean("need_pass", false);
                }
            }
        }

        public JSONObject getResponse() {
            return response;
        }

        public boolean getNeedPass() {
            return needPass;
        }

        public MessageInfo getStrategy() {
            return strategy;
        }
    }

    @Metadata2(value = {0, 1, 729, 485})
    public static class ExemptCallback implements RequestCallback<ExemptResult> {
        public ExemptionApi.Listener listener;
        public JSONObject requestParams;

        public ExemptCallback(JSONObject jo, ExemptionApi.Listener listener) {
            this.listener = listener;
            requestParams = jo;
        }

        @Override
        public void onSuccess(ExemptResult returnObject, long costTime) {
            JSONObject logJO = new JSONObject();
            try {
                if (listener != null && returnObject != null) {
                    PredictionResult returnInfo = new PredictionResult();
                    returnInfo.setRequestParams(requestParams);
                    returnInfo.setNeedPass(returnObject.getNeedPass());
                    returnInfo.setResponse(returnObject.getResponse());
                    returnInfo.setStrategy(returnObject.getStrategy());
                    returnInfo.setCostTime(costTime);
                    listener.onResult(returnInfo);
                    logJO.putOpt("strategy_result", returnObject.getResponse());
                    logJO.putOpt("request_params", requestParams);
                    logJO.putOpt("cost_time", costTime);
                } else {
                    // With no listener, nothing is delivered and only the error line is logged.
                    if (listener == null) {
                        logJO.putOpt("error", "mListener is null");
                    } else {
                        PredictionResult returnInfo = new PredictionResult();
                        // 返回结果为空
                        returnInfo.setCode(-703);
                        returnInfo.setRequestParams(requestParams);
                        returnInfo.setCostTime(costTime);
                        listener.onResult(returnInfo);
                        logJO.putOpt("error", "returnObject is null");
                        logJO.putOpt("cost_time", costTime);
                        logJO.putOpt("request_params", requestParams);
                    }
                }
            }catch (Exception e){
                ErrorReporter.getInstance().reportException("exempt_pitaya",e);
            }
            // Runs after the try block, so the log object is reported even if building the result
            // threw. It then holds whatever keys were added before the exception.
            ErrorReporter.getInstance().report(logJO);
        }

        @Override
        public void onError(int errCode, String errMsg, JSONObject strategyResult) {
            // The empty replacement keeps both the listener's response and the reported log
            // non-null.
            if (strategyResult == null) {
                strategyResult = new JSONObject();
            }
            try {
                if (listener != null) {
                    PredictionResult returnInfo = new PredictionResult();
                    returnInfo.setCode(errCode);
                    returnInfo.setRequestParams(requestParams);
                    returnInfo.setResponse(strategyResult);
                    returnInfo.setCostTime(strategyResult.optLong("cost_time", -1L));
                    listener.onResult(returnInfo);
                }
                // These keys are added after onResult, to the same object the listener received as
                // its response, so that object also gains them.
                strategyResult.putOpt("error_ad_request", errMsg);
                strategyResult.putOpt("request_params", requestParams);
            } catch (Exception e) {
                ErrorReporter.getInstance().reportException("exempt_pitaya",e);
            }
            ErrorReporter.getInstance().report(strategyResult);
        }
    }
}
