/*
 * Handles many different click targets with one View.OnClickListener that picks its action from
 * the numeric kind code. Each code casts the stored target to one specific fragment, dialog,
 * adapter, activity or function and runs that target's click action: going back, finishing the
 * activity, dismissing a dialog, retrying a paging load, popping a named back-stack entry, opening
 * the image picker or navigating to another screen. Target and kind are fixed at construction, and
 * the target's runtime type must match the branch for its kind, or the cast throws
 * ClassCastException. Any kind outside 0 to 28 falls into the pay-collection branch.
 */
package unnamed

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.feature.greenmode.GreenModePasswordConfirmFragment
import com.velvoto.crucio.feature.greenmode.GreenModePasswordEnterFragment
import com.velvoto.crucio.feature.greenmode.dialog.GreenModePasswordForgottenDialog
import com.velvoto.crucio.feature.home.dialog.HomeOpSlotDialog
import com.velvoto.crucio.feature.home.dialog.HomeUserEraDialog
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryHighlightViewHolder
import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment
import com.velvoto.crucio.feature.index2.ui.Index2PageFragment
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserFragment
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2SendbarBinder
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorAiCharacterRecommendFragment
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorAiPageFragment
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentAddTagAdapter
import com.velvoto.crucio.ui.moment.publish.story.chapter.MomentEditorStoryChapterFragment
import com.velvoto.crucio.feature.moment.publish.story.page.MomentEditorStoryPageFragment
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.feature.pay.choose.PayChannelChooseDialog
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionFansValueBinder
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.profile.relation.follow.FollowTabFragment
import com.velvoto.crucio.feature.profile.relation.role.FollowRolePageFragment
import com.velvoto.crucio.feature.profile.relation.tag.adapter.FollowTagPageAdapter
import com.velvoto.crucio.feature.profile.user.popup.InviteInputDialog
import com.velvoto.crucio.ui.dialog.GiftCountInputDarkDialog
import com.velvoto.crucio.ui.dialog.GiftCountInputDialog
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterVerticalLoadStateAdapter
import li.etc.paging.pageloader3.adapter.LoadStateAdapter

/**
 * 自定义View.OnClickListener实现类
 */
