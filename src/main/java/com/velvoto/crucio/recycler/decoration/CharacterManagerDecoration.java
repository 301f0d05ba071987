/*
 * Draws one thin vertical divider down the horizontal center of the list and pushes items from the
 * fourth onward to the left half by giving them a right inset of half the list's width. The first
 * three items keep their full width.
 */
package com.velvoto.crucio.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;

/**
 * 角色管理的Decoration
 */
public class CharacterManagerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public CharacterManagerDecoration(Context context) {
        divider = new ColorDrawable(ContextCompat.getColor(context, R.color.textColorGrey300));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This is a layout position, not an adapter position. It is negative for a view not yet
        // laid out, and then outRect is left untouched.
        int adapterPosition = parent.getChildLayoutPosition(view);
        if (adapterPosition < 0) {
            return;
        }

        if (adapterPosition < 3) {
            outRect.right = 0;
        } else {
            // Example: a 1080 px wide list gives a 540 px right inset, so the item's content fits
            // in the left half.
            outRect.right = parent.getWidth() / 2;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int centerX = parent.getWidth() / 2;
        // Bounds span 2 px around the center: width 1080 gives 539 to 541, over the full height.
        // Drawing happens in onDraw, so the line appears beneath the items.
        divider.setBounds(centerX - 1, 0, centerX + 1, parent.getHeight());
        divider.draw(c);
    }
}
