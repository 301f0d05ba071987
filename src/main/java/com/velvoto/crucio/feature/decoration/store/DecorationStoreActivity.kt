/*
 * Hosts a decoration store screen whose tabs come from the view model's fetch flow, with a bottom
 * bar that shows the chosen item and its dress and buy buttons. Callers use start or
 * startWithType, which park a bundle in the shared pendingArgs before launching the activity. When
 * the first tab list arrives, TabDataCollector takes that bundle once, reads the type from its
 * BUNDLE_URI, selects the matching tab and hands the bundle on to that tab fragment's own
 * pendingArgs. Dressing up an item either opens a theme-change dialog for app themes or calls
 * DecorationApi, then updates the equipped value and the dress button.
 */
package com.velvoto.crucio.feature.decoration.store

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.web.WebViewActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityDecorationStoreBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.DecorationThemeChangeDialog
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment
import com.velvoto.crucio.feature.decoration.store.dialog.DecorationStoreObtainDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.decoration.store.apptheme.DecorationStoreAppThemeTabFragment
import com.velvoto.crucio.feature.decoration.store.avatar.DecorationStoreAvatarTabFragment
import com.velvoto.crucio.feature.decoration.store.component.DecorationStoreBottomBarComponent
import com.velvoto.crucio.feature.decoration.store.infocard.DecorationStoreInfoCardTabFragment
import com.velvoto.crucio.feature.decoration.store.viewmodel.DecorationStoreViewModel
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout
import com.velvoto.theme.R as ThemeR
import li.etc.skycommons.os.viewBinding
import unnamed.DecorationComposite
import unnamed.DecorationItemBean
import unnamed.DecorationStoreBottomBarCallback
import unnamed.DecorationStoreBottomBarFactory
import unnamed.DecorationType
import unnamed.PendingArguments
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.createShaderDrawable
import unnamed.isDarkMode
import unnamed.setInsetsListener
import unnamed.showIfAbsent

class DecorationStoreActivity : BaseActivity(R.layout.activity_decoration_store) {
    private val binding by viewBinding(ActivityDecorationStoreBinding::bind)
    private val viewModel by viewModels<DecorationStoreViewModel>()

    /**
     * Stays -1 until the first tab list arrives; after that it keeps its value, so a later emit
     * (for example after a reconnect) reselects the same tab instead of resetting.
     */
    private var currentTab = -1

