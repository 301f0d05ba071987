/*
 * Binds a LinearLayout row made of a title TextView and a SkyStateButton for chapter state. bind
 * looks up state_view and then title_view inside the given root and fills two final fields. On the
 * first failed lookup it reports the missing id and returns null. getStatusView returns stateView
 * under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeZalreViaDetailChaptersStateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SkyStateButton stateView;

    @NonNull
    public final TextView titleView;

    private IncludeZalreViaDetailChaptersStateBinding(@NonNull LinearLayout rootView,
            @NonNull SkyStateButton stateView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.stateView = stateView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * title_view is searched only below this root, so the same id in other layouts on the screen
     * does not collide. Within the subtree, the first match in child order wins.
     */
    public static IncludeZalreViaDetailChaptersStateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.state_view;
            SkyStateButton stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new IncludeZalreViaDetailChaptersStateBinding((LinearLayout) rootView, stateView, titleView);
        }
        // Reached only through a break, with id still holding the id whose lookup returned null.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read stateView, the serializing or finished state, under the name statusView. */
    @NonNull
    public SkyStateButton getStatusView() {
        return stateView;
    }
}
