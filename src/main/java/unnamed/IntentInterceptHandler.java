/*
 * Dynamic-proxy handler that forwards calls to a wrapped target and inspects only the method named
 * by HookInstaller.targetMethodName. For that method it reads each Intent argument's scheme,
 * falling back to the data scheme of a nested Intent stored in the extras. A quick app scheme can
 * block the call, either on every match (strict mode, type 1) or once (ad-slot mode, type 2). A
 * scheme listed in interceptSchemes starts or restarts a wakeup check through WakeupCheckManager
 * but still lets the call through. A blocked call returns Integer 1 without reaching the target.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class IntentInterceptHandler implements InvocationHandler {
    public final ArrayList interceptSchemes;
    public final Context context;
    public final Object target;

    public IntentInterceptHandler(HookInstaller hookInstaller, ArrayList list, Context context, Object obj) {
        this.interceptSchemes = list;
        this.context = context;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        Object target = this.target;
        // The boxed 1 is returned when the call is blocked; it is replaced only by the target's
        // result when the call is forwarded and succeeds.
        Object result = 1;
        String methodName = HookInstaller.targetMethodName;
        // Calls to any other method skip inspection and go straight to the target.
        boolean isTargetMethod = methodName.equals(method.getName());
        // 0: not intercepted, 1: strict quick app intercept, 2: ad slot quick app intercept
        int interceptType = 0;
        if (isTargetMethod) {
            DebugLog.hook_weak(StringDecryptor.decryptString("TB"));
            for (Object arg : args) {
                if (arg instanceof Intent) {
                    Intent intent = (Intent) arg;
                    String scheme = "";
                    // Any exception while reading the scheme, such as a nested Intent with no
                    // data, is logged and leaves scheme at its last assigned value.
                    try {
                        scheme = intent.getScheme();
                        if (TextUtils.isEmpty(scheme)) {
                            BaseBundle extras = intent.getExtras();
                            if (extras != null) {
                                Object nestedIntent = extras.get(HookInstaller.nestedIntentKey);
                                if (nestedIntent instanceof Intent) {
                                    scheme = ((Intent) nestedIntent).getData().getScheme();
                                    DebugLog.hook_weak(HookInstaller.nestedIntentMessage);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        DebugLog.common_w(StringDecryptor.decryptString("gfudi!tdifnf!gbjm-") + Log.getStackTraceString(e));
                    }
                    // The strict setting wins: when it is on, the ad-slot setting is not
                    // consulted.
                    if (ConstantInfo.Config.isEnableStrictInterceptQuickApp()) {
                        if (HookInstaller.isQuickAppScheme(scheme)) {
                            DebugLog.hook_weak(HookInstaller.strictInterceptMessage);
                            interceptType = 1;
                            break;
                        }
                    } else if (ConstantInfo.Config.isEnableAdSlotInterceptQuickApp() && HookInstaller.isQuickAppScheme(scheme)) {
                        // The ad-slot flag is switched off before blocking, so it blocks one quick
                        // app launch and later ones pass until the flag is turned on again.
                        ConstantInfo.Config.setEnableAdSlotInterceptQuickApp(false);
                        DebugLog.hook_weak(HookInstaller.adSlotInterceptMessage);
                        interceptType = 2;
                        break;
                    }
                    // Reached only when neither quick app branch ended the loop; a match starts or
                    // restarts a check but never blocks the call.
                    if (!TextUtils.isEmpty(scheme) && this.interceptSchemes.contains(scheme)) {
                        try {
                            // -1: no checks running, 0: checks running for other schemes, 1: already running for this scheme
                            int checkState;
                            ConcurrentHashMap activeChecks = WakeupCheckManager.activeChecks;
                            // Example: with activeChecks holding "a", scheme "b" gives state 0, so
                            // all checks are cancelled and one for "b" starts; scheme "a" gives 1
                            // and the running check is kept.
                            if (activeChecks != null && !activeChecks.isEmpty()) {
                                checkState = activeChecks.containsKey(scheme) ? 1 : 0;
                            } else {
                                checkState = -1;
                            }
                            if (checkState == -1) {
                                WakeupCheckManager.startCheck(this.context, scheme);
                            } else if (checkState == 0) {
                                WakeupCheckManager.cancelAll();
                                WakeupCheckManager.startCheck(this.context, scheme);
                            }
                        } catch (Throwable e) {
                            HelperUtils.logWarning("tubsuBdujpoNpojups!gbjm!", new StringBuilder(), e);
                        }
                        // The loop stops at the first Intent with a listed scheme, so later
                        // arguments are not examined.
                        break;
                    }
                }
            }
        }
        if (interceptType != 1 && interceptType != 2) {
            try {
                result = method.invoke(target, args);
            } catch (Throwable e) {
                Throwable cause = e;
                if (cause instanceof InvocationTargetException) {
                    cause = ((InvocationTargetException) cause).getTargetException();
                }
                // For the inspected method with an int return type, a failure is logged and 1 is
                // returned. Any other method rethrows the unwrapped cause.
                if (!methodName.equals(method.getName()) || method.getReturnType() != int.class) {
                    throw cause;
                }
                DebugLog.hook_w(Log.getStackTraceString(cause));
            }
        } else {
            DebugLog.hook_weak(HookInstaller.interceptedMessagePrefix + interceptType);
        }
        return result;
    }
}
