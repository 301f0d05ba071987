/*
 * Drives one chapter of a chat-style story reader: it holds the open chapter content, tracks how
 * far the reader has got in scroll mode or click (tap) mode, and publishes this as one
 * Story3ReadingState flow plus a current-index flow that only rises during a chapter. Scroll
 * positions arrive through onProgressChanged and page snapshots through onPageLoaded. Taps and the
 * auto-read controller both go through advanceRead, which moves the tap cursor one dialogue at a
 * time and asks the host for more pages. openChapter must run first, since most methods return
 * early while content is null. The companion buildItems turns a loaded page and the current state
 * into the display list of blocks, with headers, loading rows and footers.
 */
package com.velvoto.crucio.feature.story3.reader.session

import androidx.paging.LoadState
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer.SimpleState
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.domain.Story3ReadingScene
import com.velvoto.crucio.feature.story3.reader.paging.PagingKey
import com.velvoto.crucio.feature.story3.reader.paging.Story3Pager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AudioStarter
import unnamed.CharacterCounter
import unnamed.ChatMessage
import unnamed.ColorTheme3
import unnamed.DelayContinueState
import unnamed.ReadProgress
import unnamed.ReaderBlock
import unnamed.ScrollProgress
import unnamed.StopStep
import unnamed.Story3BasisModel
import unnamed.Story3ReadControl
import unnamed.Story3ReadingState
import unnamed.Story3SegmentExtras
import unnamed.StoryInteractionType
import unnamed.WaitState
import unnamed.firstDialogIndex
import unnamed.lastDialogIndex

/**
 * prefetchCount is the distance, in dialogue indices, from the edge of the loaded dialogues at
 * which the host is asked to load more. host supplies the loaded history and current read mode and
 * receives load and mode requests.
 */
