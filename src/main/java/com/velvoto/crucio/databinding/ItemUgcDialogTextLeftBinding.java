/*
 * Keeps the views of a left-side text entry under a RelativeLayout root. dialogText carries the
 * entry's text beside dialogName, dialogAvatar, the dialogEditor icon, the dialogContainer layout
 * and the author row of authorLayout, authorImage and authorText. Its fields match
 * ItemUgcDialogTextRightBinding exactly. The image variants hold a SimpleDraweeView dialogImage in
 * place of this TextView. getRoot returns the root as a RelativeLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemUgcDialogTextLeftBinding implements ViewBinding {
    /**
     * Exposed only by getRoot and distinct from the dialogContainer field, although both share a
     * type.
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
    public final TextView dialogName;

    @NonNull
    public final TextView dialogText;

    /**
     * Private. Each of the nine arguments is stored unchanged in its field.
     */
    private ItemUgcDialogTextLeftBinding(@NonNull RelativeLayout rootView,
                                         @NonNull SimpleDraweeView authorImage,
                                         @NonNull LinearLayout authorLayout,
                                         @NonNull TextView authorText,
                                         @NonNull SimpleDraweeView dialogAvatar,
                                         @NonNull RelativeLayout dialogContainer,
                                         @NonNull ImageView dialogEditor,
                                         @NonNull TextView dialogName,
                                         @NonNull TextView dialogText) {
        this.rootView = rootView;
        this.authorImage = authorImage;
        this.authorLayout = authorLayout;
        this.authorText = authorText;
        this.dialogAvatar = dialogAvatar;
        this.dialogContainer = dialogContainer;
        this.dialogEditor = dialogEditor;
        this.dialogName = dialogName;
        this.dialogText = dialogText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
