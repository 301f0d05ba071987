/*
 * Routes taps on the AI skin detail page by the action byte: purchase or sale, the repository
 * user's profile, closing the page, the editor, or a card flip between infoLayout and contentView.
 * The flip shares the fragment's isAnimating and flipped fields and builds two animators per
 * direction, handing the second to a listener on the first.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.ai.skin.detail.SkinActionClickListener
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment

class AiSkinDetailClickListener(
    val fragment: AiSkinDetailFragment,
    val action: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action.toInt()) {
            // 0 is the "buy skin" button and 1 the "stop sale" button (bindPurchaseButtons): both
            // go through the page's own purchase and sale code, login and purchase checks included.
            0 -> SkinActionClickListener(fragment, 0).onClick(view)
            1 -> SkinActionClickListener(fragment, 1).onClick(view)
            2 -> {
                val user = fragment.repository.user
                // Nothing happens while the repository has no user; otherwise that user's uuid
                // opens the profile.
                if (user != null) {
                    ProfileUserFragment.start(fragment.requireContext(), user.uuid)
                }
            }
            3 -> fragment.requireActivity().finish()
            4 -> {
                // The editor is opened for the same skin, keyed by the repository's uuid.
                fragment.startActivity(AiSkinEditorFragment.createIntent(fragment.requireContext(), fragment.repository.uuid))
            }
            else -> {
                // isAnimating is set below but never cleared in this class, so taps during a flip
                // are ignored until other code resets it.
                if (!fragment.isAnimating) {
                    // In both branches the outgoing view turns from 0 to 90 degrees, edge-on, and
                    // the incoming view is first set to -90 so its animator can bring it to 0;
                    // each half runs 300 ms at constant speed.
                    if (fragment.flipped) {
                        fragment.isAnimating = true
                        fragment.binding.infoLayout.rotationY = 0f
                        val revealFront = ObjectAnimator.ofFloat(fragment.binding.infoLayout, View.ROTATION_Y, 0f, 90f)
                        revealFront.duration = 300L
                        revealFront.interpolator = LinearInterpolator()
                        fragment.binding.contentView.rotationY = -90f
                        val hideBack = ObjectAnimator.ofFloat(fragment.binding.contentView, View.ROTATION_Y, -90f, 0f)
                        hideBack.duration = 300L
                        hideBack.interpolator = LinearInterpolator()
                        hideBack.addListener(AiSkinDetailAnimatorListener(fragment))
                        // Only the first animator is started here; the second is passed to
                        // AiSkinDetailFlipListener.
                        revealFront.addListener(AiSkinDetailFlipListener(fragment, hideBack))
                        revealFront.start()
                    } else {
                        fragment.isAnimating = true
                        fragment.binding.contentView.rotationY = 0f
                        val revealBack = ObjectAnimator.ofFloat(fragment.binding.contentView, View.ROTATION_Y, 0f, 90f)
                        revealBack.duration = 300L
                        revealBack.interpolator = LinearInterpolator()
                        fragment.binding.infoLayout.rotationY = -90f
                        val hideFront = ObjectAnimator.ofFloat(fragment.binding.infoLayout, View.ROTATION_Y, -90f, 0f)
                        hideFront.duration = 300L
                        hideFront.interpolator = LinearInterpolator()
                        hideFront.addListener(AiSkinDetailAnimatorListener2(fragment))
                        revealBack.addListener(AiSkinDetailFlipListener(fragment, hideFront))
                        revealBack.start()
                    }
                    // flipped changes as soon as the flip starts, so it names the face being
                    // turned to, not the one on screen.
                    fragment.flipped = !fragment.flipped
                }
            }
        }
    }
}
