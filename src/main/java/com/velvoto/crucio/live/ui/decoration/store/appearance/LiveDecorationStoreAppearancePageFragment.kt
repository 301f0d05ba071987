/*
 * Shows the store page for the "appearance_effect" category, relying on the inherited repository,
 * page loader and item adapter. refreshUi previews the selected composite on the current user's
 * entrance view, shows its validity, and switches the action button between an owned state with
 * remaining time and a not-owned state. initViews pads the list for the navigation bar, and
 * initListeners wires the empty view, list animations and adapter.
 */
package com.velvoto.crucio.live.ui.decoration.store.appearance

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveDecorationStoreAppearancePageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.store.base.LiveDecorationStorePageFragment
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed

import unnamed.dp

import xc.DurationFormatter
import xc.formatRemainingTime
import xc.formatValidity

import li.etc.skycommons.view.setInsetsCallback as applyWindowInsetsPadding

import app.util2.viewBinding

class LiveDecorationStoreAppearancePageFragment : LiveDecorationStorePageFragment(R.layout.fragment_live_decoration_store_appearance_page) {
    override fun getCategoryKey() = "appearance_effect"
    override fun getResultKey() = "DecorationStoreAppearancePaymentDialog.Key"

    val binding: FragmentLiveDecorationStoreAppearancePageBinding by viewBinding(FragmentLiveDecorationStoreAppearancePageBinding::bind)

    override fun refreshUi() {
        val composite = repository.composite
        val user = AuthStore.get().currentUser()

        // A selected composite and a signed-in user are both required; if either is null, the
        // preview gets a null entrance and both texts are blanked, while the button's activated
        // flag keeps its last value.
        if (composite != null && user != null) {
            binding.entranceView.bindView(user.name, user.avatarUuid, composite.decoration.image)
            binding.titleText.text = "有效期" + DurationFormatter.formatValidity(composite.product)
            val countDownTime = DurationFormatter.formatRemainingTime(composite.decoration)
            // An empty remaining time means the decoration is not owned
            if (countDownTime.isNotEmpty()) {
                binding.actionButton.isActivated = true
                binding.actionButton.text = "已拥有（剩余$countDownTime）"
            } else {
                binding.actionButton.isActivated = false
                binding.actionButton.text = "未拥有"
            }
        } else {
            binding.entranceView.bindEntrance(null)
            binding.titleText.text = ""
            binding.actionButton.text = ""
        }
    }

    override fun initViews() {
        // Runs on each inset dispatch: the list keeps 20dp sides and gets 10dp plus the navigation
        // bar inset at the bottom, e.g. at density 2 with a 96px bar the bottom padding is
        // 20+96=116px.
        binding.root.applyWindowInsetsPadding { _, windowInsets ->
            binding.itemList.updatePadding(
                left = dp(20),
                right = dp(20),
                bottom = dp(10) + windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }
    }

    override fun initListeners() {
        // The empty view is attached to the page loader, and its reconnect action triggers a
        // reload.
        binding.emptyView.Builder().setReconnectClickListener {
            reload()
        }.attach(pageLoader)

        binding.itemList.apply {
            val itemAnimator = itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }

            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The qualified this is needed because, inside apply, a bare adapter would mean the
            // RecyclerView's own property; the page loader wraps the fragment's item adapter in a
            // concat adapter.
            adapter = pageLoader.createConcatAdapter(this@LiveDecorationStoreAppearancePageFragment.adapter)
        }
    }

    private fun reload() {
        pageLoader.requestReload(true)
    }
}
