/*
 * Plain holder for a row view; it adds nothing to ViewHolder.
 */
package com.velvoto.crucio.feature.profile.editor.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ProfileEarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
