/*
 * Shows the avatar category page of the decoration store: a three-column grid whose adapter is
 * built by pageLoader, plus a preview of the signed-in user's avatar wearing the decoration in
 * repository.composite. Window insets keep the list padded above the navigation bar. refreshUi
 * reads the composite and the current user together, and clears the preview unless both are
 * present.
 */
package com.velvoto.crucio.live.ui.decoration.store.avatar

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveDecorationStoreAvatarPageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.store.base.LiveDecorationStorePageFragment
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import unnamed.dp
import xc.DurationFormatter
import xc.formatRemainingTime
import xc.formatValidity
import image.ImageUrls
import li.etc.skycommons.view.setInsetsCallback as applyInsetsPadding
import app.util2.viewBinding

class LiveDecorationStoreAvatarPageFragment : LiveDecorationStorePageFragment(R.layout.fragment_live_decoration_store_avatar_page) {
    override fun getCategoryKey() = "avatar_widget"
    override fun getResultKey() = "DecorationStoreAvatarPaymentDialog.Key"
    private val binding by viewBinding(FragmentLiveDecorationStoreAvatarPageBinding::bind)
    /**
     * One size feeds both the avatar image URL and the widget binding, so the picture and its
     * frame match.
     */
    private val avatarSize = 80.dp
    override fun initViews() {
        // The callback runs each time insets change, so the list padding follows the navigation
        // bar.
        binding.root.applyInsetsPadding { v, insets ->
            updateListPadding(v, insets)
        }
    }

    override fun initListeners() {
        // A retry from the empty view forces pageLoader to reload the page.
        binding.emptyView.Builder().onRetry {
            retryLoad()
        }.attach(pageLoader)

        binding.itemList.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(requireContext(), 3)
            // The grid's adapter is built by pageLoader around this fragment's own adapter.
            adapter = pageLoader.createConcatAdapter(this@LiveDecorationStoreAvatarPageFragment.adapter)
        }
    }

    private fun retryLoad() {
        pageLoader.requestReload(true)
    }

    private fun updateListPadding(view: View, insets: WindowInsetsCompat) {
        // The bottom padding is the navigation-bar inset plus 10dp; for example, a 48px inset at
        // density 3 gives 48 + 30 = 78px.
        binding.itemList.updatePadding(
            left = 10.dp,
            right = 10.dp,
            bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + 10.dp
        )
    }

    override fun refreshUi() {
        val currentComposite = repository.composite
        val user = AuthStore.Companion.getInstance().getCurrentUser()

        binding.avatarImage.setImageURI(
            ImageUrls.getAvatarUrl(user?.avatarUuid, avatarSize)
        )

        // Both the widget and the texts are reset here, so values from an earlier composite do not
        // stay on screen.
        if (currentComposite == null || user == null) {
            binding.avatarWidget.bindWidget(null, avatarSize)
            binding.titleText.text = ""
            binding.actionButton.text = ""
        } else {
            binding.avatarWidget.bindWidget(currentComposite.decoration.image, avatarSize)

            // The title is the validity label followed by the product's formatted validity.
            binding.titleText.text = "有效期" + DurationFormatter.formatValidity(currentComposite.product)

            val remainingTime = DurationFormatter.formatRemainingTime(currentComposite.decoration)
            // An empty remaining time counts as not owned; isActivated switches the button's
            // drawable state between owned and not owned.
            if (remainingTime.isNotEmpty()) {
                binding.actionButton.isActivated = true
                binding.actionButton.text = "已拥有（剩余${remainingTime}）"
            } else {
                binding.actionButton.isActivated = false
                binding.actionButton.text = "未拥有"
            }
        }
    }
}
