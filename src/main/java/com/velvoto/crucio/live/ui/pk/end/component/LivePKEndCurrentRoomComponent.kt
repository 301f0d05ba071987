/*
 * Renders the current room's side of a finished PK: its cover avatar with a frame chosen by the
 * result, the room name, the score, and a tap that hands the room back to the listener. bindView
 * builds the two background drawables from the bound view, and bindResult then reads the
 * LivePKResultModel to fill the views. bindResult has to come after bindView, or the frame is set
 * to null. A null model clears every view and the click listener, so a reused view keeps nothing
 * stale.
 */
package com.velvoto.crucio.live.ui.pk.end.component

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLivePkEndCurrentRoomBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import app.ui.border.GradientBorderDrawable
import image.ImageUrls
import sb.LivePKResultModel
import livemodel.LiveRoomComposite

class LivePKEndCurrentRoomComponent(
    private val callback: OnRoomClickListener
) : BaseContract.ComponentBinding<IncludeLivePkEndCurrentRoomBinding>() {

    /**
     * Both backgrounds stay null until bindView runs.
     */
    private var gradientBackground: GradientBorderDrawable? = null
    private var defaultBackground: Drawable? = null
    private val avatarSize = DimenUtils.dpToPx(30)

    fun bindResult(resultModel: LivePKResultModel?) {
        if (resultModel == null) {
            viewBinding.avatarView.hierarchy.setBackgroundImage(null)
            viewBinding.avatarView.setImageURI(Uri.EMPTY)
            viewBinding.nameText.text = ""
            viewBinding.actionButton.text = ""
            viewBinding.root.setOnClickListener(null)
            return
        }

        // The listener receives this whole composite, not just its room.
        val composite = resultModel.currentRoom()
        val room = composite.room

        viewBinding.avatarView.apply {
            // Only the exact strings victory and draw get the gradient frame; any other value,
            // such as a loss, falls to the default frame.
            if (resultModel.currentResult() == "victory" || resultModel.currentResult() == "draw") {
                hierarchy.setBackgroundImage(gradientBackground)
            } else {
                hierarchy.setBackgroundImage(defaultBackground)
            }
            setImageURI(ImageUrls.buildImageUrl(room.coverUuid, avatarSize))
        }

        viewBinding.nameText.text = room.name
        viewBinding.actionButton.text = resultModel.currentScore().toString()

        viewBinding.root.setOnClickListener {
            callback.onClick(composite)
        }
    }

    override fun bindView(binding: IncludeLivePkEndCurrentRoomBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // 胜利的渐变背景
        gradientBackground = GradientBorderDrawable(
            intArrayOf(0xFFFFEBB8.toInt(), 0xFFEDB96C.toInt()),
            DimenUtils.dpToPxFloat(2f),
            DimenUtils.dpToPxFloat(6f)
        )
        defaultBackground = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_live_empty_mic)
    }

    fun interface OnRoomClickListener {
        fun onClick(liveRoomComposite: LiveRoomComposite)
    }
}
