/*
 * Full-screen host for the interstitial ad that the shared manager holds. On creation it inflates
 * its layout, makes a tap on the root layout close the ad, and builds a renderer from the ad and
 * slot stored in the manager. The renderer reports back through a nested listener, which places
 * the rendered view in the container on success, finishes the activity on close or render failure,
 * and relays every event to the manager's listeners. On destroy it clears those listeners and
 * releases the shared resource manager.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.table.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ixvovo.openadsdk.common.AdError;
import com.talnobex.ixvovo.openadsdk.manager.ResourceManager;
import com.talnobex.ixvovo.openadsdk.template.rendering.table.TableScreenAdManager;
import com.talnobex.ixvovo.openadsdk.template.rendering.table.renderer.TableScreenRenderer;
import com.talnobex.ixvovo.openadsdk.util.WindowInsetUtils;

import java.lang.ref.WeakReference;

/**
 * 插屏交互广告独立 Activity
 */
public class TableScreenActivity extends Activity {

    /**
     * Target for the rendered ad view; it is looked up before initRenderer runs because the
     * render-success callback inserts into it.
     */
    public ViewGroup adContainer;
    public TableScreenRenderer renderer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_layout_table_screen);
        WindowInsetUtils.adaptSystemBars(this);

        adContainer = findViewById(R.id.table_screen_ad_container);
        // The first child of the content frame is the inflated layout root; a tap on it that no
        // inner view consumes runs onCloseClick.
        View contentView = findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View contentRoot = ((ViewGroup) contentView).getChildAt(0);
            if (contentRoot != null) {
                contentRoot.setOnClickListener(this::onCloseClick);
            }
        }
        initRenderer();
    }

    private void initRenderer() {
        // 获取广告数据
        INativeAd wmNativeAd = TableScreenAdManager.getInstance().getNativeAd();
        AdSlot adSlot = TableScreenAdManager.getInstance().getAdSlot();

        ActivityInteractionListener listener = new ActivityInteractionListener(this);

        // 创建渲染器
        renderer = new TableScreenRenderer(getApplicationContext(),
                adSlot, wmNativeAd, listener);

        // 设置交互监听
        renderer.setListener(listener);

        renderer.notifyShown();
    }

    /**
     * Tells the manager's listeners the ad was closed before finishing, which then leads to
     * onDestroy clearing them.
     */
    public void onCloseClick(View view) {
        TableScreenAdManager.getInstance().notifyAdClosed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, events from a later show reach only listeners added for that show.
        TableScreenAdManager.getInstance().clearListeners();
        if (renderer != null) {
            renderer.setListener(null);
            renderer = null;
        }
        ResourceManager.getInstance().release();
    }

    /**
     * 内部类处理广告交互回调
     */
    public static class ActivityInteractionListener implements ITemplateInteractionListener {

        /**
         * Held weakly so that a renderer keeping this listener does not keep a destroyed activity
         * alive.
         */
        public final WeakReference<TableScreenActivity> activityRef;

        public ActivityInteractionListener(TableScreenActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked(View view) {
            TableScreenAdManager.getInstance().notifyAdClicked();
        }

        @Override
        public void onAdClosed() {
            // Once the activity is gone, close and render-failure events are dropped rather than
            // forwarded.
            TableScreenActivity activity = activityRef.get();
            if (activity != null) {
                TableScreenAdManager.getInstance().notifyAdClosed();
                activity.finish();
            }
        }

        @Override
        public void onAdFinished() {
            TableScreenAdManager.getInstance().notifyAdFinished();
        }

        @Override
        public void onAdRenderFail(AdError error) {
            TableScreenActivity activity = activityRef.get();
            if (activity != null) {
                TableScreenAdManager.getInstance().notifyRenderFail(error);
                activity.finish();
            }
        }

        @Override
        public void onAdRenderSuccess() {
            TableScreenActivity activity = activityRef.get();
            // Showing is skipped when the activity is gone or onDestroy has cleared the renderer,
            // but success is still forwarded to the manager.
            if (activity != null && activity.renderer != null) {
                activity.renderer.showInContainer(activity.adContainer);
            }
            TableScreenAdManager.getInstance().notifyRenderSuccess();
        }

        @Override
        public void onAdShake() {
            TableScreenAdManager.getInstance().notifyAdShake();
        }

        @Override
        public void onAdShow(View view) {
            TableScreenAdManager.getInstance().notifyAdShow();
        }
    }
}
