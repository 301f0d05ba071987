/*
 * Binds one dialog line of the reader list into a chat-bubble row, which comes in a left and a
 * right layout sharing one base holder. Each subclass only maps its own generated binding onto the
 * abstract view properties. Its factory inflates that binding without attaching it to the parent.
 * bind fills the name and builds the message text with highlighted segments dimmed. It then shows
 * either a lettered colour avatar or a loaded image avatar, and shows the progress view only when
 * the item has a read duration. The companion maps a display name to a fixed background colour
 * from a small palette.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiGameDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogTextRightBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.view.loading.AiGameReadingLoadingView
import dialog.DialogSegment
import dialogmodel.DialogItem
import li.etc.skywidget.cardlayout.CardFrameLayout
import unnamed.ColorLuminance as ColorContrast
import screen.ScreenUtils as ResourceUtils
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderAdapter

abstract class ZalreViaReaderDialogTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size passed to the image URL builder, read once per holder from the chat avatar
     * dimension.
     */
    val avatarSize = ResourceUtils.getDimensionPixelSize(App.context, R.dimen.chat_avatar_size)
    abstract val avatarView: SimpleDraweeView
    abstract val nameView: TextView
    abstract val textView: TextView
    abstract val readPercentView: AiGameReadingLoadingView
    abstract val displayAvatarLayout: CardFrameLayout
    abstract val displayAvatarTextView: TextView

    /**
     * Every call sets the visibility of both avatar views and of the progress view, so a recycled
     * holder does not keep the previous item's layout. A null dialog text becomes an empty string
     * before parsing.
     */
    fun bind(model: DialogItem, dialogItemCallback: ZalreViaReaderAdapter.Callback?) {
        val text = model.dialog().text?.trim() ?: ""
        nameView.text = model.role().name

        val segments = DialogSegment.parse(text)
        // Uses the text view's default colour with alpha 127 of 255, so highlighted segments show
        // at about half opacity while plain segments keep the full colour.
        val inactiveTextColor = ColorUtils.setAlphaComponent(textView.textColors.defaultColor, 127)
        textView.text = buildSpannedString {
            segments.forEach { segment ->
                when (segment) {
                    is DialogSegment.PlainSegment -> append(segment.content())
                    is DialogSegment.HighlightSegment -> {
                        color(inactiveTextColor) {
                            append(segment.content())
                        }
                    }
                }
            }
        }

        // 有显示名时用首字作文字头像
        if (!model.dialog().displayName.isNullOrEmpty()) {
            avatarView.isVisible = false
            displayAvatarLayout.isVisible = true

            // The same display name always yields the same card colour, because colorFor hashes
            // the string into the palette.
            val color = colorFor(model.dialog().displayName!!)
            val firstChar = model.dialog().displayName!!.firstOrNull()
            displayAvatarLayout.setCardColor(color)

            // The "?" fallback applies only when the name has no first character, which the
            // non-empty check above already rules out here.
            val realFirstChar = (firstChar ?: "?").toString()
            displayAvatarTextView.text = realFirstChar
            // The letter is half-transparent white on a dark card and half-transparent black on a
            // light one, so it keeps contrast with whichever palette colour was picked.
            displayAvatarTextView.setTextColor(if (ColorContrast.isDarkColor(color)) 0x80FFFFFF.toInt() else 0x80000000.toInt())
        } else {
            displayAvatarLayout.isVisible = false
            avatarView.isVisible = true

            avatarView.setImageURI(ApiUrl.Image.imageUrl(model.role().avatarUuid, avatarSize))
            // The avatar click reaches the adapter callback only in this image branch. A null
            // callback makes the click do nothing.
            avatarView.setOnClickListener { v -> dialogItemCallback?.onAvatarClick(model) }
        }

        // 用于展示阅读进度
        val readDuration = model.readDuration()
        // A null read duration hides the progress view and skips setting a duration.
        readPercentView.isVisible = readDuration != null
        readDuration?.let {
            readPercentView.setProgressDuration(it)
        }
    }

    companion object ColorPicker {
        private val colors = intArrayOf(
            0xFF323233.toInt(),
            0xFF332C39.toInt(),
            0xFF362222.toInt(),
            0xFF242F40.toInt(),
            0xFF323329.toInt(),
            0xFF0D1B2A.toInt(),
            0xFF1A1A2E.toInt(),
            0xFF112B3C.toInt(),
            0xFF2B061E.toInt(),
            0xFF2C0735.toInt(),
        )

        /**
         * The remainder is taken before Math.abs, so the index stays between 0 and colors.size - 1
         * even for negative hashes. For example, a hash of -23 gives -23 % 10 = -3, which becomes
         * index 3.
         */
        private fun colorFor(key: String): Int {
            val h = key.hashCode()
            val idx = (Math.abs(h % colors.size))
            return colors[idx]
        }
    }

    /**
     * The two subclasses differ only in the layout binding they wrap; all binding logic lives in
     * the base class.
     */
    class Left(
        binding: ItemAiGameDialogTextLeftBinding
    ) : ZalreViaReaderDialogTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val textView: TextView = binding.textView
        override val readPercentView: AiGameReadingLoadingView = binding.readPercentView
        override val displayAvatarLayout: CardFrameLayout = binding.displayAvatarLayout
        override val displayAvatarTextView: TextView = binding.displayAvatarTextView

        companion object Factory {
            fun create(parent: ViewGroup): Left {
                return Left(ItemAiGameDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    class Right(
        binding: ItemAiGameDialogTextRightBinding
    ) : ZalreViaReaderDialogTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val nameView: TextView = binding.nameView
        override val textView: TextView = binding.textView
        override val readPercentView: AiGameReadingLoadingView = binding.readPercentView
        override val displayAvatarLayout: CardFrameLayout = binding.displayAvatarLayout
        override val displayAvatarTextView: TextView = binding.displayAvatarTextView

        companion object Factory {
            fun create(parent: ViewGroup): Right {
                return Right(ItemAiGameDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }
}
