/*
 * Shows a user's live-streaming honors on a profile card. The user travels in the arguments as
 * JSON, and a repository is built from that bundle to load the data. Loads start from
 * PagingConfig's reload callback and from the empty view's retry button. Each load collects on IO:
 * a success updates the empty state and the card badges, and a failure shows the error message.
 * Card actions come back through CardCallback, which opens a gift-wall dialog or a long image.
 */
package com.velvoto.crucio.ui.profile.livehonor

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentProfileLiveBinding
import com.velvoto.crucio.live.ui.gift.LiveGiftWallDialogFragment
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.others.LongImageFragment
import com.velvoto.crucio.ui.profile.detail.component.ProfileCardComponent
import unnamed.dp
import util.bindings
import util.getScreenSize
import unnamed.WindowInsetsHelper
import app.dto.AppConfig
import image.ImageUrls
import li.etc.paging.common.PagingConfig
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.util2.DialogUtils
import unnamed.User
import unnamed.doOnApplyWindowInsets

class ProfileLiveFragment : BaseFragment(R.layout.fragment_profile_live) {

    companion object {
        fun newInstance(user: User?): ProfileLiveFragment {
            val fragment = ProfileLiveFragment()
            val bundle = Bundle()
            // With a null user the bundle is still attached without "bundle_json", so
            // requireArguments in onCreate does not throw.
            if (user != null) {
                bundle.putString("bundle_json", JSON.toJSONString(user))
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val binding: FragmentProfileLiveBinding by bindings(FragmentProfileLiveBinding::bind)
    /**
     * NONE skips locking, so the first access must come from one thread; here that is
     * setupProfileCard on the main thread.
     */
    private val cardComponent: ProfileCardComponent by lazy(LazyThreadSafetyMode.NONE) { createCardComponent() }
    private lateinit var lazyDataHelper: PagingConfig
    private lateinit var repository: ProfileLiveHonorRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before onResume and onDestroyView forward to it, so the lateinit is
        // set before either call; its callback runs reloadData, which calls fetchData.
        lazyDataHelper = PagingConfig { reloadData() }
        val bundle = requireArguments()
        // Both fetchData and CardCallback read this lateinit, so it must be set before the view is
        // created.
        repository = ProfileLiveHonorRepository(bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyDataHelper.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupProfileCard()
    }

    private fun fetchData() {
        // The coroutine is tied to viewLifecycleOwner, so a pending load is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository
                .fetchData()
                .flowOn(Dispatchers.IO)
                .handleApiError { message -> binding.emptyView.showError(true, message) }
                .collect {
                    binding.emptyView.updateEmptyState(repository.isEmpty)
                    cardComponent.bindBadges(repository.richHonor, repository.starlightHonor, repository.liveStatus)
                }
        }
    }

    private fun setupProfileCard() {
        cardComponent.bind(binding.profileCardLayout, viewLifecycleOwner)
        // The retry button reruns the same fetchData path.
        binding.emptyView.Builder().setRetryListener { fetchData() }.build()
    }

    private fun setupWindowInsets() {
        WindowInsetsHelper.doOnApplyWindowInsets(binding.root) { _, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The top padding is fixed at 15dp, and the bottom padding equals the navigation bar
            // inset; for example, a 48px inset gives 48px of bottom padding.
            binding.root.updatePadding(top = 15.dp, bottom = bottom)
        }
    }

    private fun createCardComponent(): ProfileCardComponent {
        return ProfileCardComponent(true, CardCallback())
    }

    private fun reloadData() {
        fetchData()
    }

    inner class CardCallback : ProfileCardComponent.ProfileCardCallback {
        override fun openGiftWall() {
            // If the repository holds no user, no dialog is shown.
            val user = repository.user ?: return
            DialogUtils.show(
                LiveGiftWallDialogFragment.newInstance(user),
                LiveGiftWallDialogFragment::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun openLongImage(series: String) {
            // The method returns without opening anything when the series has no configured image
            // or no URL can be built; the URL is requested at the screen width.
            val seriesImage = AppConfig.getInstance().seriesImages[series] ?: return
            val url = ImageUrls.Builder
                .getImageUrl(seriesImage, requireContext().getScreenSize().width)
                ?: return
            LongImageFragment.start(requireContext(), url)
        }
    }
}
