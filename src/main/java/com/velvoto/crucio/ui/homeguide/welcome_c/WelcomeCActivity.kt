/*
 * Runs a timed onboarding sequence: a bundled intro clip plays, then three full-screen steps
 * appear in turn, each driven by a view animation whose callbacks start the next stage. When the
 * player callback first fires, step 1 shows a visitor counter, and its enter animation's end
 * callback plays step 1's exit animation and brings in step 3. In step 3, choosing a gender loads
 * a story list into the shared adapter, reports the choice and reveals step 4. Step 4 is a
 * horizontal carousel whose selected item drives the description and count texts, and confirming
 * the centered item opens that story and closes the activity. Shared state is the step1Started
 * flag, the adapter list and the main-thread handler, which onDestroy tears down along with the
 * animator sets and the data subscription.
 */
package com.velvoto.crucio.ui.homeguide.welcome_c

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationSet
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.ag
import com.google.android.exoplayer2.ap
import com.google.android.exoplayer2.source.g
import com.google.android.exoplayer2.source.n
import com.google.android.exoplayer2.source.z
import com.google.android.exoplayer2.w
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.network.exception.ApiErrorHandler
import com.velvoto.crucio.service.UserProfileStore
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.ToastHelper as ToastUtils
import analytics2.WelcomeTracker
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.homeguide.welcome_c.adapter.CarouselLayoutManager
import com.velvoto.crucio.ui.homeguide.welcome_c.adapter.CarouselPostLayoutListener
import com.velvoto.crucio.ui.homeguide.welcome_c.adapter.CarouselScrollListener
import com.velvoto.crucio.ui.homeguide.welcome_c.adapter.GuideAdapter
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Calendar
import java.util.concurrent.TimeUnit
import li.etc.media.exoplayer.video.SimpleVideoPlayerView
import li.etc.skycommons.os.NightModeUtils
import li.etc.skycommons.os.WindowUtils
import li.etc.skycommons.view.ScreenUtils
import li.etc.skyhttpclient.transformer.HttpTransformer
import unnamed.CountFormatter
import unnamed.StoryComposite
import unnamed.WindowInsetsUtils

class WelcomeCActivity : BaseActivity() {
    /**
     * Built from the intent extras in onCreate; it supplies the welcome data stream and the male
     * and female story lists.
     */
    private lateinit var repository: WelcomeRepository
    private lateinit var playerView: SimpleVideoPlayerView
    private lateinit var exoPlayer: ap

    // step 1
    private lateinit var step1Layout: View
    private lateinit var step1LogoView: SimpleDraweeView
    private lateinit var step1EnterAnimation: AnimationSet
    private lateinit var step1ExitAnimation: AnimationSet
    private lateinit var step1AnimatorSet: AnimatorSet

    // step 3
    private lateinit var step3Layout: View
    private lateinit var step3MaleView: SimpleDraweeView
    private lateinit var step3FemaleView: SimpleDraweeView
    private lateinit var step3EnterAnimation: AnimationSet
    private lateinit var step3ExitAnimation: AnimationSet
    private lateinit var step3AnimatorSet: AnimatorSet

    // step 4
    private lateinit var step4Layout: View
    private lateinit var step4DescView: TextView
    private lateinit var step4ClickCountView: TextView
    private lateinit var step4LikeCountView: TextView
    private lateinit var step4EnterAnimation: AnimationSet
    private lateinit var step4AnimatorSet: AnimatorSet
    private lateinit var layoutManager: CarouselLayoutManager

    /**
     * Holds the loadWelcomeData subscription so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Set by onVideoEnded, so later player callbacks do not restart step 1.
     */
    private var step1Started = false
    /**
     * Main-looper handler used for the delayed logo animation starts; onDestroy removes every
     * pending callback on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Pixel offsets handed to WelcomeAnimator, the larger one for images and the smaller one for
     * text views.
     */
    private val imageOffset = ScreenUtils.dp2px(5F)
    private val textOffset = ScreenUtils.dp2px(3F)
    /**
     * One adapter shared by steps 3 and 4: a gender click fills it and the step 4 carousel
     * displays it.
     */
    private val adapter = GuideAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.run {
            WindowUtils.setLightStatusBar(this, !NightModeUtils.isNightMode(resources))
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        setContentView(R.layout.activity_welcome_c)

        // The repository must exist before loadWelcomeData and the gender click handlers read from
        // it.
        repository = WelcomeRepository(intent.extras)
        initVideoPlayer()
        initStep1()
        initStep3()
        initStep4()
        loadWelcomeData()
    }

