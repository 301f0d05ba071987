/*
 * A bottom sheet that shows and controls two portrait options of one character: a video sketch and
 * an animated sketch. The shared view model's currentCharacter flow drives both rows: each
 * emission resets the switches and buttons from the character's portrait states and flags. Button
 * taps and switch changes send a one-field patch through AugcApi.patchCharacter and then call
 * refreshCurrentCharacter, which feeds a new character back into the same flow. A preflight
 * request fills in the price and promotion text, and it runs again whenever the svip status
 * changes. Setup requires loaded repository data and the character uuid from the arguments, and
 * every request runs in the view lifecycle scope.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentAugcSketchAnimationDialogBinding
import unnamed.createViewBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.LifecycleFlows
import unnamed.ToastUtils
import unnamed.VideoSketchPreflightResult
import unnamed.JsonObjectBuilder

/**
 * Every UI change is a reaction to currentCharacter; the methods below only start requests and
 * briefly lock the pressed control.
 */
class AugcSketchAnimationDialog : BaseBottomSheetDialogFragment(R.layout.fragment_augc_sketch_animation_dialog) {

    companion object {
    }

    val binding by createViewBinding(FragmentAugcSketchAnimationDialogBinding::bind)
    /**
     * activityViewModels scopes this view model to the host activity, so the repository and
     * current character are the ones other screens of that activity use.
     */
    val viewModel by activityViewModels<AugcCharacterManagerViewModel>()
    /**
     * Null until onViewCreated reads it, and stays null if the argument is missing; the request
     * buttons then do nothing and the toggles return before sending anything.
     */
    var characterUuid: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog needs the character manager data to be loaded
        if (!viewModel.repository.hasLoaded) {
            // dismissAllowingStateLoss does not throw if the state was already saved, and the
            // return skips all listeners and collectors below.
            dismissAllowingStateLoss()
            return
        }

        // requireArguments throws if the dialog was created without an arguments bundle.
        characterUuid = requireArguments().getString("bundle_character_uuid")

        binding.animatedSketchLogo.setOnClickListener {
            ToastUtils.showToast(getString(R.string.augc_sketch_version_update_tip))
        }

        // AugcSketchAnimationSwitchListener labels the switch and sends only a user's press that differs from the
        // character's flag, so the state set below from currentCharacter sends nothing.
        binding.videoSketchSwitchView.setOnCheckedChangeListener(AugcSketchAnimationSwitchListener(this, 0))
        binding.animatedSketchSwitchView.setOnCheckedChangeListener(AugcSketchAnimationSwitchListener(this, 1))

        // Each emission reassigns both rows in full, so no stale state survives from an earlier
        // character value.
        LifecycleFlows.collectWithLifecycle(viewModel.currentCharacter, this) { character ->
            binding.animatedSketchSwitchView.isChecked = character.portraitVideoEnabled

            val portraitVideoState = character.portraitVideoState

            // A missing or failed video state forces the switch off and locks it; a Processing
            // state, for example, leaves it enabled and showing portraitVideoEnabled.
            if (portraitVideoState == null || portraitVideoState == AugcPortraitState.Failed) {
                binding.videoSketchSwitchView.isChecked = false
                binding.videoSketchSwitchView.isEnabled = false
            } else {
                binding.videoSketchSwitchView.isChecked = character.portraitVideoEnabled
                binding.videoSketchSwitchView.isEnabled = true
            }

            // A null state falls to the else branch, leaving the button as it was.
            when (portraitVideoState) {
                AugcPortraitState.None -> {
                    binding.videoSketchButton.text = "生成动态立绘"
                    binding.videoSketchButton.isVisible = true
                    binding.videoSketchButton.isEnabled = true
                    // setOnClickListener replaces the previous listener, so re-rendering on each
                    // emission does not stack handlers.
                    binding.videoSketchButton.setOnClickListener {
                        ToastUtils.showToast("生成中")
                        characterUuid?.let {
                            // The button is disabled and relabelled at once to block repeated
                            // taps; the real state arrives with the refreshed character.
                            binding.videoSketchButton.isEnabled = false
                            binding.videoSketchButton.text = "生成中"
                            requestSketchVideo(it)
                        }
                    }
                }

                AugcPortraitState.Processing -> {
                    binding.videoSketchButton.text = "生成中"
                    binding.videoSketchButton.isVisible = true
                    binding.videoSketchButton.isEnabled = false
                }

                AugcPortraitState.Failed -> {
                    binding.videoSketchButton.text = "生成失败，点击重试"
                    binding.videoSketchButton.isVisible = true
                    binding.videoSketchButton.isEnabled = true
                    // Retry sends the same request as the None case.
                    binding.videoSketchButton.setOnClickListener {
                        ToastUtils.showToast("生成中")
                        characterUuid?.let {
                            binding.videoSketchButton.isEnabled = false
                            binding.videoSketchButton.text = "生成中"
                            requestSketchVideo(it)
                        }
                    }
                }

                AugcPortraitState.Success -> {
                    // The switch state for Success was already set above, so only the button is
                    // hidden here.
                    binding.videoSketchButton.isVisible = false
                }

                else -> {}
            }
            val animationState = character.portraitAnimationState
            // Unlike the video row, the animated switch is locked in every state except Success,
            // and it is forced off only in None.
            when (animationState) {
                AugcPortraitState.None -> {
                    binding.animatedSketchButton.isVisible = true
                    binding.animatedSketchSwitchView.isEnabled = false
                    binding.animatedSketchSwitchView.isChecked = false
                    binding.animatedSketchButton.text = "生成动态立绘"
                    binding.animatedSketchButton.setOnClickListener {
                        ToastUtils.showToast("生成中")
                        characterUuid?.let {
                            binding.animatedSketchButton.isEnabled = false
                            binding.animatedSketchButton.text = "生成中"
                            requestSketchAnimation(it)
                        }
                    }
                }

                AugcPortraitState.Processing -> {
                    binding.animatedSketchButton.isVisible = true
                    binding.animatedSketchSwitchView.isEnabled = false
                    binding.animatedSketchButton.text = "生成中"
                }

                AugcPortraitState.Failed -> {
                    binding.animatedSketchButton.isVisible = true
                    binding.animatedSketchSwitchView.isEnabled = false
                    binding.animatedSketchButton.text = "生成失败，点击重试"
                    binding.animatedSketchButton.isEnabled = true
                    binding.animatedSketchButton.setOnClickListener {
                        ToastUtils.showToast("生成中")
                        characterUuid?.let {
                            binding.animatedSketchButton.isEnabled = false
                            binding.animatedSketchButton.text = "生成中"
                            requestSketchAnimation(it)
                        }
                    }
                }

                AugcPortraitState.Success -> {
                    // Comparing with true makes a missing value read as unchecked.
                    binding.animatedSketchSwitchView.isChecked = character.portraitAnimationEnabled == true
                    binding.animatedSketchSwitchView.isEnabled = true
                    binding.animatedSketchButton.isVisible = false
                }

                else -> {}
            }
        }

