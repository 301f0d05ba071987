/*
 * Routes one shared two-argument callback to one of many bodies, chosen by the byte id fixed at
 * construction, and each body works on the object held in target. Most bodies treat the arguments
 * as a View and a WindowInsetsCompat, get insets from CommonUtils2.getSystemInsets, and write them
 * into the padding, margins or guidelines of the target screen's binding views; several also hand
 * the raw insets to applyNavigationBarContrast. Id 17 instead composes the setting screen from a
 * Composer and a changed-flags Int, while ids 2, 4, 25 and 26 forward to callLibraryLambda. Any id
 * outside 0 to 28 runs the else body. The caller must pair id with a matching target and argument
 * types, because each `as` cast throws ClassCastException on a mismatch.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment
import com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterPageFragment
import com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterTabFragment
import com.velvoto.crucio.feature.cards.self.SelfCardTabFragment
import com.velvoto.crucio.feature.cards.self.page.SelfCardPageFragment
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment
import com.velvoto.crucio.feature.pick.user.SelfPickCollectionFragment
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment
import com.velvoto.crucio.feature.role.card.SelfRoleCardPageFragment
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment
import com.velvoto.crucio.feature.setting.SettingFragment
import com.velvoto.crucio.feature.share.message.ShareThreadMessageActivity
import com.velvoto.crucio.feature.share.message.search.recommend.ShareRecommendUserPageFragment
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserFragment
import com.velvoto.crucio.feature.story.share.ShareDialogLongImageActivity
import com.velvoto.crucio.feature.story.share.ShareStoryMp4Activity
import com.velvoto.crucio.feature.story.share.web.ShareStoryWebActivity
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.feature.story3.reader.Story3Activity
import com.velvoto.crucio.feature.storylist.product.self.SelfProductPageFragment
import com.velvoto.theme.R
import li.etc.skyqrscanner.SkyQRScannerActivity

// Shared two-argument lambda for several callers; id selects which body runs on target.
class InsetsApplyFunction(
    val target: Any,
    val id: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * The result is the value of the chosen branch. Inset branches yield Unit; a branch that finds
     * null layout params logs an error and returns null from invoke at once. Forwarding branches
     * return whatever callLibraryLambda gives back. The when compares id.toInt(), so a negative
     * byte also falls to else.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = when (id.toInt()) {
        0 -> {
            val view = p0 as View
            val systemInsets = p1 as WindowInsetsCompat
            val receiver = target as RoleTagPageFragment

            // The same WindowInsetsCompat is passed as both inset arguments, and only the bottom
            // of the result is used. For example, a 48 px bottom inset gives a bottom padding of
            // 48 plus 64.dp.
            val insets = CommonUtils2.getSystemInsets(view, systemInsets, systemInsets)

            receiver.binding.recyclerView.updatePadding(bottom = insets.bottom + 64.dp)
        }
        1 -> {
            val view = p0 as View
            val systemInsets = p1 as WindowInsetsCompat
            val receiver = target as RoleUserLeaderBoardRankFragment

            val insets = CommonUtils2.getSystemInsets(view, systemInsets, systemInsets)

            receiver.headerHeight = 410.dp
            receiver.toolbarHeight = insets.top + receiver.requireContext().resources.getDimensionPixelSize(R.dimen.theme_actionbar_size)

            // The three padding updates run before the layout-params step, so they are already
            // applied even when that step returns null.
            receiver.binding.toolbarLayout.updatePadding(top = insets.top)
            receiver.binding.recyclerView.updatePadding(bottom = insets.bottom + 56.dp)
            receiver.binding.bottomLayout.updatePadding(bottom = insets.bottom)

            (receiver.binding.headerLayout.root.layoutParams ?: run {
                // When the header root has no layout params, invoke logs this message and returns
                // null, and the header height stays unchanged.
                Logger2.logError("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                return null
            }).apply {
                // The header height is the fixed 410.dp plus mtrl_space_24, and it does not depend
                // on the insets. Reassigning layoutParams on the next line makes the view pick up
                // the new height.
                height = receiver.headerHeight + receiver.requireContext().resources.getDimensionPixelSize(li.etc.skycommons.R.dimen.mtrl_space_24)
            }.run {
                receiver.binding.headerLayout.root.layoutParams = this
            }
        }
        // target, p0 and p1 are passed through unchanged, and the named class and member are
        // identified only by these strings.
        2 -> callLibraryLambda("kotlinx.coroutines.flow.internal.SafeCollector_commonKt", "checkContext\$lambda\$0", target, p0, p1)
        3 -> {
            val view = p0 as View
            val systemInsets = p1 as WindowInsetsCompat
            val receiver = target as SearchMultipleFragment

            val insets = CommonUtils2.getSystemInsets(view, systemInsets, systemInsets)

            // Only the bottom inset is applied, and the other padding sides keep their current
            // values.
            receiver.binding.recyclerView.updatePadding(bottom = insets.bottom)
        }
        4 -> callLibraryLambda("androidx.compose.foundation.text.selection.SelectionRegistrarImpl", "sort\$lambda\$1", target, p0, p1)
        5 -> {
            val view = p0 as View
            val windowInsets = p1 as WindowInsetsCompat
            val receiver = target as SelfAiCharacterDraftPageFragment

            // The toolbar takes the left, top and right insets, while its bottom padding is kept.
            val insets = CommonUtils2.getSystemInsets(view, windowInsets, windowInsets)

            receiver.binding.toolbarLayout.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
            )

            // The recycler gets a fixed 10.dp top gap, because the toolbar already absorbs the top
            // inset.
            receiver.binding.recyclerView.updatePadding(top = 10.dp, bottom = insets.bottom)

            // applyNavigationBarContrast receives the raw WindowInsetsCompat, not the computed
            // insets.
            receiver.applyNavigationBarContrast(windowInsets)
            Unit
        }
        6 -> {
            val view = p0 as View
            val windowInsets = p1 as WindowInsetsCompat
            val receiver = target as SelfAiCharacterPageFragment

            val insets = CommonUtils2.getSystemInsets(view, windowInsets, windowInsets)

            // The side padding is fixed at 10.dp whatever the left and right insets are, and the
            // bottom padding adds 100.dp to the inset.
            receiver.binding.recyclerView.updatePadding(
                left = 10.dp,
                right = 10.dp,
                bottom = insets.bottom + 100.dp
            )

            receiver.applyNavigationBarContrast(windowInsets)
            Unit
        }
        7 -> {
            val view = p0 as View
            val windowInsets = p1 as WindowInsetsCompat
            val receiver = target as SelfAiCharacterTabFragment

            val insets = CommonUtils2.getSystemInsets(view, windowInsets, windowInsets)

            receiver.binding.toolbarLayout.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
            )

            ((receiver.binding.bottomLayout.layoutParams ?: run {
                // A missing layout params object returns null before applyNavigationBarContrast
                // runs. Params that exist but are not MarginLayoutParams throw at the cast
                // instead.
                Logger2.logError("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                return null
            }) as ViewGroup.MarginLayoutParams).apply {
                // bottomLayout is raised by a margin, not padding, so its own background ends
                // 10.dp above the bottom inset.
                bottomMargin = insets.bottom + 10.dp
            }.run {
                receiver.binding.bottomLayout.layoutParams = this
            }

            receiver.applyNavigationBarContrast(windowInsets)
            Unit
        }
        8 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as SelfCardPageFragment

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            receiver.binding.recyclerView.updatePadding(bottom = systemInsets.bottom)
        }
        9 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as SelfCardTabFragment

            // This branch pads the view passed in as p0, not a view of the receiver's binding, and
            // only its top side changes.
            view.updatePadding(top = CommonUtils2.getSystemInsets(view, insets, insets).top)

            receiver.applyNavigationBarContrast(insets)
            Unit
        }
        10 -> {
            val view = p0 as View
            val windowInsets = p1 as WindowInsetsCompat
            val receiver = target as SelfDecorateExpiredPageFragment

            val insets = CommonUtils2.getSystemInsets(view, windowInsets, windowInsets)

            receiver.binding.toolbarLayout.updatePadding(top = insets.top)
            // The side padding of 14.dp is fixed, and only the bottom padding follows the inset.
            receiver.binding.recyclerView.updatePadding(left = 14.dp, right = 14.dp, bottom = insets.bottom)
        }
        11 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as SelfDecorationTabFragment

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            // Top and bottom insets both go onto the single root layout, so its children sit
            // between the two bars.
            receiver.binding.rootLayout.updatePadding(top = systemInsets.top, bottom = systemInsets.bottom)
        }
        12 -> {
            val view = p0 as View
            val systemInsets = p1 as WindowInsetsCompat
            val receiver = target as SelfMilerexPageFragment

            val insets = CommonUtils2.getSystemInsets(view, systemInsets, systemInsets)

            // The top inset goes to the toolbar and the bottom inset to the list, so each inset is
            // applied once.
            receiver.binding.toolbarLayout.updatePadding(top = insets.top)
            receiver.binding.recyclerView.updatePadding(bottom = insets.bottom)

            receiver.applyNavigationBarContrast(systemInsets)
            Unit
        }
        13 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as SelfMoment2Fragment

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            receiver.binding.toolbarLayout.updatePadding(top = systemInsets.top)

            // This call runs before the floating-button step, so it still happens if that step
            // returns null.
            receiver.applyNavigationBarContrast(insets)

            // The extra 72.dp on top of the bottom inset leaves room for the floating button,
            // whose margin below sits 16.dp above the inset.
            receiver.binding.recyclerView.updatePadding(
                bottom = systemInsets.bottom + 72.dp
            )

            ((receiver.binding.floatingButton.layoutParams ?: run {
                Logger2.logError("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                // Returning null here also skips the bottomLayout padding below.
                return null
            }) as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = systemInsets.bottom + 16.dp
            }.run {
                receiver.binding.floatingButton.layoutParams = this
            }

            // bottomLayout is padded only after the floating-button margin has been applied.
            receiver.binding.bottomLayout.updatePadding(
                bottom = systemInsets.bottom
            )
        }
        14 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as SelfPickCollectionFragment

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            receiver.binding.toolbarLayout.updatePadding(top = systemInsets.top)

            // The recycler's top is a fixed 5.dp, because the toolbar already takes the top inset.
            receiver.binding.recyclerView.updatePadding(bottom = systemInsets.bottom, top = 5.dp)

            receiver.applyNavigationBarContrast(insets)
            Unit
        }
        15 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as SelfProductPageFragment

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            // No toolbar is adjusted here, so the top padding is fixed at 5.dp and ignores the top
            // inset.
            receiver.binding.recyclerView.updatePadding(bottom = systemInsets.bottom, top = 5.dp)
        }
        16 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as SelfRoleCardPageFragment

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            receiver.binding.toolbarLayout.updatePadding(top = systemInsets.top)

            ((receiver.binding.contentLayout.layoutParams ?: run {
                Logger2.logError("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                // A null contentLayout params object returns null and skips the bottomLayout
                // padding below. The toolbar padding above is already set.
                return null
            }) as ViewGroup.MarginLayoutParams).apply {
                // The content starts below the toolbar: the top inset plus the action bar size,
                // for example 24 + 56 = 80 px. It uses receiver.resources rather than
                // requireContext().
                topMargin = systemInsets.top + receiver.resources.getDimensionPixelSize(R.dimen.theme_actionbar_size)
            }.run {
                receiver.binding.contentLayout.layoutParams = this
            }

            receiver.binding.bottomLayout.updatePadding(bottom = systemInsets.bottom)
        }
        17 -> {
            val composer = p0 as Composer
            val changed = p1 as Int
            val receiver: Fragment = target as SettingFragment

            // The branch passes whether the low two bits of changed differ from 2, together with
            // bit 0, to composer.shouldExecute. With changed = 2 that gives false and 0, and with
            // changed = 1 it gives true and 1. When shouldExecute declines, the group's content is
            // skipped.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    // Trace start and end are emitted only while a trace is running, and both
                    // checks bracket the same body so they stay paired.
                    traceEventStart(-380475729, changed, -1, "com.velvoto.crucio.feature.setting.SettingFragment.onCreateView.<anonymous> (SettingFragment.kt:115)")
                }
                // The receiver's parentFragmentManager is provided to the setting screen (composableLambda1) through
                // LocalContentStyle.
                val value = LocalContentStyle.LocalContentStyle.provides(receiver.parentFragmentManager)
                // composableLambda1 is cast to a Composer-and-Int function and runs with the
                // provided value in scope.
                compositionLocalProvider(
                    value,
                    ComposableSingletons4.composableLambda1 as Function2<Composer, Int, Unit>,
                    composer,
                    48
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping leaves the previously composed content in place for this group.
                composer.skipToGroupEnd()
            }

            // The branch always yields Unit, whether it composed or skipped.
            Unit
        }
        18 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as ShareDialogLongImageActivity

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            // The toolbar takes the left, top and right insets, and the bottom layout adds 15.dp
            // above the bottom inset.
            receiver.binding.toolbarLayout.updatePadding(
                left = systemInsets.left,
                top = systemInsets.top,
                right = systemInsets.right
            )

            receiver.binding.bottomLayout.updatePadding(
                bottom = 15.dp + systemInsets.bottom
            )
        }
        19 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as ShareRecommendUserPageFragment

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            // Ids 19 and 20 have the same body for different receiver types, and each applies only
            // the bottom inset.
            receiver.binding.recyclerView.updatePadding(bottom = systemInsets.bottom)
        }
        20 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as ShareSearchUserFragment

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            receiver.binding.recyclerView.updatePadding(bottom = systemInsets.bottom)
        }
        21 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as ShareStoryMp4Activity

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            // Like id 18, but the bottom layout is padded by the inset alone, with no extra space.
            receiver.binding.toolbarLayout.updatePadding(
                left = systemInsets.left,
                top = systemInsets.top,
                right = systemInsets.right
            )

            receiver.binding.bottomLayout.updatePadding(bottom = systemInsets.bottom)
        }
        22 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as ShareStoryWebActivity

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            receiver.binding.toolbarLayout.updatePadding(top = systemInsets.top)
            // The web share screen pads a bottom sheet instead of a bottom layout.
            receiver.binding.bottomSheet.updatePadding(bottom = systemInsets.bottom)
        }
        23 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as ShareThreadMessageActivity

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            // Only the top and bottom insets are used, and the side padding is kept.
            receiver.binding.toolbar.updatePadding(top = systemInsets.top)
            receiver.binding.recyclerView.updatePadding(bottom = systemInsets.bottom)
        }
        24 -> {
            val view = p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as SkyQRScannerActivity

            val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

            // Only the toolbar's top changes, and the bottom inset is ignored.
            receiver.binding.toolbar.updatePadding(top = systemInsets.top)
        }
        // Like the other forwarding branches, this passes target and both arguments straight to
        // callLibraryLambda.
        25 -> callLibraryLambda("androidx.compose.material3.SliderKt", "awaitSlop_8vUncbI\$lambda\$0", target, p0, p1)
        26 -> callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotStateObserver", "applyObserver\$lambda\$0", target, p0, p1)
        27 -> {
            val view = p0 as View
            val windowInsets = p1 as WindowInsetsCompat
            val receiver = target as Story3Activity

            val insets = CommonUtils2.getSystemInsets(view, windowInsets, windowInsets)

            // The enter layout may not be bound yet
            val binding = receiver.readerEnterBinder.binding
            // When the binding is null, no padding is set and the branch still yields Unit.
            if (binding != null) {
                // setPadding replaces all four sides with the inset values, dropping any padding
                // set before.
                binding.rootLayout.setPadding(
                    insets.left,
                    insets.top,
                    insets.right,
                    insets.bottom,
                )
            }
            Unit
        }
        28 -> {
            val view = p0 as View
            val windowInsets = p1 as WindowInsetsCompat
            val receiver = target as Story3BlockFragment

            val insets = CommonUtils2.getSystemInsets(view, windowInsets, windowInsets)

            // The toolbar top adds 56.dp to the top inset, for example 24 px plus 56.dp.
            receiver.binding.toolbarLayout.updatePadding(top = insets.top + 56.dp)
            // The side insets move the start and end guidelines inward, instead of padding the
            // views between them.
            receiver.binding.startGuideline.setGuidelineBegin(insets.left)
            receiver.binding.endGuideline.setGuidelineEnd(insets.right)
            // The bottom layout keeps 20.dp beyond each side inset and 15.dp beyond the bottom
            // inset.
            receiver.binding.bottomLayout.updatePadding(
                left = insets.left + 20.dp,
                right = insets.right + 20.dp,
                bottom = insets.bottom + 15.dp
            )
        }
        else -> {
            // p0 is cast only to check that it is a View, and it is not used after that.
            p0 as View
            val insets = p1 as WindowInsetsCompat
            val receiver = target as Story3ChapterDialogFragment

            // Unlike every other inset branch, this one reads the bottom from
            // InsetsHelper.getSystemBarsInsets and does not use CommonUtils2.
            receiver.binding.recyclerView.updatePadding(bottom = InsetsHelper.getSystemBarsInsets(insets).bottom)
        }
    }
}
