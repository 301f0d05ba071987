/*
 * Holds an empty-footer row for a RecyclerView. create inflates item_two_dialog_empty_footer with
 * the parent's context without attaching it, since RecyclerView attaches rows itself.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;

public class DialogEmptyFooterViewHolder extends RecyclerView.ViewHolder {
    public DialogEmptyFooterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static DialogEmptyFooterViewHolder create(ViewGroup parent) {
        return new DialogEmptyFooterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_two_dialog_empty_footer, parent, false));
    }

}
