/*
 * Presents the leaderboard section as a single full-width row that exists only while a module is
 * set. setLeaderBoardModule stores the module, starts a new tracking session and sends the insert,
 * change or remove notice that matches the old and new state, while refreshTabs asks for a partial
 * rebind. The payload overload of onBindViewHolder does all binding: a full bind calls bindModule
 * on the holder, and a partial one calls only bindContent.
 */
package com.velvoto.crucio.ui.discovery.gallery.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import analytics2.withSubTitle as withTitle
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.tools.track.TrackData
import unnamed.StoryComposite
import unnamed.DiscoveryLeaderboardGroupComposite as LeaderBoardGroup
import discovery.DiscoveryLeaderboardModule

class DiscoveryLeaderboardTabAdapter : RecyclerView.Adapter<DiscoveryLeaderboardTabViewHolder>() {
    private var leaderBoardModule: DiscoveryLeaderboardModule? = null
    private var listener: Listener? = null
    val trackData = TrackData("发现")
    private val sessionProvider by lazy { SessionProvider() }

    /**
     * One row while a module is set and none otherwise; every position uses the same view type.
     */
    override fun getItemCount(): Int = if (leaderBoardModule == null) 0 else 1

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_discovery_leader_board_tab
    }

    /**
     * Left empty because the payload overload below does the binding; its super call ends up here.
     */
    override fun onBindViewHolder(holder: DiscoveryLeaderboardTabViewHolder, position: Int) {
        // no-op
    }

    override fun onBindViewHolder(holder: DiscoveryLeaderboardTabViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val leaderBoardModule = leaderBoardModule ?: return
        // Empty payloads mean a full bind; any payload, such as the one refreshTabs sends, rebinds
        // only the content and passes no fetcher.
        if (payloads.isEmpty()) {
            holder.bindModule(leaderBoardModule, trackData.withTitle("排行榜"), listener)
        } else {
            holder.bindContent(leaderBoardModule, trackData.withTitle("排行榜"))
        }
    }

    override fun onViewAttachedToWindow(holder: DiscoveryLeaderboardTabViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        // Makes the row span every column when the parent uses a staggered grid.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoveryLeaderboardTabViewHolder {
        return DiscoveryLeaderboardTabViewHolder.create(parent)
    }

    fun setLeaderBoardModule(leaderBoardModule: DiscoveryLeaderboardModule?) {
        // 更新session
        trackData.putSession(sessionProvider.newSession())
        // Going from null to null sends no notification, but a new session is still taken above.
        if (leaderBoardModule == null) {
            if (this.leaderBoardModule != null) {
                this.leaderBoardModule = null
                notifyItemRemoved(0)
            }
        } else {
            if (this.leaderBoardModule == null) {
                this.leaderBoardModule = leaderBoardModule
                notifyItemInserted(0)
            } else {
                this.leaderBoardModule = leaderBoardModule
                notifyItemChanged(0)
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun refreshTabs() {
        if (leaderBoardModule != null) {
            // The payload value is never inspected; any non-empty payload leads to bindContent
            // only.
            notifyItemChanged(0, 13)
        }
    }

    interface Listener {
        fun onStoryClick(storyComposite: StoryComposite, sourceUuid: String)
        fun onMoreClick(currentGroupTitle: String, currentReadingOrientation: String)
        fun getDataFetcher(): ((String, LeaderBoardGroup) -> Unit)?
    }
}