    /**
     * Errors surface as a toast through NetworkErrorHandler, and completion does nothing further.
     */
    private fun loadWelcomeData() {
        disposable = repository.getWelcomeData()
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(
                onError = ApiErrorHandler.NetworkErrorHandler {
                    ToastUtils.show(it)
                },
                onComplete = {}
            )
    }

    //region 视频相关
    private fun initVideoPlayer() {
        val mainVideoSource = z.a(com.google.android.exoplayer2.upstream.n(applicationContext, "ua"))
            .b(w.a("asset:///welcome/welcome_c.mp4"))
        val videoSameLoopSource = n(
            z.a(com.google.android.exoplayer2.upstream.n(applicationContext, "ua"))
                .b(w.a("asset:///welcome/welcome_c_end.mp4"))
        )

        val multiVideoSource = g(mainVideoSource, videoSameLoopSource)

        exoPlayer = ap.a(applicationContext).a()
        playerView = findViewById(R.id.player_view)
        playerView.setPlayer(exoPlayer)
        exoPlayer.apply {
            a(multiVideoSource)
            m()
            a(true)
            a(object : ag.d {
                override fun a() {
                    // Only the first callback starts step 1, because onVideoEnded sets
                    // step1Started.
                    if (!step1Started) onVideoEnded()
                }
            })
        }
    }
    //endregion

    // step 1
    private fun initStep1() {
        step1Layout = findViewById(R.id.welcome_step1)
        step1LogoView = findViewById(R.id.welcome_step1_logo_view)
        val titleView = findViewById<TextView>(R.id.welcome_step1_title_view)
        val descView = findViewById<View>(R.id.welcome_step1_desc_view)

        val logoUri = Uri.parse("asset:///welcome/ic_welcome_c_logo.webp")
        step1LogoView.a(logoUri, step1LogoView.context)

        // The first callback schedules the logo animation to start 600 ms later and starts the
        // title and description animators. The second callback hands over to step 3.
        step1EnterAnimation = WelcomeAnimations.enterAnimation(1400L, 600L, {
            mainHandler.postDelayed({
                step1LogoView.controller?.u()?.start()
            }, 600L)
            step1AnimatorSet.start()
        }, {
            onStep1Finished()
        })
        // Cancelling step1AnimatorSet and hiding the layout stops the step 1 animators from
        // running on a view that is no longer shown.
        step1ExitAnimation = WelcomeAnimations.exitAnimation(1000L, 1000L, null, {
            step1AnimatorSet.cancel()
            step1Layout.visibility = View.GONE
        })

        // title animation
        val currentVisitCount = getCurrentVisitCount()
        // The count runs from 0 to the visit count over 800 ms after a 600 ms delay. Odd values
        // are skipped, so the title shows values such as 4 and then 6, and an odd final count N is
        // never displayed; the text stops at N−1 or lower.
        val visitAnimator = ValueAnimator.ofInt(0, currentVisitCount).apply {
            addUpdateListener {
                val number = it.animatedValue as Int
                if (number % 2 == 0) {
                    titleView.text = "第${number}位访客"
                }
            }
            startDelay = 600L
            duration = 800L
        }

        step1AnimatorSet = AnimatorSet()
        step1AnimatorSet.playTogether(
            visitAnimator,
            WelcomeAnimator(titleView, textOffset, 2000L).getAnimator(),
            WelcomeAnimator(descView, textOffset, 2000L, false, true).getAnimator()
        )
    }

    /**
     * Returns a fixed base plus the whole seconds elapsed since a fixed calendar instant, with 0
     * elapsed before that instant. For example, 90,500 ms after it, toSeconds gives 90, so the
     * result is base + 90.
     */
    private fun getCurrentVisitCount(): Int {
        val timeScale = System.currentTimeMillis() - Calendar.getInstance().apply {
            set(2020, 3, 28, 0, 0, 0)
        }.timeInMillis

        val timeCount = if (timeScale > 0) TimeUnit.MILLISECONDS.toSeconds(timeScale) else 0L
        return (20170504L + timeCount).toInt()
    }

