/*
 * Shows a two-tab pager of skin pages for one AI character, with a header that fills in once the
 * character's details load. onViewCreated reads the character uuid and starting tab from the
 * arguments, sets up insets and views, then starts a request. The matching character from that
 * request goes to a collector that stores it and binds the header. Binding decides whether the
 * settings icon shows and marks the create button activated when new skins are allowed; from then
 * on, page changes scale that button in on the second tab and out on the first.
 */
package com.velvoto.crucio.ui.ai.skin.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiSkinTabBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import unnamed.DimensionUtils
import unnamed.DimenUtils
import unnamed.InsetsHelper
import li.etc.skycommons.os.ViewBindingUtils
import app.util2.applyEdgeToEdge
import unnamed.createViewBinding as viewBinding
import unnamed.AiCharacter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import unnamed.ActivityLauncher
import unnamed.ToastHelper as ToastUtil
import app.util2.getSystemBarInsets
import unnamed.doOnApplyWindowInsets

class AiSkinTabFragment : BaseFragment(R.layout.fragment_ai_skin_tab) {
    val binding by viewBinding(FragmentAiSkinTabBinding::bind)
    lateinit var _aiCharacterUuid: String
    /**
     * Null until the request's collector stores the loaded character.
     */
    internal var aiCharacter: AiCharacter? = null

