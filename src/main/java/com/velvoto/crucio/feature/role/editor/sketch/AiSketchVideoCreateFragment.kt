/*
 * A bottom sheet that starts AI video generation for either a segment or a sketch, depending on
 * which factory built its arguments. onCreate turns those arguments into an AiSketchRepository,
 * which every later step uses for the target id, the draft key, the preflight call and the submit
 * call. The view first loads preflight data (hint, price, VIP tips) and restores the saved prompt
 * draft. It then submits the prompt and the toggle state. On success it clears the draft, posts an
 * empty result under "AiSketchVideoCreateFragment.Key" and dismisses; otherwise the prompt is
 * saved again as a draft when the view is destroyed.
 */
package com.velvoto.crucio.feature.role.editor.sketch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.DialogAiSketchVideoCreateBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.DraftStore
import unnamed.Toaster
import unnamed.ViewBindingDelegates
import unnamed.WordCounter

/**
 * AI 分镜生成视频入口 Sheet。
 */
class AiSketchVideoCreateFragment : BaseBottomSheetDialogFragment(R.layout.dialog_ai_sketch_video_create) {
    private val binding: DialogAiSketchVideoCreateBinding by ViewBindingDelegates.viewBinding(this, DialogAiSketchVideoCreateBinding::bind)

    /**
     * Assigned in onCreate; onViewCreated and onDestroyView read it, so they rely on onCreate
     * having run first.
     */
    private lateinit var repository: AiSketchRepository
    /** 是否使用自定义 prompt。false 时提交空 prompt,true 时提交输入框内容。*/
    private var useCustomPrompt = false

    companion object {
        /**
         * Limits the WordCounter count both for the live counter and for the submit check; the
         * toast in submit repeats this limit in its literal text, so the two must change together.
         */
        private const val MAX_COUNT = 100

        fun newInstance(segmentUuid: String): AiSketchVideoCreateFragment {
            val fragment = AiSketchVideoCreateFragment()
            fragment.arguments = AiSketchRepository.createSegmentArguments(segmentUuid)
            return fragment
        }

        fun newInstanceWithArgs(sketchUuid: String): AiSketchVideoCreateFragment {
            val fragment = AiSketchVideoCreateFragment()
            fragment.arguments = AiSketchRepository.createSketchArguments(sketchUuid)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = AiSketchRepository(requireArguments())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 草稿持久化;提交成功时会清掉。
        DraftStore.Companion.getInstance().saveDraft(repository.draftKey(), binding.promptEditText.getText(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a target there is nothing to preflight or submit, so the sheet closes before any
        // listener is wired.
        if (repository.targetUuid().isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        binding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.submitView.setOnClickListener {
            submit()
        }
        // Until this is tapped, submit sends an empty prompt even if a restored draft sits in the
        // hidden edit text; the flag is not saved, so a recreated sheet starts in default mode
        // again.
        binding.customPromptView.setOnClickListener {
            useCustomPrompt = true
            binding.customPromptView.isVisible = false
            binding.promptLayout.isVisible = true
        }
        binding.promptEditText.setText(DraftStore.Companion.getInstance().getDraft(repository.draftKey())?.text())

        // The draft is set before the watcher is attached, so the counter has to be filled once by
        // hand.
        updateCounter(binding.promptEditText.getText())
        binding.promptEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateCounter(s)
        })

        // 分镜控制开关默认开启,点击切换 activated,提交时透传。
        binding.sketchControlView.isActivated = true
        binding.sketchControlView.setOnClickListener {
            binding.sketchControlView.isActivated = !binding.sketchControlView.isActivated
        }

        // VIP 支付结果回来后,VIP 用户重新 preflight。
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner) { _, _ ->
            if (AuthStore.Companion.getInstance().getCurrentUser()?.isVip() == true) {
                fetchPreflight()
            }
        }

        fetchPreflight()
    }

    private fun fetchPreflight() {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchPreflight()
                .flowOn(Dispatchers.IO)
                .catchApiError { msg -> Toaster.show(msg) }
                .collect { preflight ->
                    binding.promptEditText.setHint(preflight.promptHint())
                    binding.priceView.text = preflight.price().toString()

                    // VIP 用户有 VIP 文案时展示 VIP 文案,否则有非 VIP 文案时展示非 VIP 文案。
                    val account = AuthStore.Companion.getInstance().getCurrentUser()
                    // The when has no else, so if neither tip applies, both views keep their
                    // current visibility. For example, a VIP user with an empty vipTip but a
                    // non-empty nonVipTip falls through to the second branch and sees the non-VIP
                    // text.
                    when {
                        account?.isVip() == true && !preflight.vipTip().isNullOrEmpty() -> {
                            binding.vipTipView.isVisible = true
                            binding.vipTipView.text = preflight.vipTip()
                            binding.nonVipTipView.isVisible = false
                        }
                        !preflight.nonVipTip().isNullOrEmpty() -> {
                            binding.vipTipView.isVisible = false
                            binding.nonVipTipView.isVisible = true
                            binding.nonVipTipView.text = preflight.nonVipTip()
                        }
                    }
                }
        }
    }

    private fun submit() {
        // A second tap while a request is still running is ignored; once the job finishes or
        // fails, a tap can submit again.
        val job = submitJob
        if (job?.isActive == true) return
        val userPrompt = if (useCustomPrompt) binding.promptEditText.text?.trim()?.toString().orEmpty() else ""

        // The same trimmed text drives the counter, so the shown count matches this check; 101
        // words shows the toast and sends no request.
        if (WordCounter.count(userPrompt) > MAX_COUNT) {
            Toaster.show("字数在 100 字以内哦")
            return
        }

        submitJob = viewLifecycleOwner.lifecycleScope.launch {
            repository.submit(
                prompt = userPrompt,
                sketchControl = binding.sketchControlView.isActivated
            )
                .flowOn(Dispatchers.IO)
                .catchApiError { msg -> Toaster.show(msg) }
                .collect {
                    // 清掉输入框和草稿,回传结果后关闭。
                    binding.promptEditText.setText(null)
                    // The draft is removed before dismissing, but onDestroyView still calls
                    // saveDraft afterwards, this time with the now-empty text.
                    DraftStore.Companion.getInstance().removeDraft(repository.draftKey())
                    // The result is posted through this fragment's parent fragment manager; the
                    // bundle is empty, so listeners learn only that a submit succeeded.
                    setFragmentResult("AiSketchVideoCreateFragment.Key", Bundle())
                    dismissAllowingStateLoss()
                }
        }
    }

    // 提交任务,按钮在任务结束前保互斥。
    private var submitJob: Job? = null

    // 字数计数
    private fun updateCounter(s: CharSequence?) {
        // A null editable yields a null text, which is passed to WordCounter as it is.
        val text = s?.trim()?.toString()
        val count = WordCounter.count(text)
        // The format takes the current count first and the limit second.
        binding.countView.text = App.getContext().getString(R.string.editor_counting_format, count, MAX_COUNT)
    }
}
