/*
 * Holds a RecyclerView row whose root view is a TagView, built from one of two layouts by
 * createTagItem or createTagItemAlt. bindTagName passes a tag name straight to that view. The
 * private constructor limits construction to these two factories.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.TagView;

public class UgcCollectionTagViewHolder extends RecyclerView.ViewHolder {
    public final TagView tagView;

    private UgcCollectionTagViewHolder(@NonNull View itemView) {
        super(itemView);
        // The cast is on the root itself, so both layouts must have a TagView as their root
        // element or this throws a ClassCastException.
        tagView = (TagView) itemView;
    }

    public static UgcCollectionTagViewHolder createTagItem(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ugc_collection_editor_tag, parent, false);
        return new UgcCollectionTagViewHolder(itemView);
    }

    public static UgcCollectionTagViewHolder createTagItemAlt(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ugc_collection_editor_tag_alt, parent, false);
        return new UgcCollectionTagViewHolder(itemView);
    }

    public void bindTagName(String tagName) {
        tagView.setTagName(tagName);
    }
}
