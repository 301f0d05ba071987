/*
 * Shows a paged grid of AI images and lets the user pick one, returning it to the calling
 * activity. loadPage feeds AiApi.getImages results into pageHelper, which drives the empty view
 * and the concat adapter of gallery rows plus a trailing load-state row. The lazy-data and refresh
 * helpers both start from the first page. Tapping a thumbnail makes ThumbnailBinder fetch the full
 * image through imageLoader. PickCallback then sets RESULT_OK with the image Uri and finishes the
 * activity. Window-metrics updates switch the grid between 3 and 4 columns.
 */
package com.velvoto.crucio.feature.ai_gallery.picker

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentAiImagePickerBinding
import com.velvoto.crucio.feature.ai_gallery.gallery.adapter.AiGalleryAdapter
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.adapter.CommonLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.lookup.GridSpanSizeLookup
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.lifecycle.collectWithLifecycle
import unnamed.AiImageComposite
import unnamed.CoWriterPageLoader
import unnamed.DataCallback
import unnamed.DecodedImageResult
import unnamed.DimenUtils
import unnamed.ImageFetcher
import li.etc.paging.common.LazyDataHelper
import unnamed.PageStatusCodeMapper
import unnamed.ResourceUriHelper
import unnamed.StateListener
import unnamed.ToastUtils
import unnamed.darkStyle
import unnamed.setInsetsListener
import app.util2.viewBinding

