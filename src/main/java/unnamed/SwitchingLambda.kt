/*
 * Routes each call of one two-argument callback to one of twenty-nine bodies, chosen by the byte
 * kind fixed at construction together with the target object. Most bodies are window-inset
 * handlers. Each takes a View and a WindowInsetsCompat, reduces them to system insets through
 * CommonUtils2.getSystemInsets, and writes those insets into a screen's view padding, margins or
 * heights, sometimes adding fixed dp or dimension-resource amounts. The other bodies handle a
 * block or report menu choice, a payment channel pick, a paged-list swap and two composable group
 * bodies, and three hand their arguments to library lambdas named by class and method. Nothing is
 * shared between calls beyond target and kind, so kind, target type and argument types must agree
 * on every invoke, or the casts throw ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLandingRecommendUserBinding
import com.velvoto.crucio.databinding.FragmentLeaderboardPageBinding
import com.velvoto.crucio.databinding.FragmentMomentDetail2Binding
import com.velvoto.crucio.databinding.FragmentMomentEditorRecyclerViewBinding
import com.velvoto.crucio.databinding.FragmentPayCollection2Binding
import com.velvoto.crucio.databinding.FragmentPreferencesSettingBinding
import com.velvoto.crucio.databinding.FragmentPrivacyPersonalDataBinding
import com.velvoto.crucio.databinding.FragmentPrivacySettingBinding
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewWithToolbarBinding
import com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPageFragment
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserFragment
import com.velvoto.crucio.feature.message.detail2.BlockUserDialogHelper
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorAiCharacterRecommendFragment
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorAiPageFragment
import com.velvoto.crucio.feature.moment.publish.story.page.MomentEditorStoryPageFragment
import com.velvoto.crucio.feature.moment.publish.story.recommend.MomentEditorStoryRecommendFragment
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment
import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment
import com.velvoto.crucio.feature.notify.system.NotifySystemPageFragment
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.feature.pay.choose.PayChannelChooseDialog
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.paydialog.PayDialog
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.report.common.ReportDialog
import com.velvoto.crucio.feature.setting.PermissionExplainFragment
import com.velvoto.crucio.feature.setting.PrivacyPersonalDataFragment
import com.velvoto.crucio.feature.setting.PrivacySettingFragment
import com.velvoto.crucio.feature.setting.playground.PlaygroundComposeFragment
import com.velvoto.crucio.feature.setting.playground.PlaygroundFragment
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment

/**
 * Two-argument callback whose body is selected by [kind]; [target] is the object the chosen body works on.
 */
@OptIn(InternalComposeApi::class)
class SwitchingLambda(val target: Any?, val kind: Byte) : Function2<Any?, Any?, Any?> {

