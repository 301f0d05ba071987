/*
 * Shows a user's profile decorations in three horizontal rows: avatar widgets, info cards and app
 * themes. Each row has a "more" link to a full page of that type. onViewCreated wires the views
 * and then collects the view model's flows with the view lifecycle. The list flows feed the row
 * adapters, the theme state recolors the background and the titles, and the UI state drives the
 * empty view. An item tap in any row opens a detail dialog. Data is fetched at the end of setup
 * and again from the empty view's retry.
 */
package com.velvoto.crucio.feature.profile.decoration

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentProfileDecorationBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.decoration.adapter.ProfileDecorationAdapter
import com.velvoto.crucio.feature.profile.decoration.dialog.ProfileDecorationDialog
import com.velvoto.crucio.feature.profile.decoration.page.ProfileDecorationPageFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectWithLifecycle
import unnamed.AppNavigation
import unnamed.DecorationComposite
import unnamed.ResultCallback
import unnamed.UiState
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.showIfAbsent
import unnamed.doOnApplyWindowInsets

class ProfileDecorationFragment : BaseFragment(R.layout.fragment_profile_decoration) {
    val viewModel: ProfileDecorationViewModel by viewModels()
    val binding: FragmentProfileDecorationBinding by createViewBinding(FragmentProfileDecorationBinding::bind)

    /**
     * Shared by all three adapters, so a tap on any row's item opens a ProfileDecorationDialog for
     * that item's decorationItem in the parent fragment manager.
     */
    val dialogListener = ResultCallback {
        val item = it
        ProfileDecorationDialog.newInstance(item.decorationItem).showIfAbsent(
            ProfileDecorationDialog::class.java,
            parentFragmentManager
        )
    }

    /**
     * Each row gets its own adapter. Unsynchronized lazy init is used because the adapters are
     * first read in onViewCreated.
     */
    private val avatarAdapter: ProfileDecorationAdapter by lazy(LazyThreadSafetyMode.NONE) { ProfileDecorationAdapter(dialogListener) }
    private val infoCardAdapter: ProfileDecorationAdapter by lazy(LazyThreadSafetyMode.NONE) { ProfileDecorationAdapter(dialogListener) }
    private val themeAdapter: ProfileDecorationAdapter by lazy(LazyThreadSafetyMode.NONE) { ProfileDecorationAdapter(dialogListener) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bottom padding follows the navigation bar inset so the last row is not drawn under the
        // system navigation bar.
        binding.rootView.doOnApplyWindowInsets { _, insets ->
            binding.rootView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }
        binding.emptyView.StateBinder().apply {
            // The retry action goes through ProfileDecorationFetcher, so retrying runs the same
            // fetchData as the initial load at the end of this method.
            val onRetryClickListener = ProfileDecorationFetcher(this@ProfileDecorationFragment)

            setReconnectClickListener(onRetryClickListener)
            bindDataSource(null)
        }

        binding.avatarLayout.titleView.text = getString(R.string.avatar_widget)
        binding.avatarLayout.moreView.setOnClickListener {
            // Each "more" link opens this user's full list of its row's decoration type.
            ProfileDecorationPageFragment.open(requireContext(), "avatar_widget", viewModel.userUuid.orEmpty())
        }
        binding.avatarLayout.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = avatarAdapter
        }

        binding.infoCardLayout.titleView.text = getString(R.string.info_card_widget)
        binding.infoCardLayout.moreView.setOnClickListener {
            // Each row passes its own type key; a null userUuid is passed as an empty string.
            ProfileDecorationPageFragment.open(requireContext(), "info_card_widget", viewModel.userUuid.orEmpty())
        }
        binding.infoCardLayout.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = infoCardAdapter
        }

        binding.appThemeLayout.titleView.text = getString(R.string.app_theme)
        binding.appThemeLayout.moreView.setOnClickListener {
            ProfileDecorationPageFragment.open(requireContext(), "app_theme", viewModel.userUuid.orEmpty())
        }
        binding.appThemeLayout.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = themeAdapter
        }

        viewModel.themeState.collectWithLifecycle(viewLifecycleOwner) { state ->
            binding.backgroundImageView.state = state.state
            // A theme state of 1 selects a white background and the 00B7AC title color; any other
            // value uses colorPrimary for both. The background image gets the same state value.
            val colorPrimary = if (state.state == 1) R.color.white else R.color.colorPrimary
            binding.rootView.setBackgroundColor(requireContext().getColor(colorPrimary))

            val titleBg = if (state.state == 1) R.color.color_00B7AC else R.color.colorPrimary
            binding.avatarLayout.titleView.setBackgroundColor(requireContext().getColor(titleBg))
            binding.infoCardLayout.titleView.setBackgroundColor(requireContext().getColor(titleBg))
            binding.appThemeLayout.titleView.setBackgroundColor(requireContext().getColor(titleBg))
        }
        // The avatar and info card rows take their lists from their own flows, while the theme row
        // and all visibility come from decorationListFlow.
        viewModel.infoCardWidgets.collectWithLifecycle(viewLifecycleOwner) { infoCardAdapter.submitList(it) }
        viewModel.avatarWidgets.collectWithLifecycle(viewLifecycleOwner) { avatarAdapter.submitList(it) }
        viewModel.decorationListFlow.collectWithLifecycle(viewLifecycleOwner) {
            // Only the theme row hides when empty; the avatar and info card rows stay visible with
            // an empty list.
            binding.appThemeLayout.root.isVisible = it.themeList.isNotEmpty()
            themeAdapter.submitList(it.themeList)
            // The empty view and the content are complements. For example, with zero themes, zero
            // avatars and two info cards, the empty view hides and rootView shows. Only all three
            // lists empty shows the empty view.
            binding.emptyView.isVisible = it.themeList.isEmpty() && it.avatarList.isEmpty() && it.infoCardList.isEmpty()
            binding.rootView.isVisible = !it.infoCardList.isEmpty() || !it.avatarList.isEmpty() || !it.themeList.isEmpty()
        }
        // The empty view follows the load: loading, the error view whose tap fetches again, or empty.
        viewModel.uiState.collectWithLifecycle(viewLifecycleOwner) {
            when (it) {
                is UiState.Loading -> binding.emptyView.showLoading()
                is UiState.Error -> binding.emptyView.showErrorMessage(it.message, !it.isEmpty)
                is UiState.Content -> binding.emptyView.showEmptyOrHidden(it.isEmpty)
            }
        }
        // Runs after every collector is registered, so the first results reach the adapters and
        // the empty view.
        viewModel.fetchData()
    }

    companion object
}
