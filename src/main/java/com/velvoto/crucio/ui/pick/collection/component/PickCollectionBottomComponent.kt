/*
 * Fills the bottom bar from the signed-in user in AuthStore and an optional ranking model, and
 * passes taps to the host through BottomCallback. bindView must run first so the binding exists;
 * bindModel can then be called again whenever the ranking changes, and it reads the user afresh
 * each time.
 */
package com.velvoto.crucio.ui.pick.collection.component

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePickCollectionBottomBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import app.image.ImageUrlBuilder
import app.user.UserProfile
import unnamed.PickCollectionCurrentUserModel

/**
 * 底部悬停相关
 */
class PickCollectionBottomComponent(private val callback: BottomCallback) :
    BaseContract.ComponentBinding<IncludePickCollectionBottomBinding>() {
    /**
     * Read once at construction so the avatar URL asks for an image of the displayed size.
     */
    private val avatarSize: Int = DimenUtils.getPixelSize(App.getContext(), R.dimen.pick_collection_bottom_avatar_size)

    private fun onUserClick(userProfile: UserProfile, view: View) {
        callback.getOnUserClick().invoke(userProfile)
    }

    private fun onRankClick(view: View) {
        callback.getOnRankClick().invoke()
    }

    fun setBackgroundColor2(@ColorInt color: Int) {
        binding.root.setBackgroundColor(color)
    }

    /**
     * With no signed-in user, only the login hint is set: c is hidden, b loses its click listener,
     * and f keeps whatever text it had before.
     */
    fun bindModel(currentUserModel: PickCollectionCurrentUserModel?) {
        val userProfile = AuthStore.getInstance().getUser()
        val appContext = App.getContext()
        binding.apply {
            if (userProfile == null) {
                e.text = appContext.getString(R.string.pick_collection_bottom_login_hint)
                c.isVisible = false
                b.setOnClickListener(null)
            } else {
                b.setImageURI(ImageUrlBuilder.buildAvatarUrl(userProfile.avatarUuid, avatarSize))
                b.setOnClickListener {
                    onUserClick(userProfile, it)
                }
                // These defaults apply when there is a user but no ranking model: f shows "-" and
                // e shows the default hint.
                var hintText = "-"
                var hintRes = R.string.pick_collection_bottom_user_default_hint

                if (currentUserModel == null) {
                    c.isVisible = false
                    e.text = appContext.getString(hintRes)
                } else {
                    // The rank is shown one higher than stored, so rank 4 displays "5"; any
                    // negative rank displays "-".
                    val rank = currentUserModel.getRank()
                    hintText = if (rank >= 0) {
                        (rank + 1).toString()
                    } else {
                        "-"
                    }
                    c.bindBadge(currentUserModel.getFansBadge())

                    // The hint is chosen by period type and rank. For example, "weekly" with rank
                    // 4 gives the weekly highlight hint, rank 0 gives the weekly not hint, and
                    // rank 150 or -1 gives the weekly other hint. An unknown type keeps the
                    // default hint.
                    hintRes = when (currentUserModel.getType()) {
                        "weekly" -> {
                            when (rank) {
                                0 -> R.string.pick_collection_bottom_user_weekly_not_hint
                                in 1..100 -> R.string.pick_collection_bottom_user_weekly_highlight_hint
                                else -> R.string.pick_collection_bottom_user_weekly_other_hint
                            }
                        }

                        "monthly" -> {
                            when (rank) {
                                0 -> R.string.pick_collection_bottom_user_monthly_not_hint
                                in 1..100 -> R.string.pick_collection_bottom_user_monthly_highlight_hint
                                else -> R.string.pick_collection_bottom_user_monthly_other_hint
                            }
                        }

                        "total" -> {
                            when (rank) {
                                0 -> R.string.pick_collection_bottom_user_total_not_hint
                                in 1..100 -> R.string.pick_collection_bottom_user_total_highlight_hint
                                else -> R.string.pick_collection_bottom_user_total_other_hint
                            }
                        }

                        else -> hintRes
                    }
                    // Whichever hint was chosen receives the count as its format argument.
                    e.text = appContext.getString(hintRes, currentUserModel.getCount())
                }

                f.text = hintText
            }
        }
    }

    override fun bindView(binding: IncludePickCollectionBottomBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.donateView.setOnClickListener { onRankClick(it) }
    }

    /**
     * The getters are called on every tap, so the host may return different lambdas over time.
     */
    interface BottomCallback {
        fun getOnUserClick(): (UserProfile) -> Unit
        fun getOnRankClick(): () -> Unit
    }
}
