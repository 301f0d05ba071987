/*
 * A bottom-sheet dialog that loads generation info and inspirations for one dialog uuid, then
 * shows exactly one of four panels: loading, error, a cost prompt with buttons, or the inspiration
 * list. fetchData runs the preflight and inspirations requests in order on IO, stores them in
 * _preflightInfo and _data, and its collector picks the panel. submitAction asks the server to
 * generate inspirations and turns failures into other dialogs, an error panel or a toast. Picking
 * an inspiration hands it to the activity-scoped view model and dismisses. _data.isLoading decides
 * whether onResume and the fragment result refetch.
 */
package com.velvoto.crucio.feature.ai.detail.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.instances.AppPreferences
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.databinding.DialogAiMessageIdealPanelBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.detail.AiMessageViewModel
import com.velvoto.crucio.feature.ai.detail.adapter.AiMessageIdealAdapter
import com.velvoto.crucio.feature.ai.detail.adapter.AiMessageIdealMoreAdapter
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AiChatActionInspirationsResponse as InspirationData
import unnamed.AiChatActionPreflightResponse as PreflightInfo
import unnamed.DialogUtil as DialogManager
import li.etc.skyhttpclient.exception.HttpException
import app.util2.viewBinding

class AiMessageIdealDialog : BaseBottomSheetDialogFragment(R.layout.dialog_ai_message_ideal_panel) {
    private val binding: DialogAiMessageIdealPanelBinding by viewBinding(DialogAiMessageIdealPanelBinding::bind)
    /**
     * Built lazily on first use in setupViews; the click listeners set here call back into this
     * dialog, so both adapters belong to this instance only.
     */
    private val idealAdapter by lazy(LazyThreadSafetyMode.NONE) { createIdealAdapter() }
    private val moreAdapter by lazy(LazyThreadSafetyMode.NONE) { createMoreAdapter() }

    /**
     * Scoped to the host activity, so emitIdealMessage in onIdealSelected still reaches a live
     * view model after this dialog dismisses itself.
     */
    private val viewModel: AiMessageViewModel by activityViewModels { AiMessageViewModel.factory }
    /**
     * Tracks only submits started from the more row through submitOnce; submitAction(true) calls
     * from the prompt panel are not stored here.
     */
    private var submitJob: Job? = null

    /**
     * Set in onViewCreated before any request; an empty value dismisses the dialog before setup,
     * so every later method may read it.
     */
    private lateinit var ugcDialogUuid: String
    /**
     * Both lateinit fields are written inside the fetchData flow, so code that can run before the
     * first fetch finishes checks isInitialized first.
     */
    private lateinit var _data: InspirationData
    private lateinit var _preflightInfo: PreflightInfo

    fun showPreflightLayout() {
        binding.loadingView.isVisible = false
        binding.recyclerView.isVisible = false
        binding.optionsLayout.isVisible = false
        binding.buttonGroup.isVisible = true
        binding.secondText.text = "灵感将消耗${this@AiMessageIdealDialog._preflightInfo.dalnoNoConsumed}条AI互动"
        // Remaining uses are clamped at zero, e.g. dailyLimit 5 and dailyUsage 7 shows 0 instead
        // of -2.
        binding.firstText.text = "今日可用${max(this@AiMessageIdealDialog._preflightInfo.dailyLimit - this@AiMessageIdealDialog._preflightInfo.dailyUsage, 0)}次"
    }

    suspend fun bindInspirations(
        list: List<String>,
        isLoading: Boolean?
    ) {
        binding.loadingView.isVisible = false
        binding.optionsLayout.isVisible = false
        binding.buttonGroup.isVisible = false
        binding.recyclerView.isVisible = true

        // submitList returns a Job; joining it means the more row's loading state is set only
        // after the new list has been applied.
        idealAdapter.submitList(list).join()
        moreAdapter.setLoadingState(isLoading)
    }

    private fun onIdealSelected(message: String) {
        viewModel.emitIdealMessage(message)
        dismissAllowingStateLoss()
    }

    fun markAutoSubmitDone() {
        // Only updates the local copy and the more row; no request is made, but the true flag
        // makes onResume and later fetches treat generation as running.
        _data = _data.copy(isLoading = true)
        moreAdapter.setLoadingState(true)
    }

    fun showCostMessage() {
        binding.descriptionText.isVisible = true
        // With no pending value the balance shows as 0.
        val balance = AuthStore.getInstance().pendingFlow.value?.remainingChatCount ?: 0
        binding.descriptionText.text = "每次消耗${this@AiMessageIdealDialog._preflightInfo.dalnoNoConsumed}条AI互动（余${balance}条），" +
                "今日可用${max(this@AiMessageIdealDialog._preflightInfo.dailyLimit - this@AiMessageIdealDialog._preflightInfo.dailyUsage, 0)}次"
    }

