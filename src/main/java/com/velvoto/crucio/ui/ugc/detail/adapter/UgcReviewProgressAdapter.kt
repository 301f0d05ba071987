/*
 * Binds each review progress step to a row, telling it whether to draw the connector above and
 * below.
 */
package com.velvoto.crucio.ui.ugc.detail.adapter

import android.view.ViewGroup
import app.model.ugc.ProgressStep as ProgressItem
import li.etc.paging.common.SimpleDiffAdapter

class UgcReviewProgressAdapter : SimpleDiffAdapter<ProgressItem, UgcReviewProgressViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcReviewProgressViewHolder {
        return UgcReviewProgressViewHolder.create(parent)
    }

    override fun onBindViewHolder(viewHolder: UgcReviewProgressViewHolder, position: Int) {
        // Three items give (false, true), (true, true), (true, false); a single item gets no
        // lines.
        viewHolder.bind(position != 0, position != itemCount - 1, getItem(position))
    }
}
