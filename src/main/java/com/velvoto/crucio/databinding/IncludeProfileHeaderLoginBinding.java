/*
 * Collects seventeen child views of a FrameLayout profile section: the avatar; follow, follower
 * and total click counts; gender and location; the user name and signature texts; two badge lists
 * and a badge wall; an invite code view; follow and send-message buttons; and the layouts that
 * group them. bind looks up each view by ID in a fixed order and passes them all to the private
 * constructor at once, so an instance exists only when every view was found.
 * IncludeProfileHeader2Binding calls bind on this section's root, so the searches stay inside that
 * root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.crucio.view.widget.AvatarWidgetView;
import com.velvoto.crucio.view.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;
import com.velvoto.crucio.view.widget.follow.FollowButtonV5;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class IncludeProfileHeaderLoginBinding implements ViewBinding {
    /**
     * The section root returned by getRoot. It is not looked up by ID; it is the view passed to
     * bind, cast to FrameLayout.
     */
    private final FrameLayout rootLayout;
    public final AvatarWidgetView avatarWidgetView;
    /**
     * followCountView, followerCountView and totalClickCountView are all AppCompatTextView, so
     * bind's type check cannot tell them apart. Only their IDs keep them from being swapped.
     */
    public final AppCompatTextView followCountView;
    public final AppCompatTextView followerCountView;
    public final SkyStateImageView genderView;
    /**
     * locationView and profileUserBadgeWall are both SkyStateButton, so only their IDs decide
     * which field receives which view.
     */
    public final SkyStateButton locationView;
    public final CardConstraintLayout profileContentLayout;
    public final LinearLayout profileCountLayout;
    public final FollowButtonV5 profileFollowView;
    public final SkyStateButton profileUserBadgeWall;
    /**
     * profileUserIconBadgeListView and profileUserNameIdBadgeListView share the class BadgesLayout
     * and differ only by ID. If the layout exchanged those two IDs, the fields would swap with no
     * error at bind time.
     */
    public final BadgesLayout profileUserIconBadgeListView;
    public final CyveNia profileUserInviteCodeView;
    public final BadgesLayout profileUserNameIdBadgeListView;
    public final BadgeTextLayout profileUserNameLayout;
    public final TextView profileUserNameView;
    public final TextView profileUserSignatureView;
    public final AppStyleButton sendMessageView;
    public final AppCompatTextView totalClickCountView;

    /**
     * Takes the root first, then the views in the same order as the fields and bind's lookups.
     * Several parameters share a type, so a reordered call would still compile yet fill the wrong
     * fields.
     */
    private IncludeProfileHeaderLoginBinding(FrameLayout rootView, AvatarWidgetView avatarWidgetView, AppCompatTextView followCountView, AppCompatTextView followerCountView, SkyStateImageView genderView, SkyStateButton locationView, CardConstraintLayout profileContentLayout, LinearLayout profileCountLayout, FollowButtonV5 profileFollowView, SkyStateButton profileUserBadgeWall, BadgesLayout profileUserIconBadgeListView, CyveNia profileUserInviteCodeView, BadgesLayout profileUserNameIdBadgeListView, BadgeTextLayout profileUserNameLayout, TextView profileUserNameView, TextView profileUserSignatureView, AppStyleButton sendMessageView, AppCompatTextView totalClickCountView) {
        this.rootLayout = rootView;
        this.avatarWidgetView = avatarWidgetView;
        this.followCountView = followCountView;
        this.followerCountView = followerCountView;
        this.genderView = genderView;
        this.locationView = locationView;
        this.profileContentLayout = profileContentLayout;
        this.profileCountLayout = profileCountLayout;
        this.profileFollowView = profileFollowView;
        this.profileUserBadgeWall = profileUserBadgeWall;
        this.profileUserIconBadgeListView = profileUserIconBadgeListView;
        this.profileUserInviteCodeView = profileUserInviteCodeView;
        this.profileUserNameIdBadgeListView = profileUserNameIdBadgeListView;
        this.profileUserNameLayout = profileUserNameLayout;
        this.profileUserNameView = profileUserNameView;
        this.profileUserSignatureView = profileUserSignatureView;
        this.sendMessageView = sendMessageView;
        this.totalClickCountView = totalClickCountView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Seventeen lookups nest one inside another, and each null check guards all the later ones. At
     * most one missing view is reported per call: the first in order. With avatar_widget_view
     * present but follow_count_view missing, id ends as R.id.follow_count_view and none of the
     * fifteen later IDs is searched.
     */
    public static IncludeProfileHeaderLoginBinding bind(View rootView) {
        int id = R.id.avatar_widget_view;
        AvatarWidgetView avatarWidgetView = rootView.findViewById(id);
        if (avatarWidgetView != null) {
            id = R.id.follow_count_view;
            AppCompatTextView followCountView = rootView.findViewById(id);
            if (followCountView != null) {
                id = R.id.follower_count_view;
                AppCompatTextView followerCountView = rootView.findViewById(id);
                if (followerCountView != null) {
                    id = R.id.gender_view;
                    // A view found under gender_view that is not a SkyStateImageView throws
                    // ClassCastException at this assignment, not the missing-view
                    // NullPointerException.
                    SkyStateImageView genderView = rootView.findViewById(id);
                    if (genderView != null) {
                        id = R.id.location_view;
                        SkyStateButton locationView = rootView.findViewById(id);
                        if (locationView != null) {
                            id = R.id.profile_content_layout;
                            CardConstraintLayout profileContentLayout = rootView.findViewById(id);
                            if (profileContentLayout != null) {
                                id = R.id.profile_count_layout;
                                LinearLayout profileCountLayout = rootView.findViewById(id);
                                if (profileCountLayout != null) {
                                    id = R.id.profile_follow_view;
                                    FollowButtonV5 profileFollowView = rootView.findViewById(id);
                                    if (profileFollowView != null) {
                                        id = R.id.profile_user_badge_wall;
                                        SkyStateButton profileUserBadgeWall = rootView.findViewById(id);
                                        if (profileUserBadgeWall != null) {
                                            id = R.id.profile_user_icon_badge_list_view;
                                            BadgesLayout profileUserIconBadgeListView = rootView.findViewById(id);
                                            if (profileUserIconBadgeListView != null) {
                                                id = R.id.profile_user_invite_code_view;
                                                CyveNia profileUserInviteCodeView = rootView.findViewById(id);
                                                if (profileUserInviteCodeView != null) {
                                                    id = R.id.profile_user_name_id_badge_list_view;
                                                    BadgesLayout profileUserNameIdBadgeListView = rootView.findViewById(id);
                                                    if (profileUserNameIdBadgeListView != null) {
                                                        id = R.id.profile_user_name_layout;
                                                        BadgeTextLayout profileUserNameLayout = rootView.findViewById(id);
                                                        if (profileUserNameLayout != null) {
                                                            id = R.id.profile_user_name_view;
                                                            TextView profileUserNameView = rootView.findViewById(id);
                                                            if (profileUserNameView != null) {
                                                                id = R.id.profile_user_signature_view;
                                                                TextView profileUserSignatureView = rootView.findViewById(id);
                                                                if (profileUserSignatureView != null) {
                                                                    id = R.id.send_message_view;
                                                                    AppStyleButton sendMessageView = rootView.findViewById(id);
                                                                    if (sendMessageView != null) {
                                                                        id = R.id.total_click_count_view;
                                                                        AppCompatTextView totalClickCountView = rootView.findViewById(id);
                                                                        if (totalClickCountView != null) {
                                                                            // Every argument is non-null by this point, so the
                                                                            // public fields of the result never hold null.
                                                                            return new IncludeProfileHeaderLoginBinding((FrameLayout) rootView, avatarWidgetView, followCountView, followerCountView, genderView, locationView, profileContentLayout, profileCountLayout, profileFollowView, profileUserBadgeWall, profileUserIconBadgeListView, profileUserInviteCodeView, profileUserNameIdBadgeListView, profileUserNameLayout, profileUserNameView, profileUserSignatureView, sendMessageView, totalClickCountView);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed check. id holds the ID whose lookup returned null, and
        // getResourceName expands it to the package, type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
