/*
 * Runs a bottom-sheet dialog where the user writes a prompt and requests a sketch video for the
 * "ai_character" or "ai_skin" target whose uuid and type come from the fragment arguments. The
 * arguments are wrapped in onCreate, and onViewCreated then restores a draft, wires the listeners
 * and fetches the preflight data that fills the hint, price and promotion tips. A successful
 * submit saves the prompt to history, clears the cached draft, posts an empty result under KEY and
 * dismisses the dialog. The editor text is cached again whenever the view is destroyed.
 */
package com.velvoto.crucio.feature.ai_character_ugc.dynamic_create

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.databinding.DialogAiSketchVideoCreateBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import unnamed.AiCharacterSketchVideoPreflightBean
import unnamed.CacheManager
import com.velvoto.crucio.feature.ai_character_ugc.dynamic_create.SketchVideoArgs as ToAiSketchVideoCreate
import com.velvoto.crucio.feature.ai_character_ugc.dynamic_create.SubmitClickListener as SketchVideoSubmitListener
import unnamed.CharacterCounter
import unnamed.SketchVideoClickListener
import unnamed.SketchVideoTextWatcher
import unnamed.ToastUtils
import unnamed.createViewBinding

class AiSketchVideoCreateFragment : BaseBottomSheetDialogFragment(R.layout.dialog_ai_sketch_video_create) {
    val binding by createViewBinding(DialogAiSketchVideoCreateBinding::bind)
    /**
     * Set in onCreate, so onViewCreated and onDestroyView can read it without an initialization
     * error.
     */
    lateinit var repository: ToAiSketchVideoCreate
    var submitJob: Job? = null
    var isSubmitting: Boolean = false

    companion object {
        /**
         * Result key used by handleSubmitResult, which posts an empty Bundle under it once a
         * generate request succeeds.
         */
        const val KEY = "AiSketchVideoCreateFragment.Key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments.
        repository = ToAiSketchVideoCreate(requireArguments())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the current text under the target's cache key, so reopening the dialog for the
        // same target restores it.
        CacheManager.instance.put(repository.getCacheKey(), binding.editorEditText.text, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a uuid no request can be built, so the dialog closes before any listener or
        // fetch is set up.
        if (repository.uuid.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        binding.closeImageView.setOnClickListener(SketchVideoClickListener(this, 0))
        binding.submitTextView.setOnClickListener(SketchVideoSubmitListener(this))
        binding.editorUseExamplePrompt.setOnClickListener(SketchVideoClickListener(this, 1))

        val text = CacheManager.instance.get(repository.getCacheKey())?.text
        binding.editorEditText.setText(text)
        // Restore the cached draft, else fall back to the last submitted prompt
        viewLifecycleOwner.lifecycleScope.launch {
            val promptText = CacheManager.instance.get(repository.getCacheKey())?.text
            if (promptText != null) {
                binding.editorEditText.setText(promptText)
                if (promptText.isNotEmpty()) {
                    binding.editorUseExamplePrompt.performClick()
                }
            } else {
                // The history key is "character_dynamic_" plus the cache key. handleSubmitResult
                // saves under the same string, so both must change together.
                val defaultPromptHistory = AppDatabase.getInstance().aiPromptHistoryDao().findPrompt("character_dynamic_" + repository.getCacheKey())?.prompt
                binding.editorEditText.setText(defaultPromptHistory)
                if (!defaultPromptHistory.isNullOrEmpty()) {
                    binding.editorUseExamplePrompt.performClick()
                }
            }
        }

        // Fills the counter for the text already present, because the watcher added next only
        // reacts to later edits.
        updateCounter(binding.editorEditText.text)
        binding.editorEditText.addTextChangedListener(SketchVideoTextWatcher(this))
        // Starts activated. submit reads this activated state as the unlock-VIP flag it sends to
        // the API.
        binding.vipCheckBox.isActivated = true
        binding.vipCheckBox.setOnClickListener(SketchVideoClickListener(this, 2))
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner, PreflightResultListener(this))
        viewLifecycleOwner.lifecycleScope.launch {
            fetchPreflight()
        }
    }

    /** The type's video preflight: prompt hint, price and the svip tips (again after a VIP payment). */
    suspend fun fetchPreflight() {
        // Any type other than the two supported ones throws IllegalStateException here, inside the
        // caller's coroutine.
        val flow = when (repository.type) {
            "ai_character" -> AiCharacterApi.videoPreflight()
            // The skin preflight flow is typed Any?; it emits the same preflight bean.
            "ai_skin" -> AiSkinApi.sketchVideoPreflight().map { it as AiCharacterSketchVideoPreflightBean }
            else -> error("不支持的类型")
        }
        // Upstream work runs on IO, while collect stays on the caller's context, so the views can
        // be updated inside it. API errors become a toast and emit nothing.
        flow.flowOn(Dispatchers.IO)
        .catchApiErrorWith { ToastUtils.showToast(it) }
        .collect { response ->
            binding.editorEditText.hint = response.defaultPrompt
            binding.priceTextView.text = response.xygPrice.toString()
            val account = AuthStore.instance.getAccount()
            val svipPurchasePromotionTips = response.svipPurchasePromotionTips
            val offerPromotionTips = response.offerPromotionTips
            // An SVIP account with offer tips shows only the offer line. Otherwise non-empty
            // purchase tips show only the tips line. If neither case applies, both views keep
            // their visibility.
            if (account != null && account.isSvip && !offerPromotionTips.isNullOrEmpty()) {
                binding.offerPromotionTextView.isGone = false
                binding.offerPromotionTextView.text = offerPromotionTips
                binding.svipTipsTextView.isGone = true
            } else if (!svipPurchasePromotionTips.isNullOrEmpty()) {
                binding.offerPromotionTextView.isGone = true
                binding.svipTipsTextView.isGone = false
                binding.svipTipsTextView.text = svipPurchasePromotionTips
            }
        }
    }

    fun updateCounter(s: Editable?) {
        // Counts the trimmed text, so "  hi  " counts as "hi". The 100 is passed only to the
        // display format.
        val charCount = CharacterCounter.count(s?.trim()?.toString())
        binding.counterTextView.text = App.context.getString(R.string.editor_counting_format, charCount, 100)
    }

    private suspend fun handleSubmitResult(prompt: String) {
        // The prompt is saved before the editor is cleared, because the history lookup in
        // onViewCreated relies on it.
        AppDatabase.getInstance().aiPromptHistoryDao().smartSavePrompt("character_dynamic_" + repository.getCacheKey(), prompt)
        binding.editorEditText.text = null
        val key = repository.getCacheKey()
        CacheManager.instance.cache.remove(key)
        setFragmentResult(KEY, Bundle())
        dismissAllowingStateLoss()
    }

    suspend fun submit(prompt: String) {
        // Read when submit runs, so toggling the checkbox after submitting does not change the
        // request.
        val isUnlockVip = binding.vipCheckBox.isActivated
        val flow = when (repository.type) {
            "ai_character" -> AiCharacterApi.videoGenerate(repository.uuid, prompt, isUnlockVip)
            "ai_skin" -> AiSkinApi.videoSketch(repository.uuid, prompt, isUnlockVip)
            else -> error("不支持的类型")
        }
        flow.flowOn(Dispatchers.IO)
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // Runs once per emitted response. On an API error nothing is emitted, so the
                // dialog stays open with the prompt kept.
                handleSubmitResult(prompt)
            }
    }
}
