/*
 * Binds a paged list of AiSkinComposite entries, each pairing a skin with its author, into cells
 * built by AiSkinSelfViewHolder. Images follow the cover-plus-animated-layer path, sized by
 * avatarSize. The cell then shows the name, the description, a sale state and a styled creator
 * line. The current account's userId from AuthStore decides whether the sale state appears, and
 * whether the creator reads as the user or as "@" plus the author's name. Taps hand the whole
 * composite to headerAdapter.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.theme.R as ThemeR
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.AiSkinComposite
import unnamed.CommonUtils2
import unnamed.DispatchingCallback
import unnamed.DraweeControllerFactory
import com.facebook.drawee.generic.GenericDraweeHierarchy

class AiSkinSelfAdapter : PageRecyclerDiffAdapter3<AiSkinComposite, RecyclerView.ViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig
    var headerAdapter: DispatchingCallback? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_skin_self
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiSkinSelfViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiSkinSelfViewHolder

        val item = getItem(position)
        val skin = item.skin
        val b = holder.binding

        // A null or empty cover URL clears the label and both image views, whatever the animated
        // URL would have been.
        val coverUrl = ApiUrl.Image.getImageUrl(skin.imageUuid, holder.avatarSize)
        if (!coverUrl.isNullOrEmpty()) {
            // The animated preview is layered over the static cover when it exists
            val animatedUrl = ApiUrl.Image.buildUrl(holder.avatarSize, skin.animatedImageUuid, ApiUrl.Image.format)
            if (!animatedUrl.isNullOrEmpty()) {
                b.labelView.visibility = View.VISIBLE
                val builder = DraweeControllerFactory.newBuilder()
                builder.setOldController(b.animatedImageView.controller)
                builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(animatedUrl)).build())
                builder.setAutoPlayAnimations(true)
                b.animatedImageView.controller = builder.build()
            } else {
                b.labelView.visibility = View.GONE
                b.animatedImageView.setImageURI(Uri.EMPTY)
            }
            (b.coverView.hierarchy as GenericDraweeHierarchy).setPlaceholderImage(null)
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverUrl)).build()
            val builder = DraweeControllerFactory.newBuilder()
            builder.setOldController(b.coverView.controller)
            builder.setImageRequest(request)
            b.coverView.controller = builder.build()
        } else {
            b.labelView.visibility = View.GONE
            b.animatedImageView.setImageURI(Uri.EMPTY)
            b.coverView.setImageURI(Uri.EMPTY)
        }

        val name = skin.name.orEmpty()
        b.nameView.text = if (name.isEmpty()) "未知皮肤" else name
        b.descView.text = skin.desc

        // The sale state is only shown to the skin's author
        val accountUuid = AuthStore.getAccount().userId
        // Non-authors and accounts with a null or empty userId get empty state text, which also
        // overwrites any text left from a recycled item.
        if (accountUuid.isNullOrEmpty() || accountUuid != skin.authorUuid) {
            b.stateView.text = ""
        } else {
            // hasPublishTime picks between the public-sale label and the self-only label.
            b.stateView.text = if (skin.hasPublishTime()) "公开发售" else "仅自己可用"
        }

        val context = b.root.context
        val builder = SpannableStringBuilder()
        val labelSpan = ForegroundColorSpan(ContextCompat.getColor(context, ThemeR.color.theme_text_40))
        // Each segment records its start before appending, so its span covers exactly the appended
        // text. INCLUSIVE_EXCLUSIVE extends the style to text inserted at the start, but not to
        // text appended after the end.
        val labelStart = builder.length
        builder.append("创建者 ")
        builder.setSpan(labelSpan, labelStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val authorSpans = arrayOf<Any>(
            ForegroundColorSpan(ContextCompat.getColor(context, ThemeR.color.theme_text_60)),
            StyleSpan(Typeface.BOLD)
        )
        // Both spans in authorSpans cover the same author range, giving it its own color and bold
        // weight, apart from the label.
        val authorStart = builder.length
        // Uses the same author test as the sale state; matching ids produce the self label instead
        // of "@" plus the name.
        if (!accountUuid.isNullOrEmpty() && accountUuid == skin.authorUuid) {
            builder.append("我自己")
        } else {
            builder.append("@" + item.author.name)
        }
        for (span in authorSpans) {
            builder.setSpan(span, authorStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        CommonUtils2.setSpannedText(builder, b.authorView)

        // Passes the composite rather than only the skin, so the callback also receives the
        // author.
        holder.itemView.setOnClickListener {
            headerAdapter?.invoke(item)
        }
    }
}
