package unnamed

import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutIntroBinder
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment

/**
 * The tag tap of the story3 about page's intro block (the Story3DetailTagAdapter that IndexedThunk
 * kind 24 builds for [binder]): kind 1 opens the tapped tag's detail page.
 */
class IntroBindFunction(private val binder: Story3DetailAboutIntroBinder, private val kind: Byte) : (String) -> Unit {
    override fun invoke(tag: String) {
        when (kind.toInt()) {
            else -> {
                // Nothing to open from while the block is not bound to a view.
                val context = binder.binding?.root?.context ?: return
                TagDetailFragment.start(context, tag, null)
            }
        }
    }
}
