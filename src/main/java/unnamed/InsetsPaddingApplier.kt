/*
 * Forwards one two-argument callback to one of thirty screen-specific handlers, chosen by the
 * branch byte that is stored with the target at construction. All handlers except branches 9 and
 * 23 read p1 as a View and p2 as a WindowInsetsCompat. They get system insets through
 * CommonUtils2.getSystemInsets and write the top and bottom values into padding, margins or a
 * guideline of views on the target's binding, and several then pass the raw insets to the target's
 * applyNavigationBarContrast. Branch 9 runs Compose content for ProfilePersonaEditorFragment, and
 * branch 23 opens the role card gallery from a card click. Each branch casts target to one fixed
 * class, so a branch and target that do not match, or arguments of the wrong types, throw
 * ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.milerex.profile.ProfileMilerexPageFragment
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.pick.user.ProfilePickCollectionFragment
import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationFragment
import com.velvoto.crucio.feature.profile.decoration.page.ProfileDecorationPageFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorAvatarFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorCoverFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorCityFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeToolbarBinder
import com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment
import com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorFragment
import com.velvoto.crucio.feature.profile.persona.ComposableSingletons as PersonaComposableSingletons
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserToolbarBinder
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment
import com.velvoto.crucio.feature.role.card.ProfileRoleCardPageFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentCardBinder
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageFragment
import com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageFragment
import com.velvoto.crucio.feature.role.detail.info.RoleDetailInfoFragment
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment
import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageFragment
import com.velvoto.crucio.feature.setting.PushSettingFragment
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment
import com.velvoto.crucio.feature.storylist.like.ProfileStoryLikePageFragment
import com.velvoto.crucio.feature.storylist.product.profile.ProfileProductPageFragment
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2
import kotlinx.serialization.encodeToString
import app.util2.getStatusBarHeight

/**
 * Shared callback for several screens; [branch] selects which screen's
 * insets handling (or composable content / card click) runs for [target].
 */