    override fun onResume() {
        super.onResume()

        // Refetches only while generation is in progress, and with autoSubmit false so returning
        // to the screen never starts a new generation.
        if (this::_data.isInitialized && _data.isLoading) {
            fetchData(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ugcDialogUuid = requireArguments().getString(BUNDLE_DIALOG_UUID).orEmpty()
        if (ugcDialogUuid.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        // Views and adapters must be set up before fetchData, because its collector binds the list
        // and sets texts.
        setupViews()
        observeState()
        registerResultListener()

        showLoadingView()
        fetchData(true)
    }

    fun showError(message: String) {
        binding.loadingView.isVisible = false
        binding.buttonGroup.isVisible = false
        binding.recyclerView.isVisible = false
        binding.optionsLayout.isVisible = true

        binding.titleText.text = message
    }

    fun showLoadingView() {
        binding.optionsLayout.isVisible = false
        binding.buttonGroup.isVisible = false
        binding.recyclerView.isVisible = false
        binding.loadingView.isVisible = true
    }

    /**
     * Runs in the view lifecycle scope, so it is cancelled with the view. fromInit is true for the
     * prompt button and the auto-submit path, false for the more row.
     */
    fun submitAction(fromInit: Boolean, successCallback: (() -> Unit)? = null) = viewLifecycleOwner.lifecycleScope.launch {
        if (fromInit) {
            // actionButton starts selected in setupViews, so unless the user toggles it off, the
            // next empty fetch with autoSubmit skips the prompt and submits directly.
            AppPreferences.putPreferenceBoolean("ai_message_skip_remind_generate_inspiration", binding.actionButton.isSelected)
        }

        AiApi.dialogAction(viewModel.repository.ugcStory.uuid, ugcDialogUuid, ACTION_GENERATE_INSPIRATIONS, false)
            .flowOn(Dispatchers.IO)
            .catch { throwable ->
                binding.secondButton.isEnabled = true

                val exception = ApiErrorHandler.unwrapException(throwable)
                if (exception is ApiResponseException) {
                    when (exception.code) {
                        11001 -> {
                            // runCatching turns a missing rawData or unparsable JSON into a null
                            // price rather than a crash.
                            val price = runCatching {
                                JSON.parseObject(exception.rawData).getIntValue("xyg_price")
                            }.getOrNull()
                            // When fromInit is true this dialog dismisses below, so the limited
                            // dialog goes to the parent manager. Otherwise it uses
                            // childFragmentManager, the manager registerResultListener listens on.
                            DialogManager.show(
                                AiMessageActionLimitedDialog.create(
                                    ACTION_GENERATE_INSPIRATIONS,
                                    ugcDialogUuid,
                                    price,
                                    openIdeal = fromInit
                                ),
                                AiMessageActionLimitedDialog::class.java,
                                if (fromInit) parentFragmentManager else childFragmentManager,
                                false
                            )
                        }

                        // The payment dialog always goes to the parent manager and is followed by
                        // a toast of the server message.
                        107 -> {
                            DialogManager.show(
                                AiChatCardPaymentDialog.newInstanceWithUuids(
                                    scene = 3,
                                    sourceAiCharacterUuid = viewModel.repository.bundleUuid,
                                    sourceAiUgcUuid = viewModel.repository.ugcStory.uuid
                                ),
                                AiChatCardPaymentDialog::class.java,
                                parentFragmentManager,
                                false
                            )
                            Logger.toast(exception.message)
                        }

                        else -> {
                            Logger.toast(exception.message)
                        }
                    }

                    // Any server-coded error from the prompt panel closes this dialog; from the
                    // more row it stays open.
                    if (fromInit) {
                        this@AiMessageIdealDialog.dismissAllowingStateLoss()
                    }
                } else if (exception is HttpException) {
                    val message = ApiErrorHandler.getErrorMessage(exception).orEmpty()
                    if (fromInit) {
                        showError(message)
                    } else {
                        Logger.toast(message)
                    }
                } else {
                    val message = exception.message.orEmpty()
                    if (fromInit) {
                        showError(message)
                    } else {
                        Logger.toast(message)
                    }
                }
            }
            .collect {
                // Success refreshes the chat count in the background but does not fetch the list;
                // the panel waits in loading state until a later fetchData call.
                WorkerManager.execute(AiChatCountUpdateWorker())

                binding.secondButton.isEnabled = true
                if (fromInit) {
                    showLoadingView()
                }
                successCallback?.invoke()
            }
    }

    fun submitOnce() {
        // A second more click while the previous submit is still running is ignored.
        if (submitJob?.isActive == true) {
            return
        }

        submitJob = submitAction(false) {
            markAutoSubmitDone()
        }
    }

    private fun fetchData(autoSubmit: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The two requests run one after the other, with preflight first, because the
            // collector's panels read both fields.
            flow {
                val preflight = AiChatApi.dialogActionPreflight(
                    viewModel.repository.ugcStory.uuid,
                    ugcDialogUuid,
                    ACTION_GENERATE_INSPIRATIONS
                ).single()
                this@AiMessageIdealDialog._preflightInfo = preflight
                // Stops before the second request if the view scope was cancelled after preflight
                // returned.
                currentCoroutineContext().ensureActive()

                val inspiration = AiChatApi.dialogInspirations(
                    viewModel.repository.ugcStory.uuid,
                    ugcDialogUuid
                ).single()
                this@AiMessageIdealDialog._data = inspiration as InspirationData

                emit(Unit)
            }
                .flowOn(Dispatchers.IO)
                .catchApiError { errorMessage ->
                    showError(errorMessage)
                }
                .collect {
                    // Example: an empty list with isLoading false, autoSubmit true and the saved
                    // preference true submits straight away. With either flag false the prompt
                    // shows. An empty list while loading only updates the cost text and leaves the
                    // current panel as it is.
                    val list = _data.inspirations
                    if (list.isNullOrEmpty()) {
                        if (!_data.isLoading) {
                            if (autoSubmit && AppPreferences.getBooleanPref("ai_message_skip_remind_generate_inspiration", false)) {
                                submitAction(true)
                            } else {
                                showPreflightLayout()
                            }
                        } else {
                            showCostMessage()
                        }
                    } else {
                        // Each fetch that returns a non-empty list triggers a count refresh, then
                        // binds the list and shows the cost line.
                        WorkerManager.execute(AiChatCountUpdateWorker())

                        bindInspirations(list, _data.isLoading)

                        showCostMessage()
                    }
                }
        }
    }

    /**
     * Refresh from the error panel always fetches with autoSubmit false, so it shows the prompt
     * instead of generating.
     */
    private fun onRefreshClick(view: View) {
        showLoadingView()
        fetchData(false)
    }

    private fun createIdealAdapter(): AiMessageIdealAdapter {
        return AiMessageIdealAdapter().apply {
            setOnItemClickListener(::onIdealSelected)
        }
    }

    private fun createMoreAdapter(): AiMessageIdealMoreAdapter {
        return AiMessageIdealMoreAdapter().apply {
            // The more row submits through submitOnce, which guards against repeated clicks.
            setOnMoreClickListener(::submitOnce)
        }
    }

    private fun onToggleClick(view: View) {
        // The selected state is read by submitAction as the skip-prompt preference.
        view.isSelected = !view.isSelected
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onSubmitButtonClick(view: View) {
        binding.secondButton.isEnabled = false
        submitAction(true)
    }

    private fun registerResultListener() {
        // A result from the limited dialog marks generation as started, if the inspiration data
        // has already been loaded.
        childFragmentManager.setFragmentResultListener("AiMessageActionLimitedDialog.Key", this) { _, _ ->
            if (this::_data.isInitialized) {
                markAutoSubmitDone()
            }
        }
    }

    private fun observeState() {
        // Collected only while RESUMED; each event refetches without auto-submitting.
        viewModel.inspirationUpdateEvents.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            fetchData(false)
        }

        AuthStore.getInstance().pendingDistinctFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED) {
            // A balance change rewrites the cost line only once preflight data exists and the line
            // is already showing.
            if (this@AiMessageIdealDialog::_preflightInfo.isInitialized && binding.descriptionText.isVisible) {
                showCostMessage()
            }
        }
    }

    private fun setupViews() {
        binding.stateButton.setOnClickListener(::onRefreshClick)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = ConcatAdapter(idealAdapter, moreAdapter)
        }
        binding.actionButton.isSelected = true
        binding.actionButton.setOnClickListener(::onToggleClick)
        binding.firstButton.setOnClickListener(::onCloseClick)
        binding.secondButton.setOnClickListener(::onSubmitButtonClick)
    }

    // Theme style resource id
    override fun getTheme(): Int = 2131953058

    companion object {
        private const val BUNDLE_DIALOG_UUID = "bundle_dialog_uuid"

        private const val ACTION_GENERATE_INSPIRATIONS = "generate_inspirations"

        fun newInstance(
            dialogUuid: String
        ): AiMessageIdealDialog {
            // The uuid travels in the arguments Bundle, so onViewCreated can read it again after
            // the fragment is recreated.
            return AiMessageIdealDialog().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_DIALOG_UUID, dialogUuid)
                }
            }
        }
    }
}