    // step 3
    private fun initStep3() {
        step3Layout = findViewById(R.id.welcome_step3)
        // Setting the guideline end to the navigation bar's bottom inset keeps the step 3 content
        // above the navigation bar.
        WindowInsetsUtils.doOnApplyWindowInsets(step3Layout) { _, windowInsets ->
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            findViewById<Guideline>(R.id.guideline_3_bottom).setGuidelineEnd(bottomInset)
        }
        findViewById<View>(R.id.welcome_step3_skip_view).setOnClickListener {
            onStep3SkipClick(it)
        }
        // Both gender views start disabled. The enter animation's second callback enables them and
        // the exit animation's first callback disables them again, so clicks register only while
        // step 3 is settled.
        step3MaleView = findViewById<SimpleDraweeView>(R.id.gender_male).apply {
            isEnabled = false
            val maleUri = Uri.parse("asset:///welcome/ic_welcome_c_male.webp")
            a(maleUri, context)
            setOnClickListener { onMaleClick(it) }
        }
        step3FemaleView = findViewById<SimpleDraweeView>(R.id.gender_female).apply {
            isEnabled = false
            val femaleUri = Uri.parse("asset:///welcome/ic_welcome_c_female.webp")
            a(femaleUri, context)
            setOnClickListener { onFemaleClick(it) }
        }

        step3EnterAnimation = WelcomeAnimations.enterAnimation(
            1400L,
            1000L,
            {
                mainHandler.postDelayed({
                    step3MaleView.controller?.u()?.start()
                    step3FemaleView.controller?.u()?.start()
                }, 1000L)
                step3AnimatorSet.start()
            },
            {
                step3MaleView.isEnabled = true
                step3FemaleView.isEnabled = true
            }
        )

        step3ExitAnimation = WelcomeAnimations.exitAnimation(
            1000L,
            0L,
            {
                step3MaleView.isEnabled = false
                step3FemaleView.isEnabled = false
            },
            {
                step3AnimatorSet.cancel()
                step3Layout.visibility = View.GONE
            }
        )

        val descView = findViewById<View>(R.id.welcome_step3_desc_view)
        val titleView = findViewById<View>(R.id.welcome_step3_title_view)
        step3AnimatorSet = AnimatorSet()
        step3AnimatorSet.playTogether(
            WelcomeAnimator(step3MaleView, imageOffset, 3000L).getAnimator(),
            WelcomeAnimator(step3FemaleView, imageOffset, 3000L, false, true).getAnimator(),
            WelcomeAnimator(descView, textOffset, 2000L).getAnimator(),
            WelcomeAnimator(titleView, textOffset, 2000L, false, true).getAnimator()
        )
    }

    /**
     * Skipping acts only while the gender views are enabled, and then it behaves exactly as
     * choosing female.
     */
    private fun onStep3SkipClick(v: View) {
        if (step3FemaleView.isEnabled) step3FemaleView.performClick()
    }

    private fun onMaleClick(v: View) {
        // The list is filled only when empty, so a repeated gender click keeps whichever list was
        // loaded first.
        if (adapter.getList().isEmpty()) {
            adapter.setupList(repository.getMaleList())
        }
        onGenderSelected("male")
    }

    private fun onFemaleClick(v: View) {
        if (adapter.getList().isEmpty()) {
            adapter.setupList(repository.getFemaleList())
        }
        onGenderSelected("female")
    }

    // step 4
    private fun initStep4() {
        step4Layout = findViewById(R.id.welcome_step4)
        val titleView = findViewById<View>(R.id.welcome_step4_title_view)

        findViewById<View>(R.id.welcome_step4_done_view).setOnClickListener { onStep4DoneClick(it) }
        findViewById<View>(R.id.welcome_step4_skip_view).setOnClickListener { onStep4SkipClick(it) }

        step4DescView = findViewById(R.id.welcome_step4_desc_view)
        step4ClickCountView = findViewById(R.id.welcome_step4_click_count_view)
        step4LikeCountView = findViewById(R.id.welcome_step4_like_count_view)
        val step4ClickLayout = findViewById<View>(R.id.welcome_step4_click_count_layout)
        val step4LikeLayout = findViewById<View>(R.id.welcome_step4_like_count_layout)

        val recyclerView = findViewById<RecyclerView>(R.id.welcome_step4_recycler_view)
        // Same inset handling as step 3, applied to the step 4 guideline.
        WindowInsetsUtils.doOnApplyWindowInsets(step4Layout) { _, windowInsets ->
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            findViewById<Guideline>(R.id.guideline_bottom).setGuidelineEnd(bottomInset)
        }

        step4EnterAnimation = WelcomeAnimations.enterAnimation(
            1200L,
            400L,
            {
                step4AnimatorSet.start()
            },
            {
                // The item click listener is installed only in this callback. Tapping the centered
                // item finishes with that story, and tapping any other item scrolls the carousel
                // to it.
                adapter.setItemClickListener {
                    if (it == layoutManager.getCenterItemPosition()) {
                        onStep4Done()
                    } else {
                        recyclerView.smoothScrollToPosition(it)
                    }
                }
            }
        )

        // The selection listener keeps the step 4 texts in sync with the carousel as it scrolls.
        layoutManager = CarouselLayoutManager(
            RecyclerView.HORIZONTAL,
            true
        ).apply {
            setPostLayoutListener(CarouselPostLayoutListener())
            addOnItemSelectionListener { position -> onItemSelected(position) }
            maxVisibleItems = 2
        }
        recyclerView.apply {
            layoutManager = this@WelcomeCActivity.layoutManager
            adapter = this@WelcomeCActivity.adapter
            addOnScrollListener(CarouselScrollListener())
        }

        step4AnimatorSet = AnimatorSet()
        step4AnimatorSet.playTogether(
            WelcomeAnimator(titleView, textOffset, 2000L, false, true).getAnimator(),
            WelcomeAnimator(step4ClickLayout, textOffset, 2000L, false, true).getAnimator(),
            WelcomeAnimator(step4LikeLayout, textOffset, 2000L, false, true).getAnimator()
        )
    }

