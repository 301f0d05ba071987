package li.etc.widget

import android.content.Context
import android.util.AttributeSet
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout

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
}
