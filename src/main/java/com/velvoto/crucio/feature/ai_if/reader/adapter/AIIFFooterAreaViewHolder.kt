/*
 * A bare holder for the reader's footer area, with no binding logic.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AIIFFooterAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
