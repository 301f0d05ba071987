/*
 * Gives typed access to a red-packet header layout whose root is a FrameLayout holding ten child
 * views: avatar, name, money and description views, a self-prefixed set of avatar, name and money
 * views with their own FrameLayout, and a share button. The static bind method looks each child up
 * by resource ID in a fixed order. Only when all ten are found does it pass them, with the cast
 * root, to the private constructor. If any lookup fails, bind stops at the first missing ID, logs
 * that ID's resource name and returns null, so callers must check the result before use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class LayoutRedPacketHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView moneyView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView redPacketDescView;

    @NonNull
    public final SimpleDraweeView selfAvatarView;

    /**
     * A container distinct from rootView. bind finds it, and the self-prefixed views, each by a
     * separate lookup starting from rootView, not from inside this layout.
     */
    @NonNull
    public final FrameLayout selfLayout;

    @NonNull
    public final TextView selfMoneyView;

    @NonNull
    public final TextView selfNameView;

    /**
     * Found under R.id.share_view, not a share_button ID, so renaming that ID in the layout has to
     * be matched in bind.
     */
    @NonNull
    public final SkyStateButton shareButton;

    private LayoutRedPacketHeaderBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView avatarView,
                                         @NonNull TextView descView, @NonNull TextView moneyView,
                                         @NonNull TextView nameView, @NonNull TextView redPacketDescView,
                                         @NonNull SimpleDraweeView selfAvatarView,
                                         @NonNull FrameLayout selfLayout, @NonNull TextView selfMoneyView,
                                         @NonNull TextView selfNameView, @NonNull SkyStateButton shareButton) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.descView = descView;
        this.moneyView = moneyView;
        this.nameView = nameView;
        this.redPacketDescView = redPacketDescView;
        this.selfAvatarView = selfAvatarView;
        this.selfLayout = selfLayout;
        this.selfMoneyView = selfMoneyView;
        this.selfNameView = selfNameView;
        this.shareButton = shareButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Expects rootView to be the FrameLayout at the top of this layout.
     * ViewBindings.findChildViewById searches the views below the root, not the root itself.
     */
    public static LayoutRedPacketHeaderBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor and
        // falls through to the error path below. The checks run top to bottom: if avatar_view is
        // present but desc_view is absent, the log names desc_view even when later views are also
        // absent.
        missingId: {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.money_view;
            TextView moneyView = ViewBindings.findChildViewById(rootView, id);
            if (moneyView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.red_packet_desc_view;
            TextView redPacketDescView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketDescView == null) {
                break missingId;
            }

            id = R.id.self_avatar_view;
            SimpleDraweeView selfAvatarView = ViewBindings.findChildViewById(rootView, id);
            if (selfAvatarView == null) {
                break missingId;
            }

            id = R.id.self_layout;
            FrameLayout selfLayout = ViewBindings.findChildViewById(rootView, id);
            if (selfLayout == null) {
                break missingId;
            }

            id = R.id.self_money_view;
            TextView selfMoneyView = ViewBindings.findChildViewById(rootView, id);
            if (selfMoneyView == null) {
                break missingId;
            }

            id = R.id.self_name_view;
            TextView selfNameView = ViewBindings.findChildViewById(rootView, id);
            if (selfNameView == null) {
                break missingId;
            }

            id = R.id.share_view;
            SkyStateButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a FrameLayout, because the
            // root field is typed as one.
            return new LayoutRedPacketHeaderBinding((FrameLayout) rootView, avatarView, descView, moneyView,
                    nameView, redPacketDescView, selfAvatarView, selfLayout, selfMoneyView, selfNameView,
                    shareButton);
        }
        // getResourceName turns the int ID into its package:type/entry name for the message, and
        // it throws Resources.NotFoundException if no resource has that ID.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Returning null, not throwing, is how this method signals failure to its callers.
        return null;
    }
}
