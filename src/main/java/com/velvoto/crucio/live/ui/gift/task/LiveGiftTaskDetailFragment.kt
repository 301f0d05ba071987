/*
 * Shows a bottom sheet with one user's gift task: their avatar and name, a status line, the reward
 * gift's image and a three-column grid of task records. The arguments written by newInstance are
 * read in onViewCreated, which sets up the views and starts fetchData. fetchData collects records
 * from LiveApi into the shared adapter. Tapping a grid item calls sendGift through the adapter
 * callback, and a successful send bumps that item's count in place instead of reloading.
 */
package com.velvoto.crucio.live.ui.gift.task

import unnamed.ToastUtils
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveGiftTaskDetailBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.gift.task.adapter.LiveGiftTaskDetailAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import density.DensityUtils as DimenUtils
import screen.ScreenUtils
import li.etc.skycommons.os.viewBinding
import image.ImageUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import rb.GiftTaskRecord
import xc.DurationFormatter
import unnamed.User

class LiveGiftTaskDetailFragment : BaseBottomSheetDialogFragment(R.layout.dialog_live_gift_task_detail) {
    val binding by viewBinding(DialogLiveGiftTaskDetailBinding::bind)
    /**
     * Set only in onViewCreated, and only when both arguments are valid, so every later use relies
     * on that branch having run.
     */
    private lateinit var targetUser: User
    private lateinit var targetSessionUuid: String

    /**
     * Unsynchronised lazy, which is fine only while the adapter is touched from the main thread
     * alone.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }
    /**
     * Avatar size in pixels, converted from 65dp once when the fragment is created.
     */
    private val imageSize = DimenUtils.dpToPx(65)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keys must match those written by newInstance; the user arrives as a JSON string and
        // is parsed back here.
        val arguments = requireArguments()
        val uuid = arguments.getString("bundle_uuid")
        val user = JSON.parseObject(arguments.getString("bundle_user"), User::class.java)

        // A missing session id or an unparseable user closes the sheet at once, leaving the
        // lateinit fields unset.
        if (!uuid.isNullOrEmpty() && user != null) {
            targetSessionUuid = uuid
            targetUser = user
            initEmptyView()
            initRecyclerView()
            bindTargetUser(targetUser)
            fetchData()
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun fetchData() {
        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.getGiftTaskRecordByUser(targetUser.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    // Gives the error together with whether the adapter currently holds no items.
                    binding.emptyView.showError(adapter.isEmpty(), it)
                }
                .collect { data ->
                    if (data != null && data.records.isNotEmpty()) {
                        binding.imageView.isVisible = true
                        binding.recyclerView.isVisible = true
                        binding.emptyView.hide()
                        showTaskRecord(data)
                    } else if (adapter.isEmpty()) {
                        binding.emptyView.showEmpty()
                    }
                }
        }
    }

    private fun showTaskRecord(taskRecordModel: GiftTaskRecord) {
        val user = taskRecordModel.user
        val completed = taskRecordModel.completed
        val endTime = taskRecordModel.endTime

        val gifts = taskRecordModel.gifts
        val giftImageUrl = gifts?.firstOrNull()?.imageUrl

        // The user from the server replaces the one bound from the arguments.
        bindTargetUser(user)

        // A completed task adds a circular 5dp border around the avatar.
        if (completed) {
            binding.avatarImage.hierarchy.roundingParams =
                RoundingParams().setBorderColor(0x4D45DDEA)
                    .setRoundAsCircle(true)
                    .setBorderWidth(DimenUtils.dpToPxFloat(5f))
        }

        if (completed) {
            binding.titleText.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.green_primary_night))
                text = "已完成"
            }
        } else if (endTime != null) {
            binding.titleText.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_87))
                text = DurationFormatter.formatRemainingTime(taskRecordModel) + "后结束助力"
            }
        } else {
            // With neither completion nor an end time, the title is cleared.
            binding.titleText.text = ""
        }

        // Only the first gift's image is shown, built at 70dp; an empty or null gift list passes a
        // null URL.
        binding.giftRewardImageView.setImageURI(ImageUrls.buildImageUrl(giftImageUrl, DimenUtils.dpToPx(70)))

        adapter.replaceItems(taskRecordModel.records)
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Three columns with vertical scrolling off, so the grid lays out all its rows inside
            // the sheet.
            layoutManager = object : GridLayoutManagerFixed(requireContext(), 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .spacing(DimenUtils.dpToPx(8), DimenUtils.dpToPx(24))
                    .build()
            )
            isNestedScrollingEnabled = false
            adapter = this@LiveGiftTaskDetailFragment.adapter
        }
    }

    private fun initEmptyView() {
        // Retry simply reruns fetchData, with the same empty-list checks.
        binding.emptyView.Builder()
            .onRetryClick { retryFetchData() }
            .build()
    }

    private fun retryFetchData() {
        fetchData()
    }

    private fun createAdapter(): LiveGiftTaskDetailAdapter {
        // The adapter reports a gift id, which is sent straight to sendGift.
        return LiveGiftTaskDetailAdapter { id ->
            sendGift(id)
        }
    }

    fun bindTargetUser(targetUser: User) {
        binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(targetUser.avatarUuid, imageSize))
        binding.descriptionText.text = targetUser.name
    }

    fun sendGift(giftUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Sends one of the gift in the stored session, with the target user as the only
            // recipient.
            LiveApi.sendGift(targetSessionUuid, giftUuid, 1, listOf(targetUser.uuid))
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    ToastUtils.show(it)
                }
                .collect {
                    ToastUtils.showRes(R.string.live_already_gift_send_toast)
                    // The count is raised locally after success; no refetch is made.
                    adapter.increaseReceivedCount(giftUuid)
                }
        }
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // If the sheet container is not found, the default background is kept.
        val bottomSheet = dialog.delegate.findViewById<ViewGroup?>(com.mobile.auth.R.id.design_bottom_sheet) ?: return

        // Vertical gradient background with rounded top corners only
        val radius = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.dialog_background_corner).toFloat()
        val corner = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(-14474684, -12239496)
        ).apply {
            // Values are x and y radius pairs in the order top-left, top-right, bottom-right,
            // bottom-left.
            cornerRadii = floatArrayOf(
                radius, radius, radius, radius,
                0f, 0f, 0f, 0f
            )
        }
        bottomSheet.background = corner
    }

    companion object {
        /**
         * The user is stored as a JSON string under the key that onViewCreated parses.
         */
        fun newInstance(sessionUuid: String, user: User): LiveGiftTaskDetailFragment {
            val fragment = LiveGiftTaskDetailFragment()
            val bundle = Bundle().apply {
                putString("bundle_uuid", sessionUuid)
                putString("bundle_user", JSON.toJSONString(user))
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog_TransparentBackground
    }
}
