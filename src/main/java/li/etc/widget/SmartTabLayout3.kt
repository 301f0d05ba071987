package li.etc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout
import unnamed.ViewAdapter

open class SmartTabLayout3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SmartTabCommonLayout<String>(context, attrs, defStyleAttr) {

    /**
     * Items are already strings, so each is returned unchanged.
     */
    override fun getTitle(data: String): String {
        return data
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Layout previews have no pager bound, so two placeholder titles are shown instead.
        if (this.isInEditMode) {
            //本地测试占位
            val titles: Array<String> = arrayOf("中文测试","TEST")
            this.setupData(*titles)
        }
    }

    /**
     * Tabs made by [adapter]: it creates each tab view, shows the tab's title at its position, and
     * marks it selected or not. Takes effect for the tabs built by the next setupData.
     */
    open fun setCustomTabView(adapter: ViewAdapter) {
        tabProvider = object : TabProvider {
            override fun createTabView(container: ViewGroup): View = adapter.createView(container)

            override fun bindTabView(tabView: View, position: Int, title: CharSequence) {
                adapter.showText(tabView, title, position)
            }

            override fun setTabSelected(tabView: View, selected: Boolean) {
                adapter.setViewSelected(tabView, selected)
            }
        }
    }
}
