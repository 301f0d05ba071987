package com.velvoto.crucio.recycler.tools

import androidx.recyclerview.widget.RecyclerView

/** The list is scrolled to its end: it cannot scroll further down. */
fun RecyclerView.isAtEnd(): Boolean = !canScrollVertically(1)
