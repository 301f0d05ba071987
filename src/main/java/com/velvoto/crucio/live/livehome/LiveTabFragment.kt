/*
 * Hosts the live-streaming home screen: a ViewPager of tabs whose set depends on registration,
 * plus a launch entry that routes the user to login, registration, face verification, room
 * creation or an existing room. An activity-scoped LiveTabViewModel emits ViewState values that
 * build or rebuild the pager adapter and show or hide the launch entry, while refreshFlow and
 * roomFlow trigger creation or room entry directly. Results from the registration and creation
 * launchers feed back into the same openLiveCreate and startLiveWithRoom paths. currentPageIndex
 * carries the selected tab across adapter rebuilds, and a companion-held bundle set before launch
 * can preselect a tab by its category query parameter.
 */
package com.velvoto.crucio.live.livehome

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveTabBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.livehome.dialog.LiveActionDialog
import com.velvoto.crucio.live.livehome.dialog.LiveSearchDialog
import com.velvoto.crucio.live.livehome.follow.LiveSubscribePageFragment
import com.velvoto.crucio.live.livehome.recommend.LiveRecommendPageFragment
import com.velvoto.crucio.live.livehome.registration.LiveRegistrationFragment
import com.velvoto.crucio.live.livehome.room.LiveRoomPageFragment
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.payment.LiveWalletTabFragment
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.live.ui.decoration.store.LiveDecorationStoreActivity
import com.velvoto.crucio.live.ui.effect.manager.LiveGlobalFloatManager
import com.velvoto.crucio.live.ui.prepare.create.LiveCreateFragment
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyInsets
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ActivityLauncher
import common.BundleHolder
import common.ClipboardUtils
import unnamed.ToastUtils
import unnamed.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle as collectIn
import li.etc.lifecycle.collectRepeatOnLifecycle
import livemodel.LiveSessionInfo
import track.TrackScreen
import screen.isNightMode
import app.util2.DialogUtils
import uikit.setStatusBar
import app.util2.viewBinding
import zenrarix.setOnApplyInsets
import zenrarix.setupPager
import java.util.UUID
import kotlin.LazyThreadSafetyMode

