/*
 * Hosts a decoration store with four tabbed pages, a promotional banner, a recharge entry that
 * shows the key balance, and a purchase button. In onCreate it sets up insets, wires the views,
 * makes the purchase button follow the view model's selected product, loads the banner, and then
 * opens the page named by the "bundle_type" extra. A purchase reads the activity-scoped view
 * model's selected product and opens the payment dialog for its decoration type. The balance is
 * fetched again on every resume. The launcher's flags let a running instance receive the new type
 * through onNewIntent instead of starting a second instance.
 */
package com.velvoto.crucio.live.ui.decoration.store

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityLiveDecorationStoreBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.payment.dialog.LiveRechargeKeyDialogFragment
import com.velvoto.crucio.live.ui.decoration.LiveDecorationStoreViewModel
import com.velvoto.crucio.live.ui.decoration.self.SelfLiveDecorationActivity
import com.velvoto.crucio.live.ui.decoration.store.appearance.LiveDecorationStoreAppearancePageFragment
import com.velvoto.crucio.live.ui.decoration.store.appearance.LiveDecorationStoreAppearancePaymentDialog
import com.velvoto.crucio.live.ui.decoration.store.avatar.LiveDecorationStoreAvatarPageFragment
import com.velvoto.crucio.live.ui.decoration.store.avatar.LiveDecorationStoreAvatarPaymentDialog
import com.velvoto.crucio.live.ui.decoration.store.mount.LiveDecorationStoreMountPageFragment
import com.velvoto.crucio.live.ui.decoration.store.mount.LiveDecorationStoreMountPaymentDialog
import com.velvoto.crucio.live.ui.decoration.store.soundwave.LiveDecorationStoreSoundWavePageFragment
import com.velvoto.crucio.live.ui.decoration.store.soundwave.LiveDecorationStoreSoundWavePaymentDialog
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.applyWindowInsets
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.others.LongImageFragment
import app.util2.DialogUtils
import screen.isNightMode
import screen.ScreenUtils
import screen.WindowUtils
import unnamed.dp
import unnamed.ApiConstantsHolder
import image.ImageUrls
import li.etc.lifecycle.collectWithLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import unnamed.doOnApplyWindowInsets

