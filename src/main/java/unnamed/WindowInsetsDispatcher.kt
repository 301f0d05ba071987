/*
 * Routes a two-argument callback to one of many per-screen handlers chosen by kind, casting target
 * to the screen type that kind expects. Most kinds treat p1 as a View and p2 as
 * WindowInsetsCompat, then write inset sizes into paddings, margins, heights and guidelines of
 * that screen's views. Kind 5 runs Compose content for About2Fragment, and kinds 6 and 7 hand
 * their arguments to callLibraryLambda and return its result. Each inset handler sets values from
 * the current insets instead of adding to existing ones, so a repeated call with the same insets
 * gives the same layout.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai.create_entrance.AiCharacterCreateEntranceFragment
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromCollectionFragment
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromRoleFragment
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.about.AiChatCharacterAboutFragment
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMemberFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_share_selection.AiChatGroupShareSelectionFragment
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageFragment
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.about.AiChatSingleAboutFragment
import com.velvoto.crucio.feature.ai_chat.share.bot.AiCharacterShareFragment
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment
import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment
import com.velvoto.crucio.feature.ai_if.enter.AIIFEnterErrorFragment
import com.velvoto.crucio.feature.ai_if.enter.AIIFEnterLoadingFragment
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionShareFragment
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment
import com.velvoto.crucio.feature.setting.about.About2Fragment
import com.velvoto.crucio.feature.setting.about.ComposableSingletons
import com.velvoto.crucio.feature.setting.account.AccountSettingFragment
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileCaptchaFragment
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileInputFragment
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StatusFragment
import com.velvoto.crucio.feature.tag.ai_character.AiCharacterTagPageFragment
import app.util2.getStatusBarHeight

/**
 * 按 kind 分派的回调：大多数为各页面的窗口 insets 处理，另有 Compose 内容与滚动回调。
 */
