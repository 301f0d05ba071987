/*
 * Shows a collection's fan leaderboard screen: a toolbar, a header and a bottom bar around a
 * three-tab pager of leaderboard pages. The arguments carry the collection uuid and, optionally,
 * the collection as JSON. onViewCreated decodes that JSON and binds it right away, and later
 * collections from the activity-scoped view model are bound again through the collector.
 * bindCollection turns the cover's dominant colour into the header, toolbar, bottom bar and root
 * colours. The nested factory classes give the components callbacks back into this fragment, such
 * as finishing the activity, rebinding, reading the uuid and opening a profile.
 */
package com.velvoto.crucio.feature.pick.collection

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPickCollectionDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionBottomComponent
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionHeaderBinder
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionToolbarComponent
import com.velvoto.crucio.feature.pick.collection.viewmodel.PickCollectionViewModel
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.theme.R as ThemeR
import app.lifecycle.collectWithLifecycle
import unnamed.CollectionBean
import unnamed.ComponentCreator
import unnamed.ComponentPairCreator
import unnamed.DimensionUtils
import unnamed.FragmentLauncher
import unnamed.HeaderListenerProvider
import unnamed.JsonHolder
import unnamed.PickCollectionCollector
import unnamed.PickCollectionLambda0
import unnamed.User
import unnamed.darkStyle
import unnamed.setInsetsListener
import androidx.core.view.WindowInsetsCompat
import unnamed.viewBindings

class PickCollectionDetailFragment : BaseFragment(R.layout.fragment_pick_collection_detail) {
    val binding by viewBindings(FragmentPickCollectionDetailBinding::bind)

    /**
     * Assigned in onViewCreated and read by the pager's getItem and ComponentFactory.pageFactory;
     * reading it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var collectionUuid: String
    /**
     * Stays null when start was given no collection; ComponentPairFactory.bottomFactory hands out
     * whatever this holds at call time.
     */
    var collection: CollectionBean? = null

    /**
     * Scoped to the host activity, so its flows outlive this fragment's view.
     */
    private val viewModel: PickCollectionViewModel by activityViewModels()

    val screenWidth = DimensionUtils.getScreenWidth(App.getContext())

