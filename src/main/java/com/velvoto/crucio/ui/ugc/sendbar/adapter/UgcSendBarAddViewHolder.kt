/*
 * Holder for the add item at the head of the send bar character list.
 */
package com.velvoto.crucio.ui.ugc.sendbar.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UgcSendBarAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
