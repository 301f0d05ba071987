package com.velvoto.crucio.feature.ugc.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.databinding.DialogUgcCollectionToBeContinueBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.ui.ugc.viewmodel.UgcCollectionToBeContinueViewModel
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.CommonUtils2
import unnamed.ToastUtils
import unnamed.UgcContinueClickListener
import unnamed.createViewBinding

/**
 * Asks whether the collection goes on ("to be continued") or is finished, and saves the choice
 * with the done button. A saved choice posts "UgcCollectionToBeContinueDialog.Key" to the parent
 * fragment manager.
 */
class UgcCollectionToBeContinueDialog : BaseDialogFragment(R.layout.dialog_ugc_collection_to_be_continue) {
    val binding: DialogUgcCollectionToBeContinueBinding by createViewBinding(DialogUgcCollectionToBeContinueBinding::bind)
    private val resultViewModel: UgcCollectionToBeContinueViewModel by activityViewModels()

    private lateinit var collectionUuid: String
    private lateinit var storyUuid: String
    private var toBeContinued = true

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectionUuid = requireArguments().getString(BUNDLE_COLLECTION_UUID, "")
        storyUuid = requireArguments().getString(BUNDLE_STORY_UUID, "")

        binding.closeView.setOnClickListener(UgcContinueClickListener(this, 0))
        binding.finishView.setOnClickListener(UgcContinueClickListener(this, 1))
        binding.continueView.setOnClickListener(UgcContinueClickListener(this, 2))
        binding.doneView.setOnClickListener(DialogActionListener(this, 0))
        handleContinue(toBeContinued)
    }

    /** Marks the chosen answer; it is sent only when done is tapped. */
    fun handleContinue(toBeContinued: Boolean) {
        this.toBeContinued = toBeContinued
        binding.continueView.isActivated = toBeContinued
        binding.finishView.isActivated = !toBeContinued
    }

    suspend fun updateToBeContinue() {
        UgcApi.updateCollectionToBeContinued(collectionUuid, toBeContinued).flowOn(Dispatchers.IO)
            .catchApiErrorWithHandler { message, _ ->
                ToastUtils.show(message)
                // A failed update gives the button back for another try.
                binding.loadingView.isVisible = false
                binding.doneView.isVisible = true
            }
            .collect { response ->
                response.ugcCollections.firstOrNull { it.uuid == response.editUgcCollectionUuid }?.let {
                    resultViewModel.emitResult(UgcCollectionToBeContinueViewModel.DialogToBeContinueResult(storyUuid, it))
                }
                setFragmentResult(KEY, bundleOf())
                dismissAllowingStateLoss()
            }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return CommonUtils2.createDialogBuilder()
    }

    companion object {
        const val KEY = "UgcCollectionToBeContinueDialog.Key"
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"

        fun newInstance(collectionUuid: String, storyUuid: String): UgcCollectionToBeContinueDialog {
            return UgcCollectionToBeContinueDialog().apply {
                arguments = bundleOf(BUNDLE_COLLECTION_UUID to collectionUuid, BUNDLE_STORY_UUID to storyUuid)
            }
        }
    }
}
