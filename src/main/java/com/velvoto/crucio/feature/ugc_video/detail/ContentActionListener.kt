package com.velvoto.crucio.feature.ugc_video.detail

import android.view.View
import unnamed.UgcStoryBean

/**
 * The host of the video collection's story rows (PugcDetailAdapter2): taps on a row, its buttons
 * and its tags.
 */
interface ContentActionListener {
    fun onStoryClick(story: UgcStoryBean)

    /** A row button without a callback of its own (edit, rename, expedite, submit); [view] tells which. */
    fun onItemViewClick(view: View, story: UgcStoryBean)

    fun onStoryLikeClick(story: UgcStoryBean)

    fun onStoryCommentClick(story: UgcStoryBean)

    fun onStoryShareClick(story: UgcStoryBean)

    fun onTagClick(tag: String)

    fun onTagLongClick(view: View, tag: String)

    fun onStoryMoreClick(story: UgcStoryBean)

    fun onStoryAuthorClick(story: UgcStoryBean)

    fun onStoryDownloadClick(story: UgcStoryBean)

    /** A tap on a row's status with tips: shows [message] at [anchorView]. */
    fun showTips(anchorView: View, message: String)

    /** A row's "view_ugc_story_progress" status action (ActionClickListener 15), as ItemActionListener.onProgressClick. */
    fun onProgressClick(story: UgcStoryBean)
}
