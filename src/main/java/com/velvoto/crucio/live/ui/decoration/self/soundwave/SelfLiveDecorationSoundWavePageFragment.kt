/*
 * Shows the user's sound-wave decorations in a three-column grid, with a header for the currently
 * selected one, and opens a usage dialog when an item is tapped. refreshView builds the header
 * from the base page's repository: placeholders before the first page loads, then the selected
 * decoration or a "none equipped" message. The dialog sends its result back as a fragment result
 * holding the decoration as JSON. That result is parsed and passed to setSelectedDecoration.
 */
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
import unnamed.doOnApplyWindowInsets
import image.ImageUrls
import xc.DurationFormatter
import xc.formatRemainingTime

class SelfLiveDecorationSoundWavePageFragment : SelfLiveDecorationPageFragment(R.layout.fragment_self_live_decoration_sound_wave_page) {
    private val binding by viewBinding(FragmentSelfLiveDecorationSoundWavePageBinding::bind)
    /**
     * Thumbnail size requested from ImageUrls: 80 dp converted to pixels for the current screen
     * density.
     */
    private val imageSize = DimenUtils.dpToPx(80)

    override fun decorationType(): String = "sound_wave"

    private val adapterListener: SelfLiveDecorationPageAdapter.DecorationCallback = object : SelfLiveDecorationPageAdapter.DecorationCallback {
        override fun onDecorationClick(decoration: Decoration, isUsing: Boolean) {
            // The dialog is told whether the tapped decoration is already in use.
            DialogUtils.showDialog(
                SelfLiveDecorationSoundWaveUsingDialog.newInstance(decoration, isUsing),
                SelfLiveDecorationSoundWaveUsingDialog::class.java,
                parentFragmentManager,
                false
            )
        }
    }

    override fun decorationCallback(): SelfLiveDecorationPageAdapter.DecorationCallback = adapterListener

    override fun refreshView() {
        // Until the first page has loaded, the header is reset to placeholders and the cancel
        // button is hidden, so no earlier selection stays on screen.
        if (!repository.firstPageLoaded) {
            TagSpanHelper.loadResource(binding.userAvatarView, R.drawable.ic_avatar_placeholder)
            binding.userCoinText.text = ""
            binding.cancelView.isVisible = false
            return
        }
        val decoration = repository.selectedDecoration
        if (decoration != null) {
            binding.userAvatarView.setImageURI(ImageUrls.buildImageUrl(decoration.image, imageSize))
            binding.cancelView.isVisible = true
            // The listener is set again on every refresh, so it always cancels the decoration
            // currently shown.
            binding.cancelView.setOnClickListener {
                decorationNotUse(decoration)
            }

            // The label reads "validity remaining" followed by the formatted remaining time. In
            // the else branch it reads "no sound wave equipped".
            binding.userCoinText.text = "有效期剩余${DurationFormatter.formatRemainingTime(decoration)}"
        } else {
            binding.userAvatarView.setImageURI(Uri.EMPTY)
            binding.cancelView.isVisible = false
            binding.userCoinText.text = "未装备声波"
        }
    }

    override fun initData() {
        // The key must match the one the dialog uses. With this fragment as lifecycle owner,
        // results arrive only while it is at least started.
        parentFragmentManager.setFragmentResultListener(
            "SelfLiveDecorationSoundWaveUsingDialog.Key",
            this
        ) { _, bundle ->
            val decorationJson = bundle.getString("bundle_json")
            // A missing key or malformed JSON gives null instead of throwing, so the selection is
            // cleared in that case.
            val decoration = runCatching { JSON.parseObject(decorationJson, Decoration::class.java) }.getOrNull()
            setSelectedDecoration(decoration)
        }
    }

    override fun initListeners() {
        binding.emptyView.Builder().setRetryListener { loaderState.requestReload(true) }.bind(loaderState)

        val recyclerView = binding.userListView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 3)
        recyclerView.adapter = loaderState.createConcatAdapter(adapter)
    }

    override fun initViews() {
        binding.root.doOnApplyWindowInsets { _, insets ->
            val paddingBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + DimenUtils.dpToPx(10)
            binding.userListView.setPadding(DimenUtils.dpToPx(10), binding.userListView.paddingTop, DimenUtils.dpToPx(10), paddingBottom)
        }
    }
}
