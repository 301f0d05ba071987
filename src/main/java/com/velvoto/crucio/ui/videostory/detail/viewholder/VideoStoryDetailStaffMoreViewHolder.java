/*
 * Holds a "more" item whose more_root_view height is forced to the caller's value; create inflates
 * it without attaching it to the parent.
 */
package com.velvoto.crucio.ui.videostory.detail.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;

public class VideoStoryDetailStaffMoreViewHolder extends RecyclerView.ViewHolder {
    public VideoStoryDetailStaffMoreViewHolder(View itemView, int height) {
        super(itemView);

        // Changes the params in place; through create this happens before the first layout, which
        // picks up the new height.
        itemView.findViewById(R.id.more_root_view).getLayoutParams().height = height;
    }

    public static VideoStoryDetailStaffMoreViewHolder create(ViewGroup parent, int height) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_story_detail_staff_more, parent, false);
        return new VideoStoryDetailStaffMoreViewHolder(view, height);
    }
}
