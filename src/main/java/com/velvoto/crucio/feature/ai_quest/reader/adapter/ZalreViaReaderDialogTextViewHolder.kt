/*
 * Binds one dialog line of a reader list to either a left-side or a right-side row layout. The
 * abstract base declares the views that binding code needs, and the Left and Right subclasses fill
 * them from two different generated bindings, so callers can handle both sides through one type.
 * Each holder also works out a pixel avatar size, and the companion holds a shared colour palette.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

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

/**
 * Subclasses supply every view as an overriding property. Base-class initialisers run before those
 * overrides are assigned, so nothing in this class body may read the abstract views.
 */
abstract class ZalreViaReaderDialogTextViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val textView: TextView
    abstract val readPercentView: AiGameReadingLoadingView
    abstract val nameView: TextView
    abstract val avatarView: SimpleDraweeView
    abstract val displayAvatarLayout: CardFrameLayout
    abstract val displayAvatarTextView: TextView

    /**
     * Resolved once per holder from the application context rather than from the parent view's
     * context. It touches none of the abstract views, so it is valid during base construction.
     */
    val avatarSize: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_40)

    /**
     * Maps the left-row binding onto the shared view set. The field names match Right exactly, so
     * only the layout differs.
     */
    class Left(binding: ItemAiGameDialogTextLeftBinding) : ZalreViaReaderDialogTextViewHolder(binding) {
        override val avatarView = binding.avatarView
        override val displayAvatarLayout = binding.displayAvatarLayout
        override val displayAvatarTextView = binding.displayAvatarTextView
        override val nameView = binding.nameView
        override val textView = binding.textView
        override val readPercentView = binding.readPercentView

        companion object
    }

    class Right(binding: ItemAiGameDialogTextRightBinding) : ZalreViaReaderDialogTextViewHolder(binding) {
        override val avatarView = binding.avatarView
        override val displayAvatarLayout = binding.displayAvatarLayout
        override val displayAvatarTextView = binding.displayAvatarTextView
        override val nameView = binding.nameView
        override val textView = binding.textView
        override val readPercentView = binding.readPercentView

        companion object
    }

    companion object {
        /**
         * Shared by all holders through the companion. Each literal is above Int.MAX_VALUE, which
         * makes it a Long in Kotlin, so toInt() is needed to get the signed colour int.
         */
        val avatarColors = intArrayOf(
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
    }
}
