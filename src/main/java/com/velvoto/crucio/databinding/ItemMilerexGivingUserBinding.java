/*
 * Inflates item_milerex_giving_user and binds the avatar widget, badge list, description, name and
 * send button under a RelativeLayout root. The two-argument inflate searches for them in that
 * order and stops at the first that is absent, passing its resource name to Logger2.i and
 * returning null. The three-argument inflate builds on it to add the root to parent when asked,
 * and getAvatarView returns the avatarWidgetView field itself.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

/**
 * Binding for item_milerex_giving_user with five required children. All fields are final and are
 * set once in the private constructor.
 */
public final class ItemMilerexGivingUserBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AvatarWidgetView avatarWidgetView;

    @NonNull
    public final BadgesLayout badgeListView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final AppStyleButton sendButton;

    private ItemMilerexGivingUserBinding(@NonNull RelativeLayout rootView,
                                          @NonNull AvatarWidgetView avatarWidgetView,
                                          @NonNull BadgesLayout badgeListView,
                                          @NonNull TextView descView,
                                          @NonNull TextView nameView,
                                          @NonNull AppStyleButton sendButton) {
        this.rootView = rootView;
        this.avatarWidgetView = avatarWidgetView;
        this.badgeListView = badgeListView;
        this.descView = descView;
        this.nameView = nameView;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemMilerexGivingUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent only supplies layout params here; the root stays detached.
        View root = inflater.inflate(R.layout.item_milerex_giving_user, parent, false);

        int id;
        // Breaking out of this block skips the constructor and lands on the error path with id set
        // to the failing lookup.
        missingId:
        {
            id = R.id.avatar_widget_view;
            AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(root, id);
            if (avatarWidgetView == null) {
                break missingId;
            }

            id = R.id.badge_list_view;
            BadgesLayout badgeListView = ViewBindings.findChildViewById(root, id);
            if (badgeListView == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.send_button;
            // sendButton is an AppStyleButton, so the layout must declare that class or a subclass
            // under send_button.
            AppStyleButton sendButton = ViewBindings.findChildViewById(root, id);
            if (sendButton == null) {
                break missingId;
            }

            // Reached only when all five views were found; the cast expects a RelativeLayout root.
            return new ItemMilerexGivingUserBinding((RelativeLayout) root, avatarWidgetView, badgeListView, descView,
                    nameView, sendButton);
        }
        // For example, if send_button is the only missing id, the four earlier lookups succeed,
        // the fifth breaks, and that id's full name is reported.
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    /**
     * parent must be non-null when attachToParent is true, because it is dereferenced for addView.
     */
    @NonNull
    public static ItemMilerexGivingUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemMilerexGivingUserBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // The root is appended after parent's current children and keeps the layout params it
            // got during inflation.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read avatarWidgetView under the name avatarView. */
    @NonNull
    public AvatarWidgetView getAvatarView() {
        return avatarWidgetView;
    }
}
