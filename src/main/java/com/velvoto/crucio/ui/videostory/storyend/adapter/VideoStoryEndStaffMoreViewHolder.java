/*
 * Holds the title view of a staff "more" item and sets its more_root_view height to the value
 * passed in. The item view must contain that id, or reading its layout params fails.
 */
package com.velvoto.crucio.ui.videostory.storyend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;

public class VideoStoryEndStaffMoreViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public VideoStoryEndStaffMoreViewHolder(View itemView, int height) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title_view);
        itemView.findViewById(R.id.more_root_view).getLayoutParams().height = height;
    }
}