    private fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view
            // is destroyed. flowOn moves the request and the map step to the IO dispatcher, while
            // collection stays on the scope's dispatcher. The map keeps only the entry whose uuid
            // equals payload.characterUuid; if none matches, requireNotNull throws
            // IllegalArgumentException.
            AiCharacterApi.getAiCharacter(_aiCharacterUuid)
                .map { payload ->
                    requireNotNull(payload.characters.firstOrNull { it.uuid == payload.characterUuid })
                }
                .flowOn(Dispatchers.IO)
                .catchApiError { msg ->
                    ToastUtil.show(msg)
                }
                .collect(CharacterCollector(this@AiSkinTabFragment))
        }
    }

    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        /**
         * Lets the first scroll callback stand in for a selection exactly once per listener
         * instance.
         */
        var isFirstScroll = true

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (isFirstScroll) {
                isFirstScroll = false
                // An offset of 0f means the pager rests on a page, so that page gets the same
                // button treatment as a real selection.
                if (positionOffset == 0f) {
                    onPageSelected(position)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // View.isActivated defaults to false, so page changes before the character is bound,
            // or for a character that disallows new skins, leave the button alone.
            if (binding.aiCreateView.isActivated) {
                animateCreateView(position)
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the others
     * stop at STARTED.
     */
    @Suppress("DEPRECATION")
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 1) {
                "我的"
            } else {
                "推荐"
            }
        }

        override fun getItem(position: Int): Fragment {
            // Position 1 is the self page; 0, and any other index, gives the recommend page. Both
            // pages receive the character uuid read in onViewCreated.
            return if (position == 1) {
                AiSkinSelfPageFragment.newInstance(_aiCharacterUuid)
            } else {
                AiSkinRecommendPageFragment.newInstance(_aiCharacterUuid)
            }
        }
    }

    private fun initViews() {
        binding.backView.setOnClickListener {
            requireActivity().finish()
        }
        binding.viewPager.adapter = PagerAdapter(childFragmentManager)
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
        binding.tabLayout.setViewPager(binding.viewPager)
        // A missing index reads as 0, which opens the recommend tab.
        binding.viewPager.currentItem = requireArguments().getInt("bundle_index")

        // AiSkinTabClickListener (nothing set it): both send a signed-out user to the landing screen first; the editor
        // still waits for the detail request's character.
        binding.settingView.setOnClickListener(unnamed.AiSkinTabClickListener(this, 1))
        binding.aiCreateView.setOnClickListener(unnamed.AiSkinTabClickListener(this, 2))
    }

    private fun setupWindowInsets() {
        requireActivity().window.applyEdgeToEdge(
            isAppearanceLightBars = !DimenUtils.isDarkMode(resources),
        )
        // The status bar inset becomes the root's top padding, and the bottom bar inset moves the
        // guideline up from the bottom edge. The other paddings are kept.
        binding.root.doOnApplyWindowInsets { _, windowInsets ->
            val insets = InsetsHelper.getSystemBarsInsets(windowInsets)
            with (binding.root) {
                setPadding(
                    paddingLeft,
                    insets.top,
                    paddingRight,
                    paddingBottom
                )
            }
            binding.bottomGuideline.setGuidelineEnd(insets.bottom)
            FragmentInsetsHelper.applyWindowInsets(this, windowInsets)
        }
    }

    private fun bindAiCharacter(aiCharacter: AiCharacter) {
        binding.avatarView.setImageURI(ApiUrl.Image.url(aiCharacter.avatarImageUuid, DimensionUtils.dp2px(30)))
        binding.nameView.text = aiCharacter.name

        // 如果是自己角色则允许设置
        val selfAiAuthorUuid: CharSequence? = AuthStore.Companion.getInstance().getCurrentUserUuid()
        // Worked case: a current user uuid of "u1" and an authorUuid of "u1" show the icon. A null
        // or empty user uuid never matches, even if authorUuid is also empty.
        val showSettingIcon = !selfAiAuthorUuid.isNullOrEmpty() && selfAiAuthorUuid == aiCharacter.authorUuid
        binding.settingView.isVisible = showSettingIcon

        // 如果是自己角色或者素材贡献者
        val isAllowAddNew = showSettingIcon || aiCharacter.allowOthersToCreateSkins
        // The activated flag is the gate that PageChangeListener.onPageSelected checks before
        // animating.
        binding.aiCreateView.isActivated = isAllowAddNew

        if (isAllowAddNew) {
            animateCreateView(binding.viewPager.currentItem)
        } else {
            // 禁用动画并隐藏图标
            binding.aiCreateView.animate().cancel()
            // Cancelling first keeps a running animation's end listener from making the button
            // invisible instead of gone.
            binding.aiCreateView.isGone = true
        }
    }

    /**
     * Each call replaces the animator's listener. Visibility is only touched at the end if the
     * fragment's view still exists, since the animation can finish after the view is destroyed.
     */
    private fun animateCreateView(position: Int) {
        if (position == 1) {
            binding.aiCreateView.isVisible = true
            binding.aiCreateView.animate().scaleY(1f).scaleX(1f).setDuration(200)
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (ViewBindingUtils.isViewAvailable(this@AiSkinTabFragment)) {
                                binding.aiCreateView.isVisible = true
                            }
                        }
                    }
                )
                .start()
        } else {
            binding.aiCreateView.animate().scaleY(0f).scaleX(0f).setDuration(200)
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (ViewBindingUtils.isViewAvailable(this@AiSkinTabFragment)) {
                                // Invisible rather than gone keeps the button's layout space while
                                // it is scaled to zero.
                                binding.aiCreateView.isInvisible = true
                            }
                        }
                    }
                )
                .start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initViews and fetchData, because the adapter and the request read
        // the lateinit uuid. A missing argument becomes an empty string.
        _aiCharacterUuid = requireArguments().getString("bundle_uuid", "")

        setupWindowInsets()
        initViews()
        fetchData()
    }

    /**
     * A named collector that stores the character on the fragment before binding the header views
     * with it.
     */
    private class CharacterCollector(private val fragment: AiSkinTabFragment) : FlowCollector<AiCharacter> {
        override suspend fun emit(value: AiCharacter) {
            fragment.aiCharacter = value
            fragment.bindAiCharacter(value)
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones onViewCreated and initViews read back. The default
         * index 0 opens the recommend tab.
         */
        fun start(context: Context, aiCharacterUuid: String, index: Int = 0) {
            ActivityLauncher.startFragment(
                context,
                AiSkinTabFragment::class.java.name,
                BaseActivity.createThemedArgs(),
                bundleOf(
                    "bundle_uuid" to aiCharacterUuid,
                    "bundle_index" to index,
                )
            )
        }
    }
}
