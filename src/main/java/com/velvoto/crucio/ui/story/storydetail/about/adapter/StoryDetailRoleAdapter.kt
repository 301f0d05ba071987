/*
 * Lists a story's roles in a horizontal row and gives each one an avatar background colour, picked
 * by its position, plus the day/night flag. A tap reports the role's uuid.
 */
package com.velvoto.crucio.ui.story.storydetail.about.adapter

import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailRoleViewHolder
import unnamed.RoleBean as Role

class StoryDetailRoleAdapter(private val clickListener: (String) -> Unit) : BaseStoryDetailAboutHorizontalAdapter<Role, StoryDetailRoleViewHolder>() {
    override fun onBindViewHolder(holder: StoryDetailRoleViewHolder, position: Int) {
        val role = items[position]
        // The colours repeat every four rows: position 5 gives index 5 % 4 = 1, which is the
        // second colour.
        val color = AVATAR_COLORS[position % AVATAR_COLORS.size]
        holder.bind(role, color, isNightMode())

        holder.itemView.setOnClickListener(onRoleClick(role))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryDetailRoleViewHolder {
        return StoryDetailRoleViewHolder.create(parent)
    }

    private fun onRoleClick(role: Role): View.OnClickListener {
        return View.OnClickListener {
            clickListener(role.uuid)
        }
    }

    // Only the first 20 roles are shown
    override fun replaceItems(roles: Collection<Role>?) {
        // take(20) keeps a shorter collection whole, and a null collection reaches the base class
        // as null.
        super.replaceItems(roles?.take(20))
    }

    companion object {
        /**
         * The modulo in onBindViewHolder uses this array's size, so adding or removing colours
         * changes the length of the cycle.
         */
        private val AVATAR_COLORS = intArrayOf(
            0xfffff8e9.toInt(),
            0xffffefed.toInt(),
            0xffeaf4f8.toInt(),
            0xfff0faf1.toInt()
        )
    }
}
