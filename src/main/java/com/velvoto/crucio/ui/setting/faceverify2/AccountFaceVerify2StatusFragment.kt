/*
 * Shows the result screen after a face verification, choosing a success or failure icon, texts and
 * buttons from the boolean that newInstance stores. onViewCreated reads the arguments into
 * isVerify and extraData, and both the views and the back handling rely on these. The toolbar's
 * navigation button and the retry button both call the activity's back dispatcher, so every exit
 * goes through backPressedCallback. The callback is registered only between onResume and onPause.
 */
package com.velvoto.crucio.ui.setting.faceverify2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAccountFaceVerify2StatusBinding
import com.velvoto.crucio.ui.base.BaseFragment
import app.util2.viewBinding
import screen.WindowUtils
import com.velvoto.crucio.feature.setting.faceverify2.viewmodel.AccountFaceVerify2ViewModel
import unnamed.isDarkMode
import unnamed.setWindowInsetsListener

class AccountFaceVerify2StatusFragment : BaseFragment(R.layout.fragment_account_face_verify2_status) {
    /**
     * Scoped to the activity, so updateState changes the same instance that any fragment of this
     * activity gets through activityViewModels.
     */
    private val viewModel: AccountFaceVerify2ViewModel by activityViewModels()

    private val binding: FragmentAccountFaceVerify2StatusBinding by viewBinding(FragmentAccountFaceVerify2StatusBinding::bind)

    /**
     * True for a passed verification. It is set once from the arguments in onViewCreated and read
     * by both the back callback and bindViews.
     */
    private var isVerify = false

    /**
     * Null when newInstance got an empty message, because the key is then never written.
     */
    private var extraData: String? = null

    // A passed verification closes the screen, a failed one is handed back to the view model
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isVerify) {
                requireActivity().finish()
            } else {
                viewModel.updateState(AccountFaceVerify2ViewModel.State2.Landing)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing the callback here and adding it in onResume keeps it active only while this
        // fragment is resumed, so a paused status screen stops catching back presses.
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // The dispatcher tries the most recently added enabled callback first, so adding it again
        // on each resume puts it ahead of older callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key falls back to false, which selects the failure layout.
        isVerify = requireArguments().getBoolean(BUNDLE_TYPE, false)
        extraData = requireArguments().getString(BUNDLE_EXTRA_DATA)

        setupWindowInsets()
        bindViews()
    }

    private fun setupWindowInsets() {
        // In light mode both system bar flags are true, and in dark mode both are false.
        val isTransparent = !isDarkMode(resources)
        WindowUtils.setupSystemBars(requireActivity().window, isStatusBarColorLight = isTransparent, isLightNavigationBar = isTransparent)
        binding.root.setWindowInsetsListener { v, windowInsets ->
            val statusBarHeight = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            // Uses only visible insets, so the bottom padding drops to 0 when the navigation bar
            // is hidden.
            val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarHeight
            }
            v.updatePadding(bottom = navigationBarHeight)
        }
    }

    private fun bindViews() {
        binding.toolbar.also {
            val title = requireArguments().getString(BUNDLE_TITLE)
            it.title = title ?: ""
            // Goes through the dispatcher instead of finishing directly, so the press reaches
            // backPressedCallback and follows the same success or failure rule.
            it.setNavigationOnClickListener { view ->
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        if (isVerify) {
            binding.iconView.setImageResource(R.drawable.ic_account_face_verify_success)
            binding.titleView.text = "认证成功"
            binding.descView.text = "恭喜你\n认证已通过"
            binding.messageView.also{
                // Shown only for a non-empty message. A null value from a skipped argument and an
                // empty string both hide it with GONE, so it takes no space.
                if(!extraData.isNullOrEmpty()){
                    it.visibility = View.VISIBLE
                    it.text = extraData
                }else{
                    it.visibility = View.GONE
                }
            }
            // INVISIBLE, unlike GONE, keeps the button's space in the layout while hiding it on
            // success.
            binding.certifiedAgainView.visibility = View.INVISIBLE
        } else {
            binding.iconView.setImageResource(R.drawable.ic_account_face_verify_failed)
            binding.titleView.text = "认证失败"
            binding.descView.text = "抱歉\n认证未通过"
            binding.messageView.also{
                if(!extraData.isNullOrEmpty()){
                    it.visibility = View.VISIBLE
                    it.text = extraData
                }else{
                    it.visibility = View.GONE
                }
            }
            binding.certifiedAgainView.visibility = View.VISIBLE
            binding.certifiedAgainView.setOnClickListener {
                // Takes the same back path as the toolbar, so on the failure screen this button
                // ends in the view model's Landing state update.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_TITLE = "bundle_title"
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"

        /**
         * The title is always stored. An empty message is left out, so extraData reads as null.
         */
        fun newInstance(isVerify: Boolean, title: String, message: String): AccountFaceVerify2StatusFragment {
            val fragment = AccountFaceVerify2StatusFragment()
            val bundle = Bundle()
            bundle.putBoolean(BUNDLE_TYPE, isVerify)
            bundle.putString(BUNDLE_TITLE, title)
            if(message.isNotEmpty()){
                bundle.putString(BUNDLE_EXTRA_DATA, message)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
