/*
 * Starts the on-device service at most once at a time, when the SDK switch, plugin checks and
 * remote switch allow it. It tracks whether the start succeeded and retries failed starts with
 * growing delays. initPitaya claims initGuard before calling the service's init. The callback's
 * result handler records the outcome, releases the guard and reports timing. It then either
 * schedules a retry or cancels any pending retry, refreshes the updaters and registers a
 * data_center handler. The other helpers turn result and message objects into JSON and forward app
 * log events on a background task.
 */
package com.lorradex.pitaya;

import android.util.SparseArray;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge3.JsonHandler;
import com.lorradex.bridge3.MessageInfo;
import com.lorradex.bridge3.ResultInfo;
import com.lorradex.bridge7.DeviceInfo2;
import com.lorradex.exempt.ExemptPredictor;
import com.lorradex.flags.PitayaSwitch;
import com.lorradex.image2.ErrorReporter;
import com.zenbevex.atm.AdUserInteractBusiness;
import com.lorradex.logging2.AntiSpamService;
import com.lorradex.meta.Metadata2;
import com.lorradex.reflect.PluginChecker;
import com.lorradex.task.NamedTask;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.update.Updatable;
import com.lorradex.util.AppLog;
import com.lorradex.util.ThreadHandlers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.json.JSONObject;

import unnamed.AppUtils2;

@Metadata2(value = {0, 1, 205, 45})
public class PitayaUtils {
    // Held while a start is in flight so concurrent initPitaya calls begin at most one; released
    // when a result arrives or the start fails.
    public static final AtomicBoolean initGuard = new AtomicBoolean(false);
    // Becomes true only when a successful result is recorded; isInitialized and isReady both read
    // it.
    public static volatile boolean initialized = false;
    // The pending retry runnable, reused across attempts so a new schedule replaces the old post
    // instead of adding a second one.
    public static volatile Runnable retryTask = null;
    // Counts scheduled retries; nothing in this class resets it.
    public static volatile int retryCount = 0;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void update() {
        updateAll();
    }