    /**
     * Built on first access, which happens in onCreate on the main thread, so no locking is used;
     * the factory is cast to a plain function type without a check.
     */
    @Suppress("UNCHECKED_CAST")
    private val bottomBarComponent by lazy(LazyThreadSafetyMode.NONE, DecorationStoreBottomBarFactory(this, 0) as () -> DecorationStoreBottomBarComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // Pads the root by the system bar insets, so the edge-to-edge content stays clear of the
        // status and navigation bars.
        binding.rootView.setInsetsListener { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = insets.top, bottom = insets.bottom)
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.selfButton.setOnClickListener {
            // The self page opens on the tab of the type in its BUNDLE_URI, as a deep link does.
            val uri = Uri.Builder().scheme("crucio").encodedAuthority("decorations")
                .appendQueryParameter("type", DecorationType.APP_THEME).build()
            SelfDecorationTabFragment.launch(this, Bundle().apply { putParcelable("BUNDLE_URI", uri) })
        }

        bottomBarComponent.bind(this, binding.bottomBar)
        // Binds an empty item so the bar has a defined state before any decorations load.
        bottomBarComponent.bindItem(null)

        binding.emptyView.StateBinder().apply {
            // The reconnect button on the empty view runs the whole fetch again.
            binding.emptyView.reconnectClickListener = { fetchData() }
        }.bindDataSource(null)

        // Dark mode uses a flat theme color; light mode uses a three-color gradient with stops at
        // 0, 0.4 and 1.
        if (resources.isDarkMode) {
            binding.rootView.setBackgroundColor(ContextCompat.getColor(binding.rootView.context, ThemeR.color.v5_dark_color_primary_dark))
        } else {
            val shader = createShaderDrawable(
                intArrayOf(
                    0xFFFDE8E6.toInt(),
                    0xFFFBF3DF.toInt(),
                    0xFFF3EEFC.toInt(),
                ) to floatArrayOf(0F, 0.4F, 1F),
            )
            binding.rootView.background = shader
        }

        viewModel.decorationsLiveData.observe(this) { bottomBarComponent.bindItem(it) }
        // One loading dialog follows the view model's loading flag: it is shown when the flag is
        // true and dismissed when it is false.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                LoadingDialogFragment.newInstance(false).showSafely(supportFragmentManager)
            } else {
                LoadingDialogFragment.dismiss(supportFragmentManager)
            }
        }
        viewModel.errorLiveData.observe(this, ::reportMessage)

        fetchData()
    }

    /**
     * Each call starts a new collection in lifecycleScope, so it is cancelled when the activity is
     * destroyed; tab lists reach TabDataCollector through TabListCollector.
     */
    fun fetchData() {
        lifecycleScope.launch {
            viewModel.fetchData().collect(TabListCollector(TabDataCollector(), this@DecorationStoreActivity))
        }
    }

    private fun reportMessage(message: String) {
        ToastUtils.showToast(message)
    }

    /**
     * isDecoration true sends the item's uuid to dress it up; false sends a null uuid. For an app
     * theme, true opens the remote dialog for that item and false opens the default dialog, and
     * neither calls the API.
     */
    fun dressUpDecoration(isDecoration: Boolean, decorationItem: DecorationItemBean) {
        lifecycleScope.launch {
            val uuid = if (isDecoration) decorationItem.uuid else null

            // App themes are switched through a confirmation dialog instead of the API
            if (decorationItem.isAppTheme) {
                val dialog = if (isDecoration) {
                    DecorationThemeChangeDialog.newRemoteInstance(decorationItem)
                } else {
                    DecorationThemeChangeDialog.newInstance()
                }
                // showIfAbsent keeps repeated taps from stacking copies of the dialog.
                dialog.showIfAbsent(DecorationThemeChangeDialog::class.java, supportFragmentManager)
                return@launch
            }
            // The request runs on IO. The loading dialog is shown when collection starts and
            // dismissed on completion, which also covers failures; API errors are shown as a
            // toast.
            DecorationApi.decorationUsingItem(decorationItem.type, uuid)
                .flowOn(Dispatchers.IO)
                .onStart { LoadingDialogFragment.newInstance(false).showSafely(supportFragmentManager) }
                .onCompletion { LoadingDialogFragment.dismiss(supportFragmentManager) }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // Runs once for each value the request emits, so the equipped value and the
                    // dress button change only after a successful response.
                    viewModel.equippedLiveData.value = decorationItem.uuid
                    bottomBarComponent.bindDressButton(decorationItem, isDecoration)
                }
        }
    }

    /**
     * Exposes activity actions as function properties for the bottom bar; equippedUuid reads the
     * live data at call time, so it always returns the current equipped value.
     */
    class BottomBarListener(activity: DecorationStoreActivity) : DecorationStoreBottomBarCallback {
        val equippedUuid: () -> String? = { activity.viewModel.equippedLiveData.value }
        val onDressUp: (Boolean, DecorationItemBean) -> Unit = activity::dressUpDecoration
        val onSelectItem: (DecorationComposite?) -> Unit = { item -> activity.bottomBarComponent.bindItem(item) }

        /** The dress button: logged-out users go to the landing screen, others dress up / take off the item. */
        @JvmField
        val onItemClick: (DecorationItemBean, Boolean) -> Unit = DressUpAction(activity)

        /** The buy button opens the obtain dialog for the item (logged-out users go to the landing screen). */
        @JvmField
        val onItemAction: (DecorationItemBean) -> Unit = { item ->
            if (!AuthStore.getAccount().isLoggedIn) {
                LandingActivity.startActivity(activity)
            } else {
                DecorationStoreObtainDialog.newInstance(item).showIfAbsent(DecorationStoreObtainDialog::class.java, activity.supportFragmentManager)
            }
        }

        /**
         * The dress button of a non-svip user ("open vip"): opens the svip page, the same page the
         * profile's svip entrance falls back to.
         */
        @JvmField
        val action: () -> Unit = { WebViewActivity.start(activity, ApiUrl.buildUrl("/svip"), true) }
    }

    /**
     * Receives each tab list, binds the tab layout to fragment_container and then chooses which
     * tab to show.
     */
    private inner class TabDataCollector : FlowCollector<List<DecorationTabLayout.TabItem>> {
        override suspend fun emit(value: List<DecorationTabLayout.TabItem>) {
            binding.emptyView.showNothing()
            binding.tabLayout.apply {
                setFragmentManager(supportFragmentManager, R.id.fragment_container)
                setupData(value)
            }

            // The pending bundle is cleared before it is used, so a deep link is applied only on
            // the first emit and a refetch does not replay it.
            val arguments = pendingArgs.bundle
            pendingArgs.bundle = null
            if (arguments != null) {
                val uri: Uri? = arguments.getParcelable("BUNDLE_URI")
                val type = uri?.getQueryParameter("type")
                if (!type.isNullOrEmpty()) {
                    // Maps the link type to a tab position, for example info_card_widget selects
                    // tab 1, and gives the same bundle to that tab's fragment. An unknown type
                    // leaves currentTab unchanged.
                    when (type) {
                        "avatar_widget" -> {
                            currentTab = 0
                            DecorationStoreAvatarTabFragment.pendingArgs.bundle = arguments
                        }

                        "info_card_widget" -> {
                            currentTab = 1
                            DecorationStoreInfoCardTabFragment.pendingArgs.bundle = arguments
                        }

                        "app_theme" -> {
                            currentTab = 2
                            DecorationStoreAppThemeTabFragment.pendingArgs.bundle = arguments
                        }
                    }
                }
            }
            if (currentTab < 0) {
                // With no deep link, the id of the first tab item becomes the selection, or 0 when
                // the list is empty.
                currentTab = value.firstOrNull()?.id ?: 0
            }
            binding.tabLayout.setCurrentTab(currentTab)
        }
    }

    companion object {
        /**
         * Shared by every instance: each start call overwrites it and the first tab emit clears
         * it, so the arguments never travel inside the Intent.
         */
        private val pendingArgs = PendingArguments()

        fun start(context: Context, arguments: Bundle?) {
            pendingArgs.bundle = arguments
            val intent = Intent(context, DecorationStoreActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            }
            context.startActivity(intent)
        }

        fun startWithType(context: Context, type: String?) {
            if (!type.isNullOrEmpty()) {
                val arguments = Bundle().apply {
                    val bundleUri = Uri.Builder().apply {
                        scheme("crucio")
                        encodedAuthority("decorations")
                        if (type.isNotEmpty()) {
                            appendQueryParameter("type", type)
                        }
                    }.build()
                    putParcelable("BUNDLE_URI", bundleUri)
                }
                start(context, arguments)
            } else {
                start(context, null)
            }
        }
    }
}
