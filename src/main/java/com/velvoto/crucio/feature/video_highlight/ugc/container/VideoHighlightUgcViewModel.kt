/*
 * Holds the state of the video highlight draft editor, keyed by a draft uuid kept in
 * SavedStateHandle. When it is created, it loads the draft if a uuid is present; otherwise it goes
 * straight to chat selection. Loading, recreating and updating a draft all run flows on
 * Dispatchers.IO and pass their results through saveDraft, which updates uuid and draftModel and
 * stores the model as JSON under "bundle_draft_model" so a recreated instance starts with it.
 * updatePublishState then turns the draft's status into the editor step. Errors, one-off actions
 * and overlay events go out through buffered channels exposed as flows.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.container

import unnamed.VideoHighlightChat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.VideoHighlightDraftApi as StoryHighlightDraftApi
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDraftUpdatedSyncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import unnamed.EditorAction
import unnamed.JsonHolder
import unnamed.OverlayEvent
import unnamed.UiState
import unnamed.VideoHighlightDraftMetaBean
import unnamed.VideoHighlightDraftModel
import unnamed.VideoHighlightDraftBean
import kotlinx.serialization.json.JsonObject

class VideoHighlightUgcViewModel(
  private val savedStateHandle: SavedStateHandle
) : ViewModel() {

  val repository = VideoHighlightUgcRepository()

  // 草稿 Uuid
  val uuid = savedStateHandle.getMutableStateFlow("bundle_uuid", "")

  // 草稿信息（优先加载本地草稿）
  @get:JvmName("draftModelFlow")
  val draftModel = MutableStateFlow(
    savedStateHandle.get<String>("bundle_draft_model")
      ?.let { string -> JsonHolder.json.decodeFromString(VideoHighlightDraftModel.serializer().nullable, string) }
  )
  /**
   * Its first value is decoded from the JSON that saveDraft stored, or null when nothing was
   * stored.
   */
  val draftModelState = draftModel.asStateFlow()

  // 草稿解析结构
  val draftDetail = MutableStateFlow<VideoHighlightDraftMetaBean?>(null)
  val draftDetailState = draftDetail.asStateFlow()

  // 更新 Publish/Action/UI State 状态流
  val publishState = MutableStateFlow<EditorAction?>(null)
  val publishStateFlow = publishState.asStateFlow()

  /**
   * Typed as Any; receiveAsFlow hands each element to only one collector, so an action is consumed
   * once.
   */
  private val actionChannel = Channel<Any>(Channel.BUFFERED)
  val actionFlow = actionChannel.receiveAsFlow()

  // 获取草稿信息的 UI 状态
  private val loadState = MutableStateFlow<UiState>(UiState.Loading)
  val loadStateFlow = loadState.asStateFlow()

  // 描述输出错误
  private val errorChannel = Channel<Throwable>(Channel.BUFFERED)
  val errorFlow = errorChannel.receiveAsFlow()

  // 事件
  val eventChannel = Channel<OverlayEvent>(Channel.BUFFERED)
  val eventFlow = eventChannel.receiveAsFlow()

  // 提交中
  private val submitting = MutableStateFlow<Boolean?>(null)
  /**
   * Null means no submit has started yet, which differs from false after a submit ends.
   */
  val submittingFlow = submitting.asStateFlow()

  // Highlight 列表
  val highlightList = MutableStateFlow(emptyList<VideoHighlightChat>())
  val highlightListFlow = highlightList.asStateFlow()

  init {
    // An empty uuid means there is no draft to load, so no fetch is started.
    if (uuid.value.isEmpty()) {
      // 状态异常，防御一下
      publishState.value = EditorAction.SelectChat

    } else {

      fetchAllData()
    }
  }

  fun postError(e: Throwable) {
    errorChannel.trySend(e)
  }

  /** Queues an overlay event without suspending; dropped if the channel cannot take it now. */
  fun sendEvent(event: OverlayEvent) {
    eventChannel.trySend(event)
  }

  fun fetchAllData() {
    viewModelScope.launch {
      // The uuid is read once, so a change during the request does not affect which draft is
      // loaded.
      val currentUuid = uuid.value
      if (currentUuid.isEmpty()) {
        loadState.value = UiState.Error(true, "数据异常")
        return@launch
      }

      // Reset to Loading so that a retry after an Error shows progress again.
      loadState.value = UiState.Loading

      // 详情刷新，如果失败则 UI 显示失败
      repository.fetchDraftInfo(currentUuid)
        .flowOn(Dispatchers.IO)
        .catch { loadState.value = UiState.Error(true, ApiErrorHandler.getErrorMessage(it)) }
        .collect {
          // saveDraft runs first, so uuid and saved state hold the new draft before the status is
          // mapped.
          saveDraft(it.first)
          draftDetail.value = it.second
          loadState.value = UiState.Content(false)

          updatePublishState(it.first)
        }
    }
  }

  fun getDraftModel(): VideoHighlightDraftModel? {
    return draftModelState.value
  }

  fun updatePublishState(data: VideoHighlightDraftModel) {
    val draft = data.draft
    // For example, "failed" gives DraftPreview. An unknown status returns early and leaves
    // publishState unchanged.
    val nextState: EditorAction = if (draft == null) {
      EditorAction.SelectChat
    } else when (draft.status) {
      "init" -> EditorAction.PromptEditor

      "in_progress", "failed" -> {
        EditorAction.DraftPreview
      }

      "ready" -> EditorAction.Publish

      "published" -> EditorAction.Release(draft.publishedHighlightUuid)

      else -> return
    }

    publishState.value = nextState
  }

  fun recreateDraft() {
    viewModelScope.launch {
      // With no loaded model or draft this does nothing, and submitting is not touched.
      val draftModel = getDraftModel() ?: return@launch

      val currentDraft = draftModel.draft ?: return@launch
      // Both the catch and collect paths set submitting back to false.
      setSubmitting(true)
      repository.recreateDraft(currentDraft)
        .flowOn(Dispatchers.IO)
        .catch { throwable ->
          setSubmitting(false)

          postError(throwable)
        }
        .collect {
          setSubmitting(false)
          saveDraft(it.first)
          draftDetail.value = it.second

          updatePublishState(it.first)

          // 通知创建完成
          VideoHighlightDraftUpdatedSyncViewModel.add(currentDraft.uuid)
        }
    }
  }

  fun deleteDraft() {
    viewModelScope.launch {
      val draftModel = getDraftModel() ?: return@launch

      val currentDraft = draftModel.draft ?: return@launch
      setSubmitting(true)

      // On success, DeleteDraftCollector clears submitting and sends DeleteComplete.
      StoryHighlightDraftApi.deleteDraft(currentDraft.uuid)
        .flowOn(Dispatchers.IO)
        .catch { throwable ->
          setSubmitting(false)

          postError(throwable)
        }.collect(DeleteDraftCollector(this@VideoHighlightUgcViewModel, currentDraft))
    }
  }

  /**
   * A null state clears draftModel and the saved entry. A model without a draft keeps the previous
   * uuid.
   */
  fun saveDraft(state: VideoHighlightDraftModel?) {
    state?.let {
      it.draft?.let { draft ->
        this@VideoHighlightUgcViewModel.uuid.value = draft.uuid
      }
    }

    draftModel.value = state

    savedStateHandle["bundle_draft_model"] = state?.let {
      JsonHolder.json.encodeToString(VideoHighlightDraftModel.serializer(), it)
    }
  }

  /**
   * Sends the draft's generation fields in [data] (duration, style, model or prompt) and keeps the
   * draft the server returns; a failure is posted as an error.
   */
  suspend fun updateDraftGeneration(draft: VideoHighlightDraftBean, data: JsonObject) {
    // Suspends the caller until the flow completes. It changes neither submitting, draftDetail nor
    // publishState.
    repository.updateDraft(data, draft.uuid)
      .flowOn(Dispatchers.IO)
      .catch { postError(it) }
      .collect { saveDraft(it) }
  }

  fun setSubmitting(submitting: Boolean) {
    this.submitting.value = submitting
  }

  /** Opens the avatar change page for [character] (collected by ChangeAvatarFragmentLauncher). */
  fun changeAvatar(character: unnamed.VideoHighlightDraftCustomizedCharacter) {
    // trySend drops the action if the buffer is full.
    actionChannel.trySend(character)
  }

}
