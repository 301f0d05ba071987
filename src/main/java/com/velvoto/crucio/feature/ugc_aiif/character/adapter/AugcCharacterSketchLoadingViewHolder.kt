/*
 * Shows the loading label and, for rows that are in progress, an estimated wait time. The estimate
 * comes from the shared repository instance, using the SVIP duration or the regular duration
 * depending on the current user.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.ItemAugcCharacterSketchLoadingBinding
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerRepository
import unnamed.DimenUtils
import unnamed.TimeFormatter

class AugcCharacterSketchLoadingViewHolder(internal val binding: ItemAugcCharacterSketchLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(text: String, hasProgress: Boolean) {
        val loadingTextView = binding.loadingTextView
        loadingTextView.text = text

        // 会员与普通用户的预计等待时间不同
        var waitTimeText: String? = null
        // When the shared instance is null, no wait text is produced and the wait views stay
        // hidden.
        val waitTime = AugcCharacterManagerRepository.sharedInstance
        if (waitTime != null) {
            val user = AuthStore.instance.currentUser
            // With no logged-in user, the regular duration is used.
            val duration = if (user != null && user.isSvip) waitTime.draftSketchForSvipElapsedMs else waitTime.draftSketchElapsedMs
            waitTimeText = TimeFormatter.formatDurationChinese(duration)
        }

        // All three conditions must hold. For example, a content-less Draft from the adapter has
        // the in-progress label and hasProgress true, so its wait views appear as long as the
        // repository instance exists and the formatted time is not empty.
        if (hasProgress && text.isNotEmpty() && !waitTimeText.isNullOrEmpty()) {
            loadingTextView.setPadding(
                loadingTextView.paddingLeft,
                loadingTextView.paddingTop,
                loadingTextView.paddingRight,
                DimenUtils.dpToPx(100)
            )
            binding.waitTimeBackground.visibility = View.VISIBLE
            binding.waitTimeView.visibility = View.VISIBLE
            binding.waitTimeView.text = "预计等待\n" + waitTimeText
            return
        }
        // Resets the bottom padding and hides the wait views so a recycled holder does not keep
        // the progress layout.
        loadingTextView.setPadding(loadingTextView.paddingLeft, loadingTextView.paddingTop, loadingTextView.paddingRight, 0)
        binding.waitTimeBackground.visibility = View.GONE
        binding.waitTimeView.visibility = View.GONE
    }

    companion object {

    }
}
