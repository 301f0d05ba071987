/*
 * Searches the current user's followings or followers, depending on a relation type passed in the
 * arguments. The base class calls fetchSearchResults with the query text. Each RelationPage from
 * UserApi is turned into a PageResult of profiles, which feeds a FollowPageAdapter whose clicks
 * open ProfileFragment. An activity-scoped UserObserverViewModel pushes user map updates into the
 * same adapter.
 */
package com.velvoto.crucio.ui.search.userrelation.follow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.profile.relation.follow.adapter.FollowPageAdapter
import com.velvoto.crucio.ui.search.userrelation.base.BaseSearchUserFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import relation.RelationPage
import app.user.UserProfile

class FollowSearchUserFragment : BaseSearchUserFragment<UserProfile>() {
    companion object {
        /**
         * The key used here must match the one onViewCreated reads, or the type falls back to 0.
         */
        fun newInstance(relationType: Int): FollowSearchUserFragment {
            return FollowSearchUserFragment().apply {
                arguments = Bundle().apply {
                    putInt("bundle_relation_type", relationType)
                }
            }
        }
    }

    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()
    private var relationType = 0

    override fun getEmptyStringRes(): Int {
        return R.string.empty_search_user
    }

    override suspend fun fetchSearchResults(searchText: String): Flow<PageResult<List<UserProfile>>> {
        // relationType is 0 until onViewCreated reads the argument, so a search before then uses
        // followings; any nonzero value, such as 1, searches followers.
        return if (relationType == 0) {
            UserApi.searchFollowings(searchText).map { convertResponse(it) }
        } else {
            UserApi.searchFollowers(searchText).map { convertResponse(it) }
        }
    }

    /**
     * Created once on first access without locking, so getAdapter and the observer always get the
     * same instance.
     */
    private val pageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FollowPageAdapter().apply {
            setOnUserClickListener(::onUserClick)
        }
    }

    private fun onUserClick(it: UserProfile) {
        val activity = requireActivity()
        ProfileFragment.start(activity, it.uuid)
    }

    override fun getAdapter(): PageRecyclerDiffAdapter3<UserProfile, out RecyclerView.ViewHolder> {
        return pageAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        relationType = requireArguments().getInt("bundle_relation_type")

        // The cast holds because getAdapter returns pageAdapter, which is a FollowPageAdapter.
        userObserverViewModel.observeUsers(this) { userMap ->
            val recyclerAdapter = getAdapter()
            (recyclerAdapter as FollowPageAdapter).updateUserMap(userMap)
        }
    }

    // Keeps the page's uuid order and skips uuids without a matching user.
    private fun convertResponse(response: RelationPage): PageResult<List<UserProfile>> {
        val userMap = response.users.associateBy { it.uuid }
        // If the page lists uuids a, c, b and users holds only a and b, the items are a, b.
        val items = response.page.list.mapNotNull { userMap[it] }
        return PageResult(items, response.page.cursor, response.page.hasMore)
    }
}
