package com.velvoto.crucio.feature.ugc_aiif.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.StoryReaderState

class AugcReaderViewModel : ViewModel() {

    /**
     * Must be set before fetchFullData, or reading it throws.
     */
    lateinit var repository: StoryReaderState

    /** The repository once it is set; null before (the page's socket may connect before the story loads). */
    val repositoryOrNull: StoryReaderState?
        get() = if (::repository.isInitialized) repository else null

    val state = MutableStateFlow<ReaderDisplayState>(ReaderDisplayState.EnterLoading)
    /** The page's load state: Init, Loading while the story loads, Data once entered, Error when it failed. */
    val loading = MutableStateFlow<StoryReaderState.LoadState>(StoryReaderState.Init)

    fun displayState(state: ReaderDisplayState) {
        viewModelScope.launch {
            this@AugcReaderViewModel.state.emit(state)
        }
    }

    /**
     * Resets to EnterLoading with loading Loading. Each emitted value enters the story and shows
     * Reader2, and an API error shows EnterError with its message.
     */
    fun fetchFullData() {
        viewModelScope.launch {
            displayState(ReaderDisplayState.EnterLoading)
            loading.emit(StoryReaderState.Loading)
            repository.fetchFullData()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    loading.value = StoryReaderState.Error
                    displayState(ReaderDisplayState.EnterError(message))
                }.collect {
                    storyEnter()
                    displayState(ReaderDisplayState.Reader(true))
                }
        }
    }

    private fun storyEnter() {
        viewModelScope.launch { loading.emit(StoryReaderState.Data(repository.storyUuid)) }
    }
}
