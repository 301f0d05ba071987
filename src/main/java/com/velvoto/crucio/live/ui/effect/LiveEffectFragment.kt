/*
 * Hosts the live room's effect layer. It creates four effect components lazily, attaches each to
 * its views once the view exists, and then sends events from the active streaming view model into
 * them. Gifts go to both the small-gift and full-screen components, box gifts go only to
 * full-screen, and arriving users are split into mount and entrance effects. The PK flows trigger
 * enter and fight animations. Gift panel height and display offset together decide how far the
 * gift and entrance views rise. onViewCreated attaches every component before observeLiveStreaming
 * starts collecting into the same instances.
 */
package com.velvoto.crucio.live.ui.effect

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveEffectBinding
import com.velvoto.crucio.databinding.IncludeLiveEffectPkBinding
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.ui.effect.component.EffectEntranceComponent
import com.velvoto.crucio.live.ui.effect.component.EffectFullScreenComponent
import com.velvoto.crucio.live.ui.effect.component.EffectPkComponent
import com.velvoto.crucio.live.ui.effect.component.EffectSmallGiftComponent
import com.velvoto.crucio.live.ui.effect.manager.LiveGlobalFloatManager
import com.velvoto.crucio.ui.base.BaseFragment
import unnamed.dp
import li.etc.skycommons.view.setInsetsCallback
import li.etc.lifecycle.collectWithLifecycle
import livemodel.LiveSeat
import unnamed.UserBean as User
import app.util2.viewBinding
import kotlin.LazyThreadSafetyMode
import unnamed.doOnApplyWindowInsets

class LiveEffectFragment : BaseFragment(R.layout.fragment_live_effect) {
    private val binding: FragmentLiveEffectBinding by viewBinding(FragmentLiveEffectBinding::bind)

    /**
     * Each component is built on first access. LazyThreadSafetyMode.NONE skips locking, so that
     * first access must not race across threads.
     */
    private val smallGiftComponent: EffectSmallGiftComponent by lazy(LazyThreadSafetyMode.NONE) { createSmallGiftComponent() }

    private val fullScreenComponent: EffectFullScreenComponent by lazy(LazyThreadSafetyMode.NONE) { createFullScreenComponent() }

    private val entranceComponent: EffectEntranceComponent by lazy(LazyThreadSafetyMode.NONE) { createEntranceComponent() }

    private val pkComponent: EffectPkComponent by lazy(LazyThreadSafetyMode.NONE) { createPkComponent() }

    private fun createPkComponent(): EffectPkComponent {
        return EffectPkComponent()
    }

    private fun createEntranceComponent(): EffectEntranceComponent {
        return EffectEntranceComponent()
    }

    private fun createFullScreenComponent(): EffectFullScreenComponent {
        return EffectFullScreenComponent().apply {
            // Only mount effects are handled here. The playback duration is written into the mount
            // object itself, changing it in place, before that same object is handed to the text
            // entrance view.
            progressCallback = { effect, duration ->
                if (effect is EffectFullScreenComponent.FullScreenEffect.Mount) {
                    val mountRespond = effect.mount.apply {
                        this.duration = duration
                    }
                    binding.liveMountTextEntranceView.setMount(mountRespond)
                }
            }
        }
    }

    private fun createSmallGiftComponent(): EffectSmallGiftComponent {
        return EffectSmallGiftComponent().apply {
            // Matches only gifts sent to the user on the first seat
            uuidPredicate = { uuid ->
                val seatUserUuid = LiveManager.getInstance().streamingSession?.seats()?.get(0)?.run {
                    this as? LiveSeat.SeatUser
                }?.uuid

                uuid == seatUserUuid
            }
        }
    }

