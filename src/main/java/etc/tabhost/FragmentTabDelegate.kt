/*
 * Keeps an ordered list of tabs, each tied to a fragment class and a tag, and shows one tab's
 * fragment at a time in a container view. Selection calls go through setCurrentTag, which only
 * records the tag until attach has been called. attach then runs syncCurrentTab, which detaches
 * the other tabs' fragments and hands the same transaction to attachTab to add or reattach the
 * chosen one. attachedTag records what is on screen; saveState writes it and restoreState selects
 * it again. setFragmentManager must run before any switch, since fragmentManager is lateinit.
 */
package etc.tabhost

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class FragmentTabDelegate<T : FragmentTabDelegate.TabInfo> {
  private var tabChangedListener: ((tabs: List<TabInfo>, tabId: Int) -> Unit)? = null
  private var tabSelectedListener: ((tabId: Int) -> Unit)? = null

  /**
   * Tag of the fragment this delegate last attached. While it is null, attachTab clears whatever
   * fragment sits in the container instead.
   */
  private var attachedTag: String? = null
  /**
   * The requested tag; it may be set before attach, and syncCurrentTab applies it.
   */
  private var selectedTag: String? = null
  private var initialTabId: Int? = null
  private var attached = false
  private val tabs: MutableList<T> = mutableListOf()
  private var containerId: Int = 0
  lateinit var fragmentManager: FragmentManager

  val empty: Boolean
    get() = tabs.isEmpty()

  fun addTab(tab: T) {
    tabs.add(tab)
  }

  fun setCurrentTag(tag: String) {
    selectedTag = tag
    if (!attached) {
      return
    }
    // commitNow applies the switch synchronously, and allowing state loss lets it run even after
    // the host state was saved.
    attachTab(selectedTag!!, null)?.commitNowAllowingStateLoss()
  }

  fun saveState(): Bundle {
    val state = Bundle()
    state.putString(
      FRAGMENT_TAG,
      attachedTag
    )
    return state
  }

  fun getTagAt(position: Int): String? = tabs.getOrNull(position)?.tag

  fun syncCurrentTab() {
    // Fallback order is the requested tag, then the tab whose id equals initialTabId, then the
    // first tab. With no tabs, nothing happens.
    var tag = selectedTag
    if (tag.isNullOrEmpty()) {
      tag = if (initialTabId != null) {
        tabs.find { it.tabId == initialTabId }
      } else {
        tabs.firstOrNull()
      }?.tag
    }
    if (tag.isNullOrBlank()) {
      return
    }

    var transaction: FragmentTransaction? = null
    tabs.forEach {
      // fragment已在的情况下将其他tab的fragment从container中移除
      val fragment = fragmentManager.findFragmentByTag(it.tag)
      if (fragment != null && !fragment.isDetached && (it.tag != tag)) {
        // One transaction is opened lazily and shared with attachTab, so the detaches and the
        // attach commit together.
        if (transaction == null) {
          transaction = fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
          }
        }
        transaction?.detach(fragment)
      }
    }

    attachTab(tag, transaction)?.commitNowAllowingStateLoss()
  }

  fun attachTab(targetFragmentTag: String, transaction: FragmentTransaction?): FragmentTransaction? {

    val fragmentTransaction = transaction ?: fragmentManager.beginTransaction().apply {
      setReorderingAllowed(true)
    }

    // An unknown tag returns null, so callers commit nothing.
    val targetTab = tabs.find {
      it.tag == targetFragmentTag
    } ?: return null

    // Fired on every call with a known tag, even when that tab is already shown.
    tabChangedListener?.invoke(tabs, targetTab.tabId)

    if (targetTab.tag != attachedTag) {
      if (attachedTag.isNullOrEmpty()) {
        // With nothing tracked yet, the fragment currently in the container is detached, unless it
        // already belongs to the target or the manager has saved its state.
        fragmentManager.findFragmentById(containerId)?.let { top: Fragment ->
          if (top.tag != targetTab.tag && !fragmentManager.isStateSaved) {
            fragmentTransaction.detach(top)
          }
        }
      } else {
        fragmentManager.findFragmentByTag(attachedTag)?.let { fragmentTransaction.detach(it) }
      }

      val fragment = fragmentManager.findFragmentByTag(targetTab.tag)
      if (fragment == null) {
        // If there is no instance of the fragment, the fragment manager instantiates
        // it from its class.
        fragmentTransaction.add(containerId, targetTab.fragmentClass, targetTab.args ?: Bundle(), targetTab.tag)
      } else {
        // If there is an instance of the fragment, simply show it.
        fragmentTransaction.attach(fragment)
      }
      attachedTag = targetTab.tag
      tabSelectedListener?.invoke(targetTab.tabId)
    }
    // Returned uncommitted; the caller commits it.
    return fragmentTransaction
  }

  fun attach() {
    attached = true
    syncCurrentTab()
  }

  fun detach() {
    attached = false
  }

  fun onTabClick(v: View) {
  }

  fun restoreState(bundle: Bundle) {
    // Goes through selectTabByTag, so a saved tag that matches no current tab is ignored.
    bundle.getString(FRAGMENT_TAG)?.takeIf { it.isNotEmpty() }?.let(::selectTabByTag)
  }

  fun selectTabById(tabId: Int) {
    tabs.find { it.tabId == tabId }?.let {
      setCurrentTag(it.tag)
    }
  }

  fun selectTabByTag(tag: String) {
    tabs.find { it.tag == tag }?.let {
      setCurrentTag(it.tag)
    }
  }

  fun setOnTabSelectedListener(listener: (tabId: Int) -> Unit) {
    tabSelectedListener = listener
  }

  fun setOnTabChangedListener(listener: (tabs: List<TabInfo>, tabId: Int) -> Unit) {
    tabChangedListener = listener
  }
  fun setTabs(list: List<T>) {
    tabs.clear()
    if (list.isNotEmpty()) {
      tabs.addAll(list)
    }
  }

  fun replaceTabs(vararg data: T) {
    tabs.clear()
    if (data.isNotEmpty()) {
      tabs.addAll(data)
    }
  }

  fun setFragmentManager(manager: FragmentManager, containerId: Int) {
    this.fragmentManager = manager
    this.containerId = containerId
  }

  open class TabInfo(
      val tabId: Int,
      val fragmentClass: Class<out Fragment>,
      val args: Bundle?
  ) {
    /**
     * Tags are unique per class and id, so class a.B with tabId 7 gives tab_host:a.B:7. Fragments
     * are found again in the manager by this tag.
     */
    val tag: String = "tab_host:" + fragmentClass.name + ":" + tabId
  }

  companion object {
    const val FRAGMENT_TAG = "SkyFragmentTabDelegate.FRAGMENT_TAG"
  }
}
