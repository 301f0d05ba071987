/*
 * Routes clicks from the message detail adapter to screens and dialogs of the activity. Each
 * interface property returns one of the private lambdas. Those lambdas capture the activity passed
 * to the constructor and delegate to companion helpers. Avatars open a profile and images open the
 * large photo screen. AI characters open their detail screen by uuid, and links go through the
 * deep link router. Long presses open a delete or copy menu.
 */
package com.velvoto.crucio.ui.message.detail

import unnamed.AiCharacter
import android.net.Uri
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.message.detail.adapter.MessageDetailAdapter2
import com.velvoto.crucio.ui.others.LargePhotoActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.theme.dialog.AppAlertDialog
import li.etc.widget.largedraweeview.LargeDraweeInfo
import livemodel.LiveBean
import unnamed.UiHelper
import unnamed.ToastUtils

internal class MessageDetailItemListener(activity: MessageDetailActivity) : MessageDetailAdapter2.Callback {

    override val imagePreviewListener: (LargeDraweeInfo) -> Unit
        get() = onImageClick

    override val actionClickListener: (AiCharacter) -> Unit
        get() = onAiMessageClick

    /**
     * Returns the error toast handler, which does not use the LiveBean passed in.
     */
    override val replyTargetListener: (LiveBean) -> Unit
        get() = onErrorClick

    override val userClickListener: (String) -> Unit
        get() = onAvatarClick

    /**
     * Returns the link handler, so the string is parsed as a Uri and routed as a deep link.
     */
    override val characterClickListener: (String) -> Unit
        get() = onLinkClick

    /**
     * Returns the handler that opens the activity's delete dialog for the given uuid directly,
     * without showing the menu.
     */
    override val messageLongClickListener: (String) -> Unit
        get() = onDeleteClick

    /**
     * Returns the long-press handler, which takes a message uuid and then its text and opens the
     * delete or copy menu.
     */
    override val replyListener: (String, String) -> Unit
        get() = onMessageLongClick

    /**
     * Each lambda is built once per listener, so every read of a getter returns the same instance.
     */
    private val onAvatarClick: (String) -> Unit = {
        openProfile(activity, it)
    }

    private val onImageClick: (LargeDraweeInfo) -> Unit = {
        openLargePhoto(activity, it)
    }

    private val onLinkClick: (String) -> Unit = {
        openLink(activity, it)
    }

    private val onAiMessageClick: (AiCharacter) -> Unit = {
        openAiMessageDetail(activity, it)
    }

    private val onErrorClick: (LiveBean) -> Unit = {
        showErrorToast(it)
    }

    private val onMessageLongClick: (String, String) -> Unit = { messageUuid, text ->
        showMessageMenu(activity, messageUuid, text)
    }

    private val onDeleteClick: (String) -> Unit = {
        deleteMessage(activity, it)
    }

    /**
     * The helpers are stateless and take the activity explicitly, so the lambdas above only carry
     * the captured activity.
     */
    companion object {
        private fun openLink(activity: MessageDetailActivity, it: String) {
            DeepLinkRouter.route(activity, Uri.parse(it))
        }

        private fun openAiMessageDetail(
            activity: MessageDetailActivity,
            it: AiCharacter
        ) {
            AiMessageDetailActivity.startActivity(activity, it.uuid)
        }

        private fun openProfile(activity: MessageDetailActivity, it: String) {
            ProfileUserFragment.start(activity, it)
        }

        private fun openLargePhoto(
            activity: MessageDetailActivity,
            it: LargeDraweeInfo
        ) {
            LargePhotoActivity.startActivity(activity, it)
        }

        private fun showMessageMenu(
            activity: MessageDetailActivity,
            messageUuid: String,
            text: String
        ) {
            // The menu labels come from a string array resource, and the tapped index is passed on
            // together with the uuid and text.
            AppAlertDialog.AlertBuilder(activity)
                .setItems(R.array.array_message_item_menu) { _, which ->
                    onMessageMenuSelected(activity, messageUuid, text, which)
                }
                .show()
            return
        }

        // Item 0 asks to delete the message, item 1 copies its text.
        private fun onMessageMenuSelected(
            activity: MessageDetailActivity,
            messageUuid: String,
            text: String,
            which: Int
        ) {
            // Any index other than 0 or 1 falls through and does nothing.
            when (which) {
                0 -> {
                    activity.showDeleteDialog(messageUuid)
                }

                1 -> {
                    UiHelper.copyToClipboard(activity, text, true)
                }
            }
            return
        }

        private fun deleteMessage(activity: MessageDetailActivity, it: String) {
            activity.showDeleteDialog(it)
        }

        /**
         * Always shows the same send error string, whatever the bean holds.
         */
        private fun showErrorToast(it: LiveBean) {
            ToastUtils.showRes(R.string.message_send_error)
        }
    }
}
