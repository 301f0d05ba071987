/*
 * Lists category strings as selectable tags, with at most one selected at a time. A click reads
 * the holder's current position and updates selectedPosition under the base class's lock. It then
 * rebinds every row so only the chosen one shows as selected, and reports the category string to
 * the listener. Both list and lock are inherited from BaseRecyclerAdapter.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter;

public class UgcCollectionCategoryAdapter extends BaseRecyclerAdapter<String> {
    /**
     * -1 means nothing is selected yet, so no row matches it in bindViewHolder.
     */
    private int selectedPosition = -1;

    private OnCategorySelectedListener listener;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((UgcCollectionTagViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public UgcCollectionTagViewHolder createTagViewHolder(ViewGroup parent, final int viewType) {
        return UgcCollectionTagViewHolder.createTagItem(parent);
    }

    public void bindViewHolder(final UgcCollectionTagViewHolder holder, final int position) {
        String category = list.get(position);
        holder.bindTagName(category);
        holder.itemView.setSelected(position == selectedPosition);
        // The listener is reset on each bind and reads the position at click time, so a row that
        // moved still reports its current index.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(UgcCollectionTagViewHolder holder, View view) {
        selectPosition(holder.getBindingAdapterPosition());
    }

    private void selectPosition(int position) {
        synchronized (lock) {
            // Without a listener the selection does not change at all. Tapping the already
            // selected row fires nothing.
            if (listener == null || position == selectedPosition) {
                return;
            }
            // Also catches the -1 that getBindingAdapterPosition returns for a holder no longer
            // bound to this adapter.
            if (position < 0 || position >= list.size()) {
                return;
            }

            String category = list.get(position);
            selectedPosition = position;

            // A full refresh is needed so the previously selected row is rebound and loses its
            // selected state.
            notifyDataSetChanged();
            listener.onCategorySelected(category);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    
    public interface OnCategorySelectedListener {
        void onCategorySelected(String text);
    }
}
