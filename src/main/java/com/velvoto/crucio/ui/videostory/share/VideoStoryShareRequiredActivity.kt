/*
 * Shows a prompt asking the user to share a story before continuing, and returns that story to the
 * caller once sharing succeeds. onCreate rebuilds a StoryComposite from the JSON extra
 * "bundle_story_composite" and closes at once if there is none. Otherwise bindViews fills the
 * cover, a blurred background, the names and the message, and wires the share button to
 * DsVideoShareActivity. When an OK result arrives for request code 91, setShareResult serializes
 * the same composite back under the same key and finishes.
 */
package com.velvoto.crucio.ui.videostory.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import image.ImageUrls
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.story.dsvideo.DsVideoShareActivity
import li.etc.skycommons.os.StatusBarUtil
import li.etc.skycommons.os.SystemBarUtil
import li.etc.skycommons.view.ScreenUtils
import unnamed.StoryComposite

class VideoStoryShareRequiredActivity : BaseActivity() {
    /**
     * Assigned in onCreate before bindViews runs; if no composite is available the activity
     * finishes first, so this is never read uninitialised.
     */
    private lateinit var storyComposite: StoryComposite
    /**
     * Optional override for the message text; when null, bindViews falls back to the default
     * string resource.
     */
    private var title: String? = null
    private lateinit var toolbarLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.setupWindow(window)
        StatusBarUtil.setLightStatusBar(window, false)
        SystemBarUtil.setNavigationBar(this, false, R.color.black)
        setContentView(R.layout.activity_video_story_share_required)
        StatusBarUtil.setStatusBarContentPadding(findViewById(R.id.toolbar_layout))

        // Extras may be absent entirely, in which case composite stays null and the activity
        // closes below.
        val bundle = intent.extras
        var composite: StoryComposite? = null
        if (bundle != null) {
            val json = bundle.getString("bundle_story_composite")
            composite = JSON.parseObject(json, StoryComposite::class.java)
            title = bundle.getString("bundle_title", null)
        }

        // The non-local return skips bindViews, because every view binding dereferences
        // storyComposite.
        storyComposite = composite ?: kotlin.run {
            finish()
            return
        }
        bindViews()
    }

    private fun bindViews() {
        toolbarLayout = findViewById(R.id.toolbar_layout)
        findViewById<View>(R.id.close).setOnClickListener { finish() }

        // The URL is sized from the 100-unit cover dimension and reused for both the sharp cover
        // and the blurred background, so only one image is requested.
        val uri = ImageUrls.getCoverUrl(
            storyComposite.story.detailCoverUuid,
            ImageUrls.getImageSize(ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.cover_size_100))
        )

        findViewById<SimpleDraweeView>(R.id.cover_view).apply {
            setImageURI(uri)
        }

        // The background shows the same image through a box-blur postprocessor, which requires a
        // custom controller instead of setImageURI.
        findViewById<SimpleDraweeView>(R.id.background_view).apply {
            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(IterativeBoxBlurPostProcessor(5, 12))
                .build()

            // Passing the view's current controller lets Fresco reuse it rather than build a fresh
            // one.
            val newController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(controller)
                .build() as PipelineDraweeController

            setController(newController)
        }

        findViewById<TextView>(R.id.chapter_view).text = storyComposite.storyName
        findViewById<TextView>(R.id.story_title_view).text = storyComposite.story.title
        findViewById<TextView>(R.id.message).text = title ?: App.getContext().getString(R.string.story_share_required_message)
        // Sharing needs the story uuid and the collection's cover uuid; the result of that screen
        // comes back through onActivityResult.
        findViewById<View>(R.id.share).setOnClickListener {
            DsVideoShareActivity.start(
                this,
                DsVideoShareActivity.buildBundle(storyComposite.story.uuid, storyComposite.collection.coverUuid)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results are ignored, so the user stays on this prompt and can
        // retry.
        if (resultCode == Activity.RESULT_OK && requestCode == 91) {
            setShareResult()
        }
    }

    private fun setShareResult() {
        // The composite is serialized again with the key used on input, so the caller reads the
        // result the same way it supplied it.
        val intent = Intent()
        intent.putExtra("bundle_story_composite", JSON.toJSONString(storyComposite))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object
}
