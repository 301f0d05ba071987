/*
 * Fills one index header row from an IndexHeaderItem and routes taps on its optional link button
 * to the ClickCallback. The title is always set, while the subtitle and the link button are shown
 * only when the item carries them. create inflates the row without attaching it to the parent,
 * which RecyclerView does itself. The link's click listener is installed only while the link is
 * present, which is what lets handleClick read the link with !!.
 */
package com.velvoto.crucio.ui.index.adapter.title

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndexModuleTitleBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import com.velvoto.crucio.ui.index.adapter.IndexAdapter.IndexHeaderItem
import li.etc.unicorn.events.UniExEvent

class IndexModuleTitleViewHolder(
    private val binding: ItemIndexModuleTitleBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: IndexHeaderItem, clickCallback: ClickCallback) {
        binding.titleView.text = item.title
        // Both null and empty subtitles hide the view; visibility is set in both branches because
        // a recycled holder may still show a previous item's state.
        binding.textView2.run {
            if (item.subtitle.isNullOrEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                text = item.subtitle
            }
        }
        binding.linkButton.run {
            if (item.link == null) {
                isVisible = false
            } else {
                isVisible = true
                text = item.link.title
                // The listener is attached only in the non-null branch, so a tap routed through
                // here always finds item.link set.
                setOnClickListener {
                    handleClick(item, clickCallback, it)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): IndexModuleTitleViewHolder {
            return IndexModuleTitleViewHolder(
                ItemIndexModuleTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        private fun handleClick(item: IndexHeaderItem, clickCallback: ClickCallback, view: View) {
            val url = item.link!!.action
            // A link with a null or empty action makes the tap a no-op: no tracking call and no
            // callback.
            if (url.isNullOrEmpty()) {
                return
            }
            // Called before either callback, and only once the action is known to be non-empty.
            UniExEvent.finishTrack()
            // Only links flagged loginRequired are gated; a logged-out user then gets
            // onLoginRequired with the same url instead of onUrlClick.
            if (item.link.loginRequired && !AuthStore.getInstance().isLoggedIn) {
                clickCallback.onLoginRequired(url)
            } else {
                clickCallback.onUrlClick(url)
            }
        }
    }
}
