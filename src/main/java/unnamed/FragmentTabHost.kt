/*
 * Manages tab fragments in one container and shows one at a time by detaching the previous
 * fragment and adding or reattaching the chosen one, each found by a per-tab tag. Selection calls
 * only record the wanted tab until commitSelectedTab marks the host attached; after that they
 * switch at once. fragmentManager and containerId must therefore be set and tabs filled before
 * commitSelectedTab runs. Transactions allow reordering and are committed with
 * commitNowAllowingStateLoss.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class FragmentTabHost {
    lateinit var fragmentManager: FragmentManager
    var containerId: Int = 0
    /**
     * Tag of the fragment that switchTab last showed; it stays null until the first switch.
     */
    var currentTag: String? = null
    /**
     * Requested tab tag; commitSelectedTab falls back to the first tab when this is null or empty.
     */
    var selectedTag: String? = null
    val tabs: ArrayList<TabInfo> = ArrayList<TabInfo>()
    /**
     * Set only by commitSelectedTab; before that, setCurrentTabByTag and setCurrentTabById just
     * record the selection.
     */
    var attached: Boolean = false
    /**
     * Called with all tabs and the target id whenever switchTab finds the tag, even if that tab is
     * already current.
     */
    var onTabSwitched: ((ArrayList<TabInfo>, Int) -> Unit)? = null

    open class TabInfo(val id: Int, val fragmentClass: Class<out Fragment>, val args: Bundle?) {
        /**
         * A class whose name is Foo with id 2 gives the tag "tab_host:Foo:2".
         */
        val tag: String = "tab_host:" + fragmentClass.name + ":" + id
    }

    fun setCurrentTabByTag(tag: String) {
        val targetTab = this.tabs.firstOrNull { it.tag == tag } ?: return
        this.selectedTag = targetTab.tag
        if (this.attached) {
            this.switchTab(targetTab.tag, null)?.commitNowAllowingStateLoss()
        }
    }

    fun setCurrentTabById(id: Int) {
        val targetTab = this.tabs.firstOrNull { it.id == id } ?: return
        this.selectedTag = targetTab.tag
        if (this.attached) {
            this.switchTab(targetTab.tag, null)?.commitNowAllowingStateLoss()
        }
    }

    /**
     * Builds but does not commit a transaction that detaches the current fragment and adds or
     * reattaches the target; the caller commits it. Returns null when no tab has the tag.
     */
    fun switchTab(tabTag: String?, ft: FragmentTransaction?): FragmentTransaction? {
        var currentTransaction = ft
        if (currentTransaction == null) {
            currentTransaction = this.fragmentManager.beginTransaction()
            currentTransaction.setReorderingAllowed(true)
        }
        val targetTab = this.tabs.firstOrNull { it.tag == tabTag } ?: return null
        this.onTabSwitched?.invoke(this.tabs, targetTab.id)
        val newTag = targetTab.tag
        if (this.currentTag != newTag) {
            val currentTag = this.currentTag
            // With no current tag, any fragment already in the container is detached unless it is
            // the target, and only while state is not yet saved.
            if (currentTag.isNullOrEmpty()) {
                val existingFragment = this.fragmentManager.findFragmentById(this.containerId)
                if (existingFragment != null && existingFragment.getTag() != newTag && !this.fragmentManager.isStateSaved()) {
                    currentTransaction.detach(existingFragment)
                }
            } else {
                val currentFragment = this.fragmentManager.findFragmentByTag(currentTag)
                if (currentFragment != null) {
                    currentTransaction.detach(currentFragment)
                }
            }
            val fragmentByTag = this.fragmentManager.findFragmentByTag(newTag)
            // On the first visit a new instance is added with the tab's args or an empty Bundle;
            // later visits reattach the detached instance.
            if (fragmentByTag == null) {
                currentTransaction.add(
                    this.containerId,
                    targetTab.fragmentClass,
                    targetTab.args ?: Bundle(),
                    newTag
                )
            } else {
                currentTransaction.attach(fragmentByTag)
            }
            this.currentTag = newTag
        }
        return currentTransaction
    }

    /**
     * Marks the host attached, then detaches every other tab's fragment that is still attached, in
     * the same transaction that switchTab then extends and that is committed here.
     */
    fun commitSelectedTab() {
        var targetTag = this.selectedTag
        this.attached = true
        if (targetTag.isNullOrEmpty()) {
            targetTag = this.tabs.firstOrNull()?.tag
        }
        if (targetTag.isNullOrBlank()) {
            return
        }
        var transaction: FragmentTransaction? = null
        for (tab in this.tabs) {
            val fragment = this.fragmentManager.findFragmentByTag(tab.tag)
            if (fragment != null && !fragment.isDetached) {
                if (tab.tag != targetTag) {
                    if (transaction == null) {
                        transaction = this.fragmentManager.beginTransaction()
                        transaction.setReorderingAllowed(true)
                    }
                    transaction.detach(fragment)
                }
            }
        }
        transaction = this.switchTab(targetTag, transaction)
        transaction?.commitNowAllowingStateLoss()
    }

    companion object
}
