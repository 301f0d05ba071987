/*
 * Shows one tag's detail screen. It reads the tag name and an optional tab id from the arguments,
 * then loads the tag info with TagApi.info. From that info it builds a ViewPager of child
 * fragments, one per tab, and fills the app bar through TagDetailAppbarBinder. The new-moment
 * button appears only while the "square" tab is selected; tapping it asks the activity-scoped view
 * model to publish and then opens the editor. Follow-state changes from the sync view model are
 * pushed into the app bar's follow button for this tag.
 */
package com.velvoto.crucio.feature.tag.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.velvoto.crucio.R
import com.velvoto.crucio.api.TagApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.base.SyncObserverViewModel
import com.velvoto.crucio.base.viewmodel.global.TagFollowSyncViewModel
import com.velvoto.crucio.databinding.FragmentTagDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel
import com.velvoto.crucio.feature.tag.ai_character.AiCharacterTagPageFragment
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import com.velvoto.crucio.feature.tag.moment.AlneDexPublishGuideDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skycommons.view.ViewUtil2
import unnamed.ActivityNavigator
import unnamed.FragmentLauncher
import unnamed.MiscHelpers
import unnamed.MmkvStore
import unnamed.TagTab
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.StoryFeedTagInfoResponse
import unnamed.TagDetailContract
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import unnamed.autoLightStyle
import unnamed.collectDialogWhenStarted
import unnamed.createViewBinding
import unnamed.hasViewLifecycle
import unnamed.showIfAbsent
import unnamed.workFlow

class TagDetailFragment : BaseFragment(R.layout.fragment_tag_detail) {

    val binding: FragmentTagDetailBinding by createViewBinding(FragmentTagDetailBinding::bind)

    /**
     * Set at the start of onViewCreated, before anything else reads it; the page adapter, the
     * publish request and the sync callback all depend on it.
     */
    private lateinit var tagName: String
    /**
     * Empty when start was given a null or empty type, which means no tab is asked for by id.
     */
    private lateinit var tabId: String

    /**
     * Activity-scoped, so it outlives this fragment; only requestMomentPublish is used here.
     */
    val viewModel: MomentEditorViewModel by activityViewModels()

    /**
     * Fragment-scoped; its change map is keyed by tag name and read in the sync callback below.
     */
    private val syncViewModel: TagFollowSyncViewModel by viewModels()

    /** The status bar's height, from the root's window insets. */
    private var statusBarHeight = 0

    /**
     * NONE is enough because it is only touched from main-thread lifecycle and UI callbacks.
     */
    private val appBarBinder by lazy(LazyThreadSafetyMode.NONE) { TagDetailAppbarBinder(ViewModelFactoryHolder(this)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no arguments were passed, and an empty name is turned into
        // a throw, so both cases end in the same catch.
        try {
            tagName = requireArguments().getString("bundle_name").orEmpty()
            tabId = requireArguments().getString("bundle_type").orEmpty()

            if (tagName.isEmpty()) {
                throw NullPointerException("name null")
            }
        } catch (e: Throwable) {
            // Leaves before any view is wired, so no listeners or requests are started for a
            // nameless tag.
            requireActivity().finish()
            return
        }

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // The listener may run again on later inset changes, and each run overwrites
        // statusBarHeight.
        ViewUtils2.setInsetsListener(binding.root) {
            statusBarHeight = it.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }

        // Binds the app bar to the view lifecycle first; the tag data is attached later by
        // bind(response).
        appBarBinder.bind(viewLifecycleOwner, binding.appBar)

        binding.newMomentView.apply {
            // Starts collapsed and invisible, and only grows when the "square" tab is selected.
            scaleX = 0f
            scaleY = 0f
            visibility = View.INVISIBLE
            setOnClickListener { onClickNewMoment() }
        }

        binding.cancelView.setOnClickListener { requireActivity().finish() }

        // Runs in the view's lifecycle scope, so the request is cancelled when the view is
        // destroyed; the network work runs on IO and errors only show a toast.
        viewLifecycleOwner.lifecycleScope.launch {
            TagApi.info(tagName)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }.collect { response ->
                    val tabInfos = response.tabInfos
                    val adapter = TagPagerAdapter(childFragmentManager, tabInfos)
                    // Example: tabs [hot, square, new] with tabId "new" gives 2; tabId "x" gives
                    // -1, which becomes 1. With a single tab, -1 is passed on unchanged.
                    var initialPosition = -1
                    if (tabId.isNotEmpty()) {
                        initialPosition = tabInfos.indexOfFirst { tabId == it.id }
                    }
                    // 事件tab定位不到，使用默认tab
                    if (initialPosition == -1 && tabInfos.size >= 2) {
                        initialPosition = 1
                    }
                    ViewUtil2.setAdapterAtPosition(binding.viewPager, adapter, initialPosition)

                    binding.tabLayout.setViewPager(binding.viewPager)
                    // Added after the adapter is set, and gets the same tab list that the adapter
                    // uses.
                    binding.viewPager.addOnPageChangeListener(TagPageChangeListener(tabInfos))

                    appBarBinder.bind(response)
                }
        }

        // Entries for other tags are ignored; the hasViewLifecycle check skips updates that arrive
        // when there is no view to bind to.
        SyncObserverViewModel.collectChangeWithLifecycle(syncViewModel, this) { map ->
            if (hasViewLifecycle()) {
                appBarBinder.binding?.let { appBar ->
                    map[tagName]?.let { pair ->
                        appBar.appBarFollowButton.delegate.bind(pair.first, pair.second)
                    }
                }
            }
        }
    }

