/*
 * Hosts gift and month-ticket fragments in two tabs, below a header of leaderboard users and a
 * fans-value row. onCreate builds a PayCollectionRepository from the launch intent, then wires the
 * tabs, components and user observation, runs the entry animations, starts the leaderboard fetch
 * and picks the first tab. The repository and both components are shared state that
 * AvatarClickListener, FansValueClickListener and LeaderboardCollector read through this activity.
 * The companion starters build the launch intent with PayCollectionRepository.createIntent.
 */
package com.velvoto.crucio.ui.pay.collection

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityPayCollectionBinding
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.pay.collection.component.PayCollectionFansValueComponent
import com.velvoto.crucio.ui.pay.collection.component.PayCollectionHeaderComponent
import com.velvoto.crucio.ui.pay.collection.gift.PayCollectionGiftFragment
import com.velvoto.crucio.ui.pay.collection.monthticket.PayCollectionMonthTicketFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import li.etc.lifecycle.launchWhenCreated
import app.util2.applyEdgeToEdge
import unnamed.StoryCollection
import unnamed.ToastUtils
import unnamed.dp
import unnamed.setWindowInsetsListener

class PayCollectionActivity : BaseActivity(R.layout.activity_pay_collection) {
    /**
     * Binds the first child of the content frame, so it must not be read before the layout is
     * attached; the first read is in setupWindow, after super.onCreate. NONE skips locking, which
     * holds as long as access stays on the main thread.
     */
    val binding: ActivityPayCollectionBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPayCollectionBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val viewModelLazy by viewModels<UserObserverViewModel>()
    /**
     * Each component is created on first access with a listener holding this activity;
     * bindComponents attaches them to their views before LeaderboardCollector pushes data into
     * them.
     */
    val headerComponent by lazy(LazyThreadSafetyMode.NONE) { PayCollectionHeaderComponent(AvatarClickListener(this)) }
    val fansValueComponent by lazy(LazyThreadSafetyMode.NONE) { PayCollectionFansValueComponent(FansValueClickListener(this)) }

    /**
     * Assigned in onCreate from the launch intent; reading it earlier throws
     * UninitializedPropertyAccessException, so it is set before the tabs, the fetch and the
     * listeners can run.
     */
    lateinit var repository: PayCollectionRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()

        repository = PayCollectionRepository(intent)

        setupTabs()
        bindComponents()
        observeUsers()

        // The content slides up from 380dp below its place over 200ms after a 200ms delay, and the
        // header and fans-value rows fade in on the same timing, so all three settle together.
        binding.contentLayout.apply {
            translationY = 380.dp.toFloat()
            animate().translationY(0f).setDuration(200).setStartDelay(200).start()
        }

        binding.header.root.apply {
            alpha = 0f
            animate().alpha(1f).setDuration(200).setStartDelay(200).start()
        }

        binding.fansValue.root.apply {
            alpha = 0f
            animate().alpha(1f).setDuration(200).setStartDelay(200).start()
        }

        binding.tab.closeButton.setOnClickListener {
            onCloseClicked(it)
        }

        // Results arrive later through LeaderboardCollector, which reads the repository assigned
        // above.
        fetchLeaderboard()
        selectInitialTab()
    }

    private fun setupWindow() {
        val statusBarColor = ContextCompat.getColor(this, R.color.black_transparent_80)
        window.applyEdgeToEdge(statusBarColor = statusBarColor)
        binding.root.setWindowInsetsListener { _, insets ->
            applyWindowInsets(insets)
        }
    }

    private fun bindComponents() {
        headerComponent.bind(this, binding.header)
        fansValueComponent.bind(this, binding.fansValue)
    }

    private fun observeUsers() {
        // Each emitted map keeps its keys while every user value becomes a UserProfile for the
        // header.
        viewModelLazy.observe(this) {
            headerComponent.refreshUsers(it.mapValues { (_, user) -> user.toUserProfile() })
        }
    }

    fun setupTabs() {
        binding.tab.rootView.setup(supportFragmentManager, R.id.fragment_container_view)
            .setOnTabChangedListener { position ->
                animateTabIndicator(position)
            }
            .addTab(R.id.gift_pay_tab, PayCollectionGiftFragment::class.java, null)
            .addTab(R.id.month_ticket_tab, PayCollectionMonthTicketFragment::class.java, null)
    }

    fun selectInitialTab() {
        // Only the exact pay type "pay_month_ticket" opens tab 1; null, "pay_gift" or any other
        // value opens tab 0.
        selectTab(if (repository.payType == "pay_month_ticket") 1 else 0)
    }

    private fun selectTab(position: Int) {
        // A position other than 0 or 1 switches no tab and leaves NO_ID as the indicator anchor.
        val tabId = when (position) {
            0 -> {
                binding.tab.rootView.setCurrentTab(R.id.gift_pay_tab)
                R.id.gift_pay_tab
            }
            1 -> {
                binding.tab.rootView.setCurrentTab(R.id.month_ticket_tab)
                R.id.month_ticket_tab
            }
            else -> View.NO_ID
        }
        animateTabIndicator(tabId)
    }

    // Moves the indicator under the given tab with a short transition.
    fun animateTabIndicator(@IdRes tabId: Int) {
        val rootView = binding.tab.tabContainer
        val transition = AutoTransition().setDuration(100)
        // Must run before the constraints change, so the transition records the old indicator
        // position and animates to the new one over 100ms.
        TransitionManager.beginDelayedTransition(rootView, transition)

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.tab.tabContainer)
        // Pinning both indicator edges to the tab's edges makes the indicator span that tab, while
        // the rest of the cloned layout is kept.
        constraintSet.connect(binding.tab.indicator.id, ConstraintSet.LEFT, tabId, ConstraintSet.LEFT)
        constraintSet.connect(binding.tab.indicator.id, ConstraintSet.RIGHT, tabId, ConstraintSet.RIGHT)
        constraintSet.applyTo(binding.tab.tabContainer)
    }

    fun fetchLeaderboard() {
        lifecycle.launchWhenCreated {
            repository
                .fetchLeaderboard()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    // An API error caught by the helper is passed here and shown as a toast.
                    ToastUtils.show(it)
                }
                .collect(LeaderboardCollector(this@PayCollectionActivity))
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Activity, collection: StoryCollection, fromSource: String? = null, payType: String? = "pay_gift") {
            context.startActivity(PayCollectionRepository.createIntent(context, collection.uuid, fromSource, payType, collection))
        }

        @JvmStatic
        fun startActivity(context: Activity, collectionUuid: String, fromSource: String?, payType: String?) {
            context.startActivity(PayCollectionRepository.createIntent(context, collectionUuid, fromSource, payType))
        }

        private fun PayCollectionActivity.onCloseClicked(view: View) {
            finish()
        }

        private fun PayCollectionActivity.applyWindowInsets(windowInsets: WindowInsetsCompat) {
            // Only the navigation bar's bottom inset is applied, as bottom padding with the other
            // sides kept; for a 48px inset the root gets 48px bottom padding.
            val offset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val root = binding.root
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, offset)
        }
    }
}