class AiImagePickerFragment :
    BaseRefreshFragment(R.layout.fragment_ai_image_picker),
    CoWriterPageLoader {
    val binding by viewBinding(FragmentAiImagePickerBinding::bind)
    private val viewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * Shared paging state: loadPage reports into it, the empty-view binder follows it, and it
     * builds the concat adapter.
     */
    private val pageHelper = PageStatusCodeMapper()
    private val galleryAdapter by lazy {
        // The thumbnail tap (StateListener.onStart) fetches the picked image.
        AiGalleryAdapter().apply { listener = ThumbnailBinder() }
    }
    private val loadStateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CommonLoadStateAdapter()
    }
    /**
     * Read through lambdas by each GridSpanSizeLookup, so they see the current column count; the
     * metrics collector sets it to 3 or 4.
     */
    private var spanCount = 3
    private val imageLoader by lazy(LazyThreadSafetyMode.NONE) {
        ImageFetcher()
    }

    /**
     * First load and pull-to-refresh both use a null cursor, which requests the first page.
     */
    override fun createLazyDataHelper(): LazyDataHelper {
        return LazyDataHelper({ loadPage(null) })
    }

    override fun createRefreshHelper(): RefreshHelper {
        return RefreshHelper(binding.refreshLayout).apply {
            refreshListener = { loadPage(null) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseRefreshFragment>.onViewCreated(view, savedInstanceState)

        // Drawing behind the system bars is why the insets listener below pads the toolbar top and
        // the list bottom.
        requireActivity().enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.dark(Color.TRANSPARENT))

        binding.rootLayout.setInsetsListener { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = insets.top)
            binding.recyclerView.updatePadding(bottom = insets.bottom)
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // StateBinder comes from the empty view's own type; binding it to pageHelper lets page
        // status drive what the empty view shows.
        binding.emptyView.also { view ->
            val binder = view.StateBinder()
            view.loadPage(
                R.drawable.ic_empty5_ugc,
                "没有已生成的图片\n\nAI生成图片耗时较长，可以提前在“我的”-“AI图库”中去生成哦！"
            )
            // The reconnect button retries from the first page, not from the failed cursor.
            view.setReconnectClickListener {
                loadPage(null)
            }
            binder.bind(pageHelper)
        }

        // Gallery items come first, so any position at or past galleryAdapter.itemCount is the
        // load-state row. With 12 images, position 12 is that row.
        val concatAdapter = pageHelper.createConcatAdapter(galleryAdapter, loadStateAdapter)
        binding.recyclerView.also { view ->
            (view.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            val lm = GridLayoutManagerFixed(requireContext(), spanCount)
            // Gallery rows take one span each; the load-state row after them takes the whole row.
            lm.spanSizeLookup = GridSpanSizeLookup({ spanCount }, { position -> if (position >= galleryAdapter.itemCount) concatAdapter.getItemViewType(position) else null })
            view.layoutManager = lm
            view.adapter = concatAdapter
        }

        viewModel.windowMetricsFlow.filterNotNull().collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            // Example: a window narrower than dpToPx(540) pixels gets 3 columns; one at or above
            // that width gets 4.
            val newSpans = if (it.bounds.width() < DimenUtils.dpToPx(540)) 3 else 4
            // The grid is relaid out only when the column count actually changes.
            if (spanCount != newSpans) {
                spanCount = newSpans
                val lm = (binding.recyclerView.layoutManager as? GridLayoutManagerFixed)

                if (lm != null) {
                    lm.spanCount = newSpans
                    // Assigns a fresh lookup along with the new count, then requests a layout so
                    // the rows are measured again.
                    lm.spanSizeLookup = GridSpanSizeLookup({ spanCount }, { position -> if (position >= galleryAdapter.itemCount) concatAdapter.getItemViewType(position) else null })
                    binding.recyclerView.requestLayout()
                }
            }
        }
    }

    override fun loadPage(cursor: String?) {
        // Runs in the view's lifecycle scope, so an in-flight load is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Sends the cursor and the literal "succeed" to AiApi.getImages; the request itself
            // runs on the IO dispatcher.
            val flow = AiApi.getImages(cursor, "succeed")
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion runs whether the flow succeeds, fails or is cancelled, so the
                    // reload and refresh indicators are always stopped.
                    pageHelper.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiErrorWith {
                    // cancelDeferred is called on both the error path and the success path.
                    lazyDataHelper.cancelDeferred()
                    pageHelper.onLoadError(it)
                }

            flow.collect {
                lazyDataHelper.cancelDeferred()
                pageHelper.handleLoadSuccess(it)
            }
        }
    }

    /**
     * A new instance is created for each fetch. It shows a loading dialog on start and dismisses
     * it on every outcome before acting.
     */
    inner class PickCallback : DataCallback {
        override fun onStart() {
            LoadingDialogFragment.create().showDialog(parentFragmentManager)
        }

        override fun onProgress(current: Int) {

        }

        override fun onSuccess(uri: Uri, tu: DecodedImageResult) {
            LoadingDialogFragment.dismiss(parentFragmentManager)
            // If the fetched Uri does not resolve, a toast is shown and the picker stays open, so
            // the user can pick again.
            if (!ResourceUriHelper.exists(uri)) {
                ToastUtils.showToast("图片加载失败")
                return
            }
            val result = Intent().apply {
                data = uri
            }
            // The caller reads the picked image from the result Intent's data.
            requireActivity().setResult(Activity.RESULT_OK, result)
            requireActivity().finish()
        }

        override fun onFailure(throwable: Throwable) {
            LoadingDialogFragment.dismiss(parentFragmentManager)
            ToastUtils.showToast("图片加载失败")
        }
    }

    inner class ThumbnailBinder : StateListener {
        override fun onStart(to: AiImageComposite) {
            // A missing image or missing width gives 0, which picks the fallback. Example: width 0
            // gives dpToPx(480), while width 1024 stays 1024.
            val width = to.image?.width ?: 0
            // fall back to a default width when the image has none
            val targetWidth = if (width > 0) {
                width
            } else {
                DimenUtils.dpToPx(480)
            }
            // If no request can be built, the tap does nothing and no loading dialog appears.
            val request = ImageRequest.fromUri(ApiUrl.Image.buildUrlOn(to.image?.uuid, targetWidth)) ?: return
            imageLoader.fetchImage(requireContext(), request, PickCallback())
        }

        override fun onStop(to: AiImageComposite) {

        }
    }

    companion object
}
