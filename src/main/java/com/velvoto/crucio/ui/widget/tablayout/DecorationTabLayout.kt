/*
 * Binds a SmartTabCommonLayout tab strip to a FragmentTabHost, so each TabItem, which holds a
 * title, an icon and fragment details, selects a fragment in a container. A tab click goes to
 * selectTabFragment, which switches by the tab's tag. The host's onTabSwitched callback then moves
 * the strip's selection to match. setupData feeds the same list to the strip and the host, so
 * indices agree. The host's current tag is written into SavedState and restored from it.
 */
package com.velvoto.crucio.ui.widget.tablayout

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout
import com.velvoto.crucio.R
import unnamed.FragmentTabHost
import com.ogaclejapan.smarttablayout.BaseSmartTabLayout

/**
 * A tab layout whose tabs switch between [Fragment]s.
 */
class DecorationTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SmartTabCommonLayout<DecorationTabLayout.TabItem>(context, attrs, defStyleAttr) {
    /**
     * The unsynchronised lazy is created on first use and must therefore be reached only from the
     * UI thread.
     */
    private val delegateLazy = lazy(LazyThreadSafetyMode.NONE) {
        FragmentTabHost().apply {
            // A switch made through the delegate moves the tab selection to the switched tab.
            onTabSwitched = { tabs, tabId ->
                val position = tabs.indexOfFirst { it.id == tabId }
                if (position != -1) {
                    // For example, tabs with ids [10, 20, 30] and tabId 20 give position 1; an id
                    // not in the list leaves the strip unchanged.
                    selectPage(position)
                }
            }
        }
    }

    private val delegate by delegateLazy

    init {
        // Tabs are always inflated from item_decorate_tab, because the setCustomTabView overloads
        // below do nothing.
        tabProvider = object : BaseSmartTabLayout.TabProvider {
            override fun createTabView(container: ViewGroup): View {
                return LayoutInflater.from(container.context).inflate(R.layout.item_decorate_tab, container, false)
            }

            override fun bindTabView(view: View, index: Int, text: CharSequence?) {
                // Items are looked up by strip index, so a view bound past the end of the list
                // keeps its inflated defaults.
                val item = items.getOrNull(index) ?: return
                view.findViewById<TextView>(R.id.text_view).text = item.title
                view.findViewById<ImageView>(R.id.image_view).setImageResource(item.iconRes)
            }

            // The selected look follows the view's own selected state, which the layout sets.
            override fun setTabSelected(tabView: View, selected: Boolean) = Unit
        }
        // Goes to the superclass setter, because this class's own override discards any listener
        // passed to it.
        super.setOnTabClickListener(BaseSmartTabLayout.e { index -> selectTabFragment(this, index) })
    }

    fun setFragmentManager(fragmentManager: FragmentManager, containerId: Int) {
        // Setting these fields creates the host here if nothing has touched it yet.
        delegate.apply {
            this.fragmentManager = fragmentManager
            this.containerId = containerId
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each attach asks the host to commit its selected tab, while detaching only clears the
        // host's attached flag.
        delegate.commitSelectedTab()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        delegate.attached = false
    }

    override fun onRestoreInstanceState(parcel: Parcelable?) {
        // State not wrapped by this class's onSaveInstanceState is passed straight to the
        // superclass.
        if (parcel !is SavedState) {
            super.onRestoreInstanceState(parcel)
            return
        }

        super.onRestoreInstanceState(parcel.superState)

        // The key must match the one written in onSaveInstanceState.
        val selectedTag = parcel.fragmentState.getString("SkyFragmentTabDelegate.FRAGMENT_TAG")

        // A missing or empty tag leaves the current tab untouched.
        if (!selectedTag.isNullOrEmpty()) {
            delegate.setCurrentTabByTag(selectedTag)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val extras = Bundle().apply {
            putString("SkyFragmentTabDelegate.FRAGMENT_TAG", delegate.currentTag)
        }
        return SavedState(superState, extras)
    }

    private fun setDelegateTabs(items: List<TabItem>) {
        // The list is replaced in place so the host's tabs match the strip's items index for
        // index, which selectTabFragment relies on.
        delegate.tabs.clear()
        delegate.tabs.addAll(items)
    }

    fun setCurrentTab(tabId: Int) {
        delegate.setCurrentTabById(tabId)
    }

    override fun setupData(vararg data: TabItem) {
        super.setupData(data.toList())

        setDelegateTabs(data.toList())
    }

    override fun setupData(data: List<TabItem>?) {
        super.setupData(data)

        // Null data empties the host's tab list.
        setDelegateTabs(data.orEmpty())
    }

    fun setCustomTabView(provider: BaseSmartTabLayout.TabProvider?) {
        // ignore
    }

    /**
     * The argument is discarded, so the click handling set in init stays in effect.
     */
    override fun setOnTabClickListener(listener: BaseSmartTabLayout.e?) {
        // ignore
    }

    fun setCustomTabView(layoutResId: Int, textViewId: Int) {
        // ignore
    }

    override fun getTitle(item: TabItem): String {
        return item.title
    }

    companion object {
        const val defaultTab = 0

        @JvmStatic
        fun selectTabFragment(layout: DecorationTabLayout, index: Int) {
            // An index past the host's tab list, or a tab without a tag, switches nothing.
            val tag = layout.delegate.tabs.getOrNull(index)?.tag
            if (tag != null) {
                layout.delegate.setCurrentTabByTag(tag)
            }
        }
    }

    /**
     * writeToParcel writes parentState and then the bundle, and SavedStateCreator reads them back
     * in the same order.
     */
    class SavedState(val parentState: Parcelable?, val fragmentState: Bundle) : BaseSavedState(parentState) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(parentState, flags)
            dest.writeBundle(fragmentState)
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                // The non-null assertion holds for parcels written by writeToParcel, which always
                // writes a bundle.
                return SavedState(
                    parcel.readParcelable(SavedState::class.java.classLoader),
                    parcel.readBundle(SavedState::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Android requires a static CREATOR field, and this companion meets that by delegating to
         * SavedStateCreator.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> by SavedStateCreator()
    }

    /**
     * Represents information of a tab in [FragmentTabHost].
     */
    class TabItem(
        val title: String,
        val iconRes: Int,
        id: Int,
        cls: Class<out Fragment>,
        args: Bundle?
    ) : FragmentTabHost.TabInfo(id, cls, args)
}
