/*
 * Fills the reader's toolbar, quest panel and background from the story repository once a flow
 * emits true, then binds the dialogs and starts background music. The collector class only
 * forwards each emitted value to the fragment extension, which ignores false.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import android.net.Uri
import android.view.View

import androidx.core.net.toUri

import com.velvoto.crucio.api.base.ApiUrl

import kotlinx.coroutines.flow.FlowCollector

import unnamed.DimenUtils
import unnamed.NumberFormatter

internal class ToolbarStateCollector(
    private val fragment: ZalreViaReaderFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.collectToolbar(value)
    }
}

internal suspend fun ZalreViaReaderFragment.collectToolbar(value: Boolean) {
    if (!value) {
        return
    }

    val repository = viewModel.repository
    val story = repository.composite
    val toolbarBinding = binding.toolbarLayout
    toolbarBinding.titleView.text = story.collection.name
    toolbarBinding.subtitleView.text = story.getStoryIndexTitle()
    toolbarBinding.subscribeView.visibility = if (repository.composite.collection.isSubscribed) View.GONE else View.VISIBLE
    val commentCount = story.xstory?.commentCount ?: 0
    // Zero or a missing comment count shows an empty label rather than 0; larger counts go through
    // the large-number formatter with the pattern #.##.
    toolbarBinding.commentCountView.text = if (commentCount > 0) {
        NumberFormatter.formatLargeNumber(commentCount.toLong(), "#.##")
    } else {
        ""
    }
    toolbarComponent.bindStatus(story.xstory, false)

    val infoRepository = viewModel.repository
    val questInfo = infoRepository.storyExt.storyInfo
    // A null story info or an empty quest text hides the quest panel.
    if (!questInfo?.gameQuest.isNullOrEmpty()) {
        binding.questLayout.visibility = View.VISIBLE
        binding.questTextView.text = questInfo?.gameQuest
        // The quest panel starts collapsed only when there is a quest text it can expand to show.
        setToolbarExpanded(expanded = false, immediately = true)
    } else {
        binding.questLayout.visibility = View.GONE
    }

    // When no background URL can be built, an empty Uri is set instead.
    binding.backgroundView.setImageURI(
        ApiUrl.Image.buildUrlOn(
            questInfo?.story?.backgroundUuid,
            DimenUtils.dpToPx(480)
        )?.toUri() ?: Uri.EMPTY
    )
    bindDialogs(viewModel.repository, true)
    ZalreViaReaderFragment.startBgm(viewModel.repository)
}
