/*
 * Builds the contribution submission screen: it creates a ContributeSubmitRepository from the
 * fragment arguments and overwrites its fields with any draft restored from the saved-state
 * registry. It then binds each section component (story card, introduction, synopsis, character,
 * outline, contact, invite code) to its layout, using the repository values. The repository is
 * also registered as the saved-state provider under "provider_saved", so the object that feeds the
 * views is the one that gets saved. Section visibility depends on repository.isOtherType() and
 * repository.limit. setGender keeps repository.category and the two gender views' selection in
 * step.
 */
package com.velvoto.crucio.feature.contribute.submit

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentContributeSubmitBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.contribute.component.ContributeCharacterComponent
import com.velvoto.crucio.feature.contribute.component.ContributeConnectComponent
import com.velvoto.crucio.feature.contribute.component.ContributeDescComponent
import com.velvoto.crucio.feature.contribute.component.ContributeInviteComponent
import com.velvoto.crucio.feature.contribute.component.ContributeOutlineComponent
import com.velvoto.crucio.feature.contribute.component.ContributeSubmitStoryCardComponent
import com.velvoto.crucio.feature.contribute.component.ContributeSynopsisComponent
import kotlinx.serialization.decodeFromString
import unnamed.ComponentClickListener
import unnamed.ContributeCallbackSet
import unnamed.ContributeSubmitAction
import unnamed.ContributeSubmitCallback
import unnamed.ContributeSubmitClickListener
import unnamed.ContributeSubmitResultCallback
import unnamed.TaggedFunction3
import unnamed.InviteTextWatcher
import unnamed.JsonHolder
import unnamed.UgcCollectionComposite
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.defaultNavigationBarStyle

class ContributeSubmitFragment : BaseFragment(R.layout.fragment_contribute_submit) {
    companion object {}
    val binding by createViewBinding(FragmentContributeSubmitBinding::bind)

