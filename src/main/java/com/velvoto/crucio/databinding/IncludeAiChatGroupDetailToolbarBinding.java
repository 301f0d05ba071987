/*
 * Holds typed references to the eleven child views of a ConstraintLayout-rooted toolbar: three
 * SimpleDraweeView avatars, a SkyStateButton count, two AppCompatImageView buttons, four plain
 * Views and a TextView. bind finds them by id in a fixed order. It either builds the binding or,
 * at the first miss, passes that id's resource name to Logger2.error and returns null. The five
 * getters are further names for fields already held and do no lookup.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeAiChatGroupDetailToolbarBinding implements ViewBinding {
    public final SimpleDraweeView avatar1View;
    public final SimpleDraweeView avatar2View;
    public final SimpleDraweeView avatar3View;
    public final SkyStateButton chatGroupCountView;
    public final AppCompatImageView closeView;
    public final AppCompatImageView moreView;
    /**
     * The view given to bind. Only its children are searched, so the root itself is never matched
     * by any of the ids.
     */
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final View avatarView;

    @NonNull
    public final View settingView;

    @NonNull
    public final View shareView;

    @NonNull
    public final View titleView;

    /**
     * Only stores references, in the same order bind finds them. descriptionView comes last in the
     * parameter list, and avatarView, settingView, shareView and titleView are all plain View, so
     * a swapped argument in bind would compile without error.
     */
    private IncludeAiChatGroupDetailToolbarBinding(ConstraintLayout rootView, SimpleDraweeView avatar1View, SimpleDraweeView avatar2View, SimpleDraweeView avatar3View, SkyStateButton chatGroupCountView, AppCompatImageView closeView, AppCompatImageView moreView, @NonNull View avatarView, @NonNull View settingView, @NonNull View shareView, @NonNull View titleView, @NonNull TextView descriptionView) {
        this.rootView = rootView;
        this.descriptionView = descriptionView;
        this.avatar1View = avatar1View;
        this.avatar2View = avatar2View;
        this.avatar3View = avatar3View;
        this.chatGroupCountView = chatGroupCountView;
        this.closeView = closeView;
        this.moreView = moreView;
        this.avatarView = avatarView;
        this.settingView = settingView;
        this.shareView = shareView;
        this.titleView = titleView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The nested null checks make every id required. The first missing one ends the search, and
     * later ids are never looked up.
     */
    public static IncludeAiChatGroupDetailToolbarBinding bind(View view) {
        int id = R.id.avatar_1_view;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
        if (simpleDraweeView != null) {
            id = R.id.avatar_2_view;
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
            if (simpleDraweeView2 != null) {
                id = R.id.avatar_3_view;
                SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
                if (simpleDraweeView3 != null) {
                    id = R.id.chat_group_count_view;
                    SkyStateButton skyStateButton = (SkyStateButton) ViewBindings.findChildViewById(view, id);
                    if (skyStateButton != null) {
                        id = R.id.close_view;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (appCompatImageView != null) {
                            id = R.id.more_view;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (appCompatImageView2 != null) {
                                // The four plain View lookups need no cast, so a view of any type
                                // with these ids is accepted.
                                id = R.id.avatar_view;
                                View avatarView = ViewBindings.findChildViewById(view, id);
                                if (avatarView != null) {
                                    id = R.id.setting_view;
                                    View settingView = ViewBindings.findChildViewById(view, id);
                                    if (settingView != null) {
                                        id = R.id.share_view;
                                        View shareView = ViewBindings.findChildViewById(view, id);
                                        if (shareView != null) {
                                            id = R.id.title_view;
                                            View titleView = ViewBindings.findChildViewById(view, id);
                                            if (titleView != null) {
                                                id = R.id.description_view;
                                                // Cast to TextView; a view with this id of another
                                                // type throws ClassCastException here rather than
                                                // yielding null.
                                                TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (descriptionView != null) {
                                                    // Casting view to ConstraintLayout requires the
                                                    // bound root to be of that type.
                                                    return new IncludeAiChatGroupDetailToolbarBinding((ConstraintLayout) view, simpleDraweeView, simpleDraweeView2, simpleDraweeView3, skyStateButton, appCompatImageView, appCompatImageView2, avatarView, settingView, shareView, titleView, descriptionView);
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
        // id still holds the missing view's id. For example, with more_view absent, the last
        // assignment before the failed check was R.id.more_view, so that name is logged.
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        // Null is the only failure signal, so callers must check it before reading any field.
        return null;
    }

    /** Callers read closeView under the name backView. */
    @NonNull
    public AppCompatImageView getBackView() {
        // Same object as closeView; no extra lookup or state.
        return closeView;
    }

    /** Callers read chatGroupCountView under the name membersView. */
    @NonNull
    public SkyStateButton getMembersView() {
        return chatGroupCountView;
    }

    /** Callers read avatar1View under the name ivAvatarFirst. */
    @NonNull
    public SimpleDraweeView getIvAvatarFirst() {
        // avatar1View, avatar2View and avatar3View map in order to first, second and third, each
        // coming from its own lookup.
        return avatar1View;
    }

    /** Callers read avatar2View under the name ivAvatarSecond. */
    @NonNull
    public SimpleDraweeView getIvAvatarSecond() {
        return avatar2View;
    }

    /** Callers read avatar3View under the name ivAvatarThird. */
    @NonNull
    public SimpleDraweeView getIvAvatarThird() {
        return avatar3View;
    }
}