        LifecycleFlows.collectWithLifecycle(viewModel.svipChangedEvents, this) {
            // The promotion text depends on the account's svip flag, so it must be fetched again
            // when that changes.
            fetchPreflight()
        }

        fetchPreflight()
    }

    fun fetchPreflight() {
        // Launching in the view lifecycle scope stops the request when the view is destroyed, so
        // no binding is touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            AugcApi.videoSketchPreflight()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                }
                .collect { data ->
                    // The preflight "data" is the AugcVideoSketchPreflightResponse (VideoSketchPreflightResult).
                    val holdTips = data as VideoSketchPreflightResult
                    // A null account counts as non-svip and gets the svip purchase tips; an svip
                    // account gets the offer tips.
                    val tips = if (AuthStore.instance.account?.svip == true) {
                        holdTips.offerPromotionTips
                    } else {
                        holdTips.svipPurchasePromotionTips
                    }
                    // Null tips clear the text rather than leaving an earlier value.
                    binding.videoSketchDiscountView.text = tips.orEmpty()
                    binding.videoSketchPriceView.text = holdTips.xygPrice.toString()
                    // Strike-through is added to the flags already on the paint, which are kept.
                    // This draws the original price crossed out next to the current price.
                    binding.videoSketchOriginalPriceView.paint.flags = binding.videoSketchOriginalPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.videoSketchOriginalPriceView.text = holdTips.originalXygPrice.toString()
                }
        }
    }

    /**
     * Asks the server to generate the animated portrait. On success, the refreshed character moves
     * the row to its new state; on error, only the button's enabled state is restored and the
     * toast shows the message.
     */
    fun requestSketchAnimation(characterUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val storyUuid = viewModel.repository.storyUuid

            // The body carries a single field, so the patch leaves all other character fields as
            // they are.
            val body = JsonObjectBuilder().apply { putBoolean("request_portrait_animation", true) }

            AugcApi.patchCharacter(storyUuid, characterUuid, body)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    binding.animatedSketchButton.isEnabled = true
                    ToastUtils.showToast(it)
                }
                .collect {
                    viewModel.refreshCurrentCharacter()
                }
        }
    }

    /**
     * Mirrors requestSketchAnimation for the video portrait, using its own request field and
     * button.
     */
    fun requestSketchVideo(characterUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val storyUuid = viewModel.repository.storyUuid

            val body = JsonObjectBuilder().apply { putBoolean("request_portrait_video", true) }

            AugcApi.patchCharacter(storyUuid, characterUuid, body)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    binding.videoSketchButton.isEnabled = true
                    ToastUtils.showToast(it)
                }
                .collect {
                    viewModel.refreshCurrentCharacter()
                }
        }
    }

    /**
     * Sends the animated switch's new value. The switch is locked first so that a second change
     * cannot start another request; the error handler unlocks it, or the next render does when the
     * state is Success.
     */
    fun toggleSketchAnimation(enable: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.animatedSketchSwitchView.isEnabled = false
            // The switch is disabled before this check, so a missing uuid ends the coroutine with
            // the switch still locked.
            val uuid = characterUuid ?: return@launch
            // Short pause before sending the switch change
            delay(100L)

            val body = JsonObjectBuilder().apply { putBoolean("enable_portrait_animation", enable) }

            AugcApi.patchCharacter(viewModel.repository.storyUuid, uuid, body)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    binding.animatedSketchSwitchView.isEnabled = true
                    ToastUtils.showToast(it)
                }
                .collect {
                    // The refresh re-renders the switch from the server's stored flag rather than
                    // the value that was sent.
                    viewModel.refreshCurrentCharacter()
                }
        }
    }

    /**
     * Same flow as toggleSketchAnimation for the video switch and its enable_portrait_video field.
     */
    fun toggleSketchVideo(enable: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.videoSketchSwitchView.isEnabled = false
            val uuid = characterUuid ?: return@launch
            // Short pause before sending the switch change
            delay(100L)

            val body = JsonObjectBuilder().apply { putBoolean("enable_portrait_video", enable) }

            AugcApi.patchCharacter(viewModel.repository.storyUuid, uuid, body)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    // Re-enabling here lets the user try again after a failed patch; the switch
                    // position itself is corrected only by a later emission.
                    binding.videoSketchSwitchView.isEnabled = true
                    ToastUtils.showToast(it)
                }
                .collect {
                    viewModel.refreshCurrentCharacter()
                }
        }
    }
}
