/*
 * Shows a bottom sheet where the user can send an optional prompt to generate a sketch video for
 * the character or skin named in the fragment arguments. The repository is built from those
 * arguments in onCreate and picks which API each request uses. onViewCreated restores a cached
 * draft, wires the buttons and loads the pricing. The draft goes back into the cache when the view
 * is destroyed. After a successful submit the cached draft is removed, an empty fragment result is
 * posted and the sheet closes.
 */
package com.velvoto.crucio.ui.role.editor.sketch

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiSketchVideoCreateBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.CommentInputCache
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import unnamed.Toaster
import app.util2.viewBinding
import textformat.countCodePoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AiSketchVideoCreateFragment : BaseBottomSheetDialogFragment(R.layout.dialog_ai_sketch_video_create) {
    /**
     * This is assigned in onCreate. onViewCreated and onDestroyView read it, so it must exist
     * before any view callback runs.
     */
    private lateinit var repository: AiSketchVideoRepository
    private val binding by viewBinding(DialogAiSketchVideoCreateBinding::bind)
    /**
     * This holds the running generation request, so repeated taps on the style button cannot start
     * a second request while one is active.
     */
    private var submitJob: Job? = null

    /**
     * Typed text is sent only after the user opens the edit area. Otherwise the prompt is empty,
     * even when a cached draft was restored into the field.
     */
    private var editEntered = false

    companion object {
        fun createForCharacter(aiCharacterUuid: String) = AiSketchVideoCreateFragment().apply {
            arguments = AiSketchVideoRepository.bundleForCharacter(aiCharacterUuid)
        }

        fun createForSkin(aiCharacterUuid: String) = AiSketchVideoCreateFragment().apply {
            arguments = AiSketchVideoRepository.bundleForSkin(aiCharacterUuid)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = AiSketchVideoRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing uuid argument becomes an empty string in the repository, so the sheet closes
        // before any listener is wired or any request is made.
        if (repository.uuid.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        binding.imageView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.styleButton.setOnClickListener {
            submit()
        }

        binding.enterEditView.setOnClickListener {
            editEntered = true
            binding.enterEditView.isVisible = false
            binding.editLayout.isVisible = true
        }

        // This restores the draft saved under this target's cache key. A null value leaves the
        // field empty.
        binding.editText.setText(CommentInputCache.create().getInput(repository.cacheKey)?.text)
        // The counter is filled once here because the text listener below only fires on later
        // edits.
        updateCounter(binding.editText.text)
        binding.editText.doAfterTextChanged {
            updateCounter(it)
        }

        // The activated state is passed to the request as allowReverse. It starts as true and each
        // tap flips it.
        binding.cancelButton.isActivated = true
        binding.cancelButton.setOnClickListener {
            it.isActivated = !it.isActivated
        }

        // The listener is registered on childFragmentManager, so it only receives results that
        // child fragments set under this key.
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner, ::onPaymentResult)

        fetchPreflight()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The current field text is saved on every view destruction, so the draft survives the
        // sheet being closed.
        CommentInputCache.create().putInput(repository.cacheKey, binding.editText.text, null)
    }

    private fun fetchPreflight() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The request runs on the IO dispatcher and the results are collected on the main
            // thread. API errors are shown as a toast instead of reaching collect.
            repository.loadPreflight().flowOn(Dispatchers.IO).catchApiError {
                Toaster.showMessage(it)
            }.collect { offer ->
                binding.editText.hint = offer.defaultPrompt
                binding.stateButton.text = offer.xygPrice.toString()

                val user = AuthStore.getInstance().getCurrentUser()
                // A user whose isSvip flag is set sees the offer tips when they are present.
                // Otherwise the svip tips are shown if present. When neither applies, both views
                // keep their previous visibility.
                if (user != null && user.isSvip && !offer.offerPromotionTips.isNullOrEmpty()) {
                    binding.offerPromotionView.isVisible = true
                    binding.offerPromotionView.text = offer.offerPromotionTips
                    binding.svipPurchasePromotionView.isVisible = false
                } else if (!offer.svipPromotionTips.isNullOrEmpty()) {
                    binding.offerPromotionView.isGone = true
                    binding.svipPurchasePromotionView.isVisible = true
                    binding.svipPurchasePromotionView.text = offer.svipPromotionTips
                }
            }
        }
    }

    // Reload the pricing once the user has become SVIP
    private fun onPaymentResult(requestKey: String, result: Bundle) {
        if (AuthStore.getInstance().getCurrentUser()?.isSvip == true) {
            fetchPreflight()
        }
    }

    private fun submit() {
        // This ignores taps while the previous generation request is still running.
        if (submitJob?.isActive == true) {
            return
        }

        // The prompt is trimmed, so "  hi  " is sent as "hi".
        val userPrompt = if (editEntered) binding.editText.text?.trim()?.toString() ?: "" else ""
        // Code points are counted, so an emoji made of a surrogate pair counts as one. A
        // 101-code-point prompt shows the message and sends nothing.
        if (userPrompt.countCodePoints() > 100) {
            Toaster.showMessage("字数在 100 字以内哦")
            return
        }

        submitJob = viewLifecycleOwner.lifecycleScope.launch {
            repository.generateSketch(userPrompt, binding.cancelButton.isActivated).flowOn(Dispatchers.IO).catchApiError {
                Toaster.showMessage(it)
            }.collect {
                // These steps run only after the generation flow emits, which means the request
                // succeeded. The field is cleared and the cached draft is removed.
                binding.editText.setText(null)
                CommentInputCache.create().removeInput(repository.cacheKey)

                // The empty bundle only tells the parent that a generation was submitted.
                setFragmentResult("AiSketchVideoCreateFragment.Key", Bundle())
                dismissAllowingStateLoss()
            }
        }
    }

    private fun updateCounter(editable: Editable?) {
        val text = editable?.trim()?.toString()
        // The count uses the same trimming and code-point rule as submit, so the displayed number
        // matches the limit check against 100.
        val count = text.countCodePoints()
        binding.hintText.text = App.getContext().getString(R.string.sketch_video_input_count, count, 100)
    }
}
