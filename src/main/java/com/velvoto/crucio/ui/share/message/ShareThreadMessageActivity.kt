/*
 * Lets the user pick a chat thread to share either a story or an AI character into. The launcher
 * builds an intent with a type code (1 for a story, 2 for an AI character) and the payload as a
 * JSON string, and onCreate reads them back, closing the screen unless the type has its payload.
 * It then shows the recent-threads fragment and listens to the shared ShareMessageViewModel. An
 * event on its flow opens the search fragment on top, and a UserProfile posted to
 * storyCompositeLiveData opens a ShareMessageDialog for that user with the stored payload.
 */
package com.velvoto.crucio.ui.share.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityShareThreadMessageBinding
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.applyWindowInsets as applyInsets
import com.velvoto.crucio.feature.share.message.dialog.ShareMessageDialog
import com.velvoto.crucio.ui.share.message.recent.ShareMessageThreadRecentFragment
import com.velvoto.crucio.ui.share.message.search.ShareMessageSearchFragment
import li.etc.lifecycle.collectWithLifecycle
import app.util2.DialogUtils as DialogHelper
import unnamed.DimenUtils as ThemeUtils
import screen.setStatusBarStyle
import unnamed.StoryComposite
import app.screenrecord.ThemeAttrs
import app.user.UserProfile
import app.util2.FragmentNavigator
import unnamed.AiCharacter
import unnamed.setWindowInsetsListener

/**
 * 选择站内信「聊天」列表.
 */
class ShareThreadMessageActivity : BaseActivity(R.layout.activity_share_thread_message) {

    /**
     * Both entry points differ only in the type code and which payload key they fill; onCreate
     * accepts each type only with its matching key.
     */
    companion object Launcher {
        /**
         * 作品分享入口.
         */
        fun startActivity(context: Activity, storyComposite: StoryComposite) {
            val bundle = Bundle()
            bundle.putInt("bundle_type", 1)
            // The payload travels as a JSON string so it needs no Parcelable support; onCreate
            // parses it back with the same library.
            bundle.putString("bundle_story_composite", JSON.toJSONString(storyComposite))

            val intent = Intent(context, ShareThreadMessageActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }

        /**
         * AI角色分享入口.
         */
        fun startActivity(context: Activity, aiCharacter: AiCharacter) {
            val bundle = Bundle()
            bundle.putInt("bundle_type", 2)
            bundle.putString("bundle_ai_character", JSON.toJSONString(aiCharacter))

            val intent = Intent(context, ShareThreadMessageActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }
    }

    /**
     * Binds to the first child of the content frame, so it must not be read before the layout is
     * attached; NONE skips locking, so it should be used from the main thread only.
     */
    private val binding: ActivityShareThreadMessageBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityShareThreadMessageBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val shareViewModel: ShareMessageViewModel by viewModels()

    /**
     * Set once in onCreate from the launch extras; showShareDialog reads them to choose which
     * dialog factory to call.
     */
    private var bundleType: Int? = null
    private var storyComposite: StoryComposite? = null
    private var aiCharacter: AiCharacter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        // Bundle.getInt gives 0 for a missing key, so a launch without a type code matches neither
        // case and is closed below.
        bundleType = bundle?.getInt("bundle_type")
        storyComposite = JSON.parseObject(bundle?.getString("bundle_story_composite"), StoryComposite::class.java)
        aiCharacter = JSON.parseObject(bundle?.getString("bundle_ai_character"), AiCharacter::class.java)

        // The screen stays open only when the type matches its payload. For example, type 1 with a
        // story makes the first clause false and the screen continues; type 2 with only a story
        // makes both clauses true and it finishes.
        if ((bundleType != 1 || storyComposite == null) &&
            (bundleType != 2 || aiCharacter == null)
        ) {
            finish()
            return
        }

        setupWindowInsets()

        // The container is filled only when empty, so a fragment restored by the FragmentManager
        // after recreation is not added a second time.
        if (FragmentNavigator.create(supportFragmentManager).isFragmentAbsent(R.id.fragment_container_view)) {
            FragmentNavigator.create(supportFragmentManager).show(FragmentNavigator.forClass(R.id.fragment_container_view, classLoader, ShareMessageThreadRecentFragment::class.java))
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        // Each signal opens the search fragment on the back stack, so Back returns to the recent
        // list; the absence check keeps repeated signals from stacking copies.
        shareViewModel.eventFlow.collectWithLifecycle(this) {
            if (FragmentNavigator.create(supportFragmentManager).isFragmentAbsent(R.id.search_fragment_container_view)) {
                FragmentNavigator.create(supportFragmentManager).show(FragmentNavigator.forClass(R.id.search_fragment_container_view, classLoader, ShareMessageSearchFragment::class.java)
                    .withArgs(ThemeAttrs.tabIndicatorAttrs)
                    .allowStateLoss()
                    .addToBackStack()
                    .build()
                )
            }
        }

        shareViewModel.storyCompositeLiveData.observe(this) {
            showShareDialog(this, it)
        }
    }

    private fun showShareDialog(activity: ShareThreadMessageActivity, userProfile: UserProfile) {
        // Any other type code shows nothing, and a missing payload returns early without a dialog.
        when (activity.bundleType) {
            1 -> {
                val story = activity.storyComposite ?: return
                DialogHelper.showDialog(
                    ShareMessageDialog.newInstanceForStory(userProfile, activity.bundleType, story),
                    ShareMessageDialog::class.java,
                    activity.supportFragmentManager,
                    false
                )
            }

            2 -> {
                val aiCharacter = activity.aiCharacter ?: return
                DialogHelper.showDialog(
                    ShareMessageDialog.newInstance(userProfile, activity.bundleType, aiCharacter),
                    ShareMessageDialog::class.java,
                    activity.supportFragmentManager,
                    false
                )
            }
        }
    }

    private fun setupWindowInsets() {
        // Dark status bar icons are used in day mode and light icons in night mode.
        window.setStatusBarStyle(
            lightStatusBar = !ThemeUtils.isNightMode(resources)
        )

        binding.root.setWindowInsetsListener(this@ShareThreadMessageActivity::applyWindowInsets)
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat) {
        // Ignoring visibility keeps the top padding even while the status bar is hidden, so the
        // content does not jump when it reappears.
        val statusBarsHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        view.updatePadding(top = statusBarsHeight)

        // The insets are still passed on to the applyInsets helper after the root view's top
        // padding is set.
        applyInsets(insets)
    }
}
