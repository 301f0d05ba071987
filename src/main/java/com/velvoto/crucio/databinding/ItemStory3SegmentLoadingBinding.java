/*
 * Inflates the item_story3_segment_loading layout and exposes its FrameLayout root together with a
 * LoadingView and a retry TextView. inflate looks up both children under the root in order,
 * progress_bar then retry_view. The first one absent stops the search, its resource name is
 * logged, and null is returned instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class ItemStory3SegmentLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LoadingView progressBar;

    @NonNull
    public final TextView retryView;

    private ItemStory3SegmentLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull LoadingView progressBar, @NonNull TextView retryView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.retryView = retryView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStory3SegmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story3_segment_loading, parent, false);
        int id;
        // The labelled block acts as an early exit: each break skips the constructor call and
        // lands on the logging code, with id still set to the lookup that failed.
        missingId: {
            id = R.id.progress_bar;
            LoadingView progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry_view;
            TextView retryView = ViewBindings.findChildViewById(root, id);
            if (retryView == null) {
                break missingId;
            }

            // Casting root to FrameLayout throws ClassCastException if the layout's top element is
            // another type.
            return new ItemStory3SegmentLoadingBinding((FrameLayout) root, progressBar, retryView);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
