/*
 * Shows the mount category page of the live decoration store: a three-column grid of mounts below
 * a preview of the selected one. The base class receives its category and result keys from the two
 * overrides. initViews pads the list against window insets, and initListeners ties the empty view
 * and the list to the shared pageLoader. refreshUi reads repository.composite and the signed-in
 * user to fill the preview image, validity line and ownership button, or resets them when either
 * is missing.
 */
package com.velvoto.crucio.live.ui.decoration.store.mount

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveDecorationStoreMountPageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.self.mount.SelfLiveDecorationMountPreviewDialog
import com.velvoto.crucio.live.ui.decoration.store.base.LiveDecorationStorePageFragment
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.media.TagSpanHelper
import unnamed.dp
import xc.DurationFormatter
import xc.formatRemainingTime
import xc.formatValidity
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import image.ImageUrls
import unnamed.doOnApplyWindowInsets

class LiveDecorationStoreMountPageFragment : LiveDecorationStorePageFragment(R.layout.fragment_live_decoration_store_mount_page) {
    private val binding by viewBinding(FragmentLiveDecorationStoreMountPageBinding::bind)
    override fun getCategoryKey() = "mount"

    override fun getResultKey() = "DecorationStoreMountPaymentDialog.Key"

    override fun initViews() {
        // Keep the list clear of the navigation bar
        binding.root.doOnApplyWindowInsets { _, windowInsetsCompat ->
            binding.itemList.updatePadding(
                left = 10.dp,
                right = 10.dp,
                bottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + 10.dp
            )
        }
    }

    override fun initListeners() {
        binding.emptyView.Config()
            .onRetry { pageLoader.requestReload(true) }
            .attach(pageLoader)

        binding.itemList.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Three cells per row.
            layoutManager = GridLayoutManagerFixed(requireContext(), 3)
            // The list is given pageLoader's concat adapter wrapping this page's adapter, not the
            // page adapter on its own.
            adapter = pageLoader.createConcatAdapter(this@LiveDecorationStoreMountPageFragment.adapter)
        }
    }

    override fun refreshUi() {
        val composite = repository.composite
        val currentUser = AuthStore.instance.currentUser

        // Both a selected composite and a signed-in user are needed; if either is null, the
        // preview falls back to the default mount and empty texts.
        if (composite != null && currentUser != null) {
            binding.mountImage.setImageURI(
                ImageUrls.buildImageUrl(composite.decoration.image, 110.dp)
            )
            binding.iconImage.apply {
                isVisible = true

                // The listener captures this refresh's composite, so each refresh re-binds it to
                // preview the current selection.
                setOnClickListener {
                    DialogUtils.showDialog(
                        SelfLiveDecorationMountPreviewDialog.newInstance(composite.decoration),
                        SelfLiveDecorationMountPreviewDialog::class.java,
                        parentFragmentManager,
                        false
                    )
                }
            }

            binding.titleText.text = "有效期${DurationFormatter.formatValidity(composite.product)}"

            val remainTime = DurationFormatter.formatRemainingTime(composite.decoration)
            // An empty remaining-time string counts as not owned; otherwise the button is
            // activated and shows the remaining time, e.g. "已拥有（剩余3天）".
            if (remainTime.isNotEmpty()) {
                binding.actionButton.isActivated = true
                binding.actionButton.text = "已拥有（剩余${remainTime}）"
            } else {
                binding.actionButton.isActivated = false
                binding.actionButton.text = "未拥有"
            }
        } else {
            TagSpanHelper.loadDrawableRes(binding.mountImage, R.drawable.live_mount_default)
            binding.iconImage.isVisible = false

            binding.titleText.text = ""

            binding.actionButton.text = ""
        }
    }
}
