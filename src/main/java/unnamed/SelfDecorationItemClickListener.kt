package unnamed

import com.velvoto.crucio.feature.decoration.self.Decoration
import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment

/**
 * The app-theme page's two page-adapter handlers (SelfDecorationAppThemePageFragment.ThemeCallbacks),
 * chosen by kind: 1 gets each submitted page's has-more flag (SelfDecorationPageAdapter.submitData),
 * 2 the theme the user picked (after the adapter marked its row).
 */
class SelfDecorationItemClickListener(
    private val fragment: SelfDecorationAppThemePageFragment,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> fragment.onPageSubmitted(value as Boolean)
            2 -> fragment.onThemePicked(value as Decoration.Normal)
        }
        return Unit
    }
}
