/*
 * Keeps an ordered list of tab descriptors and shows the selected tab's fragment in one container,
 * detaching the previous fragment instead of removing it so its state is kept. Callers call setup,
 * fill the list, then attach. A selection made before attach is only stored in requestedTag, and
 * selectInitialTab applies it later. switchFragment builds the transaction, fires
 * tabsChangedListener on every switch to a known tag and tabSelectedListener only when the tab
 * actually changes, and records currentTag, which saveState and restoreState carry across
 * recreation.
 */
package app.ui.tabhost

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * 管理 Tab 与 Fragment 之间的切换
 */
class FragmentTabDelegate<T : FragmentTabDelegate.TabInfo> {

    /**
     * Assigned only by setup, so setup must run before attach or any switch that reaches the
     * fragment manager, or reading this lateinit property throws.
     */
    private lateinit var fragmentManager: FragmentManager
    private var containerId = 0

    private val tabs = ArrayList<T>()

    var tabsChangedListener: ((tabs: List<TabInfo>, tabId: Int) -> Unit)? = null
    var tabSelectedListener: ((tabId: Int) -> Unit)? = null

    /**
     * Tag of the tab whose fragment was last attached. While it is null, switchFragment clears any
     * foreign fragment already in the container instead of detaching by tag.
     */
    private var currentTag: String? = null
    /**
     * Last tag passed to switchToTag. It is kept even while detached so attach can apply it.
     */
    private var requestedTag: String? = null
    private var pendingTabId: Int? = null
    private var attached = false

    @JvmField
    var hadNoTabsAtInit = tabs.isEmpty()

    fun setup(fragmentManager: FragmentManager, containerId: Int) {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
    }

    fun addTab(tabInfo: T) {
        tabs.add(tabInfo)
    }

    fun setTabList(list: List<T>) {
        tabs.clear()
        if (!list.isNullOrEmpty()) {
            tabs.addAll(list)
        }
    }

    fun setTabArray(vararg array: T) {
        tabs.clear()
        if (array.isNotEmpty()) {
            tabs.addAll(array)
        }
    }

    /**
     * The request is stored first so a call made while detached is replayed by attach. When
     * attached, the commit is synchronous and allows state loss, so it also goes through after the
     * host has saved state.
     */
    fun switchToTag(tabTag: String) {
        requestedTag = tabTag
        if (!attached) {
            return
        }
        switchFragment(tabTag, null)?.commitNowAllowingStateLoss()
    }

    open class TabInfo(
        val id: Int,
        val fragmentClass: Class<out Fragment>,
        val args: Bundle?,
    ) {
        /**
         * Key for finding the fragment in the fragment manager. For example, id 3 with class a.B
         * gives tab_host:a.B:3, so two tabs sharing a class still get distinct tags.
         */
        val tag = "tab_host".plus(":").plus(fragmentClass.name).plus(":").plus(id)
    }

    fun saveState(): Bundle {
        val state = Bundle()
        "getSaveState currentFragmentTag = $currentTag".debugLog()
        state.putString(FRAGMENT_TAG, currentTag)
        return state
    }

    /**
     * Selection goes through setCurrentTabByTag, so a saved tag that is not in the current list is
     * ignored, and before attach it only becomes requestedTag.
     */
    fun restoreState(state: Bundle) {
        val currentFragmentTag = state.getString(FRAGMENT_TAG)
        "restoreState currentFragmentTag = $currentFragmentTag".debugLog()
        if (!currentFragmentTag.isNullOrEmpty()) {
            setCurrentTabByTag(currentFragmentTag)
        }
    }

    /**
     * An unknown id is logged and dropped without changing the selection.
     */
    fun setCurrentTabById(tabId: Int) {
        val info = tabs.find { it.id == tabId }
        if (info == null) {
            "setCurrentTab 找不到对应 TabInfo，tabId = $tabId".debugLog()
            return
        }
        switchToTag(info.tag)
    }

    fun setCurrentTabByTag(tag: String) {
        val info = tabs.find { it.tag == tag }
        if (info == null) {
            "setCurrentTab 找不到对应 TabInfo，tag = $tag currentFragmentTag = $currentTag".debugLog()
            return
        }
        switchToTag(info.tag)
    }

    fun getTagAt(position: Int): String? = tabs.getOrNull(position)?.tag

    private fun selectInitialTab() {
        // Target order: a non-empty requestedTag wins, then the tab matching pendingTabId, then
        // the first tab. With no tabs nothing happens.
        val targetTag = requestedTag.takeUnless { it.isNullOrEmpty() }
            ?: if (pendingTabId != null) {
                tabs.firstOrNull { it.id == pendingTabId }?.tag
            } else {
                tabs.firstOrNull()?.tag
            }
        if (targetTag.isNullOrBlank()) {
            return
        }
        var transaction: FragmentTransaction? = null
        // Fragments of other tabs that the manager still holds attached, for example after
        // recreation, are detached in one shared transaction. switchFragment then extends that
        // transaction, so only the target ends up shown.
        tabs.forEach { info ->
            val fragment = fragmentManager.findFragmentByTag(info.tag)
            if (fragment != null && !fragment.isDetached && info.tag != targetTag) {
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction()
                    transaction?.setReorderingAllowed(true)
                }
                transaction?.detach(fragment)
            }
        }
        switchFragment(targetTag, transaction)?.commitNowAllowingStateLoss()
    }

    private fun switchFragment(targetFragmentTag: String, ft: FragmentTransaction?): FragmentTransaction? {
        var transaction = ft
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
        }

        // An unknown tag returns null, so the freshly begun transaction is never committed.
        val newTab = tabs.find { it.tag == targetFragmentTag } ?: return null
        // This fires before the same-tab check, so it also runs when the current tab is chosen
        // again.
        tabsChangedListener?.invoke(tabs, newTab.id)

        // If the current tab and the new tab are the same, we do not do a detach.
        if (currentTag != newTab.tag) {
            // Detach the currently attached fragment, but do not remove it.
            if (!currentTag.isNullOrEmpty()) {
                val currentTabFragment = fragmentManager.findFragmentByTag(currentTag)
                if (currentTabFragment != null) {
                    transaction.detach(currentTabFragment)
                }
            } else {
                // 清理容器中已存在且不属于目标 Tab 的 fragment
                val containerFragment = fragmentManager.findFragmentById(containerId)
                // Only a fragment carrying a different tag is detached, and only while the manager
                // has not yet saved state.
                if (containerFragment != null && containerFragment.tag != newTab.tag && !fragmentManager.isStateSaved) {
                    transaction.detach(containerFragment)
                }
            }

            // Attempt to find an already-created entity for this tab.
            val newFragment = fragmentManager.findFragmentByTag(newTab.tag)
            if (newFragment == null) {
                // If it wasn't found, we need to create it
                // and add it to the fragment manager.
                transaction.add(containerId, newTab.fragmentClass, newTab.args ?: Bundle(), newTab.tag)
            } else {
                transaction.attach(newFragment)
            }
            currentTag = newTab.tag

            // Notify the tab selection listener.
            tabSelectedListener?.invoke(newTab.id)
        }
        return transaction
    }

    //====================================================================
    // lifecycle
    //====================================================================
    fun attach() {
        attached = true
        selectInitialTab()
    }

    fun detach() {
        attached = false
    }

    fun onTabClick(view: View) {

    }

    // 调试信息，不输出
    private fun String.debugLog() {
    }

    companion object {
        const val FRAGMENT_TAG = "SkyFragmentTabDelegate.FRAGMENT_TAG"
    }
}
