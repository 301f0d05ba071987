/*
 * Runs a decoration store screen with tabs for app themes, avatar widgets and info card widgets,
 * plus a bottom bar that follows the current selection. onCreate sets up insets, listeners, the
 * empty view and the background, starts observing the view model, then loads the decoration types
 * from DecorationApi and turns them into tabs. An optional URI passed through the companion's
 * one-shot bundle picks the starting tab and hands that bundle on to the matching tab fragment.
 * View model LiveData rebinds the bottom bar. Bottom bar callbacks check login and then either
 * apply an item, open the VIP web page or show the obtain dialog.
 */
package com.velvoto.crucio.ui.decoration.store

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import unnamed.OnceBundle
import unnamed.ToastUtils
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityDecorationStoreBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.network.api.DecorationApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.decoration.DecorationThemeChangeDialog
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment
import com.velvoto.crucio.feature.decoration.store.apptheme.DecorationStoreAppThemeTabFragment
import com.velvoto.crucio.feature.decoration.store.avatar.DecorationStoreAvatarTabFragment
import com.velvoto.crucio.ui.decoration.store.component.DecorationStoreBottomBarComponent
import com.velvoto.crucio.feature.decoration.store.dialog.DecorationStoreObtainDialog
import com.velvoto.crucio.feature.decoration.store.infocard.DecorationStoreInfoCardTabFragment
import com.velvoto.crucio.feature.decoration.store.viewmodel.DecorationStoreViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout
import app.drawable.DrawableFactory
import unnamed.DecorationComposite as UserFlagState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.network.ApiUrls
import app.util2.DialogUtils as DialogHelper
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import screen.setStatusBarStyle
import unnamed.DecorationItemBean
import unnamed.DecorationTypeResponse as ItemTypes
import unnamed.setWindowInsetsListener

class DecorationStoreActivity : BaseActivity(R.layout.activity_decoration_store) {

