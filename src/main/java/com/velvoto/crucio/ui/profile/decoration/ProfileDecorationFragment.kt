/*
 * Shows a user's profile decorations in three horizontal sections (avatar widgets, info cards, app
 * themes), each with a title, a "more" link and its own adapter. Loading is deferred through
 * LazyDataHelper. It is built in onCreate with fetchData as its loader, tried on every onResume,
 * and reset in onDestroyView. fetchData collects the repository flow and re-renders through
 * updateViews, which reads repository.decorationData rather than the emitted value. Errors go to
 * the empty view. Tapping an item opens a dialog for that decoration, and the repository is built
 * from the arguments that newInstance fills with the user uuid.
 */
package com.velvoto.crucio.ui.profile.decoration

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.callback.ClickCallbackProvider
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentProfileDecorationBinding
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.profile.decoration.adapter.ProfileDecorationAdapter
import com.velvoto.crucio.feature.profile.decoration.dialog.ProfileDecorationDialog
import com.velvoto.crucio.ui.profile.decoration.page.ProfileDecorationPageFragment
import unnamed.DecorationComposite as DecorationItemState
import density.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.paging.common.LazyDataHelper
import app.util2.DialogUtils as DialogHelper
import screen.ScreenUtils
import app.util2.viewBinding
import utils.setWindowInsetsListener
import unnamed.setWindowInsetsListener

class ProfileDecorationFragment : BaseFragment(R.layout.fragment_profile_decoration) {
    val binding by viewBinding(FragmentProfileDecorationBinding::bind)
    private lateinit var repository: ProfileDecorationRepository
    private lateinit var lazyDataHelper: LazyDataHelper
    /**
     * Lazy so the screen width is read only once a context is available, on first adapter
     * creation.
     */
    val itemSize: Int by lazy { computeItemWidth() }

    // Three items per row between the side margins and the item spacing
    private fun computeItemWidth(): Int {
        val screenSize = ScreenUtils.getScreenSize(requireContext())
        // Subtracts 20dp for each side and 16dp of spacing per item for three items, 88dp in all,
        // before integer division drops any remainder. Example, with 3px per dp: 1080 - 60 - 144 -
        // 60 = 816, and 816 / 3 = 272 px per item.
        val remainingSpace = screenSize.width - DensityUtils.dpToPx(20) - DensityUtils.dpToPx(8 * 2) * 3 - DensityUtils.dpToPx(20)
        return remainingSpace / 3
    }

    /**
     * Lazy, so decorationListener, declared below, is already initialized when callback reads
     * it, and itemSize is only computed once a context exists.
     */
    val avatarAdapter by lazy {
        ProfileDecorationAdapter(itemSize).apply {
            callback = decorationListener
        }
    }

    /**
     * Each section has its own adapter instance, and all three share itemSize and
     * decorationListener.
     */
    val infoCardAdapter by lazy {
        ProfileDecorationAdapter(itemSize).apply {
            callback = decorationListener
        }
    }

    val themeAdapter by lazy {
        ProfileDecorationAdapter(itemSize).apply {
            callback = decorationListener
        }
    }

