package com.velvoto.crucio.ui.index.tools

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager

/**
 * IndexGridSpanSizeLookup 是一个自定义的 SpanSizeLookup 类，用于控制 RecyclerView 的 GridLayoutManager 中各个项（item）占多少列（span）。
 *
 * 少数小卡片类型只占一列，其余类型占满整行。
 *
 * 构造函数参数:
 * @param adapter	绑定的 ConcatAdapter，用于获取 item 的 ViewType
 * @param spanCount	可选参数，默认为3，表示网格的总列数
 */
class IndexGridSpanSizeLookup(val adapter: ConcatAdapter, val spanCount: Int = 3) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Position indexes across all ConcatAdapter children. The three listed types take one
        // column, and every other type takes the full spanCount, three by default.
        val viewType = adapter.getItemViewType(position) // 获取当前项的view type
        // 小卡片类型占一列，其余占满整行
        return if (viewType == 2131559059 || viewType == 2131559061 || viewType == 2131559064) {
            1
        } else {
            spanCount
        }
    }
}
