/*
 * Lets the user browse a list of voices, filter it by gender or style, preview a voice's audio,
 * pick one and submit it, closing the host activity with RESULT_OK on success. The repository is
 * built in onCreate from the fragment arguments and holds the voice list and the current
 * selection. The header component, the adapter and the empty state all read from it, so each
 * change to the selection or the filter is followed by rebinding the header and updating the empty
 * state. Playback goes through AugcVoicePlayerManager, and play-state events from AppEvents
 * refresh both the list rows and the header.
 */
package com.velvoto.crucio.ui.ugc_aiif.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAugcVoiceBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import com.velvoto.crucio.ui.ugc_aiif.voice.adapter.AugcVoiceAdapter
import unnamed.ActivityLauncher
import common.showToast
import unnamed.dpToPx
import emptystate.EmptyStateChecker
import ktx.isDarkMode
import ktx.setupSystemBars
import ktx.systemBarsInsets
import app.util2.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceHeaderComponent
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoicePlayerManager
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceRepository
import unnamed.isDarkMode
import unnamed.showToast

class AugcVoiceFragment : BaseFragment(R.layout.fragment_augc_voice) {
    companion object IntentFactory {
        /**
         * Starts this fragment by class name through ActivityLauncher, passing the story,
         * character and optional voice ids in the bundle that the repository later reads back in
         * onCreate.
         */
        fun newIntent(context: Context, ugcStoryId: String, characterUuid: String, voiceUuid: String?): Intent {
            return ActivityLauncher.createIntent(context, AugcVoiceFragment::class.java.name, BaseActivity.createExtras(), AugcVoiceRepository.createBundle(ugcStoryId, characterUuid, voiceUuid))
        }
    }

    private val binding by viewBinding(FragmentAugcVoiceBinding::bind)
    private val headerComponent by lazy(LazyThreadSafetyMode.NONE) { AugcVoiceHeaderComponent(HeaderListener()) }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { AugcVoiceAdapter().apply { setListener(AdapterListener()) } }
    private lateinit var repository: AugcVoiceRepository
    /**
     * The lambda reads repository only when update or a check runs, so it never touches repository
     * before onCreate has assigned it.
     */
    private val emptyState = EmptyStateChecker { repository.voiceList().isEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was started without arguments, so it must be
        // opened through newIntent. onCreate runs before onViewCreated, so repository is ready for
        // the header binding and the first load.
        repository = AugcVoiceRepository(requireArguments())
    }

    override fun onPause() {
        super.onPause()

        // Playback is stopped whenever the fragment leaves the foreground, so a preview does not
        // keep playing behind another screen.
        AugcVoicePlayerManager.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindow()
        initViews()
        observeAudioPlayer()

        // Marks the "all" tab directly instead of going through the click listener, so no filter
        // request is started before the first load.
        updateGenderSelection(binding.genderAllView)
        headerComponent.bindData(repository)
        loadData()
    }

