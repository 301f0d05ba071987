/*
 * Dispatches a two-argument callback on a byte tag. Tags 0 and 1 pass a payment uuid and an
 * optional dialog code to the batch or single-story payment body for a StoryDelegatePresenter
 * target. Any other tag treats the target as a StoryActivity and handles a chosen popup entry.
 */
package com.velvoto.crucio.feature.story.story

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.report.common.ReportDialog
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import app.util2.DialogUtils as DialogHelper
import unnamed.ReportPayloadBuilder
import com.velvoto.crucio.feature.story.story.StoryDelegatePresenter

class StoryPopupCallback(
    @JvmField val target: Any,
    @JvmField val type: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0.toByte() -> return StoryDelegatePresenterPaymentBatch.body(payCallback = target as StoryDelegatePresenter, paymentUuid = p1 as String, dialogCode = p2 as Int?);
            1.toByte() -> return StoryDelegatePresenterPaymentStory.body(payCallback = target as StoryDelegatePresenter, paymentUuid = p1 as String, dialogCode = p2 as Int?)
            else -> {}
        }
        // All other tags reach this point, where the target must be a StoryActivity and both
        // arguments non-null Ints, or the casts throw.
        val activity = target as StoryActivity
        val dialogType = p1 as Int
        val dialogCode = p2 as Int
        when (dialogType) {
            // Entry 1 opens a report dialog for the current story uuid, offering plagiarism
            // reasons.
            1 -> DialogHelper.showDialog(
                ReportDialog.newInstance(
                    @Suppress("UNCHECKED_CAST") (ReportPayloadBuilder.buildObjectPayload(activity.viewModel.repository.storyUuid, "story") as LinkedHashMap<String, JsonElement>),
                    ReportPayloadBuilder.PLAGIARISM_REASONS,
                    true
                ),
                ReportDialog::class.java,
                activity.supportFragmentManager
            )

            2 -> activity.lifecycleScope.launch {
                // Menu entry 2 turns auto purchase off for the current story (StoryPopupMenu).
                ClearAutoPaymentAction(activity).run()
            }
        }
        // Unmatched dialog types do nothing and still return Unit.
        return Unit
    }
}
