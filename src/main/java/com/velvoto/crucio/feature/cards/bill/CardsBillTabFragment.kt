/*
 * Shows card usage records as two tabs: a ViewPager2 whose adapter builds one
 * CardsBillPageFragment per tab, keyed "used" or "expired", and also supplies tab titles through
 * PageTitleAdapter. onViewCreated draws edge to edge, pads the toolbar by the status-bar inset,
 * and assigns the adapter before binding and attaching the tab mediator.
 */
package com.velvoto.crucio.feature.cards.bill

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentCardsBillTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.cards.bill.page.CardsBillPageFragment
import unnamed.PageTitleAdapter
import unnamed.ViewPagerTabMediator
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.doOnApplyWindowInsets

/**
 * 卡券使用记录
 */
class CardsBillTabFragment : BaseFragment(R.layout.fragment_cards_bill_tab) {

    val binding by createViewBinding(FragmentCardsBillTabBinding::bind)
    private val tabMediator = ViewPagerTabMediator()
    /**
     * Created on first access in onViewCreated on the main thread, so it needs no locking, and it
     * is kept for the life of this fragment instance.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { BillPagerAdapter(this) }

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.apply {
            // Keep the toolbar clear of the status bar
            root.doOnApplyWindowInsets { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Sets the top padding to the inset itself instead of adding it to any existing
                // padding.
                binding.toolbar.updatePadding(top = systemBars.top)
            }

            viewPager.adapter = adapter

            tabMediator.bind(tabLayout, viewPager)
            tabMediator.attach()

            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    inner class BillPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), PageTitleAdapter {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Position 1 maps to "expired"; every other position, including 0, maps to "used".
            val key = if (position == 1) "expired" else "used"
            return CardsBillPageFragment.newInstance(key)
        }

        override fun getPageTitle(position: Int): String {
            // Uses the same position test as createFragment, so each title matches its page.
            return if (position == 1) getString(R.string.cards_expired_title) else getString(R.string.cards_used_title)
        }
    }
}
