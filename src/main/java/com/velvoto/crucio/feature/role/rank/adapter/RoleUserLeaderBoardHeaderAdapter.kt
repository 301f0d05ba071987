/*
 * Adapter for a header that has at most one row, showing up to three top leaderboard entries on
 * the page's background colour. setTopUsers decides whether the row exists and sends the matching
 * insert, change or remove, and getItemCount reads the same list, so the two always agree.
 * setUsers patches users into the existing entries, and the backgroundColor setter rebinds the
 * row. Binding fills three fixed slots of the holder, giving each a per-rank colour, an avatar, a
 * name and a formatted boost value.
 */
package com.velvoto.crucio.feature.role.rank.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRoleUserLeaderBoardRankHeaderBinding
import unnamed.ClickHandler
import unnamed.GradientTextSpan
import unnamed.NumberFormatter
import unnamed.RoleUserLeaderBoard
import unnamed.User
import unnamed.dp

class RoleUserLeaderBoardHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Top3用户
    private var topUsers: List<RoleUserLeaderBoard>? = null

    /** The page's background colour (the role image's muted average hue); the header row is drawn on it. */
    var backgroundColor: Int? = null
        set(value) {
            // Skipping notify when there is no row avoids announcing a change at a position the
            // list does not have.
            if (field != value) {
                field = value
                if (itemCount > 0) notifyItemChanged(0)
            }
        }

    /**
     * Picks the matching notify call for the 0/1 header row. Passing null while already null does
     * nothing. A non-empty list becoming empty sends a removal for row 0, and getItemCount
     * then reports 0.
     */
    fun setTopUsers(users: List<RoleUserLeaderBoard>?) {
        // This has to be read before topUsers is replaced, because itemCount is computed from
        // topUsers.
        val hadRow = itemCount > 0
        val hasRow = !users.isNullOrEmpty()
        when {
            hadRow && hasRow -> {
                topUsers = users
                notifyItemChanged(0)
            }

            hadRow -> {
                topUsers = users
                notifyItemRemoved(0)
            }

            hasRow -> {
                topUsers = users
                notifyItemInserted(0)
            }

            else -> topUsers = users
        }
    }

    /** The current top users, null before the first list arrives. */
    fun getTopUserItemData(): List<RoleUserLeaderBoard>? = topUsers

    /**
     * Replaces the user of each top entry found in [users] (keyed by uuid); the header row is
     * rebound only when one of them changed.
     */
    fun setUsers(users: Map<String, User>) {
        val list = topUsers ?: return
        var hasChanged = false
        // The entries themselves are mutated, so any other holder of this list sees the new users
        // too.
        list.forEach { item ->
            users[item.user.uuid]?.let { user ->
                item.user = user
                hasChanged = true
            }
        }
        if (hasChanged) {
            notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (topUsers.isNullOrEmpty()) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RoleUserLeaderBoardRankHeaderViewHolder

        val users = topUsers
        val binding = holder.binding

        // This hides the view if a bind ever runs with no users, so no stale slots show.
        if (users.isNullOrEmpty()) {
            binding.root.isGone = true
            return
        } else {
            binding.root.isVisible = true
        }
        // A null colour leaves the background as the view already has it.
        backgroundColor?.let { binding.root.setBackgroundColor(it) }

        val size = users.size

        // There are always three slots. With 2 users, slots 0 and 1 are filled and slot 2 is made
        // invisible, which keeps its space so the podium layout does not shift.
        repeat(3) { index ->
            val topView = holder.donatedRankViews[index]
            if (index < size) {
                topView.isVisible = true

                val entity = users[index]
                if (entity == null) {
                    topView.isGone = true
                } else {
                    topView.isVisible = true

                    // One colour per rank position, shared by the avatar border, the badge tint
                    // and the rank card.
                    val color = when (index) {
                        0 -> 0xFFFFDF70.toInt()
                        1 -> 0xFFECEFF2.toInt()
                        2 -> 0xFFE1AB59.toInt()
                        else -> 0xFFFFDF70.toInt()
                    }

                    topView.binding.avatarView.hierarchy?.roundingParams?.setBorder(color, 3.dp.toFloat())
                    ImageViewCompat.setImageTintList(topView.binding.badgeView, ColorStateList.valueOf(color))
                    topView.binding.rankLayout.applyCardColors(color)
                    // Ranks are shown 1-based: index 0 displays "1".
                    topView.binding.rankView.text = (index + 1).toString()

                    val user = entity.user

                    topView.binding.avatarView.setImageURI(ApiUrl.Image.avatarUrl(topView.imageSize, user.avatarUuid))
                    topView.binding.avatarView.setOnClickListener(ClickHandler(topView, user, 29.toByte()))
                    topView.binding.nameView.text = user.displayName()

                    topView.binding.countView.text = buildSpannedString {
                        inSpans(GradientTextSpan(0xFF45D4FB.toInt(), 0xFF9EFBD3.toInt())) {
                            // The boost value is compacted with the "#.##" pattern and drawn with
                            // a two-colour gradient span.
                            append(NumberFormatter.formatLargeNumber(entity.boostValue, "#.##"))
                        }
                    }
                }
            } else {
                topView.isInvisible = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! throws if the generated inflate returns null.
        val binding = ItemRoleUserLeaderBoardRankHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)!!
        return RoleUserLeaderBoardRankHeaderViewHolder(binding)
    }
}
