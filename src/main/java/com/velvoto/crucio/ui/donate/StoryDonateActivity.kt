/*
 * Hosts the story donation flow in a single fragment container. start passes the story and
 * donation data as JSON strings in the intent extras, and onCreate parses them back, finishing at
 * once if either is missing. While resumed, the activity is registered on EventBus and handles
 * events from its fragments: it swaps fragments, opens a profile or the top-donors list, or shows
 * the cooperation dialog. An OK result for three specific request codes clears the back stack and
 * shows the success screen.
 */
package com.velvoto.crucio.ui.donate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.donate.DonatePayBean
import com.velvoto.crucio.events.StoryPayOtherEvent
import com.velvoto.crucio.events.StoryPayWayChooseEvent
import com.velvoto.crucio.events.OpenUserEvent
import com.velvoto.crucio.events.TopDonorsListEvent
import com.velvoto.crucio.events.CooperationDialogEvent
import com.velvoto.crucio.tools.FragmentAnimations
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.donate.topdonors.TopDonorsFragment
import com.velvoto.crucio.ui.profile.detail.ProfileDetailLauncher
import com.velvoto.crucio.ui.story.dialog.cooperation.CooperationDialogFragment
import li.etc.skycommons.eventbus.EventBusHelper
import unnamed.DialogUtil
import li.etc.skycommons.os.FragmentHelper
import li.etc.skycommons.os.WindowUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.FragmentNavigator
import unnamed.StoryComposite

class StoryDonateActivity : BaseActivity() {
    /**
     * Assigned once in onCreate, before the first fragment is added, so fragments and event
     * handlers can read it after that.
     */
    lateinit var storyComposite: StoryComposite
        private set
    lateinit var donatePayBeanData: DonatePayBean
        private set

    /**
     * Registering here and unregistering in onPause means events posted while the activity is
     * paused or stopped are not delivered to it.
     */
    override fun onResume() {
        super.onResume()
        EventBusHelper.register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.setupStatusBar(window)
        setContentView(R.layout.activity_fragment_container)
        // Parsed into nullable locals so that missing extras can be detected before the lateinit
        // properties are assigned.
        var storyCompositeBean: StoryComposite? = null
        var donateBean: DonatePayBean? = null
        intent.extras?.let { bundle ->
            storyCompositeBean = JSON.parseObject(bundle.getString("bundle_story_composite"), StoryComposite::class.java)
            donateBean = JSON.parseObject(bundle.getString("bundle_donate"), DonatePayBean::class.java)
        }
        // Returning right after finish leaves both lateinit properties unassigned and adds no
        // fragment.
        if (storyCompositeBean == null || donateBean == null) {
            finish()
            return
        }

        storyComposite = storyCompositeBean!!
        donatePayBeanData = donateBean!!

        // After recreation the restored fragment is still in the container, so DonateFragment is
        // added only on first creation.
        if (FragmentHelper.of(supportFragmentManager).isContainerEmpty(R.id.fragment_container)) {
            FragmentHelper.of(supportFragmentManager).add(FragmentNavigator.fromClass(R.id.fragment_container, classLoader, DonateFragment::class.java))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showStoryPayOtherEvent(event: StoryPayOtherEvent) {
        // Goes on the back stack so that Back returns to the previous screen; allowStateLoss lets
        // the commit go ahead even after state has been saved.
        FragmentHelper.of(supportFragmentManager).replace(FragmentNavigator
                .fromClass(R.id.fragment_container, classLoader, StoryPayOtherFragment::class.java)
                .withAnimations(FragmentAnimations.FAST_CROSS_FADE)
                .apply {
                    addToBackStack = true
                    allowStateLoss = true
                }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showStoryPayWayChooseEvent(event: StoryPayWayChooseEvent) {
        // A price of 0 ends the activity instead of opening payment; for example, price 6 opens
        // DonatePayFragment.getInstance(6).
        if (event.price != 0) {
            FragmentHelper.of(supportFragmentManager).replace(FragmentNavigator.fromFragment(R.id.fragment_container, DonatePayFragment.getInstance(event.price))
                    .withAnimations(FragmentAnimations.FAST_CROSS_FADE)
                    .apply {
                        addToBackStack = true
                        allowStateLoss = true
                    }
            )
        } else {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showProfileEvent(event: OpenUserEvent) {
        if (!event.userUuid.isNullOrEmpty()) {
            ProfileDetailLauncher.Companion.start(this, event.userUuid)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showTopDonorsListEvent(event: TopDonorsListEvent) {
        val userUuid = event.userUuid
        if (!userUuid.isNullOrEmpty()) {
            TopDonorsFragment.open(this, userUuid)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCooperationDialogEvent(event: CooperationDialogEvent) {
        // Reads storyComposite, which onCreate has assigned by the time the activity registers for
        // events in onResume.
        val fragment: DialogFragment = CooperationDialogFragment.newInstance(event.collectionUuid, storyComposite.author.uuid)
        DialogUtil.showDialog(fragment, CooperationDialogFragment::class.java, supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only these three request codes with RESULT_OK lead to the success screen; other results
        // are ignored.
        if ((requestCode == 55 || requestCode == 56 || requestCode == 75) && resultCode == Activity.RESULT_OK) {
            try {
                // With a null name and flag 1 (inclusive), every back-stack entry is popped, so
                // Back from the success screen does not return to the payment pages. An exception
                // is only printed, and the replace below still runs.
                FragmentHelper.of(supportFragmentManager).requireFragmentManager.popBackStack(null, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Not added to the back stack, so Back from the success screen leaves the activity.
            FragmentHelper.of(supportFragmentManager).replace(FragmentNavigator.fromClass(R.id.fragment_container, classLoader, DonateSuccessFragment::class.java).withAnimations(FragmentAnimations.FAST_CROSS_FADE))
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, storyComposite: StoryComposite, donatePayBean: DonatePayBean) {
            val intent = Intent(context, StoryDonateActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            // These keys must match the ones onCreate reads, or the activity finishes as soon as
            // it opens.
            val bundle = Bundle().apply {
                putString("bundle_story_composite", JSON.toJSONString(storyComposite))
                putString("bundle_donate", JSON.toJSONString(donatePayBean))
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
