/*
 * Shows the streamer sign-up screen, with a screen-wide cover image, an agreement checkbox, and
 * cancel and submit buttons. Submitting needs a logged-in user and a ticked box. Otherwise it
 * opens login, or shakes the form and vibrates. On success it registers as anchor, refreshes the
 * current user, then finishes the host activity with RESULT_OK.
 */
package com.velvoto.crucio.live.livehome.registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveRegistrationBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.network.api.LiveActApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.tools.media.LargeImageScaleValueHook
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.login.LandingActivity
import unnamed.ActivityLauncher
import unnamed.ToastUtils
import unnamed.DimenUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.ScreenUtils
import screen.WindowUtils
import li.etc.skycommons.view.setInsetsCallback
import li.etc.skycommons.view.setThrottledClickListener
import image.ImageUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import android.view.ViewGroup

class LiveRegistrationFragment : BaseFragment(R.layout.fragment_live_registration) {

    /**
     * Toggled only by onAgreeClick, which mirrors it into the checkbox's activated flag that
     * submit actually checks.
     */
    private var agreed = false
    private val binding: FragmentLiveRegistrationBinding by FragmentBindings.viewBinding(this, FragmentLiveRegistrationBinding::bind)
    /**
     * Resolved on the first shake and reused after that. There is no locking, since only click
     * handlers on the main thread read it.
     */
    private val vibratorLazy: Lazy<Vibrator?> = lazy(LazyThreadSafetyMode.NONE) { getSystemVibrator() }

    private fun getVibrator(): Vibrator? {
        return vibratorLazy.value
    }

    companion object {
        /**
         * Builds an intent that hosts this fragment by class name through ActivityLauncher, with a
         * default base bundle and no extra arguments.
         */
        fun createIntent(context: Context): Intent {
            return ActivityLauncher.createIntent(context, LiveRegistrationFragment::class.java.name, BaseActivity.createBundle(), null)
        }

        /**
         * Returns null on devices without vibration hardware, so callers use safe calls and simply
         * skip vibrating.
         */
        private fun getSystemVibrator(): Vibrator? {
            val vibrator = App.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            return if (vibrator.hasVibrator()) {
                vibrator
            } else {
                null
            }
        }
    }

    private fun setupViews() {
        binding.cancelView.setOnClickListener { onCancelClick() }
        binding.coverView.setScaleValueHook(LargeImageScaleValueHook())
        // Requests the cover at the screen's pixel width, e.g. 1080 on a 1080-pixel-wide screen.
        binding.coverView.setImageRequest(requireNotNull(ImageRequest.fromUri(ImageUrls.buildImageUrl("lx3xkrWUj7Gd_wS1e7_MOA", ScreenUtils.getScreenSize(requireContext()).width))))

        binding.checkboxImage.setOnClickListener { onAgreeClick() }

        // Throttled to damp repeated taps, each of which would otherwise launch a registration.
        binding.submitButton.setThrottledClickListener { onSubmitClick() }
    }

    private fun setupWindowInsets() {
        WindowUtils.setupSystemBars(requireActivity().window)
        binding.root.setInsetsCallback { _, windowInsetsCompat ->
            binding.cancelView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The status bar inset is read ignoring visibility, so the margin stays the same
                // if the bar is hidden. For example, 6dp plus a 24dp bar gives a 30dp margin.
                topMargin = DimenUtils.dpToPx(6) + windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            }

            // Only the bottom padding changes, set to the navigation bar height so the form clears
            // it. The other sides keep their layout values.
            binding.viewGroup.setPadding(
                binding.viewGroup.paddingLeft,
                binding.viewGroup.paddingTop,
                binding.viewGroup.paddingRight,
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }
    }

    private fun onCancelClick() {
        requireActivity().finish()
    }

    private fun onAgreeClick() {
        agreed = !agreed
        binding.checkboxImage.isActivated = agreed
    }

    private fun onSubmitClick() {
        // Login is checked before the checkbox, so a logged-out user goes to login even without
        // ticking the box.
        if (!AuthStore.getInstance().isLoggedIn()) {
            LandingActivity.startActivity(requireContext())
            return
        }

        if (!binding.checkboxImage.isActivated) {
            shakeAndVibrate()
            return
        }

        registerStreamer()
    }

    /**
     * The two requests run in order on IO, and the user refresh starts only after registration
     * yields exactly one value. Errors are passed to handleApiError as a toast, and the finish is
     * skipped. The view lifecycle scope cancels the work when the screen's view goes away.
     */
    private fun registerStreamer() {
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                LiveActApi.anchorRegister().single()
                UserApi.fetchCurrentUser().single()
                emit(Unit)
            }.flowOn(Dispatchers.IO).handleApiError { ToastUtils.show(it) }.collect {
                // The result is set before finish, so the caller receives RESULT_OK as the sign of
                // a successful registration.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    private fun shakeAndVibrate() {
        // VibrationEffect exists from API 26, and older devices use the deprecated millisecond
        // overload. Both buzz for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getVibrator()?.vibrate(VibrationEffect.createOneShot(100, 2))
        } else {
            @Suppress("DEPRECATION")
            getVibrator()?.vibrate(100)
        }

        // Clearing first makes a repeated tap restart the shake from rest instead of stacking on a
        // running one.
        binding.formLayout.clearAnimation()
        // Moves horizontally between -1% and +1% of the form's own width. With 3.5 cycles over 500
        // ms, a 1000-px form swings ±10 px seven times.
        val shakeAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -0.01f, Animation.RELATIVE_TO_SELF, 0.01f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            interpolator = CycleInterpolator(3.5f)
            duration = 500
        }

        binding.formLayout.startAnimation(shakeAnimation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps use the binding, which becomes available once the view exists here.
        setupWindowInsets()
        setupViews()
    }
}
