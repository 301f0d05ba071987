/*
 * Binds a FrameLayout profile header made of a background image view and two nested sections, each
 * wrapped in its own binding class. bind finds the background and both section roots by ID, then
 * hands each section root to that section's own bind. One call therefore builds a whole tree of
 * bindings, and any missing view, at either level, ends it with a NullPointerException.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.ProfileV5DraweeView;

public final class IncludeProfileHeader2Binding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final ProfileV5DraweeView backgroundView;
    public final IncludeProfileHeaderLoginBinding profileHeaderLoginLayout;
    public final IncludeProfileHeaderLogoutBinding profileHeaderLogoutLayout;

    private IncludeProfileHeader2Binding(FrameLayout rootView, ProfileV5DraweeView backgroundView, IncludeProfileHeaderLoginBinding profileHeaderLoginLayout, IncludeProfileHeaderLogoutBinding profileHeaderLogoutLayout) {
        this.rootLayout = rootView;
        this.backgroundView = backgroundView;
        this.profileHeaderLoginLayout = profileHeaderLoginLayout;
        this.profileHeaderLogoutLayout = profileHeaderLogoutLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    public static IncludeProfileHeader2Binding bind(View rootView) {
        int id = R.id.background_view;
        ProfileV5DraweeView backgroundView = rootView.findViewById(id);
        if (backgroundView != null) {
            id = R.id.profile_header_login_layout;
            View profileHeaderLoginLayout = rootView.findViewById(id);
            if (profileHeaderLoginLayout != null) {
                // The child binding searches only within the login section's root, so an ID reused
                // in the logout section, such as profile_content_layout, does not clash. A view
                // missing inside this section makes the child's bind throw with the child's ID,
                // before the logout section is even looked up.
                IncludeProfileHeaderLoginBinding binding1 = IncludeProfileHeaderLoginBinding.bind(profileHeaderLoginLayout);
                // id is reassigned inside the call, so if the logout section is absent the error
                // below names it rather than the login section.
                View profileHeaderLogoutLayout = rootView.findViewById(id = R.id.profile_header_logout_layout);
                if (profileHeaderLogoutLayout != null) {
                    IncludeProfileHeaderLogoutBinding binding2 = IncludeProfileHeaderLogoutBinding.bind(profileHeaderLogoutLayout);
                    return new IncludeProfileHeader2Binding((FrameLayout) rootView, backgroundView, binding1, binding2);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