class LiveDecorationStoreActivity : BaseActivity(R.layout.activity_live_decoration_store) {
    /**
     * Binds to the first child of the content frame, so it must not be read before the layout is
     * attached; if the frame is empty it throws instead of binding.
     */
    private val binding: ActivityLiveDecorationStoreBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityLiveDecorationStoreBinding.bind(childAt)
    }
    /**
     * Scoped to this activity, so the store's page fragments can reach the same instance.
     */
    private val storeViewModel: LiveDecorationStoreViewModel by viewModels()

    /**
     * Null means unknown or a failed fetch, which shows "-". For example, 120 shows "120 充值". Only
     * this class can assign it, and each assignment redraws the recharge text.
     */
    var balance: Long? = null
        private set(value) {
            field = value
            binding.rechargeView.text = "${value ?: "-"} 充值"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()
        initViews()
        observeViewModel()
        loadBanner()
        // A null or unknown type leaves the pager on its default first page.
        selectPage(intent.getStringExtra("bundle_type"))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Reached when SINGLE_TOP reuses this instance. Only the page is switched here; the
        // activity's stored intent is not replaced.
        selectPage(intent.getStringExtra("bundle_type"))
    }

    private fun initViews() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.myDecorationView.setOnClickListener {
            // Each action in this screen sends a logged-out user to the landing screen and stops
            // there.
            if (!AuthStore.instance.isLoggedIn) {
                return@setOnClickListener LandingActivity.startActivity(this)
            }

            SelfLiveDecorationActivity.startActivity(this)
        }
        // The adapter has to be set before setViewPager so the tab strip can read the page titles
        // and count.
        binding.viewPager.adapter = StorePagerAdapter(supportFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.rechargeView.setOnClickListener {
            if (!AuthStore.instance.isLoggedIn) {
                return@setOnClickListener LandingActivity.startActivity(this)
            }

            val dialogFragment = LiveRechargeKeyDialogFragment.create()
            DialogUtils.showDialog(dialogFragment, LiveRechargeKeyDialogFragment::class.java, supportFragmentManager, false)
        }

        // ui
        val model = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(16f.dp)
            .setTopRightCornerSize(16f.dp)
            .setBottomRightCornerSize(0f)
            .setBottomLeftCornerSize(0f)
            .build()
        // The color comes from a selector resource, so getColor returns its default-state color.
        var color = ContextCompat.getColor(this, R.color.content_background_color_selector)
        if (isNightMode(resources)) {
            // lighten the panel background in dark mode
            color = ColorUtils.compositeColors(0x14FFFFFF, color)
        }
        // Only the top corners are rounded. The shadow is forced on so that it is drawn at every
        // API level.
        binding.paymentLayout.background = MaterialShapeDrawable(model).apply {
            setTint(color)
            setPaintStyle(Paint.Style.FILL)
            elevation = 8f.dp
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            setShadowColor(0x14000000)
        }

        binding.purchaseButton.setOnClickListener {
            if (!AuthStore.instance.isLoggedIn) {
                return@setOnClickListener LandingActivity.startActivity(this)
            }

            // With no selection the click does nothing, which backs up the disabled state set in
            // observeViewModel.
            val selectedProduct = storeViewModel.selectedProduct.value ?: return@setOnClickListener

            // A type outside these four opens no dialog. The mount dialog is the only one built
            // through newInstance rather than create.
            when (selectedProduct.decoration.type) {
                "appearance_effect" -> {
                    val dialogFragment = LiveDecorationStoreAppearancePaymentDialog.create(selectedProduct)
                    DialogUtils.showDialog(dialogFragment, LiveDecorationStoreAppearancePaymentDialog::class.java, supportFragmentManager, false)
                }

                "avatar_widget" -> {
                    val dialogFragment = LiveDecorationStoreAvatarPaymentDialog.create(selectedProduct)
                    DialogUtils.showDialog(dialogFragment, LiveDecorationStoreAvatarPaymentDialog::class.java, supportFragmentManager, false)
                }

                "sound_wave" -> {
                    val dialogFragment = LiveDecorationStoreSoundWavePaymentDialog.create(selectedProduct)
                    DialogUtils.showDialog(dialogFragment, LiveDecorationStoreSoundWavePaymentDialog::class.java, supportFragmentManager, false)
                }

                "mount" -> {
                    val dialogFragment = LiveDecorationStoreMountPaymentDialog.newInstance(selectedProduct)
                    DialogUtils.showDialog(dialogFragment, LiveDecorationStoreMountPaymentDialog::class.java, supportFragmentManager, false)
                }
            }
        }
    }

    private fun setupWindow() {
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = false)
        binding.root.doOnApplyWindowInsets { _, windowInsets ->
            // top
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Ignoring visibility keeps the toolbar margin stable when the status bar is
                // hidden.
                topMargin = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsetsCompat.Type.statusBars()
                ).top
            }

            // bottom
            binding.paymentLayout.updatePadding(
                bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
            )

            // Passes the same insets on to the activity's shared inset handling after the local
            // adjustments.
            this@LiveDecorationStoreActivity.applyWindowInsets(windowInsets)
        }
    }

    private fun observeViewModel() {
        storeViewModel.selectedProduct.collectWithLifecycle(this) {
            // Enabled exactly when a product is selected, collected only while the lifecycle
            // allows.
            binding.purchaseButton.isEnabled = it != null
        }
    }

    private fun loadBanner() {
        // Only the first configured banner is used, and only when it has a non-empty image URL.
        val banner = ApiConstantsHolder.getConstants().userDecorationBanners.firstOrNull()?.takeIf { !it.imageUrl.isNullOrEmpty() }

        if (banner != null) {
            binding.bannerView.isVisible = true
            binding.bannerView.setImageURI(
                ImageUrls.buildImageUrl(
                    banner.imageUrl,
                    ScreenUtils.getScreenSize(this).width - 30.dp
                )
            )
            binding.bannerView.setOnClickListener {
                val url = ImageUrls.buildImageUrl(
                    banner.longImageUrl,
                    ScreenUtils.getScreenSize(this).width
                )
                // The long image URL is built and checked only at click time; if it is empty, the
                // click does nothing.
                if (!url.isNullOrEmpty()) {
                    LongImageFragment.start(this, url)
                }
            }
        } else {
            // Clears the image and the listener so that a banner shown earlier cannot linger or
            // stay clickable.
            binding.bannerView.isGone = true
            binding.bannerView.setImageURI(Uri.EMPTY)
            binding.bannerView.setOnClickListener(null)
        }
    }

    private fun selectPage(type: String?) {
        // These indices must match the order in StorePagerAdapter.getItem.
        when (type) {
            "avatar_widget" -> binding.viewPager.setCurrentItem(0)
            "appearance_effect" -> binding.viewPager.setCurrentItem(1)
            "mount" -> binding.viewPager.setCurrentItem(2)
            "sound_wave" -> binding.viewPager.setCurrentItem(3)
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()

        // Fetching on each resume means a balance that changed while the screen was hidden is
        // shown on return.
        fetchBalance()
    }

    fun fetchBalance() {
        // The request runs on IO while the balance is set on the lifecycle scope's main context.
        // An API error sets the balance to null, which shows "-".
        lifecycleScope.launch {
            LiveApi.liveBalance("key")
                .flowOn(Dispatchers.IO)
                .catchApiError {
                    balance = null
                }
                .collect {
                    balance = it
                }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the others
     * stop at STARTED. getItem runs only for positions the fragment manager does not already hold.
     */
    class StorePagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): String = when (position) {
            0 -> "头像框"
            1 -> "进场特效"
            2 -> "座驾"
            3 -> "声波"
            else -> throw IllegalArgumentException()
        }

        override fun getItem(position: Int): Fragment = when (position) {
            0 -> LiveDecorationStoreAvatarPageFragment()
            1 -> LiveDecorationStoreAppearancePageFragment()
            2 -> LiveDecorationStoreMountPageFragment()
            3 -> LiveDecorationStoreSoundWavePageFragment()
            else -> throw IllegalArgumentException()
        }

        /**
         * This count must stay equal to the branches above, because any other position throws.
         */
        override fun getCount(): Int = 4
    }

    companion object Launcher {
        /**
         * A null type puts a null extra in the intent, so selectPage leaves the current page
         * alone.
         */
        fun startActivity(context: Context, type: String? = null) {
            val intent = Intent(context, LiveDecorationStoreActivity::class.java).apply {
                // CLEAR_TOP removes activities above an existing instance, and SINGLE_TOP then
                // delivers the intent to that instance.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("bundle_type", type)
            }
            context.startActivity(intent)
        }
    }
}
