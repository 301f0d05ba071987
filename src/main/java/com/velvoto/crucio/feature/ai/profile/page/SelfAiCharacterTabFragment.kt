/*
 * Hosts a two-page pager of SelfAiCharacterPageFragment instances, one for the Items data type and
 * one for Likes, linked to a tab layout through ViewPagerTabMediator. View setup pads the root for
 * system bar insets, makes the close button finish the activity, and starts the create button
 * shrunk and invisible. PageChangeListener shows or hides that button with a scale animation as
 * pages change. The pager gets its adapter and callback before the mediator binds it and the page
 * from bundle_index is applied.
 */
package com.velvoto.crucio.feature.ai.profile.page

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.collection.longListOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentSelfAiCharacterTabPageBinding
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.PageTitleAdapter
import unnamed.ViewPagerTabMediator
import unnamed.doOnApplyWindowInsets
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.hasViewLifecycle
import unnamed.unreachable

class SelfAiCharacterTabFragment : BaseFragment(R.layout.fragment_self_ai_character_tab_page) {
    val binding by createViewBinding(FragmentSelfAiCharacterTabPageBinding::bind)
    val tabMediator = ViewPagerTabMediator()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Drawing edge to edge lets the layout run under the system bars, which is why the insets
        // callback below pads the root.
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle(),
        )
        binding.root.doOnApplyWindowInsets { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom are padded; left and right insets are left alone.
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }
        binding.closeView.setOnClickListener {
            requireActivity().finish()
        }
        // Starts at scale 0 and invisible so the show animation in onPageSelected grows it to full
        // size.
        binding.newBotView.run {
            scaleY = 0F
            scaleX = 0F
            visibility = View.INVISIBLE
            setOnClickListener {
                AiCharacterUgcActivity.startCreate(requireActivity())
            }
        }
        binding.viewPager.adapter = PageAdapter(this@SelfAiCharacterTabFragment)
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener())
        tabMediator.bind(binding.tabLayout, binding.viewPager)
        tabMediator.attach()

        // A missing bundle_index falls back to page 0; for example 1 opens the likes tab directly,
        // with no smooth scroll.
        val index = requireArguments().getInt("bundle_index", 0)
        binding.viewPager.setCurrentItem(index, false)
    }

    companion object

    class PageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment), PageTitleAdapter {
        /**
         * Both ids are hashes of the class name plus a fixed suffix, so they come out the same on
         * every creation and containsItem can match kept fragments to pages.
         */
        private val itemIds = longListOf(
            PageAdapter::class.java.name.plus("_characters").hashCode().toLong(),
            PageAdapter::class.java.name.plus("_likes").hashCode().toLong()
        )

        override fun getItemCount(): Int = itemIds.size

        override fun getItemId(position: Int): Long = itemIds[position]

        override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

        /**
         * Position 0 lists the user's own items and 1 the liked ones; any other position is
         * treated as unreachable.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> SelfAiCharacterPageFragment.newInstance(ProfileUserAiCharacterPageViewModel.DataType.Items)
                1 -> SelfAiCharacterPageFragment.newInstance(ProfileUserAiCharacterPageViewModel.DataType.Likes)
                else -> unreachable()
            }
        }

        /**
         * Tab titles follow the same position order as createFragment.
         */
        override fun getPageTitle(position: Int): String {
            return when (position) {
                0 -> "我的智能体"
                1 -> "赞过的智能体"
                else -> unreachable()
            }
        }
    }

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        /**
         * Set to false on the first scroll event, so the manual page 0 dispatch happens at most
         * once.
         */
        var firstScroll = true

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (firstScroll) {
                firstScroll = false

                // The initial page 0 gets no selection callback, so dispatch it on the first scroll event
                if (position == 0 && positionOffset == 0F) {
                    onPageSelected(0)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Returns early when hasViewLifecycle is false, so the binding is not read then.
            if (!hasViewLifecycle()) {
                return
            }
            if (position == 0) {
                // The create button shows only on the first tab and only for logged-in users. The
                // visibility and scale check stops a repeat show animation when the page is
                // selected again, but still shows the button while a hide animation is running.
                if (AuthStore.getInstance().isLoggedIn &&
                    (binding.newBotView.visibility != View.VISIBLE || binding.newBotView.scaleX < 1F)
                ) {
                    binding.newBotView.visibility = View.VISIBLE
                    // Clears the listener a hide animation may have set, so it does not fire at
                    // the end of this show animation.
                    binding.newBotView.animate()
                        .setListener(null)
                        .scaleY(1F)
                        .scaleX(1F)
                        .setDuration(200)
                        .start()
                }
            } else if (binding.newBotView.visibility != View.INVISIBLE) {
                // SelfAiCharacterTabAnimatorListener is attached only to this hide animation; the
                // show path above clears it again.
                binding.newBotView.animate()
                    .scaleY(0F)
                    .scaleX(0F)
                    .setDuration(200)
                    .setListener(SelfAiCharacterTabAnimatorListener(this@SelfAiCharacterTabFragment))
                    .start()
            }
        }
    }
}
