/*
 * Shows one image, given by URL, in a zoomable large-image view on its own page with a close
 * button. start puts the URL into the arguments, and onViewCreated reads it back, sets up the
 * system bars and insets, then loads the image. ScaleHook sets the starting and minimum zoom once
 * the image size is known.
 */
package com.velvoto.crucio.ui.others

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLongImageBinding
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import unnamed.FragmentLauncher
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import screen.WindowUtils
import unnamed.DimenUtils
import unnamed.createViewBinding
import unnamed.setWindowInsetsListener
import me.relex.largeimage.LargeDraweeView

class LongImageFragment : BaseFragment(R.layout.fragment_long_image) {
    companion object {
        /** Opens [url] as a long image in its own page; the page reads it from "bundle_url". */
        fun start(context: Context, url: String) {
            // The key must match the one read in onViewCreated.
            val arguments = Bundle().apply { putString("bundle_url", url) }
            FragmentLauncher.launchFragment(context, LongImageFragment::class.java.name, BaseActivity.createArgs(), arguments)
        }
    }

    private val binding by createViewBinding(this, FragmentLongImageBinding::bind)
    private lateinit var _url: String

    private fun setupSystemBars() {
        val window = requireActivity().window
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = !DimenUtils.isDarkMode(resources))
        // Insets arrive later through onWindowInsetsApplied, which also passes them to the shared
        // helper.
        binding.root.setWindowInsetsListener(this::onWindowInsetsApplied)
    }

    private fun onWindowInsetsApplied(view: View, insets: WindowInsetsCompat) {
        val layoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Moves the toolbar below the status bar. Ignoring visibility keeps the margin steady
        // while the bars are hidden.
        layoutParams.topMargin = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        binding.toolbar.layoutParams = layoutParams

        FragmentInsetsHelper.applyWindowInsets(this, insets)
    }

    private fun initViews() {
        binding.closeView.setOnClickListener {
            // Finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }

        binding.largeDraweeView.scaleValueHook = ScaleHook()
        binding.largeDraweeView.loadImage(ImageRequest.fromUri(Uri.parse(_url))!!, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before initViews, which parses it into the image request.
        _url = requireArguments().getString("bundle_url") ?: ""

        setupSystemBars()
        initViews()
    }

    // Fits the image's shorter side to the view and anchors it at the top center.
    inner class ScaleHook : LargeDraweeView.ScaleValueHook {
        /**
         * Both stay 0 until onImageSizeResolved runs.
         */
        private var scale = 0f
        private var imageWidth = 0f

        override fun initialScale() = scale

        override fun onImageSizeResolved(imageWidth: Int, imageHeight: Int, viewWidth: Int, viewHeight: Int) {
            // Portrait or square images fit the view's width, and landscape images fit its height.
            // For example, a 1000x4000 image in a 1080-wide view gives 1080 / 1000 = 1.08.
            scale = if (imageWidth <= imageHeight) {
                viewWidth.toFloat() / imageWidth.toFloat()
            } else {
                viewHeight.toFloat() / imageHeight.toFloat()
            }

            this.imageWidth = imageWidth.toFloat()
        }

        /**
         * Equal to the initial scale, so the image can't be zoomed out below its fitted size.
         */
        override fun minimumScale() = scale

        /**
         * The horizontal center of the image's top edge, so viewing starts at the top.
         */
        override fun focusPoint() = PointF(imageWidth / 2F, 0F)
    }
}
