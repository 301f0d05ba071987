package com.velvoto.crucio.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a plain list that subclasses fill and read directly; the item count
 * is the list's size.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<Object> list = new ArrayList<>();

    @Override
    public int getItemCount() {
        return list.size();
    }
}