class ClickListenerHolder(
    target: Any,
    val kind: Byte
) : View.OnClickListener {
    /**
     * The object the click acts on; onClick casts it to a different type for each kind.
     */
    val target: Any = target

    /**
     * Drops its first argument, so a call site can pass an extra leading value and still get the
     * same holder as the primary constructor.
     */
    constructor(ignored: Any?, target: Any, kind: Byte) : this(target, kind)

    /**
     * Only kinds 2, 12 and 19 read the view, through !!, so a null view throws
     * NullPointerException there; every other kind ignores it.
     */
    override fun onClick(v: View?) {
        // The Byte is widened to Int, so a negative byte or any value above 28 goes to the else
        // branch.
        when (kind.toInt()) {
            // The dispatcher first offers the press to any enabled OnBackPressedCallback and only
            // then falls back to the activity's default back handling.
            0 -> (target as FollowRolePageFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            // finish() closes the host activity directly and skips any registered back callbacks,
            // unlike the dispatcher branches.
            1 -> (target as FollowTabFragment).requireActivity().finish()
            2 -> {
                val item = target as FollowTagModel
                val defaultViewType = FollowTagPageAdapter.defaultViewType
                val context = v!!.context
                // Only the tag name reaches the launcher, together with a fixed false flag; the
                // view is needed only for its context.
                ContextLauncher.launch(context, item.tag.name, false)
            }

            // dismissAllowingStateLoss does not throw when the state is already saved, but the
            // dismissal can be lost if the dialog is restored.
            3 -> (target as GiftCountInputDarkDialog).dismissAllowingStateLoss()
            4 -> (target as GiftCountInputDialog).dismissAllowingStateLoss()
            5 -> (target as GreenModePasswordConfirmFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            6 -> (target as GreenModePasswordEnterFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            7 -> (target as GreenModePasswordForgottenDialog).dismissAllowingStateLoss()
            8 -> (target as HomeOpSlotDialog).dismissAllowingStateLoss()
            9 -> (target as HomeUserEraDialog).dismissAllowingStateLoss()
            10 -> (target as Index2CategoryStandalonePageFragment).requireActivity().finish()
            11 -> (target as Index2PageFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            12 -> {
                val item = target as HighlightItem
                val context = v!!.context
                // Hands the whole highlight item to the navigator, with the clicked view's
                // context.
                ReaderNavigator.showVideoHighlight(context, item)
            }

            13 -> (target as InviteInputDialog).dismissAllowingStateLoss()
            14 -> {
                val fragment = target as LandingRecommendUserFragment
                val Companion = LandingRecommendUserFragment.Companion
                // Copies the current set of selected user ids, so later changes to the set do not
                // affect this request.
                val list = fragment.viewModel.selectedUserIds.value.toList()
                if (!list.isEmpty()) {
                    // The batch request is sent only when at least one user was selected.
                    BackgroundHttpService.batchUsers(list)
                }
                // The activity finishes whether or not a request was sent.
                fragment.requireActivity().finish()
            }

            // Calls the callback's handler directly, so it runs even when the callback is disabled
            // and skips the dispatcher.
            15 -> (target as LargePhotoActivity).backPressedCallback.handleOnBackPressed()
            // The listener is nullable; when none is set, the click does nothing.
            16 -> (target as LoadStateAdapter<*>).retryListener?.invoke()
            // Passes the target and view to callLibraryLambda, along with a MaterialButtonGroup
            // class name and a lambda name.
            17 -> callLibraryLambda("com.google.android.material.button.MaterialButtonGroup", "lambda\$initializeButtonOverflow\$1", target, v)
            18 -> {
                // The binder's callback must be a MessageSender, whose activity owns the picker
                // launcher; any other callback type throws ClassCastException.
                val callback = (target as MessageDetail2SendbarBinder).callback
                (callback as MessageDetail2Activity.MessageSender).activity.pickMediaLauncher.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }

            // The target is a function of View and receives the clicked view, which must not be
            // null.
            19 -> (target as Function1<View, *>).invoke(v!!)
            // Invokes the adapter's add-tag callback with no arguments.
            20 -> (target as MomentAddTagAdapter).addTagListener.invoke()
            21 -> (target as MomentEditorAiCharacterRecommendFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            22 -> {
                val fragment = target as MomentEditorAiPageFragment
                val Companion = MomentEditorAiPageFragment.Companion
                val fragmentManager = fragment.parentFragmentManager
                // popBackStack after the state is saved would throw IllegalStateException, so in
                // that case the click is ignored.
                if (!fragmentManager.isStateSaved) {
                    // Inclusive pop removes every entry down to and including the topmost entry
                    // named after this class; if no entry has that name, nothing is popped.
                    fragmentManager.popBackStack(
                        MomentEditorAiPageFragment::class.java.name,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }

            23 -> {
                val fragment = target as MomentEditorStoryChapterFragment
                val Companion = MomentEditorStoryChapterFragment.Companion
                // Unlike kinds 22 and 24, this pops from the activity's fragment manager, so the
                // named entry must have been added there and not to a child manager.
                val fragmentManager = fragment.requireActivity().supportFragmentManager
                if (!fragmentManager.isStateSaved) {
                    fragmentManager.popBackStack(
                        MomentEditorStoryChapterFragment::class.java.name,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }

            24 -> {
                val fragment = target as MomentEditorStoryPageFragment
                val fragmentManager = fragment.parentFragmentManager
                if (!fragmentManager.isStateSaved) {
                    fragmentManager.popBackStack(
                        MomentEditorStoryPageFragment::class.java.name,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }

            25 -> {
                val fragment = target as NotifyTabFragment
                val Companion = NotifyTabFragment.Companion
                // Switches to the first tab before asking the view model to open the moment
                // editor.
                fragment.selectTab(0)
                // Reading value creates the view model on first access if it does not exist yet.
                fragment.viewModelLazy.value.showMomentEditor()
            }

            // Re-runs the failed page load through the adapter's retry function.
            26 -> (target as PagingFooterLoadStateAdapter).retry.invoke()
            27 -> (target as PagingFooterVerticalLoadStateAdapter).retry.invoke()
            28 -> (target as PayChannelChooseDialog).dismissAllowingStateLoss()
            else -> {
                // Reached for kind 29 and any other unmatched code; the binder's callback must be
                // a FansValueCallback, whose fragment is a dialog fragment.
                val fragment =
                    ((target as PayCollectionFansValueBinder).callback as PayCollection2Fragment.FansValueCallback).fragment
                val Companion = PayCollection2Fragment.Companion
                // Only when enterFrom is exactly "enter_from_pick" is the dialog dismissed; any
                // other value, including a different spelling, opens the collection detail screen.
                if (fragment.viewModel.enterFrom == "enter_from_pick") {
                    fragment.dismissAllowingStateLoss()
                } else {
                    val Companion =
                        PickCollectionDetailFragment.Companion
                    val requireActivity = fragment.requireActivity()
                    val collectionUuid = fragment.viewModel.collectionUuid
                    // Takes the flow's value at click time, so the detail screen gets a snapshot
                    // and not later updates.
                    val collection = fragment.viewModel.collectionStateFlow.value
                    Companion.start(
                        requireActivity,
                        collectionUuid,
                        collection
                    )
                }
            }
        }
    }
}
