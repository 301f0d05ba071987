/*
 * Creates the story from the payment page and leaves it. It sends the collection uuid, the picked
 * items and viewModel.pendingUuid to AugcApi.createStory on IO. On success it returns the new
 * story uuid to the calling activity, optionally announces it, opens the follow-up screens and
 * finishes the activity. API errors never reach collect: they end in either the buy dialog, whose
 * result makes the fragment refetch the bill, or a toast.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.payment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionPublishActionViewModel
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastUtils
import unnamed.showIfAbsent

internal fun AugcCreatePaymentFragment.billSubmit() {
    viewLifecycleOwner.lifecycleScope.launch {
        // The picked sketch characters (uuids, in tap order) and the sketch style chosen in
        // AugcSketchStyleChooseDialog.
        val roles = LinkedHashSet(viewModel.uniqueItems.filterIsInstance<String>())
        val popularMessageUuid = viewModel.pendingUuid
        val flow = AugcApi.createStory(repository.collectionUuid, roles, popularMessageUuid)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWithHandler { message, errorCode ->
                // 105: not enough xyg, offer to buy more
                if (errorCode == 105) {
                    BuyXygFragmentDialog.newInstance().showIfAbsent(
                        BuyXygFragmentDialog::class.java,
                        childFragmentManager
                    )
                } else {
                    ToastUtils.showToast(message)
                }
            }

        flow.collect { response ->
            val storyUuid = response.uuid
            // The caller reads the new story's uuid under the "bundle_story_uuid" key.
            val resultIntent = Intent()
                .putExtra("bundle_story_uuid", storyUuid)
            // The result is set before the activity finishes, so the caller receives it together
            // with the uuid.
            requireActivity().setResult(Activity.RESULT_OK, resultIntent)

            // A new collection is announced to the collection lists that observe publish actions.
            if (viewModel.isNewCollection) {
                UgcCollectionPublishActionViewModel.add(storyUuid)
            }

            // Started from the detail page, which stays below: only the character manager opens.
            if (viewModel.fromDetail) {
                requireActivity().startActivity(
                    AugcCharacterManagerFragment.createIntent(requireContext(), storyUuid, null, false)
                )
            } else {
                // Both activities are started as one stack, with the character manager on top of
                // the collection's detail page, so leaving the manager lands on that detail page.
                requireActivity().startActivities(
                    arrayOf(
                        AugcDetailActivity.newIntent(requireContext(), repository.collectionUuid, 8),
                        AugcCharacterManagerFragment.createIntent(requireContext(), storyUuid, null, false)
                    )
                )
            }
            // Runs after the next screens are started, so the payment page is removed from the
            // back stack in both branches.
            requireActivity().finish()
        }
    }
}
