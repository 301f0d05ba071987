package com.velvoto.crucio.live.ui.decoration.self.soundwave

import android.net.Uri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator
import cb.Decoration
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfLiveDecorationSoundWavePageBinding
import com.velvoto.crucio.live.ui.decoration.self.SelfLiveDecorationPageFragment
import com.velvoto.crucio.live.ui.decoration.self.adapter.SelfLiveDecorationPageAdapter
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.media.TagSpanHelper
import density.DensityUtils as DimenUtils
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import hl.setWindowInsetsCompatListener
import image.ImageUrls
import xc.DurationFormatter

class SelfLiveDecorationSoundWavePageFragment : SelfLiveDecorationPageFragment(R.layout.fragment_self_live_decoration_sound_wave_page) {
    private val binding by viewBinding(FragmentSelfLiveDecorationSoundWavePageBinding::bind)
    /**
     * Image request size of 80dp in pixels, passed to the URL builder so the server returns a
     * matching resolution.
     */
    private val imageSize = DimenUtils.dpToPx(80)

    override val pageType: String = "sound_wave"

    override val adapterListener: SelfLiveDecorationPageAdapter.DecorationCallback = object : SelfLiveDecorationPageAdapter.DecorationCallback {
        override fun onDecorationClick(decoration: Decoration, isUsing: Boolean) {
            DialogUtils.showDialog(
                SelfLiveDecorationSoundWaveUsingDialog.newInstance(decoration, isUsing),
                SelfLiveDecorationSoundWaveUsingDialog::class.java,
                parentFragmentManager,
                false
            )
        }
    }

    override fun updateDecorationView() {
        // Before the first load, show a placeholder with empty status and no cancel button, so
        // stale data from a previous state is never displayed.
        if (!dialogViewModel.isLoaded()) {
            TagSpanHelper.loadResource(binding.imageView, R.drawable.ic_avatar_placeholder)
            binding.statusView.text = ""
            binding.cancelView.isVisible = false
            return
        }
        val decoration = dialogViewModel.usingDecoration()
        if (decoration != null) {
            binding.imageView.setImageURI(ImageUrls.buildImageUrl(decoration.imageUuid, imageSize))
            binding.cancelView.isVisible = true
            // The listener is rebound on every update so it always deletes the decoration
            // currently shown, not one captured earlier.
            binding.cancelView.setOnClickListener {
                deleteDecoration(decoration)
            }

            binding.statusView.text = "有效期剩余${DurationFormatter.formatRemaining(decoration)}"
        } else {
            // Clearing with Uri.EMPTY drops any previously loaded image when the wave is
            // unequipped.
            binding.imageView.setImageURI(Uri.EMPTY)
            binding.cancelView.isVisible = false
            binding.statusView.text = "未装备声波"
        }
    }

    override fun registerResultListener() {
        parentFragmentManager.setFragmentResultListener(
            "SelfLiveDecorationSoundWaveUsingDialog.Key",
            this
        ) { _, bundle ->
            val decorationJson = bundle.getString("bundle_json")
            // A missing or malformed "bundle_json" string yields null instead of throwing, so the
            // listener never crashes and the UI is refreshed as if no decoration were worn.
            val decoration = runCatching { JSON.parseObject(decorationJson, Decoration::class.java) }.getOrNull()
            refreshDecorationUI(decoration)
        }
    }

    override fun setupRecyclerView() {
        binding.emptyView.PageLoaderBinder().setRetryListener { pageLoader.refresh() }.bind(pageLoader)

        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 3)
        recyclerView.adapter = pageLoader.concatAdapter(adapter)
    }

    override fun setupWindowInsets() {
        binding.root.setWindowInsetsCompatListener { _, insets ->
            val paddingBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + DimenUtils.dpToPx(10)
            binding.recyclerView.setPadding(DimenUtils.dpToPx(10), binding.recyclerView.paddingTop, DimenUtils.dpToPx(10), paddingBottom)
        }
    }
}