    /**
     * The first onPageScrolled call with a zero offset is handled as a selection of that page.
     * This brings the button into line with the opening tab. If the first offset is not zero, the
     * flag is simply cleared.
     */
    private inner class TagPageChangeListener(private val tabs: List<TagTab>) : ViewPager.SimpleOnPageChangeListener() {
        private var initialScroll = true

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (initialScroll) {
                initialScroll = false
                if (positionOffset == 0F) {
                    onPageSelected(position)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Guards against a position outside the tab list before reading the tab id.
            if (position < tabs.size) {
                val tabId = tabs[position].id
                // Any tab other than "square" shrinks the button over 200 ms. The square tab makes
                // it visible, grows it, and shows the guide dialog until the stored preference is
                // true.
                if ("square" != tabId) {
                    binding.newMomentView.animate().scaleX(0f).scaleY(0f).setListener(TagDetailFadeOutListener(this@TagDetailFragment)).setDuration(200).start()
                } else {
                    binding.newMomentView.isVisible = true
                    binding.newMomentView.animate().scaleX(1f).scaleY(1f).setListener(TagDetailFadeInListener(this@TagDetailFragment)).setDuration(200).start()

                    val momentPublishGuideCompleted = MmkvStore.getBooleanPref("moment_publish_guide_completed", false)
                    if (!momentPublishGuideCompleted) {
                        val dialog = AlneDexPublishGuideDialog()
                        // Keyed by the dialog class, so selecting the square tab again does not
                        // stack guide dialogs.
                        dialog.showIfAbsent(AlneDexPublishGuideDialog::class.java, parentFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the other
     * pages stay at most started.
     */
    private inner class TagPagerAdapter(manager: FragmentManager, private val tabs: List<TagTab>) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return tabs.size
        }

        /**
         * Example: "hot" and "new" are passed on as the feed type; an id such as "event" falls to
         * else, which gives a feed with an empty type but keeps the tab title.
         */
        override fun getItem(position: Int): Fragment {
            val tabType = tabs[position].id
            val name = tagName

            return when (tabType) {
                "square" -> {
                    AlneDexPage2Fragment().apply {
                        arguments = bundleOf("bundle_type" to 0, "bundle_tag" to name)
                    }
                }
                "ai_character" -> {
                    AiCharacterTagPageFragment().apply {
                        arguments = bundleOf("bundle_tag" to name)
                    }
                }
                "hot",
                "new" -> {
                    val tabTitle = tabs[position].title
                    TagStoryFeedFragment.newInstance(name, tabType, tabTitle)
                }
                else -> {
                    val tabTitle = tabs[position].title
                    TagStoryFeedFragment.newInstance(name, "", tabTitle)
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position].title
        }
    }

    private fun onClickNewMoment() {
        // On success, the returned item is stored under this tag's name before the editor is
        // opened with that same item.
        collectDialogWhenStarted(
            action = {
                workFlow { requestMomentPublish() }
            },
            success = {
                MiscHelpers.alneDexMap[tagName] = it.item
                ActivityNavigator.launchMomentEditor2(requireActivity(), it.item)
            }
        )
    }

    private suspend fun requestMomentPublish() = viewModel.requestMomentPublish(tagName)

    /**
     * The app bar's contract in DispatchingThunk 20's form (`TagDetailAppbarBinder(ViewModelFactoryHolder(fragment))`):
     * the header shows the tag info that TagDetailAppbarBinder.bind(response) stores here, and a tap on a similar tag
     * (TagDetailAppbarInvoker 1) opens that tag's page through [wrapper].
     */
    class ViewModelFactoryHolder(val fragment: TagDetailFragment) : TagDetailContract {
        // Opens another tag page with a null type, so that page uses its default tab selection.
        @JvmField val wrapper: (String) -> Unit = { name -> start(fragment.requireContext(), name, null) }

        // Renamed because the property's default getter would clash with the getTagInfo override
        // on the JVM; the Compose state makes readers recompose when bind stores a response.
        @get:JvmName("tagInfoState")
        var tagInfo by mutableStateOf<StoryFeedTagInfoResponse?>(null)

        override fun getTagInfo(): StoryFeedTagInfoResponse? = tagInfo

        override fun setAppbarColors(verticalOffset: Int, totalScrollRange: Int) {
        }
    }

    companion object {
        /**
         * Example: start(ctx, "cats", null) puts only bundle_name in the bundle, so onViewCreated
         * sees an empty tabId.
         */
        fun start(context: Context, name: String, type: String?) {
            FragmentLauncher.startFragment(
                context,
                TagDetailFragment::class.java.name,
                BaseActivity.createGreyThemeArgs(),
                Bundle().apply {
                    putString("bundle_name", name)
                    if (!type.isNullOrEmpty()) {
                        putString("bundle_type", type)
                    }
                }
            )
        }
    }
}
