package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * The gift panel's empty cell: a layout with no child the code reads.
 */
public final class ItemLiveGiftPanelProductEmptyBinding implements ViewBinding {
    public final View rootView;

    private ItemLiveGiftPanelProductEmptyBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemLiveGiftPanelProductEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_gift_panel_product_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLiveGiftPanelProductEmptyBinding bind(View rootView) {
        if (rootView == null) {
            Logger2.throwNpe("rootView");
            return null;
        }
        return new ItemLiveGiftPanelProductEmptyBinding(rootView);
    }
}
