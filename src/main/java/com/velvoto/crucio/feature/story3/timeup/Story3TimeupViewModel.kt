/*
 * Restores a story passed as a JSON string under "bundle_story", reads its time-up actions into an
 * ActionData and turns the time-up stamp into a countdown for a UI to collect. Each property
 * derives from the one before it, so a missing or unparseable story leaves the rest null.
 */
package com.velvoto.crucio.feature.story3.timeup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import li.etc.kotlinext.coroutines.flow.FlowTimer
import unnamed.CommentItemData
import unnamed.JsonHolder

class Story3TimeupViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * runCatching turns a decode failure into null instead of an exception thrown from the
     * constructor.
     */
    val story: CommentItemData? = savedStateHandle.get<String>("bundle_story")?.let {
        runCatching {
            JsonHolder.json.decodeFromString<CommentItemData>(it)
        }.getOrNull()
    }

    /** The story the dialog was opened for; Java readers take it as a field. */
    @JvmField
    val nextStoryContext: CommentItemData? = story

    /**
     * Absent or non-matching keys fall back to 0 for the stamp and null for the strings.
     */
    val actionData: ActionData? = story?.xstory?.timeUpActions?.takeIf { it.isNotEmpty() }?.let { json ->
        ActionData(
            timeUpStamp = json["time_up_stamp"]?.jsonPrimitive?.longOrNull ?: 0L,
            unlockDescription = json["unlock_description"]?.jsonPrimitive?.contentOrNull,
            unlockType = json["unlock_type"]?.jsonPrimitive?.contentOrNull
        )
    }

    val unlockDescription: String? = actionData?.unlockDescription

    /**
     * The flow stays null for "to_be_continued" or a passed stamp.
     */
    val countdownSeconds: StateFlow<Long?> = flow {
        val data = actionData ?: return@flow
        if (data.unlockType == "to_be_continued") return@flow
        // The stamp is in milliseconds; a stamp 90,500 ms ahead gives 90, since integer division
        // truncates.
        val remainingSeconds = (data.timeUpStamp - System.currentTimeMillis()) / 1000L
        if (remainingSeconds <= 0) return@flow
        FlowTimer.countDown(remainingSeconds)
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { emit(it) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    data class ActionData(
        val timeUpStamp: Long = 0,
        val unlockDescription: String? = null,
        val unlockType: String? = null,
    )

    companion object
}
