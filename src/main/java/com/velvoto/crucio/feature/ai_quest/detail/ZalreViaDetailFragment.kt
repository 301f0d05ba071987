/*
 * Builds a quest detail screen from separate UI components, each bound to one part of the
 * fragment's view binding with the view lifecycle owner. The view model belongs to the hosting
 * activity, so it is shared with other fragments there. Taps and flow updates go to small helper
 * objects that are given either the fragment or a component. The chapter list is a RecyclerView
 * whose row taps pass the chosen story to the view model.
 */
package com.velvoto.crucio.feature.ai_quest.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentZalreViaDetailBinding
import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel
import com.velvoto.crucio.feature.ai_quest.detail.adapter.ZalreViaChapterAdapter
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailBottomBarComponent
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailChapterStateComponent
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailHeaderComponent
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailIntroComponent
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailToolbarComponent
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import app.lifecycle.collectWithLifecycle
import app.lifecycle.collectWithViewLifecycle
import unnamed.ZalreViaChapterCollector
import unnamed.ZalreViaDetailBottomBarEmitter
import unnamed.ZalreViaLoadingCollector
import unnamed.ZalreViaDetailClickListener
import unnamed.ItemClickCallback
import unnamed.DetailBottomBarCallback
import unnamed.DetailToolbarCallback
import unnamed.DimenUtils
import unnamed.TaggedClickListener2
import unnamed.InsetsPaddingHandler
import unnamed.ParentHolder
import unnamed.RoundedOutlineProvider
import unnamed.ToolbarOffsetListener
import unnamed.setInsetsListener
import app.util2.viewBinding

class ZalreViaDetailFragment : BaseFragment(R.layout.fragment_ai_quest_detail) {

    /**
     * Gives the bottom bar component a way back to this fragment through the enclosing instance.
     */
    inner class BottomBarCallback : DetailBottomBarCallback {
        // The fragment this callback belongs to, for the Java click listeners.
        val fragment: ZalreViaDetailFragment get() = this@ZalreViaDetailFragment
    }
    /**
     * Has no members of its own; it only hands the header component an object tied to this
     * fragment.
     */
    inner class ParentHolderImpl : ParentHolder
    inner class ToolbarCallback : DetailToolbarCallback {
        // The fragment this callback belongs to, for the Java click listeners.
        val fragment: ZalreViaDetailFragment get() = this@ZalreViaDetailFragment
    }

    /**
     * Scoped to the activity, so the model outlives this fragment's view and any fragment in the
     * same activity asking for this type gets the same instance.
     */
    val viewModel by activityViewModels<ZalreViaViewModel>()
    val binding by viewBinding(FragmentZalreViaDetailBinding::bind)

    /**
     * Components are fragment properties built on first access with no locking, so they are
     * reached only from the main thread. They can outlive one view, which is why each bind call
     * passes the current viewLifecycleOwner.
     */
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailToolbarComponent(ToolbarCallback()) }
    val headerComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailHeaderComponent(ParentHolderImpl()) }
    val bottomBarComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailBottomBarComponent(BottomBarCallback()) }
    val introComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailIntroComponent() }
    val chapterStateComponent by lazy(LazyThreadSafetyMode.NONE) { ZalreViaDetailChapterStateComponent() }
    /**
     * One adapter serves the whole fragment and is attached again to each new RecyclerView in
     * onViewCreated.
     */
    val chapterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // A tapped chapter switches the quest to that story (the AI IF detail twin opens the story
        // the same way).
        ZalreViaChapterAdapter().apply {
            // requireContext throws if the fragment is no longer attached when the tap is
            // delivered.
            itemClickCallback = ItemClickCallback { story -> viewModel.storyChange(requireContext(), story) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rootLayout.setInsetsListener(InsetsPaddingHandler(this, 13))

        val toolbarBinding = binding.toolbarLayout
        toolbarComponent.bind(
            viewLifecycleOwner,
            toolbarBinding
        )
        toolbarBinding.titleView.alpha = 0f
        // Each tap listener gets the object it acts on plus an int argument; the values are used
        // as they stand.
        toolbarBinding.backView.setOnClickListener(TaggedClickListener2(toolbarComponent, 13))

        val headerBinding = binding.headerLayout
        headerComponent.bind(
            viewLifecycleOwner,
            headerBinding
        )
        headerBinding.titleLayout.setOnClickListener(TaggedClickListener2(headerBinding, 12))
        // The cover is clipped to the outline from the provider, and the elevation casts its
        // shadow along that same outline. The faded colour fills the background layer of the image
        // hierarchy while no image is shown.
        headerBinding.coverView.also {
            it.clipToOutline = true
            it.hierarchy.setBackgroundImage(
                ColorDrawable(ContextCompat.getColor(it.context, ThemeR.color.fade_black_10_daynight))
            )
            it.outlineProvider = RoundedOutlineProvider(it, headerComponent)
            it.elevation = DimenUtils.dpToPxFloat(10f)
        }

        introComponent.bind(
            viewLifecycleOwner,
            binding.introductionLayout
        )

        chapterStateComponent.bind(
            viewLifecycleOwner,
            binding.chapterStateLayout
        )

        val bottomBarBinding = binding.bottomBar
        bottomBarComponent.bind(
            viewLifecycleOwner,
            bottomBarBinding
        )
        // Both buttons use the same listener type on the same component and differ only by the 0
        // or 1 argument.
        bottomBarBinding.primaryButton.setOnClickListener(ZalreViaDetailClickListener(bottomBarComponent, 0))
        bottomBarBinding.secondaryButton.setOnClickListener(ZalreViaDetailClickListener(bottomBarComponent, 1))

        binding.appBarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 3))

        binding.chapterRecyclerView.also {
            it.adapter = chapterAdapter
            it.layoutManager = LinearLayoutManagerFixed(it.context)

            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // The loading and refreshing flows are collected with an explicit CREATED state on the
        // view lifecycle owner.
        viewModel.loadingFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, ZalreViaLoadingCollector(this))

        viewModel.refreshingFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, ZalreViaChapterCollector(this))

        // This flow uses the view-lifecycle helper, which takes the fragment itself rather than an
        // owner and a state.
        viewModel.collectedFlow.collectWithViewLifecycle(this, ZalreViaDetailBottomBarEmitter(this))
    }
}
