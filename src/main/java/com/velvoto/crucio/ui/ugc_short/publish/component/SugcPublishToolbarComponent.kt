/*
 * Wires a publish toolbar's close and publish buttons to a caller-supplied callback, and writes
 * save-status and word-count text into its views. The caller pushes every state change in by
 * calling the update methods; the component keeps no state of its own. The repository's isLoaded
 * flag decides whether publishing is enabled and whether the story's status text is shown.
 */
package com.velvoto.crucio.ui.ugc_short.publish.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeSugcPublishToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.ugc_short.publish.SugcPublishRepository

class SugcPublishToolbarComponent(
    private val callback: ToolbarCallback,
) : BaseContract.ComponentBinding<IncludeSugcPublishToolbarBinding>() {
    interface ToolbarCallback {
        fun onAnchorClick(anchorView: View)

        fun close()
    }

    enum class SaveStatus {
        Loading,
        Failed,
        Saved,
    }

    override fun bindView(binding: IncludeSugcPublishToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.btnClose.setOnClickListener {
            callback.close()
        }
        // The clicked button itself is handed on as the anchor view.
        binding.btnPublish.setOnClickListener { anchor ->
            callback.onAnchorClick(anchor)
        }
    }

    fun updatePublishEnabled(repository: SugcPublishRepository) {
        // Publishing stays disabled until the repository reports it has loaded.
        binding.btnPublish.isEnabled = repository.isLoaded
    }

    fun showSaveStatus(status: SaveStatus) {
        // Each status maps to a fixed label, and the when covers all three enum values.
        binding.tvSaveStatus.text = when (status) {
            SaveStatus.Saved -> "已自动保存"
            SaveStatus.Failed -> "保存失败"
            SaveStatus.Loading -> "自动保存中"
        }
    }

    /**
     * With a loaded story whose statusText is "Draft" and a wordCount of 120, the text is "Draft
     * 120字". When the story is not loaded, it is only "120字".
     */
    fun showWordCount(repository: SugcPublishRepository, wordCount: Long) {
        binding.tvWordCount.text = buildString {
            if (repository.isLoaded) {
                append(repository.ugcStory.statusText)
                append(" ")
            }
            append("$wordCount" + "字")
        }
    }
}
