/*
 * Keeps one process-wide ad, slot and list of interaction listeners so that a separately started
 * activity can pick up what its caller stored, and forwards each interaction event to every
 * registered listener in the order they were added. Callers store the ad and slot and add
 * listeners before calling launchActivity; the activity then reads them back while it is created.
 * Listeners stay registered until clearListeners empties the list, which the interstitial activity
 * does when it is destroyed.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.table;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.FanTiAdSdk;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ixvovo.openadsdk.common.AdError;
import com.talnobex.ixvovo.openadsdk.template.rendering.table.activity.TableScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏交互广告管理单例类
 * 主要用于广告实例传递
 */
public class TableScreenAdManager {
    /**
     * Created eagerly when the class loads; getInstance returns this same object, so all callers
     * share the fields below.
     */
    public static final TableScreenAdManager INSTANCE = new TableScreenAdManager();

    /**
     * Filled only through addListener, so it never holds null or the same listener twice; it is
     * emptied only by clearListeners.
     */
    public final List<ITemplateInteractionListener> listeners = new ArrayList<>();

    public INativeAd nativeAd;
    public AdSlot adSlot;

    /**
     * 设置广告实例
     */
    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * 添加交互回调监听
     */
    public void addListener(ITemplateInteractionListener listener) {
        // contains compares with equals, so adding a listener that is already present does nothing
        // and it will not be called twice per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public static TableScreenAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取广告实例
     */
    public INativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Like notifyAdShow, this passes null as the view, so listeners must not rely on the view
     * argument.
     */
    public void notifyAdClicked() {
        if (!(listeners.isEmpty())) {
            for (ITemplateInteractionListener listener : listeners) {
                listener.onAdClicked(null);
            }
        }
    }

    public void notifyAdClosed() {
        if (!(listeners.isEmpty())) {
            for (ITemplateInteractionListener listener : listeners) {
                listener.onAdClosed();
            }
        }
    }

    public void notifyAdFinished() {
        if (!(listeners.isEmpty())) {
            for (ITemplateInteractionListener listener : listeners) {
                listener.onAdFinished();
            }
        }
    }

    public void notifyRenderFail(AdError error) {
        if (!(listeners.isEmpty())) {
            for (ITemplateInteractionListener listener : listeners) {
                listener.onAdRenderFail(error);
            }
        }
    }

    public void notifyRenderSuccess() {
        if (!(listeners.isEmpty())) {
            for (ITemplateInteractionListener listener : listeners) {
                listener.onAdRenderSuccess();
            }
        }
    }

    public void notifyAdShake() {
        if (!(listeners.isEmpty())) {
            for (ITemplateInteractionListener listener : listeners) {
                listener.onAdShake();
            }
        }
    }

    public void notifyAdShow() {
        if (!(listeners.isEmpty())) {
            for (ITemplateInteractionListener listener : listeners) {
                listener.onAdShow(null);
            }
        }
    }

    /**
     * Starts the interstitial activity from the SDK's stored context rather than an activity
     * context, which is why FLAG_ACTIVITY_NEW_TASK is added.
     */
    public void launchActivity() {
        try {
            Context context = FanTiAdSdk.getContext();
            Intent intent = new Intent(context, TableScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
        }
    }

    /**
     * Drops every listener at once, so a later show needs its listener added again.
     */
    public void clearListeners() {
        listeners.clear();
    }

}