    private fun onStep4DoneClick(v: View) {
        onStep4Done()
    }

    private fun onStep4SkipClick(v: View) {
        WelcomeTracker.trackSkip()
        finish()
    }

    /**
     * getOrNull ignores positions outside the list. The Log.e call logs every selection.
     */
    private fun onItemSelected(position: Int) {
        adapter.getList().getOrNull(position)?.let { onStoryChanged(it) }
        Log.e("WelcomeCActivity", "addOnItemSelectionListener  position = $position")
    }

    /**
     * The step transitions are lambda properties that read the lateinit fields only when invoked,
     * after the init methods have assigned them.
     */
    private val onVideoEnded = {
        step1Started = true
        step1Layout.visibility = View.VISIBLE
        step1Layout.startAnimation(step1EnterAnimation)
    }

    private val onStep1Finished = {
        step1Layout.startAnimation(step1ExitAnimation)
        step3Layout.visibility = View.VISIBLE
        step3Layout.startAnimation(step3EnterAnimation)
    }

    /**
     * The gender update request is fired with its result and errors ignored, and its subscription
     * is not kept. The gender is then saved locally and tracked before step 3 exits and step 4
     * enters. Item 0 fills the step 4 texts straight away, and nothing is shown if the list is
     * empty.
     */
    private val onGenderSelected = { gender: String ->
        ProfileApi.updateGender(gender)
            .compose(HttpTransformer.ioToMain())
            .subscribeBy(onError = {}, onSuccess = {})
        UserProfileStore.saveGender(gender)
        WelcomeTracker.trackGender(gender)
        step3Layout.startAnimation(step3ExitAnimation)
        step4Layout.visibility = View.VISIBLE
        step4Layout.startAnimation(step4EnterAnimation)

        adapter.getList().getOrNull(0)?.let { onStoryChanged(it) }
    }

    /**
     * Uses the carousel's center position. If no item is there, nothing happens and the activity
     * stays open.
     */
    private val onStep4Done = {
        adapter.getList().getOrNull(layoutManager.getCenterItemPosition())?.let {
            WelcomeTracker.trackStoryClick(it)
            StoryJumpHelper.openStory(this@WelcomeCActivity, it)
            finish()
        }
    }

    /**
     * Counts go through CountFormatter, and the click-count suffix is chosen by isVideoType.
     */
    private val onStoryChanged = { storyComposite: StoryComposite ->
        step4DescView.text = storyComposite.story.desc
        step4ClickCountView.text = CountFormatter.format(storyComposite.story.clickCount) +
            if (storyComposite.isVideoType()) "人观看" else "人阅读"
        step4LikeCountView.text = CountFormatter.format(storyComposite.story.likeCount) + "点赞"
    }

    /**
     * Back presses are ignored, so the user leaves only through step 4 skip or by opening a story.
     */
    override fun onBackPressed() {}

    /**
     * Cancelling the sets and clearing the handler keeps animators and pending logo starts from
     * touching views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        step1AnimatorSet.cancel()
        step3AnimatorSet.cancel()
        step4AnimatorSet.cancel()
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, guideData: String): Intent {
            val bundle = Bundle()
            return Intent(context, WelcomeCActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 6)
                bundle.putString("bundle_guide_data", guideData)
                putExtras(bundle)
            }
        }
    }
}