@TrackScreen(screenName = "LiveTab")
class LiveTabFragment : BaseFragment(R.layout.fragment_live_tab) {
    private val binding by viewBinding(FragmentLiveTabBinding::bind)
    private val viewModel by activityViewModels<LiveTabViewModel>()
    /**
     * Kept separately from the pager's adapter so the Empty state can reattach it, and so
     * updateTabList can compare its tabKeys with the new set.
     */
    private var adapter: LiveTabPagerAdapter? = null
    /**
     * -1 means no page chosen yet, so setAdapter falls back to "recommend"; otherwise it is the
     * start page reused by every new adapter.
     */
    private var currentPageIndex = -1
    /**
     * Created on first use with no synchronization, which is enough because only the click handler
     * reads it.
     */
    private val actionDialog: LiveActionDialog by lazy(LazyThreadSafetyMode.NONE) { createActionDialog() }
    /**
     * Both launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment is created.
     */
    private val registrationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onMineResult(it) }
    private val createLiveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onRoomResult(it) }
    /**
     * Records each selection so the choice survives the adapter being replaced.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentPageIndex = position
        }
    }

    override fun onResume() {
        // Called before super on every resume, so registration and room info are refreshed
        // whenever the tab returns to the foreground.
        viewModel.updateMiscInfo()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Rebinds on each start, tied to the view lifecycle rather than the fragment's.
        LiveGlobalFloatManager.bindFloatView(binding.liveFloatView, viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        bindClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.stateFlow.collectRepeatOnLifecycle(this, Lifecycle.State.RESUMED) {
            when (it) {
                is LiveTabViewModel.ViewState.Empty -> {
                    // Reattaches the previously built adapter only when the pager has none and a
                    // prior adapter exists; otherwise the pager stays empty. The launch entry is
                    // hidden either way.
                    if (binding.viewPager.adapter == null) {
                        adapter?.let { adapter ->
                            setAdapter(adapter)
                        }
                    }
                    updateLaunchEntry(null)
                }

                is LiveTabViewModel.ViewState.Loaded -> {
                    val info = it.info
                    // The first Loaded state always gets the two-tab set and does not apply info
                    // to the tabs; only later Loaded states with non-null info go through
                    // updateTabList.
                    if (binding.viewPager.adapter == null) {
                        setAdapter(LiveTabPagerAdapter(childFragmentManager, FOLLOWING_TAB_KEYS))
                    } else if (info != null) {
                        updateTabList(info)
                    }
                    updateLaunchEntry(info)
                }

                is LiveTabViewModel.ViewState.Refresh -> {
                    updateTabList(it.info)
                    updateLaunchEntry(it.info)
                }
            }
        }
        // Room values are serialized to JSON with fastjson before being handed on, the same form
        // the creation result delivers.
        viewModel.refreshFlow.collectIn(this) {
            openLiveCreate()
        }
        viewModel.roomFlow.collectIn(this) {
            startLiveWithRoom(JSON.toJSONString(it))
        }
    }

    private fun bindClickListeners() {
        binding.backImage.setOnClickListener(::onBackClick)
        binding.actionView.setOnClickListener(::onActionButtonClick)
        binding.menuImage.setOnClickListener(::onSearchClick)
    }

    private fun onBackClick(view: View) {
        requireActivity().finish()
    }

    private fun onActionButtonClick(view: View) {
        actionDialog.show(binding.actionView)
    }

    private fun onSearchClick(view: View) {
        // Shown on the parent fragment manager, not the child one that holds the pages.
        DialogUtils.showDialog(LiveSearchDialog(), LiveSearchDialog::class.java, parentFragmentManager, false)
    }

    private fun setupWindowInsets() {
        val window = requireActivity().window
        // Uses the light status bar style in day mode and the dark one in night mode.
        window.setStatusBar(isLightStatusBar = !isNightMode(resources))
        binding.root.setOnApplyInsets(::applyWindowInsets)
    }

    private fun applyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat) {
        // 状态栏高度
        val statusBarOffset = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, statusBarOffset, view.paddingRight, view.paddingBottom)

        // 导航栏高度
        val headerView = binding.opSlotLayout
        val marginLayoutParams = headerView.layoutParams as ViewGroup.MarginLayoutParams
        // For example, a 48 px navigation bar inset gives a bottom margin of 48 plus
        // DimenUtils.dp(20).
        marginLayoutParams.bottomMargin = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + DimenUtils.dp(20)
        headerView.layoutParams = marginLayoutParams

        // 传递底部边距
        applyInsets(windowInsetsCompat)
    }

    private fun createActionDialog(): LiveActionDialog {
        return LiveActionDialog(requireActivity()).apply {
            // The inner listener reaches this fragment's requireContext.
            setListener(DialogActionListener())
        }
    }

    private fun onMineResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Points the remembered page at "mine" (index 0 of TAB_KEYS); it takes effect on the
            // next adapter built, since the current pager is not moved here.
            currentPageIndex = TAB_KEYS.indexOf("mine")
            openLiveCreate()
        }
    }

    private fun onRoomResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return
            // A missing intent or "bundle_json" extra ends the result silently.
            val roomJson = data.getStringExtra("bundle_json") ?: return
            startLiveWithRoom(roomJson)
        }
    }

    private fun updateLaunchEntry(miscInfo: LiveSessionInfo?) {
        if (miscInfo == null) {
            binding.liveLaunchView.visibility = View.GONE
            return
        }
        binding.liveLaunchView.visibility = View.VISIBLE
        // The click handler captures this specific info, so each new state must call this again to
        // refresh it.
        binding.liveLaunchView.setOnClickListener { view ->
            onLaunchClick(miscInfo, view)
        }
    }

    /**
     * Checks run in order: unregistered goes to registration; logged out goes to landing; an
     * active streaming session shows a toast; a room whose uuid equals roomUuid is entered;
     * otherwise canCreateRoom opens creation, else the toast. For example, registered and logged
     * in, with no session, no matching room and canCreateRoom false, ends at the toast.
     */
    private fun onLaunchClick(miscInfo: LiveSessionInfo, view: View) {
        if (miscInfo.registered) {
            if (!AuthStore.instance.isLogin) {
                LandingActivity.startActivity(requireContext())
                return
            }
            if (LiveManager.instance.streamingSession != null) {
                ToastUtils.show("你当前正在麦上，不能开播")
                return
            }
            val userLiveRoom = miscInfo.rooms.firstOrNull { it.uuid == miscInfo.roomUuid }
            if (userLiveRoom != null) {
                startLiveWithRoom(JSON.toJSONString(userLiveRoom))
            } else if (miscInfo.canCreateRoom) {
                openLiveCreate()
            } else {
                ToastUtils.show("你当前正在麦上，不能开播")
            }
        } else {
            registrationLauncher.launch(LiveRegistrationFragment.createIntent(requireContext()))
        }
    }

    private fun updateTabList(miscInfo: LiveSessionInfo) {
        // Tab sets are compared by joined keys, e.g. "minerecommendfollowing" against
        // "recommendfollowing", so repeated refreshes with unchanged registration never reset the
        // pages.
        val oldTabKeys = adapter?.tabKeys ?: emptyList()
        val newTabKeys = if (miscInfo.registered) TAB_KEYS else FOLLOWING_TAB_KEYS
        val oldKey = oldTabKeys.joinToString("")
        val newKey = newTabKeys.joinToString("")
        if (binding.viewPager.adapter == null || oldKey != newKey) {
            setAdapter(LiveTabPagerAdapter(childFragmentManager, newTabKeys))
            selectCategoryTab()
        }
    }

    private fun setAdapter(adapter: LiveTabPagerAdapter) {
        this.adapter = adapter

        // A remembered index is reused as is even when the list changes: index 0 meant "recommend"
        // in the two-tab set but means "mine" after switching to TAB_KEYS.
        val pageIndex = if (currentPageIndex == -1) {
            // 默认选中「推荐」
            adapter.tabKeys.indexOf("recommend")
        } else {
            currentPageIndex
        }
        // Removing first keeps exactly one registration across repeated setAdapter calls.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        binding.viewPager.setupPager(adapter, pageIndex)
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    private fun openLiveCreate() {
        val user = AuthStore.instance.user
        if (user == null) {
            LandingActivity.startActivity(requireContext())
        } else if (FACE_VERIFY_BRANDS.contains(ClipboardUtils.deviceBrand()) && user.faceVerified != true) {
            startActivity(AccountFaceVerify2IDCardActivity.createIntent(requireContext()))
        } else {
            createLiveLauncher.launch(LiveCreateFragment.createIntent(requireContext()))
        }
    }

    private fun startLiveWithRoom(roomJson: String) {
        // An existing streaming session blocks entry and sends no request; the alert only offers a
        // return to that session's room.
        LiveManager.instance.streamingSession?.let { streaming ->
            AppAlertDialog.AlertBuilder(requireActivity()).setTitle("提醒")
                .setMessage("你当前正在直播间，不能开播哦！")
                .setCancelable(true)
                .setPositiveButton("返回房间") { _: DialogInterface, _: Int ->
                    LiveActivity.startActivity(requireContext(), streaming.sessionUuid)
                }
                .show()
            return
        }

        // Scoped to the view lifecycle so the request is cancelled when the view is destroyed; API
        // errors end as a toast, and each emitted session opens LiveActivity with the room JSON.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.getLiveSession()
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.show(it) }
                .collect { sessionInfo ->
                    LiveActivity.startActivity(requireContext(), sessionInfo.session.uuid, roomJson)
                }
        }
    }

    /**
     * Runs only after updateTabList rebuilds the adapter. For example, category=mine selects index
     * 0 in the three-tab set and nothing in the two-tab set. The bundle is not cleared here, so it
     * applies again on later rebuilds.
     */
    private fun selectCategoryTab() {
        val tabKeys = adapter?.tabKeys ?: return
        val bundle = launchArgs.bundle ?: return
        val uri = bundle.getParcelable<Uri>("BUNDLE_URI") ?: return

        val category = uri.getQueryParameter("category") ?: return
        val categoryIndex = tabKeys.indexOf(category)
        if (categoryIndex >= 0) {
            // Changing the item also fires onPageSelected, so currentPageIndex follows this jump.
            binding.viewPager.setCurrentItem(categoryIndex, false)
        }
    }

    inner class DialogActionListener : LiveActionDialog.ActionListener {
        /**
         * Both actions send a logged-out user to the landing screen first.
         */
        override fun openWallet() {
            if (!AuthStore.instance.isLogin) {
                LandingActivity.startActivity(requireContext())
                return
            }
            LiveWalletTabFragment.launch(requireContext(), 0)
        }

        override fun openDecorationStore() {
            if (!AuthStore.instance.isLogin) {
                LandingActivity.startActivity(requireContext())
                return
            }
            LiveDecorationStoreActivity.launch(requireContext())
        }
    }

    /**
     * Only the visible page is resumed; the others are held at STARTED.
     */
    class LiveTabPagerAdapter(fm: FragmentManager, val tabKeys: List<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return tabKeys.size
        }

        override fun getItem(position: Int): Fragment {
            // Keys come only from the two companion lists; any other key throws.
            return when (tabKeys[position]) {
                "recommend" -> LiveRecommendPageFragment()
                "following" -> LiveSubscribePageFragment()
                "mine" -> LiveRoomPageFragment()
                else -> throw IllegalArgumentException()
            }
        }

        override fun getItemId(position: Int): Long {
            val string = tabKeys[position]
            // A name-based UUID gives each key a fixed id, and FragmentPagerAdapter tags fragments
            // by this id, so a page's fragment is found again when its key moves to another
            // position between tab sets.
            return UUID.nameUUIDFromBytes(string.toByteArray()).mostSignificantBits
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (tabKeys[position]) {
                "recommend" -> "推荐"
                "following" -> "关注"
                "mine" -> "我的"
                else -> throw IllegalArgumentException()
            }
        }
    }

    companion object {
        /**
         * Three-tab set for registered users; FOLLOWING_TAB_KEYS is used otherwise.
         */
        private val TAB_KEYS = listOf("mine", "recommend", "following")
        private val FOLLOWING_TAB_KEYS = listOf("recommend", "following")
        /**
         * Compared exactly against ClipboardUtils.deviceBrand().
         */
        private val FACE_VERIFY_BRANDS = setOf("huawei")
        /**
         * Lives in the companion, so it is shared by every instance and outlives any single
         * fragment.
         */
        private val launchArgs = BundleHolder()

        fun setLaunchBundle(bundle: Bundle) {
            launchArgs.bundle = bundle
        }

        fun launch(context: Context) {
            // Starts this fragment by class name with fresh BaseActivity arguments.
            ActivityLauncher.startFragment(context, LiveTabFragment::class.java.name, BaseActivity.newArgs(), null)
        }
    }
}
