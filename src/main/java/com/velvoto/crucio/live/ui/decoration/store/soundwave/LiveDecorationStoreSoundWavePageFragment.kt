/*
 * Shows the sound-wave category page of the decoration store: a three-column grid built from the
 * inherited pageLoader and adapter, under a preview header for the composite held in repository.
 * initViews keeps the list clear of the navigation bar, initListeners wires the empty view's retry
 * button and the grid, and refreshUi redraws the header from repository.composite and the
 * signed-in user. The category key and the payment dialog's result key reach the base class
 * through the two getter overrides.
 */
package com.velvoto.crucio.live.ui.decoration.store.soundwave

import android.net.Uri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveDecorationStoreSoundWavePageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.store.base.LiveDecorationStorePageFragment
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import density.DensityUtils as DimenUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import li.etc.skycommons.view.setInsetsCallback
import image.ImageUrls
import xc.DurationFormatter
import xc.formatRemainingTime
import xc.formatValidity
import unnamed.doOnApplyWindowInsets

class LiveDecorationStoreSoundWavePageFragment : LiveDecorationStorePageFragment(R.layout.fragment_live_decoration_store_sound_wave_page) {
    private val categoryKey = "sound_wave"
    private val resultKey = "LiveDecorationStoreSoundWavePaymentDialog.Key"
    private val binding by FragmentBindings.viewBinding(this, FragmentLiveDecorationStoreSoundWavePageBinding::bind)
    /**
     * Pixel size of 80dp, computed once when the fragment is created and passed to ImageUrls so
     * the preview image is requested at that size.
     */
    private val coverSize = DimenUtils.dpToPx(80)

    override fun getCategoryKey(): String {
        return categoryKey
    }

    override fun initViews() {
        // Runs on each insets dispatch, so the list keeps 10dp side padding and a bottom gap of
        // 10dp plus the navigation bar height. For example, a 48px bar gives a bottom padding of
        // 48px plus 10dp.
        binding.root.setInsetsCallback { _, windowInsetsCompat ->
            binding.recyclerView.apply {
                val horizontalVal = DimenUtils.dpToPx(10)
                val bottomVal = DimenUtils.dpToPx(10)
                updatePadding(left = horizontalVal, bottom = bottomVal + windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom, right = horizontalVal)
            }
        }
    }

    override fun initListeners() {
        // Retry asks the loader to reload with true; the same config is then bound to pageLoader.
        binding.emptyView.Config().setRetryListener {
            pageLoader.requestReload(true)
        }.bind(pageLoader)

        // Change animations are turned off so that an item updated in place is redrawn without a
        // cross-fade.
        val rv = binding.recyclerView
        (rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        rv.layoutManager = GridLayoutManagerFixed(requireContext(), 3)
        // The grid shows the loader's concat adapter, which wraps the page adapter.
        rv.adapter = pageLoader.createConcatAdapter(adapter)
    }

    override fun refreshUi() {
        val composite = repository.composite
        val user = AuthStore.getInstance().currentUser
        // Both a composite and a signed-in user are needed; if either is null, the code falls
        // through to the reset below.
        if (composite != null && user != null) {
            binding.previewImage.setImageURI(ImageUrls.buildImageUrl(composite.decoration.image, coverSize))
            binding.tvDuration.text = "有效期" + DurationFormatter.formatValidity(composite.product)

            val remainingDuration = DurationFormatter.formatRemainingTime(composite.decoration)
            // An empty remaining-time string counts as not owned, and tvStatus.isActivated follows
            // that same test.
            if (remainingDuration.isNotEmpty()) {
                binding.tvStatus.isActivated = true
                binding.tvStatus.text = "已拥有（剩余$remainingDuration）"
            } else {
                binding.tvStatus.isActivated = false
                binding.tvStatus.text = "未拥有"
            }
            return
        }
        // Clears every header field so a previous composite's preview, validity or status is not
        // left on screen.
        binding.previewImage.setImageURI(Uri.EMPTY)
        binding.tvDuration.text = ""
        binding.tvStatus.text = ""
    }

    override fun getResultKey(): String {
        return resultKey
    }
}
