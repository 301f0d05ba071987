/*
 * Holds references to a right-side audio entry's views under a RelativeLayout root. These are
 * audioPlayButton, dialogAvatar and dialogName, an author row made of authorLayout, authorImage
 * and authorText, dialogEditor and the dialogContainer layout. The set of fields is the same as in
 * ItemUgcDialogAudioLeftBinding, but the two classes share no type beyond ViewBinding. Each view
 * is assigned once by the private constructor, and getRoot gives back the root typed as
 * RelativeLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.media.widget.audioplayer.AudioPlayerButton;

public final class ItemUgcDialogAudioRightBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is a distinct field from dialogContainer, even though both are
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AudioPlayerButton audioPlayButton;

    @NonNull
    public final SimpleDraweeView authorImage;

    @NonNull
    public final LinearLayout authorLayout;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final SimpleDraweeView dialogAvatar;

    @NonNull
    public final RelativeLayout dialogContainer;

    @NonNull
    public final ImageView dialogEditor;

    @NonNull
    public final TextView dialogName;

    /**
     * Only reachable from inside this class. It stores all nine arguments as given, with no null
     * checks.
     */
    private ItemUgcDialogAudioRightBinding(@NonNull RelativeLayout rootView,
                                           @NonNull AudioPlayerButton audioPlayButton,
                                           @NonNull SimpleDraweeView authorImage,
                                           @NonNull LinearLayout authorLayout,
                                           @NonNull TextView authorText,
                                           @NonNull SimpleDraweeView dialogAvatar,
                                           @NonNull RelativeLayout dialogContainer,
                                           @NonNull ImageView dialogEditor,
                                           @NonNull TextView dialogName) {
        this.rootView = rootView;
        this.audioPlayButton = audioPlayButton;
        this.authorImage = authorImage;
        this.authorLayout = authorLayout;
        this.authorText = authorText;
        this.dialogAvatar = dialogAvatar;
        this.dialogContainer = dialogContainer;
        this.dialogEditor = dialogEditor;
        this.dialogName = dialogName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
