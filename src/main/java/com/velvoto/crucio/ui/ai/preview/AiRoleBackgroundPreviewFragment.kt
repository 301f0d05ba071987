package com.velvoto.crucio.ui.ai.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiRoleBackgroundPreviewBinding
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import li.etc.skycommons.os.viewBinding
import unnamed.FragmentLauncher

/**
 * Shows an AI role's chat background full size before the role editor keeps it. A freshly cropped
 * image is used or dropped; the current background is kept or removed. The result carries the
 * image's Uri to use, or Uri.EMPTY when the background is removed; a cancel sets no result.
 */
class AiRoleBackgroundPreviewFragment : BaseFragment(R.layout.fragment_ai_role_background_preview) {
    private val binding by viewBinding(FragmentAiRoleBackgroundPreviewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val uri = BundleCompat.getParcelable(arguments, BUNDLE_URI, Uri::class.java) ?: Uri.EMPTY
        binding.avatarImage.setImageURI(uri)

        binding.leftButton.setText(R.string.cancel)
        binding.leftButton.setOnClickListener { requireActivity().finish() }
        if (arguments.getBoolean(BUNDLE_CROP_RESULT)) {
            binding.rightButton.setText(R.string.confirm)
            binding.rightButton.setOnClickListener { finishWithResult(uri) }
        } else {
            binding.rightButton.setText(R.string.delete)
            binding.rightButton.setOnClickListener { finishWithResult(Uri.EMPTY) }
        }
    }

    private fun finishWithResult(uri: Uri) {
        requireActivity().setResult(Activity.RESULT_OK, Intent().setData(uri))
        requireActivity().finish()
    }

    companion object {
        private const val BUNDLE_URI = "bundle_uri"
        private const val BUNDLE_CROP_RESULT = "bundle_crop_result"

        private fun createIntent(context: Context, uri: Uri, cropResult: Boolean): Intent {
            val arguments = Bundle().apply {
                putParcelable(BUNDLE_URI, uri)
                putBoolean(BUNDLE_CROP_RESULT, cropResult)
            }
            return FragmentLauncher.createIntent(
                context,
                AiRoleBackgroundPreviewFragment::class.java.name,
                BaseActivity.createArgs(),
                arguments
            )
        }

        /** A just-cropped image, to be used (result: its Uri) or dropped. */
        fun createCropResultIntent(context: Context, uri: Uri): Intent = createIntent(context, uri, true)

        /** The current background, to be kept or removed (result: Uri.EMPTY). */
        fun createPreviewIntent(context: Context, uri: Uri): Intent = createIntent(context, uri, false)
    }
}
