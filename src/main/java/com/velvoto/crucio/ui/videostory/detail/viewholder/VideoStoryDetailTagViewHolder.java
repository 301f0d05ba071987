/*
 * Holds an item whose root view is itself a TagView; the cast in the constructor throws
 * ClassCastException for any other view.
 */
package com.velvoto.crucio.ui.videostory.detail.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.view.widget.TagView;

public class VideoStoryDetailTagViewHolder extends RecyclerView.ViewHolder {
    public final TagView tagView;

    private VideoStoryDetailTagViewHolder(View itemView) {
        super(itemView);

        tagView = (TagView) itemView;
    }
}
