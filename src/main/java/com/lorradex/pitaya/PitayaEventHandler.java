/*
 * Answers a channel's identity and status queries from SDK-wide holders and routes outgoing
 * messages by name. Messages named "pitaya_feature_engineering" go to the rule loader with a
 * callback that merges the message's fields into the object the loader supplies and passes it to
 * the feature event sender. Every other message goes to the error reporter as an event.
 * Connection, readiness, priority and channel id are fixed values, and the two request methods do
 * no work of their own.
 */
package com.lorradex.pitaya;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorradex.ad.AdManager;
import unnamed.AdSdkInfo;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge3.Channel2;
import com.lorradex.bridge3.ResultInfo;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.callback.Callback;
import com.lorradex.device3.DeviceIds;
import com.lorradex.features.FeatureEventSender;
import com.lorradex.image2.ErrorReporter;
import com.lorradex.ipc.RemoteApi;
import com.lorradex.meta.Metadata2;
import com.lorradex.rules.RuleLoader;
import com.lorradex.sdk.AdFieldExtractor;
import li.etc.unicorn.AdSdkHolder;

import java.util.Iterator;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(value = {0, 1, 205, 21})
public class PitayaEventHandler implements Channel2, Function {
    public static final String TAG = "pitaya";
    public Object ats_proxy_ref;

    // Keeps the reference handed over as {-6, reference}.
    @Override
    public Object apply(Object obj) {
        // Any other input, including a SparseArray whose first entry is not the Integer -6, leaves
        // the stored reference unchanged; the method returns null either way.
        if (obj instanceof SparseArray) {
            SparseArray sparseArray = (SparseArray) obj;
            Object obj2 = sparseArray.get(0);
            if ((obj2 instanceof Integer) && ((Integer) obj2).intValue() == -6) {
                this.ats_proxy_ref = sparseArray.get(1);
            }
        }
        return null;
    }

    @Override
    public void sendMessage(final String str, JSONObject jSONObject) {
        // A null payload becomes an empty object, so both branches below and the callback always
        // read a non-null object.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The parameter is reassigned above and so cannot be captured by the local class; this
        // final copy is what the callback reads.
        final JSONObject jSONObject2 = jSONObject;
        // TextUtils.equals compares null safely, so a null name just falls through to the error
        // reporter.
        if (TextUtils.equals(str, "pitaya_feature_engineering")) {
            @Metadata2(value = {0, 1, 205, 133})
            class FeatureEngineeringCallback implements Callback, Function {
                public Object ats_proxy_ref;

                public FeatureEngineeringCallback() {
                }

                @Override
                public Object apply(Object obj) {
                    if (obj instanceof SparseArray) {
                        SparseArray sparseArray = (SparseArray) obj;
                        Object obj2 = sparseArray.get(0);
                        if ((obj2 instanceof Integer) && ((Integer) obj2).intValue() == -6) {
                            this.ats_proxy_ref = sparseArray.get(1);
                        }
                    }
                    return null;
                }

                // Copies the event's fields into the given object before sending it on.
                @Override
                public JSONObject process(JSONObject jSONObject) throws JSONException {
                    // Every payload key is copied into the loader's object and overwrites any key
                    // already there; if both hold "a", the payload's value wins.
                    Iterator keys = jSONObject2.keys();
                    while (keys.hasNext()) {
                        String str = (String) keys.next();
                        jSONObject.put(str, jSONObject2.get(str));
                    }
                    // The loop's key variable is out of scope here, so str is the message name
                    // captured from sendMessage.
                    FeatureEventSender.send(str, jSONObject);
                    return null;
                }
            }

            RuleLoader.getInstance(AdManager.getInstance().getContext()).load(str, (byte) 0, new FeatureEngineeringCallback());
            // Returns right after handing off, so a feature-engineering message never also reaches
            // the error reporter.
            return;
        }
        ErrorReporter.getInstance().reportEvent(str, jSONObject2);
    }

    @Override
    public SettingsReader getStatus() {
        return AdSdkHolder.getSettingsReader();
    }

    @Override
    public String getName() {
        // Looks up the "ad_log" service with the current settings reader; when no service is
        // returned the name is the empty string.
        RemoteApi remoteApi = (RemoteApi) AutoServiceManager.getService("ad_log", AdSdkHolder.getSettingsReader());
        return remoteApi != null ? remoteApi.getLabel() : "";
    }

    @Override
    public String getUrl() {
        return AdSdkInfo.url;
    }

    @Override
    public String getToken() {
        return String.valueOf(AdFieldExtractor.getToken());
    }

    @Override
    public String getLabel() {
        String deviceId = DeviceIds.getDeviceId();
        // A missing device id is reported as an empty string rather than null.
        return deviceId == null ? "" : deviceId;
    }

    @Override
    public void requestWithParams(boolean z, ResultInfo resultInfo, JSONObject jSONObject) {
        // A null result returns at once; subclasses call this first and then add their own
        // handling.
        if (resultInfo == null) {
            return;
        }
        resultInfo.getMessage();
        resultInfo.getStatusCode();
        resultInfo.getRetryCount();
        resultInfo.getPayload();
        resultInfo.getWarnings();
    }

    @Override
    public String getChannelId() {
        return "1371";
    }

    @Override
    public void request(boolean z, ResultInfo resultInfo) {
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    // Does nothing here; InitCallback in PitayaUtils overrides it to record timing after calling
    // this.
    @Override
    public void close() {
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
