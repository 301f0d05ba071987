/*
 * Holds a loading-footer row for a RecyclerView. create inflates item_two_dialog_loading_footer
 * with the parent's context, leaving it unattached so that RecyclerView can attach it.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;

public class DialogFooterLoadingViewHolder extends RecyclerView.ViewHolder {
    public DialogFooterLoadingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static DialogFooterLoadingViewHolder create(ViewGroup parent) {
        return new DialogFooterLoadingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_two_dialog_loading_footer, parent, false));
    }

}
