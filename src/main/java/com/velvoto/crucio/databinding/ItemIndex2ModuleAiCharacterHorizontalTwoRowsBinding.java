/*
 * Wraps item_index2_module_ai_character_horizontal_two_rows, whose root is itself a
 * PriorityRecyclerView, so there are no children to look up. rootView and recyclerView are the
 * same object, cast from the inflated root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

import unnamed.Logger2;

public final class ItemIndex2ModuleAiCharacterHorizontalTwoRowsBinding implements ViewBinding {
    @NonNull
    public final PriorityRecyclerView rootView;

    @NonNull
    public final PriorityRecyclerView recyclerView;

    private ItemIndex2ModuleAiCharacterHorizontalTwoRowsBinding(@NonNull PriorityRecyclerView rootView,
            @NonNull PriorityRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemIndex2ModuleAiCharacterHorizontalTwoRowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_index2_module_ai_character_horizontal_two_rows, parent, false);

        // The inflated root is the only view this binding needs; when it is null, the fixed text
        // rootView is passed to Logger2.i and null is returned.
        if (root != null) {
            // This cast throws ClassCastException if the layout's root element is not a
            // PriorityRecyclerView.
            PriorityRecyclerView recyclerView = (PriorityRecyclerView) root;
            return new ItemIndex2ModuleAiCharacterHorizontalTwoRowsBinding((PriorityRecyclerView) root, recyclerView);
        }
        Logger2.i("rootView");
        return null;
    }

}