class InsetsPaddingApplier(
    private val target: Any,
    private val branch: Byte,
) : Function2<Any, Any, Any?> {

    /**
     * Runs the handler for branch on (p1, p2). What p1 and p2 mean depends on the branch, and the
     * value handed back is always Unit, so callers get no result from it.
     */
    @Suppress("SpellCheckingInspection")
    override operator fun invoke(p1: Any, p2: Any): Any? {
        // Branch values 0 to 28 each have their own case. Every other value, including the
        // negative values a signed Byte can hold, falls to the else case and is handled as
        // RoleLeaderBoardPageFragment.
        when (branch.toInt()) {
            0 -> {
                // The bottom padding takes the system inset, and the top is reset to
                // DimenUtils.dpToPx(15) whatever the layout set. Left and right keep their current
                // values. Padding is assigned rather than added, so receiving the same insets
                // again gives the same layout instead of piling up.
                target as ProfileDecorationFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding

                binding.contentLayout.setPadding(
                    binding.contentLayout.paddingLeft,
                    DimenUtils.dpToPx(15),
                    binding.contentLayout.paddingRight,
                    systemInsets.bottom
                )
            }

            1 -> {
                // The root view takes the top inset and keeps its other sides.
                target as ProfileDecorationPageFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

                val binding = target.binding
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    systemInsets.top,
                    binding.root.paddingRight,
                    binding.root.paddingBottom
                )

                // The list's left, top and right padding are fixed DimenUtils.dpToPx values that
                // replace any padding from the layout. Only its bottom follows the inset.
                binding.recyclerView.setPadding(
                    DimenUtils.dpToPx(8),
                    DimenUtils.dpToPx(10),
                    DimenUtils.dpToPx(8),
                    systemInsets.bottom
                )
            }

            2 -> {
                // Both insets go onto the single rootView, so everything inside it is kept between
                // the top and bottom system areas. Branch 4 does the same for
                // ProfileEditorCoverFragment.
                target as ProfileEditorAvatarFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding

                binding.rootView.setPadding(
                    binding.rootView.paddingLeft,
                    systemInsets.top,
                    binding.rootView.paddingRight,
                    systemInsets.bottom
                )
            }

            3 -> {
                // The top inset goes on rootView and the bottom inset on the recyclerView inside
                // it. Each view keeps its other three paddings.
                target as ProfileEditorCityFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val layoutCompat = insets
                val systemInsets = CommonUtils2.getSystemInsets(view, layoutCompat, layoutCompat)

                val binding = target.binding

                binding.rootView.setPadding(
                    binding.rootView.paddingLeft,
                    systemInsets.top,
                    binding.rootView.paddingRight,
                    binding.rootView.paddingBottom
                )

                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )

                // Contrast handling runs after the padding is set. It receives the raw
                // WindowInsetsCompat, not the systemInsets computed from it.
                target.applyNavigationBarContrast(insets)
            }

            4 -> {
                target as ProfileEditorCoverFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

                val binding = target.binding

                binding.rootView.setPadding(
                    binding.rootView.paddingLeft,
                    systemInsets.top,
                    binding.rootView.paddingRight,
                    systemInsets.bottom
                )
            }

            5 -> {
                // The toolbar is moved down by a top margin rather than by padding, so its own
                // content area is unchanged.
                target as ProfileEditorFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding
                val layoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams

                layoutParams.topMargin = systemInsets.top
                // Assigning layoutParams back is what makes the view request a new layout.
                // Changing the fields of the existing params object alone does not.
                binding.toolbar.layoutParams = layoutParams

                // contentLayout keeps its top padding and only takes the bottom inset, because the
                // toolbar margin already handles the top.
                val f = target.binding.contentLayout
                f.setPadding(
                    f.paddingLeft,
                    f.paddingTop,
                    f.paddingRight,
                    systemInsets.bottom
                )

                target.applyNavigationBarContrast(insets)
            }

            6 -> {
                // Only the list's bottom padding changes here, and the top inset is unused.
                // Branches 8, 12 and 15 follow the same pattern.
                target as ProfileMilerexPageFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

                val binding = target.binding
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )
            }

            7 -> {
                // ProfileMeToolbarBinder receives the raw insets first and handles the toolbar
                // itself. This branch only sizes spaceView and lifts publishView.
                target as ProfileMeFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                target.toolbarBinder.applyWindowInsets(insets)

                val binding = target.binding

                val layoutParams = binding.spaceView.layoutParams as ViewGroup.MarginLayoutParams
                // The spaceView height is the sum of the home_navigation_bar_height dimen,
                // DimenUtils.dpToPx(80) and the bottom inset. For example, with a 150 px dimen,
                // 240 px from dpToPx(80) and a 66 px inset, the height is 456 px.
                val navHeight = target.requireContext().resources.getDimensionPixelSize(R.dimen.home_navigation_bar_height)
                layoutParams.height = navHeight + DimenUtils.dpToPx(80) + systemInsets.bottom
                binding.spaceView.layoutParams = layoutParams

                // publishView gets a bottom margin of DimenUtils.dpToPx(72) plus the bottom inset.
                // With 216 px for 72 and a 66 px inset, that is 282 px.
                val listLayoutParams = binding.publishView.layoutParams as ViewGroup.MarginLayoutParams
                listLayoutParams.bottomMargin = DimenUtils.dpToPx(72) + systemInsets.bottom
                binding.publishView.layoutParams = listLayoutParams
            }

            8 -> {
                // Bottom-only list padding, the same as branch 6, for ProfileMoment2Fragment.
                target as ProfileMoment2Fragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding

                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )
            }

            9 -> {
                // In this branch p1 is a Composer and p2 the changed-flags int, so it acts as
                // composable content rather than as an insets listener.
                target as ProfilePersonaEditorFragment

                val composer = p1 as Composer
                val changed = p2 as Int

                // shouldExecute decides from the changed bits whether the body must run. When it
                // returns false, skipToGroupEnd keeps what this group produced before.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Trace start and end are emitted only while a trace is in progress, and
                    // always as a pair around the content.
                    if (isTraceInProgress()) {
                        traceEventStart(1276938330, changed, -1, "com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorFragment.onCreateView.<anonymous> (ProfilePersonaEditorFragment.kt:78)")
                    }

                    // Supplies target.parentFragmentManager as the value of
                    // LocalContentStyle.LocalContentStyle to the content lambda taken from
                    // PersonaComposableSingletons.
                    compositionLocalProvider(LocalContentStyle.LocalContentStyle provides target.parentFragmentManager, PersonaComposableSingletons.ProfilePersonaEditorFragmentKt.composableLambdaOne, composer, 48)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                // Left, top and right list padding are fixed at DimenUtils.dpToPx(10), replacing
                // the layout's values. The bottom takes the inset. Branch 11 does the same for
                // ProfileProductPageFragment.
                target as ProfilePickCollectionFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding

                binding.recyclerView.setPadding(
                    DimenUtils.dpToPx(10),
                    DimenUtils.dpToPx(10),
                    DimenUtils.dpToPx(10),
                    systemInsets.bottom
                )
            }

            11 -> {
                target as ProfileProductPageFragment

                val view = p1 as View
                val windowInsetsCompat = p2 as WindowInsetsCompat
                val insets = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat)
                val binding = target.binding

                binding.recyclerView.setPadding(
                    DimenUtils.dpToPx(10),
                    DimenUtils.dpToPx(10),
                    DimenUtils.dpToPx(10),
                    insets.bottom
                )
            }

            12 -> {
                // Bottom-only list padding, as in branch 6, for ProfileRoleCardPageFragment.
                target as ProfileRoleCardPageFragment

                val view = p1 as View
                val windowInsetsCompat = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat)
                val binding = target.binding
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )
            }

            13 -> {
                // Top padding is fixed at DimenUtils.dpToPx(5) and the bottom takes the inset. The
                // raw insets then go to contrast handling.
                target as ProfileStoryLikePageFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding

                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    DimenUtils.dpToPx(5),
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )

                target.applyNavigationBarContrast(insets)
            }

            14 -> {
                // Both the toolbar binding and the fragment binding are updated here. The toolbar
                // part runs first.
                target as ProfileUserFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

                // The toolbar views exist only when toolbarBinder.binding is non-null. If it is
                // null, the toolbar padding and offset are skipped, but the rest of this branch
                // still runs.
                target.toolbarBinder.binding?.let {
                    // The floating and the solid toolbar layouts get the same left, top and right
                    // insets, and each keeps its own bottom padding.
                    it.toolbarFloatingLayout.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, it.toolbarFloatingLayout.paddingBottom)
                    it.toolbarSolidLayout.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, it.toolbarSolidLayout.paddingBottom)

                    // The offset passed to the delegate is the top inset plus
                    // DimenUtils.dpToPx(48). For a 66 px inset and 144 px from dpToPx(48), that is
                    // 210 px.
                    target.toolbarBinder.delegate.updateOffset(systemInsets.top + DimenUtils.dpToPx(48))
                }

                val binding = target.binding

                // coordinatorLayout is pushed below the top inset by a margin, while
                // tabEmptyLayout only takes the bottom inset as padding.
                val linearLayoutParams = binding.coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
                linearLayoutParams.topMargin = systemInsets.top
                binding.coordinatorLayout.layoutParams = linearLayoutParams

                binding.tabEmptyLayout.setPadding(
                    binding.tabEmptyLayout.paddingLeft,
                    binding.tabEmptyLayout.paddingTop,
                    binding.tabEmptyLayout.paddingRight,
                    systemInsets.bottom
                )

                target.applyNavigationBarContrast(insets)
            }

            15 -> {
                // The dialog's rootView takes only the bottom inset. Its top padding is kept,
                // because the top inset is not used for this target.
                target as PublisherDialog

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding
                binding.rootView.setPadding(
                    binding.rootView.paddingLeft,
                    binding.rootView.paddingTop,
                    binding.rootView.paddingRight,
                    systemInsets.bottom
                )
            }

            16 -> {
                // The target here is an activity rather than a fragment, and it still exposes a
                // binding.
                target as PugcDetailActivity2

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding

                // The toolbar's top margin is set to the top inset and reassigned so that the new
                // margin takes effect.
                val layoutParams = binding.toolbar.a.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = systemInsets.top
                binding.toolbar.a.layoutParams = layoutParams

                val linearLayoutParams = binding.coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
                // Only the top inset is used, so the status bar is counted once.
                linearLayoutParams.topMargin = systemInsets.top
                binding.coordinatorLayout.layoutParams = linearLayoutParams

                // The list's bottom padding is the bottom inset plus DimenUtils.dpToPx(100). With
                // a 66 px inset and 300 px for 100, that is 366 px.
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom + DimenUtils.dpToPx(100)
                )
            }

            17 -> {
                // The top inset goes on rootLayout and the bottom inset on contentLayout, each
                // view keeping its other paddings. Contrast handling follows.
                target as PushSettingFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding
                binding.rootLayout.setPadding(
                    binding.rootLayout.paddingLeft,
                    systemInsets.top,
                    binding.rootLayout.paddingRight,
                    binding.rootLayout.paddingBottom
                )

                binding.contentLayout.setPadding(
                    binding.contentLayout.paddingLeft,
                    binding.contentLayout.paddingTop,
                    binding.contentLayout.paddingRight,
                    systemInsets.bottom
                )

                target.applyNavigationBarContrast(insets)
            }

            18 -> {
                // The root takes the top inset. The list and deleteLayout each take the bottom
                // inset separately.
                target as ReadLogPageFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

                val binding = target.binding
                binding.root.setPadding(binding.root.paddingLeft, systemInsets.top, binding.root.paddingRight, binding.root.paddingBottom)

                // The list gets a fixed DimenUtils.dpToPx(5) top, and a bottom of
                // DimenUtils.dpToPx(50) plus the inset. For example, 150 px plus a 66 px inset
                // gives 216 px.
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    DimenUtils.dpToPx(5),
                    binding.recyclerView.paddingRight,
                    DimenUtils.dpToPx(50) + systemInsets.bottom
                )

                // deleteLayout takes only the bottom inset, without the extra 50 the list adds.
                binding.deleteLayout.setPadding(binding.deleteLayout.paddingLeft, binding.deleteLayout.paddingTop, binding.deleteLayout.paddingRight, systemInsets.bottom)

                target.applyNavigationBarContrast(insets)
            }

            19 -> {
                // Same pattern as branch 17: top inset on the root, bottom inset on the list, then
                // contrast handling.
                target as RecommendUserFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    systemInsets.top,
                    binding.root.paddingRight,
                    binding.root.paddingBottom
                )

                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )

                target.applyNavigationBarContrast(insets)
            }

            20 -> {
                // The top inset is used twice here. The toolbar's top padding gets it, and
                // appBarLayout's top padding gets it plus DimenUtils.dpToPx(44).
                target as RedPacketPageFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding
                binding.toolbar.setPadding(
                    binding.toolbar.paddingLeft,
                    systemInsets.top,
                    binding.toolbar.paddingRight,
                    binding.toolbar.paddingBottom
                )

                // With a 66 px inset and 132 px from dpToPx(44), appBarLayout's top padding
                // becomes 198 px.
                binding.appBarLayout.setPadding(
                    binding.appBarLayout.paddingLeft,
                    systemInsets.top + DimenUtils.dpToPx(44),
                    binding.appBarLayout.paddingRight,
                    binding.appBarLayout.paddingBottom
                )
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )
                target.applyNavigationBarContrast(insets)
            }

            21 -> {
                // The toolbar's top padding takes the top inset. galleryView is kept clear of the
                // bottom inset through its bottomMargin, not padding.
                target as RoleCardGalleryFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

                val binding = target.binding
                binding.toolbar.setPadding(
                    binding.toolbar.paddingLeft,
                    systemInsets.top,
                    binding.toolbar.paddingRight,
                    binding.toolbar.paddingBottom
                )

                val layoutParams = binding.galleryView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = systemInsets.bottom
                binding.galleryView.layoutParams = layoutParams
            }

            22 -> {
                // coordinatorLayout moves below the top inset through a margin. The two views
                // after it are raised above the bottom inset by different fixed amounts.
                target as RoleDetail2Fragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat

                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding
                val layoutParams = binding.coordinatorLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = systemInsets.top
                binding.coordinatorLayout.layoutParams = layoutParams

                // publishView's bottom margin is DimenUtils.dpToPx(10) plus the bottom inset.
                val viewLayoutParams = binding.publishView.layoutParams as ViewGroup.MarginLayoutParams
                viewLayoutParams.bottomMargin = DimenUtils.dpToPx(10) + systemInsets.bottom
                binding.publishView.layoutParams = viewLayoutParams

                // aiChatView sits higher, at DimenUtils.dpToPx(20) plus the bottom inset. With 60
                // px for 20 and a 66 px inset, that is 126 px.
                val bindingLayoutParams = binding.aiChatView.layoutParams as ViewGroup.MarginLayoutParams
                bindingLayoutParams.bottomMargin = DimenUtils.dpToPx(20) + systemInsets.bottom
                binding.aiChatView.layoutParams = bindingLayoutParams
            }

            23 -> {
                // This branch handles a card click rather than insets: p1 is the list of
                // RoleCardBean and p2 the clicked index.
                target as RoleDetailContentCardBinder

                val list = p1 as List<RoleCardBean>
                val index = p2 as Int

                // The fragment is reached through the binder's callback. That callback must be a
                // RoleDetail2Fragment.RoleDetailPageCallback, or the cast throws.
                val fragment = (target.callback as RoleDetail2Fragment.RoleDetailPageCallback).fragment
                // If the view model state, its roleModel or its role is null, the click is ignored
                // and Unit is returned without navigating.
                val roleBean = fragment.viewModel.roleDetailState.value?.roleModel?.role ?: return Unit
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                val context = fragment.requireContext()

                // The role and the whole card list are sent as JSON strings from JsonConfig.json,
                // and the clicked index is sent as an int. These key strings are the contract with
                // the screen being opened.
                val bundle = Bundle()
                bundle.putString("bundle_type", "role")
                bundle.putString("role", JsonConfig.json.encodeToString(roleBean))
                bundle.putString("bundle_list", JsonConfig.json.encodeToString(list))
                bundle.putInt("bundle_position", index)
                // RoleCardGalleryFragment is also the target type of branch 21 in this class.
                RoleCardGalleryFragment.start(context, bundle)
            }

            24 -> {
                // contentLayout's bottom padding is the bottom inset plus DimenUtils.dpToPx(100),
                // the same sum the list uses in branch 16.
                target as RoleDetailInfoFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

                val binding = target.binding
                binding.contentLayout.setPadding(
                    binding.contentLayout.paddingLeft,
                    binding.contentLayout.paddingTop,
                    binding.contentLayout.paddingRight,
                    systemInsets.bottom + DimenUtils.dpToPx(100)
                )
            }

            25 -> {
                // toolbarBottomSpace's top margin is the top inset plus DimenUtils.dpToPx(32),
                // while the toolbar itself gets only the top inset.
                target as RoleDiscussImageDetailFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)

                val binding = target.binding

                val layoutParams = binding.toolbarBottomSpace.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = systemInsets.top + DimenUtils.dpToPx(32)
                binding.toolbarBottomSpace.layoutParams = layoutParams

                val viewLayoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
                viewLayoutParams.topMargin = systemInsets.top
                binding.toolbar.layoutParams = viewLayoutParams

                // setGuidelineEnd places the ConstraintLayout guideline at the bottom inset's
                // distance, in pixels, from the parent's end edge.
                binding.bottomGuideline.setGuidelineEnd(systemInsets.bottom)
            }

            26 -> {
                // recyclerView and emptyView get the same bottom padding: the bottom inset plus
                // DimenUtils.dpToPx(64). With 192 px for 64 and a 66 px inset, that is 258 px.
                target as RoleDiscussionPageFragment

                val view = p1 as View
                val insets = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, insets, insets)
                val binding = target.binding
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom + DimenUtils.dpToPx(64)
                )

                binding.emptyView.setPadding(
                    binding.emptyView.paddingLeft,
                    binding.emptyView.paddingTop,
                    binding.emptyView.paddingRight,
                    systemInsets.bottom + DimenUtils.dpToPx(64)
                )
            }

            27 -> {
                // The toolbar's top padding takes the top inset.
                target as RoleEditor3Fragment

                val view = p1 as View
                val windowInsetsCompat = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat)

                val binding = target.binding
                binding.toolbar.setPadding(binding.toolbar.paddingLeft, systemInsets.top, binding.toolbar.paddingRight, binding.toolbar.paddingBottom)
                // contentLayout gets a fixed DimenUtils.dpToPx(30) top, and a bottom of
                // DimenUtils.dpToPx(20) plus the inset. The raw insets then go to contrast
                // handling.
                binding.contentLayout.setPadding(
                    binding.contentLayout.paddingLeft,
                    DimenUtils.dpToPx(30),
                    binding.contentLayout.paddingRight,
                    systemInsets.bottom + DimenUtils.dpToPx(20)
                )
                target.applyNavigationBarContrast(windowInsetsCompat)
            }

            28 -> {
                // Same handling as branch 26, for RoleFanImagePageFragment.
                target as RoleFanImagePageFragment

                val view = p1 as View
                val windowInsetsCompat = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat)
                val binding = target.binding

                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom + DimenUtils.dpToPx(64)
                )

                binding.emptyView.setPadding(
                    binding.emptyView.paddingLeft,
                    binding.emptyView.paddingTop,
                    binding.emptyView.paddingRight,
                    systemInsets.bottom + DimenUtils.dpToPx(64)
                )
            }

            else -> {
                // This case is reached for any branch value not matched above, so
                // RoleLeaderBoardPageFragment is the default target type.
                target as RoleLeaderBoardPageFragment

                val view = p1 as View
                val windowInsetsCompat = p2 as WindowInsetsCompat
                val systemInsets = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat)
                val binding = target.binding
                // rootLayout takes the left, top and right insets as padding and keeps its bottom.
                // The list below it takes the bottom inset.
                binding.rootLayout.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, binding.rootLayout.paddingBottom)

                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    systemInsets.bottom
                )

                // Contrast handling runs last, after both views are padded.
                target.applyNavigationBarContrast(windowInsetsCompat)
            }
        }
        // Unit is returned for every branch, matching the early return in branch 23.
        return Unit
    }
}
