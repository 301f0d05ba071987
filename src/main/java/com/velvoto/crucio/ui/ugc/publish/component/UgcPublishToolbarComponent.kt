/*
 * Drives the publish screen's toolbar from the repository's story and collection, and sends its
 * clicks to a Callback. bindView wires the listeners and sets a starting state, with the avatar
 * disabled and the editor entry visible, until updateView replaces it with data from the
 * repository. The update methods write the value they receive back into repository.ugcStory before
 * they render it, so the view and the story stay in step when the host calls them after an edit.
 */
package com.velvoto.crucio.ui.ugc.publish.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeUgcPublish2ToolbarBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import ui.tooltip.TipPopup

class UgcPublishToolbarComponent(val callback: Callback) : ComponentBinding<IncludeUgcPublish2ToolbarBinding>() {
    fun updateView(repository: UgcPublish2Repository) {
        binding.avatarImage.isEnabled = true
        // The editor entry is visible only when the story reports a chapter editor, which replaces
        // the visible default set in bindView.
        binding.storyChapterEditorView.visibility = if (repository.ugcStory.hasChapterEditor) View.VISIBLE else View.GONE

        binding.titleView.text = repository.ugcStory.title
        val chapterTitle = repository.ugcStory.chapterTitle
        if (chapterTitle.isNullOrEmpty()) {
            binding.storyChapterTitleView.visibility = View.GONE
        } else {
            binding.storyChapterTitleView.visibility = View.VISIBLE
            binding.storyChapterTitleView.text = chapterTitle
        }

        // These calls pass back the story's current values, so they re-render without changing the
        // data.
        updateChapterTitle(repository, repository.ugcStory.chapterTitle)
        updateWordCount(repository, repository.ugcStory.chapterWordCount)
        updateEggChapter(repository, repository.ugcStory.isEasterEgg)
    }

    override fun bindView(binding: IncludeUgcPublish2ToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.avatarImage.isEnabled = false
        binding.storyChapterEditorView.visibility = View.VISIBLE

        binding.closeButton.setOnClickListener {
            callback.onPublish()
        }

        binding.avatarImage.setOnClickListener {
            callback.onAnchorClick(it)
        }

        binding.storyChapterEditorView.setOnClickListener {
            callback.onSave()
        }

        binding.helpButton.setOnClickListener {
            // Shows a fixed-text tip anchored to the help button.
            TipPopup.Builder(it.context)
                .setMessage("开启后，仅承包期内塘主可免费阅读本话。多多发布彩蛋章节，你可赚取更多小鱼干耶～")
                .show(it)
        }
    }

    fun updateEggChapter(repository: UgcPublish2Repository, isEasterEgg: Boolean) {
        // The easter-egg toggle appears only when the profile feature is enabled and the
        // collection's uuid equals the current user id; otherwise it is hidden and the story's
        // flag is left as it was.
        if (AuthStore.getInstance().profileFeature.isEasterEggEnabled && repository.ugcCollection.uuid == AuthStore.getInstance().userId) {
            repository.ugcStory.isEasterEgg = isEasterEgg
            binding.eggChapterGroup.visibility = View.VISIBLE
            binding.publishButton.isSelected = repository.ugcStory.isEasterEgg
            // The click only reports the inverted value, so the stored flag and the selected state
            // of the button change only when updateEggChapter is called again.
            binding.publishButton.setOnClickListener {
                callback.onEasterEggChanged(!repository.ugcStory.isEasterEgg)
            }
        } else {
            binding.eggChapterGroup.visibility = View.GONE
        }
    }

    fun updateChapterTitle(repository: UgcPublish2Repository, newName: String?) {
        repository.ugcStory.chapterTitle = newName

        val chapterHint = repository.ugcStory.chapterTitle
        // A null or empty title hides the title view instead of showing a blank line.
        if (chapterHint.isNullOrEmpty()) {
            binding.storyChapterTitleView.visibility = View.GONE
        } else {
            binding.storyChapterTitleView.visibility = View.VISIBLE
            binding.storyChapterTitleView.text = chapterHint
        }
    }

    fun updateWordCount(repository: UgcPublish2Repository, newWordCount: Int) {
        repository.ugcStory.chapterWordCount = newWordCount

        // For a prefix "A" and 1200 words, the text is "A 1200" followed by the unit suffix; a
        // null or empty prefix drops both the prefix and the space.
        binding.countView.text = StringBuilder()
            .apply {
                if (!repository.ugcStory.wordCountPrefix.isNullOrEmpty()) {
                    append(repository.ugcStory.wordCountPrefix)
                    append(" ")
                }
            }
            .append(newWordCount)
            .append("字")
            .toString()
    }

    /**
     * Receives the toolbar's user actions: the close button maps to onPublish, the editor entry
     * maps to onSave, and the avatar passes itself as the anchor view.
     */
    interface Callback {
        fun onAnchorClick(anchorView: View)

        fun onPublish()

        fun onSave()

        fun onEasterEggChanged(easterEgg: Boolean)
    }
}
