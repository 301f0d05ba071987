/*
 * Shows a submission failure screen whose subtitle holds failureDesc from the submitResult in the
 * host UgcSubmitActivity2's repository; any other host activity makes the cast fail.
 */
package com.velvoto.crucio.feature.ugc.submit

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcSubmitErrorBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.createViewBinding

class UgcSubmitErrorFragment : BaseFragment(R.layout.fragment_ugc_submit_error) {
    private val binding: FragmentUgcSubmitErrorBinding by createViewBinding(FragmentUgcSubmitErrorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val errorMessage = (requireActivity() as UgcSubmitActivity2).repository.submitResult.failureDesc
        // A null or empty message hides the subtitle, but the text is still assigned below; a null
        // message leaves it empty.
        binding.subtitleView.visibility = if (!errorMessage.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.subtitleView.text = errorMessage
    }

    companion object
}