class WindowInsetsDispatcher(@JvmField val target: Any?, @JvmField val kind: Byte) : Function2<Any?, Any?, Any?> {
  /**
   * Every branch casts target and both arguments with as, so a value of another type throws
   * ClassCastException. Each target must therefore be paired with the kind written for its class;
   * nothing falls back to another branch when a cast fails.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // kind is widened to Int. Kinds 0 through 28 have their own branch, and every other value,
    // including negative bytes, reaches the else branch.
    when (kind.toInt()) {
     0 -> {
      val it = target as AIIFCollectionShareFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      // The top inset pads the view passed in as p1, not a binding view. The bottom inset pads
      // only the bottom button layout, so the root gets no bottom padding.
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // 将系统栏高度应用到根布局顶部和底部按钮
      view.updatePadding(top = systemInsets.top)
      it.binding.bottomButtonLayout.updatePadding(bottom = systemInsets.bottom)
     }
     1 -> {
      val it = target as AIIFDetailFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      // contentLayout's top margin below adds the context's status bar height to systemInsets.top.
      // With a status bar height of 24 and a top inset of 24, the margin is 48.
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // 顶部工具栏布局
      it.binding.toolbar.root.updatePadding(top = systemInsets.top)
      it.binding.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        topMargin = it.requireContext().getStatusBarHeight() + systemInsets.top
      }
      // 底部按钮栏高(进入按钮高度65dp + bottomHeight)
      val bottomBarHeight = 65.dp + systemInsets.bottom
      // 底部进入组件布局
      it.binding.enterBar.root.updateLayoutParams<ViewGroup.LayoutParams> { height = bottomBarHeight }
      // The enter bar is padded by 10.dp plus the bottom inset inside the height set just before
      // it. The recycler view then takes the same bottomBarHeight as its bottom margin, so the
      // list bottom and the bar height change together.
      it.binding.enterBar.root.updatePadding(bottom = 10.dp + systemInsets.bottom)
      // 滑动列表布局
      it.binding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottomBarHeight }
     }
     2 -> {
      val it = target as AIIFEnterErrorFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Only top and bottom are given; updatePadding keeps the existing left and right padding.
      it.binding.root.updatePadding(top = systemInsets.top, bottom = systemInsets.bottom)
     }
     3 -> {
      val it = target as AIIFEnterLoadingFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Same root padding as kind 2, applied to the loading screen.
      it.binding.root.updatePadding(top = systemInsets.top, bottom = systemInsets.bottom)
     }
     4 -> {
      val it = target as AIIFReaderFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      // The top inset is used only for the toolbar guideline. The bottom inset reaches guidelines,
      // paddings, the click area height and, at the end, the adapter footers.
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // 更新底部推荐指南线
      it.binding.guidelineBottom.setGuidelineEnd(systemInsets.bottom)
      // 弹窗点击区域
      it.binding.bottomClickArea.updateLayoutParams { height = 200.dp + systemInsets.bottom }
      // 更新顶部导航栏
      it.toolbarComponent.binding.guidelineTop.setGuidelineBegin(systemInsets.top)
      // 更新生成栏底部
      it.generateBarComponent.binding.root.updatePadding(bottom = systemInsets.bottom)
      // 更新尾部推荐与AI结局底部
      it.interactiveNextRecommendComponent.binding.root.updatePadding(bottom = systemInsets.bottom)
      // Both footer components take the plain bottom inset, unlike purchaseLayout below, which
      // adds 80.dp.
      it.interactiveAiEndingComponent.binding.root.updatePadding(bottom = systemInsets.bottom)
      // 更新底部组件栏
      it.progressRecentBarComponent.binding.root.updatePadding(bottom = systemInsets.bottom)
      // 更新付费层布局
      val paymentComponent = it.paymentComponent
      // The payment layer moves its own end guideline as well as padding purchaseLayout, so both
      // follow the bottom inset.
      paymentComponent.binding.guidelineBottom.setGuidelineEnd(systemInsets.bottom)
      paymentComponent.binding.purchaseLayout.updatePadding(bottom = 80.dp + systemInsets.bottom)
      // 同步尾部组件的底部间距
      val wrapper = it.adapterWrapper
      // The inset is stored in wrapper.position first. Both footer checks below read it back from
      // the wrapper rather than from systemInsets, so they see whatever position holds after this
      // assignment.
      wrapper.position = systemInsets.bottom
      val footerAreaAdapter = wrapper.footerAreaAdapter.value
      val areaPosition = wrapper.position
      // Only a footer that is already in the Area state is resubmitted with the new inset.
      // A footer in any other state is left unchanged, so this branch never switches the footer
      // into Area.
      if (footerAreaAdapter.state is BottomInset.Area) {
        // With a bottom inset of 48 this submits Area(48). It submits a new Area value even if the
        // footer already held the same one.
        footerAreaAdapter.updateFooter(BottomInset.Area(areaPosition))
      }
      val footerNextRecommendAdapter = wrapper.footerNextRecommendAdapter.value
      val recommendPosition = wrapper.position
      val footerModel = footerNextRecommendAdapter.footerState
      // Item 0 is rebound only when a footer model exists and its position differs. The model is
      // changed in place before notifyItemChanged, so the rebind reads the new value. Example: a
      // position of 0 with a new inset of 48 sets 48 and rebinds, and a later 48 does nothing.
      if (footerModel != null && footerModel.position != recommendPosition) {
        footerModel.position = recommendPosition
        footerNextRecommendAdapter.notifyItemChanged(0)
      }
     }
     5 -> {
      val it = target as About2Fragment
      val composer = p1 as Composer
      val changed = p2 as Int
      // The infix and binds tighter than !=, so the first argument is true unless the low two bits
      // of changed are 0b10. For example, changed = 2 gives false and changed = 3 gives true; bit
      // 0 is passed as the second argument. A false result from shouldExecute leads to
      // skipToGroupEnd.
      if (composer.shouldExecute(changed and 0b11 != 0b10, changed and 0b1)) {
        if (isTraceInProgress()) {
          // Start and end are each guarded by isTraceInProgress and bracket the
          // compositionLocalProvider call.
          traceEventStart(-629325814, changed, -1, "com.velvoto.crucio.feature.setting.about.About2Fragment.onCreateView.<anonymous> (AboutFragment.kt:89)")
        }
        // Provides the fragment's parentFragmentManager under LocalContentStyle.LocalContentStyle
        // while ComposableSingletons.lambda1 is composed with the current composer.
        compositionLocalProvider(
          LocalContentStyle.LocalContentStyle provides it.parentFragmentManager,
          ComposableSingletons.lambda1,
          composer,
          48
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
     }
     6 -> {
      // Returns callLibraryLambda's result at once, so the Unit at the end is not reached. The
      // class and method are named by plain strings, which must match exactly. The call receives
      // the target, the composer and the changed flags.
      return callLibraryLambda("androidx.compose.ui.platform.AbstractComposeView", "ensureCompositionCreated\$lambda\$0\$0\$0", target as AbstractComposeView, p1 as Composer, p2 as Int)
     }
     7 -> {
      // Like kind 6, this returns callLibraryLambda's result directly. Here target is passed
      // uncast, and both arguments must be Floats for the casts to succeed.
      return callLibraryLambda("androidx.compose.foundation.gestures.AbstractScrollableNode", "setScrollSemanticsActions\$lambda\$0", target, p1 as Float, p2 as Float)
     }
     8 -> {
      val it = target as AccountFaceVerify2StatusFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      // The two edges go to different views: the top inset becomes topLayout's top margin, while
      // the bottom inset pads the view passed in as p1.
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      it.binding.topLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        topMargin = systemInsets.top
      }
      view.updatePadding(bottom = systemInsets.bottom)
     }
     9 -> {
      val it = target as AccountMobileCaptchaFragment
      p1 as View
      val insets = p2 as WindowInsetsCompat
      // Sizes here come from WindowInsetsUtils.getSystemBarsInsets rather than CommonUtils2, and
      // p1 is cast only as a type check. Only the top is applied, by placing guidelineTop that
      // distance from the start.
      val statusBarInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
      it.binding.guidelineTop.setGuidelineBegin(statusBarInsets.top)
     }
     10 -> {
      val it = target as AccountMobileInputFragment
      p1 as View
      val insets = p2 as WindowInsetsCompat
      val statusBarInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
      // Same top guideline handling as kind 9, for the mobile input screen.
      it.binding.guidelineTop.setGuidelineBegin(statusBarInsets.top)
     }
     11 -> {
      val it = target as AccountSettingFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      // The root takes the top inset as padding, and contentLayout takes the bottom inset as a
      // margin rather than padding. After these layout updates, applyNavigationBarContrast
      // receives the fragment and the raw insets.
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      it.binding.root.updatePadding(top = systemInsets.top)
      it.binding.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        bottomMargin = systemInsets.bottom
      }
      NavigationBarContrast.applyNavigationBarContrast(it, insets)
     }
     12 -> {
      val it = target as AiCharacterCreateEntranceFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Left, top and right insets pad the root. The bottom goes to contentLayout with an extra
      // 30.dp.
      it.binding.root.updatePadding(left = systemInsets.left, top = systemInsets.top, right = systemInsets.right)
      it.binding.contentLayout.updatePadding(bottom = 30.dp + systemInsets.bottom)
      NavigationBarContrast.applyNavigationBarContrast(it, insets)
     }
     13 -> {
      val it = target as AiCharacterCreateFromCollectionFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Same split as kind 12, but the bottom inset pads the recycler view with no extra spacing.
      it.binding.root.updatePadding(left = systemInsets.left, top = systemInsets.top, right = systemInsets.right)
      it.binding.recyclerView.updatePadding(bottom = systemInsets.bottom)
      NavigationBarContrast.applyNavigationBarContrast(it, insets)
     }
     14 -> {
      val it = target as AiCharacterCreateFromRoleFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Unlike kind 13, left and right insets are not applied here. Only the root's top padding
      // and the list's bottom padding change.
      it.binding.root.updatePadding(top = systemInsets.top)
      it.binding.recyclerView.updatePadding(bottom = systemInsets.bottom)
      NavigationBarContrast.applyNavigationBarContrast(it, insets)
     }
     15 -> {
      val it = target as AiCharacterEditorFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // bottomLayout and scrollLayout both add the bottom inset, with different fixed extras:
      // 20.dp and 80.dp.
      it.binding.root.updatePadding(left = systemInsets.left, top = systemInsets.top, right = systemInsets.right)
      it.binding.bottomLayout.updatePadding(bottom = 20.dp + systemInsets.bottom)
      it.binding.scrollLayout.updatePadding(bottom = 80.dp + systemInsets.bottom)
     }
     16 -> {
      val it = target as AiCharacterIndexPageFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // 更新列表内边距(含首页底部导航栏高度)
      val bottomHeight =
        it.requireContext().resources.getDimensionPixelSize(R.dimen.home_navigation_bar_height) + systemInsets.bottom
      // The bottom padding adds the home_navigation_bar_height dimension to the inset, so a 56 px
      // dimension and a 48 px inset give 104. Left and right are fixed at 10.dp, so side insets
      // are ignored on this page.
      it.binding.recyclerView.updatePadding(left = 10.dp, right = 10.dp, bottom = bottomHeight)
     }
     17 -> {
      val it = target as AiCharacterShareFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Left, top and right insets pad the root, and only contentLayout takes the bottom inset.
      it.binding.root.updatePadding(left = systemInsets.left, top = systemInsets.top, right = systemInsets.right)
      it.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
     }
     18 -> {
      val it = target as AiCharacterTagPageFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Same fixed 10.dp sides as kind 16, but the bottom padding is only the inset, with no
      // navigation bar height added.
      it.binding.recyclerView.updatePadding(left = 10.dp, right = 10.dp, bottom = systemInsets.bottom)
     }
     19 -> {
      val it = target as AiCharacterUgcActivity
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      // All four insets become padding on contentLayout, and nothing else on the activity changes.
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // 更新内容区域
      it.binding.contentLayout.updatePadding(
        left = systemInsets.left,
        top = systemInsets.top,
        right = systemInsets.right,
        bottom = systemInsets.bottom
      )
     }
     20 -> {
      val it = target as AiChatCharacterAboutFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // The list's bottom padding is 40.dp plus the bottom inset, with side insets as left and
      // right padding. The else branch applies the same values to AiChatSingleAboutFragment.
      it.binding.recyclerView.updatePadding(bottom = 40.dp + systemInsets.bottom, left = systemInsets.left, right = systemInsets.right)
     }
     21 -> {
      val it = target as AiChatCharacterCommentFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      it.binding.recyclerView.updatePadding(bottom = 64.dp + systemInsets.bottom)
      // recyclerView and emptyLayout get identical bottom padding of 64.dp plus the inset.
      it.binding.emptyLayout.updatePadding(bottom = 64.dp + systemInsets.bottom)
     }
     22 -> {
      val it = target as AiChatCharacterProfileFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // 更新顶部工具栏
      val toolbarBinding = it.toolbarBinder.binding
      // When the toolbar binding is null, only its padding is skipped; the content and bottom bar
      // margins below are still set.
      if (toolbarBinding != null) {
        toolbarBinding.root.updatePadding(left = systemInsets.left, top = systemInsets.top, right = systemInsets.right)
      }
      it.binding.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // As in kind 1, the top margin is the status bar height plus systemInsets.top.
        topMargin = it.requireContext().getStatusBarHeight() + systemInsets.top
      }
      // bottomBar is lifted with a margin of 10.dp plus the inset instead of being padded.
      it.binding.bottomBar.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = 10.dp + systemInsets.bottom }
     }
     23 -> {
      val it = target as AiChatGroupMemberFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // The top inset pads the root, and side insets pad both the list and the bottom bar. Only
      // the bottom bar takes the bottom inset.
      it.binding.root.updatePadding(top = systemInsets.top)
      it.binding.recyclerView.updatePadding(left = systemInsets.left, right = systemInsets.right)
      it.binding.bottomBar.updatePadding(left = systemInsets.left, right = systemInsets.right, bottom = systemInsets.bottom)
     }
     24 -> {
      val it = target as AiChatGroupShareSelectionFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Same as kind 23, except that headerLayout also takes the side insets.
      it.binding.root.updatePadding(top = systemInsets.top)
      it.binding.headerLayout.updatePadding(left = systemInsets.left, right = systemInsets.right)
      it.binding.recyclerView.updatePadding(left = systemInsets.left, right = systemInsets.right)
      it.binding.bottomBar.updatePadding(left = systemInsets.left, right = systemInsets.right, bottom = systemInsets.bottom)
     }
     25 -> {
      val it = target as AiChatInvitePageFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // Kinds 25 and 26 share one formula: the list's bottom padding is 100.dp plus the bottom
      // inset.
      val bottomHeight1 = 100.dp + systemInsets.bottom
      it.binding.recyclerView.updatePadding(bottom = bottomHeight1)
     }
     26 -> {
      val it = target as AiChatInviteSearchFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      val bottomHeight1 = 100.dp + systemInsets.bottom
      it.binding.recyclerView.updatePadding(bottom = bottomHeight1)
     }
     27 -> {
      val it = target as AiChatInviteTabFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      // The root takes left, top and right padding. The bottom inset does not pad anything; it
      // places guidelineBottom that distance from the end.
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // 更新顶部工具栏
      it.binding.root.updatePadding(left = systemInsets.left, top = systemInsets.top, right = systemInsets.right)
      // 更新底部按钮
      it.binding.guidelineBottom.setGuidelineEnd(systemInsets.bottom)
     }
     28 -> {
      val it = target as AiChatShareFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      // The root takes the top and side insets, and contentLayout alone takes the bottom, matching
      // kind 17.
      it.binding.root.updatePadding(top = systemInsets.top, left = systemInsets.left,
          right = systemInsets.right)
      it.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
     }
     else -> {
      // Reached for kind 29 and any other value not matched above. The cast fails unless target is
      // an AiChatSingleAboutFragment.
      val it = target as AiChatSingleAboutFragment
      val view = p1 as View
      val insets = p2 as WindowInsetsCompat
      val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
      it.binding.recyclerView.updatePadding(bottom = 40.dp + systemInsets.bottom, left = systemInsets.left, right = systemInsets.right)
     }
    }
    // Kinds 6 and 7 have already returned, so every other branch ends here with Unit.
    return Unit
  }
}
