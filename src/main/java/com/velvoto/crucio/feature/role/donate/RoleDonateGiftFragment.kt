/*
 * Shows a bottom sheet with a three-column grid of gifts for a role and sends a chosen gift as a
 * donation. onViewCreated wires the views to listener and collector objects, then collects the
 * view model's state, gift list and page flows and the account balance flow, all tied to the view
 * lifecycle. sendGift calls CollectionRoleApi.roleDonate on the IO dispatcher. On success it
 * records the returned role, runs the worker task and opens RoleGiftPlayerDialog; on failure it
 * opens the buy dialog or shows a toast. newInstance stores the role and character uuids in the
 * arguments.
 */
package com.velvoto.crucio.feature.role.donate

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.viewmodel.global.StoryRoleUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentRoleDonateGiftBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.role.detail.dialog.RoleGiftPlayerDialog
import com.velvoto.crucio.feature.role.donate.adapter.RoleDonateGift2Adapter
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import unnamed.ActionDispatcher
import unnamed.CallbackAdapter
import unnamed.DimenUtils
import unnamed.DonateGiftCollector
import unnamed.DonateGiftLayoutCollector
import unnamed.OnLayoutChangeDispatcher
import unnamed.RoleDonateGiftClickListener
import unnamed.RoleDonateGiftStateObserver
import unnamed.RoleDonatePageCollector
import unnamed.RoleDonationGift
import unnamed.ToastUtils
import unnamed.createViewBinding
import unnamed.runWorkerTask
import unnamed.showIfAbsent

class RoleDonateGiftFragment : BaseBottomSheetDialogFragment(R.layout.fragment_role_donate_gift) {
    val binding by createViewBinding(FragmentRoleDonateGiftBinding::bind)
    val viewModel by viewModels<RoleDonateViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * Built once with the fragment rather than with its view, attached to the RecyclerView in
     * onViewCreated, and fed each list emitted by viewModel.giftItems.
     */
    private val adapter = RoleDonateGift2Adapter(ActionDispatcher(this, 17))
    /**
     * Holds the most recent send coroutine; each sendGift call overwrites it with the new Job.
     */
    var sendJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 0xFF252229 is too large for a signed Int, so Kotlin types it as a Long; toInt keeps the
        // same 32 bits as the negative Int that an ARGB color value needs.
        setSheetColor(0xFF252229.toInt())

        binding.closeView.setOnClickListener(RoleDonateGiftClickListener(this, 0))

        binding.emptyView.StateBinder().apply {
            // The this@ qualifier is needed because inside apply the bare receiver is the
            // StateBinder, not the fragment; tapping reconnect calls fetchData again.
            this@RoleDonateGiftFragment.binding.emptyView.setReconnectClickListener {
                viewModel.fetchData()
            }
            bindDataSource(null)
        }

        binding.recyclerView.apply {
            isNestedScrollingEnabled = true
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // With change animations off, RecyclerView rebinds changed items in place instead
                // of cross-fading old and new views.
                supportsChangeAnimations = false
            }
            layoutManager = GridLayoutManagerFixed(requireContext(), 3)
            adapter = this@RoleDonateGiftFragment.adapter
            addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .apply { setSpacing(DimenUtils.dpToPx(10)) }
                    .instance
            )
        }

        binding.sendButton.setOnClickListener(SendGiftClickListener(this))
        binding.xygBalanceButton.setOnClickListener(RoleDonateGiftClickListener(this, 1))
        binding.descView.addOnLayoutChangeListener(OnLayoutChangeDispatcher(this, 13))
        binding.countButton.setOnClickListener(RoleDonateGiftClickListener(this, 2))

        AuthStore.getInstance().balanceFlow.collectWithLifecycle(viewLifecycleOwner, DonateGiftCollector(this))

        // Passes Lifecycle.State.CREATED explicitly, unlike the other collectors in this method.
        activityViewModel.windowMetricsState.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            DonateGiftLayoutCollector(this)
        )

        viewModel.state.collectWithLifecycle(viewLifecycleOwner, RoleDonateGiftStateObserver(this))

        // collectLatest lets a newer list supersede a pending one, and submitList diffs it against
        // the current items.
        viewModel.giftItems.collectLatestWithLifecycle(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.page.collectWithLifecycle(viewLifecycleOwner, RoleDonatePageCollector(this))

        // The listener is registered on the parent FragmentManager under this key and tied to
        // viewLifecycleOwner, so it is removed once the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "GiftCountInputDialog.Key",
            viewLifecycleOwner,
            CallbackAdapter(this, 17)
        )

        // The same worker task runs again after every successful donation.
        WorkerManager.runWorkerTask()
    }

    fun sendGift(
        selectedGift: RoleDonationGift,
        amount: Int
    ) {
        // Launched in the fragment's lifecycleScope, not the view's, so the request can outlive
        // the view until the fragment itself is destroyed.
        sendJob = lifecycleScope.launch {
            CollectionRoleApi.roleDonate(
                selectedGift.uuid,
                amount,
                viewModel.roleUuid,
                viewModel.characterUuid
            ).flowOn(Dispatchers.IO).catchApiErrorWithHandler { msg, code ->
                if (code == 105) {
                    // An error with code 105 opens BuyXygFragmentDialog, and any other error shows
                    // its message as a toast.
                    showIfAbsent(
                        BuyXygFragmentDialog.newInstance(),
                        BuyXygFragmentDialog::class.java,
                        parentFragmentManager
                    )
                } else {
                    ToastUtils.showToast(msg)
                }
            }.collect {
                // The role in the response is passed to the shared StoryRoleUpdateSyncViewModel
                // before the player dialog opens.
                StoryRoleUpdateSyncViewModel.add(it.role)
                WorkerManager.runWorkerTask()

                showIfAbsent(
                    RoleGiftPlayerDialog().apply {
                        arguments = Bundle().apply {
                            putString("bundle_url", selectedGift.pagImageUrl)
                            putString("bundle_image", selectedGift.thumbImageUuid)
                            putInt("bundle_count", amount)
                            // For example, sending 3 of a gift sets bundle_count to 3, and
                            // bundle_text takes successTip.increment, or 0 when successTip is
                            // null.
                            putInt("bundle_text", it.successTip?.increment ?: 0)
                        }
                    },
                    RoleGiftPlayerDialog::class.java,
                    parentFragmentManager
                )
            }
        }
    }

    companion object {
        fun newInstance(
            roleUuid: String,
            characterUuid: String
        ): RoleDonateGiftFragment {
            return RoleDonateGiftFragment().apply {
                // Both uuids travel in the arguments Bundle so they are kept when the fragment is
                // recreated.
                arguments = Bundle().apply {
                    putString("bundle_character_uuid", characterUuid)
                    putString("bundle_role_uuid", roleUuid)
                }
            }
        }
    }
}
