/*
 * Fills the long story-share card when invoked with its binding. It shows the card, hands the item
 * list to the binder's adapter, and builds a watermark line with the collection title in the
 * accent colour. It then asks the binder to draw a QR code for the story's share URL from a
 * coroutine tied to the view's lifecycle.
 */
package com.velvoto.crucio.feature.story.share.image.components

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryShareLongBinding
import com.velvoto.theme.R.color

import kotlinx.coroutines.launch

import unnamed.AppUtils2
import unnamed.DomainConfig
import unnamed.StoryComposite

class StoryShareLongBindAction(val binder: StoryShareLongBinder, private val items: List<Any>, private val storyComposite: StoryComposite) : (IncludeStoryShareLongBinding) -> Unit {
    override fun invoke(binding: IncludeStoryShareLongBinding) {
        val bindingRoot = binding.root
        bindingRoot.visibility = View.VISIBLE

        binder.adapter.setItems(items)

        val storyAuthorDisplay = binding.qrCodeLayout.watermarkView

        // The watermark reads begin text, then the coloured title, then end text, so the order of
        // the appends sets its layout.
        val builder = SpannableStringBuilder()
        builder.append(bindingRoot.context.getString(R.string.share_story_watermark_text_begin))

        val accentColor = ContextCompat.getColor(bindingRoot.context, color.accent1)
        val key = storyComposite.collection.title
        val colorSpan = ForegroundColorSpan(accentColor)
        // At this point builder.length is the end of the begin text, and it is passed as the
        // span's start position.
        AppUtils2.appendColoredSpan(builder, key, colorSpan, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.append(bindingRoot.context.getString(R.string.share_story_watermark_text_end))
        storyAuthorDisplay.text = builder

        // If no lifecycle owner is found for the view, nothing is launched and no QR code is
        // requested.
        bindingRoot.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            binder.bindQrCode(DomainConfig.getShareUrl(storyComposite.story.uuid))
        }
    }
}