    /**
     * If no streaming view model is active, nothing is collected at all. Every collector is tied
     * to this fragment's lifecycle.
     */
    private fun observeLiveStreaming() {
        val streamingViewModel = LiveManager.getInstance().activeStreamingViewModel
        streamingViewModel?.let { vm ->
            vm.gifts.collectWithLifecycle(this) { gift ->
                smallGiftComponent.enqueueGift(gift)
                fullScreenComponent.enqueueGift(gift)
            }

            vm.giftBoxes.collectWithLifecycle(this) { event ->
                fullScreenComponent.enqueueBoxGift(event)
            }

            vm.userArrive.collectWithLifecycle(this) { user ->
                showUserEffects(user)
            }

            // Offset and height changes each re-read the other's current value. Offset updates
            // jump into place, while height updates animate.
            vm.giftDisplayOffset.collectWithLifecycle(this) { offset ->
                moveEffectViews(vm.giftPanelHeight.value, offset, false)
            }

            vm.giftPanelHeight.collectWithLifecycle(this) { height ->
                moveEffectViews(height, vm.giftDisplayOffset.value, true)
            }

            // pkMode works as a one-shot trigger. After the enter effect starts, it is reset to
            // false, and that false emission falls through without replaying.
            vm.pkMode.collectWithLifecycle(this) { enabled ->
                if (enabled) {
                    pkComponent.playEnterEffect()
                    vm.pkMode.value = false
                }
            }
        }

        // 开始 pk
        streamingViewModel?.pkViewModel?.pkStartFlow?.let { flow ->
            flow.collectWithLifecycle(this) { pkComponent.playFightEffect() }
        }
    }

    private fun applyWindowInsets() {
        binding.root.setInsetsCallback { _: View, windowInsets: WindowInsetsCompat ->
            val statusBarTools = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            // The navigation bar inset counts only when the bar is visible. When it is hidden, the
            // bottom margin falls back to 90dp alone.
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            binding.liveFloatView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusBarTools + 8.dp
            }

            binding.liveMountTextEntranceView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = navigationBars + 90.dp
            }
        }
    }

    /**
     * A positive panel height takes priority. For example, a height of 600px plus 10dp (30px at 3x
     * density) moves both views to -630, and displayOffset is used only when the height is zero or
     * less.
     */
    fun moveEffectViews(panelHeight: Int, displayOffset: Int, animator: Boolean) {
        if (panelHeight > 0) {
            val translationY = -(panelHeight + 10.dp).toFloat()
            // With animator true, both views glide over 200ms. With false, running animations are
            // cancelled first so they cannot overwrite the value that is set directly.
            if (animator) {
                binding.liveGiftDisplayLayout.animate().translationY(translationY).setDuration(200).start()
                binding.liveEntranceView.animate().translationY(translationY).setDuration(200).start()
            } else {
                binding.liveGiftDisplayLayout.animate().cancel()
                binding.liveEntranceView.animate().cancel()
                binding.liveGiftDisplayLayout.translationY = translationY
                binding.liveEntranceView.translationY = translationY
            }
        } else {
            val translationY = -displayOffset.toFloat()
            if (animator) {
                binding.liveGiftDisplayLayout.animate().translationY(translationY).setDuration(200).start()
                binding.liveEntranceView.animate().translationY(translationY).setDuration(200).start()
            } else {
                binding.liveGiftDisplayLayout.animate().cancel()
                binding.liveEntranceView.animate().cancel()
                binding.liveGiftDisplayLayout.translationY = translationY
                binding.liveEntranceView.translationY = translationY
            }
        }
    }

    /**
     * A user may carry both a mount and an entrance effect. Each one is queued with its own
     * component, and a null effect is simply skipped.
     */
    private fun showUserEffects(user: User) {
        val mountFullScreenEffect = user.mountEffect
        val entranceEffect = user.entranceEffect
        if (mountFullScreenEffect != null) {
            fullScreenComponent.enqueueMount(mountFullScreenEffect)
        }
        if (entranceEffect != null) {
            entranceComponent.enqueue(entranceEffect)
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding happens on every onStart with the view's lifecycle owner, so the float view is
        // re-bound each time the fragment becomes visible again.
        LiveGlobalFloatManager.bindFloatView(binding.liveFloatView, viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets()
        smallGiftComponent.attach(binding.liveGiftDisplayLayout, viewLifecycleOwner)
        entranceComponent.attach(binding.liveEntranceView, viewLifecycleOwner)
        fullScreenComponent.bindView(binding.pagView, viewLifecycleOwner)
        // The PK binding is built from the same root view, so its views are looked up inside this
        // fragment's layout.
        pkComponent.bindView(IncludeLiveEffectPkBinding.bind(binding.root), viewLifecycleOwner)

        observeLiveStreaming()
    }
}
