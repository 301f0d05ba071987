/*
 * Handles clicks on the decoration entries of a profile decoration screen by opening the
 * decoration page for one category. Each branch reads the fragment's context and its page config
 * uuid, then calls ProfileDecorationPageFragment.Companion.start with a fixed category key: kind 0
 * uses avatar_widget, kind 1 uses info_card_widget, and any other kind uses app_theme.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationFragment;
import com.velvoto.crucio.feature.profile.decoration.page.ProfileDecorationPageFragment;

/**
 * Each button gets its own instance, and the kind set at construction fixes which category that
 * button opens.
 */
public final class ProfileDecorationClickListener implements View.OnClickListener {
    public final byte kind;
    public final ProfileDecorationFragment fragment;

    public ProfileDecorationClickListener(ProfileDecorationFragment profileDecorationFragment, byte kind) {
        this.kind = kind;
        this.fragment = profileDecorationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte kind = this.kind;
        ProfileDecorationFragment profileDecorationFragment = this.fragment;
        switch (kind) {
            case 0:
                ProfileDecorationFragment.Companion companion = ProfileDecorationFragment.Companion;
                ProfileDecorationPageFragment.Companion companion2 = ProfileDecorationPageFragment.Companion;
                // requireContext throws when the fragment is not attached, so a click after
                // detaching fails here and no page is started.
                Context requireContext = profileDecorationFragment.requireContext();
                // getClass() here only checks for null and throws if the value is missing.
                requireContext.getClass();
                // Every branch passes the same uuid; only the category key differs between them.
                String str = profileDecorationFragment.getPageConfig().uuid;
                companion2.getClass();
                ProfileDecorationPageFragment.Companion.start(requireContext, "avatar_widget", str);
                return;
            case 1:
                ProfileDecorationFragment.Companion companion3 = ProfileDecorationFragment.Companion;
                ProfileDecorationPageFragment.Companion companion4 = ProfileDecorationPageFragment.Companion;
                Context requireContext2 = profileDecorationFragment.requireContext();
                requireContext2.getClass();
                String str2 = profileDecorationFragment.getPageConfig().uuid;
                companion4.getClass();
                ProfileDecorationPageFragment.Companion.start(requireContext2, "info_card_widget", str2);
                return;
            // The default branch catches every kind other than 0 and 1, so unexpected kinds also
            // open app_theme.
            default:
                ProfileDecorationFragment.Companion companion5 = ProfileDecorationFragment.Companion;
                ProfileDecorationPageFragment.Companion companion6 = ProfileDecorationPageFragment.Companion;
                Context requireContext3 = profileDecorationFragment.requireContext();
                requireContext3.getClass();
                String str3 = profileDecorationFragment.getPageConfig().uuid;
                companion6.getClass();
                ProfileDecorationPageFragment.Companion.start(requireContext3, "app_theme", str3);
                return;
        }
    }
}
