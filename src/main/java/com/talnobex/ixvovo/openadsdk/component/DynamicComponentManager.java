/*
 * Turns a native ad's component descriptions into live components and shows, hides and tears them
 * down in step with the ad's lifecycle. The constructor fetches the descriptions through
 * DynamicComponentMocker, and registerComponents puts each created component in the id map and in
 * at most one trigger list. The host then drives the manager through onAdStart, onCountdownReach,
 * onUserClose, onAdClose and destroy. Every show goes through showComponent, which applies the
 * block flag, the user_close suppression rule and the optional auto-hide. Delayed shows and hides
 * are posted to a main-looper Handler, so they run on the main thread, and destroy cancels any
 * still pending.
 */
package com.talnobex.ixvovo.openadsdk.component;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.entity.insight.DynamicComponentInfo;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicComponentManager {

    /**
     * Ids for which hasOnlyExemptComponents answers true. It holds only 12005, the id of the
     * preset top banner in DynamicComponentMocker, and is wrapped unmodifiable at class load.
     */
    public static final Set<Integer> EXEMPT_COMPONENT_IDS;
    static {
        Set<Integer> ids = new HashSet<>();
        ids.add(12005);
        EXEMPT_COMPONENT_IDS = Collections.unmodifiableSet(ids);
    }

    public ViewGroup hostContainer;
    public NativeAdImpl adInfo;
    public Handler handler;

    /**
     * Every registered component, keyed by id; the three lists below hold the same instances split
     * by trigger. A component with an unrecognised trigger sits only here, so it is updated,
     * hidden and destroyed but never shown.
     */
    public Map<Integer, DynamicComponent2> components;
    public List<DynamicComponent2> startComponents;
    public List<DynamicComponent2> countdownComponents;
    public List<DynamicComponent2> userCloseComponents;

    public ComponentListener listener;

    public boolean initialized = false;
    public boolean destroyed = false;
    /**
     * Set once block_all_components arrives as "1". No shown code clears it, so after that
     * showComponent refuses every show, while components already on screen stay up.
     */
    public boolean allBlocked = false;

    /**
     * On a null container or ad this returns early with initialized false and every collection
     * null. Every public method except setListener checks initialized or those nulls first, so
     * such a manager does nothing instead of throwing.
     */
    public DynamicComponentManager(ViewGroup container, NativeAdImpl nativeAdImpl) {
        if (container == null) {
            SdkLogger.logError("DynamicComponentManager", "init failed: hostContainer is null");
            return;
        }
        if (nativeAdImpl == null) {
            SdkLogger.logError("DynamicComponentManager", "init failed: adInfo is null");
            return;
        }

        this.handler = new Handler(Looper.getMainLooper());
        this.hostContainer = container;
        this.adInfo = nativeAdImpl;
        this.components = new HashMap<>();
        this.startComponents = new ArrayList<>();
        this.countdownComponents = new ArrayList<>();
        this.userCloseComponents = new ArrayList<>();
        this.destroyed = false;
        this.initialized = true;

        // 开关：true 使用 Mock 数据（开发/测试），false 使用接口返回数据
        DynamicComponentMocker.setMockEnabled(false);
        // The flag set just above is a static shared by every caller, so building a manager turns
        // off the preset fallback process-wide. The result is then the ad's own non-empty list or
        // null, and null leaves an empty, unavailable manager.
        List<DynamicComponentInfo> infos = DynamicComponentMocker.getComponentInfos(nativeAdImpl);

        if (infos != null) {
            registerComponents(infos);
        }
    }

    private void registerComponents(List<DynamicComponentInfo> infos) {
        for (DynamicComponentInfo info : infos) {
            if (info == null) {
                continue;
            }
            
            DynamicComponent2 component = ComponentRegistry.createComponent(info.getComponentId());
            if (component == null) {
                SdkLogger.logDebug("DynamicComponentManager", "Component not found for component_id: " + info.getComponentId());
                continue;
            }
            component.init(hostContainer, info, adInfo);
            int componentId = info.getComponentId();
            // Keyed by component id: a duplicate id replaces the earlier map entry, and the
            // earlier instance is dropped from its trigger list and released.
            DynamicComponent2 previous = components.put(componentId, component);
            if (previous != null) {
                startComponents.remove(previous);
                countdownComponents.remove(previous);
                userCloseComponents.remove(previous);
                previous.destroy();
            }

            String trigger = info.getTrigger();
            if ("ad_start".equals(trigger)) {
                startComponents.add(component);
            } else if ("countdown_reach".equals(trigger)) {
                countdownComponents.add(component);
            } else if ("user_close".equals(trigger)) {
                userCloseComponents.add(component);
            }
        }
    }

    private DynamicComponentInfo getComponentInfo(DynamicComponent2 component) {
        if (component == null) {
            return null;
        }
        return component.getComponentInfo();
    }

    public void setListener(ComponentListener componentListener) {
        this.listener = componentListener;
    }

    public boolean isAvailable() {
        return components != null && !components.isEmpty() && initialized && !destroyed;
    }

    /**
     * Reports whether any user_close component is registered, not whether one is showing or still
     * unshown, so it stays true after onUserClose has shown them.
     */
    public boolean hasPendingUserClose() {
        if (!initialized || destroyed) {
            return false;
        }
        return userCloseComponents != null && !userCloseComponents.isEmpty();
    }

    /**
     * An empty map gives false. For example, if the preset reward ids 12001, 12005 and 12004 all
     * register, 12001 makes this false, while a map holding only 12005 gives true.
     */
    public boolean hasOnlyExemptComponents() {
        if (!initialized || destroyed || components == null || components.isEmpty()) {
            return false;
        }
        for (Integer id : components.keySet()) {
            if (id == null || !EXEMPT_COMPONENT_IDS.contains(id)) {
                return false;
            }
        }
        return true;
    }

    public void onAdStart() {
        if (!initialized) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"Manager is not initialized, ignore onAdStart"});
            return;
        }
        if (destroyed) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"Manager is destroyed, ignore onAdStart"});
            return;
        }

        for (DynamicComponent2 component : startComponents) {
            if (component == null) {
                continue;
            }

            DynamicComponentInfo info = getComponentInfo(component);
            // A missing info or a delay of zero or less shows at once; otherwise the show is
            // posted. For example, the preset reward list schedules 12005 at 2000 ms and 12001 at
            // 5000 ms after this call.
            int delayMs = info != null ? info.getShowDelayMs() : 0;
            
            if (delayMs > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked at run time because destroy may come during the delay. The
                        // block flag and the user_close rule are judged inside showComponent when
                        // this runs, not when it was scheduled.
                        if (!destroyed) {
                            showComponent(component);
                        }
                    }
                }, delayMs);
            } else {
                showComponent(component);
            }
        }
    }

    /**
     * Shows each countdown_reach component whose countdown_trigger_s equals the seconds left.
     */
    public void onCountdownReach(int remainingSeconds) {
        if (!initialized || destroyed) {
            return;
        }
        for (DynamicComponent2 component : countdownComponents) {
            DynamicComponentInfo info = getComponentInfo(component);
            // Matching is exact, so with countdown_trigger_s 5 a call with 5 shows the component
            // and calls with 6 or 4 do not. A host that skips that second never triggers it.
            if (info != null && info.getCountdownTriggerS() == remainingSeconds && !isComponentShowing(component)) {
                showComponent(component);
            }
        }
    }

    /**
     * Shows at most one user_close component per call: the first in registration order that is not
     * already showing. It returns true once that component is handed to showComponent, even if
     * allBlocked then skips it. With two registered and both staying up, the first call shows the
     * first, the second call shows the second, and a third returns false.
     */
    public boolean onUserClose() {
        if (!initialized) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"Manager is not initialized, ignore onUserClose"});
            return false;
        }
        if (destroyed) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"Manager is destroyed, ignore onUserClose"});
            return false;
        }

        for (DynamicComponent2 component : userCloseComponents) {
            if (component != null && !isComponentShowing(component)) {
                showComponent(component);
                return true;
            }
        }
        return false;
    }

    /**
     * Hides every component without destroying it. Delayed shows and auto-hides already posted
     * stay queued until destroy removes them.
     */
    public void onAdClose() {
        if (!initialized) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"Manager is not initialized, ignore onAdClose"});
            return;
        }
        if (destroyed) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"Manager is destroyed, ignore onAdClose"});
            return;
        }

        for (DynamicComponent2 component : components.values()) {
            if (component != null) {
                component.hide();
            }
        }
    }

    /**
     * The body runs once. destroyed is set first, so any posted runnable that still runs finds it
     * set and does nothing. Each component is hidden before it is destroyed, and then all
     * collections are emptied and the listener dropped.
     */
    public void destroy() {
        if (!initialized) {
            return;
        }
        if (destroyed) {
            return;
        }

        destroyed = true;
        // A null token removes every callback and message on this handler, which means all pending
        // delayed shows and auto-hides.
        handler.removeCallbacksAndMessages(null);

        for (DynamicComponent2 component : components.values()) {
            if (component != null) {
                component.hide();
                component.destroy();
            }
        }
        
        components.clear();
        startComponents.clear();
        countdownComponents.clear();
        userCloseComponents.clear();
        listener = null;
    }

    private void showComponent(DynamicComponent2 component) {
        if (component == null) {
            return;
        }
        if (allBlocked) {
            DynamicComponentInfo info = getComponentInfo(component);
            int componentId = info != null ? info.getComponentId() : -1;
            SdkLogger.logDebug("DynamicComponentManager", "showComponent skipped: all components blocked, componentId=" + componentId);
            return;
        }
        // While any user_close component is showing, components from other triggers are dropped,
        // not deferred. For example, a delayed ad_start show that fires during a user_close dialog
        // is lost.
        if (!isUserCloseComponent(component) && hasUserCloseShowing()) {
            SdkLogger.logDebug("DynamicComponentManager", "showComponent skipped: user_close component is showing, suppress non-user_close component");
            return;
        }
        // The listener is attached at show time, so a later setListener on the manager reaches
        // only components shown after that call.
        component.setListener(listener);
        component.show();

        DynamicComponentInfo info = getComponentInfo(component);
        // A positive duration posts a hide that long after the show, and the runnable skips a
        // component no longer showing. For example, the top banner shown 2000 ms after onAdStart
        // with duration 5000 hides at 7000 ms. Zero or less posts nothing.
        if (info != null && info.getDuration() > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && component.isShowing()) {
                        component.hide();
                    }
                }
            }, info.getDuration());
        }
    }

    private boolean isComponentShowing(DynamicComponent2 component) {
        return component != null && component.isShowing();
    }

    private boolean isUserCloseComponent(DynamicComponent2 component) {
        DynamicComponentInfo info = getComponentInfo(component);
        return info != null && "user_close".equals(info.getTrigger());
    }

    private boolean hasUserCloseShowing() {
        for (DynamicComponent2 component : userCloseComponents) {
            if (component != null && component.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty maps are ignored. Otherwise the map goes to every registered component, shown
     * or not, unless it carries the block switch.
     */
    public void updateComponentData(Map<String, String> cacheArgs) {
        if (!initialized) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"Manager is not initialized, ignore updateComponentData"});
            return;
        }
        if (destroyed) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"Manager is destroyed, ignore updateComponentData"});
            return;
        }
        if (cacheArgs == null || cacheArgs.isEmpty()) {
            SdkLogger.logWarn("DynamicComponentManager", new String[]{"updateComponentData skipped: data is null or empty"});
            return;
        }

        // Only the exact string "1" blocks; any other value, or a missing key, falls through to
        // the loop. A blocking map stops here and is not passed to components, even if it has
        // other keys.
        if ("1".equals(cacheArgs.get("block_all_components"))) {
            if (!allBlocked) {
                allBlocked = true;
                SdkLogger.logDebug("DynamicComponentManager", "all components blocked, suppress all subsequent components");
            }
            return;
        }

        for (DynamicComponent2 component : components.values()) {
            if (component != null) {
                component.updateData(cacheArgs);
            }
        }
    }
}
