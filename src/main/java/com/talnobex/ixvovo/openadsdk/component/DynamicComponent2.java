/*
 * Contract for one dynamic component: the manager calls init once after creating it, sets the
 * listener right before each show, sends key-value updates through updateData, and calls hide then
 * destroy on teardown.
 */
package com.talnobex.ixvovo.openadsdk.component;

import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.entity.insight.DynamicComponentInfo;

import java.util.Map;

public interface DynamicComponent2 {

    void init(ViewGroup hostContainer, DynamicComponentInfo componentInfo, NativeAdImpl nativeAdImpl);

    void setListener(ComponentListener listener);

    void show();

    void hide();

    boolean isShowing();

    void updateData(Map<String, String> data);

    void destroy();

    DynamicComponentInfo getComponentInfo();
}
