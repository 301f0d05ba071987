/*
 * Plays a full-screen gift effect from launch arguments: a PAG animation downloaded from a URL, or
 * a static image, with a count label and a boost-value line. With a URL, the PAG file is fetched
 * into the gift cache and played; if the fetch yields no file, the view-animation fallback in
 * playAnimationSet runs instead. With only an image, the image controller is wired up and the
 * image branch's layout is applied. The view-animation set and the scale animator are built up
 * front in onViewCreated, so playAnimationSet may only run after that point.
 */
package com.velvoto.crucio.feature.role.detail.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.io.loader.FileResourceLoader
import com.velvoto.crucio.databinding.DialogRoleGiftPlayerBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import unnamed.AppConfigHolder
import unnamed.AppFileDirs
import unnamed.DimenUtils
import unnamed.DismissOnAnimationEnd
import unnamed.ImageControllerListener
import unnamed.PagPlayCallback
import unnamed.SlideAnimationListener
import app.util2.viewBinding

/**
 * The dialog is dismissed at once when both the URL and image arguments are missing or empty.
 */
class RoleGiftPlayerDialog : BaseDialogFragment(R.layout.dialog_role_gift_player) {
    val binding: DialogRoleGiftPlayerBinding by viewBinding(DialogRoleGiftPlayerBinding::bind)
    private val fileLoader = FileResourceLoader()
    /**
     * Public so that listeners outside this class can reach it; it is built in onViewCreated but
     * not started there.
     */
    var scaleAnimator: ObjectAnimator? = null
    /**
     * Lateinit because it is assigned only after the empty-argument check, so reading it before
     * onViewCreated has passed that check throws.
     */
    private lateinit var animationSet: AnimationSet

