/*
 * Keeps the story reader's screen state in one state flow and sends one-off messages through
 * buffered channels. A repository must be bound first; until then the loading and page-building
 * calls return without effect. refreshPages rebuilds pages from the stored story, dialogs, audio
 * panel and footer, and runs after theme changes and dialog loads.
 */
package com.velvoto.crucio.feature.story2.reader

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story2.reader.data.Story2Repository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.Story2ReaderState

class Story2ViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Public and mutable so the dialog loader extension can write it; changes go through update,
     * which retries until it applies to the latest value.
     */
    val mutableState: MutableStateFlow<Story2ReaderState> = MutableStateFlow(Story2ReaderState())
    val state: StateFlow<Story2ReaderState> = mutableState.asStateFlow()
    /**
     * trySend on this buffered channel does not suspend, and receiveAsFlow delivers each message
     * to only one collector.
     */
    val toastChannel = Channel<String>(Channel.BUFFERED)
    val toastFlow = toastChannel.receiveAsFlow()
    val eventChannel = Channel<Any>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()
    val commandChannel = Channel<Any>(Channel.BUFFERED)
    val commandFlow = commandChannel.receiveAsFlow()
    private var repository: Story2Repository? = null

    fun bindRepository(repository: Story2Repository) {
        this.repository = repository
    }

    fun updateTheme(theme: ColorTheme) {
        mutableState.update { it.copy(theme = theme) }
        refreshPages()
    }

    fun refreshPages() {
        val repo = repository ?: return
        // Pages are built from this one snapshot and then copied onto the latest state.
        val current = mutableState.value
        val story = current.storyComposite ?: return
        val pages = repo.buildDialogList(
            storyComposite = story,
            dialogItems = current.dialogItems,
            audioFloatPanelModel = current.audioFloatPanelModel,
            adsFooter = current.adsFooter
        )
        mutableState.update { it.copy(pages = pages) }
    }

    fun loadStoryBasis() {
        val repo = repository ?: return
        viewModelScope.launch {
            mutableState.update { it.copy(isLoadingStoryBasis = true) }
            val basis = try {
                repo.loadStoryBasis()
            } catch (e: Throwable) {
                // Cleared before rethrowing cancellation so a cancelled load does not leave the
                // loading flag set.
                mutableState.update { it.copy(isLoadingStoryBasis = false) }
                if (e is CancellationException) throw e
                e.printStackTrace()
                toastChannel.trySend("加载失败")
                return@launch
            }
            mutableState.update {
                // isInitialChapter needs both a lock and chapter 0; chapter 0 with a null lock
                // gives false.
                it.copy(
                    storyComposite = basis.storyComposite,
                    adsStoryData = basis.adsStoryData,
                    permissionLock = basis.permissionLock,
                    chapterIndex = basis.chapterIndex,
                    initialIndex = basis.initialIndex,
                    initialOffset = basis.initialOffset,
                    bgmModel = basis.bgmModel,
                    preloadAssets = basis.preloadAssets,
                    prefixPages = basis.prefixPages,
                    adsFooter = basis.adsFooter,
                    isLoadingStoryBasis = false,
                    isInitialChapter = basis.permissionLock != null && basis.chapterIndex == 0
                )
            }
            // Reported after the basis is stored, so the chapter still loads when auto-renewal
            // fails.
            if (basis.isAutoSubscribeFailed) {
                toastChannel.trySend("余额不足，自动续订失败")
            }
        }
    }
}
