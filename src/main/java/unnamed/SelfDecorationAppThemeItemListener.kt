package unnamed

import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment

/**
 * The app-theme page's default-item click (SelfDecorationDefaultItemAdapter.listener, which hands
 * over the item's model), as SelfDecorationAppThemeInvoker kind 1 wires it: kind 0 picks the
 * default theme.
 */
class SelfDecorationAppThemeItemListener(
    private val fragment: SelfDecorationAppThemePageFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(model: Any?) {
        when (kind) {
            0 -> fragment.onDefaultItemPicked()
        }
    }
}
