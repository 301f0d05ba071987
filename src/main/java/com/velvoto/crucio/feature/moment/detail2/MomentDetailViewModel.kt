/*
 * Holds the state of one moment's detail screen: the paged comment thread and the moment entry
 * shown above it. The uuid and an optional JSON-encoded moment come from the SavedStateHandle keys
 * that createArguments writes. Every change to the moment goes through updateMoment, which
 * publishes it on momentState and writes it back as JSON. CommentPagingSource loads comment pages
 * and, on the initial load only, rebuilds the MomentEntry from that response. The delete, like and
 * sticky actions call MomentApi on the IO dispatcher and show a toast on an API error; on success
 * they update local state or refresh the pager.
 */
package com.velvoto.crucio.feature.moment.detail2

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.MomentDeletedSyncViewModel
import com.velvoto.crucio.feature.comment2.paging.CommentThreadPagingSource
import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.CommentEntry
import unnamed.CommentResponse
import unnamed.JsonHolder
import unnamed.Moment2CommentPageResponse as MomentCommentPageResponse
import unnamed.MomentFeedItem.MomentEntry
import unnamed.StoryComposite
import unnamed.ToastUtils

class MomentDetailViewModel(val savedStateHandle: SavedStateHandle) : CommentThreadViewModel() {

    var job: Job? = null

    /**
     * 动态的uuid（不可变）。
     */
    val momentUuid: String = savedStateHandle["bundle_uuid"] ?: ""
    /**
     * 动态（可变）。
     * 注意：不要在业务代码中直接修改此value，请使用[updateMoment]方法更新，该方法会持久化到SavedStateHandle中。
     */
    val momentState = MutableStateFlow<MomentEntry?>(
        savedStateHandle.get<String>("bundle_moment")?.let {
            // Decodes the string stored under "bundle_moment" by createArguments or updateMoment;
            // when the key is absent the flow starts at null until the first page supplies a
            // moment.
            JsonHolder.json.decodeFromString<MomentEntry>(it)
        }
    )
    val momentFlow = momentState.asStateFlow()

    /**
     * 更新动态
     */
    fun updateMoment(moment: MomentEntry?) {
        momentState.value = moment
        // A null moment is published to the flow but not persisted, so the saved JSON keeps its
        // previous value.
        if (moment != null) {
            savedStateHandle["bundle_moment"] = JsonHolder.json.encodeToString(moment)
        }
    }

    /**
     * Adds one to the comment count before delegating; with no moment loaded yet this passes null
     * through updateMoment.
     */
    override fun locateItem(entry: CommentEntry) {
        updateMoment(getMoment()?.run {
            // 评论数量加1
            copy(moment = moment.copy(commentCount = moment.commentCount + 1))
        })
        super.locateItem(entry)
    }

    /**
     * The count is clamped at zero, e.g. a count of 0 stays 0 instead of becoming -1;
     * deleteComment reaches this on a successful delete.
     */
    override fun handleReply(commentUuid: String, parentUuid: String?) {
        updateMoment(getMoment()?.run {
            // 评论数量减1
            copy(moment = moment.copy(commentCount = (moment.commentCount - 1).coerceAtLeast(0)))
        })
        super.handleReply(commentUuid, parentUuid)
    }

    /**
     * The factory builds a fresh CommentPagingSource for each load generation, cast to
     * PagingSource<String, Any> to fit the base pager type.
     */
    override val pager = SkyPager(
        sourceFactory = { CommentPagingSource(momentUuid) as PagingSource<String, Any> }
    )
    val pagingFlow = pager.pageDataFlow.cachedIn(viewModelScope)

    fun getMoment() = momentState.value

