/*
 * Shows the user's own cards as one tab per card type. When the view is created it reads an
 * optional preselected type from its arguments, sets up insets, the toolbar and title clicks and a
 * retryable empty view, then loads the card types from UserApi. Loaded types are filtered to
 * CardTypeConstants.CARD_TYPES and passed to showTabs. showTabs builds a ViewPager2 adapter with
 * one SelfCardPageFragment per type and links it to the tab layout through a TabLayoutMediator. A
 * load error shows the empty view's error state, and its retry runs loadTypes again.
 */
package com.velvoto.crucio.ui.cards.self

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentCardsSelfTabBinding
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.cards.bill.CardsBillTabFragment
import com.velvoto.crucio.feature.cards.self.page.SelfCardPageFragment
import constants.CardTypeConstants
import flowutil.catchError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import screen.isNightMode
import li.etc.skycommons.os.setupSystemBars
import li.etc.skycommons.os.viewBinding
import router.ActivityRouter
import tablayout.PageTitleProvider
import li.etc.widget.TabLayoutMediator
import windowinsets.dispatchWindowInsets
import unnamed.doOnApplyWindowInsets

class SelfCardsTabFragment : BaseFragment(R.layout.fragment_cards_self_tab) {
    companion object {
        /**
         * The type is stored only when it is non-null and non-empty, so otherwise "bundle_type" is
         * absent and cardType reads back as null.
         */
        fun open(activity: Activity, type: String? = null) {
            val fragmentName = SelfCardsTabFragment::class.java.name
            val options = BaseActivity.createBundle()
            val args = Bundle()
            if (!type.isNullOrEmpty()) {
                args.putString("bundle_type", type)
            }
            ActivityRouter.startFragmentActivity(activity, fragmentName, options, args)
        }
    }

    private val viewBinding: FragmentCardsSelfTabBinding by viewBinding(FragmentCardsSelfTabBinding::bind)
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var cardType: String? = null

    override fun onDestroyView() {
        super.onDestroyView()

        // showTabs creates and attaches a new mediator for each view, so the mediator from the
        // destroyed view is detached here.
        tabLayoutMediator?.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments are set, and open always supplies a Bundle.
        cardType = requireArguments().getString("bundle_type")
        setupWindowInsets()
        setupClickListeners()
        setupEmptyView()
        loadTypes()
    }

    private fun showTabs(types: List<String>) {
        val type = cardType
        viewBinding.viewPager.adapter = CardsPagerAdapter(this, types)
        tabLayoutMediator = TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager)
        tabLayoutMediator?.attach()
        // The current item is changed only when a type was requested and at least one tab exists.
        if (types.isNotEmpty() && !type.isNullOrEmpty()) {
            // indexOf returns -1 when the requested type was filtered out or not returned, so the
            // first tab is used. For example, with types [story_free, user_rename], "user_rename"
            // selects page 1, while an unknown type gives -1, which is coerced to 0.
            viewBinding.viewPager.setCurrentItem(types.indexOf(type).coerceAtLeast(0))
        }
    }

    private fun setupClickListeners() {
        viewBinding.toolbar.setNavigationOnClickListener(this::onBackClick)
        viewBinding.title.setOnClickListener(this::onBillClick)
    }

    private fun setupWindowInsets() {
        requireActivity().window.setupSystemBars(isLightStatusBar = !isNightMode(resources))
        // The top padding uses the status bar height even while the bar is hidden, and the insets
        // are then passed on to the children.
        viewBinding.root.doOnApplyWindowInsets { view, insets ->
            val statusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())

            view.updatePadding(top = statusBarInsets.top)

            dispatchWindowInsets(insets)
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onBillClick(view: View) {
        CardsBillTabFragment.start(requireActivity())
    }

    private fun setupEmptyView() {
        viewBinding.emptyView.Builder().setRetryListener {
            loadTypes()
        }.build()
    }

    private fun loadTypes() {
        // The collection is tied to the view lifecycle, so it is cancelled before the binding used
        // inside it goes away.
        viewLifecycleOwner.lifecycleScope.launch {
            UserApi.getSelfCardTypes()
                .flowOn(Dispatchers.IO)
                .catchError { message ->
                    viewBinding.emptyView.showError(true, message)
                }
                .collect {
                    viewBinding.emptyView.hide()

                    // Only keep the card types this screen knows how to show
                    val filterTypes = it.types.filter { type ->
                        type in CardTypeConstants.CARD_TYPES
                    }
                    showTabs(filterTypes)
                }
        }
    }

    class CardsPagerAdapter(fragment: Fragment, val types: List<String>) : FragmentStateAdapter(fragment), PageTitleProvider {
        override fun getPageTitle(position: Int): String {
            // Titles are looked up per position from the same list the pages use, and any
            // unmatched type falls back to the story_free title.
            return when (types[position]) {
                "story_free" -> App.getContext().getString(R.string.self_card_story_free)
                "specified_collection_story_free" -> App.getContext().getString(R.string.self_card_specified_collection_story_free)
                "svip_experience" -> App.getContext().getString(R.string.self_card_svip_experience)
                "user_rename" -> App.getContext().getString(R.string.self_card_user_rename)
                else -> App.getContext().getString(R.string.self_card_story_free)
            }
        }

        override fun createFragment(position: Int): SelfCardPageFragment {
            return SelfCardPageFragment.newInstance(types[position])
        }

        /**
         * An empty filtered list gives a pager with no pages.
         */
        override fun getItemCount(): Int = types.size
    }
}
