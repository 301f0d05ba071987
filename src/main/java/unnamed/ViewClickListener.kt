/*
 * Routes one click to an action chosen by a numeric type tag, casting three untyped captured
 * values to the classes that tag expects. Types 0, 1 and 4 hand the click to a listener held by a
 * view holder, and types 2 and 3 open dialogs or deep links from a detail activity. Types 5 to 9,
 * and every other value, forward the click and a view from the holder to a writing-screen item
 * listener. The caller must pair each type with values of matching classes, because a mismatch
 * fails only when the click arrives.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.story.storyrecommend.StoryRecommendPageViewHolder
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailStoryViewHolder2
import com.velvoto.crucio.feature.ugc.dialogs.UgcReviewProgressDialog
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentAiLoadingAsideViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentAiLoadingViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentAudioViewHolder
import com.velvoto.crucio.feature.ugc.writing.adapter.UgcWritingContentImageViewHolder
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.adapter.UgcWritingContentAsideViewHolder
import com.velvoto.crucio.feature.ugc_dialog.writing.adapter.UgcWritingContentTextViewHolder
import com.velvoto.crucio.feature.ugc_short.detail.SugcDetailDisableProfitLockListener
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity
import com.velvoto.theme.dialog.AppAlertDialog

// Shared click listener; `type` selects which kind of item the three captured values belong to.
class ViewClickListener(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val type: Byte,
) : View.OnClickListener {

  /**
   * Each branch casts first, second and third in that order before acting, so a wrong value in any
   * slot throws ClassCastException on the click, not when the listener is built.
   */
  override fun onClick(v: View) {
    // The Byte is widened to Int for matching, so any value outside 0 to 9, negative ones
    // included, falls to the text-item branch at the end.
    when (type.toInt()) {
      0 -> {
        val extra = first as ExtraParams
        val holder3 = second as StoryFeedStoryViewHolder
        val model3 = third as StoryComposite
        // Tracking runs before the holder's listener is checked, so the event is recorded even
        // when no listener is set and the click does nothing else.
        LikeTracker.track(extra)

        val clickListener = holder3.clickListener

        if (clickListener != null) {
          clickListener.invoke(model3)
        }
      }
      1 -> {
        val extra1 = first as ExtraParams
        val holder2 = second as StoryRecommendPageViewHolder
        val model2 = third as StoryComposite
        LikeTracker.track(extra1)

        val clickListener = holder2.listener

        if (clickListener != null) {
          clickListener.invoke(model2)
        }
      }
      2 -> {
        val action = first as UgcStoryStatusAction
        val activity = second as SugcDetailActivity
        val story = third as Story2
        // Only these two action types are handled; any other actionType leaves the click with no
        // effect.
        if (action.actionType == "view_ugc_story_progress") {
          val uuid = story.uuid
          val dialog = UgcReviewProgressDialog()
          val bundle = Bundle()
          bundle.putString("bundle_story_uuid", uuid)
          dialog.arguments = bundle
          dialog.showIfAbsent(UgcReviewProgressDialog::class.java, activity.supportFragmentManager)
        } else if (action.actionType == "deeplink") {
          val deeplink = action.deeplink
          DeepLinkRouter.route(activity, Uri.parse(deeplink))
        }
      }
      3 -> {
        val activity1 = first as SugcDetailActivity
        val story1 = second as Story2
        val uuid = third as String
        // If the collection does not allow editing the auto profit lock, the click does nothing.
        // Otherwise the current enableAutoProfitLock value picks which confirmation alert appears.
        if (activity1.repository.collection.allowEditEnableAutoProfitLock) {
          if (activity1.repository.collection.enableAutoProfitLock) {
            // With the lock on, confirming hands control to SugcDetailDisableProfitLockListener
            // for this activity, and cancel only closes the alert.
            AppAlertDialog.AlertBuilder(activity1)
                .setMessage("免费后，你的作品将不会上锁，同时你也不会有相应的锁定收益。")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, SugcDetailDisableProfitLockListener(activity1))
                .show()
          } else {
            // With the lock off, the positive button passes the activity, story and uuid on to
            // DialogActionListener.
            AppAlertDialog.AlertBuilder(activity1)
                .setMessage("你需要设置上锁位置。上锁后，你的作品将会需要解锁，同时你将会获得锁定收益。")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("去设置", DialogActionListener(activity1, story1, uuid))
                .show()
          }
        }
      }
      4 -> {
        val action1 = first as UgcStoryStatusAction
        val holder1 = second as UgcDetailStoryViewHolder2
        val story2 = third as Story2
        // Same two action types as type 2, but here the holder's listener receives the story or
        // the deep link instead of this code acting itself. A null listener drops the click.
        if (action1.actionType == "view_ugc_story_progress") {
          val listener0 = holder1.listener

          if (listener0 != null) {
            listener0.onProgressClick(story2)
          }
        } else if (action1.actionType == "deeplink") {
          val listener1 = holder1.listener

          if (listener1 != null) {
            listener1.onDeeplinkClick(action1.deeplink)
          }
        }
      }
      5 -> {
        // The callback must be both a WritingFragmentCallback and a
        // UgcWritingFragment.ItemClickListener, or one of the two casts fails.
        val callback3 = first as WritingFragmentCallback
        val holder7 = second as UgcWritingContentAiLoadingAsideViewHolder
        val model6 = third as UgcDialogModel
        (callback3 as UgcWritingFragment.ItemClickListener)
            .onItemClick(holder7.binding.container, model6)
      }
      6 -> {
        val callback2 = first as WritingFragmentCallback
        val holder6 = second as UgcWritingContentAiLoadingViewHolder
        val model5 = third as UgcDialogModel
        (callback2 as UgcWritingFragment.ItemClickListener)
            .onItemClick(holder6.contentContainer, model5)
      }
      7 -> {
        val callback11 = first as WritingFragmentCallback
        val holder5 = second as UgcWritingContentAsideViewHolder
        val model4 = third as UgcDialogModel
        (callback11 as UgcWritingFragment.ItemClickListener)
            .onItemClick(holder5.binding.contentView, model4)
      }
      // The view passed to onItemClick differs per holder; here it is the audio player, not a
      // content container.
      8 -> {
        val callback1 = first as WritingFragmentCallback
        val holder2 = second as UgcWritingContentAudioViewHolder
        val model1 = third as UgcDialogModel
        (callback1 as UgcWritingFragment.ItemClickListener)
            .onItemClick(holder2.audioPlayer, model1)
      }
      9 -> {
        val callback0 = first as WritingFragmentCallback
        val holder0 = second as UgcWritingContentImageViewHolder
        val model0 = third as UgcDialogModel
        (callback0 as UgcWritingFragment.ItemClickListener)
            .onItemClick(holder0.imageCardView, model0)
      }
      else -> {
        // Reached for every unlisted type value, so it expects a text-content holder and a
        // UgcDialogModel.
        val callback33 = first as WritingFragmentCallback
        val viewHolder = second as UgcWritingContentTextViewHolder
        val model = third as UgcDialogModel
        (callback33 as UgcWritingFragment.ItemClickListener).onItemClick(viewHolder.contentView, model)
      }
    }
  }
}
