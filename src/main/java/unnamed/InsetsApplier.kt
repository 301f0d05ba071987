/*
 * Adapts one two-argument function to many call sites: the byte kind picks one of 31 branches, and
 * target is cast to the receiver that branch expects while p0 and p1 are cast to its arguments.
 * Most branches treat p0 as a View and p1 as WindowInsetsCompat, get the sides from
 * CommonUtils2.getSystemInsets, and write them into padding, margins or guidelines of the target's
 * binding. The other branches write view-model state, forward to nullable callbacks, or pass their
 * three values to callLibraryLambda. The object keeps only its two vals, so each call reads the
 * target's views and fields afresh.
 */
package unnamed

import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.draganddrop.DragAndDropSourceNode
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.core.view.WindowInsetsCompat
import android.view.View
import android.view.ViewGroup
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.crop.CropImageActivity
import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagFragment
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.rank.MilerexRankPageFragment
import com.velvoto.crucio.feature.greenmode.GreenModeFragment
import com.velvoto.crucio.feature.greenmode.page.GreenModePageFragment
import com.velvoto.crucio.feature.home.HomeFragment
import com.velvoto.crucio.feature.index2.ui.Index2CategoryPageFragment
import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment
import com.velvoto.crucio.feature.index2.ui.Index2PageFragment
import com.velvoto.crucio.feature.index2.viewmodel.Index2CategoryViewModel
import com.velvoto.crucio.feature.index2.viewmodel.Index2PageViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.relation.ai_character.FollowAiCharacterPageFragment
import com.velvoto.crucio.feature.profile.relation.follow.FollowTabFragment
import com.velvoto.crucio.feature.profile.relation.role.FollowRolePageFragment
import com.velvoto.crucio.feature.profile.relation.tag.FollowTagPageFragment
import com.velvoto.crucio.feature.profile.relation.user.FollowUserPageFragment
import com.velvoto.crucio.feature.search.users.follow.FollowUserSearchFragment
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout
import com.velvoto.theme.R as ThemeR

    /**
     * Shared two-argument callback; [kind] selects which handler runs against [target].
     */
    class InsetsApplier(val target: Any?, val kind: Byte) : Function2<Any?, Any?, Any?> {
        /**
         * The value returned is the last expression of the chosen branch. Branches ending in
         * setPadding, a layoutParams assignment or an explicit Unit yield Unit. Branches ending in
         * callLibraryLambda or FragmentInsetsHelper.applyWindowInsets yield whatever that call
         * returns. Any kind below 0 or from 30 to 127 falls to the else branch and is treated as a
         * LandingActivity. A target or argument of the wrong type, or a null cast to a non-null
         * type, throws at the first cast that fails.
         */
        override fun invoke(p0: Any?, p1: Any?): Any? = when (kind.toInt()) {
            0 -> {
                // target: CropImageActivity receiver
                val act = target as CropImageActivity
                val view = p0 as View
                val insets = p1 as WindowInsetsCompat
                // Left, top and right insets go to the root, and the root keeps its own bottom
                // padding. The bottom inset goes to the action bar's bottom padding instead, so it
                // is applied once, on the action bar rather than on the root. Each side is set
                // from the inset rather than added to the current padding, so a repeated dispatch
                // with the same insets gives the same result.
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                act.binding.root.setPadding(
                    systemInsets.left, systemInsets.top,
                    systemInsets.right, act.binding.root.paddingBottom
                )
                act.binding.actionBar.setPadding(
                    act.binding.actionBar.paddingLeft, act.binding.actionBar.paddingTop,
                    act.binding.actionBar.paddingRight, systemInsets.bottom
                )
            }
            1 -> {
                // These generic casts are unchecked: at run time only FiniteAnimationSpec and
                // IntSize themselves are verified, not the spec's type argument.
                val spec: FiniteAnimationSpec<IntSize> = target as FiniteAnimationSpec<IntSize>
                val fromSize: IntSize = p0 as IntSize
                val toSize: IntSize = p1 as IntSize
                // The spec and the two sizes are passed in that order along with the class and
                // member name, and the branch returns whatever callLibraryLambda returns.
                callLibraryLambda("androidx.compose.material3.DatePickerKt", "SwitchableDateEntryContent_KaiTk9E\$lambda\$2\$0\$4", spec, fromSize, toSize)
            }
            2 -> {
                val state: DateRangePickerState = target as DateRangePickerState
                // Both dates are cast to Long?, so either may be null, and both are forwarded
                // unchanged after the state.
                val first: Long? = p0 as Long?
                val second: Long? = p1 as Long?
                callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "DateRangePicker\$lambda\$7\$0\$0", state, first, second)
            }
            3 -> {
                // DecorationTabLayout: find the position of the tab with the given id and hand it to the tab layout
                val tabLayout: SmartTabCommonLayout<*> = target as DecorationTabLayout
                val tabs: List<*> = p0 as List<*>
                // Example: for tabs with ids 4, 7 and 9 and an id of 7, indexOfFirst gives 1 and
                // page 1 is selected. An empty list, or an id that no tab has, gives -1 and leaves
                // the current selection as it is.
                val id: Int = p1 as Int
                // The id match assumes every element in tabs is a DecorationTabLayout.TabItem; any other element
                // throws on the cast.
                val index = tabs.indexOfFirst { (it as DecorationTabLayout.TabItem).id == id }
                if (index != -1) {
                    tabLayout.setPageSelected(index)
                }
                Unit
            }
            4 -> {
                val activity = target as DecorationThemePreviewActivity
                val view = p0 as View
                val insets = p1 as WindowInsetsCompat
                // Only the bottom inset is used. The panel's bottom margin follows it, while the
                // preview layout's bottom margin is set to DimenUtils.dpToPx(100) whatever the
                // insets are. Each params object is assigned back to its view because changing the
                // margin on the object alone does not request a new layout.
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val panelLayout = activity.binding.transitionLayout
                val panelParams = panelLayout.layoutParams as ViewGroup.MarginLayoutParams
                panelParams.bottomMargin = systemInsets.bottom
                panelLayout.layoutParams = panelParams
                val previewLayout = activity.binding.indicatorLayout
                val previewParams = previewLayout.layoutParams as ViewGroup.MarginLayoutParams
                previewParams.bottomMargin = DimenUtils.dpToPx(100)
                previewLayout.layoutParams = previewParams
                Unit
            }
            5 -> {
                val item: TextContextMenuItem = target as TextContextMenuItem
                val composer: Composer = p0 as Composer
                val changed: Int = p1 as Int
                // Library lambda R8 merged here under a letter the served jar lacks; no code of the tree builds this kind. Bound by its real name.
                callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "DefaultTextContextMenuDropdown\$lambda\$0\$0\$0\$0", item, composer, changed)
            }
            6 -> {
                val callback: CommentActionListener2? = target as CommentActionListener2?
                val value: String = p0 as String
                val enabled: Boolean = p1 as Boolean
                // A null callback means the click is dropped; a non-null one must also implement
                // DialogCommentPage2Fragment.PageListener or the cast throws.
                if (callback != null) {
                    (callback as DialogCommentPage2Fragment.PageListener).onLike(value, enabled)
                }
                Unit
            }
            7 -> {
                val callback: StoryViewCallback? = target as StoryViewCallback?
                val story: StoryComposite = p0 as StoryComposite
                // The story cast runs before the safe call, so a null p0 throws even when the
                // callback is null. The text may be null and is forwarded as it is.
                val text: String? = p1 as String?
                callback?.onReplySent(story, text)
                Unit
            }
            8 -> {
                val fragment = target as Discovery3Fragment
                val view = p0 as View
                val insets = p1 as WindowInsetsCompat
                // The root gets only the top inset and keeps its left, right and bottom padding.
                // The recycler's bottom padding becomes the bottom inset plus the
                // home_navigation_bar_height dimension. That sum replaces the current bottom
                // padding rather than adding to it, so repeated inset dispatch does not make it
                // grow.
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val topView = fragment.binding.root
                val paddingLeft = topView.paddingLeft
                val paddingRight = topView.paddingRight
                val paddingBottom = topView.paddingBottom
                topView.setPadding(paddingLeft, systemInsets.top, paddingRight, paddingBottom)
                // requireContext throws if the fragment is not attached when the insets arrive, so
                // this branch depends on being called only while the fragment has a context.
                fragment.binding.recyclerView.setPadding(
                    fragment.binding.recyclerView.paddingLeft,
                    fragment.binding.recyclerView.paddingTop,
                    fragment.binding.recyclerView.paddingRight,
                    systemInsets.bottom + fragment.requireContext().resources.getDimensionPixelSize(R.dimen.home_navigation_bar_height)
                )
            }
            9 -> {
                val fragment = target as DiscoveryTagFragment
                val view = p0 as View
                val insets = p1 as WindowInsetsCompat
                // Two bottom paddings are built from the same inset. The recycler adds
                // ThemeR.dimen.space_20, read through App.getContext() rather than the fragment,
                // and the cancel layout adds DimenUtils.dpToPx(40). Example: with a bottom inset
                // of 48 and space_20 resolving to 60, the recycler's bottom padding becomes 108.
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val topView = fragment.binding.root
                val paddingLeft = topView.paddingLeft
                val paddingRight = topView.paddingRight
                val paddingBottom = topView.paddingBottom
                topView.setPadding(paddingLeft, systemInsets.top, paddingRight, paddingBottom)
                fragment.binding.recyclerView.setPadding(
                    fragment.binding.recyclerView.paddingLeft,
                    fragment.binding.recyclerView.paddingTop,
                    fragment.binding.recyclerView.paddingRight,
                    systemInsets.bottom + DimenUtils.getDimensionPixelSize(App.getContext(), ThemeR.dimen.space_20)
                )
                fragment.binding.cancelLayout.setPadding(
                    fragment.binding.cancelLayout.paddingLeft,
                    fragment.binding.cancelLayout.paddingTop,
                    fragment.binding.cancelLayout.paddingRight,
                    systemInsets.bottom + DimenUtils.dpToPx(40)
                )
            }
            10 -> {
                // DiscussDetail2Fragment
                val discussFragment = target as DiscussDetail2Fragment
                val insetsView = p0 as View
                val insets = p1 as WindowInsetsCompat
                // The top inset goes on the fragment root and the bottom inset on the send bar's
                // own root, reached through the nested sendbarBinding. The send bar's other sides
                // are kept.
                val systemInsets = CommonUtils2.getSystemInsets(insetsView, insets, insets)
                val topView = discussFragment.binding.root
                val paddingLeft = topView.paddingLeft
                val paddingRight = topView.paddingRight
                val paddingBottom = topView.paddingBottom
                topView.setPadding(paddingLeft, systemInsets.top, paddingRight, paddingBottom)
                discussFragment.binding.sendbarBinding.root.setPadding(
                    discussFragment.binding.sendbarBinding.root.paddingLeft,
                    discussFragment.binding.sendbarBinding.root.paddingTop,
                    discussFragment.binding.sendbarBinding.root.paddingRight,
                    systemInsets.bottom
                )
            }
            11 -> {
                val node: DragAndDropSourceNode = target as DragAndDropSourceNode
                val scope: DragAndDropStartTransferScope = p0 as DragAndDropStartTransferScope
                val offset: Offset = p1 as Offset
                // The node, the transfer scope and the drag start offset are forwarded in that
                // order, and the branch returns what callLibraryLambda returns.
                callLibraryLambda("androidx.compose.foundation.draganddrop.DragAndDropSourceNode", "dragAndDropModifierNode\$lambda\$0", node, scope, offset)
            }
            12 -> {
                val milerexFragment = target as MilerexDetailFragment
                val insetsView = p0 as View
                val insets = p1 as WindowInsetsCompat
                // Besides the top inset on the root and the bottom inset on the scroll view, the
                // pay layout's left, top and right padding are overwritten with
                // DimenUtils.dpToPx(20). Its bottom is that same amount plus the bottom inset, so
                // whatever padding it had before is replaced on each call.
                val systemInsets = CommonUtils2.getSystemInsets(insetsView, insets, insets)
                val topView = milerexFragment.binding.root
                val paddingLeft = topView.paddingLeft
                val paddingRight = topView.paddingRight
                val paddingBottom = topView.paddingBottom
                topView.setPadding(paddingLeft, systemInsets.top, paddingRight, paddingBottom)
                milerexFragment.binding.scrollView.setPadding(
                    milerexFragment.binding.scrollView.paddingLeft,
                    milerexFragment.binding.scrollView.paddingTop,
                    milerexFragment.binding.scrollView.paddingRight,
                    systemInsets.bottom
                )
                milerexFragment.binding.payLayout.setPadding(
                    DimenUtils.dpToPx(20), DimenUtils.dpToPx(20), DimenUtils.dpToPx(20),
                    systemInsets.bottom + DimenUtils.dpToPx(20)
                )
            }
            13 -> {
                // MilerexRankPageFragment
                val rankFragment = target as MilerexRankPageFragment
                val insetsView = p0 as View
                val insets = p1 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(insetsView, insets, insets)
                val topView = rankFragment.binding.root
                val paddingLeft = topView.paddingLeft
                val paddingRight = topView.paddingRight
                val paddingBottom = topView.paddingBottom
                topView.setPadding(paddingLeft, systemInsets.top, paddingRight, paddingBottom)
                rankFragment.binding.recyclerView.setPadding(
                    rankFragment.binding.recyclerView.paddingLeft,
                    rankFragment.binding.recyclerView.paddingTop,
                    rankFragment.binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )
                // The helper gets the raw insets, not the processed systemInsets, and runs after
                // both paddings are set. Its return value becomes the result of invoke for this
                // kind.
                FragmentInsetsHelper.applyWindowInsets(rankFragment, insets)
            }
            14 -> {
                val fragment = target as FollowAiCharacterPageFragment
                val view = p0 as View
                val insets = p1 as WindowInsetsCompat
                // Only the recycler's bottom padding changes here. Unlike the branches that pad
                // binding.root, the root gets no top inset.
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val bindingRef = fragment.binding
                bindingRef.recyclerView.setPadding(
                    bindingRef.recyclerView.paddingLeft, bindingRef.recyclerView.paddingTop, bindingRef.recyclerView.paddingRight,
                    systemInsets.bottom
                )
            }
            15 -> {
                val fragment = target as FollowRolePageFragment
                val view = p0 as View
                val insets = p1 as WindowInsetsCompat
                // Same handling as kind 14 for a different fragment type: only the recycler's
                // bottom padding follows the inset.
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val bindingRef = fragment.binding
                bindingRef.recyclerView.setPadding(
                    bindingRef.recyclerView.paddingLeft, bindingRef.recyclerView.paddingTop, bindingRef.recyclerView.paddingRight,
                    systemInsets.bottom
                )
            }
            16 -> {
                // FollowTabFragment
                val followTabFragment = target as FollowTabFragment
                val followInsetsView = p0 as View
                val followInsets = p1 as WindowInsetsCompat
                // This branch pads only the root's top and then hands the raw insets to
                // FragmentInsetsHelper. No bottom inset is applied to any view here.
                val followSystemInsets = CommonUtils2.getSystemInsets(followInsetsView, followInsets, followInsets)
                val followTopView = followTabFragment.binding.root
                val followPaddingLeft = followTopView.paddingLeft
                val followPaddingRight = followTopView.paddingRight
                val followPaddingBottom = followTopView.paddingBottom
                followTopView.setPadding(followPaddingLeft, followSystemInsets.top, followPaddingRight, followPaddingBottom)
                FragmentInsetsHelper.applyWindowInsets(followTabFragment, followInsets)
            }
            17 -> {
                val fragment = target as FollowTagPageFragment
                val view = p0 as View
                val insets = p1 as WindowInsetsCompat
                // Unlike kinds 14 and 15, the recycler's left, top and right padding are replaced
                // with DimenUtils.dpToPx(15) instead of being kept.
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val bindingRef = fragment.binding
                bindingRef.recyclerView.setPadding(
                    DimenUtils.dpToPx(15),
                    DimenUtils.dpToPx(15),
                    DimenUtils.dpToPx(15),
                    systemInsets.bottom
                )
            }
            18 -> {
                // FollowUserPageFragment
                val userFragment = target as FollowUserPageFragment
                val userInsetsView = p0 as View
                val userInsets = p1 as WindowInsetsCompat
                val userSystemInsets = CommonUtils2.getSystemInsets(userInsetsView, userInsets, userInsets)
                val userBindingRef = userFragment.binding
                // showToolbar is read on every call, and both the top inset and the helper call
                // depend on it. When it is false, the root's top padding is left as it was and
                // FragmentInsetsHelper never sees these insets. The recycler's bottom padding
                // below is set in both cases.
                if (userFragment.viewModel.showToolbar) {
                    val userTopView = userBindingRef.root
                    val userPaddingLeft = userTopView.paddingLeft
                    val userPaddingRight = userTopView.paddingRight
                    val userPaddingBottom = userTopView.paddingBottom
                    userTopView.setPadding(userPaddingLeft, userSystemInsets.top, userPaddingRight, userPaddingBottom)
                    FragmentInsetsHelper.applyWindowInsets(userFragment, userInsets)
                }
                userBindingRef.recyclerView.setPadding(
                    userBindingRef.recyclerView.paddingLeft, userBindingRef.recyclerView.paddingTop, userBindingRef.recyclerView.paddingRight,
                    userSystemInsets.bottom
                )
            }
            19 -> {
                val fragment = target as FollowUserSearchFragment
                val insetsView = p0 as View
                val insets = p1 as WindowInsetsCompat
                // Only the recycler's bottom padding takes the inset; no top inset is applied in
                // this branch.
                val systemInsets = CommonUtils2.getSystemInsets(insetsView, insets, insets)
                fragment.binding.recyclerView.setPadding(
                    fragment.binding.recyclerView.paddingLeft,
                    fragment.binding.recyclerView.paddingTop,
                    fragment.binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )
            }
            20 -> {
                val greenFragment = target as GreenModeFragment
                val greenInsetsView = p0 as View
                val greenInsets = p1 as WindowInsetsCompat
                val greenSystemInsets = CommonUtils2.getSystemInsets(greenInsetsView, greenInsets, greenInsets)
                val greenTopView = greenFragment.binding.root
                val greenPaddingLeft = greenTopView.paddingLeft
                val greenPaddingRight = greenTopView.paddingRight
                val greenPaddingBottom = greenTopView.paddingBottom
                greenTopView.setPadding(greenPaddingLeft, greenSystemInsets.top, greenPaddingRight, greenPaddingBottom)
                val greenTabView = greenFragment.binding.doneView
                val tabLayoutParams = greenTabView.layoutParams as ViewGroup.MarginLayoutParams
                // The done view's bottom margin is the larger of a fixed minimum and the bottom
                // inset plus a gap. Example: if dpToPx(40) is 120 and dpToPx(10) is 30, a bottom
                // inset of 0 gives max(120, 30) = 120, and an inset of 126 gives max(120, 156) =
                // 156.
                tabLayoutParams.bottomMargin = maxOf(DimenUtils.dpToPx(40), greenSystemInsets.bottom + DimenUtils.dpToPx(10))
                greenTabView.layoutParams = tabLayoutParams
                FragmentInsetsHelper.applyWindowInsets(greenFragment, greenInsets)
                // The explicit Unit discards whatever FragmentInsetsHelper.applyWindowInsets
                // returns. Kinds 13, 16, 21, 24 and 27 instead return that value.
                Unit
            }
            21 -> {
                // GreenModePageFragment
                val pageFragment = target as GreenModePageFragment
                val pageInsetsView = p0 as View
                val pageInsets = p1 as WindowInsetsCompat
                val pageSystemInsets = CommonUtils2.getSystemInsets(pageInsetsView, pageInsets, pageInsets)
                val pageTopView = pageFragment.binding.root
                val pagePaddingLeft = pageTopView.paddingLeft
                val pagePaddingRight = pageTopView.paddingRight
                val pagePaddingBottom = pageTopView.paddingBottom
                pageTopView.setPadding(pagePaddingLeft, pageSystemInsets.top, pagePaddingRight, pagePaddingBottom)
                pageFragment.binding.recyclerView.setPadding(
                    pageFragment.binding.recyclerView.paddingLeft,
                    pageFragment.binding.recyclerView.paddingTop,
                    pageFragment.binding.recyclerView.paddingRight,
                    pageSystemInsets.bottom
                )
                // The helper is called last, with the raw insets, after the root top and recycler
                // bottom are set. Its result is what this kind returns.
                FragmentInsetsHelper.applyWindowInsets(pageFragment, pageInsets)
            }
            22 -> {
                // HomeFragment
                val homeFragment = target as HomeFragment
                val homeInsetsView = p0 as View
                val homeInsets = p1 as WindowInsetsCompat
                val homeSystemInsets = CommonUtils2.getSystemInsets(homeInsetsView, homeInsets, homeInsets)
                // The tappable-element insets are read directly from the raw insets, not through
                // CommonUtils2.getSystemInsets. They are used only for the scrim test below.
                val homeTappableInsets = homeInsets.getInsets(WindowInsetsCompat.Type.tappableElement())
                homeFragment.binding.shadowView.setPadding(
                    homeFragment.binding.shadowView.paddingLeft,
                    homeFragment.binding.shadowView.paddingTop,
                    homeFragment.binding.shadowView.paddingRight,
                    homeSystemInsets.bottom + DimenUtils.dpToPx(10)
                )
                val navigationBarBinding = homeFragment.navigationBarBinder.binding
                // navigationBarBinder.binding is nullable, so the navigation bar's padding is
                // skipped while it has no binding. The shadow view above is padded either way.
                if (navigationBarBinding != null) {
                    val navigationBarRoot = navigationBarBinding.root
                    navigationBarRoot.setPadding(
                        navigationBarRoot.paddingLeft,
                        navigationBarRoot.paddingTop,
                        navigationBarRoot.paddingRight,
                        homeSystemInsets.bottom
                    )
                }
                homeFragment.binding.navigationScrimView.run {
                    // The scrim shows only when the system bottom inset is positive and the
                    // tappable bottom inset is more than DimenUtils.dpToPx(30). Example: if
                    // dpToPx(30) is 90, a system bottom of 126 with a tappable bottom of 126 makes
                    // it VISIBLE. A system bottom of 126 with a tappable bottom of 0 makes it
                    // GONE.
                    visibility = if (homeSystemInsets.bottom > 0 && homeTappableInsets.bottom > DimenUtils.dpToPx(30)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            23 -> {
                val fragment = target as Index2CategoryPageFragment
                val view = p0 as View
                val insets = p1 as WindowInsetsCompat
                // The recycler's bottom padding is the bottom inset plus
                // home_navigation_bar_height, the same sum kind 8 uses. No top inset is applied,
                // and the root is left alone.
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                fragment.binding.recyclerView.setPadding(
                    fragment.binding.recyclerView.paddingLeft,
                    fragment.binding.recyclerView.paddingTop,
                    fragment.binding.recyclerView.paddingRight,
                    systemInsets.bottom + fragment.requireContext().resources.getDimensionPixelSize(R.dimen.home_navigation_bar_height)
                )
            }
            24 -> {
                // Index2CategoryStandalonePageFragment
                val standaloneFragment = target as Index2CategoryStandalonePageFragment
                val standaloneInsetsView = p0 as View
                val standaloneInsets = p1 as WindowInsetsCompat
                val standaloneSystemInsets = CommonUtils2.getSystemInsets(standaloneInsetsView, standaloneInsets, standaloneInsets)
                val standaloneTopView = standaloneFragment.binding.root
                val standalonePaddingLeft = standaloneTopView.paddingLeft
                val standalonePaddingRight = standaloneTopView.paddingRight
                val standalonePaddingBottom = standaloneTopView.paddingBottom
                standaloneTopView.setPadding(standalonePaddingLeft, standaloneSystemInsets.top, standalonePaddingRight, standalonePaddingBottom)
                // Left and right padding are fixed at DimenUtils.dpToPx(10) and top is kept. The
                // bottom is only the inset, without the navigation bar height that kind 23 adds.
                standaloneFragment.binding.recyclerView.setPadding(
                    DimenUtils.dpToPx(10),
                    standaloneFragment.binding.recyclerView.paddingTop,
                    DimenUtils.dpToPx(10),
                    standaloneSystemInsets.bottom
                )
                FragmentInsetsHelper.applyWindowInsets(standaloneFragment, standaloneInsets)
            }
            25 -> {
                // Index2CategorySubscribeFragment
                val subscribeFragment = target as Index2CategorySubscribeFragment
                val subscribeInsetsView = p0 as View
                val subscribeInsets = p1 as WindowInsetsCompat
                // Both recyclers get the same bottom padding, the inset plus
                // home_navigation_bar_height, and keep their other sides. The dimension is read
                // once for each of them.
                val subscribeSystemInsets = CommonUtils2.getSystemInsets(subscribeInsetsView, subscribeInsets, subscribeInsets)
                val subscribeRecommendView = subscribeFragment.binding.recommendRecyclerView
                val subscribeRecommendPaddingLeft = subscribeRecommendView.paddingLeft
                val subscribeRecommendPaddingTop = subscribeRecommendView.paddingTop
                val subscribeRecommendPaddingRight = subscribeRecommendView.paddingRight
                subscribeRecommendView.setPadding(
                    subscribeRecommendPaddingLeft, subscribeRecommendPaddingTop, subscribeRecommendPaddingRight,
                    subscribeSystemInsets.bottom + subscribeFragment.requireContext().resources.getDimensionPixelSize(R.dimen.home_navigation_bar_height)
                )
                subscribeFragment.binding.recyclerView.setPadding(
                    subscribeFragment.binding.recyclerView.paddingLeft,
                    subscribeFragment.binding.recyclerView.paddingTop,
                    subscribeFragment.binding.recyclerView.paddingRight,
                    subscribeSystemInsets.bottom + subscribeFragment.requireContext().resources.getDimensionPixelSize(R.dimen.home_navigation_bar_height)
                )
            }
            26 -> {
                // Index2CategoryViewModel receiver
                val viewModel = target as Index2CategoryViewModel
                val titleParam = p0 as String
                val keyParam = p1 as String
                viewModel.titleState.value = titleParam
                // The key is prefixed only when prefix is non-null and non-empty; then prefix, "_"
                // and keyParam are passed to CommonUtils2.concat. A null or empty prefix stores
                // keyParam as it is, so with an empty prefix a key of abc stays abc. Both casts
                // run before any state is written, so a null argument throws without changing
                // either state.
                viewModel.keyState.value = viewModel.prefix?.takeIf { it.isNotEmpty() }?.let { CommonUtils2.concat(it, "_", keyParam) } ?: keyParam
                Unit
            }
            27 -> {
                // Index2PageFragment
                val pageFragment = target as Index2PageFragment
                val pageInsetsView = p0 as View
                val pageInsets = p1 as WindowInsetsCompat
                val pageSystemInsets = CommonUtils2.getSystemInsets(pageInsetsView, pageInsets, pageInsets)
                val pageTopView = pageFragment.binding.root
                val pagePaddingLeft = pageTopView.paddingLeft
                val pagePaddingRight = pageTopView.paddingRight
                val pagePaddingBottom = pageTopView.paddingBottom
                pageTopView.setPadding(pagePaddingLeft, pageSystemInsets.top, pagePaddingRight, pagePaddingBottom)
                pageFragment.binding.recyclerView.setPadding(
                    pageFragment.binding.recyclerView.paddingLeft,
                    pageFragment.binding.recyclerView.paddingTop,
                    pageFragment.binding.recyclerView.paddingRight,
                    pageSystemInsets.bottom
                )
                FragmentInsetsHelper.applyWindowInsets(pageFragment, pageInsets)
            }
            28 -> {
                // Index2PageViewModel receiver
                val viewModel = target as Index2PageViewModel
                val titleParam = p0 as String
                val subtitleParam = p1 as String
                // Both arguments are cast to non-null String before either state is written, so a
                // null p0 or p1 throws and leaves both states unchanged. The title is then set
                // before the subtitle.
                viewModel.titleState.value = titleParam
                viewModel.subtitleState.value = subtitleParam
                Unit
            }
            // With a null target, the safe call skips onRecommendClick and the argument casts are
            // never evaluated, so null or mistyped p0 and p1 are ignored. With a non-null target,
            // p0 must be a StoryComposite and p1 a non-null String, or the cast throws.
            29 -> {
                // A story2 reader's recommend row (as case 7 for the feature reader): the clicked
                // story and the second argument go to the reader's AdapterCallback.
                (target as AdapterCallback?)?.onRecommendClick(p0 as StoryComposite, p1 as String)
                Unit
            }
            else -> {
                val activity = target as LandingActivity
                val windowInsets = p0 as View
                val insets = p1 as WindowInsetsCompat
                // The top inset becomes the top guideline's begin offset and the bottom inset the
                // bottom guideline's end offset. The layout is fitted to the insets by moving
                // these guidelines, without padding any view.
                val systemInsets = CommonUtils2.getSystemInsets(windowInsets, insets, insets)
                activity.binding.topGuideline.setGuidelineBegin(systemInsets.top)
                activity.binding.bottomGuideline.setGuidelineEnd(systemInsets.bottom)
            }
        }
    }
