/*
 * Bottom-sheet dialog that shows one user's gift wall as a four-column paged grid, under a header
 * with the avatar and a lit/total count. newInstance stores the User as JSON in the arguments, and
 * onViewCreated parses it back. If parsing gives null the sheet is dismissed; otherwise clicks,
 * the list and retry are wired up. Paging runs through pageData and pageController: onResume calls
 * tryLoad, loadPage fetches a page by cursor on IO, and PageCollector rebinds the header on a
 * reset and passes results to pageData.
 */
package com.velvoto.crucio.live.ui.gift

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveGiftWallBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.ui.gift.adapter.LiveGiftWallAdapter
import com.velvoto.crucio.live.ui.gift.dialog.LiveGiftWallTipsDialog
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import unnamed.DimenUtils
import app.util2.DialogUtils
import screen.ScreenUtils
import unnamed.viewBindings as bindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import image.ImageUrls
import li.etc.paging.common.PagingConfig
import li.etc.paging.pageloader3.PageLoadCallback
import sb.GiftWallItem
import com.velvoto.crucio.recycler.paging.PageLoader3 as LoaderState
import unnamed.User

/**
 * 直播间礼物墙
 */
class LiveGiftWallDialogFragment : BaseBottomSheetDialogFragment(R.layout.dialog_live_gift_wall),
    PageLoadCallback {

    private val binding: DialogLiveGiftWallBinding by bindings(DialogLiveGiftWallBinding::bind)
    /**
     * Assigned in onViewCreated from the arguments and read by loadPage; reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var user: User

    //dp 50
    private val avatarSize: Int = DimenUtils.dpToPx(50)

    /**
     * Paging state shared with PageCollector, which checks resetPending and passes results to
     * handleLoadSuccess; it also drives the empty view and builds the list's concat adapter.
     */
    val pageData = LoaderState<GiftWallItem>()
    /**
     * The lambda runs loadFirstPage; onResume calls tryLoad, both the success collector and the
     * error handler call markLoaded, and onDestroyView calls reset.
     */
    val pageController = PagingConfig(
        { loadFirstPage() }
    )

    private fun loadFirstPage() {
        pageData.onDataLoaded(this, null, null, false)
    }

    private fun setupRetry() {
        // The empty view is bound to pageData so its reconnect button calls requestReload(true);
        // loadPage's onCompletion later calls finishReload.
        binding.emptyView.Builder().setReconnectClickListener {
            pageData.requestReload(true)
        }.bind(pageData)
    }

    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = binding.giftList

        val itemAnimator = recyclerView.itemAnimator

        // Turning off change animations lets updated items redraw without the default cross-fade.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 4)
        // The gift adapter is wrapped by pageData's concat adapter, and this first access is what
        // creates it.
        recyclerView.adapter = pageData.createConcatAdapter(adapter)

        // Grid cell spacing of 14dp and 9dp, converted to pixels.
        val gridSpace2ItemDecoration = GridSpace2ItemDecoration.Builder()
            .space(DimenUtils.dpToPx(14), DimenUtils.dpToPx(9))
            .build()

        recyclerView.addItemDecoration(gridSpace2ItemDecoration)
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { view -> onTipsClick(view) }
        binding.helpButton.setOnClickListener { view -> onCloseClick(view) }
    }

    private fun onTipsClick(view: View?) {
        // The tips dialog is shown through parentFragmentManager rather than this fragment's child
        // manager.
        DialogUtils.showDialog(LiveGiftWallTipsDialog(), LiveGiftWallTipsDialog::class.java, parentFragmentManager, false)
    }

    private fun onCloseClick(view: View?) {
        // Allowing state loss lets the dismissal go ahead even after the fragment's state has been
        // saved.
        dismissAllowingStateLoss()
    }

    /**
     * Lazy without synchronisation; setupRecyclerView is the only place that reads it.
     */
    private val adapter: LiveGiftWallAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    private fun createAdapter(): LiveGiftWallAdapter {
        return LiveGiftWallAdapter()
    }

    /**
     * onViewCreated calls this with the default counts, so the header shows 0/0 until
     * PageCollector rebinds it with a page's counts. Example title: the display name in the
     * primary colour at 13dp, then the lit label and a count such as 3/20 at 12dp, with single
     * spaces between them.
     */
    fun bindUserInfo(user: User, receivedGiftCount: Int = 0, totalGiftCount: Int = 0) {
        binding.coverImage.setImageURI(
            ImageUrls.buildImageUrl(user.avatarUuid, avatarSize)
        )

        binding.titleText.text = buildSpannedString {
            inSpans(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.primary
                    )
                ),
                AbsoluteSizeSpan(13, true)
            ) {
                append(user.displayName())
            }
            append(" ")
            inSpans(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_white_others
                    )
                ),
                AbsoluteSizeSpan(12, true)
            ) {
                append("已点亮")
            }
            append(" ")
            inSpans(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.primary
                    )
                ),
                AbsoluteSizeSpan(12, true)
            ) {
                append("${receivedGiftCount}/${totalGiftCount}")
            }
        }
    }

    /**
     * Runs in the view lifecycle scope, so the request is cancelled with the view. onCompletion
     * sits above catchApiError, so finishReload runs after both success and failure. On an error
     * the controller is marked loaded before the error goes to onLoadError.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.fetchGiftWallPage(user.uuid, cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion { pageData.finishReload() }
                .catchApiError { e ->
                    pageController.markLoaded()
                    pageData.onLoadError(e)
                }
                .collect(PageCollector(this@LiveGiftWallDialogFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the controller together with the view, whose lifecycle scope loadPage uses.
        pageController.reset()
    }

    override fun onResume() {
        super.onResume()
        // Every resume calls tryLoad on the controller, not only the first one.
        pageController.tryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The User comes back from the same bundle_json key that newInstance writes.
        val json = requireArguments().getString("bundle_json")
        val user = JSON.parseObject(json, User::class.java)
        // A null user dismisses the sheet and returns before any listener, list or header setup
        // runs.
        if (user == null) {
            dismissAllowingStateLoss()
            return
        } else {
            this.user = user
        }

        setupClickListeners()
        setupRecyclerView()
        setupRetry()

        bindUserInfo(user)
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // Replaces the sheet container's background with a top-to-bottom three-colour gradient;
        // the safe call skips this if the container is not found.
        dialog.delegate.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            val f =
                ScreenUtils.getDimensionPixelSize(App.context, R.dimen.dialog_corner_radius).toFloat()
            // Corner radii come in x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two top corners are rounded.
            val radius = floatArrayOf(f, f, f, f, 0f, 0f, 0f, 0f)
            val params = intArrayOf(-0xc6ded0, -0xd5d5b8, -0xe6debc)
            background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, params).apply {
                cornerRadii = radius
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Crucio_BottomSheetDialogFragment_FullHeight
    }

    companion object {

        fun newInstance(user: User): LiveGiftWallDialogFragment {
            val dialog = LiveGiftWallDialogFragment()

            val bundle = Bundle().apply {
                // The User is passed as a fastjson string, which onViewCreated parses back into a
                // User.
                putString("bundle_json", JSON.toJSONString(user))
            }
            dialog.arguments = bundle

            return dialog
        }
    }
}