    /**
     * Assigned only in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var repository: ContributeSubmitRepository

    /**
     * Activity-result launchers are registered as fields so registration happens while the
     * fragment is being constructed, before it starts; the integer passed to the shared callback
     * class tells the two launchers apart.
     */
    val submitLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ContributeSubmitResultCallback(this, 0)
    )

    val secondLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ContributeSubmitResultCallback(this, 1)
    )

    /**
     * Each lambda builds and invokes a new ContributeSubmitAction with its own index, 0 to 4,
     * every time the component calls it.
     */
    val storyCardComponent = ContributeSubmitStoryCardComponent({ ContributeSubmitAction(this, 0)() })
    val descComponent = ContributeDescComponent({ ContributeSubmitAction(this, 1)() })
    val synopsisComponent = ContributeSynopsisComponent({ ContributeSubmitAction(this, 2)() })
    val characterComponent = ContributeCharacterComponent({ ContributeSubmitAction(this, 3)() })
    val outlineComponent = ContributeOutlineComponent({ ContributeSubmitAction(this, 4)() })
    /**
     * LazyThreadSafetyMode.NONE skips locking; in the code here this is only first touched from
     * onViewCreated.
     */
    private val connectComponent by lazy(LazyThreadSafetyMode.NONE) {
        ContributeConnectComponent(ContributeCallbacks(this))
    }
    private val inviteComponent by lazy(LazyThreadSafetyMode.NONE) {
        ContributeInviteComponent(ContributeSubmitCallback(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the back handler is removed when the view is destroyed
        // and added again if the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = ContributeSubmitCallback(this, 0)
        )
        // A fresh repository is built from the arguments on every view creation; restored draft
        // fields below then replace the argument values.
        repository = ContributeSubmitRepository(requireArguments())

        // Registering a key that is already registered throws, and onViewCreated can run again on
        // the same fragment instance, so the old provider is removed first and replaced by the new
        // repository.
        savedStateRegistry.unregisterSavedStateProvider("provider_saved")
        savedStateRegistry.registerSavedStateProvider("provider_saved", repository)
        // This returns null when nothing was saved, and it clears the state once read, so the
        // restore runs at most once per saved bundle.
        savedStateRegistry.consumeRestoredStateForKey("provider_saved")?.apply {
            try {
                // A missing key leaves the value that came from the arguments; the story
                // collection is stored as JSON and decoded back here.
                getString("BUNDLE_UGC_COLLECTION")?.let {
                    repository.ugcCollection = JsonHolder.json.decodeFromString<UgcCollectionComposite>(it)
                }
                getString("BUNDLE_CATEGORY")?.let {
                    repository.category = it
                }
                getString("BUNDLE_INTRODUCTION")?.let {
                    repository.introduction = it
                }
                getString("BUNDLE_SYNOPSIS")?.let {
                    repository.synopsis = it
                }
                getString("BUNDLE_CHARACTER")?.let {
                    repository.character = it
                }
                getString("BUNDLE_OUTLINE")?.let {
                    repository.outline = it
                }
                getString("BUNDLE_CONNECT_QQ")?.let {
                    repository.connectQq = it
                }
                getString("BUNDLE_CONNECT_WEIXIN")?.let {
                    repository.connectWeixin = it
                }
                getString("BUNDLE_CONNECT_MOBILE")?.let {
                    repository.connectMobile = it
                }
                getString("BUNDLE_INVITE_CODE")?.let {
                    repository.inviteCode = it
                }
            } catch (e: Exception) {
                // Any failure stops the remaining assignments but keeps those already made; for
                // example, malformed collection JSON fails first, so none of the later fields are
                // restored.
                e.printStackTrace()
            }
        }

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle())
        ViewUtils2.bindImeAnimation(binding.root, ContributeSubmitCallback(this, 1)) { _, insets, _ -> TaggedFunction3(this, 20).invoke(insets, null, null) }

        binding.toolbar.setNavigationOnClickListener(ContributeSubmitClickListener(this, 1))
        // The title depends on the contribution type
        binding.toolbar.title = App.context.getString(
            when (repository.contributeType) {
                2 -> R.string.contribute_submit_title_ip
                3 -> R.string.contribute_submit_title_short_form
                else -> R.string.contribute_submit_title_contract
            }
        )
        binding.submitView.isEnabled = true
        binding.submitView.setOnClickListener(com.velvoto.crucio.feature.contribute.submit.ContributeSubmitClickListener(this))
        binding.addView.setOnClickListener(ContributeSubmitClickListener(this, 0))

        storyCardComponent.bindView(binding.storyCardLayout, viewLifecycleOwner)
        binding.storyCardLayout.root.setOnClickListener(ComponentClickListener(storyCardComponent, 10))

        // Without a collection, the add button is shown and the card hidden; otherwise the button
        // hides and the card is bound, with the !! relying on this same null check.
        if (repository.ugcCollection == null) {
            binding.addView.isVisible = true
            storyCardComponent.binding.root.isVisible = false
        } else {
            binding.addView.isGone = true
            storyCardComponent.bind(repository.ugcCollection!!.ugcCollection)
        }

        binding.maleView.setOnClickListener(ContributeSubmitClickListener(this, 2))
        binding.femaleView.setOnClickListener(ContributeSubmitClickListener(this, 3))
        // Passes the restored or argument category back through setGender so both the repository
        // and the two toggle views match it.
        setGender(repository.category)

        descComponent.bindView(binding.introductionLayout, viewLifecycleOwner)
        descComponent.binding.root.isVisible = true
        descComponent.bindContent(
            repository.introduction,
            repository.introductionText
        )

        synopsisComponent.bindViews(binding.synopsisLayout, viewLifecycleOwner)
        // For other-type contributions the synopsis section is hidden but still bound, so its
        // stored text is kept.
        if (repository.isOtherType()) {
            synopsisComponent.binding.root.isVisible = false
        } else {
            synopsisComponent.binding.root.isVisible = true
        }
        synopsisComponent.bindSynopsis(
            repository.synopsis,
            repository.synopsisText
        )

        characterComponent.bindView(binding.characterLayout, viewLifecycleOwner)
        characterComponent.show()
        // The section is shown first and hidden afterwards only for other types, so its final
        // visibility follows isOtherType().
        if (repository.isOtherType()) {
            characterComponent.binding.root.isVisible = false
        } else {
            characterComponent.show()
        }
        characterComponent.bindContent(
            repository.character,
            repository.characterText
        )

        outlineComponent.bind(binding.outlineLayout, viewLifecycleOwner)
        outlineComponent.show()
        if (repository.isOtherType()) {
            outlineComponent.binding.root.isVisible = false
        } else {
            outlineComponent.show()
        }
        outlineComponent.bindContent(
            repository.outline,
            repository.outlineText
        )

        connectComponent.bindView(binding.connectLayout, viewLifecycleOwner)
        connectComponent.bindLinks(
            repository.connectQq,
            repository.connectWeixin,
            repository.connectMobile
        )

        inviteComponent.bindView(binding.inviteLayout, viewLifecycleOwner)
        // A non-null editTextListener marks edit mode, which gets the edit-mode title and a text
        // watcher; otherwise only the plain title is set.
        if (inviteComponent.editTextListener != null) {
            binding.inviteLayout.titleView.text = App.context.getString(R.string.contribute_invite_title_edit_mode)
            binding.inviteLayout.editTextView.addTextChangedListener(InviteTextWatcher(inviteComponent))
        } else {
            binding.inviteLayout.titleView.text = App.context.getString(R.string.contribute_invite_title)
        }

        // The invite section appears only when limit is 1; with no stored code it shows only in
        // edit mode, and with a code it shows prefilled; limit 2, for example, hides it.
        if (repository.limit == 1) {
            val inviteCode = repository.inviteCode
            if (inviteCode.isNullOrEmpty()) {
                inviteComponent.binding.root.isVisible = inviteComponent.editTextListener != null
            } else {
                inviteComponent.binding.root.isVisible = true
                inviteComponent.binding.editTextView.setText(inviteCode)
            }
        } else {
            inviteComponent.binding.root.isVisible = false
        }
    }

    fun setGender(gender: String) {
        // The category is written before the checks, so any string is kept, even one that matches
        // neither option.
        repository.category = gender
        // "male" and "female" each select one view; any other value, including an empty string,
        // clears both.
        if (gender == "male") {
            binding.maleView.isSelected = true
            binding.femaleView.isSelected = false
        } else if (gender == "female") {
            binding.maleView.isSelected = false
            binding.femaleView.isSelected = true
        } else {
            binding.maleView.isSelected = false
            binding.femaleView.isSelected = false
        }
    }

    /**
     * Bundles the three callbacks for the contact section, tagged 3, 4 and 5 on the shared
     * callback class.
     */
    class ContributeCallbacks(fragment: ContributeSubmitFragment) : ContributeCallbackSet {
        override val firstCallback = ContributeSubmitCallback(fragment, 3)
        override val secondCallback = ContributeSubmitCallback(fragment, 4)
        override val thirdCallback = ContributeSubmitCallback(fragment, 5)
    }
}