    /**
     * NONE skips lazy synchronization, so these components must be created and used from a single
     * thread.
     */
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) {
        PickCollectionToolbarComponent(ComponentPairFactory(this))
    }
    val headerBinder by lazy(LazyThreadSafetyMode.NONE) {
        PickCollectionHeaderBinder(PickCollectionHeaderListener(this))
    }
    private val bottomComponent by lazy(LazyThreadSafetyMode.NONE) {
        PickCollectionBottomComponent(ComponentFactory(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.dark(Color.TRANSPARENT))

        // Under edge-to-edge the bars draw behind the system bars, so the toolbar takes the status
        // bar height as top padding and the bottom bar takes the navigation bar height as bottom
        // padding.
        binding.root.setInsetsListener { insets ->
            binding.toolbarBinding.root.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            binding.bottomBinding.root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }
        // A missing argument becomes an empty uuid rather than a crash.
        collectionUuid = requireArguments().getString(BUNDLE_COLLECTION_UUID).orEmpty()
        val collectionString = requireArguments().getString(BUNDLE_COLLECTION).orEmpty()
        // decodeFromString throws on malformed JSON, and that exception propagates out of
        // onViewCreated.
        if (collectionString.isNotEmpty()) {
            collection = JsonHolder.json.decodeFromString(CollectionBean.serializer(), collectionString)
        }

        // The child fragment manager nests the leaderboard pages inside this fragment's lifecycle.
        binding.viewPager.adapter = CollectionPagerAdapter(childFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)

        toolbarComponent.bind(viewLifecycleOwner, binding.toolbarBinding)
        headerBinder.bind(viewLifecycleOwner, binding.headerBinding)
        bottomComponent.bind(viewLifecycleOwner, binding.bottomBinding)
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        binding.appbarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            headerBinder.onScrollListener(verticalOffset)
            toolbarComponent.onScrollListener(verticalOffset, 0F)
        }
        // Puts the bottom bar in its no-user state before the flow's first value arrives.
        bottomComponent.bindCurrentUser(null)

        viewModel.currentUserModelFlow.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            bottomComponent.bindCurrentUser(it)
        }

        // Each loaded page's collection becomes the page's collection and is bound (name, rank, tickets, colours).
        viewModel.collectionFlow.collectWithLifecycle(this, Lifecycle.State.CREATED, PickCollectionCollector(this))

        // Binds the collection from the arguments at once; a null value returns early inside
        // bindCollection.
        bindCollection(collection)
    }

    fun bindCollection(collection: CollectionBean?) {
        collection ?: return
        headerBinder.bind(collection)

        // The stored colour has no '#', so "1A2B3C" becomes "#1A2B3C"; an empty value or an
        // unparseable one (parseColor throws IllegalArgumentException) yields 0.
        val color = if (collection.coverDominantColor.isNullOrEmpty()) {
            0
        } else {
            try {
                val templateColorCode = "#${collection.coverDominantColor}"
                Color.parseColor(templateColorCode)
            } catch (exception: Exception) {
                exception.printStackTrace()
                0
            }
        }
        // 0 means "no colour", so a parsed fully transparent black also falls back to the theme
        // background.
        val defaultColor = color.takeIf { it != 0 } ?: ContextCompat.getColor(requireContext(), ThemeR.color.v5_dark_window_background)
        // Darken the cover color with translucent black for the header and the bottom bar
        val headerColor = ColorUtils.compositeColors(0x4D000000, defaultColor)
        // 0x80000000 is above Int.MAX_VALUE and needs toInt(); 0x80 alpha is about 50% black,
        // against 0x4D (about 30%) for the header, e.g. 0xFF1A2B3C becomes roughly 0xFF0D151E.
        val bottomColor = ColorUtils.compositeColors(0x80000000.toInt(), defaultColor)

        // The overlay fades from headerColor at 0x99 alpha (about 60%) at the top to opaque
        // headerColor at the bottom, drawn over the header's background image.
        binding.headerBinding.backgroundView.hierarchy.setOverlayImage(
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ColorUtils.setAlphaComponent(headerColor, 0x99), headerColor)
            )
        )
        toolbarComponent.setBackgroundColor(headerColor)
        bottomComponent.setBackgroundColor(bottomColor)
        binding.root.setBackgroundColor(headerColor)
    }

    /**
     * Only the visible page is moved to RESUMED; the neighbouring pages stop at STARTED.
     */
    private inner class CollectionPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Position indexes the types list, so 0 is weekly, 1 monthly and 2 total, which
            // matches getPageTitle and getCount.
            val type = PickCollectionPageLoader.types[position]
            return PickCollectionPageFragment.newInstance(collectionUuid, type, false)
        }

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            1 -> getString(R.string.pick_collection_monthly)
            2 -> getString(R.string.pick_collection_total)
            else -> getString(R.string.pick_collection_weekly)
        }

        override fun getCount(): Int = 3
    }

    companion object {
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_COLLECTION = "bundle_collection"

        /**
         * A null context makes this a no-op; the collection is serialized only when it is
         * non-null, so the screen otherwise starts with just the uuid.
         */
        fun start(context: Context?, collectionUuid: String, collection: CollectionBean?) {
            context ?: return

            val clazz = PickCollectionDetailFragment::class.java.name
            val themeArguments = BaseActivity.createNightThemeArgs()
            val arguments = Bundle().apply {
                putString(BUNDLE_COLLECTION_UUID, collectionUuid)
                collection?.let {
                    putString(BUNDLE_COLLECTION, JsonHolder.json.encodeToString(CollectionBean.serializer(), it))
                }
            }

            FragmentLauncher.launch(context, clazz, themeArguments, arguments)
        }
    }

    /** The bottom bar's user avatar tap (ClickHandler 2). */
    interface PickCollectionUserListener {
        fun onClick(user: User)
    }

    /**
     * Gives the bottom component its callbacks: rebinding a collection, reading the current uuid,
     * the action button and user taps.
     */
    class ComponentFactory(private val fragment: PickCollectionDetailFragment) : ComponentCreator, PickCollectionUserListener {
        val headerFactory: (CollectionBean?) -> Unit = { fragment.bindCollection(it) }
        val pageFactory: () -> String = { fragment.collectionUuid }
        /** The bottom bar's donate button (MultiClickListener 2): the collection's gift pay sheet, or login first. */
        val onActionClick: () -> Any = PickCollectionLambda0(fragment, 3)

        /** Opens the tapped user's profile. */
        override fun onClick(user: User) {
            // Opens the profile by the tapped user's uuid.
            ProfileUserFragment.start(fragment.requireContext(), user.uuid)
        }
    }

    class PickCollectionHeaderListener(
        val fragment: PickCollectionDetailFragment
    ) : HeaderListenerProvider

    /**
     * Gives the toolbar a back action that finishes the host activity, and gives the bottom bar
     * the fragment's collection field, read when invoked.
     */
    class ComponentPairFactory(fragment: PickCollectionDetailFragment) : ComponentPairCreator {
        val toolbarFactory: () -> Unit = { fragment.requireActivity().finish() }
        val bottomFactory: () -> CollectionBean? = { fragment.collection }
    }
}
