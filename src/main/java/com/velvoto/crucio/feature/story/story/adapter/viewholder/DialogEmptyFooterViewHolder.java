/*
 * Wraps an item view as a RecyclerView row holder, adding no fields, binding or behaviour of its
 * own.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DialogEmptyFooterViewHolder extends RecyclerView.ViewHolder {
    public DialogEmptyFooterViewHolder(View itemView) {
        super(itemView);
    }
}
