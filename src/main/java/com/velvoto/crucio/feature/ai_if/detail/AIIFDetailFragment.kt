/*
 * Builds a detail screen from separate view components, each bound to its own sub-binding of the
 * fragment's layout, and then feeds them from view-model flows. The components and the chapter
 * adapter are lazy and are created on first read inside onViewCreated. There each one is cast to
 * its type, bound to the view lifecycle owner and given its click listeners and RecyclerView
 * setup. Only after all bindings and adapters are in place are the four flow collectors
 * registered. Both view models are scoped to the host activity, so every fragment of that activity
 * sees the same instances.
 */
package com.velvoto.crucio.feature.ai_if.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiifDetailBinding
import com.velvoto.crucio.feature.ai_if.detail.adapter.AIIFChapterAdapter
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailAdaptationComponent
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailBottomBarComponent
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailChapterStateComponent
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailHeaderComponent
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailIntroComponent
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailToolbarComponent
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.LifecycleFlows
import unnamed.AIIFDetailComponentFactory
import unnamed.AdaptationComponentCallback
import unnamed.AdaptationInsetsCollector
import unnamed.AdaptationSelectionListener
import unnamed.BottomBarClickListener
import unnamed.BottomBarComponentCallback
import unnamed.LazySerializerFactory
import unnamed.DimenUtils
import unnamed.AIIFDetailStateCollector
import unnamed.FollowingsMappingCollector
import unnamed.HeaderComponentCallback
import unnamed.IntroComponentCallback
import unnamed.NavigationClickListener
import unnamed.RoundedImageOutlineProvider
import com.velvoto.crucio.feature.ai_if.detail.ScrollListener
import unnamed.ToolbarComponentCallback
import unnamed.ToolbarOffsetListener
import unnamed.ViewBindingDelegates
import li.etc.skycommons.view.ViewInsetsUtils
import unnamed.WindowInsetsDispatcher

class AIIFDetailFragment : BaseFragment(R.layout.fragment_aiif_detail) {

    val binding by ViewBindingDelegates.viewBinding(this, FragmentAiifDetailBinding::bind)
    /**
     * activityViewModels returns the activity-scoped instance, so this state outlives a recreated
     * view and is shared with the activity's other fragments.
     */
    val viewModel by activityViewModels<AIIFViewModel>()
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()

    // Created by the shared factory, selected by index; cast to their types where used.
    @JvmField
    val toolbarComponent = lazy(LazyThreadSafetyMode.NONE, AIIFDetailComponentFactory(this, 0))
    /**
     * LazyThreadSafetyMode.NONE skips locking, so these values must only be read from the main
     * thread, as onViewCreated does.
     */
    @JvmField
    val headerComponent = lazy(LazyThreadSafetyMode.NONE, AIIFDetailComponentFactory(this, 1))
    @JvmField
    val bottomBarComponent = lazy(LazyThreadSafetyMode.NONE, AIIFDetailComponentFactory(this, 2))
    @JvmField
    val introComponent = lazy(LazyThreadSafetyMode.NONE, AIIFDetailComponentFactory(this, 3))
    @JvmField
    val adaptationComponent = lazy(LazyThreadSafetyMode.NONE, AIIFDetailComponentFactory(this, 4))
    /**
     * Unlike the other components this one comes from LazySerializerFactory, not
     * AIIFDetailComponentFactory, so it gets no reference to this fragment.
     */
    @JvmField
    val chapterStateComponent = lazy(LazyThreadSafetyMode.NONE, LazySerializerFactory(2))
    /**
     * Read at the chapter list setup below and cast there to AIIFChapterAdapter.
     */
    @JvmField
    val chapterAdapter = lazy(LazyThreadSafetyMode.NONE, AIIFDetailComponentFactory(this, 5))

