/*
 * Binds one line of chat dialog in the AI game reader: the speaker name, the styled text, an
 * avatar and an optional read-progress indicator. The abstract holder holds all the binding logic
 * in bindDialog. Left and Right only map the same six views out of two different item layouts, and
 * each gives the adapter a createViewHolder factory. Dialog text is split into segments and
 * rebuilt as one spanned string. The avatar is either a remote image or a colored initial whose
 * color comes from hashing the displayed name, and image-avatar clicks go through
 * dispatchDialogClick to the fragment's reader listener.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.ItemAiGameDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogTextRightBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.ui.loading.AiGameReadingLoadingView
import screen.ScreenUtils as ResourceUtils
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent as DialogSegment
import li.etc.skywidget.cardlayout.CardFrameLayout
import unnamed.ColorLuminance as ColorContrast
import com.velvoto.crucio.feature.ai_game.repository.DialogItem as DialogComposite
import kotlin.math.abs
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import unnamed.MultiActionClickListener2

internal abstract class AiGameReaderDialogTextViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Read once per holder and passed to ApiUrl.Image.url as the requested avatar size in pixels.
     */
    private val avatarSize = ResourceUtils.getDimensionPixelSize(App.context, li.etc.skycommons.R.dimen.avatar_size_2)

    abstract val nameView: TextView
    abstract val textView: TextView
    abstract val avatarView: SimpleDraweeView
    abstract val displayAvatarLayout: CardFrameLayout
    abstract val displayAvatarTextView: TextView
    abstract val readPercentView: AiGameReadingLoadingView

    /**
     * Each bind sets the name, text, avatar mode and progress view, so a recycled holder keeps
     * nothing from its previous item except the avatar click listener, which is only replaced on
     * the image-avatar path.
     */
    fun bindDialog(dialogComposite: DialogComposite, listener: AiGameReaderFragment.ReaderListener?) {
        // Null text becomes an empty string, so parse never receives null, and surrounding
        // whitespace is dropped before segmenting.
        val contentText = dialogComposite.dialog.text?.trim().orEmpty()
        nameView.text = dialogComposite.character.name
        val segments = DialogSegment.parse(contentText)
        // Highlights reuse the text's default color at alpha 127, about half opacity; for example,
        // 0xFF333333 becomes 0x7F333333.
        val highlightColor = ColorUtils.setAlphaComponent(textView.textColors.defaultColor, 127)
        val spannableStringBuilder = SpannableStringBuilder()
        segments.forEach { segment ->
            when (segment) {
                is DialogSegment.PlainTextContent -> {
                    spannableStringBuilder.append(segment.text)
                }

                is DialogSegment.HighlightContent -> {
                    // The color span covers exactly the appended segment, so plain segments
                    // appended after it stay uncolored.
                    spannableStringBuilder.append(segment.text, ForegroundColorSpan(highlightColor), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // A mention shows its display name, as the current reader does.
                is DialogSegment.RichContent -> spannableStringBuilder.append(segment.mentionText())
            }
        }
        textView.text = SpannedString(spannableStringBuilder)
        val displayAvatarText = dialogComposite.dialog.displayedCharacterName.orEmpty()
        // A non-empty displayedCharacterName replaces the image avatar with a colored initial, and
        // each branch toggles the two avatar views in opposite directions so only one shows.
        if (displayAvatarText.isNotEmpty()) {
            avatarView.isGone = true
            displayAvatarLayout.isVisible = true
            val displayAvatarColor = hashColor(displayAvatarText)
            val displayAvatarChar = displayAvatarText.firstOrNull()

            displayAvatarLayout.applyCardColors(color = displayAvatarColor)
            displayAvatarTextView.text = displayAvatarChar?.toString().orEmpty().ifEmpty { "?" }
            // The initial is half-transparent white on colors that isDarkColor reports as dark,
            // and half-transparent black otherwise.
            displayAvatarTextView.setTextColor(if (ColorContrast.isDarkColor(displayAvatarColor)) 0x80FFFFFF.toInt() else 0x80000000.toInt())
        } else {
            displayAvatarLayout.isGone = true
            avatarView.isVisible = true
            val imageUrl = ApiUrl.Image.url(dialogComposite.character.avatarUuid, avatarSize)
            avatarView.setImageURI(imageUrl)
            // The click listener is attached only in this branch; in the initial branch the image
            // view is gone and takes no clicks.
            avatarView.setOnClickListener {
                dispatchDialogClick(listener, dialogComposite, it)
            }
        }
        // The progress view shows only when readTime is set, and setProgressDuration is called
        // only then, so a hidden view keeps its last duration.
        readPercentView.isVisible = dialogComposite.readTime != null
        dialogComposite.readTime?.let(readPercentView::setProgressDuration)
    }

    private fun dispatchDialogClick(listener: AiGameReaderFragment.ReaderListener?, dialogComposite: DialogComposite, hostView: View) {
        // The current reader's avatar click (MultiActionClickListener2 case 11): the speaker's role card.
        MultiActionClickListener2(listener, dialogComposite, 11.toByte()).onClick(hostView)
    }

    /**
     * Left and Right differ only in the layout they inflate, and both expose the same views to the
     * shared bind logic.
     */
    class Left(viewBinding: ItemAiGameDialogTextLeftBinding) : AiGameReaderDialogTextViewHolder(viewBinding) {
        override val nameView: TextView = viewBinding.nameView
        override val textView: TextView = viewBinding.textView
        override val avatarView: SimpleDraweeView = viewBinding.avatarView
        override val displayAvatarLayout: CardFrameLayout = viewBinding.displayAvatarLayout
        override val displayAvatarTextView: TextView = viewBinding.displayAvatarTextView
        override val readPercentView: AiGameReadingLoadingView = viewBinding.readPercentView

        companion object {
            /**
             * Inflates with attachToRoot false, since RecyclerView attaches item views itself.
             */
            fun createViewHolder(parent: ViewGroup): Left {
                return Left(ItemAiGameDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    class Right(viewBinding: ItemAiGameDialogTextRightBinding) : AiGameReaderDialogTextViewHolder(viewBinding) {
        override val nameView: TextView = viewBinding.nameView
        override val textView: TextView = viewBinding.textView
        override val avatarView: SimpleDraweeView = viewBinding.avatarView
        override val displayAvatarLayout: CardFrameLayout = viewBinding.displayAvatarLayout
        override val displayAvatarTextView: TextView = viewBinding.displayAvatarTextView
        override val readPercentView: AiGameReadingLoadingView = viewBinding.readPercentView

        companion object {
            fun createViewHolder(parent: ViewGroup): Right {
                return Right(ItemAiGameDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    companion object {
        private val palette = intArrayOf(
            0xFF323233.toInt(),
            0xFF332C39.toInt(),
            0xFF362222.toInt(),
            0xFF242F40.toInt(),
            0xFF323329.toInt(),
            0xFF0D1B2A.toInt(),
            0xFF1A1A2E.toInt(),
            0xFF112B3C.toInt(),
            0xFF2B061E.toInt(),
            0xFF2C0735.toInt()
        )

        // Picks a stable palette color for the given text
        private fun hashColor(value: String): Int {
            // The hash's remainder by 10 lies in -9..9 and abs maps it to 0..9, so the index stays
            // in range even for a negative hash; a one-letter name such as "A" hashes to 65, which
            // gives index 5.
            return palette[abs(value.hashCode() % palette.size)]
        }
    }
}
