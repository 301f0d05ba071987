/*
 * Dispatches one two-argument call on kind: fourteen kinds forward the captured object, the
 * captured int and both arguments to callLibraryLambda under fixed class and lambda names; kinds
 * 6, 13 and 17 run a composable with p1 as the Composer; kind 9 and every value outside 0 to 17
 * apply system-bar insets from p2 to a fragment's or an activity's layout.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity
import com.velvoto.crucio.feature.pick.collection.PickCollectionPageFragment
import com.velvoto.crucio.feature.tag.editor.TagEditorViewModel
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.SelectChapterScreen
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterViewModel
import kotlin.jvm.functions.Function4

/**
 * $voice_name is cast to a different type for each kind, while $default acts as an extra margin
 * offset in the two inset branches; the composable branches use $voice_name but ignore $default.
 */
class SwitchingLambda2(
    val `$voice_name`: Any,
    val `$default`: Int,
    val kind: Byte) : (Any, Any) -> Any? {
    /**
     * The Byte is widened to Int, so negative kinds also fall to the else branch; the composable
     * and inset branches return Unit.
     */
    override operator fun invoke(p1: Any, p2: Any): Any? = when (kind.toInt()) {
        0 -> callLibraryLambda("androidx.compose.material3.ClickableAppBarItem", "AppbarContent\$lambda\$2", `$voice_name`, `$default`, p1, p2)
        1 -> callLibraryLambda("androidx.compose.material3.ClickableButtonGroupItem", "ButtonGroupContent\$lambda\$2", `$voice_name`, `$default`, p1, p2)
        2 -> callLibraryLambda("androidx.compose.ui.platform.ComposeView", "Content\$lambda\$0", `$voice_name`, `$default`, p1, p2)
        3 -> callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "TextFieldCursorHandle\$lambda\$4", `$voice_name`, `$default`, p1, p2)
        4 -> callLibraryLambda("androidx.compose.material3.CustomAppBarItem", "AppbarContent\$lambda\$0", `$voice_name`, `$default`, p1, p2)
        5 -> callLibraryLambda("androidx.compose.material3.CustomButtonGroupItem", "ButtonGroupContent\$lambda\$0", `$voice_name`, `$default`, p1, p2)
        // The restart call re-runs the empty layout with its captured icon through the given
        // composer.
        6 -> runComposable(p1 as Composer) { EmptyStateEmptyLayout(`$voice_name` as Int) }
        7 -> callLibraryLambda("androidx.compose.animation.core.InfiniteTransition", "run\$lambda\$2", `$voice_name`, `$default`, p1, p2)
        8 -> callLibraryLambda("androidx.compose.foundation.pager.PagerLazyLayoutItemProvider", "Item\$lambda\$0", `$voice_name`, `$default`, p1, p2)
        // p1 is cast but not used; only the bottom bar's bottom margin changes, for example a 48
        // px bottom inset with $default 16 gives a margin of 64.
        9 -> (`$voice_name` as PickCollectionPageFragment).let {
            val view = p1 as View
            val compat = p2 as WindowInsetsCompat
            val insets = WindowInsetsUtils.getSystemBarsInsets(compat)
            it.binding.bottomBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom + `$default`
            }
        }
        10 -> callLibraryLambda("androidx.compose.ui.window.PopupLayout", "Content\$lambda\$0", `$voice_name`, `$default`, p1, p2)
        11 -> callLibraryLambda("androidx.compose.material3.SegmentedButtonDefaults", "ActiveIcon\$lambda\$0", `$voice_name`, `$default`, p1, p2)
        12 -> callLibraryLambda("androidx.compose.animation.SharedTransitionScopeKt", "SharedTransitionScope\$lambda\$1", `$voice_name`, `$default`, p1, p2)
        // A p1 that is not a Composer, or a $voice_name that is not the view model type, throws
        // ClassCastException.
        13 -> runComposable(p1 as Composer) { TagEditorScreen(`$voice_name` as TagEditorViewModel) }
        14 -> callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "LinksComposables\$lambda\$1", `$voice_name`, `$default`, p1, p2)
        15 -> callLibraryLambda("androidx.compose.material3.ToggleableAppBarItem", "AppbarContent\$lambda\$2", `$voice_name`, `$default`, p1, p2)
        16 -> callLibraryLambda("androidx.compose.material3.ToggleableButtonGroupItem", "ButtonGroupContent\$lambda\$2", `$voice_name`, `$default`, p1, p2)
        17 -> runComposable(p1 as Composer) { SelectChapterScreen(`$voice_name` as VideoHighlightUgcSelectChapterViewModel) }
        else -> (`$voice_name` as WelcomeC2Activity).let {
            val view = p1 as View
            val compat = p2 as WindowInsetsCompat
            val insets = WindowInsetsUtils.getSystemBarsInsets(compat)
            val constraintSetIds = it.binding.rootView.constraintSetIds
            for (id in constraintSetIds) {
                val constraintSet = it.binding.rootView.getConstraintSet(id)
                constraintSet.setGuidelineBegin(it.binding.guidelineTop.id, insets.top)
                constraintSet.setGuidelineEnd(it.binding.guidelineBottom.id, insets.bottom)
                // Only a positive $default sets top margins; with 24, the logo, title and subtitle
                // each get a top margin of 24 in every set, while 0 leaves the existing margins.
                if (`$default` > 0) {
                    constraintSet.setMargin(it.binding.logoView.id, ConstraintSet.TOP, `$default`)
                    constraintSet.setMargin(it.binding.titleView.id, ConstraintSet.TOP, `$default`)
                    constraintSet.setMargin(it.binding.subtitleView.id, ConstraintSet.TOP, `$default`)
                }
                // Writing each set back under its id is what applies the edits to the root view's
                // stored state.
                it.binding.rootView.updateState(id, constraintSet)
            }
        }
    }
}

/** Runs [content] as a composable lambda with the given composer (the restart call's composer). */
@Suppress("UNCHECKED_CAST")
private fun runComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