    /**
     * Opens ProfileDecorationDialog for the tapped item through parentFragmentManager, so the
     * dialog is owned by this fragment's parent rather than this fragment.
     */
    val decorationListener = object : ClickCallbackProvider {
        override val callback: (DecorationItemState) -> Unit = {
            val decorationItem = it.decorationItem
            DialogHelper.showDialog(
                ProfileDecorationDialog.newInstance(decorationItem),
                ProfileDecorationDialog::class.java,
                parentFragmentManager,
                false
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lazyDataHelper = LazyDataHelper({
            fetchData()
        })
        // requireArguments throws if the fragment was created without arguments, so instances must
        // come from newInstance.
        repository = ProfileDecorationRepository(requireArguments())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with tryLoad in onResume, so a view created again after this point triggers a
        // fresh fetch.
        lazyDataHelper.reset()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.tryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupRecyclerViews()
        setupEmptyView()

        // Renders whatever the repository already holds, so a recreated view shows earlier data
        // before any new fetch completes.
        updateViews()
    }

    private fun updateViews() {
        val adapterData = repository.decorationData
        // Null means nothing has loaded yet; all sections are hidden and the empty view is left
        // unchanged.
        if (adapterData == null) {
            binding.avatarWidgetLayout.root.isGone = true
            binding.infoCardWidgetLayout.root.isGone = true
            binding.appThemeLayout.root.isGone = true
        } else {
            // Each section is also hidden on its own when its list is empty.
            binding.emptyView.showEmptyOrHidden(repository.isEmpty)
            binding.avatarWidgetLayout.root.isVisible = adapterData.avatarWidgets.isNotEmpty()
            binding.infoCardWidgetLayout.root.isVisible = adapterData.infoCardWidgets.isNotEmpty()
            binding.appThemeLayout.root.isVisible = adapterData.appThemes.isNotEmpty()
            avatarAdapter.setItems(adapterData.avatarWidgets)
            infoCardAdapter.setItems(adapterData.infoCardWidgets)
            themeAdapter.setItems(adapterData.appThemes)
        }
    }

    private fun fetchData() {
        // Scoped to the view lifecycle so collection stops when the view is destroyed, before
        // binding would become invalid.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchDecorations()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { message ->
                    binding.emptyView.showError(true, message)
                }
                .collect {
                    updateViews()
                }
        }
    }

    private fun setupEmptyView() {
        val builder = li.etc.widget.placeholder.Builder()
            .reconnectClick2 {
                // Retry calls fetchData directly, bypassing LazyDataHelper.
                retryFetch()
            }

        builder.attachDelegate()
    }

    private fun retryFetch() {
        fetchData()
    }

    private fun setupRecyclerViews() {
        
        binding.avatarWidgetLayout.titleView.text = getString(R.string.profile_decoration_section_avatar)
        binding.avatarWidgetLayout.moreView.setOnClickListener { onAvatarClick(it) }
        binding.avatarWidgetLayout.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = avatarAdapter
        }

        
        binding.infoCardWidgetLayout.titleView.text = getString(R.string.profile_decoration_section_info_card)
        binding.infoCardWidgetLayout.moreView.setOnClickListener { onInfoCardClick(it) }
        binding.infoCardWidgetLayout.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = infoCardAdapter
        }

        
        binding.appThemeLayout.titleView.text = getString(R.string.profile_decoration_section_theme)
        binding.appThemeLayout.moreView.setOnClickListener { onThemeClick(it) }
        binding.appThemeLayout.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = themeAdapter
        }
    }

    private fun onInfoCardClick(view: View) {
        // The string passed to the launcher selects which decoration type the full page lists; the
        // avatar and theme handlers below follow the same pattern.
        ProfileDecorationPageFragment.Launcher.start(requireContext(), "info_card_widget", repository.userUuid)
    }

    private fun onThemeClick(view: View) {
        ProfileDecorationPageFragment.Launcher.start(requireContext(), "app_theme", repository.userUuid)
    }

    private fun onAvatarClick(view: View) {
        ProfileDecorationPageFragment.Launcher.start(requireContext(), "avatar_widget", repository.userUuid)
    }

    private fun setupWindowInsets() {
        // Bottom padding tracks the navigation bar inset so content clears it. Top is fixed at
        // 15dp, and the left and right padding keep their current values.
        binding.root.setWindowInsetsListener { _, insets ->
            val windowInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            binding.contentLayout.apply {
                updatePadding(
                    top = DensityUtils.dpToPx(15),
                    left = paddingLeft,
                    right = paddingRight,
                    bottom = windowInsets.bottom
                )
            }
        }
    }

    companion object {
        fun newInstance(userUuid: String): ProfileDecorationFragment {
            val fragment = ProfileDecorationFragment()
            val bundle = Bundle()
            // The repository receives this bundle through requireArguments in onCreate.
            bundle.putString("bundle_uuid", userUuid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
