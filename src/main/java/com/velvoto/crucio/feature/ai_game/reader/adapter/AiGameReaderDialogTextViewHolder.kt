/*
 * Gives the left and right dialog text layouts one shared view interface so binding code can fill
 * either through the same properties. Each subclass maps its own binding's views onto the abstract
 * properties, and the base class adds the avatar size and a shared color table.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiGameDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiGameDialogTextRightBinding
import com.velvoto.crucio.ui.loading.AiGameReadingLoadingView
import li.etc.skywidget.cardlayout.CardFrameLayout
import unnamed.DimenUtils

abstract class AiGameReaderDialogTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val cardView: CardFrameLayout
    abstract val nameView: TextView
    abstract val contentView: TextView
    abstract val subtitleView: TextView
    abstract val loadingView: AiGameReadingLoadingView

    /**
     * Resolved from R.dimen.user_avatar_size_40 through the app context once per holder, not per
     * bind.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_40)

    /**
     * The property names differ from the binding ids they read, for example contentView reads
     * nameView and nameView reads displayAvatarTextView; Right uses the same pairings, and both
     * must change together with the layouts.
     */
    class Left(binding: ItemAiGameDialogTextLeftBinding) : AiGameReaderDialogTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val cardView: CardFrameLayout = binding.displayAvatarLayout
        override val nameView: TextView = binding.displayAvatarTextView
        override val contentView: TextView = binding.nameView
        override val subtitleView: TextView = binding.textView
        override val loadingView: AiGameReadingLoadingView = binding.readPercentView

        companion object {
            fun create(parent: ViewGroup): Left {
                return Left(
                    ItemAiGameDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    class Right(binding: ItemAiGameDialogTextRightBinding) : AiGameReaderDialogTextViewHolder(binding) {
        override val avatarView: SimpleDraweeView = binding.avatarView
        override val cardView: CardFrameLayout = binding.displayAvatarLayout
        override val nameView: TextView = binding.displayAvatarTextView
        override val contentView: TextView = binding.nameView
        override val subtitleView: TextView = binding.textView
        override val loadingView: AiGameReadingLoadingView = binding.readPercentView

        companion object {
            fun create(parent: ViewGroup): Right {
                return Right(
                    ItemAiGameDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    /**
     * Ten ARGB values, each with alpha 0xFF so fully opaque; toInt() is needed because hex
     * literals above Int.MAX_VALUE are Long in Kotlin.
     */
    companion object {
        val nameColors = intArrayOf(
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
    }
}
