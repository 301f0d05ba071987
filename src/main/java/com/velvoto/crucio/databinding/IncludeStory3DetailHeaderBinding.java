/*
 * Binds the story detail header, a ConstraintLayout root with nineteen required children, and
 * exposes eighteen of them as fields. bind looks the children up one id at a time in a fixed
 * order. The first fifteen lookups use nested ifs and the last four use early breaks. Both routes
 * end at the same log line, which passes the missing id's resource name to Logger2.i before bind
 * returns null. The Barrier must be present but is not kept. Six getters return existing fields
 * under other names, so a caller may reach the same view through a field and through a getter.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.crucio.ui.widget.EasterEggView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeStory3DetailHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * easter_egg_view is the last lookup in bind, so a layout that lacks only this view still runs
     * all eighteen earlier searches before returning null.
     */
    @NonNull
    public final EasterEggView easterEggView;

    public final TextView avatarListText;

    public final AvatarListLayout2 avatarListView;

    public final BadgesLayout badgeListView;

    public final SimpleDraweeView coverView;

    public final SkyStateButton milerexView;

    public final TextView interactionTypeView;

    public final SkyStateButton knTextView;

    public final LeaderBoardRankButton leaderBoardRankButton;

    public final SimpleDraweeView storyBadgeView;

    public final SkyStateButton storyClickCountView;

    public final SkyStateButton storyCommentView;

    public final SkyStateButton storyLikeCountView;

    public final TextView storyOriginalView;

    public final TextView storyTitleView;

    /**
     * authorView, linkButton and noticeView are the three lookups after storyTitleView, and each
     * is checked with its own early break.
     */
    @NonNull
    public final TextView authorView;

    @NonNull
    public final TextView linkButton;

    @NonNull
    public final TextView noticeView;

    /**
     * The parameters follow bind's lookup order exactly, including the Barrier, which is not
     * stored. Many parameters share a type (seven TextViews, five SkyStateButtons), so swapping
     * two arguments of the same type still compiles; the call in bind must be kept in step with
     * this list by hand.
     */
    private IncludeStory3DetailHeaderBinding(ConstraintLayout rootView, TextView avatarListText,
            AvatarListLayout2 avatarListView, BadgesLayout badgeListView, Barrier barrier,
            SimpleDraweeView coverView, SkyStateButton milerexView, TextView interactionTypeView,
            SkyStateButton knTextView, LeaderBoardRankButton leaderBoardRankButton,
            SimpleDraweeView storyBadgeView, SkyStateButton storyClickCountView,
            SkyStateButton storyCommentView, SkyStateButton storyLikeCountView,
            TextView storyOriginalView, TextView storyTitleView, @NonNull TextView authorView, @NonNull TextView linkButton, @NonNull TextView noticeView,
        @NonNull EasterEggView easterEggView) {
        // The fields are assigned in a different order from the parameters, with easterEggView
        // first. This has no effect, because each line is a plain store.
        this.rootView = rootView;
        this.easterEggView = easterEggView;
        this.avatarListText = avatarListText;
        this.avatarListView = avatarListView;
        this.badgeListView = badgeListView;
        this.coverView = coverView;
        this.milerexView = milerexView;
        this.interactionTypeView = interactionTypeView;
        this.knTextView = knTextView;
        this.leaderBoardRankButton = leaderBoardRankButton;
        this.storyBadgeView = storyBadgeView;
        this.storyClickCountView = storyClickCountView;
        this.storyCommentView = storyCommentView;
        this.storyLikeCountView = storyLikeCountView;
        this.storyOriginalView = storyOriginalView;
        this.storyTitleView = storyTitleView;
        this.authorView = authorView;
        this.linkButton = linkButton;
        this.noticeView = noticeView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Makes up to nineteen lookups. With every view present, all nineteen run and the root is cast
     * to ConstraintLayout. If the eleventh, story_click_count_view, is missing, id still holds its
     * value when control leaves the block, and the eight later ids are never searched.
     */
    public static IncludeStory3DetailHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avatar_list_text;
            TextView avatarListText = ViewBindings.findChildViewById(rootView, id);
            if (avatarListText != null) {
                id = R.id.avatar_list_view;
                AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
                if (avatarListView != null) {
                    id = R.id.badge_list_view;
                    BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
                    if (badgeListView != null) {
                        // The Barrier must be found for bind to succeed, even though the binding
                        // keeps no reference to it.
                        id = R.id.barrier;
                        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                        if (barrier != null) {
                            id = R.id.cover_view;
                            SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
                            if (coverView != null) {
                                id = R.id.milerex_view;
                                SkyStateButton milerexView = ViewBindings.findChildViewById(rootView, id);
                                if (milerexView != null) {
                                    id = R.id.interaction_type_view;
                                    TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
                                    if (interactionTypeView != null) {
                                        id = R.id.kn_text_view;
                                        SkyStateButton knTextView = ViewBindings.findChildViewById(rootView, id);
                                        if (knTextView != null) {
                                            id = R.id.leader_board_rank_button;
                                            LeaderBoardRankButton leaderBoardRankButton = ViewBindings.findChildViewById(rootView, id);
                                            if (leaderBoardRankButton != null) {
                                                id = R.id.story_badge_view;
                                                SimpleDraweeView storyBadgeView = ViewBindings.findChildViewById(rootView, id);
                                                if (storyBadgeView != null) {
                                                    id = R.id.story_click_count_view;
                                                    SkyStateButton storyClickCountView = ViewBindings.findChildViewById(rootView, id);
                                                    if (storyClickCountView != null) {
                                                        id = R.id.story_comment_view;
                                                        SkyStateButton storyCommentView = ViewBindings.findChildViewById(rootView, id);
                                                        if (storyCommentView != null) {
                                                            id = R.id.story_like_count_view;
                                                            SkyStateButton storyLikeCountView = ViewBindings.findChildViewById(rootView, id);
                                                            if (storyLikeCountView != null) {
                                                                id = R.id.story_original_view;
                                                                TextView storyOriginalView = ViewBindings.findChildViewById(rootView, id);
                                                                if (storyOriginalView != null) {
                                                                    id = R.id.story_title_view;
                                                                    TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (storyTitleView != null) {
                                                                        id = R.id.author_view;
                                                                        TextView authorView = ViewBindings.findChildViewById(rootView, id);
                                                                        // From here the checks become early exits: a null
                                                                        // leaves the labelled block straight away and
                                                                        // reaches the same log line as a failure in the
                                                                        // nested ifs above.
                                                                        if (authorView == null) {
                                                                          break missingId;
                                                                        }

                                                                        id = R.id.link_button;
                                                                        TextView linkButton = ViewBindings.findChildViewById(rootView, id);
                                                                        if (linkButton == null) {
                                                                          break missingId;
                                                                        }

                                                                        id = R.id.notice_view;
                                                                        TextView noticeView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (noticeView == null) {
                                                                          break missingId;
                                                                        }

                                                                        id = R.id.easter_egg_view;
                                                                        EasterEggView easterEggView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (easterEggView == null) {
                                                                          break missingId;
                                                                        }

                                                                        // Every lookup has passed at this point; the
                                                                        // ConstraintLayout cast of the root is the last
                                                                        // thing that can fail.
                                                                        return new IncludeStory3DetailHeaderBinding((ConstraintLayout) rootView, avatarListText, avatarListView, badgeListView, barrier, coverView, milerexView, interactionTypeView, knTextView, leaderBoardRankButton, storyBadgeView, storyClickCountView, storyCommentView, storyLikeCountView, storyOriginalView, storyTitleView, authorView, linkButton, noticeView,
                                                                            easterEggView);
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
            // Reached when any of the first fifteen checks fails; the last four checks leave
            // through their own breaks.
            break missingId;
        }
        // id holds whichever lookup failed, whichever exit path was taken, so the message names
        // the view that was actually missing.
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read storyTitleView under the name titleView. */
    public TextView getTitleView() {
        // Returns the final field itself, so this getter and storyTitleView always give the same
        // view.
        return storyTitleView;
    }

    /** Callers read storyLikeCountView under the name likeCountView. */
    public SkyStateButton getLikeCountView() {
        return storyLikeCountView;
    }

    /** Callers read storyClickCountView under the name clickCountView. */
    public SkyStateButton getClickCountView() {
        return storyClickCountView;
    }

    /** Callers read storyCommentView under the name commentCountView. */
    public SkyStateButton getCommentCountView() {
        return storyCommentView;
    }

    /** Callers read badgeListView under the name badgesView. */
    public BadgesLayout getBadgesView() {
        return badgeListView;
    }

    /** Callers read interactionTypeView under the name typeTagView. */
    @NonNull
    public TextView getTypeTagView() {
        // The @NonNull here reflects bind's guarantee; the interactionTypeView field itself
        // carries no annotation.
        return interactionTypeView;
    }
}
