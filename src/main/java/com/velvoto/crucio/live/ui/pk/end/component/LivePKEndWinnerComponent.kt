/*
 * Shows one featured player from a finished PK as MVP, first kill or best assist; the three bind
 * methods differ only in caption, right-side icon and whether the MVP badge appears. Each one
 * hides the whole row when its input is null. Otherwise it makes the row visible and rewrites the
 * caption, avatar, name, icon and click listener, so a later call on the same component replaces
 * an earlier one. Taps pass the bound User to the OnWinnerClickListener.
 */
package com.velvoto.crucio.live.ui.pk.end.component

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLivePkEndWinnerBinding
import com.velvoto.crucio.live.view.LiveSeatView
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import image.ImageUrls
import unnamed.User

class LivePKEndWinnerComponent(
    private val callback: OnWinnerClickListener
) : BaseContract.ComponentBinding<IncludeLivePkEndWinnerBinding>() {

    private val avatarSize = DimenUtils.dpToPx(50)

    fun bindAssist(user: User?) {
        if (user == null) {
            viewBinding.root.visibility = View.GONE
            return
        }

        viewBinding.root.visibility = View.VISIBLE

        // Hidden here because only bindMvp fills the badge; without this line, a badge from an
        // earlier bindMvp would stay on screen.
        viewBinding.mvpImageView.visibility = View.GONE
        viewBinding.scoreText.text = "- 本场最强助攻 -"

        viewBinding.avatarView.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))
        viewBinding.nameText.text = user.name

        viewBinding.rightIcon.setImageResource(R.drawable.ic_live_pk_assist)

        viewBinding.root.setOnClickListener {
            callback.onClick(user)
        }
    }

    fun bindKill(user: User?) {
        if (user == null) {
            viewBinding.root.visibility = View.GONE
            return
        }

        viewBinding.root.visibility = View.VISIBLE

        viewBinding.mvpImageView.visibility = View.GONE
        viewBinding.scoreText.text = "- 本场首杀 -"

        viewBinding.avatarView.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))
        viewBinding.nameText.text = user.name

        viewBinding.rightIcon.setImageResource(R.drawable.ic_live_pk_kill)

        viewBinding.root.setOnClickListener {
            callback.onClick(user)
        }
    }

    fun bindMvp(mvpUser: User?, mvpUserScore: Long?) {
        // Both the user and the score are required, so a known user with a null score still hides
        // the row.
        if (mvpUser == null || mvpUserScore == null) {
            viewBinding.root.visibility = View.GONE
            return
        }

        viewBinding.root.visibility = View.VISIBLE

        // The score and both true flags go to LiveSeatView.updatePkMvpIcon, the only step in this
        // method that touches the badge view.
        LiveSeatView.updatePkMvpIcon(viewBinding.mvpImageView, mvpUserScore, true, true)
        viewBinding.scoreText.text = "- 本场MVP -"

        viewBinding.avatarView.setImageURI(ImageUrls.buildImageUrl(mvpUser.avatarUuid, avatarSize))
        viewBinding.nameText.text = mvpUser.name

        viewBinding.rightIcon.setImageResource(R.drawable.ic_live_pk_mvp)

        viewBinding.root.setOnClickListener {
            callback.onClick(mvpUser)
        }
    }

    fun interface OnWinnerClickListener {
        fun onClick(user: User)
    }
}
