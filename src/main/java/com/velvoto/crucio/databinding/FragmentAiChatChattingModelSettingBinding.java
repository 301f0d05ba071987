/*
 * Binds the chat-model settings view tree: bind checks five descendants of a FrameLayout root by
 * ID, in a fixed order, and builds an instance once all of them are present. The first missing ID
 * is turned into its resource name, logged, and bind returns null. Instances only hold the
 * references and never change after construction.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentAiChatChattingModelSettingBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final SkyStateButton aiChatCountView;

    /**
     * Typed as a plain View, so any widget class carrying the label_view ID satisfies bind.
     */
    public final View labelView;

    public final RecyclerView recyclerView;

    public final SkyStateButton vipView;

    private FragmentAiChatChattingModelSettingBinding(FrameLayout rootView,
                                                      SkyStateButton aiChatCountView,
                                                      View labelView,
                                                      RecyclerView recyclerView,
                                                      NestedScrollView scrollView,
                                                      SkyStateButton vipView) {
        this.rootView = rootView;
        this.aiChatCountView = aiChatCountView;
        this.labelView = labelView;
        this.recyclerView = recyclerView;
        this.vipView = vipView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * id is assigned before each lookup, so when a null result breaks out of the block, it still
     * holds the ID that failed; for example, a missing vip_view is reported only after the four
     * earlier lookups have succeeded.
     */
    public static FragmentAiChatChattingModelSettingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ai_chat_count_view;
            SkyStateButton aiChatCountView = ViewBindings.findChildViewById(rootView, id);
            if (aiChatCountView == null) {
                break missingId;
            }

            id = R.id.label_view;
            View labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.vip_view;
            SkyStateButton vipView = ViewBindings.findChildViewById(rootView, id);
            if (vipView == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; another root type throws ClassCastException
            // instead of returning null.
            return new FragmentAiChatChattingModelSettingBinding((FrameLayout) rootView, aiChatCountView,
                    labelView, recyclerView, scrollView, vipView);
        }
        // Converts the failed numeric ID to its resource name for the log message, then bind
        // returns null.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
