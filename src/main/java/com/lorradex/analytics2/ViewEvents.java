/*
 * Reports the view lifecycle of an ad for a token to the tracker that ContextFactory returns for
 * id 5. initView binds the slot from adData, registers ViewListener, adds AdEventForwarder when
 * RemoteConfig enables forwarding, adds a callback that fills the token's ViewRequest, then fires
 * CREATED. The other methods each dispatch one ViewState, and focus and end attach a Bundle2 with
 * the current time and the type under "source". isLoaded reads the token's context instead of
 * dispatching.
 */
package com.lorradex.analytics2;

import com.lorradex.ads2.AdEventForwarder;
import com.lorradex.ads2.ViewListener;
import com.lorradex.context.Bundle2;
import com.lorradex.context.ContextFactory;
import com.lorradex.context.ContextRegistry;
import com.lorradex.meta.ModuleInfo;
import com.lorradex.model2.AdData;
import com.lorradex.showhistory.RemoteConfig;
import com.lorradex.state.ViewState;
import com.lorradex.tracker.ViewTracker;
import com.lorradex.tracking.Request2;
import com.lorradex.tracking.ViewRequest;
import com.lorradex.rtp.EventStateUtil;

/**
 * 生命周期事件
 */
@ModuleInfo(ids = {0, 1, 555, 45})
public class ViewEvents {
    // Every dispatching method except initView skips its work when this returns null.
    public static ViewTracker getTracker() {
        return (ViewTracker) ContextFactory.create(5);
    }

    public static void create(String token) {
        ViewTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, ViewState.CREATED);
        }

    }

    // FOCUSED is the only state besides END that carries a source type.
    public static void focus(String token,int type) {
        ViewTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent=new Bundle2(System.currentTimeMillis());
            timeEvent.put("source",type);
            callbackTracker.dispatch(token, ViewState.FOCUSED,timeEvent);
        }


    }

    public static void show(String token) {
        ViewTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, ViewState.VISIBLED);
        }
    }

    public static void hide(String token) {
        ViewTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, ViewState.INVISIBLED);
        }
    }

    public static void attach(String token) {

        ViewTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, ViewState.ATTACHED);
        }
    }

    public static void detach(String token) {
        ViewTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, ViewState.DETACHED);
        }
    }


    // AdEvents.finish calls this with type 1 or 2, passing its own type as the source.
    public static void end(String token,int type) {
        ViewTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
              Bundle2 bundle2=new Bundle2(System.currentTimeMillis());
              bundle2.put("source",type);
            callbackTracker.dispatch(token, ViewState.END,bundle2);

        }
    }

    // Returns true only when the token's context is a ViewRequest whose loadResult is set. A
    // missing context, or a context of another type, gives false.
    public static boolean isLoaded(String token) {
        ViewTracker callbackTracker = getTracker();
        Request2 sharedRequest = callbackTracker.getContext(token);
        if (sharedRequest instanceof ViewRequest) {
            return ((ViewRequest) sharedRequest).loadResult != null;
        }
        return false;
    }

    // A null adData returns without firing CREATED. The forwarding switch is the same RemoteConfig
    // check that AdEvents.open uses.
    public static void initView(final AdData adData, final String s, final int mediationType, String token) {
        if (adData == null) {
            return;
        }
        ViewTracker callbackTracker = getTracker();
        callbackTracker.bindSlot(token, adData.getAdSlotId());
        callbackTracker.addListener(token, new ViewListener());
        boolean enabled = RemoteConfig.isForwardEnabled();
        if (enabled) {
            callbackTracker.addListener(token, new AdEventForwarder());
        }
        callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
            @Override
            public void onContext(Request2 sharedRequest) {
                // Besides the fields that the other trackers fill, this also copies adData's view
                // data into viewData.
                if (sharedRequest instanceof ViewRequest) {
                    ((ViewRequest) sharedRequest).adData = adData;
                    ((ViewRequest) sharedRequest).mediationType = mediationType;
                    ((ViewRequest) sharedRequest).description = s;
                    ((ViewRequest) sharedRequest).viewData = adData.getViewData();
                    ((ViewRequest) sharedRequest).adState = EventStateUtil.getState(adData);
                }

            }
        });
        // CREATED is dispatched only after all listeners for the token are registered.
        create(token);

    }
}
