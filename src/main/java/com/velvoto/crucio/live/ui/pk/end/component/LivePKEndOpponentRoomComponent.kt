/*
 * Does the same job as the current-room component for the opposing room at PK end, reading
 * opponentRoom, opponentResult and opponentScore from the same LivePKResultModel. bindView must
 * run first, because it creates the gradient and default frames from the bound view's context.
 * bindResult then picks a frame by result, loads the cover at avatarSize, shows the name and
 * score, and sets a tap that passes the opponent's LiveRoomComposite to the
 * OnOpponentClickListener. Passing null resets all four views and removes the click listener.
 */
package com.velvoto.crucio.live.ui.pk.end.component

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLivePkEndOpponentRoomBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import app.ui.border.GradientBorderDrawable
import image.ImageUrls
import sb.LivePKResultModel
import livemodel.LiveRoomComposite

class LivePKEndOpponentRoomComponent(
    private val callback: OnOpponentClickListener
) : BaseContract.ComponentBinding<IncludeLivePkEndOpponentRoomBinding>() {

    private var gradientBackground: GradientBorderDrawable? = null
    private var defaultBackground: Drawable? = null
    /**
     * 30dp is converted to pixels once, at construction, and passed with the cover uuid when the
     * image URI is built.
     */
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

        val composite = resultModel.opponentRoom()
        val room = composite.room

        viewBinding.avatarView.apply {
            // For example, an opponentResult of draw still earns the gradient frame, so both sides
            // can show it at the same time.
            if (resultModel.opponentResult() == "victory" || resultModel.opponentResult() == "draw") {
                hierarchy.setBackgroundImage(gradientBackground)
            } else {
                hierarchy.setBackgroundImage(defaultBackground)
            }
            setImageURI(ImageUrls.buildImageUrl(room.coverUuid, avatarSize))
        }

        viewBinding.nameText.text = room.name
        // The numeric score is shown as plain text on the action button, with no formatting.
        viewBinding.actionButton.text = resultModel.opponentScore().toString()

        viewBinding.root.setOnClickListener {
            callback.onClick(composite)
        }
    }

    override fun bindView(binding: IncludeLivePkEndOpponentRoomBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // 胜利的渐变背景
        gradientBackground = GradientBorderDrawable(
            intArrayOf(0xFFFFEBB8.toInt(), 0xFFEDB96C.toInt()),
            DimenUtils.dpToPxFloat(2f),
            DimenUtils.dpToPxFloat(6f)
        )
        defaultBackground = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_live_empty_mic)
    }

    fun interface OnOpponentClickListener {
        fun onClick(liveRoomComposite: LiveRoomComposite)
    }
}
