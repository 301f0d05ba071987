/*
 * Holds a FrameLayout section with title and description text views and a card container. bind
 * looks up the three by ID under the root and builds the binding, or throws naming the first
 * absent one. IncludeProfileHeader2Binding uses it for its second nested section.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class IncludeProfileHeaderLogoutBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final TextView logoutDescView;
    public final TextView logoutTitleView;
    public final CardFrameLayout profileContentLayout;

    private IncludeProfileHeaderLogoutBinding(FrameLayout rootView, TextView logoutDescView, TextView logoutTitleView, CardFrameLayout profileContentLayout) {
        this.rootLayout = rootView;
        this.logoutDescView = logoutDescView;
        this.logoutTitleView = logoutTitleView;
        this.profileContentLayout = profileContentLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * The order is logout_desc_view, logout_title_view, profile_content_layout. Both text views
     * are TextView, so only the IDs decide which field gets which view.
     */
    public static IncludeProfileHeaderLogoutBinding bind(View rootView) {
        int id = R.id.logout_desc_view;
        TextView logoutDescView = rootView.findViewById(id);
        if (logoutDescView != null) {
            id = R.id.logout_title_view;
            TextView logoutTitleView = rootView.findViewById(id);
            if (logoutTitleView != null) {
                id = R.id.profile_content_layout;
                // The login section also uses profile_content_layout, but this search is limited
                // to the view passed in. It therefore finds this section's own container, which
                // here must be a CardFrameLayout.
                CardFrameLayout profileContentLayout = rootView.findViewById(id);
                if (profileContentLayout != null) {
                    return new IncludeProfileHeaderLogoutBinding((FrameLayout) rootView, logoutDescView, logoutTitleView, profileContentLayout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
