/*
 * Handles clicks on the profile page's entrance buttons; a byte tag fixed at construction chooses
 * which screen to open. Every branch reaches the host fragment through the binder's entrance
 * callback, cast to the profile fragment's SvipCallback type. Each branch then uses that
 * fragment's context to start an activity, a hosted fragment or an in-app web page. Some branches
 * require the logged-in flag and others require a non-empty user id. When either check fails, the
 * branch sends the user to the landing screen instead.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.cards.self.SelfCardTabFragment;
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity;
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeEntranceButtonBinder;
import com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel;
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment;
import com.velvoto.crucio.feature.role.card.SelfRoleCardPageFragment;
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment;
import com.velvoto.crucio.feature.storylist.like.StoryLikePageFragment;
import com.velvoto.crucio.feature.storylist.like.StoryLikePageViewModel;
import com.velvoto.crucio.feature.web.WebViewActivity;

public final class ProfileMeEntranceClickListener implements View.OnClickListener {
    /**
     * Tags 0 to 8 have their own cases, and any other value takes the default branch.
     */
    public final byte type;
    /**
     * The callback is read from the binder on every click rather than cached, so a callback
     * replaced on the binder takes effect on the next click.
     */
    public final ProfileMeEntranceButtonBinder binder;

    public ProfileMeEntranceClickListener(ProfileMeEntranceButtonBinder profileMeEntranceButtonBinder, byte type) {
        this.type = type;
        this.binder = profileMeEntranceButtonBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.type;
        ProfileMeEntranceButtonBinder profileMeEntranceButtonBinder = this.binder;
        switch (type) {
            case 0:
                // Each branch assumes that the binder's callback is a SvipCallback; a callback of
                // another type throws ClassCastException here.
                ProfileMeFragment.SvipCallback svipListener = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                // The getClass calls in this and the other branches act only as null checks, so a
                // null callback or context throws before any navigation starts.
                svipListener.getClass();
                SelfCardTabFragment.Companion companion = SelfCardTabFragment.Companion;
                // requireContext throws when the fragment is not attached, so a click is expected
                // only while the fragment is attached.
                Context requireContext = svipListener.fragment.requireContext();
                requireContext.getClass();
                companion.getClass();
                // The card tab screen starts with no extra argument.
                SelfCardTabFragment.Companion.start(requireContext, null);
                return;
            case 1:
                ProfileMeFragment.SvipCallback svipListener2 = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                svipListener2.getClass();
                PreferencesSettingFragment.Companion companion2 = PreferencesSettingFragment.Companion;
                Context requireContext2 = svipListener2.fragment.requireContext();
                requireContext2.getClass();
                companion2.getClass();
                // The preferences screen is hosted through the generic fragment launcher, with
                // default activity arguments and no fragment arguments.
                FragmentLauncher.start(FragmentLauncher.INSTANCE, requireContext2, PreferencesSettingFragment.class.getName(), BaseActivity.Companion.createDefaultArgs(), null);
                return;
            case 2:
                ProfileMeFragment.SvipCallback svipListener3 = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                svipListener3.getClass();
                WebViewActivity.Companion companion3 = WebViewActivity.Companion;
                Context requireContext3 = svipListener3.fragment.requireContext();
                DomainConfig.instance.getClass();
                ApiUrl.INSTANCE.getClass();
                // Opens a fixed path on the HTTPS API host in the in-app web view; this branch
                // does not check login state.
                WebViewActivity.start(requireContext3, ApiUrl.toHttpsUrl("/v11/ugc/contribute/index"), true);
                return;
            case 3:
                ProfileMeFragment.SvipCallback svipListener4 = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                svipListener4.getClass();
                DecorationStoreActivity.Companion companion4 = DecorationStoreActivity.Companion;
                Context requireContext4 = svipListener4.fragment.requireContext();
                requireContext4.getClass();
                companion4.getClass();
                // The decoration store starts with a null extra argument.
                DecorationStoreActivity.Companion.start(requireContext4, null);
                return;
            case 4:
                ProfileMeFragment.SvipCallback svipListener5 = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                svipListener5.getClass();
                SelfMilerexPageFragment.Companion companion5 = SelfMilerexPageFragment.Companion;
                Context requireContext5 = svipListener5.fragment.requireContext();
                requireContext5.getClass();
                companion5.getClass();
                // Tag 4 starts its page from the context alone, with no login check.
                SelfMilerexPageFragment.Companion.launch(requireContext5);
                return;
            case 5:
                ProfileMeFragment.SvipCallback svipListener6 = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                svipListener6.getClass();
                SelfRoleCardPageFragment.Companion companion6 = SelfRoleCardPageFragment.Companion;
                Context requireContext6 = svipListener6.fragment.requireContext();
                requireContext6.getClass();
                companion6.getClass();
                // Tag 5 depends on the logged-in flag: an account that is logged in gets the role
                // card page hosted with night theme activity arguments.
                if (AuthStore.Companion.getAccount().isLoggedIn()) {
                    FragmentLauncher.start(FragmentLauncher.INSTANCE, requireContext6, SelfRoleCardPageFragment.class.getName(), BaseActivity.Companion.createNightThemeArgs(), null);
                    return;
                } else {
                    LandingActivity.landingLauncher.launch(requireContext6);
                    return;
                }
            case 6:
                ProfileMeFragment.SvipCallback svipListener7 = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                svipListener7.getClass();
                AiGalleryFragment.Companion companion7 = AiGalleryFragment.Companion;
                Context requireContext7 = svipListener7.fragment.requireContext();
                requireContext7.getClass();
                companion7.getClass();
                // Tag 6 opens the gallery from the context alone, with no login check.
                AiGalleryFragment.Companion.start(requireContext7);
                return;
            case 7:
                ProfileMeFragment.SvipCallback svipListener8 = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                svipListener8.getClass();
                StoryLikePageFragment.Companion companion8 = StoryLikePageFragment.Companion;
                Context requireContext8 = svipListener8.fragment.requireContext();
                requireContext8.getClass();
                companion8.getClass();
                String userId = AuthStore.Companion.getAccount().getUserId();
                // Tags 7 and 8 check the stored user id rather than the logged-in flag. A null or
                // empty id goes to the landing screen; otherwise the id is passed to the page.
                if (userId == null || userId.length() == 0) {
                    LandingActivity.landingLauncher.launch(requireContext8);
                    return;
                } else {
                    // Tag 7 uses grey theme activity arguments, while tag 8 uses default ones;
                    // apart from the fragment class, this is the only difference between the two
                    // branches.
                    Bundle activityArgs = BaseActivity.Companion.createGreyThemeArgs();
                    StoryLikePageViewModel.Companion.getClass();
                    Bundle fragmentArgs = new Bundle();
                    // Tag 8 stores the id under the same bundle_uuid key.
                    fragmentArgs.putString("bundle_uuid", userId);
                    FragmentLauncher.start(FragmentLauncher.INSTANCE, requireContext8, StoryLikePageFragment.class.getName(), activityArgs, fragmentArgs);
                    return;
                }
            case 8:
                ProfileMeFragment.SvipCallback svipListener9 = (ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback();
                svipListener9.getClass();
                SelfMoment2Fragment.Companion companion9 = SelfMoment2Fragment.Companion;
                Context requireContext9 = svipListener9.fragment.requireContext();
                requireContext9.getClass();
                companion9.getClass();
                String userId2 = AuthStore.Companion.getAccount().getUserId();
                if (userId2 == null || userId2.length() == 0) {
                    LandingActivity.landingLauncher.launch(requireContext9);
                    return;
                } else {
                    Bundle activityArgs2 = BaseActivity.Companion.createDefaultArgs();
                    ProfileMomentViewModel.Companion.getClass();
                    Bundle fragmentArgs2 = new Bundle();
                    fragmentArgs2.putString("bundle_uuid", userId2);
                    // The activity arguments and the fragment arguments are separate bundles: the
                    // first is for the host activity and the second carries the user id to the
                    // fragment.
                    FragmentLauncher.start(FragmentLauncher.INSTANCE, requireContext9, SelfMoment2Fragment.class.getName(), activityArgs2, fragmentArgs2);
                    return;
                }
            default:
                // The default branch reads the fragment field directly, without separate null
                // checks, and requires the logged-in flag before it opens a fixed web path.
                Fragment fragment = ((ProfileMeFragment.SvipCallback) profileMeEntranceButtonBinder.getEntranceButtonCallback()).fragment;
                if (!AuthStore.Companion.getAccount().isLoggedIn()) {
                    LandingActivity.landingLauncher.launch(fragment.requireContext());
                    return;
                } else {
                    WebViewActivity.Companion companion10 = WebViewActivity.Companion;
                    Context requireContext10 = fragment.requireContext();
                    DomainConfig.instance.getClass();
                    ApiUrl.INSTANCE.getClass();
                    WebViewActivity.start(requireContext10, ApiUrl.toHttpsUrl("/v2/wallet"), true);
                    return;
                }
        }
    }
}