    /**
     * Returns Unit for almost every handled case. The branches that find a view without layout
     * params log an error and return null instead, and the three delegated kinds return whatever
     * callLibraryLambda returns. Each branch casts target, first and second to the types it
     * expects, so a mismatch throws ClassCastException before any view is changed.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Stays null unless a branch that checks layout params completes its work, which is how
        // those branches end up returning null when the params are missing.
        var unit: Unit? = null
        // Always false; case 24 uses it as the fallback of its change test, which makes that test
        // equal to the one in case 12.
        val z = false
        // Kinds 0 through 28 are matched one by one; any other byte value, including negative
        // ones, falls to the final branch and is treated as a ProfileAiCharacterPageFragment.
        when (kind.toInt()) {
            0 -> {
                // Inset handler for the landing recommendation screen; binding goes through
                // requireView, so it throws if the fragment currently has no view.
                val fragment = target as LandingRecommendUserFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val g = LandingRecommendUserFragment.Companion
                // The same WindowInsetsCompat is passed twice; the top and bottom of the result
                // feed every padding in this branch.
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val binding = FragmentLandingRecommendUserBinding.bind(fragment.requireView())
                val headerLayout = binding.headerLayout
                val top = insets.top
                // Header top padding is 48 dp plus the top inset; for example, if dpToPx(48)
                // returns 144 and the top inset is 72, the header gets 216 px.
                val headerTopPadding = DimenUtils.dpToPx(48) + top
                headerLayout.setPadding(headerLayout.paddingLeft, headerTopPadding, headerLayout.paddingRight, headerLayout.paddingBottom)
                val bottomBar = binding.bottomBar
                val t = DimenUtils.dpToPx(30)
                val bottom = insets.bottom
                val bottomBarPadding = DimenUtils.dpToPx(30) + bottom
                // The bottom bar keeps 30 dp on top and gets 30 dp plus the bottom inset below;
                // with 90 px for 30 dp and a 48 px inset, the top stays 90 and the bottom becomes
                // 138.
                bottomBar.setPadding(bottomBar.paddingLeft, t, bottomBar.paddingRight, bottomBarPadding)
                val recyclerView = binding.recyclerView
                val bottom1 = insets.bottom
                // The list gets 105 dp plus the bottom inset as bottom padding while its left, top
                // and right padding are kept.
                val listBottomPadding = DimenUtils.dpToPx(105) + bottom1
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, listBottomPadding)
                return Unit
            }
            1 -> {
                // Gallery variant: the bottom layout is lifted by a bottom margin equal to the
                // bottom inset rather than by padding.
                val activity = target as LargeGalleryActivity
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val c = activity.binding.bottomLayout
                val layoutParams = c.layoutParams
                // layoutParams is null while the view has no parent; then no margin is set, an
                // error is logged and null is returned.
                if (layoutParams != null) {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    // The margin is assigned, not added to, so repeated inset dispatches leave the
                    // same value.
                    params.bottomMargin = insets.bottom
                    // Setting layoutParams again makes the view request a new layout with the
                    // changed margin.
                    c.layoutParams = params
                    unit = Unit
                } else {
                    Logger2.error("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                }
                return unit
            }
            // Kind 2 passes target and both arguments to the named Compose layout lambda and
            // returns its result unchanged.
            2 -> return callLibraryLambda("androidx.compose.ui.layout.LayoutKt", "combineAsVirtualLayouts\$lambda\$0", target, first, second)
            3 -> {
                // Leaderboard screen: the top inset pads both the app bar and the toolbar, and the
                // bottom inset goes to the group layout's margin and the list's padding.
                val fragment = target as LeaderBoardPageFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val m = LeaderBoardPageFragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val binding = FragmentLeaderboardPageBinding.bind(fragment.requireView())
                val d1 = binding.appbarLayoutBinding.root
                val top = insets.top
                d1.setPadding(d1.paddingLeft, top, d1.paddingRight, d1.paddingBottom)
                val a2 = binding.toolbarBinding.root
                val top1 = insets.top
                a2.setPadding(a2.paddingLeft, top1, a2.paddingRight, a2.paddingBottom)
                val a3 = binding.groupLayoutBinding.root
                val layoutParams = a3.layoutParams
                // As in kind 1, missing params stop the whole branch, so the list padding and the
                // navigation bar contrast are skipped too and null is returned.
                if (layoutParams != null) {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = insets.bottom
                    a3.layoutParams = params
                    val e = binding.contentLayoutBinding.recyclerView
                    val bottom = insets.bottom
                    e.setPadding(e.paddingLeft, e.paddingTop, e.paddingRight, bottom)
                    // Runs only after all insets are applied, with the same WindowInsetsCompat the
                    // listener received.
                    NavigationBarContrast.applyNavigationBarContrast(fragment, compat)
                    unit = Unit
                } else {
                    Logger2.error("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                }
                return unit
            }
            // Kind 4 passes its arguments to the long-press drag observer lambda from Compose
            // foundation text.
            4 -> return callLibraryLambda("androidx.compose.foundation.text.LongPressTextDragObserverKt", "detectDragGesturesWithObserver\$lambda\$3", target, first, second)
            5 -> {
                // Menu choice handler: first is the chosen index and second is not read.
                val d1 = target as BlockUserDialogHelper
                val intValue = first as Int
                // Index 0 unblocks the user, 1 blocks, and 2 opens the report dialog; any other
                // index does nothing and still returns Unit.
                if (intValue != 0) {
                    if (intValue != 1) {
                        if (intValue == 2) {
                            val a2 = d1.activity
                            // The user is read from the activity's message view model at the
                            // moment of the choice.
                            val value = a2.messageViewModel.user.value
                            // When the view model holds no user yet, the report choice is ignored.
                            if (value != null) {
                                // The payload targets the user's uuid with object type "user";
                                // FRAUD_REASONS supplies the reason list.
                                val map = ReportPayloadBuilder.buildObjectPayload(value.uuid, "user")
                                showIfAbsent(
                                    ReportDialog.newInstance(map as LinkedHashMap<String, kotlinx.serialization.json.JsonElement>, ReportPayloadBuilder.FRAUD_REASONS),
                                    ReportDialog::class.java,
                                    a2.supportFragmentManager
                                )
                            }
                        }
                    } else {
                        d1.toggleBlockUser(true)
                    }
                } else {
                    d1.toggleBlockUser(false)
                }
                return Unit
            }
            6 -> {
                // Message thread list: its bottom padding is the home navigation bar height
                // resource plus the bottom inset, leaving room for both below the last item.
                val fragment = target as MessageThreadPage2Fragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val j = MessageThreadPage2Fragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val c = FragmentRefreshRecyclerViewBinding.bind(fragment.requireView()).recyclerView
                val context = fragment.requireContext()
                val home_navigation_bar_height = R.dimen.home_navigation_bar_height
                // For example, a 168 px dimension and a 48 px inset give 216 px of bottom padding,
                // while the other three paddings are kept.
                val i = context.resources.getDimensionPixelSize(home_navigation_bar_height) + insets.bottom
                c.setPadding(c.paddingLeft, c.paddingTop, c.paddingRight, i)
                return Unit
            }
            7 -> {
                // Moment detail: the top inset pads the root's top and the bottom inset pads the
                // toolbar layout's bottom.
                val fragment = target as MomentDetailFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val binding = FragmentMomentDetail2Binding.bind(fragment.requireView())
                val a2 = binding.root
                val top = insets.top
                a2.setPadding(a2.paddingLeft, top, a2.paddingRight, a2.paddingBottom)
                val a3 = binding.toolbarLayoutBinding.root
                val bottom = insets.bottom
                a3.setPadding(a3.paddingLeft, a3.paddingTop, a3.paddingRight, bottom)
                return Unit
            }
            8 -> {
                // Kinds 8 to 11 share one shape: the view handed to the listener gets the top
                // inset as top padding, and the screen's recycler view gets the bottom inset as
                // bottom padding. They differ only in where the list comes from.
                val fragment = target as MomentEditorAiCharacterRecommendFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val top = insets.top
                // The padding goes on the listener's view argument, not on a view looked up
                // through the fragment.
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                val c = FragmentMomentEditorRecyclerViewBinding.bind(fragment.requireView()).recyclerView
                val bottom = insets.bottom
                c.setPadding(c.paddingLeft, c.paddingTop, c.paddingRight, bottom)
                return Unit
            }
            9 -> {
                val fragment = target as MomentEditorAiPageFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val top = insets.top
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                val c = FragmentRefreshRecyclerViewWithToolbarBinding.bind(fragment.requireView()).recyclerView
                val bottom = insets.bottom
                c.setPadding(c.paddingLeft, c.paddingTop, c.paddingRight, bottom)
                return Unit
            }
            10 -> {
                val fragment = target as MomentEditorStoryPageFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val top = insets.top
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                val c = FragmentRefreshRecyclerViewWithToolbarBinding.bind(fragment.requireView()).recyclerView
                val bottom = insets.bottom
                c.setPadding(c.paddingLeft, c.paddingTop, c.paddingRight, bottom)
                return Unit
            }
            11 -> {
                val fragment = target as MomentEditorStoryRecommendFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val top = insets.top
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                // Unlike kinds 8 to 10, the list comes from the fragment's binding property
                // instead of a new bind of its view.
                val c = fragment.binding.recyclerView
                val bottom = insets.bottom
                c.setPadding(c.paddingLeft, c.paddingTop, c.paddingRight, bottom)
                return Unit
            }
            12 -> {
                // Composable group body: target is the MovableContent and second carries the
                // Compose change flags.
                val composer = first as Composer
                val intValue = second as Int
                // A value of 2 in the low two bits marks the arguments as unchanged; that test and
                // the lowest bit go to shouldExecute, which decides whether the body runs. For
                // flags 6, 6 and 3 is 2, so false and 0 are passed.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Inserts the stored movable content with Unit as its parameter.
                    composer.insertMovableContent(target as MovableContent<*>, Unit)
                } else {
                    // When the body need not run, the composer skips to the end of the current
                    // group, keeping what it composed before.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kind 13 forwards to a lambda inside the Material 3 NavigationBarItem.
            13 -> return callLibraryLambda("androidx.compose.material3.NavigationBarKt", "NavigationBarItem\$lambda\$7\$2", target, first, second)
            14 -> {
                // Kinds 14, 15 and 16 repeat the bottom-padding rule of kind 6 for the three
                // notification pages; kind 15 takes its list from the fragment's binding property
                // instead of binding the view.
                val fragment = target as NotifyCommentPage2Fragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val k = NotifyCommentPage2Fragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val c = FragmentRefreshRecyclerViewBinding.bind(fragment.requireView()).recyclerView
                val context = fragment.requireContext()
                val home_navigation_bar_height = R.dimen.home_navigation_bar_height
                val i = context.resources.getDimensionPixelSize(home_navigation_bar_height) + insets.bottom
                c.setPadding(c.paddingLeft, c.paddingTop, c.paddingRight, i)
                return Unit
            }
            15 -> {
                val fragment = target as NotifyMomentPageFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val o2 = NotifyMomentPageFragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val c = fragment.binding.recyclerView
                val context = fragment.requireContext()
                val home_navigation_bar_height = R.dimen.home_navigation_bar_height
                val i = context.resources.getDimensionPixelSize(home_navigation_bar_height) + insets.bottom
                c.setPadding(c.paddingLeft, c.paddingTop, c.paddingRight, i)
                return Unit
            }
            16 -> {
                val fragment = target as NotifySystemPageFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val i = NotifySystemPageFragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val recyclerView = FragmentRefreshRecyclerViewBinding.bind(fragment.requireView()).recyclerView
                val context = fragment.requireContext()
                val home_navigation_bar_height = R.dimen.home_navigation_bar_height
                val bottomPadding = context.resources.getDimensionPixelSize(home_navigation_bar_height) + insets.bottom
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottomPadding)
                return Unit
            }
            17 -> {
                // Notification tab host: the top inset pads the root, and the bottom bar view gets
                // a bottom margin of the mtrl_space_72 dimension plus the bottom inset.
                val fragment = target as NotifyTabFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val j = NotifyTabFragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val a2 = fragment.binding.root
                val top = insets.top
                a2.setPadding(a2.paddingLeft, top, a2.paddingRight, a2.paddingBottom)
                val b1 = fragment.binding.bottomBarView
                val layoutParams = b1.layoutParams
                if (layoutParams != null) {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    val context = fragment.requireContext()
                    val mtrl_space_72 = li.etc.skycommons.R.dimen.mtrl_space_72
                    // For example, a dimension of 216 px and a bottom inset of 48 give a 264 px
                    // margin.
                    params.bottomMargin = context.resources.getDimensionPixelSize(mtrl_space_72) + insets.bottom
                    b1.layoutParams = params
                    unit = Unit
                } else {
                    Logger2.error("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                }
                return unit
            }
            18 -> {
                // Forwards a paged-list swap to the adapter: first the one-argument
                // onCurrentListChanged with the new list, then the overload that also receives the
                // previous one.
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val adapter = target as PagedListAdapter<Any, *>
                @Suppress("UNCHECKED_CAST")
                val previous = first as PagedList<Any>?
                @Suppress("UNCHECKED_CAST")
                val current = second as PagedList<Any>?
                adapter.onCurrentListChanged(current)
                // Either list may be null, as when nothing was set before or the list is cleared.
                adapter.onCurrentListChanged(previous, current)
                return Unit
            }
            19 -> {
                // Payment channel chooser: first is the channel name, and only a true second
                // argument makes the branch act.
                val fragment: DialogFragment = target as PayChannelChooseDialog
                val s = first as String
                val booleanValue = second as Boolean
                // With true, the channel is saved under "pay_channel" and sent back as the
                // fragment result "PayChannelChooseDialog.Key" with the name under "bundle_type",
                // and then the dialog closes. With false, nothing happens.
                if (booleanValue) {
                    MmkvStore.getStore().putString("pay_channel", s)
                    val bundle = Bundle()
                    bundle.putString("bundle_type", s)
                    val unit1 = Unit
                    fragment.setFragmentResult("PayChannelChooseDialog.Key", bundle)
                    // dismissAllowingStateLoss does not throw when the dialog's state has already
                    // been saved, as plain dismiss would.
                    fragment.dismissAllowingStateLoss()
                }
                return Unit
            }
            20 -> {
                // Payment collection screen: only the content layout's bottom padding changes,
                // becoming the bottom inset.
                val fragment = target as PayCollection2Fragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val k = PayCollection2Fragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val c = FragmentPayCollection2Binding.bind(fragment.requireView()).contentLayout
                val bottom = insets.bottom
                c.setPadding(c.paddingLeft, c.paddingTop, c.paddingRight, bottom)
                return Unit
            }
            21 -> {
                val dialog = target as PayDialog
                val s = first as String
                val booleanValue = second as Boolean
                // The channel is always recorded on the dialog as pending, but it is written to
                // the store only when the second argument is true.
                dialog.pendingChannel = s
                if (booleanValue) {
                    MmkvStore.getStore().putString("pay_channel", s)
                }
                return Unit
            }
            22 -> {
                // Permission explanation screen: the root's padding is replaced by all four
                // insets, then navigation bar contrast is applied.
                val fragment = target as PermissionExplainFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val a2 = fragment.binding.root
                val top = insets.top
                a2.setPadding(insets.left, top, insets.right, insets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(fragment, compat)
                return Unit
            }
            23 -> {
                // Collection detail: the header height is the top inset plus the fragment's
                // screenWidth, and the toolbar scroll offsets are measured from that height.
                val fragment = target as PickCollectionDetailFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                // For example, a 90 px top inset and a 1080 px screenWidth give 1170. That value
                // becomes the content view's minimum height, the toolbar root's height and the
                // header root's minimum height.
                val i = insets.top + fragment.screenWidth
                fragment.binding.contentView.minimumHeight = i
                val value = fragment.toolbarComponent
                val a2 = value.binding
                val a3 = a2.root
                val layoutParams = a3.layoutParams
                // Any LayoutParams type works here, since only height is set.
                if (layoutParams != null) {
                    layoutParams.height = i
                    a3.layoutParams = layoutParams
                    val d1 = value.scrollOffsets
                    // Each offset is its scroll bound minus the header height; with scrollStart
                    // 1500 and a height of 1170, startOffset becomes 330.
                    d1.startOffset = d1.scrollStart - i
                    d1.endOffset = d1.scrollEnd - i
                    val value1 = fragment.headerBinder
                    val a4 = value1.binding
                    // The header binder may have no binding yet; then its minimum height is left
                    // alone and the branch carries on.
                    if (a4 != null) {
                        a4.root.minimumHeight = i
                        val unit1 = Unit
                    }
                    val a5 = fragment.binding.headerBinding.root
                    val bottom = insets.bottom
                    a5.setPadding(a5.paddingLeft, a5.paddingTop, a5.paddingRight, bottom)
                    unit = Unit
                } else {
                    // The content view's minimum height is already set by this point; everything
                    // after it is skipped and null is returned.
                    Logger2.error("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                }
                return unit
            }
            24 -> {
                // Composable body for the playground screen, gated by the same change-flag test as
                // kind 12.
                val fragment: Fragment = target as PlaygroundComposeFragment
                val composer = first as Composer
                val intValue = second as Int
                if (composer.shouldExecute(if ((intValue and 3) != 2) true else z, intValue and 1)) {
                    // Trace events are emitted only while tracing is running, and each start is
                    // paired with the end after the content.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -131401652,
                            intValue,
                            -1,
                            "com.velvoto.crucio.feature.setting.playground.PlaygroundComposeFragment.onCreateView.<anonymous> (PlaygroundComposeFragment.kt:57)"
                        )
                    }
                    val a2 = LocalContentStyle.LocalContentStyle
                    val parentFragmentManager = fragment.parentFragmentManager
                    // Provides the fragment's parent fragment manager through LocalContentStyle to
                    // everything composed inside.
                    val value = a2.provides(parentFragmentManager)
                    // The provided content is the playground screen (unnamed/PlaygroundComposeFragmentKt).
                    val content: @Composable () -> Unit = { PlaygroundComposeScreen() }
                    // The content lambda is passed in its composer-and-int function form, which is
                    // the shape compositionLocalProvider takes here.
                    compositionLocalProvider(value, content as Function2<Composer, Int, Unit>, composer, 48)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                // Playground view screen: as in kind 22, the root padding becomes all four insets,
                // but no contrast call follows.
                val fragment = target as PlaygroundFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val e = PlaygroundFragment.delegatedProperties
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val a2 = fragment.binding.root
                val top = insets.top
                a2.setPadding(insets.left, top, insets.right, insets.bottom)
                return Unit
            }
            26 -> {
                // Kinds 26 and 27: the top inset pads the root, the bottom inset pads the content
                // layout, and navigation bar contrast is applied last.
                val fragment = target as PreferencesSettingFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val binding = FragmentPreferencesSettingBinding.bind(fragment.requireView())
                val a2 = binding.root
                val top = insets.top
                a2.setPadding(a2.paddingLeft, top, a2.paddingRight, a2.paddingBottom)
                val d1 = binding.contentLayout
                val bottom = insets.bottom
                d1.setPadding(d1.paddingLeft, d1.paddingTop, d1.paddingRight, bottom)
                NavigationBarContrast.applyNavigationBarContrast(fragment, compat)
                return Unit
            }
            27 -> {
                val fragment = target as PrivacyPersonalDataFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val h = PrivacyPersonalDataFragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val binding = FragmentPrivacyPersonalDataBinding.bind(fragment.requireView())
                val a2 = binding.root
                val top = insets.top
                a2.setPadding(a2.paddingLeft, top, a2.paddingRight, a2.paddingBottom)
                val b1 = binding.contentLayout
                val bottom = insets.bottom
                b1.setPadding(b1.paddingLeft, b1.paddingTop, b1.paddingRight, bottom)
                NavigationBarContrast.applyNavigationBarContrast(fragment, compat)
                return Unit
            }
            28 -> {
                // Privacy settings: the incoming view takes the left, top and right insets and
                // keeps its own bottom padding, while the bottom inset goes to the content layout.
                val fragment = target as PrivacySettingFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val g = PrivacySettingFragment.Companion
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val top = insets.top
                view.setPadding(insets.left, top, insets.right, view.paddingBottom)
                val b1 = FragmentPrivacySettingBinding.bind(fragment.requireView()).contentLayout
                val bottom = insets.bottom
                b1.setPadding(b1.paddingLeft, b1.paddingTop, b1.paddingRight, bottom)
                NavigationBarContrast.applyNavigationBarContrast(fragment, compat)
                return Unit
            }
            else -> {
                // Fallback for every kind above 28 or below 0: the list gets 10 dp on each side
                // and 100 dp plus the bottom inset below, keeping its top padding.
                val fragment = target as ProfileAiCharacterPageFragment
                val view = first as View
                val compat = second as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, compat, compat)
                val c = FragmentRefreshRecyclerViewBinding.bind(fragment.requireView()).recyclerView
                val t = DimenUtils.dpToPx(10)
                val t1 = DimenUtils.dpToPx(10)
                val bottom = insets.bottom
                // For example, 300 px for 100 dp and a 48 px inset give 348 px of bottom padding.
                val i = DimenUtils.dpToPx(100) + bottom
                c.setPadding(t, c.paddingTop, t1, i)
                NavigationBarContrast.applyNavigationBarContrast(fragment, compat)
                return Unit
            }
        }
    }
}
