/*
 * Drives the mount tab of the self decoration page: a header shows the selected decoration, and a
 * three-column grid lists the entries the base page's loader supplies. Tapping a grid entry opens
 * the using dialog, and a decoration that comes back as JSON through the fragment-result key goes
 * to setSelectedDecoration. refreshView rebuilds the header from repository state and binds the
 * preview and cancel actions to the decoration selected at that moment.
 */
package com.velvoto.crucio.live.ui.decoration.self.mount

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import cb.Decoration
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfLiveDecorationMountPageBinding
import com.velvoto.crucio.live.ui.decoration.self.SelfLiveDecorationPageFragment
import com.velvoto.crucio.live.ui.decoration.self.adapter.SelfLiveDecorationPageAdapter
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.media.TagSpanHelper
import unnamed.DimenUtils
import xc.DurationFormatter
import xc.formatRemainingTime
import app.util2.DialogUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import image.ImageUrls
import li.etc.skycommons.view.setInsetsCallback

class SelfLiveDecorationMountPageFragment : SelfLiveDecorationPageFragment(R.layout.fragment_self_live_decoration_mount_page) {
    override fun decorationType(): String = "mount"
    private val binding: FragmentSelfLiveDecorationMountPageBinding by FragmentBindings.viewBinding(this, FragmentSelfLiveDecorationMountPageBinding::bind)
    /**
     * A grid item click opens the using dialog on parentFragmentManager and passes the adapter's
     * isUsing flag through unchanged.
     */
    private val decorationListener: SelfLiveDecorationPageAdapter.DecorationCallback = object : SelfLiveDecorationPageAdapter.DecorationCallback {
        override fun onDecorationClick(decoration: Decoration, isUsing: Boolean) {
            DialogUtils.showDialog(
                SelfLiveDecorationMountUsingDialog.newInstance(decoration, isUsing),
                SelfLiveDecorationMountUsingDialog::class.java,
                parentFragmentManager,
                false
            )
        }
    }

    override fun decorationCallback(): SelfLiveDecorationPageAdapter.DecorationCallback = decorationListener

    private fun onPreviewClicked(decoration: Decoration) {
        DialogUtils.showDialog(
            SelfLiveDecorationMountPreviewDialog.newInstance(decoration),
            SelfLiveDecorationMountPreviewDialog::class.java,
            parentFragmentManager,
            false
        )
    }

    private fun onCancelClicked(decoration: Decoration) {
        decorationNotUse(decoration)
    }

    /**
     * The payload is read under the same "bundle_json" key the dialogs use for their arguments. If
     * the string is missing or fails to parse, runCatching turns that into null, and the null is
     * still passed to setSelectedDecoration.
     */
    private fun onMountResult(requestKey: String, bundle: Bundle) {
        val decoration = runCatching {
            JSON.parseObject(bundle.getString("bundle_json"), Decoration::class.java)
        }.getOrNull()
        setSelectedDecoration(decoration)
    }

    private fun refreshPages() {
        loaderState.requestReload(true)
    }

    /**
     * Keeps 10dp of side padding and sets the bottom padding to the navigation-bar inset plus
     * 10dp, leaving the top unchanged. Example: a 48px bar at a density where 10dp is 30px gives
     * 78px of bottom padding.
     */
    private fun applyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat) {
        val recyclerView = binding.userListView
        recyclerView.setPadding(
            DimenUtils.dp(10),
            recyclerView.paddingTop,
            DimenUtils.dp(10),
            windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + DimenUtils.dp(10)
        )
    }

    override fun refreshView() {
        // Until the first page has loaded, the header shows the same placeholder as the
        // no-decoration case but with empty text, so the "not equipped" label appears only once
        // data exists.
        if (!repository.firstPageLoaded) {
            TagSpanHelper.showImage(binding.userAvatarView, R.drawable.ic_default_square)
            binding.previewView.visibility = View.GONE
            binding.userInfoEdit.visibility = View.GONE
            binding.userCoinText.text = ""
            return
        }
        val decoration = repository.selectedDecoration
        if (decoration != null) {
            binding.userAvatarView.setImageURI(ImageUrls.buildImageUrl(decoration.image, DimenUtils.dp(110)))
            binding.previewView.visibility = View.VISIBLE
            // The listeners are set again on every refresh, so they capture the decoration read in
            // this pass rather than an earlier selection.
            binding.previewView.setOnClickListener { onPreviewClicked(decoration) }
            binding.userInfoEdit.visibility = View.VISIBLE
            binding.userInfoEdit.setOnClickListener { onCancelClicked(decoration) }
            binding.userCoinText.text = "有效期剩余" + DurationFormatter.formatRemainingTime(decoration)
        } else {
            TagSpanHelper.showImage(binding.userAvatarView, R.drawable.ic_default_square)
            binding.previewView.visibility = View.GONE
            binding.userInfoEdit.visibility = View.GONE
            binding.userCoinText.text ="未装备座驾"
        }
    }

    override fun initData() {
        // The listener is tied to this fragment's lifecycle and registered on
        // parentFragmentManager, the manager the dialogs are shown on. Results set there under
        // this key therefore reach onMountResult.
        parentFragmentManager.setFragmentResultListener("SelfDecorationMountUsingDialog.Key", this) { requestKey, bundle ->
            onMountResult(requestKey, bundle)
        }
    }

    override fun initListeners() {
        binding.emptyView.Builder()
            .setRetryAction { refreshPages() }
            .attach(loaderState)
        binding.userListView.let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = GridLayoutManagerFixed(requireContext(), 3)
            it.adapter = loaderState.createConcatAdapter(adapter)
        }
    }

    override fun initViews() {
        binding.root.setInsetsCallback { view, windowInsetsCompat ->
            applyWindowInsets(view, windowInsetsCompat)
        }
    }
}
