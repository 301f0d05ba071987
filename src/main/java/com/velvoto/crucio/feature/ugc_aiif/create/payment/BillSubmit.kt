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
        val roles = viewModel.roles
        val popularMessageUuid = viewModel.popularMessageUuid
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

        flow.collect { storyUuid ->
            val resultIntent = Intent()
                .putExtra("bundle_story_uuid", storyUuid)
            requireActivity().setResult(Activity.RESULT_OK, resultIntent)

            if (viewModel.publishToCollection) {
                UgcCollectionPublishActionViewModel.add(storyUuid)
            }

            if (viewModel.openCharacterManager) {
                requireActivity().startActivity(
                    AugcCharacterManagerFragment.newIntent(requireContext(), storyUuid, null, false)
                )
            } else {
                requireActivity().startActivities(
                    arrayOf(
                        AugcDetailActivity.newIntent(requireContext(), repository.collectionUuid, 8),
                        AugcCharacterManagerFragment.newIntent(requireContext(), storyUuid, null, false)
                    )
                )
            }
            requireActivity().finish()
        }
    }
}
