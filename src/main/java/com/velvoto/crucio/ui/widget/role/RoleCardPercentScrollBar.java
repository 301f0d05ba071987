package com.velvoto.crucio.ui.widget.role;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.view.widget.PercentScrollBar;

import unnamed.SheetLayoutChangeListener;

/**
 * The scroll bar under a role's card list. Besides following the scrolling, it takes the thumb
 * width anew on every layout of the list (SheetLayoutChangeListener's scroll-bar case).
 */
public class RoleCardPercentScrollBar extends PercentScrollBar {

    public RoleCardPercentScrollBar(Context context) {
        super(context);
    }

    public RoleCardPercentScrollBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoleCardPercentScrollBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindRecyclerView(@NonNull RecyclerView recyclerView) {
        super.bindRecyclerView(recyclerView);
        // Kinds 0 to 3 are the bottom sheets; any other kind is this scroll bar.
        recyclerView.addOnLayoutChangeListener(new SheetLayoutChangeListener(recyclerView, this, (byte) 4));
    }
}
