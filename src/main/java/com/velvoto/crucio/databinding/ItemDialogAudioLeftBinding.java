/*
 * Inflates the left-side audio message row and binds its play button, avatar, comment-count
 * button, icon image and name text under a RelativeLayout root. inflate resolves the five children
 * in a fixed order; on the first absent id, it logs that id's resource name and returns null
 * instead of a binding. The getters that follow rename fields for callers: audioPlayButton,
 * dialogCommentCountButton and imageView each have two aliases, and nameView has one.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ItemDialogAudioLeftBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AudioPlayerButton audioPlayButton;

    @NonNull
    public final SimpleDraweeView avatarView;

    /**
     * Found under the dialog_comment_count id; the field name adds the Button suffix.
     */
    @NonNull
    public final SkyStateThemeButton dialogCommentCountButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView nameView;

    private ItemDialogAudioLeftBinding(@NonNull RelativeLayout rootView,
            @NonNull AudioPlayerButton audioPlayButton, @NonNull SimpleDraweeView avatarView,
            @NonNull SkyStateThemeButton dialogCommentCountButton, @NonNull ImageView imageView,
            @NonNull TextView nameView) {
        this.rootView = rootView;
        this.audioPlayButton = audioPlayButton;
        this.avatarView = avatarView;
        this.dialogCommentCountButton = dialogCommentCountButton;
        this.imageView = imageView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemDialogAudioLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Parent supplies layout params only; this class has no overload that attaches the root.
        View rootView = inflater.inflate(R.layout.item_dialog_audio_left, parent, false);
        int id;
        // Lookups go audio play button, avatar, comment count, image, name. The first null leaves
        // the block with id set to that view, so a layout lacking both image_view and name_view
        // logs only image_view.
        missingId: {
            id = R.id.audio_play_button;
            AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayButton == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.dialog_comment_count;
            SkyStateThemeButton dialogCommentCountButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogCommentCountButton == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // Reached once all five lookups succeed; the cast needs a RelativeLayout root.
            return new ItemDialogAudioLeftBinding((RelativeLayout) rootView, audioPlayButton,
                    avatarView, dialogCommentCountButton, imageView, nameView);
        }
        // Runs only after a break; getResourceName gives the package:type/name form of the missing
        // id for the log text.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.log("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read dialogCommentCountButton under the name commentCountView. */
    @NonNull
    public SkyStateThemeButton getCommentCountView() {
        return dialogCommentCountButton;
    }

    /** Callers read audioPlayButton under the name audioButton. */
    @NonNull
    public AudioPlayerButton getAudioButton() {
        return audioPlayButton;
    }

    /** Callers read imageView under the name iconView. */
    @NonNull
    public ImageView getIconView() {
        return imageView;
    }

    /** Callers read imageView under the name audioIconView. */
    @NonNull
    public ImageView getAudioIconView() {
        // iconView and audioIconView are the same ImageView, so changes made through either name
        // affect one view.
        return imageView;
    }

    /** Callers read dialogCommentCountButton under the name badgeButton. */
    @NonNull
    public SkyStateThemeButton getBadgeButton() {
        return dialogCommentCountButton;
    }

    /** Callers read nameView under the name textView. */
    @NonNull
    public TextView getTextView() {
        return nameView;
    }

    /** Callers read audioPlayButton under the name audioPlayerButton. */
    @NonNull
    public AudioPlayerButton getAudioPlayerButton() {
        return audioPlayButton;
    }
}