    /**
     * The order matters: components are bound and adapters attached before any collector starts,
     * so the first flow values arrive at views that are already wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Window insets for the root view are handed to a dispatcher holding this fragment.
        ViewInsetsUtils.setInsetsListener(binding.rootView, WindowInsetsDispatcher(this, 1))

        val toolbar = toolbarComponent.value as AIIFDetailToolbarComponent
        toolbar.bind(viewLifecycleOwner, binding.toolbarBinding)
        // The toolbar title starts fully transparent; nothing else in this method raises its
        // alpha.
        binding.toolbarBinding.toolbarTitle.alpha = 0F
        binding.toolbarBinding.closeView.setOnClickListener(NavigationClickListener(toolbar, 2))

        val header = headerComponent.value as AIIFDetailHeaderComponent
        header.bind(viewLifecycleOwner, binding.headerBinding)
        binding.headerBinding.avatarListView.setOnClickListener(NavigationClickListener(binding.headerBinding, 1))
        // clipToOutline must be true for the rounded outline from RoundedImageOutlineProvider to
        // clip the cover.
        binding.headerBinding.coverView.apply {
            clipToOutline = true
            // A theme fade color is laid over the cover image as an overlay.
            hierarchy.setOverlayImage(0, ColorDrawable(ContextCompat.getColor(context, com.velvoto.theme.R.color.fade_black_10_daynight)))
            outlineProvider = RoundedImageOutlineProvider(this, header)
            // DimenUtils.dpf converts 10dp to a float pixel value for the shadow.
            elevation = DimenUtils.dpf(10F)
        }

        val intro = introComponent.value as AIIFDetailIntroComponent
        intro.bind(viewLifecycleOwner, binding.introductionBinding)
        binding.introductionBinding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // With nested scrolling off, this horizontal list does not pass its scroll on to
            // parents such as the app bar.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = intro.tagAdapter
        }

        val adaptation = adaptationComponent.value as AIIFDetailAdaptationComponent
        adaptation.bind(viewLifecycleOwner, binding.adaptationsBinding)
        binding.adaptationsBinding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = adaptation.adapter
            isNestedScrollingEnabled = false
            // snapLastItem lets the last card snap too. Capping maxFlingDistance at
            // adapter.cardWidth limits how far one fling can travel.
            gravitySnapHelper.snapLastItem = true
            gravitySnapHelper.maxFlingDistance = adaptation.adapter.cardWidth
            initLoop()
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Selection changes in the adaptations carousel go to a listener holding the component
            // and its binding.
            callback = AdaptationSelectionListener(adaptation, binding.adaptationsBinding)
        }

        (chapterStateComponent.value as AIIFDetailChapterStateComponent).bind(viewLifecycleOwner, binding.chapterStateBinding)

        val bottomBar = bottomBarComponent.value as AIIFDetailBottomBarComponent
        bottomBar.bind(viewLifecycleOwner, binding.bottomBarBinding)
        // The shared BottomBarClickListener class picks its action by index: 0 for subscribe, 1
        // for done.
        binding.bottomBarBinding.subscribeView.setOnClickListener(BottomBarClickListener(bottomBar, 0))
        binding.bottomBarBinding.doneView.setOnClickListener(BottomBarClickListener(bottomBar, 1))

        // App bar offset changes go to a listener holding this fragment.
        binding.appBarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(this, 0))
        binding.chapterRecyclerView.apply {
            // With no orientation given, the chapter list is laid out vertically.
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = chapterAdapter.value as AIIFChapterAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // Each flow is collected against viewLifecycleOwner with Lifecycle.State.CREATED as the
        // minimum state, so collection is tied to the view and not to the fragment.
        LifecycleFlows.collectWithLifecycle(viewModel.collectionFlow, viewLifecycleOwner, Lifecycle.State.CREATED, AIIFDetailStateCollector(this))
        LifecycleFlows.collectWithLifecycle(viewModel.followingState, viewLifecycleOwner, Lifecycle.State.CREATED, FollowingsMappingCollector(this))
        // Unlike the others, scroll events are collected against the fragment itself, not its view
        // lifecycle owner.
        LifecycleFlows.collectInFragment(viewModel.scrollEvent, this, ScrollListener(this))
        // Window metrics come from the activity view model and go to the adaptations collector.
        LifecycleFlows.collectWithLifecycle(activityViewModel.windowMetricsState, viewLifecycleOwner, Lifecycle.State.CREATED, AdaptationInsetsCollector(this))
    }

    /**
     * Each callback class is inner, so every instance keeps a reference to this fragment.
     */
    inner class AdaptationCallback : AdaptationComponentCallback {
        /** The adaptations component opens the tapped story through the fragment. */
        val fragment: AIIFDetailFragment get() = this@AIIFDetailFragment
    }

    inner class BottomBarCallback : BottomBarComponentCallback {
        /** The bottom bar's clicks (BottomBarClickListener) reach the fragment through it. */
        val fragment: AIIFDetailFragment get() = this@AIIFDetailFragment
    }

    inner class HeaderCallback : HeaderComponentCallback {
        /** The header's clicks (AIIFDetailHeaderClickListener) reach the fragment through it. */
        val fragment: AIIFDetailFragment get() = this@AIIFDetailFragment
    }

    inner class IntroCallback : IntroComponentCallback {
        /** The merged listeners (SwitchFunction 2) reach the fragment through its intro callback. */
        val fragment: AIIFDetailFragment get() = this@AIIFDetailFragment
    }

    inner class ToolbarCallback : ToolbarComponentCallback {
        /** The toolbar's close button (NavigationClickListener 2) reaches the fragment through it. */
        val fragment: AIIFDetailFragment get() = this@AIIFDetailFragment
    }
}
