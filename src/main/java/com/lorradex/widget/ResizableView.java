/*
 * A BaseView that also takes SparseArray messages through apply: when key 0 holds -6, it keeps the
 * value at key 1 in ats_proxy_ref. resize passes positive sizes on to holder and then refreshes
 * the layout. getTarget reads the transition from holder and returns null when there is no holder.
 */
package com.lorradex.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorradex.model2.AdData;
import com.lorradex.transition.Transition2;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

/**
 * 支持尺寸调整的视图容器
 */
@Metadata2(data = {
    0, 1, 211, 21, 
})
public class ResizableView extends BaseView implements Function<Object, Object> {
    // 通过 apply 传入的代理引用
    public Object ats_proxy_ref;

    public ResizableView(Context context, ViewGroup group, AdData data, String key, boolean firstOption, boolean secondOption, boolean thirdOption) {
        super(context, group, data, key, firstOption, secondOption, thirdOption);
    }

    @Override
    public Object apply(Object o) {
        // Other argument types are ignored, and apply always returns null whatever it receives.
        if (o instanceof SparseArray) {
            SparseArray sa = (SparseArray) o;
            Object obj = sa.get(0);
            // The instanceof test guards the unboxing cast: a missing key 0 (null) or a
            // non-Integer skips the branch instead of throwing. For {0: -6, 1: X} the field
            // becomes X; for {0: 5} it stays unchanged.
            if (obj instanceof Integer && (int) obj == -6) {
                // 键 0 为 -6 时，键 1 保存代理引用
                ats_proxy_ref = sa.get(1);
            }
        }
        return null;
    }

    @Override
    public void resize(int w, int h) {
        // The base resize runs even for zero or negative sizes; only the holder steps below are
        // skipped for them.
        super.resize(w, h);
        // Both dimensions must be positive, so resize(300, 0) stops after the base call.
        if (holder != null && w > 0 && h > 0) {
            holder.updateSize(w, h);
            // updateSize and then applySize get the same width and height before the layout
            // refresh.
            holder.applySize(w, h);

            updateLayout(-1, -1);
        }
    }

    @Override
    public Transition2 getTarget() {
        if (holder != null) {
            return holder.getTransition();
        }
        return null;
    }
}
