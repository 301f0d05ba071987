/*
 * Shows a paged list of recent message threads from which the user picks who to share with, plus a
 * search page opened on top of it. Page data flows from the view model's pager into the adapter,
 * and the adapter's refresh state drives the empty view while the pager's error events raise
 * toasts. Taps are sent into the view model's event channel and come back through its event flow,
 * which opens the share dialog for the picked user. The search fragment is pushed onto the back
 * stack, and popping it clears the view model's search state.
 */
package com.velvoto.crucio.feature.share.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.databinding.ActivityShareThreadMessageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.share.message.dialog.ShareMessageDialog
import com.velvoto.crucio.feature.share.message.recent.adapter.ShareMessageThreadRecentAdapter
import com.velvoto.crucio.feature.share.message.search.ShareThreadSearch2Fragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.collectLatestWithLifecycle
import app.lifecycle.collectWithLifecycle
import unnamed.defaultNavigationBarStyle
import unnamed.setInsetsListener
import unnamed.showToast
import unnamed.AiCharacterBean
import unnamed.JsonHolder
import unnamed.UserBean

class ShareThreadMessageActivity : BaseActivity(R.layout.activity_share_thread_message) {
    val binding by viewBindingRes<ActivityShareThreadMessageBinding>()
    private val viewModel by viewModels<ShareThreadMessageViewModel>()

    /**
     * Taps go through the view model's channel instead of opening the dialog here, so list picks
     * and search picks reach the same event collector.
     */
    private val recentAdapter = ShareMessageThreadRecentAdapter { user ->
        viewModel.eventChannel.trySend(ShareChooseThread(user))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle())

        binding.root.setInsetsListener { v: View, windowInsets: WindowInsetsCompat ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The root's bottom margin tracks the system bar inset, so under edge-to-edge the
                // list ends above the navigation bar.
                bottomMargin = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            }
            windowInsets
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The footer shows the append load state, and its retry reloads the page that failed.
            adapter = recentAdapter.withLoadStateFooter(PagingFooterLoadStateAdapter { recentAdapter.retry() })
        }
        binding.emptyView.StateBinder().apply {
            showErrorRes(R.drawable.ic_empty5_search, R.string.empty_search_multiple_text)
            // The empty view's reconnect button retries the failed load through the adapter.
            binding.emptyView.reconnectClickListener = { recentAdapter.retry() }
            bindDataSource(null)
        }

        binding.shareShowSearchLayout.setOnClickListener {
            // The fragment covers the whole content view, and it sits on the back stack so Back
            // pops it. commitAllowingStateLoss lets a tap after state saving go through instead of
            // throwing.
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ShareThreadSearch2Fragment())
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
                // Leaving the search page resets the search state
                if (fragment is ShareThreadSearch2Fragment && pop) {
                    // The query and submitted query are cleared only if search was active, so a
                    // reopened search starts empty.
                    if (viewModel.searchActive.value) {
                        viewModel.searchActiveState.value = false
                        viewModel.queryState.value = ""
                        viewModel.submittedQueryState.value = ""
                    }
                }
            }

            // Only the commit callback is used, so this interface method is left empty.
            override fun onBackStackChanged() {}
        })

        viewModel.pagingFlow.collectLatestWithLifecycle(this) { pageData ->
            recentAdapter.applyLoadState(pageData)
        }
        recentAdapter.state.collectLatestWithLifecycle(this) { loadStates ->
            when (val loadState = loadStates.refresh) {
                is LoadState.Loading -> {
                    // The full-screen loader appears only on an empty list, so a refresh with rows
                    // already shown keeps them visible.
                    if (recentAdapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    // With rows present the message is blank and the flag is false, so a failed
                    // refresh leaves the existing list on screen.
                    val isEmpty = recentAdapter.itemCount == 0
                    binding.emptyView.showErrorMessage(
                        if (isEmpty) ApiErrorHandler.getErrorMessageFrom(loadState.error) else "",
                        isEmpty
                    )
                }

                is LoadState.NotLoading -> {
                    // After a finished refresh, the empty view shows only when no rows came back
                    // and is hidden otherwise.
                    binding.emptyView.showEmptyOrHidden(recentAdapter.itemCount == 0)
                }
            }
        }

        // Only failures after the first page give a toast, because a first-page failure is already
        // shown in the empty view. For example, index 0 gives no toast and index 2 does.
        viewModel.pager.events.collectLatestWithLifecycle(this) { (loadState, lastIncompletePageIndex) ->
            ApiErrorHandler.instance.handleError(loadState.error) { errorMessage ->
                if (lastIncompletePageIndex > 0) {
                    showToast(errorMessage as String)
                }
            }
        }

        viewModel.eventFlow.collectWithLifecycle(this) { event ->
            when (event) {
                is ShareFragmentFinish -> {}
                // The picked user gets the share dialog for this screen's story or AI character.
                is ShareChooseThread -> ShareMessageDialog().apply {
                    arguments = Bundle().apply {
                        // The dialog receives the user as JSON under "bundle_user".
                        putString("bundle_user", JsonHolder.json.encodeToString(UserBean.serializer(), event.user))
                    }
                }.show(supportFragmentManager, ShareMessageDialog::class.java.name)
                is ShareChooseCharacter -> {}
            }
        }

        // The search entry is hidden while search is active and comes back once the reset above
        // clears it.
        viewModel.searchActive.collectWithLifecycle(this) { active ->
            binding.shareShowSearchLayout.isVisible = !active
        }
    }

    companion object {
        /**
         * AI角色分享入口: ShareThreadMessageViewModel reads the type (2, the AI character) and the
         * character (JSON) from the extras.
         */
        fun startActivity(context: Activity, aiCharacter: AiCharacterBean) {
            val intent = Intent(context, ShareThreadMessageActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            // Type 2 overrides the view model's default of 1, and no story extra is set on this
            // path.
            intent.putExtra("bundle_type", 2)
            intent.putExtra("bundle_ai_character", JsonHolder.json.encodeToString(AiCharacterBean.serializer(), aiCharacter))
            context.startActivity(intent)
        }
    }
}
