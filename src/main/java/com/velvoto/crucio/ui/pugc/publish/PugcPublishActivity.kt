/*
 * Runs a publishing screen that keeps the display awake, builds its presenter from the launch
 * extras and swaps fragments in one container. In onCreate, if the Meishe native library directory
 * exists and holds entries, d() sets the SDK up and calls presenter.a(); otherwise dft is placed
 * in the container. Most getters and setters forward straight to the presenter, which also
 * receives the saved-state bundles. onDestroy notifies the presenter first, then closes
 * NvsStreamingContext.
 */
package com.velvoto.crucio.ui.pugc.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.meicam.sdk.NvsStreamingContext
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.view.widget.EmptyView
import com.umeng.umzid.pro.byi
import com.umeng.umzid.pro.bzw
import com.umeng.umzid.pro.coe
import com.umeng.umzid.pro.cof
import com.umeng.umzid.pro.csj
import com.umeng.umzid.pro.dft
import com.umeng.umzid.pro.djr
import com.umeng.umzid.pro.djs
import com.umeng.umzid.pro.djt
import com.umeng.umzid.pro.djy
import com.umeng.umzid.pro.djz
import com.umeng.umzid.pro.dkp
import com.umeng.umzid.pro.dkr
import com.umeng.umzid.pro.fog
import com.umeng.umzid.pro.foi
import com.umeng.umzid.pro.fol
import com.umeng.umzid.pro.fsg
import li.etc.skywidget.progress.RingProgressBar
import java.io.File

class PugcPublishActivity : BaseActivity(), dft.a, djr.b, djz, dkr {
    /**
     * Set in onCreate before any branch, so d() throws UninitializedPropertyAccessException if
     * called before onCreate.
     */
    private lateinit var meisheSdkDirectory: File
    private lateinit var presenter: djr.a
    private lateinit var progressView: RingProgressBar
    private lateinit var progressLayout: View
    private lateinit var emptyView: EmptyView
    /**
     * Evaluated once, when the activity object is constructed, and handed to dkp.a.b each time c()
     * runs.
     */
    private val pickerConfig = csj.a().a().a

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fol.a(window)
        fol.a(window, true)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_pugc_publish)

        // Built before the views are looked up; intent.extras may be null here, and that null goes
        // to djt unchanged.
        presenter = djs(this, djt(intent.extras))

        progressView = findViewById(R.id.progress_bar)
        progressLayout = findViewById(R.id.pugc_progress_layout)
        emptyView = findViewById(R.id.empty_view)
        emptyView.reconnectClickListener = PugcPublishReconnectHandler(this)

        meisheSdkDirectory = fsg.a(coe.e(App.context))

        // File.list() returns null for a non-directory or an I/O error, so "== true" treats null
        // like an empty list; an existing but empty directory also falls through to the else
        // branch.
        if (meisheSdkDirectory.exists() && meisheSdkDirectory.list()?.isNotEmpty() == true) {
            d()
        } else if (fog.a(supportFragmentManager).c(R.id.fragment_container)) {
            fog.a(supportFragmentManager).b(foi.b.a(R.id.fragment_container, classLoader, dft::class.java))
        }
    }

    override fun a(fragment: Fragment) {
        if (fog.a(supportFragmentManager).c(R.id.fragment_container)) {
            // The same container check guards this placement, and d is set to true on the request.
            fog.a(supportFragmentManager).b(foi.b.a(R.id.fragment_container, fragment).apply { d = true })
        }
    }

    override fun getActivity(): FragmentActivity = this

    override fun a(isVisible: Boolean) {
        progressLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setDownloadProgress(progress: Int) {
        progressView.progress = progress
    }

    override fun b(isLoading: Boolean) {
        if (isLoading) {
            emptyView.showLoading()
        } else {
            emptyView.hide()
        }
    }

    override fun a(message: String) {
        emptyView.showMessage(message)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.a(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.b(savedInstanceState)
    }

    override fun onDestroy() {
        // The presenter is told first, while the streaming context is still open; close() follows,
        // then super.onDestroy.
        presenter.b()
        NvsStreamingContext.close()
        super.onDestroy()
    }

    override fun c() {
        // Uses fog's c(...) call, unlike the b(...) calls in onCreate and a(fragment), and sets c,
        // b and d on the request; b(filePath) sets only b and d.
        fog.a(supportFragmentManager).c(foi.b.a(R.id.fragment_container, dkp.a.b(pickerConfig))
            .a(cof.d).apply {
                c = true
                b = true
                d = true
            })
    }

    override fun b(filePath: String) {
        // Passes "type_create" with the chosen file path and null for the last two arguments.
        fog.a(supportFragmentManager).c(foi.b.a(R.id.fragment_container, djy.a.a("type_create", filePath, null, null))
            .a(cof.d).apply {
                b = true
                d = true
            })
    }

    override fun getShowTitle(): String? {
        return presenter.title
    }

    override fun getStoryComposite(): byi? {
        return presenter.storyComposite
    }

    override fun setStoryComposite(storyComposite: byi?) {
        presenter.storyComposite = storyComposite
    }

    override fun getCollectionUuid(): String? {
        return presenter.collectionUuid
    }

    override fun setCollectionUuid(collectionUuid: String) {
        presenter.collectionUuid = collectionUuid
    }

    override fun getExtra(): String {
        return presenter.extra
    }

    override fun getUgcStory(): bzw? {
        return presenter.ugcStory
    }

    override fun setUgcStory(story: bzw) {
        presenter.ugcStory = story
    }

    override fun isJumpToUgcDetail() = presenter.isJumpToUgcDetail

    override fun d() {
        // The path is set before init so that init uses the directory already checked in onCreate.
        NvsStreamingContext.setNativeLibraryDirPath(meisheSdkDirectory.absolutePath)
        NvsStreamingContext.init(App.context, "assets:/com.velvoto.crucio.lic", 0)
        presenter.a()
    }

    override fun isAllowVideoEditorMarkGuide(): Boolean {
        return presenter.isAllowVideoEditorMarkGuide
    }

    override fun isAllowVideoEditorReChooseGuide(): Boolean {
        return presenter.isAllowVideoEditorReChooseGuide
    }

    override fun setVideoEditorMarkGuideFinish(isFinish: Boolean) {
        presenter.setVideoEditorMarkGuideFinish(isFinish)
    }

    override fun setVideoEditorReChooseGuideFinish(isFinish: Boolean) {
        presenter.setVideoEditorReChooseGuideFinish(isFinish)
    }

    companion object PugcPublishLauncher {
        @JvmStatic
        fun start(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, PugcPublishActivity::class.java)
            // putExtras runs afterwards, so a bundle key with the same name replaces this value.
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        /**
         * Internal so PugcPublishReconnectHandler can reach the private presenter.
         */
        internal fun getPresenter(activity: PugcPublishActivity): djr.a {
            return activity.presenter
        }
    }
}
