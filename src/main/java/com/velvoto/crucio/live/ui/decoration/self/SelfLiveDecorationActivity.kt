/*
 * Shows the user's own live-room decorations as four swipeable pages: avatar frame, entrance
 * effect, mount and sound wave. A toolbar button opens the decoration store. Callers launch it
 * through startActivity with an optional type string, and selectPage maps that string to a page
 * index. This runs both on first creation and when a new launch reaches an already running
 * instance through onNewIntent. The toolbar's top margin follows the status-bar inset so the bar
 * stays below the system status bar.
 */
package com.velvoto.crucio.live.ui.decoration.self

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivitySelfLiveDecorationBinding
import com.velvoto.crucio.live.ui.decoration.self.appearance.SelfLiveDecorationAppearancePageFragment
import com.velvoto.crucio.live.ui.decoration.self.avatar.SelfLiveDecorationAvatarPageFragment
import com.velvoto.crucio.live.ui.decoration.self.mount.SelfLiveDecorationMountPageFragment
import com.velvoto.crucio.live.ui.decoration.self.soundwave.SelfLiveDecorationSoundWavePageFragment
import com.velvoto.crucio.live.ui.decoration.store.LiveDecorationStoreActivity
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.applyWindowInsets
import li.etc.skycommons.view.setInsetsCallback as doOnWindowInsets
import screen.WindowUtils
import kotlin.LazyThreadSafetyMode

class SelfLiveDecorationActivity : BaseActivity(R.layout.activity_self_live_decoration) {
    companion object {
        private const val bundle_type = "bundle_type"

        /**
         * The type chooses the page that opens first. A null or unrecognised type leaves the pager
         * on its default page.
         */
        fun startActivity(context: Context, type: String? = null) {
            val intent = Intent(context, SelfLiveDecorationActivity::class.java)
            // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task is reused and gets
            // onNewIntent instead of being created again.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(bundle_type, type)
            context.startActivity(intent)
        }
    }

    // The binding is bound to the view inflated from the layout passed to the constructor
    val binding: ActivitySelfLiveDecorationBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Child 0 of the content frame is the root inflated from the layout given to the
        // constructor. If nothing is there, the lookup returns null and the exception is thrown.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivitySelfLiveDecorationBinding.bind(contentView)
    }

    private fun initViews() {
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.storeButton.setOnClickListener {
            LiveDecorationStoreActivity.startActivity(this@SelfLiveDecorationActivity)
        }

        binding.viewPager.adapter = DecorationPagerAdapter(supportFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    private fun setupEdgeToEdge() {
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = false)
        // Uses the status-bar inset ignoring visibility, so the margin keeps the same height even
        // while the status bar is hidden. Reassigning layoutParams applies the new margin.
        binding.root.doOnWindowInsets { _, windowInsets ->
            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            }.let {
                binding.toolbar.layoutParams = it
            }
            this@SelfLiveDecorationActivity.applyWindowInsets(windowInsets)
        }
    }

    /**
     * Indices match the adapter's tab order. For example, "mount" selects index 2. No type maps to
     * the sound-wave page at index 3.
     */
    fun selectPage(type: String?) {
        when (type) {
            "avatar_widget" -> {
                binding.viewPager.currentItem = 0
            }

            "appearance_effect" -> {
                binding.viewPager.currentItem = 1
            }

            "mount" -> {
                binding.viewPager.currentItem = 2
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupEdgeToEdge()
        initViews()
        // Runs after initViews, so the pager already has its adapter when currentItem is set.
        selectPage(intent.getStringExtra(bundle_type))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reads the extra from the new intent, since getIntent would still return the launch
        // intent.
        selectPage(intent.getStringExtra(bundle_type))
    }

    /**
     * Only the visible page's fragment is resumed; the other pages go no further than started.
     */
    class DecorationPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Position order here must stay in line with the getItem branches and the indices in
         * selectPage.
         */
        private val tabs = listOf("头像框", "进场特效", "座驾", "声波")

        override fun getPageTitle(position: Int): CharSequence = tabs.getOrNull(position) ?: throw IllegalArgumentException()

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    SelfLiveDecorationAvatarPageFragment()
                }

                1 -> {
                    SelfLiveDecorationAppearancePageFragment()
                }

                2 -> {
                    SelfLiveDecorationMountPageFragment()
                }

                3 -> {
                    SelfLiveDecorationSoundWavePageFragment()
                }

                else -> {
                    throw IllegalArgumentException()
                }
            }
        }

        /**
         * The count comes from the titles list, so a new title without a matching getItem branch
         * makes getItem throw.
         */
        override fun getCount(): Int {
            return tabs.size
        }
    }
}