    /**
     * Inner class so onPageLoaded can call the enclosing view model's updateMoment.
     */
    inner class CommentPagingSource(val momentUuid: String) : CommentThreadPagingSource<MomentCommentPageResponse>() {

        override suspend fun fetchResponse(cursor: String?): MomentCommentPageResponse {
            return MomentApi.momentComments(momentUuid, cursor).single()
        }

        override suspend fun onPageLoaded(response: MomentCommentPageResponse, loadParams: PagingSource.LoadParams<String>) {
            val momentResponse = response as MomentCommentPageResponse

            // 只在首次请求时处理动态
            if (loadParams.key != null) {
                // A non-null key means a later page, so only the load with a null key rebuilds the
                // moment.
                return
            }

            // Prefers the moment whose uuid equals currentTargetUuid, else the first one; an empty
            // list leaves momentState untouched.
            val moments = momentResponse.moments
            // 指定目标动态，或者第一条
            val momentEntity = moments.firstOrNull { m ->
                m.uuid == momentResponse.currentTargetUuid
            } ?: moments.firstOrNull() ?: return

            val storyUuid = momentEntity.storyUuid

            // Indexes xUsers by uuid so each user is merged through withStats; a user with no
            // matching entry gets null.
            val xUserMap = momentResponse.xUsers.associateBy { x ->
                x.uuid
            }
            val userEntityMap = momentResponse.users.map { u ->
                u.withStats(xUserMap[u.uuid])
            }.associateBy { u ->
                u.uuid
            }
            // If the author is not among the returned users, the moment is not updated.
            val userEntity = userEntityMap[momentEntity.authorUuid] ?: return

            // Stays null when no AI character matches the moment's aiCharacterUuid.
            val aiCharacterEntity = momentResponse.aiCharacters.firstOrNull { agent ->
                agent.uuid == momentEntity.aiCharacterUuid
            }

            // A story composite is built only for a non-null, non-empty storyUuid, from maps of
            // stories, collections and the merged users.
            val storyComposite = if (!storyUuid.isNullOrEmpty()) {
                StoryComposite.fromMaps(
                    storyUuid,
                    momentResponse.stories.associateBy { s -> s.uuid },
                    null,
                    momentResponse.collections.associateBy { c -> c.uuid },
                    userEntityMap
                )
            } else {
                null
            }

            // 初始化可变的momentState，同时持久化之。
            val momentEntry = MomentEntry(
                momentEntity,
                userEntity,
                storyComposite,
                aiCharacterEntity
            )
            updateMoment(momentEntry)
        }
    }

    /**
     * sourceFrom is a companion field, so it is shared by all instances and overwritten on each
     * createArguments call.
     */
    companion object {

        /**
         * 来源界面
         */
        var sourceFrom: String? = null

        /**
         * 创建动态详情需要的参数。
         */
        fun createArguments(
            momentUuid: String,
            moment: MomentEntry?,
            from: String?
        ): Bundle {
            // The keys must match those read back through savedStateHandle in momentUuid and
            // momentState.
            val bundle = Bundle()
            bundle.putString("bundle_uuid", momentUuid)
            if (moment != null) {
                bundle.putString("bundle_moment", JsonHolder.json.encodeToString(moment))
            }
            // Stored in the companion field as a side effect rather than in the bundle.
            sourceFrom = from
            return bundle
        }
    }

    fun deleteComment(commentUuid: String) {
        viewModelScope.launch {
            MomentApi.commentDelete(commentUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect {
                    // A null parent is passed with the deleted comment's uuid, which also lowers
                    // the moment's comment count.
                    handleReply(commentUuid, null)
                }
        }
    }

    fun deleteMoment() {
        viewModelScope.launch {
            MomentApi.delete(momentUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect {
                    // Only records the deleted uuid in the shared sync view model; this view
                    // model's own state is left unchanged.
                    MomentDeletedSyncViewModel.add(momentUuid)
                }
        }
    }

    fun likeComment(commentUuid: String, isLiked: Boolean) {
        viewModelScope.launch {
            // The server callback is handed to handleAction for the comment with this uuid.
            MomentApi.commentLike(commentUuid, isLiked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect { callback ->
                    handleAction(commentUuid, callback)
                }
        }
    }

    fun likeMoment(isLiked: Boolean) {
        viewModelScope.launch {
            MomentApi.momentLike(momentUuid, isLiked)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect { callback ->
                    updateMoment(getMoment()?.run {
                        // Like count and liked flag are taken from the server response rather than
                        // toggled locally.
                        copy(moment = moment.copy(
                            likeCount = callback.likeCount,
                            liked = callback.liked
                        ))
                    })
                }
        }
    }

    fun stickyComment(commentUuid: String, isSticky: Boolean) {
        viewModelScope.launch {
            MomentApi.stickyComment(commentUuid, isSticky)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect {
                    // Reloads the comment pages after the server accepts the sticky change.
                    pager.refresh()
                }
        }
    }
}
