/*
 * Binds a LinearLayout root with an AppCompatImageView and two AppStyleButtons, all three
 * required. bind looks up chapter_view, subscribe_view and text_view in that order. It returns
 * null after passing the first missing id's resource name to Logger2.i.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class IncludeStory3DetailBottombarBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView chapterView;

    public final AppStyleButton subscribeView;

    /**
     * Despite its name, text_view is bound as an AppStyleButton. A plain TextView under that id
     * would fail the cast at the assignment in bind.
     */
    public final AppStyleButton textView;

    private IncludeStory3DetailBottombarBinding(LinearLayout rootView,
            AppCompatImageView chapterView, AppStyleButton subscribeView, AppStyleButton textView) {
        this.rootView = rootView;
        this.chapterView = chapterView;
        this.subscribeView = subscribeView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeStory3DetailBottombarBinding bind(View rootView) {
        int id;
        missingId: {
            // chapter_view is checked first, so when several children are absent the message
            // always names it.
            id = R.id.chapter_view;
            AppCompatImageView chapterView = ViewBindings.findChildViewById(rootView, id);
            if (chapterView != null) {
                id = R.id.subscribe_view;
                AppStyleButton subscribeView = ViewBindings.findChildViewById(rootView, id);
                if (subscribeView != null) {
                    id = R.id.text_view;
                    AppStyleButton textView = ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        // All three children were found; the cast of the root to LinearLayout is
                        // the last step.
                        return new IncludeStory3DetailBottombarBinding((LinearLayout) rootView, chapterView, subscribeView, textView);
                    }
                }
            }
            break missingId;
        }
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
