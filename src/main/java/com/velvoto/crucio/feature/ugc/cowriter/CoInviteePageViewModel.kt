/*
 * Pages through the author's followings as invite candidates and sends a co-writer invitation for
 * a chosen user. Both uuids come from saved state under the keys that createBundle writes. The
 * pager builds a UserPagingSource, and sharedPages shares its page flow within viewModelScope.
 * inviteWriter is separate from paging: each call launches one request and reports the result only
 * through toasts.
 */
package com.velvoto.crucio.feature.ugc.cowriter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.os.Bundle
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.shareInScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BlackListResult
import unnamed.CoInviteeComposite
import unnamed.ToastUtils

class CoInviteePageViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    var inviteJob: Job? = null

    /**
     * A missing key yields an empty string rather than null.
     */
    val collectionUuid = savedStateHandle.get<String>("bundle_collection_uuid").orEmpty()
    val authorUuid = savedStateHandle.get<String>("bundle_author_uuid").orEmpty()

    // The invitable users are the author's followings, so the source takes the author's uuid
    // (getFollowings wants a user uuid); the author's own row is then marked as the initiator.
    val pager = SkyPager {
        // The cast exposes the source with Any items; the rows it actually loads are
        // CoInviteeComposite.
        UserPagingSource(authorUuid) as PagingSource<String, Any>
    }

    val sharedPages = pager.pageDataFlow.shareInScope(viewModelScope)

    fun inviteWriter(userUuid: String) {
        inviteJob = viewModelScope.launch {
            // Errors are shown as a toast with their message; each value the invite flow emits
            // shows the success toast.
            UgcApi.inviteWriter(collectionUuid, userUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.show(message)
                }
                .collect {
                    ToastUtils.showRes(R.string.invite_writer_success)
                }
        }
    }

    private class UserPagingSource(
        private val authorUuid: String
    ) : PagingSource<String, CoInviteeComposite>() {
        /**
         * Returning null makes every refresh restart from the first page, which loads with a null
         * cursor.
         */
        override fun getRefreshKey(state: PagingState<String, CoInviteeComposite>): String? {
            return null
        }

        override suspend fun load(params: LoadParams<String>): LoadResult<String, CoInviteeComposite> {
            val cursor = params.key
            return try {
                withContext(Dispatchers.IO) {
                    val result = apiRequest(cursor)
                    val userMap = result.users
                        .associateBy { it.uuid }
                    // Keeps the page's uuid order and drops uuids with no matching user record;
                    // for example, three uuids with one missing user give two rows.
                    val list = result.page
                        .list
                        .map { userUuid ->
                            userMap[userUuid]?.let { userBean ->
                                CoInviteeComposite(
                                    user = userBean,
                                    authorUuid = authorUuid
                                )
                            }
                        }
                        .filterNotNull()

                    // Paging runs forward only: prevKey is always null, and the cursor becomes
                    // nextKey only while hasMore is true.
                    LoadResult.Page(
                        data = list,
                        prevKey = null,
                        nextKey = if (result.page.hasMore) result.page.cursor else null
                    )
                }
            } catch (e: Throwable) {
                // Any failure, including a failed cast in apiRequest, comes back as an error page
                // instead of being thrown.
                LoadResult.Error(e)
            }
        }

        private suspend fun apiRequest(cursor: String?): BlackListResult {
            // single() needs exactly one emission from the followings flow and throws otherwise.
            val data = UserApi.getFollowings(authorUuid, cursor)
                .single() as BlackListResult
            return data
        }
    }

    companion object {
        /** The fragment arguments this view model reads back from its SavedStateHandle. */
        fun createBundle(collectionUuid: String, authorUuid: String): Bundle = Bundle().apply {
            // These keys must match the ones the constructor reads from SavedStateHandle.
            putString("bundle_collection_uuid", collectionUuid)
            putString("bundle_author_uuid", authorUuid)
        }
    }
}