    public static void initPitaya() {
        // Unless the SDK enables the feature and the plugin is supported, nothing happens. A
        // plugin that is neither loaded nor installed ends the attempt with a notice and no retry.
        if (AdSdkContext.getSharedHelper().isPitayaEnabled() && PluginChecker.isPluginSupported("com.byted.csj.ext")) {
            if (!PluginChecker.isPluginLoaded("com.byted.csj.ext") && !PluginChecker.isPluginInstalled("com.byted.csj.ext")) {
                AdUserInteractBusiness.getInstance().onPluginUnavailable();
                return;
            }
            // The switch is refreshed before it is read, so the check below sees its latest value.
            PitayaSwitch.refresh();
            // compareAndSet lets one caller through; a second call while the first is pending sees
            // the guard set and returns.
            if (PitayaSwitch.isEnabled() && !initialized && initGuard.compareAndSet(false, true)) {
                try {
                    AdUserInteractBusiness.getInstance().setCancelled();
                    // A missing service is treated like a failed start: the guard is released,
                    // failure is marked and a retry is scheduled.
                    AntiSpamService pitayaService = (AntiSpamService) AutoServiceManager.getService("pitaya_new");
                    if (pitayaService != null) {
                        // Start time captured by the callback; both close and the result handler
                        // measure their durations from it.
                        final long currentTimeMillis = System.currentTimeMillis();
                        @Metadata2(value = {0, 1, 205, 25})
                        final class InitCallback extends PitayaEventHandler implements Function {
                            public Object ats_proxy_ref;
                            // Milliseconds from start until close ran; stays 0 if close has not
                            // run before the result arrives.
                            public long requestCostMs = 0;

                            public InitCallback() {
                            }

                            // Keeps the reference handed over as {-6, reference}.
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

                            @Override
                            public void close() {
                                super.close();
                                this.requestCostMs = System.currentTimeMillis() - currentTimeMillis;
                            }

                            @Override
                            public void requestWithParams(boolean booleanValue, ResultInfo resultInfo, JSONObject jSONObject) {
                                super.requestWithParams(booleanValue, resultInfo, jSONObject);
                                // Once a success is recorded, later results are ignored, so a
                                // second callback cannot undo it or schedule retries.
                                if (PitayaUtils.isReady()) {
                                    return;
                                }
                                // A failed result stores false, and the guard is then cleared so
                                // the coming retry can claim it.
                                PitayaUtils.setInitialized(booleanValue);
                                PitayaUtils.getInitGuard().set(false);
                                // Reports the time to close, the total time and how many retries
                                // have been scheduled so far.
                                ErrorReporter.getInstance().reportInitResult(this.requestCostMs, System.currentTimeMillis() - currentTimeMillis, booleanValue, resultInfo, jSONObject, PitayaUtils.getRetryCount());
                                AdUserInteractBusiness.getInstance().markFinished(booleanValue);
                                if (!booleanValue) {
                                    PitayaUtils.retryInit();
                                    return;
                                }
                                // On success any retry still posted is removed from the work
                                // handler and then forgotten.
                                Runnable retryTask = PitayaUtils.getRetryTask();
                                if (retryTask != null) {
                                    ThreadHandlers.getWorkHandler().removeCallbacks(retryTask);
                                }
                                PitayaUtils.setRetryTask(null);
                                // Exceptions from the updaters are swallowed so the data_center
                                // handler below is still registered.
                                try {
                                    PitayaUtils.update();
                                } catch (Exception unused) {
                                }
                                @Metadata2(value = {0, 1, 205, 206})
                                class DataCenterHandler implements JsonHandler, Function {
                                    public Object ats_proxy_ref;

                                    public DataCenterHandler() {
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

                                    @Override
                                    public JSONObject handle(JSONObject jSONObject) {
                                        if (jSONObject == null) {
                                            return null;
                                        }
                                        // A missing or non-numeric data_type reads as -1 and
                                        // returns null, as does a null request.
                                        int optInt = jSONObject.optInt("data_type", -1);
                                        if (optInt == -1) {
                                            return null;
                                        }
                                        return DeviceInfo2.getByDataType(optInt);
                                    }
                                }

                                pitayaService.registerHandler("data_center", new DataCenterHandler());
                            }
                        }

                        // init may finish later; the guard stays claimed until the callback's
                        // result handler runs.
                        pitayaService.init(AdSdkContext.getContext(), new InitCallback());
                    } else {
                        onInitFailed();
                    }
                } catch (Exception e) {
                    // Any exception while starting is logged and reported, then handled as a
                    // failed start.
                    AppLog.error("PitayaUtils", ("doPitayaInitTask error:" + e.getMessage()));
                    ErrorReporter.getInstance().reportException("pitaya_init", null, e);
                    onInitFailed();
                }
            }
        }
    }

    private static void onInitFailed() {
        // The guard is released first so the scheduled retry can claim it.
        initGuard.set(false);
        AdUserInteractBusiness.getInstance().markFinished(false);
        scheduleRetry();
    }

    private static void updateAll() {
        for (Updatable updatable : getUpdaters()) {
            updatable.update();
        }
    }

    public static boolean isReady() {
        return initialized;
    }

    public static List<? extends Updatable> getUpdaters() {
        // Updaters run in this order: AdUserInteractBusiness, then ExemptPredictor.
        return Arrays.asList(AdUserInteractBusiness.getInstance(), ExemptPredictor.getInstance());
    }

    public static AtomicBoolean getInitGuard() {
        return initGuard;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static Runnable getRetryTask() {
        return retryTask;
    }

    public static void retryInit() {
        scheduleRetry();
    }

    // Retries up to 5 times, waiting one second longer on each attempt.
    private static void scheduleRetry() {
        // With retryCount starting at 0, the delays are 1, 2, 3, 4 and 5 seconds; the sixth call
        // clears retryTask and schedules nothing.
        if (retryCount >= 5) {
            retryTask = null;
            return;
        }
        Runnable runnable = retryTask;
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Each retry reruns the full checks, including the plugin and switch tests.
                    initPitaya();
                }
            };
            retryTask = runnable;
        } else {
            // An existing runnable is removed before it is reposted, so this method leaves at most
            // one retry pending.
            ThreadHandlers.getWorkHandler().removeCallbacks(runnable);
        }
        retryCount++;
        // The count is raised before the delay is computed, so the first retry waits 1000 ms
        // rather than 0.
        ThreadHandlers.getWorkHandler().postDelayed(runnable, ((long) retryCount) * 1000);
    }

    // Returns its argument so a caller can set and use the value in one expression.
    public static boolean setInitialized(boolean z) {
        initialized = z;
        return z;
    }

    // Maps status code to code, retry count to subCode, message to domain, payload to summary and
    // warnings to stacks. A failing put keeps the keys added so far, and null input returns null.
    public static JSONObject errorToJson(ResultInfo resultInfo) {
        if (resultInfo == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", resultInfo.getStatusCode());
            jSONObject.put("subCode", resultInfo.getRetryCount());
            jSONObject.put("domain", resultInfo.getMessage());
            jSONObject.put("summary", resultInfo.getPayload());
            jSONObject.put("stacks", resultInfo.getWarnings());
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    // Same pattern for message info: a failing put keeps the keys added so far, and null input
    // returns null.
    public static JSONObject infoToJson(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("name", messageInfo.getSubtitle());
            jSONObject.put("version", messageInfo.getTitle());
            jSONObject.put("buildTime", messageInfo.getFooter());
            jSONObject.put("taskType", messageInfo.getCount());
            jSONObject.put("from", messageInfo.getCode());
            jSONObject.put("deployment", messageInfo.getBody());
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    public static Runnable setRetryTask(Runnable runnable) {
        retryTask = runnable;
        return runnable;
    }

    public static void logAppEvent(final String str, final JSONObject jSONObject) {
        // Both the app-log switch and the main switch must be on and the service must exist;
        // otherwise the event is dropped without notice.
        if (PitayaSwitch.isAppLogEnabled() && PitayaSwitch.isEnabled()) {
            final AntiSpamService antiSpamService = (AntiSpamService) AutoServiceManager.getService("pitaya_new");
            if (antiSpamService != null) {
                // The service call runs on a named background task, so the caller does not wait
                // for it.
                ThreadUtils.submitTask(new NamedTask("csj-pitaya-applog") {
                    @Override
                    public void run() {
                        try {
                            String payload;
                            // A null payload is passed on as null, not as the text "null".
                            if (jSONObject != null) {
                                payload = jSONObject.toString();
                            } else {
                                payload = null;
                            }
                            antiSpamService.onAppLogEvent(str, payload);
                        } catch (Throwable th) {
                            AppUtils2.logErrorWithMessage("AdLogSwitchUtils", new StringBuilder("pitaya onAppLogEvent error:"), th);
                        }
                    }
                });
            }
        }
    }
}
