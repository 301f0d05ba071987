/*
 * Shows a red packet screen: a header with the packet and the reader's own grab above a paged list
 * of grab records. Arguments from launch become a RedPacketPageRepository in onCreate, which must
 * run before the view is set up or loadPage reads it. Each loadPage call collects one page flow.
 * On a reset page it first rebinds the header from repository fields that the page collector
 * filled, then hands the page to pageLoader. RedPacketHeaderProvider returns the header's share
 * tap to this fragment to open the story share screen.
 */
package com.velvoto.crucio.feature.story.redpacket

import android.content.Intent
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity
import com.velvoto.crucio.feature.story.share.image.model.StoryShareConfig
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentRedPacketBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.story.redpacket.adapter.RedPacketAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.AppBarAlphaListener
import unnamed.CoWriterPageLoader
import unnamed.FragmentLauncher
import unnamed.InsetsPaddingApplier
import unnamed.RedPacketHeaderCallback
import unnamed.SwitchClickListener
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.dpToPx
import unnamed.setInsetsListener
import unnamed.PageStatusCodeMapper

class RedPacketPageFragment : BaseFragment(R.layout.fragment_red_packet), CoWriterPageLoader {
    val binding: FragmentRedPacketBinding by createViewBinding(FragmentRedPacketBinding::bind)
    /**
     * Built in onCreate; onViewCreated, loadPage and the share provider all read it afterwards.
     */
    private lateinit var repository: RedPacketPageRepository
    private val adapter: RedPacketAdapter by lazy(LazyThreadSafetyMode.NONE) { RedPacketAdapter() }
    private val pageLoader = PageStatusCodeMapper()

    /**
     * NONE is enough because the header is created and used only from main-thread view callbacks.
     */
    private val headerComponent: RedPacketHeaderComponent by lazy(LazyThreadSafetyMode.NONE) {
        RedPacketHeaderComponent(RedPacketHeaderProvider(this))
    }

    companion object {
        /**
         * These bundle keys match the ones RedPacketPageRepository reads back; a missing string
         * there becomes "" except the cover id.
         */
        fun launch(context: Context, storyUuid: String, coverUuid: String, dialogUuid: String, name: String) {
            val options = Bundle().apply {
                putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            }

            FragmentLauncher.startFragment(
                context,
                RedPacketPageFragment::class.java.name,
                options,
                bundleOf(
                    "bundle_dialog_uuid" to dialogUuid,
                    "bundle_story_uuid" to storyUuid,
                    "bundle_cover_uuid" to coverUuid,
                    "bundle_name" to name,
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = RedPacketPageRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = requireActivity()
        // Transparent bars with dark icons on the status bar, so the header draws behind it.
        window.enableEdgeToEdge(SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT), SystemBarStyle.autoLightStyle())
        binding.root.setInsetsListener(InsetsPaddingApplier(this, 20))

        binding.toolbar.setNavigationOnClickListener(SwitchClickListener(this, 0))
        binding.toolbarTitleView.text = repository.name

        // Binding must come first, because onShareClick reaches binding.root through the
        // component.
        headerComponent.bind(viewLifecycleOwner, binding.headerBinding)
        binding.headerBinding.shareButton.setOnClickListener { headerComponent.onShareClick() }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            // The list adapter goes inside pageLoader's concat adapter, so the loader's own rows
            // can sit beside the records.
            adapter = pageLoader.createConcatAdapter(this@RedPacketPageFragment.adapter, null)
        }

        val startOffset = dpToPx(170)
        // Passes a 170 to 206 dp offset range, 36 dp wide, for the app bar alpha listener.
        val endOffset = dpToPx(206)
        binding.appBarLayout.addOnOffsetChangedListener(AppBarAlphaListener(startOffset, endOffset, this))

        // Hands this fragment to pageLoader with no data yet; fetches return through loadPage.
        pageLoader.onDataLoaded(this, null, null, false)
    }

    override fun loadPage(cursor: String?) {
        // The job belongs to the view lifecycle, so a destroyed view cancels the collect before it
        // can touch the bindings.
        viewLifecycleOwner.lifecycleScope.launch {
            val flowData = repository
                .getPageData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion sits before the catch, so finishReload runs on success, on an
                    // API error and on cancel alike.
                    pageLoader.finishReload()
                }
                .catchApiErrorWith {
                    pageLoader.onLoadError(it)
                }

            flowData.collect {
                // Only a first or refreshed page rebinds the header; later pages only append
                // records.
                if (pageLoader.resetPending.get()) {
                    // redPacket is lateinit and is set by the collector before the page is
                    // emitted, so it is ready here.
                    headerComponent.bindData(repository.redPacket, repository.grabDataComposite)
                }
                pageLoader.handleLoadSuccess(it)
            }
        }
    }

    /**
     * Nested rather than inner, it still reaches the fragment's private repository through the
     * passed fragment.
     */
    class RedPacketHeaderProvider(private val fragment: RedPacketPageFragment) : RedPacketHeaderCallback {
        /**
         * The header's share button (MultiClickListener's last case): the story's share screen with
         * the red-packet share source, as the red packet screen's own share does.
         */
        fun onShareClick() {
            // Falls back to "" when the launch bundle had no story id.
            val storyUuid = fragment.repository.storyUuid
            val config = StoryShareConfig("story_detail_red_packet", "story", storyUuid, false)
            val intent = Intent(fragment.requireContext(), StoryShareActivity::class.java)
                .putExtra("bundle_story_uuid", storyUuid)
                .putExtra("bundle_extra_data", config)
            fragment.startActivity(intent)
        }
    }
}
