package unnamed

import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout

/**
 * Ties a data tab layout to a ViewPager: the tabs show [list], follow the pager's scrolling and
 * selection, and a tab click moves the pager. Binding again replaces the earlier pager link, so a
 * rebuilt tab list never leaves two listeners on the pager.
 */
class LifecycleHelper {
    private var viewPager: ViewPager? = null
    private var pageListener: ViewPager.OnPageChangeListener? = null

    fun <T> bind(tabLayout: SmartTabCommonLayout<T>, viewPager: ViewPager, list: List<T>) {
        pageListener?.let { this.viewPager?.removeOnPageChangeListener(it) }
        tabLayout.setupData(list)
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabLayout.scrollToPage(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tabLayout.setPageSelected(position)
            }
        }
        viewPager.addOnPageChangeListener(listener)
        tabLayout.setOnTabClickListener { position -> viewPager.currentItem = position }
        this.viewPager = viewPager
        this.pageListener = listener
        tabLayout.selectPage(viewPager.currentItem)
    }
}
