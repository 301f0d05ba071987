/*
 * Tab strip that pairs each tab with a fragment through FragmentTabDelegate. setupData gives the
 * same TabInfo list to the base layout, which builds the tab views, and to the delegate, which
 * handles the fragments. A tab click asks the delegate to switch to that tab's tag, and the
 * delegate's tabsChangedListener maps the tab id back to a position and selects that page. The
 * delegate is attached and detached with the window, and its state goes into SavedState.
 * setupWithFragmentManager hands the delegate its FragmentManager and container id.
 */
package com.velvoto.crucio.view.widget.tablayout

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ogaclejapan.smarttablayout.BaseSmartTabLayout
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout
import com.velvoto.crucio.R

import app.ui.tabhost.FragmentTabDelegate

class DecorationTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SmartTabCommonLayout<DecorationTabLayout.TabInfo>(context, attrs, defStyleAttr) {
    /**
     * Built on first use without synchronization, so it must first be touched from a single
     * thread.
     */
    private val delegate: FragmentTabDelegate<TabInfo> by lazy(LazyThreadSafetyMode.NONE) {
        createDelegate()
    }

    init {
        tabProvider = object : BaseSmartTabLayout.TabProvider {
            override fun createTabView(container: ViewGroup): View {
                return LayoutInflater.from(container.context).inflate(R.layout.layout_tab_item, container, false)
            }

            override fun bindTabView(tabView: View, position: Int, pageTitle: CharSequence?) {
                // A position past the end of items leaves the tab view unbound.
                getTabList(this@DecorationTabLayout).getOrNull(position)?.let { tabInfo ->
                    tabView.findViewById<TextView>(R.id.tab_view).text = tabInfo.text
                    tabView.findViewById<ImageView>(R.id.tab_icon).setImageResource(tabInfo.iconRes)
                }
            }

            // The selected look follows the view's own selected state, which the layout sets.
            override fun setTabSelected(tabView: View, selected: Boolean) = Unit
        }
        // Calls super directly because this class's own setOnTabClickListener override does
        // nothing.
        super.setOnTabClickListener(BaseSmartTabLayout.e { position ->
            selectTabFromDelegate(position)
        })
    }

    private fun createDelegate(): FragmentTabDelegate<TabInfo> {
        val tabDelegate = FragmentTabDelegate<TabInfo>()
        tabDelegate.tabsChangedListener = { tabList, tabId ->
            findAndSelectTab(tabList, tabId)
        }
        return tabDelegate
    }

    private fun selectTabFromDelegate(position: Int) {
        // A position with no tag is ignored.
        delegate.getTagAt(position)?.let { tag ->
            delegate.switchToTag(tag)
        }
    }

    private fun getTabList(decorationTabLayout: DecorationTabLayout): List<TabInfo> {
        return decorationTabLayout.items
    }

    private fun findAndSelectTab(tabList: List<FragmentTabDelegate.TabInfo>, tabId: Int) {
        // Example: tab ids [10, 20, 30] and tabId 20 give position 1 and selectPage(1); an unknown
        // id selects nothing.
        val position = tabList.indexOfFirst { it.id == tabId }
        if (position != -1) {
            selectPage(position)
        }
    }

    /**
     * This and the two setters below ignore their arguments, so the provider and click listener
     * set in init stay in place.
     */
    fun setCustomTabView(layoutResId: Int, textViewId: Int) = Unit

    override fun setOnTabClickListener(listener: BaseSmartTabLayout.e?) = Unit

    fun setCustomTabView(provider: BaseSmartTabLayout.TabProvider?) = Unit

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        delegate.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.detach()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a SavedState goes straight to the base class.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        delegate.restoreState(state.bundle)
    }

    override fun onSaveInstanceState(): Parcelable {
        // The bundle from the delegate's saveState is what restoreState receives back.
        return SavedState(super.onSaveInstanceState(), delegate.saveState())
    }

    override fun getTitle(tabInfo: TabInfo): String {
        return tabInfo.text
    }

    fun setupWithFragmentManager(manager: FragmentManager, containerId: Int): DecorationTabLayout {
        delegate.setup(manager, containerId)
        return this
    }

    fun setCurrentTab(tabId: Int) {
        delegate.setCurrentTabById(tabId)
    }

    override fun setupData(vararg data: TabInfo) {
        super.setupData(*data)
        delegate.setTabArray(*data)
    }

    override fun setupData(list: List<TabInfo>?) {
        super.setupData(list)
        // The base layout gets null as passed, while the delegate gets an empty list instead.
        delegate.setTabList(list ?: emptyList())
    }

    /**
     * text and iconRes are used only for display; the id, fragment class and args go to the
     * delegate's TabInfo.
     */
    class TabInfo(
        val text: String,
        @DrawableRes val iconRes: Int,
        tabId: Int,
        fragmentClass: Class<out Fragment>,
        args: Bundle?
    ) : FragmentTabDelegate.TabInfo(tabId, fragmentClass, args)

    class SavedState : BaseSavedState {
        private val state: Parcelable?
        val bundle: Bundle

        constructor(superState: Parcelable?, bundle: Bundle) : super(superState) {
            this.state = superState
            this.bundle = bundle
        }

        /**
         * Writes the super state itself rather than through super.writeToParcel, so
         * createFromParcel must read the same two values in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(state, flags)
            dest.writeBundle(bundle)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(
                        source.readParcelable(SavedState::class.java.classLoader),
                        source.readBundle(SavedState::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
