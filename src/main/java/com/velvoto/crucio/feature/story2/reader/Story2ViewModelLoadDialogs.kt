/*
 * Loads a range of dialogs into the view model's state and rebuilds its pages. The first page
 * replaces the list and may bring prefix texts and panels; later pages are appended. Reaching the
 * final dialog also fetches payment products.
 */
package com.velvoto.crucio.feature.story2.reader

import com.velvoto.crucio.feature.story2.reader.data.Story2Repository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import unnamed.AdsFooter
import unnamed.StoryComposite

internal suspend fun Story2ViewModel.loadDialogsInto(
    repo: Story2Repository,
    storyComposite: StoryComposite,
    adsInline: AdsFooter,
    startIndex: Int,
    endIndex: Int,
    isFirstPage: Boolean
) {
    mutableState.update { it.copy(isLoadingDialogs = true) }
    val r = try {
        repo.loadDialogs(
            storyComposite = storyComposite,
            adsInline = adsInline,
            startIndex = startIndex,
            endIndex = endIndex,
            loadPrefixDialogs = isFirstPage
        )
    } catch (e: Throwable) {
        mutableState.update { it.copy(isLoadingDialogs = false) }
        e.printStackTrace()
        return
    }
    // Built from state read after the request; e.g. 20 stored plus 10 loaded gives 30 when
    // appending, but only 10 on the first page.
    val dialogItems = if (isFirstPage) r.dialogItems else mutableState.value.dialogItems + r.dialogItems
    // Written before the final refresh so the rebuilt pages use the new audio panel.
    r.prefix?.let { prefix ->
        mutableState.update {
            it.copy(
                loadingText = prefix.loadingText,
                quickChooseText = prefix.quickChooseText,
                answerDialogModel = prefix.answerDialogModel,
                audioFloatPanelModel = prefix.audioFloatPanelModel
            )
        }
    }
    val lastDialog = r.dialogItems.lastOrNull()
    // With no dialogs the index is -1, so a story whose dialogCount is 0 still triggers the fetch.
    val lastIndex = lastDialog?.index ?: -1
    // The last dialog of the story has been loaded: fetch the products offered at the end
    if (lastIndex == storyComposite.story.dialogCount - 1) {
        // If this fetch throws, the products are left as they were and the new dialogs are still stored.
        try {
            val paymentProducts = repo.fetchPaymentProducts(storyComposite, mutableState.value.permissionLock)
            mutableState.update { it.copy(payProducts = paymentProducts) }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }
    // Stored after any product fetch, clearing the flag in the same update.
    mutableState.update { it.copy(dialogItems = dialogItems, isLoadingDialogs = false) }
    refreshPages()
}
