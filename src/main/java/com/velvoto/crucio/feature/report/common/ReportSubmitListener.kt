package com.velvoto.crucio.feature.report.common

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class ReportSubmitListener(private val fragment: Report2Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel

        val uploadManager = viewModel.uploadManager
        val images = uploadManager.liveItems.value
        // Whitespace-only input counts as empty text.
        val content = viewModel.contentLiveData.value?.trim()?.toString().orEmpty()

        // Checks run in order and only the first match acts: missing text, then missing images,
        // then uploads still pending, and only then submission.
        when {
            viewModel.textRequiredLiveData.value && content.isEmpty() -> viewModel.viewModelScope.launch {
                reportEmptyText(viewModel)
            }

            viewModel.imageRequiredLiveData.value && images.isEmpty() -> viewModel.viewModelScope.launch {
                reportEmptyImages(viewModel)
            }

            // Pending upload jobs block submitting until they finish.
            images.isNotEmpty() && uploadManager.uploadJobs.isNotEmpty() -> viewModel.viewModelScope.launch {
                reportDuplicateImages(viewModel)
            }

            else -> viewModel.viewModelScope.launch {
                report(viewModel, images, content)
            }
        }
    }
}
