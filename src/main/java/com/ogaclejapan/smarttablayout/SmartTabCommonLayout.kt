/*
 * Turns a data list into a row of tabs and tracks which one is selected. setupData copies the
 * list, adds or removes children of tabStrip through tabProvider, binds each tab to its getTitle
 * text, and marks the tab at currentPosition as selected. scrollToItem then moves the indicator
 * through updateIndicator and the selection flags through setPageSelected. The list,
 * currentPosition and at most one pending preDrawListener are the shared state. Positions outside
 * the list are ignored, so selection calls do nothing until setupData has supplied items.
 */
package com.ogaclejapan.smarttablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import unnamed.CompatHelper
import unnamed.ScrollPreDrawListener
import kotlin.math.abs

/**
 * 根据数据列表生成标签的 SmartTabLayout
 */
abstract class SmartTabCommonLayout<T>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseSmartTabLayout(context, attrs, defStyle) {
    /**
     * 当前数据列表
     */
    var list: List<T> = emptyList()
        private set

    /** The current data list under the name subclasses read. */
    val items: List<T>
        get() = list

    /** The tab view at [position] (null past the last tab), as SmartTabLayout's getTabAt. */
    fun getTabAt(position: Int): View? = tabStrip.getChildAt(position)

    // 当前选中的位置
    protected var currentPosition: Int = 0

    // 用于滚动的预绘制监听器
    private var preDrawListener: ScrollPreDrawListener? = null

    /**
     * 切换到指定项
     * @param position 目标项的位置
     */
    fun scrollToItem(position: Int) {
        // When the position is already current, nothing runs. Otherwise the indicator moves with
        // offset 0 first, and then the selection flags are updated.
        if (currentPosition != position) {
            updateIndicator(0f, position)
            setPageSelected(position)
        }
    }

    /** Another name callers use for [scrollToItem]. */
    fun selectPage(position: Int) = scrollToItem(position)

    /** The Java twin's name for [updateIndicator] (page index first, then the offset). */
    fun scrollToPage(pageIndex: Int, pageOffset: Float) = updateIndicator(pageOffset, pageIndex)

    /**
     * 更新指示器位置
     * @param positionOffset 当前位置偏移量
     * @param position 当前选中的位置
     */
    fun updateIndicator(positionOffset: Float, position: Int) {
        // Before setupData the list is empty, so every call returns here.
        if (position < 0 || position >= list.size) {
            return
        }
        tabStrip.onViewPagerPageChanged(position, positionOffset)
        val target = tabStrip.getChildAt(position)
        target ?: return
        // A tab that is already laid out can be scrolled to right away, so any deferred scroll is
        // dropped.
        if (target.isLaidOut) {
            scrollToTab(position, positionOffset)
            // 当前view 已经有明确的位置，那预滑动处理可以停止了
            preDrawListener?.let {
                val vto = target.viewTreeObserver
                if (vto.isAlive) {
                    vto.removeOnPreDrawListener(it)
                    preDrawListener = null
                }
            }
        } else {
            val vto = target.viewTreeObserver
            if (!vto.isAlive) return
            // 当前view 没有明确的位置，那就只好添加预绘制的监听器等待布局计算
            preDrawListener?.let {
                val vto2 = target.viewTreeObserver
                if (vto2.isAlive) {
                    vto2.removeOnPreDrawListener(it)
                    preDrawListener = null
                }
            }
            preDrawListener = ScrollPreDrawListener(target, this, position, positionOffset)
            vto.addOnPreDrawListener(preDrawListener)
        }
    }

    override fun getCurrentItem() = currentPosition

    /**
     * 设置页面选择
     * @param position 要选择的页面位置
     */
    fun setPageSelected(position: Int) {
        // In the loop, setTabSelected runs only for tabs whose flag changes. For example, going
        // from 0 to 2 across three tabs calls it for tabs 0 and 2 only.
        if (position < 0 || position >= list.size || currentPosition == position) {
            return
        }
        currentPosition = position
        val adapter = tabProvider
        val tabStrip = tabStrip
        val tabCount = tabStrip.childCount
        var tabView: View?
        var selected: Boolean
        for (i in 0..<tabCount) {
            tabView = tabStrip.getChildAt(i)
            tabView ?: continue
            selected = i == position
            if (tabView.isSelected != selected && adapter != null) {
                adapter.setTabSelected(tabView, selected)
            }
            tabView.isSelected = selected
        }
    }

    /**
     * 设置数据列表
     */
    open fun setupData(data: List<T>?) {
        val dataCopy = data ?: emptyList()
        // Lists are compared by content, so a new list with the same items skips the rebuild. A
        // null list is treated as empty.
        if (dataCopy == list) {
            // 数据未改变，不处理
            return
        }
        list = dataCopy.toList()
        if (currentPosition >= list.size) {
            // Keeps the selection inside the new list. For example, position 4 with three items
            // becomes 2, and an empty list gives 0.
            currentPosition = (list.size - 1).coerceAtLeast(0)
        }
        val outSize = list.size
        var adapter = tabProvider
        val tabStrip = this.tabStrip
        val childCount = tabStrip.childCount
        // With five items and three child views, two tabs are created. With two items and three
        // child views, one tab is removed starting at index 2.
        val diff = abs(outSize - childCount)
        if (null == adapter) {
            adapter = DefaultTabProvider().also {
                this.tabProvider = it
            }
        }
        if (outSize < childCount) {
            tabStrip.removeViews(outSize, diff)
        } else if (outSize > childCount) {
            for (i in 0..<diff) {
                // 调用适配器创建 View
                val tabView: View = adapter.createTabView(tabStrip)
                    ?: return CompatHelper.throwIllegalState("tabView is null.")
                tabStrip.addView(tabView)
            }
        }
        for (i in 0..<outSize) {
            val outTag = list[i]
            val desc = getTitle(outTag)
            val tabView = tabStrip.getChildAt(i)
            adapter.bindTabView(tabView, i, desc)
            // This cast relies on tabStrip giving its children LinearLayout layout parameters.
            val lp = tabView.layoutParams as LinearLayout.LayoutParams
            // 均匀分布处理
            if (this.distributeEvenly) {
                lp.width = 0
                lp.weight = 1.0f
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.weight = 0f
            }
            // 设置点击监听器
            tabClickListener?.let {
                tabView.setOnClickListener(it)
            }
            // currentItem reads currentPosition. Unlike setPageSelected, every tab here gets
            // setTabSelected, including freshly created ones.
            val selected = i == currentItem
            adapter.setTabSelected(tabView, selected)
            tabView.isSelected = selected
        }
        // 请求子布局刷新
        tabStrip.requestLayout()
        // 刷新滑块显示
        tabStrip.onViewPagerPageChanged(currentPosition, 0f)
    }

    /**
     * 设置数据列表
     */
    open fun setupData(vararg data: T) {
        setupData(data.toList())
    }

    /**
     * 获取标题文本
     * @param t 数据实体
     * @return 显示的文本
     */
    abstract fun getTitle(t: T): String

    /**
     * This method is empty, so selection goes through scrollToItem or setPageSelected.
     */
    @Deprecated(message = "为避免与 Viewpager/Viewpager2 联动冲突，此处不实现；独立使用请调用 changeCurrentItem(position)")
    override fun setCurrentItem(position: Int) {
    }
}