    private fun observeAudioPlayer() {
        // Play-state events with a null or empty id are ignored. Only ids that
        // AugcVoicePlayerManager manages refresh the adapter rows and the header.
        AppEvents.Audio.playStateFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) { playId ->
            if (playId.isNullOrEmpty()) {
                return@collectWithLifecycle
            }

            if (AugcVoicePlayerManager.isManaged(playId)) {
                adapter.refreshPlayState(playId)
                headerComponent.refreshPlayState(repository)
            }
        }
    }

    private fun initViews() {
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.submitView.setOnClickListener(::onSubmitClick)

        // 固定头部
        headerComponent.bindView(binding.voiceHeaderLayout, viewLifecycleOwner)

        // 性别切换
        val onGenderClickListener = View.OnClickListener { view ->
            if (view.isActivated) return@OnClickListener
            updateGenderSelection(view)

            // The "all" tab falls to the else branch, so filterByGender receives null for it.
            val gender = when (view.id) {
                binding.genderMaleView.id -> "male"
                binding.genderFemaleView.id -> "female"
                else -> null
            }
            // The filtered list is submitted before the header is rebound and the empty state is
            // checked, so both see the result of the new filter.
            viewLifecycleOwner.lifecycleScope.launch {
                adapter.submitList(repository.filterByGender(gender))
                headerComponent.bindData(repository)
                emptyState.update()
            }
        }
        binding.genderAllView.setOnClickListener(onGenderClickListener)
        binding.genderMaleView.setOnClickListener(onGenderClickListener)
        binding.genderFemaleView.setOnClickListener(onGenderClickListener)

        // 风格选择
        binding.styleView.setOnClickListener(::showStylePicker)

        // 空状态
        binding.emptyView.Config().setRetryListener(::onEmptyRetry).attach(emptyState)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@AugcVoiceFragment.adapter
        }
    }

    private fun onBackClick(v: View) {
        requireActivity().finish()
    }

    private fun onSubmitClick(v: View) {
        submit()
    }

    private fun updateGenderSelection(view: View) {
        binding.genderGroup.children.forEach { child ->
            if (child is TextView) {
                // Bold text and the activated state both follow the same id match, so only the
                // clicked tab is highlighted. Children that are not TextViews are left unchanged.
                child.paint.isFakeBoldText = child.id == view.id
                child.isActivated = child.id == view.id
            }
        }
    }

    private fun showStylePicker(v: View) {
        val stylePickerPopup = StylePickerPopup(requireActivity())
        // 获取风格列表
        val styles = repository.styleNames()
        // The same styles list is captured for the callback, so the returned position indexes the
        // list that was shown.
        stylePickerPopup.show(v, styles) { position, dismiss -> onStyleSelected(styles, position, dismiss) }
    }

    private fun onStyleSelected(styles: List<String>, position: Int, dismiss: Int) {
        // Position 999 gives a null style, and getOrNull also gives null for any position out of
        // range. For example, with three styles, position 5 gives null.
        val style = if (position == 999) {
            null
        } else {
            styles.getOrNull(position)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.submitList(repository.filterByStyle(style))
            headerComponent.bindData(repository)
            emptyState.update()
        }
    }

    private fun onEmptyRetry() {
        loadData()
    }

    private fun setupWindow() {
        val window = requireActivity().window
        window.setupSystemBars(isLight = !resources.isDarkMode)

        // For example, if dpToPx(40) returns 80 and the bottom inset is 48, the list gets 128 px
        // of bottom padding and its last rows stay clear of the navigation bar.
        ViewUtil2.setInsetsCallback(binding.root) { _, insets ->
            val windowInsets = insets.systemBarsInsets()
            binding.root.updatePadding(top = windowInsets.top)
            binding.recyclerView.updatePadding(bottom = dpToPx(40) + windowInsets.bottom)
            applyWindowInsets(insets)
        }
    }

    /**
     * 提交配音选择
     */
    private fun submit() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Submitting without a selected voice does nothing.
            val character = repository.selectedVoice() ?: return@launch
            val characterUuid = character.uuid

            // The request runs on the IO dispatcher. API errors only show a toast, and a
            // successful emission sets RESULT_OK and finishes the activity.
            repository.submitVoice(characterUuid)
                .flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    showToast(message)
                }
                .collect {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
        }
    }

    private fun loadData() {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.loadVoices()
                .flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    binding.contentGroup.visibility = View.GONE
                    // On failure the content is hidden and the empty view shows the error. Its
                    // retry listener calls loadData again.
                    emptyState.showError(message)
                }
                .collect { voices ->
                    binding.contentGroup.visibility = View.VISIBLE

                    // 刷新头部
                    headerComponent.bindData(repository)

                    // 设置选中的配音（初始状态）
                    val currentCharacter = repository.selectedVoice()
                    // The selection is given to the adapter before the list is submitted, so the
                    // rows are bound with the current selection already marked.
                    adapter.setSelectedUuid(currentCharacter?.uuid)

                    // 刷新列表
                    adapter.submitList(voices)
                    emptyState.update()
                }
        }
    }

    private inner class AdapterListener : AugcVoiceAdapter.Listener {
        /**
         * Choosing a row starts its preview, stores it as the selection, updates the header and
         * enables submit.
         */
        override fun onItemSelected(voice: CharacterVoice) {
            // 切换选中的配音
            AugcVoicePlayerManager.play(voice.audioUrl)
            repository.updateSelectedVoice(voice)
            headerComponent.bindData(repository)
            binding.submitView.isEnabled = true
        }
    }

    private inner class HeaderListener : AugcVoiceHeaderComponent.Listener {
        override fun onPlay(voice: CharacterVoice) {
            AugcVoicePlayerManager.play(voice.audioUrl)
        }

        /**
         * Clears the selection in the repository, header and adapter, disables submit and stops
         * playback, leaving the screen as if no voice had been picked.
         */
        override fun reset() {
            repository.updateSelectedVoice(null)
            headerComponent.bindData(repository)
            adapter.clearSelection()
            binding.submitView.isEnabled = false
            AugcVoicePlayerManager.stop()
        }
    }
}
