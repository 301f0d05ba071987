/*
 * Shows the signed-in user's avatar with the equipped avatar frame, a remaining-time hint and a
 * cancel control, above a three-column grid of frames. Tapping a grid item opens a using dialog,
 * and the decoration picked there comes back as a JSON fragment result that is handed to
 * setSelectedDecoration. refreshView reads the repository's first-page flag and selected
 * decoration, so it shows a blank state until the first page has loaded.
 */
package com.velvoto.crucio.live.ui.decoration.self.avatar

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.SimpleItemAnimator
import cb.Decoration
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfLiveDecorationAvatarPageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.self.SelfLiveDecorationPageFragment
import com.velvoto.crucio.live.ui.decoration.self.adapter.SelfLiveDecorationPageAdapter
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import unnamed.dp
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import image.ImageUrls
import xc.DurationFormatter
import xc.formatRemainingTime
import unnamed.doOnApplyWindowInsets

class SelfLiveDecorationAvatarPageFragment : SelfLiveDecorationPageFragment(R.layout.fragment_self_live_decoration_avatar_page) {
    override fun decorationType() = "avatar_widget"

    private val binding by viewBinding(FragmentSelfLiveDecorationAvatarPageBinding::bind)

    /**
     * One size drives both the avatar image URL and the frame widget, so the image and its frame
     * match.
     */
    private val avatarSize = 80.dp

    private val usingListener = object : SelfLiveDecorationPageAdapter.DecorationCallback {
        override fun onDecorationClick(decoration: Decoration, isUsing: Boolean) {
            val dialog = SelfLiveDecorationAvatarUsingDialog.newInstance(decoration, isUsing)
            // The dialog is shown on parentFragmentManager, the same manager initData listens on,
            // so the result key must match the one the dialog sets.
            DialogUtils.showDialog(dialog, SelfLiveDecorationAvatarUsingDialog::class.java, parentFragmentManager, false)
        }
    }

    override fun decorationCallback(): SelfLiveDecorationPageAdapter.DecorationCallback = usingListener

    override fun refreshView() {
        // With no signed-in user the views are left exactly as they were.
        val user = AuthStore.instance.currentUser ?: return

        binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))
        // Nothing to show until the using state is known
        if (!repository.firstPageLoaded) {
            binding.hintText.text = ""
            binding.cancelView.visibility = View.GONE
            return
        }

        val decoration = repository.selectedDecoration
        if (decoration != null) {
            binding.avatarWidget.bindWidget(decoration.image, avatarSize)
            binding.cancelView.visibility = View.VISIBLE
            binding.cancelView.setOnClickListener {
                // The listener captures the decoration shown now, and each refresh replaces it.
                decorationNotUse(decoration)
            }

            val durationText = DurationFormatter.formatRemainingTime(decoration)
            binding.hintText.text = "有效期剩余$durationText"
        } else {
            binding.avatarWidget.bindWidget(null, avatarSize)
            binding.cancelView.visibility = View.GONE
            binding.hintText.text = "未装备头像框"
        }
    }

    override fun initData() {
        // The using dialog hands back the chosen decoration as JSON
        parentFragmentManager.setFragmentResultListener("SelfDecorationAvatarUsingDialog.Key", this) { _: String, bundle: Bundle ->
            val decoration = runCatching {
                JSON.parseObject(bundle.getString("bundle_json"), Decoration::class.java)
            }.getOrNull()

            setSelectedDecoration(decoration)
        }
    }

    override fun initListeners() {
        binding.emptyView.Config().onRetry {
            loaderState.requestReload(true)
        }.attach(loaderState)

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 3)
        // The concat adapter adds the loader's status rows around the decoration items.
        binding.recyclerView.adapter = loaderState.createConcatAdapter(adapter)
    }

    override fun initViews() {
        // Adding the navigation bar inset to the bottom padding lets the last row scroll clear of
        // the bar, and this runs again whenever the insets change.
        binding.root.doOnApplyWindowInsets { _, insets ->
            binding.recyclerView.updatePadding(
                left = 10.dp,
                right = 10.dp,
                bottom = 10.dp + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }
    }
}
