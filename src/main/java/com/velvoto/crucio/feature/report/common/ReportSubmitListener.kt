/*
 * Validates a report on click and launches the matching suspend call in the view model's scope.
 */
package com.velvoto.crucio.feature.report.common

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class ReportSubmitListener(private val fragment: Report2Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel

        val uploadManager = viewModel.imageRepository
        val images = uploadManager.items.value
        // Trimmed, so text that is only whitespace counts as empty.
        val content = viewModel.content.value.trim()

        // Checks run in order and the first match wins: required text missing, required images
        // missing, images present while uploadManager.jobs is non-empty, and otherwise submit.
        when {
            viewModel.isCharacterReasonRequired.value && content.isEmpty() -> viewModel.viewModelScope.launch {
                reportEmptyText(viewModel)
            }

            viewModel.isImageReasonRequired.value && images.isEmpty() -> viewModel.viewModelScope.launch {
                reportEmptyImages(viewModel)
            }

            images.isNotEmpty() && uploadManager.jobs.isNotEmpty() -> viewModel.viewModelScope.launch {
                reportDuplicateImages(viewModel)
            }

            else -> viewModel.viewModelScope.launch {
                report(viewModel, images, content)
            }
        }
    }
}
