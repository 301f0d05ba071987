/*
 * Inflates the item_dialog_comment layout and binds 18 ids found beneath its FrameLayout root,
 * keeping 17 of them as public final fields. The two-argument inflate does all the work. It looks
 * each id up in a fixed order inside a labeled block, leaves the block at the first miss and
 * reports that id, and otherwise passes every view to the private constructor. The three-argument
 * overload delegates to it and adds only the optional attach step. One include is stored as a
 * nested IncludeCommonLikeLayoutBinding rather than a view, and the getters after getRoot return
 * existing fields under other names, with two pairs of them sharing a field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.fresco.MultipleDraweeView;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class ItemDialogCommentBinding implements ViewBinding {
    /**
     * Returned by getRoot. Because inflate casts the inflated root to FrameLayout, the layout's
     * root element must be a FrameLayout or construction fails with a ClassCastException.
     */
    public final FrameLayout rootView;

    public final AudioPlayerButton audioPlayButton;

    public final AvatarWidgetView avatarWidgetView;

    public final BadgesLayout badgeListView;

    public final SkyStateButton commentExpandableContentView;

    public final ExpandableTextView commentExpandableLayout;

    public final AudioPlayerButton commentReplyAudioView;

    public final SimpleDraweeView commentReplyImageView;

    public final CardRelativeLayout commentReplyLayout;

    public final TextView commentReplyTextView;

    public final FansBadgeView fansBadgeView;

    public final SimpleDraweeView milerexBadgeView;

    /**
     * Holds a binding object, not a view: inflate finds the like_layout include as a plain View
     * and wraps it with IncludeCommonLikeLayoutBinding.bind, so the include's inner views are
     * reached through this object.
     */
    public final IncludeCommonLikeLayoutBinding likeBind;

    public final MultipleDraweeView multiImageView;

    public final SkyStateButton nameView;

    public final CardFrameLayout cardLayout;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final SkyStateButton commentDateView;

    // commentExpandableCollapseView is required by the layout but not kept as a field
    private ItemDialogCommentBinding(FrameLayout rootView, AudioPlayerButton audioPlayButton,
            AvatarWidgetView avatarWidgetView, BadgesLayout badgeListView, TextView commentExpandableCollapseView,
            SkyStateButton commentExpandableContentView, ExpandableTextView commentExpandableLayout,
            AudioPlayerButton commentReplyAudioView, SimpleDraweeView commentReplyImageView,
            CardRelativeLayout commentReplyLayout, TextView commentReplyTextView, FansBadgeView fansBadgeView,
            SimpleDraweeView milerexBadgeView, IncludeCommonLikeLayoutBinding likeBind, MultipleDraweeView multiImageView,
            SkyStateButton nameView, CardFrameLayout cardLayout, @NonNull SimpleDraweeView imageView,
            @NonNull SkyStateButton commentDateView) {
        // Assigns every argument as given with no checks. Nulls are kept out only because inflate
        // is the sole caller and reaches this constructor only after every lookup has found its
        // view.
        this.rootView = rootView;
        this.audioPlayButton = audioPlayButton;
        this.avatarWidgetView = avatarWidgetView;
        this.badgeListView = badgeListView;
        this.commentExpandableContentView = commentExpandableContentView;
        this.commentExpandableLayout = commentExpandableLayout;
        this.commentReplyAudioView = commentReplyAudioView;
        this.commentReplyImageView = commentReplyImageView;
        this.commentReplyLayout = commentReplyLayout;
        this.commentReplyTextView = commentReplyTextView;
        this.fansBadgeView = fansBadgeView;
        this.milerexBadgeView = milerexBadgeView;
        this.likeBind = likeBind;
        this.multiImageView = multiImageView;
        this.nameView = nameView;
        this.cardLayout = cardLayout;
        this.imageView = imageView;
        this.commentDateView = commentDateView;
    }

    /**
     * Inflates with attachToRoot false, so the returned root is the layout's own root rather than
     * viewGroup, while a non-null viewGroup still supplies its layout params. Every lookup goes
     * through ViewBindings.findChildViewById, which searches the root's children and their
     * descendants rather than matching the root itself.
     */
    public static ItemDialogCommentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_dialog_comment, viewGroup, false);

        // i is set to each id just before its lookup and is left unchanged on a miss. After a
        // break it therefore still names the view that was missing, and the error message below
        // depends on this order.
        int i = R.id.audio_play_button;
        // Any break jumps past the return to the error report. Control never falls off the end of
        // the block, because the block's last statement is the return.
        missingId:
        {
            AudioPlayerButton audioPlayerButton = (AudioPlayerButton) ViewBindings.findChildViewById(root, i);

            if (audioPlayerButton == null) {
                break missingId;
            }

            i = R.id.avatar_widget_view;
            AvatarWidgetView avatarWidgetView = (AvatarWidgetView) ViewBindings.findChildViewById(root, i);

            if (avatarWidgetView == null) {
                break missingId;
            }

            i = R.id.badge_list_view;
            BadgesLayout badgesLayout = (BadgesLayout) ViewBindings.findChildViewById(root, i);

            if (badgesLayout == null) {
                break missingId;
            }

            // A missing collapse view fails the whole inflate at this point, and none of the later
            // ids are looked up.
            i = R.id.comment_expandable_collapse;
            TextView textView = ((TextView) ViewBindings.findChildViewById(root, i));

            if (textView == null) {
                break missingId;
            }

            i = R.id.comment_expandable_content_view;
            SkyStateButton skyStateButton = (SkyStateButton) ViewBindings.findChildViewById(root, i);

            if (skyStateButton == null) {
                break missingId;
            }

            i = R.id.comment_expandable_layout;
            ExpandableTextView expandableTextView = (ExpandableTextView) ViewBindings.findChildViewById(root, i);

            if (expandableTextView == null) {
                break missingId;
            }

            // All four reply views (audio, image, layout and text) are required, so a layout
            // without the full reply area cannot be bound by this class.
            i = R.id.comment_reply_audio_view;
            AudioPlayerButton audioPlayerButton2 = (AudioPlayerButton) ViewBindings.findChildViewById(root, i);

            if (audioPlayerButton2 == null) {
                break missingId;
            }

            i = R.id.comment_reply_image_view;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(root, i);

            if (simpleDraweeView == null) {
                break missingId;
            }

            i = R.id.comment_reply_layout;
            CardRelativeLayout cardRelativeLayout = (CardRelativeLayout) ViewBindings.findChildViewById(root, i);

            if (cardRelativeLayout == null) {
                break missingId;
            }

            i = R.id.comment_reply_text_view;
            TextView textView2 = ((TextView) ViewBindings.findChildViewById(root, i));

            if (textView2 == null) {
                break missingId;
            }

            i = R.id.fans_badge_view;
            FansBadgeView fansBadgeView = (FansBadgeView) ViewBindings.findChildViewById(root, i);

            if (fansBadgeView == null) {
                break missingId;
            }

            i = R.id.milerex_badge_view;
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewBindings.findChildViewById(root, i);

            if (simpleDraweeView2 == null) {
                break missingId;
            }

            i = R.id.like_layout;
            // Fetched as a plain View because what gets stored is the include's own binding class,
            // not a single widget.
            View view = ViewBindings.findChildViewById(root, i);

            if (view == null) {
                break missingId;
            }

            // bind runs before the remaining lookups, so it is called even when a later id turns
            // out to be missing and the inflate then fails.
            IncludeCommonLikeLayoutBinding likeLayoutBinding = IncludeCommonLikeLayoutBinding.bind(view);

            i = R.id.multi_image_view;
            MultipleDraweeView multipleDraweeView = (MultipleDraweeView) ViewBindings.findChildViewById(root, i);

            if (multipleDraweeView == null) {
                break missingId;
            }

            i = R.id.name_view;
            SkyStateButton skyStateButton2 = (SkyStateButton) ViewBindings.findChildViewById(root, i);

            if (skyStateButton2 == null) {
                break missingId;
            }

            i = R.id.card_layout;
            // These last three lookups rely on the generic return type of findChildViewById
            // instead of an explicit cast. A view of the wrong type still fails, as a
            // ClassCastException at the assignment.
            CardFrameLayout cardLayout = ViewBindings.findChildViewById(root, i);
            if (cardLayout == null) {
                break missingId;
            }

            i = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(root, i);
            if (imageView == null) {
              break missingId;
            }

            i = R.id.comment_date_view;
            SkyStateButton commentDateView = ViewBindings.findChildViewById(root, i);
            if (commentDateView == null) {
              break missingId;
            }

            // The root is cast to FrameLayout only here, after all 18 lookups succeed. The
            // argument order must match the constructor's parameter order, including textView in
            // the slot for the collapse view that the constructor drops.
            return new ItemDialogCommentBinding((FrameLayout) root, audioPlayerButton, avatarWidgetView, badgesLayout, textView, skyStateButton, expandableTextView, audioPlayerButton2, simpleDraweeView, cardRelativeLayout, textView2, fansBadgeView, simpleDraweeView2, likeLayoutBinding, multipleDraweeView, skyStateButton2, cardLayout, imageView, commentDateView);
        }

        // Reached only through a break. getResourceName turns the id in i into a name of the form
        // package:type/entry, so a missing name view yields a message ending in id/name_view. The
        // return null gives this path a value if Logger2.throwNpe returns normally.
        Logger2.throwNpe("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Always inflates unattached first, then adds the root to viewGroup when asked. A true
     * attachToParent therefore needs a non-null viewGroup, and the root becomes viewGroup's last
     * child.
     */
    public static ItemDialogCommentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        ItemDialogCommentBinding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            viewGroup.addView(binding.getRoot());
        }
        return binding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Callers read likeBind under the name likeLayout. */
    public IncludeCommonLikeLayoutBinding getLikeLayout() {
        return likeBind;
    }

    /** Callers read audioPlayButton under the name audioPlayerButton. */
    public AudioPlayerButton getAudioPlayerButton() {
        return audioPlayButton;
    }

    /** Callers read avatarWidgetView under the name avatarWidget. */
    public AvatarWidgetView getAvatarWidget() {
        // Returns the same instance as getAvatarView, so the two names refer to one view.
        return avatarWidgetView;
    }

    /** Callers read badgeListView under the name badgesLayout. */
    public BadgesLayout getBadgesLayout() {
        return badgeListView;
    }

    /** Callers read multiImageView under the name imagesView. */
    @NonNull
    public MultipleDraweeView getImagesView() {
        return multiImageView;
    }

    /** Callers read commentExpandableLayout under the name contentTextView. */
    @NonNull
    public ExpandableTextView getContentTextView() {
        return commentExpandableLayout;
    }

    /** Callers read commentReplyLayout under the name replyLayout. */
    @NonNull
    public CardRelativeLayout getReplyLayout() {
        return commentReplyLayout;
    }

    /** Callers read commentReplyAudioView under the name replyAudioPlayerButton. */
    @NonNull
    public AudioPlayerButton getReplyAudioPlayerButton() {
        return commentReplyAudioView;
    }

    /** Callers read commentReplyImageView under the name replyImageView. */
    @NonNull
    public SimpleDraweeView getReplyImageView() {
        return commentReplyImageView;
    }

    /** Callers read commentReplyTextView under the name replyTextView. */
    @NonNull
    public TextView getReplyTextView() {
        return commentReplyTextView;
    }

    /** Callers read avatarWidgetView under the name avatarView. */
    @NonNull
    public AvatarWidgetView getAvatarView() {
        return avatarWidgetView;
    }

    /** Callers read commentExpandableLayout under the name contentText. */
    @NonNull
    public ExpandableTextView getContentText() {
        // Returns the same instance as getContentTextView.
        return commentExpandableLayout;
    }
}