class Story3ReadingSession(
    val scope: CoroutineScope,
    val prefetchCount: Int,
    readSpeed: Float,
    val host: ReadingSessionCallback
) {
    /**
     * Null until openChapter and again after reset; most methods return early or return IDLE while
     * it is null.
     */
    @Volatile
    var content: Story3BasisModel? = null

    /** True once a chapter's content is open, so reading can start. */
    val isReady: Boolean
        get() = content != null

    /**
     * Last scroll position reported; setReadMode reads it to seed the tap cursor, so it is stored
     * even before content is set.
     */
    var progress = ScrollProgress()
    /**
     * Makes the first settled refresh of a load be handled once; re-armed when a refresh goes back
     * to Loading.
     */
    var pagingHandled = false
    /**
     * Item count of the previous page snapshot, compared in onPageLoaded to detect that the list
     * grew.
     */
    var lastListSize = 0
    /**
     * The constructor's readSpeed seeds autoReadSpeed; reset keeps that speed while clearing
     * everything else.
     */
    val mutableState = MutableStateFlow(Story3ReadingState(control = Story3ReadControl(autoReadSpeed = readSpeed)))
    val state = mutableState.asStateFlow()
    /**
     * Starts at -1; during a chapter it only rises through updateCurrentIndex, while openChapter
     * and reset set it directly.
     */
    val currentIndex = MutableStateFlow(-1)
    val currentIndexFlow = currentIndex.asStateFlow()

    /**
     * Pending delayed audio start; cancelled before a new one is scheduled and on stop or pause.
     */
    var audioJob: Job? = null

    /**
     * SHOWN means the cursor moved to a loaded dialogue, WAIT_MORE that the next dialogue is not
     * loaded yet, TRIAL_BLOCKED and CHAPTER_END that a limit was reached, IDLE that there is no
     * content or the mode is not click.
     */
    enum class TapReadOutcome { SHOWN, WAIT_MORE, TRIAL_BLOCKED, CHAPTER_END, IDLE }

    /**
     * Each auto-read step calls advanceRead and maps its outcome to the next step: a timed delay,
     * a wait, or a stop.
     */
    val autoReadController = Story3AutoReadController(
        scope = scope,
        nextStep = {
            when (val outcome = advanceRead(refreshPrimary = true)) {
                // The cursor now points at the dialogue just revealed, so the dwell time is worked
                // out for that dialogue.
                TapReadOutcome.SHOWN -> {
                    val state = mutableState.value
                    val cursor = state.control.tapReadCursor
                    val history = host.history
                    // Looks the dialogue up by its index in the host history rather than by list
                    // position.
                    val message = history
                        .firstNotNullOfOrNull { (it as? ReaderBlock.Dialogue)?.model?.takeIf { model -> model.dialog.index == cursor } }
                    when {
                        message != null -> {
                            // An ad right after the current dialogue gets extra reading time
                            val hasAdAtIndex = history.indexOfFirst {
                                it is ReaderBlock.Dialogue && it.model.dialog.index == cursor
                            }.let { idx ->
                                idx in history.indices && history.getOrNull(idx + 1) is ReaderBlock.DialogueAd
                            }
                            // 2000 ms is added when an ad block directly follows that dialogue.
                            val adExtra = if (hasAdAtIndex) 2000L else 0L
                            // A zero or negative speed falls back to 1, so the per-character time
                            // below stays finite and positive.
                            val speed = state.control.autoReadSpeed.takeIf { it > 0 } ?: 1f
                            // Images stay 2000 ms, audio its duration plus 600 ms, clips their end
                            // minus start plus 200 ms, each plus the ad extra.
                            DelayContinueState(
                                when (message) {
                                    is ChatMessage.Image -> 2000L + adExtra
                                    is ChatMessage.Audio -> message.audio.duration + 600L + adExtra
                                    is ChatMessage.AudioClip -> (message.audioClip.end - message.audioClip.start) + 200L + adExtra
                                    else -> {
                                        val len = CharacterCounter.count(message.dialog.text)
                                        // The per-character time is truncated before multiplying
                                        // and the total has a 1000 ms floor. Speed 2 gives 50 ms
                                        // per character: 12 characters give 600, raised to 1000,
                                        // and 40 characters give 2000. Speed 3 gives 33 ms per
                                        // character.
                                        val t = ((100f / speed).toLong() * len).coerceAtLeast(1000)
                                        t + adExtra
                                    }
                                }
                            )
                        }

                        else -> {
                            // The revealed dialogue was not found in history, so the step waits
                            // instead of timing a delay.
                            WaitState.INSTANCE
                        }
                    }
                }

                // advanceRead has already asked the host for more pages before returning this.
                TapReadOutcome.WAIT_MORE -> {
                    WaitState.INSTANCE
                }

                // The host hears about the limit so it can react, and the loop stops.
                TapReadOutcome.TRIAL_BLOCKED, TapReadOutcome.CHAPTER_END -> {
                    host.onTapOutcome(outcome)
                    StopStep
                }

                // No content or not in click mode: nothing to advance, so the loop stops.
                TapReadOutcome.IDLE -> {
                    StopStep
                }
            }
        },
        onPlayingChange = { setAutoReadPlaying(it) },
        onStop = {
            mutableState.update { state ->
                state.copy(control = state.control.copy(autoReading = false))
            }
        }
    )

    /**
     * Switches mode while keeping the reader's place. Click mode takes the visible index, or
     * failing that the furthest read index, as the tap cursor. Scroll mode keeps the old cursor
     * when nothing is visible.
     */
    fun setReadMode(mode: Story3ReadMode, scrollTo: Boolean) {
        val currentProgress = progress

        mutableState.update { state ->
            val newControl = when (mode) {
                Story3ReadMode.CLICK -> {
                    state.control.copy(
                        readMode = mode,
                        tapReadCursor = currentProgress.visibleIndex ?: state.readProgress.index
                    )
                }

                Story3ReadMode.SCROLL -> {
                    state.control.copy(
                        readMode = mode,
                        tapReadCursor = currentProgress.visibleIndex ?: state.control.tapReadCursor
                    )
                }
            }
            // In click mode a pending segment from the scroll position wins, so the list returns
            // to where the user was. Scroll mode keeps the pending target it already had.
            val newPendingScrollSegmentId = when (mode) {
                Story3ReadMode.CLICK -> currentProgress.pendingSegmentId ?: state.pendingScrollSegmentId
                Story3ReadMode.SCROLL -> state.pendingScrollSegmentId
            }
            state.copy(control = newControl, pendingScrollSegmentId = newPendingScrollSegmentId)
        }

        // startAutoRead passes false, so the host is only told about the mode when a caller asks
        // for it.
        if (scrollTo) {
            host.setReadMode(mode)
        }
    }

    /**
     * Auto-read is stopped first so its loop cannot step through the old chapter after content is
     * swapped.
     */
    fun openChapter(model: Story3BasisModel, syncMessageCursor: Boolean, scene: Story3ReadingScene) {
        stopAutoRead()
        content = model
        progress = ScrollProgress()

        // Audio stories are forced into click mode and the two text types into scroll mode. Other
        // types keep the host's current mode.
        val mode = when (model.story.interactionType) {
            "audio" -> Story3ReadMode.CLICK
            "short_text", "long_text" -> Story3ReadMode.SCROLL
            else -> host.readMode
        }

        // A synced cursor starts at -1, so the first advance reveals dialogue 0. Otherwise it
        // resumes at the saved read index. Read progress restarts at the saved index with both
        // flags cleared.
        mutableState.update { state ->
            state.copy(
                control = state.control.copy(
                    readMode = mode,
                    tapReadCursor = if (syncMessageCursor) {
                        -1
                    } else {
                        model.xstory.readIndex ?: -1
                    },
                    autoReading = false,
                    autoReadPlaying = false,
                    scene = scene
                ),
                readProgress = ReadProgress(
                    index = model.xstory.readIndex ?: -1,
                    chapterEnd = false,
                    trialBlocked = false
                )
            )
        }
        // Set directly rather than through updateCurrentIndex, so it can go down when a new
        // chapter opens.
        currentIndex.value = (model.xstory.readIndex ?: -1)
    }

    /**
     * Progress is saved before the content check so later mode switches can still use it.
     */
    fun onProgressChanged(nextProgress: ScrollProgress) {
        progress = nextProgress
        val c = content ?: return
        val h = host.history
        val lastIndex = h.lastDialogIndex
        val readMode = mutableState.value.control.readMode

        // Scroll-mode prefetch. With the last loaded dialogue 39, prefetchCount 5 and more
        // reachable dialogues, a visible index of 34 or more calls host.startReading.
        if (readMode == Story3ReadMode.SCROLL) {
            val visibleIndex = nextProgress.visibleIndex
            val nearTail = visibleIndex != null
                    && lastIndex >= 0
                    && lastIndex < getCurrentLastIndex()
                    && visibleIndex >= lastIndex - prefetchCount

            if (nearTail) {
                host.startReading()
            }
        }

        // Calls host.stopReading when the top of the viewport is within prefetchCount of the first
        // loaded dialogue and that dialogue is not index 0.
        val firstIndex = h.firstDialogIndex
        val startIndex = nextProgress.startIndex
        if (startIndex != null && firstIndex > 0 && startIndex - firstIndex <= prefetchCount) {
            host.stopReading()
        }

        // Everything below needs a visible index; without one, only the loading checks above run.
        val visibleIndex = nextProgress.visibleIndex ?: return
        val current = mutableState.value
        val currentMode = current.control.readMode
        // The read index never moves backward.
        val maxIndex = maxOf(current.readProgress.index, visibleIndex)
        // Both flags stay true once set. In scroll mode, seeing the last dialogue ends the
        // chapter. With 10 free dialogues, seeing index 9 sets trialBlocked.
        val chapterEnd = current.readProgress.chapterEnd || (currentMode == Story3ReadMode.SCROLL && visibleIndex >= c.story.dialogCount - 1)
        val trialBlocked = current.readProgress.trialBlocked || (
                currentMode == Story3ReadMode.SCROLL &&
                        c.hasFreeDialogs() &&
                        visibleIndex >= c.freeDialogCount - 1
                )

        // State is written, and currentIndex advanced, only when one of the three values changed.
        if (
            maxIndex != current.readProgress.index ||
            chapterEnd != current.readProgress.chapterEnd ||
            trialBlocked != current.readProgress.trialBlocked
        ) {
            mutableState.update { state ->
                state.copy(
                    readProgress = ReadProgress(
                        index = maxIndex,
                        chapterEnd = chapterEnd,
                        trialBlocked = trialBlocked
                    )
                )
            }
            updateCurrentIndex()
        }
    }

    /**
     * Handles each page snapshot. The first branch runs once per refresh, after the refresh has
     * settled and either items arrived or the chapter has no dialogues.
     */
    fun onPageLoaded(pageData: Story3Pager.PageData, initialKey: PagingKey) {
        val items = pageData.items
        if (pageData.loadStates.refresh is LoadState.NotLoading && (items.isNotEmpty() || content?.story?.dialogCount == 0) && !pagingHandled) {
            pagingHandled = true
            // With no dialogues the last index is -1, so any cursor of -1 or more ends the chapter
            // at once.
            if (content?.story?.dialogCount == 0) {
                checkChapterEnd()
            } else {
                val cursor = mutableState.value.control.tapReadCursor
                // Only a dialogue-uuid key names a target dialogue.
                val uuid = when (initialKey) {
                    is PagingKey.DialogUuid -> initialKey.uuid
                    PagingKey.Latest -> null
                    PagingKey.Reread -> null
                }

                when {
                    // A fresh click-mode start with no target dialogue reveals the first dialogue.
                    // It passes false, so it sets no scroll target.
                    mutableState.value.control.readMode == Story3ReadMode.CLICK && cursor < 0 && initialKey !is PagingKey.DialogUuid -> {
                        advanceRead(refreshPrimary = false)
                    }

                    else -> {
                        // Otherwise it works out which segment the list should scroll to after
                        // this load.
                        val pendingSegmentId = when (initialKey) {
                            is PagingKey.DialogUuid -> {
                                // Prefers the key of the matching loaded dialogue and falls back
                                // to the raw uuid when it is not in this page.
                                items.firstNotNullOfOrNull {
                                    (it as? ReaderBlock.Dialogue)
                                        ?.takeIf { message -> message.model.dialog.uuid == uuid }
                                        ?.key
                                } ?: uuid
                            }

                            // Reread sets no scroll target.
                            PagingKey.Reread -> null
                            PagingKey.Latest -> {
                                val current = content
                                if (current != null && cursor >= current.story.dialogCount - 1) {
                                    when (mutableState.value.control.scene) {
                                        Story3ReadingScene.NORMAL -> "footer_copyright"
                                        else -> "footer_simple_end"
                                    }
                                } else if (cursor >= 0) {
                                    // Dialogues are ordered by index, the last one not past the cursor wins
                                    var key: String? = null
                                    // With the cursor at 6 and loaded indices 3, 4, 5, 7, the key
                                    // of index 5 is chosen. With no loaded index at or below the
                                    // cursor, the key stays null.
                                    for (item in items) {
                                        val block = item as? ReaderBlock.Dialogue ?: continue
                                        if (block.model.dialog.index > cursor) break
                                        key = block.key
                                    }
                                    key
                                } else {
                                    null
                                }
                            }
                        }
                        mutableState.update { state ->
                            state.copy(pendingScrollSegmentId = pendingSegmentId)
                        }
                    }
                }

                // Runs after positioning, so a resumed cursor already at a limit sets the matching
                // flag.
                checkChapterEnd()
            }
        }

        // When the controller is in PAUSE_WAIT and the list grew, it is set back to PLAY and its
        // loop restarted, so auto-read carries on into the new dialogues.
        if (items.size > lastListSize) {
            if (autoReadController.state == Story3AutoReadController.State.PAUSE_WAIT) {
                autoReadController.state = Story3AutoReadController.State.PLAY
                setAutoReadPlaying(true)
                autoReadController.restartLoop()
            }
        }

        // A new refresh re-arms the first-load handling above.
        if (pageData.loadStates.refresh is LoadState.Loading) {
            pagingHandled = false
        }

        lastListSize = items.size
    }

    /**
     * Drops the pending scroll target, writing state only when one is set.
     */
    fun clearError() {
        if (mutableState.value.pendingScrollSegmentId != null) {
            mutableState.update { state ->
                state.copy(pendingScrollSegmentId = null)
            }
        }
    }

    /**
     * Last index the reader may reach: the lower of the last dialogue and the last free dialogue.
     * With 30 dialogues and 10 free it is 9. With no free limit it is 29, and with no content it
     * is -1.
     */
    fun getCurrentLastIndex(): Int {
        val c = content ?: return -1

        return if (c.hasFreeDialogs() && c.freeDialogCount > 0) {
            minOf(c.story.dialogCount - 1, c.freeDialogCount - 1)
        } else {
            c.story.dialogCount - 1
        }
    }

    /**
     * The flag is only ever set here, never cleared, until openChapter or reset replaces the
     * progress.
     */
    fun setChapterEnd() {
        mutableState.update { state ->
            state.copy(
                readProgress = state.readProgress.copy(
                    chapterEnd = true
                )
            )
        }
        updateCurrentIndex()
    }

    /**
     * Set here and never cleared, like the chapter-end flag. advanceRead and buildItems then treat
     * the reader as stopped at the paywall.
     */
    fun setTrialBlocked() {
        mutableState.update { state ->
            state.copy(
                readProgress = state.readProgress.copy(
                    trialBlocked = true
                )
            )
        }
        updateCurrentIndex()
    }

    /**
     * Changes only the published flag; the controller's own state is set by the callers.
     */
    private fun setAutoReadPlaying(playing: Boolean) {
        mutableState.update { state ->
            state.copy(
                control = state.control.copy(
                    autoReadPlaying = playing
                )
            )
        }
    }

    /**
     * Raises currentIndex to the read index and never lowers it.
     */
    fun updateCurrentIndex() {
        val index = mutableState.value.readProgress.index
        if (index > currentIndex.value) {
            currentIndex.value = index
        }
    }

    /**
     * The value is stored as autoReadSpeed, which sets the per-character delay in auto-read, and
     * is also passed to host.setScrollRatio.
     */
    fun setFontScale(value: Float) {
        mutableState.update { state ->
            state.copy(
                control = state.control.copy(autoReadSpeed = value)
            )
        }
        host.setScrollRatio(value)
    }

    /**
     * Needs content and forces click mode without telling the host. autoReading is set even when
     * already playing, but a controller already in PLAY keeps its loop and is not restarted.
     */
    fun startAutoRead() {
        content ?: return
        if (mutableState.value.control.readMode != Story3ReadMode.CLICK) {
            setReadMode(Story3ReadMode.CLICK, false)
        }

        mutableState.update { state ->
            state.copy(control = state.control.copy(autoReading = true))
        }

        if (autoReadController.state == Story3AutoReadController.State.PLAY) {
            return
        }

        autoReadController.state = Story3AutoReadController.State.PLAY
        setAutoReadPlaying(true)
        autoReadController.restartLoop()
    }

    /**
     * Cancels any pending audio start. The controller job is cancelled and onStop called only when
     * it is not already STOP, while both flags are cleared in every case.
     */
    fun stopAutoRead() {
        audioJob?.cancel()
        audioJob = null

        if (autoReadController.state != Story3AutoReadController.State.STOP) {
            autoReadController.state = Story3AutoReadController.State.STOP
            autoReadController.job?.cancel()
            autoReadController.job = null
            setAutoReadPlaying(false)
            autoReadController.onStop()
        }

        mutableState.update { state ->
            state.copy(
                control = state.control.copy(
                    autoReading = false,
                    autoReadPlaying = false
                )
            )
        }
    }

    /**
     * PLAY and PAUSE_WAIT become PAUSE_USER with the loop job cancelled. autoReading stays true,
     * so the resume methods can restart the loop. Any other state is left alone.
     */
    fun pauseAutoRead() {
        audioJob?.cancel()
        audioJob = null

        when (autoReadController.state) {
            Story3AutoReadController.State.PLAY, Story3AutoReadController.State.PAUSE_WAIT -> {
                autoReadController.state = Story3AutoReadController.State.PAUSE_USER
                autoReadController.job?.cancel()
                autoReadController.job = null
                setAutoReadPlaying(false)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Uses the tap cursor in either mode. In click mode with 10 free dialogues, cursor 9 sets
     * trialBlocked. Failing that, a cursor at or past the last dialogue sets chapterEnd.
     */
    fun checkChapterEnd() {
        val c = content ?: return
        val current = mutableState.value

        when {
            current.control.readMode == Story3ReadMode.CLICK &&
                    c.hasFreeDialogs() &&
                    c.freeDialogCount > 0 &&
                    current.control.tapReadCursor >= c.freeDialogCount - 1 -> {
                setTrialBlocked()
            }

            current.control.tapReadCursor >= c.story.dialogCount - 1 -> {
                setChapterEnd()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * When a manual tap hits a limit during auto-read, auto-read is stopped too.
     */
    fun tapNext() {
        val outcome = advanceRead(refreshPrimary = true)
        if (
            (outcome == TapReadOutcome.TRIAL_BLOCKED || outcome == TapReadOutcome.CHAPTER_END) &&
            mutableState.value.control.autoReading
        ) {
            stopAutoRead()
        }
    }

    /**
     * Works only in click mode and does nothing further once either flag is set.
     */
    fun advanceRead(refreshPrimary: Boolean): TapReadOutcome {
        val c = content ?: return TapReadOutcome.IDLE
        val current = mutableState.value

        if (current.control.readMode != Story3ReadMode.CLICK) {
            return TapReadOutcome.IDLE
        }

        if (current.readProgress.trialBlocked) {
            return TapReadOutcome.TRIAL_BLOCKED
        }

        if (current.readProgress.chapterEnd) {
            return TapReadOutcome.CHAPTER_END
        }

        val lastFree = c.freeDialogCount
        // The chapter end is checked before the free limit. With 20 dialogues and 8 free, cursor 7
        // gives next 8, which is trial-blocked, and cursor 19 gives next 20, which ends the
        // chapter.
        val next = current.control.tapReadCursor + 1
        if (next >= c.story.dialogCount) {
            setChapterEnd()
            return TapReadOutcome.CHAPTER_END
        } else if (c.hasFreeDialogs() && next >= lastFree) {
            setTrialBlocked()
            return TapReadOutcome.TRIAL_BLOCKED
        }

        // The next dialogue must already be in the host history. If it is not, the cursor stays
        // put and more pages are requested, so a later call retries the same index.
        val uuid = host.history
            .firstNotNullOfOrNull { (it as? ReaderBlock.Dialogue)?.takeIf { block -> block.model.dialog.index == next }?.key }
        if (uuid == null) {
            requestMoreIfNeeded()
            return TapReadOutcome.WAIT_MORE
        }

        // The read index moves with the cursor but never goes back. The scroll target follows only
        // when refreshPrimary is true, as it is for taps and auto-read.
        mutableState.update { state ->
            state.copy(
                control = state.control.copy(tapReadCursor = next),
                readProgress = state.readProgress.copy(index = maxOf(state.readProgress.index, next)),
                pendingScrollSegmentId = if (refreshPrimary) uuid else state.pendingScrollSegmentId
            )
        }
        updateCurrentIndex()

        // Audio starts 400 ms and clips 200 ms after being revealed, through audioJob, so a stop,
        // pause or next reveal can cancel it.
        val message = host.history
            .firstNotNullOfOrNull { (it as? ReaderBlock.Dialogue)?.model?.takeIf { msg -> msg.dialog.index == next } }
        when (message) {
            is ChatMessage.Audio -> scheduleAudioStart(400L, AudioStarter(message))
            is ChatMessage.AudioClip -> scheduleAudioStart(200L, AudioStarter(message))
            else -> {
                // do nothing
            }
        }

        // Checks for prefetch after every step that moves the cursor.
        requestMoreIfNeeded()
        return TapReadOutcome.SHOWN
    }

    /**
     * Only one audio start is pending at a time; scheduling a new one cancels the old one.
     */
    private fun scheduleAudioStart(delayMs: Long, start: () -> Unit) {
        audioJob?.cancel()
        audioJob = scope.launch {
            delay(delayMs)
            start()
        }
    }

    /**
     * With the last loaded dialogue 19, cursor 16, prefetchCount 5 and more reachable dialogues,
     * 19 - 16 = 3 < 5, so the host is asked to load. With nothing loaded it does nothing.
     */
    fun requestMoreIfNeeded() {
        content ?: return
        val last = host.history.lastDialogIndex.takeIf { it >= 0 } ?: return
        val hasMore = last < getCurrentLastIndex()
        if (hasMore && last - mutableState.value.control.tapReadCursor < prefetchCount) {
            host.startReading()
        }
    }

    /**
     * Restarts the loop only from PAUSE_USER while autoReading is set; other states are left as
     * they are.
     */
    fun resumeAutoRead() {
        if (mutableState.value.control.autoReading) {
            when (autoReadController.state) {
                Story3AutoReadController.State.PAUSE_USER -> {
                    autoReadController.state = Story3AutoReadController.State.PLAY
                    setAutoReadPlaying(true)
                    autoReadController.restartLoop()
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Returns false when already in the target mode. Audio stories switch without telling the
     * host.
     */
    fun switchReadMode(targetMode: Story3ReadMode): Boolean {
        if (mutableState.value.control.readMode == targetMode) {
            return false
        }
        val scrollTo = content?.story?.interactionType != "audio"
        setReadMode(targetMode, scrollTo)
        return true
    }

    /**
     * Acts only while autoReading is set and the controller is in PAUSE_USER, moving it to PLAY
     * and restarting the loop.
     */
    fun resumeAutoReadAfterUser() {
        if (mutableState.value.control.autoReading) {
            when (autoReadController.state) {
                Story3AutoReadController.State.PAUSE_USER -> {
                    autoReadController.state = Story3AutoReadController.State.PLAY
                    setAutoReadPlaying(true)
                    autoReadController.restartLoop()
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Cancels the pending audio start in all cases. Only PLAY or PAUSE_WAIT move to PAUSE_USER.
     */
    fun pauseAutoReadByUser() {
        audioJob?.cancel()
        audioJob = null
        when (autoReadController.state) {
            Story3AutoReadController.State.PLAY, Story3AutoReadController.State.PAUSE_WAIT -> {
                autoReadController.state = Story3AutoReadController.State.PAUSE_USER
                autoReadController.job?.cancel()
                autoReadController.job = null
                setAutoReadPlaying(false)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Also stops the shared audio player. State is rebuilt keeping only the speed, and the paging
     * trackers are cleared so the next page counts as a first load.
     */
    fun reset() {
        stopAutoRead()
        SimpleAudioPlayer.stop()
        content = null
        progress = ScrollProgress()
        mutableState.update {
            Story3ReadingState(
                control = Story3ReadControl(autoReadSpeed = it.control.autoReadSpeed)
            )
        }
        currentIndex.value = -1
        pagingHandled = false
        lastListSize = 0
    }

    companion object {
        /**
         * buildItems uses this value to mean that no free-dialogue limit applies.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Builds the display list from the page and state, touching no session fields, and returns
         * an empty list while extras is null.
         */
        fun buildItems(
            pageData: Story3Pager.PageData,
            state: Story3ReadingState,
            extras: Story3SegmentExtras?,
            colorTheme: ColorTheme3,
            audioState: SimpleAudioPlayer.AudioInfo?
        ): List<ReaderBlock> {
            val control = state.control
            val progress = state.readProgress

            if (extras == null) {
                return emptyList()
            }

            val channelID = extras.nextStoryContext
            val c = extras.basis
            val header = mutableListOf<ReaderBlock>()
            // The list always opens with a header space, followed by a prepend loading or error
            // row when there is one.
            val prefix = mutableListOf<ReaderBlock>(ReaderBlock.HeaderSpace)

            pageData.loadStates.prepend.let {
                if (it is LoadState.Loading) {
                    prefix += ReaderBlock.LoadingState(isHeader = true, errorMessage = null, colorTheme = colorTheme)
                } else if (it is LoadState.Error) {
                    val message = ApiErrorHandler.getErrorMessage(it.error)
                    prefix += ReaderBlock.LoadingState(isHeader = true, errorMessage = message, colorTheme = colorTheme)
                }
            }

            val firstIndex = pageData.items.firstDialogIndex
            if (firstIndex == 0 || (pageData.items.isEmpty() && pageData.loadStates.refresh is LoadState.NotLoading)) {
                c.collection.copyRightTop?.takeIf { it.isNotEmpty() }?.let {
                    prefix += ReaderBlock.HeaderCopyright(it, colorTheme)
                }
                c.collection.intro?.takeIf { it.isNotEmpty() }?.let {
                    prefix += ReaderBlock.HeaderIntro(it, colorTheme)
                }
            }

            header += prefix

            // Blocks with no index are always kept. Scroll mode hides blocks at or past the free
            // count, so 10 free dialogues leave indices 0 to 9. Click mode shows up to the tap
            // cursor, so a cursor of -1 hides every dialogue and ad.
            val messages = when (control.readMode) {
                Story3ReadMode.SCROLL -> {
                    // Only the free part of a trial chapter is shown
                    val lastIndex = c.freeDialogCount.takeIf { c.hasFreeDialogs() && it > 0 } ?: DEFAULT_INDEX
                    if (lastIndex != DEFAULT_INDEX) {
                        pageData.items.filter {
                            getItemIndex(it)?.let { idx -> idx < lastIndex } != false
                        }
                    } else {
                        pageData.items
                    }
                }

                Story3ReadMode.CLICK -> {
                    pageData.items.filter {
                        getItemIndex(it)?.let { idx -> idx <= control.tapReadCursor } != false
                    }
                }
            }

            // Every block gets the current theme, and dialogue blocks also get the interaction
            // type, comment permission and mode.
            header += messages
                .map { block ->
                    when (block) {
                        is ReaderBlock.DialogueAd -> block.copy(colorTheme = colorTheme)
                        is ReaderBlock.AiChatMessage -> block.copy(bubbleStyle = colorTheme.bubbleStyle, colorTheme = colorTheme)
                        is ReaderBlock.Dialogue -> {
                            val message = block.model.let { model ->
                                when (model) {
                                    is ChatMessage.Audio -> {
                                        // Only the audio item whose key matches the player's
                                        // current key reflects its state; all others show IDLE. A
                                        // copy is made only when the state differs.
                                        val ss = when {
                                            audioState != null && audioState.key == model.audio.uniqueId -> {
                                                SimpleState.fromState(audioState.state)
                                            }

                                            else -> SimpleState.IDLE
                                        }
                                        if (model.audioState != ss) {
                                            model.copy(audioState = ss)
                                        } else {
                                            model
                                        }
                                    }

                                    is ChatMessage.AudioClip -> {
                                        val ss = when {
                                            audioState != null && audioState.key == model.audioKey -> {
                                                SimpleState.fromState(audioState.state)
                                            }

                                            else -> SimpleState.IDLE
                                        }
                                        if (model.audioState != ss) {
                                            model.copy(audioState = ss)
                                        } else {
                                            model
                                        }
                                    }

                                    else -> model
                                }
                            }

                            block.copy(
                                model = message,
                                bubbleStyle = colorTheme.bubbleStyle,
                                colorTheme = colorTheme,
                                interactionType = c.story.interactionType,
                                allowComment = !StoryInteractionType.isOneOf(c.story.interactionType, "long_text"),
                                isClickReadMode = control.readMode == Story3ReadMode.CLICK
                            )
                        }
                        else -> block
                    }
                }

            return header + buildList<ReaderBlock> {
                // In click mode the append loading or error row is shown only when the cursor has
                // reached the last loaded dialogue and no flag is set. Scroll mode always shows
                // it.
                val clickAutoRead = control.readMode == Story3ReadMode.CLICK &&
                        !progress.trialBlocked &&
                        !progress.chapterEnd &&
                        control.tapReadCursor >= pageData.items.lastDialogIndex

                pageData.loadStates.append.let {
                    if (it is LoadState.Loading) {
                        if (control.readMode == Story3ReadMode.SCROLL || clickAutoRead) {
                            add(ReaderBlock.LoadingState(isHeader = false, errorMessage = null, colorTheme = colorTheme))
                        }
                    } else if (it is LoadState.Error) {
                        if (control.readMode == Story3ReadMode.SCROLL || clickAutoRead) {
                            val message = ApiErrorHandler.getErrorMessage(it.error)
                            add(ReaderBlock.LoadingState(false, message, colorTheme))
                        }
                    }
                }

                // Spacer shown while taps can still advance.
                if (control.readMode == Story3ReadMode.CLICK &&
                    !progress.trialBlocked &&
                    !progress.chapterEnd
                ) {
                    add(ReaderBlock.FooterClickSpace)
                }

                // Paywall footer with the lock, products and auto-payment setting.
                if (progress.trialBlocked) {
                    add(
                        ReaderBlock.FooterBlock(
                            colorTheme = colorTheme,
                            permissionLock = c.blockModel,
                            products = extras.paymentProducts,
                            interactionType = c.story.interactionType,
                            autoPaymentEnabled = extras.autoPaymentEnabled
                        )
                    )
                }

                if (progress.chapterEnd) {
                    when {
                        control.scene == Story3ReadingScene.NORMAL -> {
                            val list = extras.recommendStoryModels
                            add(ReaderBlock.FooterCopyright(copyright = c.collection.copyrightBottom.orEmpty(), tagNames = c.collection.tagNames, colorTheme = colorTheme))
                            extras.footerAdComposite?.let {
                                add(ReaderBlock.FooterAd(uuid = it.id, adComposite = it, colorTheme = colorTheme))
                            }
                            val model = c.buildModel()
                            val chapterEnd = ReaderBlock.FooterChapterEnd(
                                colorTheme = colorTheme,
                                storyContext = model,
                                fansUsers = extras.fansUsers,
                                fansUserTotalCount = extras.fansUserTotalCount,
                                authorSays = extras.authorSays
                            )
                            add(chapterEnd)
                            if (channelID != null || list.isNotEmpty()) {
                                add(ReaderBlock.FooterRecommend(colorTheme, model, channelID, list))
                            }
                        }

                        else -> {
                            // Other scenes get a simple end text. In GREEN_MODE the first text is
                            // used only for the last story of a collection that is not marked to
                            // be continued, and the second otherwise. Other scenes use the third.
                            val model = c.buildModel()
                            val end = when (control.scene) {
                                Story3ReadingScene.GREEN_MODE -> {
                                    if (model.collection.storyCount == model.story.index + 1 && !model.collection.toBeContinued) {
                                        "完结啦，挥挥"
                                    } else {
                                        "此话已啃光啦"
                                    }
                                }

                                else -> {
                                    "预览已被看光啦"
                                }
                            }
                            add(ReaderBlock.FooterSimpleEnd(end, colorTheme))
                            if (control.scene == Story3ReadingScene.GREEN_MODE && channelID != null) {
                                add(ReaderBlock.FooterSimpleRecommend(colorTheme, model, channelID))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Dialogues give their index and ads their anchor index. Other blocks give null, which the
         * filters above keep.
         */
        fun getItemIndex(block: ReaderBlock?): Int? = when (block) {
            is ReaderBlock.Dialogue -> block.model.dialog.index
            is ReaderBlock.DialogueAd -> block.anchorIndex
            else -> null
        }
    }
}
