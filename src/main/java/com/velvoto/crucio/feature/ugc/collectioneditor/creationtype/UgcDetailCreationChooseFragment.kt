/*
 * Shows the creation-type choice as a full-screen fragment inside its host activity. It shares the
 * activity-scoped view model and turns each choice into an event on one of its two flows: the
 * derivative view emits on finishEvents and the original view on submitEvents. The activity
 * collects those flows and acts on them. Tapping anywhere else on the root finishes the activity.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.creationtype

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcDetailCreationChooseBinding
import com.velvoto.crucio.feature.base.BaseFragment
import kotlinx.coroutines.launch
import unnamed.setInsetsListener
import app.util2.viewBinding

/**
 * UGC 详情页 - 创作类型选择
 */
class UgcDetailCreationChooseFragment : BaseFragment(R.layout.fragment_ugc_detail_creation_choose) {
    /**
     * The view model is activity-scoped, so these emits reach the same flows the activity
     * collects.
     */
    private val viewModel by activityViewModels<UgcDetailCreationTypeViewModel>()
    val binding by viewBinding(FragmentUgcDetailCreationChooseBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The padding matches the system bars because the activity draws edge to edge.
        binding.root.setInsetsListener { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = bars.top, bottom = bars.bottom)
        }
        // Only taps outside the two type views reach the root, because their own click listeners
        // consume clicks, so this acts as tap-outside-to-close.
        binding.root.setOnClickListener {
            requireActivity().finish()
        }

        binding.derivativeTypeView.setOnClickListener {
            // emit suspends until the collectors take the event, so it runs in a coroutine, which
            // is cancelled if the fragment is destroyed.
            lifecycleScope.launch {
                viewModel.finishEvents.emit(Unit)
            }
        }

        binding.originalTypeView.setOnClickListener {
            lifecycleScope.launch {
                viewModel.submitEvents.emit(Unit)
            }
        }
    }

    /** The original-work choice, as the original type view's click: the activity opens the original page. */
    suspend fun openOriginalPage() {
        viewModel.submitEvents.emit(Unit)
    }

    /** The derivative (doujin) choice, as the derivative type view's click: the activity opens the doujin page. */
    suspend fun openDoujinPage() {
        viewModel.finishEvents.emit(Unit)
    }

}