    /**
     * Lazy with NONE skips synchronization, so the binding must only be touched from the main
     * thread.
     */
    private val binding: ActivityDecorationStoreBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityDecorationStoreBinding.bind(findViewById(R.id.root_view)) }
    /**
     * The listener keeps a reference to this activity so its callbacks can reach dressUpDecoration
     * and supportFragmentManager.
     */
    private val bottomBarComponent by lazy(LazyThreadSafetyMode.NONE) { DecorationStoreBottomBarComponent(BottomBarListener(this@DecorationStoreActivity)) }

    private val viewModel: DecorationStoreViewModel by viewModels()
    /**
     * Holds a tab id, not a position: 0 is avatar, 1 is info card and 2 is app theme, matching
     * mapTabs; -1 means no tab has been chosen yet.
     */
    private var currentTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initWindowInsets()
        initListeners()
        initEmptyView()
        initBackground()
        observeViewModel()
        fetchData()
    }

    /**
     * Runs from onCreate and again from the empty view's reconnect button. Mapping to tabs happens
     * on IO, and an API error shows the empty view's error state with the message.
     */
    private fun fetchData() {
        lifecycleScope.launch {
            DecorationApi.decorationTypes().map { it.mapTabs() }.flowOn(Dispatchers.IO).catchApiErrorWithCallback { errorMessage ->
                binding.emptyView.showError(true, errorMessage)
            }.collect { data ->
                binding.emptyView.showContent()
                data.setTabs()

                // 从页面地址进来时选择相应的tab
                parseUriType()
                // A URI type takes priority; otherwise the first tab's id is used, or 0 if the
                // list is empty. For example, types [info_card_widget, app_theme] with no URI give
                // tabs 1 and 2, so currentTab becomes 1.
                if (currentTab < 0) {
                    currentTab = data.firstOrNull()?.id ?: 0
                }

                // Selects the tab by the id value held in currentTab.
                binding.tabLayout.setCurrentTab(currentTab)
            }
        }
    }

    /**
     * The reconnect button simply repeats the whole type request.
     */
    private fun initEmptyView() {
        binding.emptyView
            .Builder()
            .setReconnectClickListener { fetchData() }
            .build()
    }

    private fun initListeners() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Opening the user's own decorations needs a login; otherwise the landing screen opens
        // instead.
        binding.selfButton.setOnClickListener {
            if (AuthStore.getInstance().isLogin) {
                SelfDecorationTabFragment.launch(this@DecorationStoreActivity, null)
            } else {
                LandingActivity.startActivity(this@DecorationStoreActivity)
            }
        }

        bottomBarComponent.bindView(binding.bottomBarLayout, this@DecorationStoreActivity)
        // Gives the bottom bar a logged-out state before viewModel.user emits anything.
        bottomBarComponent.bindUserState(null)
    }

    private fun observeViewModel() {
        viewModel.user.observe(this) { user ->
            bottomBarComponent.bindUserState(user)
        }
        viewModel.decoration.observe(this) { decorationItemBean ->
            onDecorationItemChanged(decorationItemBean)
        }
        // selection emits a pair of the item and a flag that is passed on as isDecoration.
        viewModel.selection.observe(this) { (itemBean, isDecoration) ->
            selectDecoration(itemBean, isDecoration)
        }
    }

    private fun initWindowInsets() {
        // Dark status bar icons in day mode, light ones in night mode.
        window.setStatusBarStyle(lightStatusBar = !ThemeUtils.isNightMode(resources))

        binding.root.setWindowInsetsListener { view, windowInsetsCompat ->
            val statusBarTop = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarBottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(view.paddingLeft, statusBarTop, view.paddingRight, navigationBarBottom)
        }
    }

    private fun initBackground() {
        // Night mode uses a flat dark gray; day mode uses a three-color vertical-stop gradient at
        // offsets 0, 0.4 and 1.
        if (ThemeUtils.isNightMode(resources)) {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.gray_900))
        } else {
            binding.root.background = DrawableFactory.createLinearGradient(
                Pair(
                    intArrayOf(0xfffde8e6.toInt(), 0xfffbf3df.toInt(), 0xfff3eefc.toInt()),
                    floatArrayOf(0f, .4f, 1f)
                )
            )
        }
    }

    private fun parseUriType() {
        // The URI only arrives through the companion's pendingArgs, which Launcher.startActivity
        // fills before launching.
        val onceBundle = pendingArgs.takeOnceBundle()
        val uri = onceBundle?.getParcelable<Uri>("BUNDLE_URI") ?: return
        val type = uri.getQueryParameter("type")
        if (!type.isNullOrEmpty()) {
            // Types other than the three known ones, and an empty type, leave currentTab
            // unchanged. The ids set here must stay in step with the ids in mapTabs.
            when (type) {
                "app_theme" -> {
                    currentTab = 2
                    // The same bundle is handed to the chosen tab fragment, so that fragment
                    // receives the full deep-link URI.
                    DecorationStoreAppThemeTabFragment.pendingArgs.bundle = onceBundle
                }

                "avatar_widget" -> {
                    currentTab = 0
                    DecorationStoreAvatarTabFragment.pendingArgs.bundle = onceBundle
                }

                "info_card_widget" -> {
                    currentTab = 1
                    DecorationStoreInfoCardTabFragment.pendingArgs.bundle = onceBundle
                }
            }
        }
    }

    private fun ItemTypes.mapTabs(): List<DecorationTabLayout.TabItem> {
        // Keeps only types listed in WIDGET_IDS and drops any that have no case below, so tab
        // order follows the server's order.
        return types.filter { type -> UserFlagState.WIDGET_IDS.contains(type) }.mapNotNull { type ->
            when (type) {
                "app_theme" -> {
                    DecorationTabLayout.TabItem(
                        title = getString(R.string.decoration_store_tab_app_theme),
                        iconRes = R.drawable.ic_crucio_svg_decoration_theme,
                        id = 2,
                        cls = DecorationStoreAppThemeTabFragment::class.java,
                        args = null
                    )
                }

                "avatar_widget" -> {
                    DecorationTabLayout.TabItem(
                        title = getString(R.string.decoration_store_tab_avatar),
                        iconRes = R.drawable.ic_crucio_svg_decoration_avatar,
                        id = 0,
                        cls = DecorationStoreAvatarTabFragment::class.java,
                        args = null
                    )
                }

                "info_card_widget" -> {
                    DecorationTabLayout.TabItem(
                        title = getString(R.string.decoration_store_tab_info_card),
                        iconRes = R.drawable.ic_crucio_svg_decoration_info_card,
                        id = 1,
                        cls = DecorationStoreInfoCardTabFragment::class.java,
                        args = null
                    )
                }

                else -> null
            }
        }
    }

    /**
     * The fragment manager and container must be set before setupData so the tab fragments have
     * somewhere to be placed.
     */
    private fun List<DecorationTabLayout.TabItem>.setTabs() {
        binding.tabLayout.setFragmentManager(supportFragmentManager, R.id.container)
        binding.tabLayout.setupData(this)
    }

    /**
     * Records the selected uuid in the view model and rebinds the purchase button. It also runs
     * after a successful dress-up so the bar shows the new state.
     */
    private fun selectDecoration(itemBean: DecorationItemBean, isDecoration: Boolean) {
        viewModel.selectedUuid.value = itemBean.uuid
        bottomBarComponent.bindPurchaseButton(itemBean, isDecoration)
    }

    private fun onDecorationItemChanged(decorationItemBean: DecorationItemBean) {
        // Stores the current decoration's uuid in the view model and rebinds the VIP button with a
        // fixed true flag.
        viewModel.decorationUuid.value = decorationItemBean.uuid
        bottomBarComponent.bindVipButton(decorationItemBean, true)
    }

    /**
     * All three callbacks send a logged-out user to LandingActivity first.
     */
    private class BottomBarListener(activity: DecorationStoreActivity) : DecorationStoreBottomBarComponent.Callback {
        override val toggleCallback: (DecorationItemBean, Boolean) -> Unit = { decorationItemBean, isDecoration ->
            if (!AuthStore.getInstance().isLogin) {
                LandingActivity.startActivity(activity)
            } else {
                activity.dressUpDecoration(decorationItemBean, isDecoration)
            }
        }

        override val loginCallback: () -> Unit = {
            if (!AuthStore.getInstance().isLogin) {
                LandingActivity.startActivity(activity)
            } else {
                // Opens the SVIP page from ApiUrls in WebViewActivity, passing true as its third
                // argument.
                WebViewActivity.start(activity, ApiUrls.getSvipUrl(), true)
            }
        }

        override val unlockCallback: (DecorationItemBean) -> Unit = {
            if (!AuthStore.getInstance().isLogin) {
                LandingActivity.startActivity(activity)
            } else {
                // Passes false as the last showDialog argument, as the dress-up dialog does.
                DialogHelper.showDialog(
                    DecorationStoreObtainDialog.newInstance(it),
                    DecorationStoreObtainDialog::class.java,
                    activity.supportFragmentManager,
                    false
                )
            }
        }
    }

    private fun dressUpDecoration(decorationItem: DecorationItemBean, isDecoration: Boolean) {
        lifecycleScope.launch {
            // When isDecoration is false, a null uuid is sent with the item type; this is the
            // request made when isDecoration is false.
            val decorationUuid = if (isDecoration) decorationItem.uuid else null
            // App themes never call the API here; the theme change dialog handles them. An item
            // with isDecoration true gets a dialog for that item, otherwise an empty one.
            if (decorationItem.isAppTheme) {
                val dialog = if (isDecoration) {
                    DecorationThemeChangeDialog.newForItem(decorationItem)
                } else {
                    DecorationThemeChangeDialog.newEmpty()
                }
                DialogHelper.showDialog(dialog, DecorationThemeChangeDialog::class.java, supportFragmentManager, false)
            } else {
                // dressUpStart and dressUpCompletion run around the request. An error only shows a
                // toast and leaves the selection untouched.
                DecorationApi.decorationUsingItem(decorationItem.type, decorationUuid)
                    .flowOn(Dispatchers.IO)
                    .onStart { dressUpStart(this@DecorationStoreActivity) }
                    .onCompletion { dressUpCompletion(this@DecorationStoreActivity) }
                    .catchApiErrorWithCallback { errorMessage ->
                        ToastUtils.show(errorMessage)
                    }.collect {
                        selectDecoration(decorationItem, isDecoration)
                    }
            }
        }
    }

    companion object Launcher {
        /**
         * Shared across all launches; the latest startActivity call decides which bundle the next
         * activity instance reads.
         */
        private val pendingArgs = OnceBundle()

        fun startActivity(context: Context, bundle: Bundle? = null) {
            // The bundle is stored before the activity starts so parseUriType can find it after
            // the type request finishes.
            pendingArgs.onceBundle = bundle
            context.startActivity(createIntent(context))
        }

        fun startActivityWithType(context: Context, type: String?) {
            // A non-empty type is wrapped in a decorations URI under BUNDLE_URI. For example,
            // app_theme leads parseUriType to open tab 2.
            if (!type.isNullOrEmpty()) {
                val bundle = Bundle()
                val uri = CrucioUriRouter.CrucioUriBuilders.decorationsUri(type)
                bundle.putParcelable("BUNDLE_URI", uri)

                startActivity(context, bundle)
            } else {
                startActivity(context, null)
            }
        }

        private fun createIntent(context: Context): Intent {
            val intent = Intent(context, DecorationStoreActivity::class.java)
            // Puts the animation type extra under the BaseActivity key with the value 1.
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            return intent
        }
    }
}