    /**
     * The transparent, full-screen window lets the effect draw over the whole screen.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .setTransparentBackground(true)
            .setFullScreen(true)
            .build()
    }

    /**
     * Fallback path used when the PAG file could not be fetched; it reveals the label group and
     * runs the view-animation set on it.
     */
    fun playAnimationSet() {
        binding.viewGroup.visibility = View.VISIBLE

        // Pinning both top and bottom to the parent centres the group vertically, which overrides
        // the bottom-margin placement set earlier in the URL branch.
        val params = (binding.viewGroup.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        binding.viewGroup.layoutParams = params

        animationSet.setAnimationListener(SlideAnimationListener(this))
        binding.viewGroup.startAnimation(animationSet)
    }

    /**
     * Cancels the running view animation when the view is torn down, so it does not keep driving a
     * detached view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The set is only built when there is something to play
        if (::animationSet.isInitialized) {
            animationSet.cancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = requireArguments()
        val url = bundle.getString(BUNDLE_URL)
        val image = bundle.getString(BUNDLE_IMAGE)
        val count = bundle.getInt(BUNDLE_COUNT)
        // Read from the BUNDLE_TEXT key and shown as "+size"; a missing key gives 0.
        val size = bundle.getInt(BUNDLE_TEXT)

        if (url.isNullOrEmpty() && image.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        // Back presses and outside taps cannot cut the effect short.
        isCancelable = false

        // The 16 keyframes are spaced evenly over the interpolated fraction: scale pops from 0
        // past 1.2 and settles at 1.0 by keyframe 5, holds until keyframe 12, then shrinks to 0.
        // Alpha stays 1 until the last two keyframes. AccelerateInterpolator makes the early
        // keyframes take up more of the 1500 ms.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.imageView,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 0.6f, 1.2f, 0.9f, 1.14f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.66f, 0.33f, 0.0f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 0.6f, 1.2f, 0.9f, 1.14f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.66f, 0.33f, 0.0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0.0f)
        ).apply{
            interpolator = AccelerateInterpolator()
            addListener(DismissOnAnimationEnd(this@RoleGiftPlayerDialog))
            duration = 1500L
        }

        // 入场
        val alphaIn = AlphaAnimation(0f, 1f).apply {
            startOffset = 150L
            duration = 150L
            fillBefore = true
            fillAfter = true
        }

        val scaleIn = ScaleAnimation(1.0f, 1.35f, 1.0f, 1.35f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            startOffset = 150L
            duration = 150L
            fillBefore = true
            fillAfter = true
        }

        // 数量增加
        val scaleAdd1 = ScaleAnimation(1.35f, 0.9f, 1.35f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            startOffset = 150L + 150L
            duration = 100L
            fillAfter = true
        }

        // 数量恢复
        val scaleAdd2 = ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            startOffset = 150L + 150L + 100L
            duration = 150L
            fillAfter = true
        }

        // 动画结束前的渐变
        val alphaOut = AlphaAnimation(1.0f, 0.0f).apply {
            startOffset = 1500L
            duration = 150L
            fillAfter = true
        }

        // With false, each child keeps its own interpolator instead of sharing one from the set.
        animationSet = AnimationSet(false).apply {
            addAnimation(alphaIn)
            addAnimation(scaleIn)
            addAnimation(scaleAdd1)
            addAnimation(scaleAdd2)
            addAnimation(alphaOut)
        }

        // The span covers only index 0, so for count 3 the text "x 3" shows the "x" at 75% size.
        val countText = SpannableString("x $count")
        countText.setSpan(RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.countView.text = countText
        binding.textView.text = App.getContext().getString(R.string.role_boost_value) + " +$size"

        // The URL takes priority: when both arguments are set, the image branch never runs.
        if (!url.isNullOrEmpty()) {
            binding.imageView.isVisible = false

            // Places the label group 48 dp above the bottom of the screen while the PAG animation
            // plays.
            val params = (binding.viewGroup.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = requireContext().resources.getDimensionPixelSize(li.etc.skycommons.R.dimen.mtrl_space_48)
            }
            binding.viewGroup.layoutParams = params

            binding.pagView.pagCallback = PagPlayCallback(count, this)
            // Bound to the view lifecycle, so the download and playback stop if the view is
            // destroyed mid-fetch.
            viewLifecycleOwner.lifecycleScope.launch {
                binding.loadingView.visibility = View.VISIBLE
                // Destination file in the gift cache, derived from the URL.
                val destFile = AppFileDirs.ExternalCache.GiftDir.getGiftFile(url)
                // The fetch runs on the IO dispatcher; a null result sends control to the
                // view-animation fallback.
                val file = fileLoader.fetch(url, destFile, Dispatchers.IO)
                if (file != null) {
                    binding.loadingView.visibility = View.GONE
                    val pagFile = PAGFile.Load(file.absolutePath)
                    binding.pagView.composition = pagFile
                    binding.pagView.playInternal()
                } else {
                    binding.loadingView.visibility = View.GONE
                    playAnimationSet()
                }
            }
        } else if (!image.isNullOrEmpty()) {
            binding.pagView.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
            binding.loadingView.visibility = View.VISIBLE

            // Places the label group below the image view with a 20 dp gap.
            val params = (binding.viewGroup.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = R.id.image_view
                topMargin = requireContext().resources.getDimensionPixelSize(com.velvoto.theme.R.dimen.space_20)
            }
            binding.viewGroup.layoutParams = params

            val pipelineDraweeControllerBuilder = AppConfigHolder.getSettings()
            // Requests the image sized for a 200 dp target.
            val imageUrl = ApiUrl.Image.buildUrlOn(image, DimenUtils.dpToPx(200))
            if (!imageUrl.isNullOrEmpty()) {
                pipelineDraweeControllerBuilder.setUri(Uri.parse(imageUrl))
            } else {
                pipelineDraweeControllerBuilder.imageRequest = ImageRequest.fromUri(imageUrl)
            }
            // The listener gets the count and this dialog, so image load events can drive what
            // happens next.
            pipelineDraweeControllerBuilder.controllerListener = ImageControllerListener(this, count)
            val controller = pipelineDraweeControllerBuilder.build()

            binding.imageView.controller = controller
        }
    }

    companion object {
        /**
         * Argument keys read in onViewCreated.
         */
        private const val BUNDLE_URL = "bundle_url"
        private const val BUNDLE_IMAGE = "bundle_image"
        private const val BUNDLE_COUNT = "bundle_count"
        private const val BUNDLE_TEXT = "bundle_text"
    }
}
