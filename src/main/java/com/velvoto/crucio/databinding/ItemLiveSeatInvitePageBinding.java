/*
 * Binds a seat-invite item rooted in a ConstraintLayout to six typed children: an invite button,
 * an avatar image and widget, a name text, a span-capable content text and a state button. inflate
 * builds the tree unattached, optionally adds it to the parent, and hands it to bind. bind checks
 * each child in sequence and builds the holder only when all six are found, otherwise it throws
 * naming the first missing id.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemLiveSeatInvitePageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppStyleButton inviteButton;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final LiveAvatarWidgetView avatarWidget;

    @NonNull
    public final TextView nameText;

    /**
     * Declared as SimpleDraweeSpanTextView rather than TextView, so the view under this id must be
     * that class or the assignment in bind throws.
     */
    @NonNull
    public final SimpleDraweeSpanTextView contentText;

    @NonNull
    public final SkyStateButton stateButton;

    /**
     * Parameters appear in the same order as bind's lookups.
     */
    private ItemLiveSeatInvitePageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppStyleButton inviteButton, @NonNull SimpleDraweeView avatarImage,
            @NonNull LiveAvatarWidgetView avatarWidget, @NonNull TextView nameText,
            @NonNull SimpleDraweeSpanTextView contentText, @NonNull SkyStateButton stateButton) {
        this.rootView = rootView;
        this.inviteButton = inviteButton;
        this.avatarImage = avatarImage;
        this.avatarWidget = avatarWidget;
        this.nameText = nameText;
        this.contentText = contentText;
        this.stateButton = stateButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveSeatInvitePageBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the new root because attachToRoot is false. A null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(2131559196, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveSeatInvitePageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the failure path can report the child that
        // was not found. If the avatar widget is missing, id still holds the third value.
        int id = 2131361875;
        AppStyleButton inviteButton = ViewBindings.findChildViewById(rootView, id);
        if (inviteButton != null) {
            id = 2131362065;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                id = 2131362066;
                LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
                if (avatarWidget != null) {
                    id = 2131364073;
                    TextView nameText = ViewBindings.findChildViewById(rootView, id);
                    if (nameText != null) {
                        id = 2131364896;
                        SimpleDraweeSpanTextView contentText = ViewBindings.findChildViewById(rootView, id);
                        if (contentText != null) {
                            id = 2131365138;
                            SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
                            if (stateButton != null) {
                                // The root must be a ConstraintLayout for this cast to succeed.
                                return new ItemLiveSeatInvitePageBinding((ConstraintLayout) rootView, inviteButton, avatarImage, avatarWidget, nameText, contentText, stateButton);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, and builds the message from the resource name of the
        // id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
