package com.velvoto.crucio.feature.others

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.databinding.ActivityCommonJumpBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StoryAssembler
import unnamed.StoryLauncher
import unnamed.ToastUtils
import unnamed.UgcDetailLauncher

/**
 * 通用跳转页：按 BUNDLE_JUMP_TYPE 取回故事或合集，再打开对应的阅读页，然后关闭自己
 */
class CommonJumpActivity : BaseActivity(R.layout.activity_common_jump) {
    companion object {
        private const val BUNDLE_JUMP_TYPE = "BUNDLE_JUMP_TYPE"
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_EXTRAS = "bundle_extras"

        // The order matches the processor index of CommonJumpActionFunction.
        private val JUMP_TYPES = arrayOf(
            "JUMP_TYPE_AI_CHARACTER",
            "JUMP_TYPE_AI_STORY",
            "JUMP_TYPE_COLLECTION",
            "JUMP_TYPE_STORY",
            "JUMP_TYPE_UGC_DETAIL",
            "JUMP_TYPE_UGC_PUBLISH",
        )

        @JvmStatic
        fun createIntent(context: Context, bundle: Bundle): Intent {
            return Intent(context, CommonJumpActivity::class.java)
                .putExtra(INTENT_ANIMATION_TYPE, TYPE_NONE)
                .putExtras(bundle)
        }

        /**
         * Opens the story; [extras] are handed on to the reader that is started.
         */
        @JvmStatic
        fun createIntent(context: Context, storyUuid: String?, extras: Bundle?): Intent {
            val bundle = Bundle()
            bundle.putString(BUNDLE_JUMP_TYPE, "JUMP_TYPE_STORY")
            bundle.putString(BUNDLE_UUID, storyUuid)
            if (extras != null) {
                bundle.putBundle(BUNDLE_EXTRAS, extras)
            }
            return createIntent(context, bundle)
        }

        /**
         * Opens the collection at the story its server names.
         */
        @JvmStatic
        fun start(context: Context, collectionUuid: String?) {
            val bundle = Bundle()
            bundle.putString(BUNDLE_JUMP_TYPE, "JUMP_TYPE_COLLECTION")
            bundle.putString(BUNDLE_UUID, collectionUuid)
            context.startActivity(createIntent(context, bundle))
        }

        @JvmStatic
        fun openUgcCollection(context: Context, ugcCollectionUuid: String?) {
            val bundle = Bundle()
            bundle.putString(BUNDLE_JUMP_TYPE, "JUMP_TYPE_UGC_DETAIL")
            bundle.putString(BUNDLE_UUID, ugcCollectionUuid)
            context.startActivity(createIntent(context, bundle))
        }
    }

    val binding: ActivityCommonJumpBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityCommonJumpBinding.bind(childAt)
    }

    private var extras: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = JUMP_TYPES.indexOf(intent.getStringExtra(BUNDLE_JUMP_TYPE))
        // The ugc publish route passes its story under bundle_story_uuid.
        val uuid = intent.getStringExtra(BUNDLE_UUID) ?: intent.getStringExtra(BUNDLE_STORY_UUID)
        extras = intent.getBundleExtra(BUNDLE_EXTRAS)
        if (type < 0 || uuid.isNullOrEmpty()) {
            finish()
            return
        }
        CommonJumpActionFunction(this, type.toByte()).invoke(uuid, TYPE_LINEAR_SIDE)
    }

    fun processStory(storyUuid: String, animationType: Int): Any {
        return lifecycleScope.launch {
            try {
                openStory(storyUuid, animationType)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun processCollection(collectionUuid: String, animationType: Int): Any {
        return lifecycleScope.launch {
            try {
                val storyUuid = withContext(Dispatchers.IO) {
                    CollectionApi.getStoryUuid(collectionUuid).first() as String
                }
                openStory(storyUuid, animationType)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Fetches the ugc collection by its uuid, then opens its detail screen (UgcDetailLauncher picks
     * the video, short-form or regular one) and closes itself; an API error closes with its message.
     */
    fun processUgcDetail(ugcCollectionUuid: String, animationType: Int): Any {
        return lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    UgcApi.getUgcCollectionPage(ugcCollectionUuid, false, 0, null).first()
                }
                val collection = response.ugcCollections.first { it.uuid == response.currentUgcCollectionUuid }
                UgcDetailLauncher.startDetailActivity(this@CommonJumpActivity, collection, animationType)
                finish()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    // The screens these three types open (ugc publish container and the AI story lists) are not in
    // this version, so they close with the offline notice.
    fun processUgcPublish(ugcStoryUuid: String, animationType: Int): Any = showOffline()

    fun processAiCharacter(characterUuid: String, animationType: Int): Any = showOffline()

    fun processAiStory(aiStoryUuid: String, animationType: Int): Any = showOffline()

    private suspend fun openStory(storyUuid: String, animationType: Int) {
        val composite = withContext(Dispatchers.IO) {
            val response = StoryApi.basis(storyUuid, null).first()
            StoryAssembler.fromPayload(response)
        }
        StoryLauncher.launchStoryActivity(this, composite, extras, animationType)
        finish()
    }

    private fun handleError(e: Exception) {
        if (e is CancellationException) throw e
        e.printStackTrace()
        ToastUtils.show(e.message ?: getString(R.string.feature_is_offline))
        finish()
    }

    private fun showOffline(): Any {
        ToastUtils.showToastFromResource(R.string.feature_is_offline)
        finish()
        return Unit
    }
}
