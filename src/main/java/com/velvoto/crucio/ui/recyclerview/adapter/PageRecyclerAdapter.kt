/*
 * Adds nothing to BaseRecyclerAdapter; subclasses inherit its item list and tracking unchanged.
 */
package com.velvoto.crucio.ui.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class PageRecyclerAdapter<T, VH : RecyclerView.ViewHolder> : BaseRecyclerAdapter<T, VH>()
