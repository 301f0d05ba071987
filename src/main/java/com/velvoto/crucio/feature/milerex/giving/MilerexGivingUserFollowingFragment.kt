package com.velvoto.crucio.feature.milerex.giving

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentMilerexGivingUserPageBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.milerex.giving.adapter.MilerexGivingUserAdapter
import com.velvoto.crucio.feature.milerex.giving.adapter.MilerexSearchFollowTitleAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingData
import unnamed.BlackListResult
import unnamed.CoWriterPageLoader
import unnamed.FactoryFunction0
import unnamed.LazyLoadController
import unnamed.MilerexGivingFollowingInvoker
import unnamed.PageStatusCodeMapper
import unnamed.User
import unnamed.createViewBinding

/**
 * The signed-in user's followings under a title row, in MilerexGivingSearchDialog's default (not
 * searching) mode; a tap on a row's button gives the milerex card to that user.
 */
class MilerexGivingUserFollowingFragment : BaseFragment(R.layout.fragment_milerex_giving_user_page), CoWriterPageLoader {
    private val binding: FragmentMilerexGivingUserPageBinding by createViewBinding(FragmentMilerexGivingUserPageBinding::bind)
    private val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()

    val pageLoader = PageStatusCodeMapper()

    /** The milerex being given; MilerexGivingClickHandler opens the giving dialog with it. */
    lateinit var milerexUuid: String

    private val titleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FactoryFunction0(29.toByte()).invoke() as MilerexSearchFollowTitleAdapter
    }
    private val userAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MilerexGivingFollowingInvoker(this, 0.toByte()).invoke() as MilerexGivingUserAdapter
    }

    private lateinit var lazyDataHelper: LazyLoadController

    override fun loadPage(pageCursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            flow<PagingData<List<User>>> {
                val pageCollector = GivingFollowingPageCollector(this, this@MilerexGivingUserFollowingFragment)
                UserApi.getFollowings(AuthStore.instance.currentUserUuid.orEmpty(), pageCursor).collect {
                    pageCollector.emit(it as BlackListResult)
                }
            }
                .catch { pageLoader.finishReload() }
                .collect {
                    lazyDataHelper.cancelDeferred()
                    pageLoader.handleLoadSuccess(it)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with BUNDLE_UUID set, or this throws.
        milerexUuid = requireNotNull(requireArguments().getString(BUNDLE_UUID))
        lazyDataHelper = LazyLoadController(MilerexGivingFollowingInvoker(this, 1.toByte()) as () -> Unit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lazyDataHelper.arm()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.trigger()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = pageLoader.createConcatAdapter(userAdapter, null).also { it.addAdapter(0, titleAdapter) }
        }

        userUpdateViewModel.collectChangeWithLifecycle(this) { userUpdateMap ->
            userAdapter.checkUserUpdate(userUpdateMap)
        }
    }

    companion object {
        const val BUNDLE_UUID = "bundle_uuid"
    }
}
