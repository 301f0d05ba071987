/*
 * Keeps a SmartTabLayout3 and a ViewPager2 in step once setUp has stored both views and attach has
 * run. Pager scroll and selection events move and select tabs, and tab clicks set the pager's
 * current item. With autoRefresh on, any adapter data change rebuilds the tab titles from the
 * PageTitleAdapter. setUp must come before attach, because attach returns silently when either
 * view is missing. detach removes the listeners and clears all shared state, and it runs by itself
 * when the tab layout's view-tree lifecycle is destroyed.
 */
package li.etc.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ogaclejapan.smarttablayout.BaseSmartTabLayout
import unnamed.PageTitleAdapter

class TabLayoutMediator {

  private var viewPager: ViewPager2? = null
  private var tabLayout: SmartTabLayout3? = null

  private var adapter: RecyclerView.Adapter<*>? = null
  /**
   * Stops attach from registering listeners twice. detach resets it, so attach can run again after
   * a new setUp.
   */
  private var attached: Boolean = false
  private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
  private var tabClickListener: BaseSmartTabLayout.e? = null
  private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null
  private var autoRefresh: Boolean = true

  fun attach() {
    if (attached) {// 该方法多次掉用不生效
      return
    }

    val tabLayout = tabLayout ?: return
    val viewPager = viewPager ?: return
    val adapter = viewPager.adapter ?: return

    // Only a PageTitleAdapter is tracked, because updateTabs reads its titles. Any other adapter
    // type throws before any listener is registered.
    if (adapter is PageTitleAdapter) {
      this.adapter = adapter
    } else {
      throw IllegalArgumentException(
          "TabLayoutMediator attached before ViewPager2 has an adapter or adapter not extends PageTitleRecycler ")
    }

    attached = true

    // Add our custom OnPageChangeCallback to the ViewPager
    pageChangeCallback = PageChangeListener()
    pageChangeCallback?.let {
      viewPager.registerOnPageChangeCallback(it)
    }

    // Now we'll add a tab selected listener to set ViewPager's current item
    tabClickListener = TabClickListener()
    tabClickListener?.let {
      tabLayout.setOnTabClickListener(it)
    }

    // With autoRefresh off, the titles are built once here and later adapter changes show only
    // when updateTabs is called by hand.
    if (autoRefresh) {
      // Now we'll populate ourselves from the pager adapter, adding an observer if
      // autoRefresh is enabled
      val adapterDataObserver = AdapterChangeObserver()
      this.adapter?.registerAdapterDataObserver(adapterDataObserver)
      this.adapterDataObserver = adapterDataObserver
    }

    // Now update the SmartTabLayout to reflect the adapter
    updateTabs()
    // This runs after updateTabs so that the selection applies to the freshly built tabs.
    tabLayout.selectPage(viewPager.currentItem)
  }

  /**
   * Can be called before [attach] has been called.
   */
  fun detach() {
    // Each removal is null-guarded, so detach does nothing for listeners that were never
    // registered.
    pageChangeCallback?.let {
      viewPager?.unregisterOnPageChangeCallback(it)
    }
    tabLayout?.setOnTabClickListener(null)

    adapterDataObserver?.let {
      adapter?.unregisterAdapterDataObserver(it)
    }

    tabLayout = null
    viewPager = null
    adapter = null
    pageChangeCallback = null
    tabClickListener = null
    adapterDataObserver = null
    attached = false

  }

  /** setUp under the names the screens call it by. */
  fun bindTo(tabLayout: SmartTabLayout3, viewPager: ViewPager2) = setUp(tabLayout, viewPager)

  fun bind(tabLayout: SmartTabLayout3, viewPager: ViewPager2) = setUp(tabLayout, viewPager)

  fun setup(tabLayout: SmartTabLayout3, viewPager: ViewPager2) = setUp(tabLayout, viewPager)

  fun setUp(
      tabLayout: SmartTabLayout3,
      viewPager: ViewPager2,
      autoRefresh: Boolean = true) {
    this.tabLayout = tabLayout
    this.viewPager = viewPager
    this.autoRefresh = autoRefresh
    // If no lifecycle owner is found, no observer is added and detach must be called manually.
    tabLayout.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(
        object : DefaultLifecycleObserver {
          override fun onDestroy(owner: LifecycleOwner) {
            // 在界面销毁时detach
            detach()
          }
        }
    )
  }

  fun updateTabs() {
    val tabLayout = tabLayout ?: return
    val viewPager = viewPager ?: return

    val adapter = adapter?.takeIf { it is PageTitleAdapter } ?: return
    val count = adapter.itemCount

    val titleList = arrayListOf<String>()

    for (i in 0 until count) {
      titleList.add((adapter as PageTitleAdapter).getPageTitle(i))
    }

    tabLayout.setupData(titleList)

    // An empty adapter gives setupData an empty list and skips the sync. For example, if
    // currentItem is 5 and the data shrinks to 3 titles, lastItem is 2, so currItem is 2. Calling
    // onPageScrolled with offset 0 then snaps the tab layout to tab 2. Before attach,
    // pageChangeCallback is null and no sync happens.
    if (count > 0) {
      val lastItem = titleList.size - 1
      val currItem = viewPager.currentItem.coerceAtMost(lastItem)
      pageChangeCallback?.onPageScrolled(currItem, 0f, 0)
    }

  }

  private inner class TabClickListener : BaseSmartTabLayout.e {
    override fun a(position: Int) {
      // Changing the pager's item fires its page callbacks, so PageChangeListener then updates the
      // tab layout.
      viewPager?.setCurrentItem(position)
    }
  }

  private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float,
        positionOffsetPixels: Int) {
      super.onPageScrolled(position, positionOffset, positionOffsetPixels)
      tabLayout?.scrollToPage(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
      tabLayout?.setPageSelected(position)
    }
  }

  private inner class AdapterChangeObserver : RecyclerView.AdapterDataObserver() {
    /**
     * Every range callback funnels here, so any change rebuilds the whole title list instead of
     * patching single positions.
     */
    override fun onChanged() {
      updateTabs()
    }

    override fun onItemRangeChanged(position: Int, count: Int) {
      onChanged()
    }

    override fun onItemRangeInserted(position: Int, count: Int) {
      onChanged()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
      onChanged()
    }

    override fun onItemRangeRemoved(position: Int, count: Int) {
      onChanged()
    }

    override fun onItemRangeChanged(position: Int, count: Int, payload: Any?) {
      onChanged()
    }
  }
}
