/*
 * Holds the views of a right-side image entry under a RelativeLayout root. These are the
 * dialogImage picture, dialogAvatar, dialogName, dialogEditor, the dialogContainer layout and the
 * author row of authorLayout, authorImage and authorText. The fields are the same, by name and
 * type, as in ItemUgcDialogImageLeftBinding. The private constructor fills each one once, and
 * getRoot hands back the root without a cast.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemUgcDialogImageRightBinding implements ViewBinding {
    /**
     * Reached only through getRoot. dialogContainer is a separate RelativeLayout, so changes to
     * one do not apply to the other.
     */
    @NonNull
    private final RelativeLayout rootView;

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
    public final SimpleDraweeView dialogImage;

    @NonNull
    public final TextView dialogName;

    /**
     * Stores the nine arguments, root first, exactly as passed; nothing checks them at runtime.
     */
    private ItemUgcDialogImageRightBinding(@NonNull RelativeLayout rootView,
                                           @NonNull SimpleDraweeView authorImage,
                                           @NonNull LinearLayout authorLayout,
                                           @NonNull TextView authorText,
                                           @NonNull SimpleDraweeView dialogAvatar,
                                           @NonNull RelativeLayout dialogContainer,
                                           @NonNull ImageView dialogEditor,
                                           @NonNull SimpleDraweeView dialogImage,
                                           @NonNull TextView dialogName) {
        this.rootView = rootView;
        this.authorImage = authorImage;
        this.authorLayout = authorLayout;
        this.authorText = authorText;
        this.dialogAvatar = dialogAvatar;
        this.dialogContainer = dialogContainer;
        this.dialogEditor = dialogEditor;
        this.dialogImage = dialogImage;
        this.dialogName = dialogName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
