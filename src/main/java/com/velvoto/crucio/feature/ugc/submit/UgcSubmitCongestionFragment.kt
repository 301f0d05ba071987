/*
 * Shows a congestion notice during content submission, filling its image, title, description and
 * button text from the congestionTip in the host activity's repository. Each of these views is
 * hidden when its value is null or empty. Back presses are consumed while the view exists, so the
 * user leaves only through one of the buttons. The continue button pops this screen and sets the
 * view model's submitState to 3. The expediting button is shown only when allowExpedite is true
 * and calls expeditingSubmit instead.
 */
package com.velvoto.crucio.feature.ugc.submit

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.createViewModelLazy
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcSubmitCongestionBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.createViewBinding
import unnamed.MiscHelpers.getFragmentCreationExtras
import unnamed.MiscHelpers.getFragmentViewModelFactory
import unnamed.MiscHelpers.getFragmentViewModelStore

class UgcSubmitCongestionFragment : BaseFragment(R.layout.fragment_ugc_submit_congestion) {
    private val binding: FragmentUgcSubmitCongestionBinding by createViewBinding(FragmentUgcSubmitCongestionBinding::bind)
    /**
     * The store, extras and factory lambdas are run only when viewModel is first read, here inside
     * a click listener.
     */
    private val viewModel: UgcSubmitViewModel by createViewModelLazy(
        UgcSubmitViewModel::class,
        { getFragmentViewModelStore(this) },
        { getFragmentCreationExtras(this) },
        { getFragmentViewModelFactory(this) }
    )
    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: UgcSubmitRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callback = requireActivity().onBackPressedDispatcher
        // Bound to viewLifecycleOwner, so the empty callback is removed when this view is
        // destroyed and back presses work normally again.
        callback.addCallback(viewLifecycleOwner) {
            // Swallow back presses while this screen is shown
        }

        // The cast throws ClassCastException if any other activity hosts this fragment.
        repository = (requireActivity() as UgcSubmitActivity2).repository

        // If tip is null, all three views below are hidden and the button uses the default string.
        val tip = repository.submitStatus.congestionTip
        val imageUrl = tip?.imageUrl
        if (!imageUrl.isNullOrEmpty()) {
            binding.imageView.visibility = View.VISIBLE
            binding.imageView.setImageURI(imageUrl)
        } else {
            binding.imageView.visibility = View.GONE
        }

        val title = tip?.title
        if (!title.isNullOrEmpty()) {
            binding.titleView.visibility = View.VISIBLE
            binding.titleView.text = title
        } else {
            binding.titleView.visibility = View.GONE
        }

        val desc = tip?.desc
        if (!desc.isNullOrEmpty()) {
            binding.subtitleView.visibility = View.VISIBLE
            binding.subtitleView.text = desc
        } else {
            binding.subtitleView.visibility = View.GONE
        }

        // Only a null buttonText falls back to the default; an empty one is shown as an empty
        // label, unlike the checks above.
        binding.submitView.text = tip?.buttonText ?: App.getContext().getString(R.string.submit_continue)
        binding.submitView.setOnClickListener {
            parentFragmentManager.popBackStack()
            // Step 3 submits again (UgcSubmitCallback), without expediting.
            viewModel.submitState.value = 3
        }
        // The click listener below is set either way, but a GONE view cannot be tapped.
        binding.expeditingView.visibility = if (repository.submitStatus.allowExpedite) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.expeditingView.setOnClickListener {
            // Same episode as the normal retry, with true as the extra argument.
            // UgcSubmitCollector sets withExpediting, then step 3 submits with it.
            viewModel.expeditingSubmit()
        }
    }

    companion object
}
