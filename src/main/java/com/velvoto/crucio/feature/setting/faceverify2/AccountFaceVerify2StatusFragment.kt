/*
 * Shows the outcome of a face verification from the fragment arguments: the accepted or rejected
 * icon and texts, an optional extra text line, and a retry button only on rejection. Arguments are
 * written by newInstance and read once in onViewCreated. Back, whether from the system or the
 * toolbar, finishes the activity after acceptance; otherwise it moves the shared activity-scoped
 * view model back to the Landing state, which is also what retry does.
 */
package com.velvoto.crucio.feature.setting.faceverify2

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAccountFaceVerify2StatusBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.setting.faceverify2.viewmodel.AccountFaceVerify2ViewModel
import unnamed.autoLightStyle
import unnamed.setInsetsListener
import app.util2.viewBinding

class AccountFaceVerify2StatusFragment : BaseFragment(R.layout.fragment_account_face_verify2_status) {
    val binding by viewBinding(FragmentAccountFaceVerify2StatusBinding::bind)
    private val viewModel: AccountFaceVerify2ViewModel by activityViewModels()

    /**
     * Read from the arguments in onViewCreated; back presses only reach the callback after that,
     * so it sees the stored value.
     */
    private var accept = false
    private var extraData: String? = null

    private val internalBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (accept) {
                requireActivity().finish()
            } else {
                viewModel.updateState(AccountFaceVerify2ViewModel.State2.Landing)
            }
        }
    }

    /**
     * Disabling the callback while paused lets back presses fall through to other callbacks or the
     * default handling when this fragment is not in front.
     */
    override fun onPause() {
        super.onPause()
        internalBackPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        internalBackPressedCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again if the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, internalBackPressedCallback)

        accept = requireArguments().getBoolean(BUNDLE_TYPE)
        // Null when newInstance was given an empty string, because that key is then never put into
        // the bundle.
        extraData = requireArguments().getString(BUNDLE_EXTRA_DATA)

        // With edge-to-edge drawing, the insets listener below pads the root by the system bar
        // sizes so content stays clear of the status and navigation bars.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.root.setInsetsListener { windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }
        // A missing title falls back to an empty toolbar title.
        binding.toolbar.title = requireArguments().getString(BUNDLE_TITLE) ?: ""
        // Going through the dispatcher makes the toolbar navigation behave exactly like system
        // back, including the accept check.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        if (accept) {
            binding.statusImageView.setImageResource(R.drawable.ic_user_verify_accepted)
            binding.statusTitleView.text = "认证成功"
            binding.descriptionView.text = "恭喜你\n认证已通过"
            // The extra line is hidden for both null and empty values, and shown only with text.
            if (extraData.isNullOrEmpty()) {
                binding.extraDataView.isVisible = false
            } else {
                binding.extraDataView.isVisible = true
                binding.extraDataView.text = extraData
            }
            // isInvisible hides the button but keeps its layout space, unlike the GONE state used
            // for the extra line.
            binding.retryButton.isInvisible = true
        } else {
            binding.statusImageView.setImageResource(R.drawable.ic_user_verify_rejected)
            binding.statusTitleView.text = "认证失败"
            binding.descriptionView.text = "抱歉\n认证未通过"
            if (extraData.isNullOrEmpty()) {
                binding.extraDataView.isVisible = false
            } else {
                binding.extraDataView.isVisible = true
                binding.extraDataView.text = extraData
            }
            binding.retryButton.isVisible = true
            // Retry sets the same Landing state as back does in the rejected case.
            binding.retryButton.setOnClickListener {
                viewModel.updateState(AccountFaceVerify2ViewModel.State2.Landing)
            }
        }
    }

    companion object StatusFragmentFactory {
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_TITLE = "bundle_title"
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"

        /**
         * Example: newInstance("t", "", false) yields a bundle holding only the type false and the
         * title "t", so the status screen shows the rejected layout with no extra line.
         */
        fun newInstance(title: String, extraData: String, accept: Boolean): AccountFaceVerify2StatusFragment {
            return AccountFaceVerify2StatusFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(BUNDLE_TYPE, accept)
                    putString(BUNDLE_TITLE, title)
                    if (extraData.isNotEmpty()) {
                        putString(BUNDLE_EXTRA_DATA, extraData)
                    }
                }
            }
        }
    }
}
