/*
 * Binds a FrameLayout-rooted item that has one required child, a create button. inflate builds the
 * tree unattached, adds it to the parent only on request, and hands it to bind. bind either finds
 * the button or throws, naming the missing resource.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.theme.button.AppStyleButton;

public final class ItemLiveRoomCreateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppStyleButton createButton;

    private ItemLiveRoomCreateBinding(@NonNull FrameLayout rootView, @NonNull AppStyleButton createButton) {
        this.rootView = rootView;
        this.createButton = createButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveRoomCreateBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the new root, not the parent. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(2131559193, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveRoomCreateBinding bind(@NonNull View rootView) {
        // Kept in a variable so the failure path below can name the id it looked for.
        int id = 2131363862;
        AppStyleButton createButton = ViewBindings.findChildViewById(rootView, id);
        if (createButton != null) {
            return new ItemLiveRoomCreateBinding((FrameLayout) rootView, createButton);
        }
        // Only reached when the button lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
