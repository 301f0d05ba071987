/*
 * Shows the about page of an AI chat character: a horizontal list of skins and a collection
 * section. The profile view model is shared with the parent fragment. Its non-null character info
 * makes the about view model fetch skins. The resulting skin list drives the visibility of the
 * skin views and the adapter, while the profile's collection is handed to the collection binder.
 * That binder must be bound to its layout before profile updates arrive, since they are skipped
 * while its binding is null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile.about

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatAboutBinding
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinHorizontalAdapter
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileViewModel
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatAboutCollectionBinder
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectLatestWithLifecycle
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AboutCollectionCallback
import unnamed.CollectionBean
import unnamed.StoryLauncher
import unnamed.ViewUtils
import unnamed.NavigationClickListener
import unnamed.SwitchFunction
import unnamed.SwitchedInvokeFunction
import app.util2.viewBinding

class AiChatCharacterAboutFragment : BaseFragment(R.layout.fragment_ai_chat_about) {
    /**
     * When a collection item is tapped, the story is opened by that collection's uuid with the
     * fragment's context.
     */
    private class ItemClickListener(private val fragment: AiChatCharacterAboutFragment) : AboutCollectionCallback {
        override fun onResult(collection: CollectionBean) = StoryLauncher.openCommonJump(fragment.requireContext(), collection.uuid, null, 4)
    }

    val binding by viewBinding(FragmentAiChatAboutBinding::bind)

    /**
     * Scoped to the parent fragment so this page shares its state; requireParentFragment throws if
     * the fragment has no parent.
     */
    val profileViewModel by viewModels<AiChatCharacterProfileViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * The factory receives the profile view model, so creating this also resolves the
     * parent-scoped one.
     */
    private val aboutViewModel by viewModels<AiChatCharacterAboutViewModel>(factoryProducer = { AiChatCharacterAboutViewModel.Factory(profileViewModel) })

    /**
     * Built on first access without synchronization, which is fine because it is only touched on
     * the main thread.
     */
    private val collectionBinder = lazy(LazyThreadSafetyMode.NONE) {
        AiChatAboutCollectionBinder(ItemClickListener(this))
    }

    private val skinAdapter = AiSkinHorizontalAdapter { SwitchFunction(this, 17).invoke(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bottom padding tracks the system bar inset so the end of the scroll content stays above
        // the navigation bar.
        ViewUtils.setInsetsListener(binding.rootScrollView) { insets ->
            binding.rootScrollView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }

        binding.skinLabelView.setOnClickListener {
            NavigationClickListener(this, 19).onClick(it)
        }

        (binding.skinRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.skinRecyclerView.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.skinRecyclerView.adapter = skinAdapter

        // This binding must come before the profile collector below, which skips its work while
        // the binder's binding is null.
        collectionBinder.value.bind(viewLifecycleOwner, binding.collectionLayout)

        // Null values are dropped, so skins are fetched only once character info exists, and again
        // on every new value.
        profileViewModel.characterInfo.filterNotNull().collectWithLifecycle(viewLifecycleOwner) { character ->
            aboutViewModel.fetchSkins(character)
        }

        // Nothing is bound when the profile has no collection or the binder has no binding.
        profileViewModel.profile.filterNotNull().collectWithLifecycle(viewLifecycleOwner) { profile ->
            profile.collection?.let { collection -> collectionBinder.value.binding?.let { SwitchedInvokeFunction(collection, collectionBinder.value, 8).invoke(it) } }
        }

        // If a new list arrives, any unfinished handling of the previous one is cancelled; an
        // empty list hides both the label and the list.
        aboutViewModel.skins.collectLatestWithLifecycle(viewLifecycleOwner) { skins ->
            val isEmpty = skins.isEmpty()
            binding.skinLabelView.isVisible = !isEmpty
            binding.skinRecyclerView.isVisible = !isEmpty
            skinAdapter.submitList(skins)
        }
    }

    companion object
}
