/*
 * Click listener for one read log row. It holds the adapter, the row's StoryComposite and its log
 * id from construction, and on click passes them with the holder's current position to the
 * adapter's itemClickAction.
 */
package com.velvoto.crucio.feature.storylist.readlog.adapter;

import android.view.View;

import unnamed.StoryComposite;

public final class ReadLogItemClickListener implements View.OnClickListener {
    public final ReadLogPageAdapter adapter;
    public final StoryComposite item;
    public final String logId;
    public final ReadLogPageViewHolder viewHolder;

    public ReadLogItemClickListener(ReadLogPageAdapter readLogPageAdapter, StoryComposite storyComposite, String str, ReadLogPageViewHolder readLogPageViewHolder) {
        this.adapter = readLogPageAdapter;
        this.item = storyComposite;
        this.logId = str;
        this.viewHolder = readLogPageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = ReadLogPageAdapter.INITIAL_POSITION;
        // The position is read at click time, not at bind time, so it follows moves in the list;
        // it is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
        int position = this.viewHolder.getBindingAdapterPosition();
        ReadLogPageAdapter pageAdapter = this.adapter;
        String logId = this.logId;
        StoryComposite item = this.item;
        // The work runs through the adapter's itemClickAction (a job on the adapter's scope).
        pageAdapter.itemClickAction(logId, position, item);
    }
}
