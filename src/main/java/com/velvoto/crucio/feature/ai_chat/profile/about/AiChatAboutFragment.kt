/*
 * Shows a chat role's profile: gender, intro, occupation, an author collection card and a
 * horizontal list of recommended skins. Role data comes from a detail view model shared at
 * activity scope. The about view model is built from that same detail view model through a
 * factory, and it supplies the skin list. On view creation the fragment sets insets, then wires
 * the views, then starts collecting, so the adapter and collection binder are in place before any
 * data arrives. Click and inset handling live in companion functions that take the fragment as a
 * parameter.
 */
package com.velvoto.crucio.feature.ai_chat.profile.about

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatAboutBinding
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.ui.ai.skin.page.AiSkinTabFragment
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinHorizontalAdapter
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.collectActionWithLifecycle
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import unnamed.Author
import unnamed.AvatarInfo
import unnamed.DimenUtils
import unnamed.InsetsHelper
import unnamed.Router
import unnamed.ViewBindingDelegates

class AiChatAboutFragment : BaseFragment(R.layout.fragment_ai_chat_about) {
    private val bindingDelegate = ViewBindingDelegates.viewBinding(
        fragment = this,
        bindingFactory = FragmentAiChatAboutBinding::bind
    )
    private val binding by bindingDelegate

    /**
     * Scoped to the activity, so this is the instance the hosting detail screen also holds, and
     * the factory for aboutViewModel passes it on.
     */
    private val detailViewModel by activityViewModels<AiChatDetailViewModel>()
    private val aboutViewModel by viewModels<AiChatAboutViewModel>(
        factoryProducer = { createViewModelFactory(this) }
    )

    /**
     * Built without synchronization on first use, which is the attach call in initViews on the
     * main thread.
     */
    private val collectionBinder: AiChatAboutCollectionBinder by lazy(LazyThreadSafetyMode.NONE) {
        createCollectionBinder(this)
    }
    /**
     * A field created with the fragment rather than the view; tapping an avatar opens the detail
     * screen for that avatar's id.
     */
    private val skinAdapter = AiSkinHorizontalAdapter { avatar ->
        openSkinDetail(this, avatar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
        initViews()
        // Must follow initViews so the recycler has its adapter and the binder is attached before
        // the first values are collected.
        observeViewModels()
    }

    private fun observeViewModels() {
        // Null roles are dropped, so the views keep their current state until a role is emitted.
        detailViewModel.getRoleFlow()
            .filterNotNull()
            .collectWithLifecycle(viewLifecycleOwner) { role ->
                val genderTxt = when (role.gender()) {
                    "male" -> App.app.getString(R.string.role_gender_male)
                    "female" -> App.app.getString(R.string.role_gender_female)
                    "unknown" -> App.app.getString(R.string.role_gender_unknown)
                    else -> ""
                }
                val intro = role.intro()
                val occupation = role.occupation()

                // Any gender value other than the three known strings maps to an empty text, which
                // hides both the gender title and the gender value.
                binding.genderView.isVisible = genderTxt.isNotEmpty()
                binding.genderTitleView.isVisible = binding.genderView.isVisible
                binding.genderView.text = genderTxt

                // A null or empty intro hides the intro text and shows the empty placeholder in
                // its place.
                binding.introView.isVisible = !intro.isNullOrEmpty()
                binding.introEmptyView.isVisible = !binding.introView.isVisible
                binding.introView.text = intro

                // An empty occupation shows a dash, a missing one shows nothing
                binding.occupationView.text = occupation?.ifEmpty { "\u2014" }
            }

        detailViewModel.getRoleDetailFlow()
            .filterNotNull()
            .collectWithLifecycle(viewLifecycleOwner) { roleV2 ->
                val author = roleV2.author()
                // The title and card are toggled together; bindAuthor runs only when an author
                // exists, so a hidden card is never rebound.
                if (author != null) {
                    binding.collectionTitleView.isVisible = true
                    binding.collectionLayout.root.isVisible = true
                    collectionBinder.bindAuthor(author)
                } else {
                    binding.collectionTitleView.isVisible = false
                    binding.collectionLayout.root.isVisible = false
                }
            }

        // An empty list hides the title and the recycler, but it is still submitted so the adapter
        // drops the old items.
        aboutViewModel.getRecommendSkinsFlow()
            .collectActionWithLifecycle(viewLifecycleOwner) { avatars ->
                val empty = avatars.isEmpty()
                binding.skinTitleView.isVisible = !empty
                binding.skinRecyclerView.isVisible = !empty
                skinAdapter.submitList(avatars)
            }
    }

    private fun initViews() {
        // Opens the full skin tab for the role that the detail view model currently holds.
        binding.skinTitleView.setOnClickListener {
            openSkinTab(this, it)
        }

        binding.skinRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = skinAdapter
        }

        // Tied to the view lifecycle, so the binder follows this view's lifetime rather than the
        // fragment's.
        collectionBinder.attach(viewLifecycleOwner, binding.collectionLayout)
    }

    private fun setupInsets() {
        ViewUtil2.setInsetsCallback(binding.root) { view, insets ->
            applyInsets(this, view, insets)
        }
    }

    companion object {
        fun newInstance(): AiChatAboutFragment {
            return AiChatAboutFragment()
        }

        // Pads the content by the insets, with 40dp of extra space at the bottom
        private fun applyInsets(
            fragment: AiChatAboutFragment,
            view: View,
            insets: WindowInsetsCompat
        ) {
            // Only left, right and bottom are padded and the top is left as it is; for example, a
            // 48px navigation bar at density 2 gives a bottom padding of 48 + 80 = 128px.
            val navigationInsets = InsetsHelper.navigationBarInsets(insets)
            fragment.binding.contentLayout.updatePadding(
                left = navigationInsets.left,
                right = navigationInsets.right,
                bottom = navigationInsets.bottom + DimenUtils.dpToPx(40)
            )
        }

        private fun createCollectionBinder(fragment: AiChatAboutFragment): AiChatAboutCollectionBinder {
            return AiChatAboutCollectionBinder(object : AiChatAboutCollectionBinder.CollectionClickListener {
                override fun onCollectionClick(author: Author) {
                    // Routes a tap on the collection card to whatever link the author carries.
                    Router.open(fragment.requireContext(), author.link())
                }
            })
        }

        private fun openSkinTab(fragment: AiChatAboutFragment, view: View) {
            // Reads the role once through getRole() at click time instead of from the flow.
            AiSkinTabFragment.start(
                fragment.requireContext(),
                fragment.detailViewModel.getRole().id()
            )
        }

        private fun createViewModelFactory(
            fragment: AiChatAboutFragment
        ): ViewModelProvider.Factory {
            // Called lazily on first access to aboutViewModel, which happens in observeViewModels
            // after the fragment is attached, so the activity-scoped view model is available by
            // then.
            return AiChatAboutViewModel.factory(fragment.detailViewModel)
        }

        private fun openSkinDetail(fragment: AiChatAboutFragment, avatar: AvatarInfo) {
            AiSkinDetailFragment.start(
                fragment.requireContext(),
                avatar.id()
            )
        }
    }
}
