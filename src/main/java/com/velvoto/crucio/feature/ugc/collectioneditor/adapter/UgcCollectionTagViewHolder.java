/*
 * RecyclerView holder whose whole item view is a TagView. Two factories inflate different tag
 * layouts into this same holder type, and bindTagName sets the name that is shown.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;

import com.velvoto.crucio.view.widget.TagView;

public class UgcCollectionTagViewHolder extends RecyclerView.ViewHolder {
    public final TagView tagView;

    private UgcCollectionTagViewHolder(View view) {
        super(view);
        // The cast needs the root of each inflated layout to be a TagView; any other root throws
        // ClassCastException here.
        this.tagView = (TagView) view;
    }

    public static UgcCollectionTagViewHolder createEditorTag(ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent only
        // supplies layout params.
        return new UgcCollectionTagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ugc_editor_tag, viewGroup, false));
    }

    public static UgcCollectionTagViewHolder createTagV5(ViewGroup viewGroup) {
        return new UgcCollectionTagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ugc_tag_v5, viewGroup, false));
    }

    public void bindTagName(String tagName) {
        tagView.setTagName(tagName);
    }
}
