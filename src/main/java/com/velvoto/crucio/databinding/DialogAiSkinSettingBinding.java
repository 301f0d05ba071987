/*
 * Wraps a settings layout under a LinearLayout root that holds one MaterialSwitch: bind finds the
 * switcher id, casts the root and builds the binding, or passes Logger2.i the id's resource name
 * and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogAiSkinSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialSwitch switcher;

    private DialogAiSkinSettingBinding(
            @NonNull LinearLayout root,
            @NonNull MaterialSwitch switcher
    ) {
        this.root = root;
        this.switcher = switcher;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiSkinSettingBinding bind(@NonNull View view) {
        int id = R.id.switcher;
        MaterialSwitch switcher = ViewBindings.findChildViewById(view, id);
        if (switcher != null) {
            // The LinearLayout cast runs only once the switch is found; a root of another class
            // throws ClassCastException.
            return new DialogAiSkinSettingBinding((LinearLayout) view, switcher);
        }

        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read switcher under the name allowSkinSwitch. */
    @NonNull
    public MaterialSwitch getAllowSkinSwitch() {
        // Returns the switcher field itself, so listeners set through either name act on one
        // switch.
        return switcher;
    }
}
