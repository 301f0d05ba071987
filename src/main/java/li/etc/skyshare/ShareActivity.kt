/*
 * Decodes a ShareEntity from the "JSON" intent extra, then routes it by shareChannel to one
 * per-channel method that drives a third-party share helper. Each path finishes at once when the
 * target app is missing or the shareType is unsupported. Otherwise the helper, or a callback it is
 * given, calls onShareDone, sets RESULT_OK and finishes. Weibo and Weixin link shares first load a
 * thumbnail through the abstract loadThumbnail flow on Dispatchers.IO, and a FlowCollector then
 * performs the share with each emitted bitmap. Helpers are kept in fields so onActivityResult can
 * forward results to the QQ and Weibo helpers and onDestroy can unregister the Kuaishou one.
 */
package li.etc.skyshare

import app.share.weibo.WeiboShareHelper as WeiboShareUtil
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import share.kwai.KwaiShareManager as ShareManager
import app.ui.drawable.BitmapScaler
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.sina.weibo.sdk.common.UiError as WbUiError
import com.sina.weibo.sdk.share.WbShareCallback
import unnamed.DouyinShareHelper as VideoShareHelper
import etc.wrapper.qq.QQShare
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import li.etc.skyshare.tools.ShareTools
import li.etc.wrapper.weixin.WeixinShareHelper as WeixinShareUtil
import unnamed.JsonHolder
import unnamed.ShareEntity
import screen.WindowUtils
import meltavel.MeltaVelHelper as MeltaVel

abstract class ShareActivity: AppCompatActivity() {
    companion object {}
    /**
     * Assigned only in onCreate, and only when decoding succeeds; a failed decode returns before
     * anything reads it.
     */
    lateinit var shareEntity: ShareEntity



    /**
     * Each field is null until its channel's share method creates a helper; onActivityResult and
     * onDestroy reach the helpers only through these fields.
     */
    var qqShare: QQShare? = null
    var weiboShare: WeiboShareUtil? = null
    var weixinShare: WeixinShareUtil? = null
    var kuaishouShare: ShareManager? = null
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so these must be first touched from one
     * thread; each listener holds this activity.
     */
    private val qqListener: IUiListener by lazy(LazyThreadSafetyMode.NONE) { QqShareListener(this) }
    private val weixinCallback by lazy(LazyThreadSafetyMode.NONE) { WeixinShareCallbackImpl(this) }
    private val weiboCallback by lazy(LazyThreadSafetyMode.NONE) { WeiboShareCallback(this) }

    /**
     * weixinShared is set by the Weixin collectors once a request is handed to the helper.
     * finishOnResume is set only by the Kuaishou callbacks, so a later onResume finishes the
     * activity as well.
     */
    var weixinShared: Boolean = false
    var finishOnResume: Boolean = false

    /**
     * Drops the close animation, matching the zero transition set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    //weixin分享回调
    inner class WeixinShareCallbackImpl(private val activity: ShareActivity): WeixinShareUtil.ShareCallback{
        /**
         * Failure finishes without setResult, so the caller receives the default cancelled result.
         */
        override fun onError() {
            Toast.makeText(activity, "微信分享失败", Toast.LENGTH_SHORT).show()
            activity.finish()
        }

        /**
         * setResult comes before finish so the result reaches the caller; onShareDone runs first
         * on every success path.
         */
        override fun onSuccess() {
            activity.onShareDone()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * Unlike the other two callbacks this is a nested class, so the activity must be passed in
     * explicitly; cancel finishes with no result.
     */
    private class QqShareListener(private val activity: ShareActivity): DefaultUiListener() {
        override fun onCancel() {
            activity.finish()
        }

        override fun onComplete(resp: Any) {
            activity.onShareDone()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        override fun onError(uiError: UiError) {
            Toast.makeText(activity, uiError.errorMessage, Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }

    inner class WeiboShareCallback(private val activity: ShareActivity): WbShareCallback {
        override fun onCancel() {
            activity.finish()
        }

        override fun onComplete() {
            activity.onShareDone()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        override fun onError(uiError: WbUiError) {
            Toast.makeText(activity, uiError.errorMessage, Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }

    /**
     * Callers run the returned flow on Dispatchers.IO and replace any upstream error with the
     * default share icon. Every emitted bitmap is handed to a collector that starts a share, so
     * emitting twice would share twice.
     */
    abstract suspend fun loadThumbnail(context: Context, thumbUri: Uri): Flow<Bitmap>

    /**
     * The entity title serves both as the post text and as the web page title, with the bitmap as
     * the page thumbnail.
     */
    private class WeiboBitmapCollector(private val weiboShareUtil: WeiboShareUtil, private val activity: ShareActivity, private val shareEntity: ShareEntity): FlowCollector<Bitmap>{
        override suspend fun emit(value: Bitmap) {
            weiboShareUtil.share(activity, shareEntity.title, null, WeiboShareUtil.WebPageInfo(shareEntity.title, shareEntity.desc, value, shareEntity.url))
        }
    }

    private class WeixinTimelineCollector(private val weixinShareUtil: WeixinShareUtil, private val shareEntity: ShareEntity, private val activity: ShareActivity): FlowCollector<Bitmap>{
        override suspend fun emit(value: Bitmap) {
            // The last argument is true only for channel "pengyouquan"; channel "weixin" passes
            // false.
            weixinShareUtil.shareImage(shareEntity.imageLocalPath, value, shareEntity.shareChannel == "pengyouquan")
            activity.weixinShared = true
        }

    }

    private class WeixinLinkCollector(private val weixinShareUtil: WeixinShareUtil, private val shareEntity: ShareEntity, private val activity: ShareActivity): FlowCollector<Bitmap>{
        override suspend fun emit(value: Bitmap) {
            weixinShareUtil.shareWebpage(shareEntity.url, value, shareEntity.title, shareEntity.desc, shareEntity.shareChannel == "pengyouquan", null)
            activity.weixinShared = true
        }
    }

    private class WeixinMiniProgramCollector(private val weixinShareUtil: WeixinShareUtil, private val shareEntity: ShareEntity, private val activity: ShareActivity): FlowCollector<Bitmap>{
        override suspend fun emit(value: Bitmap) {
            weixinShareUtil.shareMiniProgram(shareEntity.url, value, shareEntity.title, shareEntity.desc, shareEntity.miniProgramPath)
            activity.weixinShared = true
        }


    }

    /**
     * Both forwards are null-safe, so only helpers created by an earlier share call receive the
     * result; Weibo results are reported to weiboCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        qqShare?.onActivityResult(requestCode, resultCode, data)
        weiboShare?.handleResult(requestCode, resultCode, data, weiboCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(0, 0)

        try {
            // A missing extra throws here and lands in the same catch as a parse error. The return
            // skips the layout and dispatch, so shareEntity is never read uninitialized.
            shareEntity = JsonHolder.json.decodeFromString(ShareEntity.serializer(), intent.getStringExtra("JSON") ?: throw Exception("ShareEntity null"))
        }catch (e: Exception){
            e.printStackTrace()
            finish()
            return
        }

        setContentView(R.layout.activity_share)

        // Both system bars transparent, without the light (dark-icon) style.
        WindowUtils.setStatusBarColor(window, 0, false)
        WindowUtils.setNavigationBarColor(window, 0, false)

        // Dispatch happens in onCreate, so each new activity instance starts a share.
        dispatchShare(shareEntity)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy while the helper is still reachable; a no-op when
        // Kuaishou was never used.
        kuaishouShare?.unregisterListener()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        StringBuilder().append("onResume weixinShared = ").append(weixinShared)
        super.onResume()
        // Only the Kuaishou path sets this flag.
        if(finishOnResume){
            finish()
        }
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }

    fun dispatchShare(shareEntity: ShareEntity){
        when(shareEntity.shareChannel){
            "douyin" -> shareDouyin(shareEntity)
            "kuaishou" -> shareKuaishou(shareEntity)
            "pengyouquan", "weixin" -> shareWeixin(shareEntity)
            "weibo" -> shareWeibo(shareEntity)
            "qq" -> shareQq(shareEntity)
            "qzone" -> shareQzone(shareEntity)
            "xiaohongshu" -> shareXiaohongshu(shareEntity)
            else -> {
                // An unknown channel finishes with no result.
                finish()
                return
            }
        }
    }

    // Kuaishou support
    private fun shareKuaishou(shareEntity: ShareEntity) {
        // The helper is stored before initialize so onDestroy can unregister it even if sharing
        // never completes.
        ShareManager().also { kuaishouShare = it }.apply {
            initialize(this@ShareActivity, object : ShareManager.ShareCallback {
                override fun onSuccess() {
                    finishOnResume = true
                    onShareDone()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                override fun onError(message: String?) {
                    if (!message.isNullOrEmpty()) Toast.makeText(this@ShareActivity, message, Toast.LENGTH_SHORT).show()
                    finishOnResume = true
                    finish()
                }
            })

            // A non-empty video path wins; otherwise imageLocalPath is passed to sharePicture as
            // it is.
            val vp = shareEntity.videoLocalPath
            if (!vp.isNullOrEmpty()) {
                this.shareVideo(this@ShareActivity, vp, shareEntity.tags)
            } else {
                val ip = shareEntity.imageLocalPath
                this.sharePicture(this@ShareActivity, ip, shareEntity.tags)
            }
        }
    }

    private fun shareXiaohongshu(shareEntity: ShareEntity){
        if(!MeltaVel.isInstalled(this)){
            Toast.makeText(this, getText(R.string.xiaohongshu_not_installed), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // There is no separate success callback: the share counts as done as soon as
        // shareImageNote returns inside the register callback.
        MeltaVel().register(this) { meltaVel ->
            meltaVel.shareImageNote(
                this,
                shareEntity.title,
                shareEntity.desc,
                shareEntity.imageLocalPath
            )
            onShareDone()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // QQ
    private fun shareQq(shareEntity: ShareEntity) {
        val appName = getString(R.string.app_name)
        val instance = QQShare(this, appName, qqListener).also { qqShare = it }
        // The helper is stored in qqShare before this check, so onActivityResult can forward to
        // it.
        if (!instance.initAndCheckInstalled()) {
            Toast.makeText(this, getText(R.string.qq_not_installed), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // shareType 1 is a link and 2 an image; any other value finishes with no result.
        when (shareEntity.shareType) {
            // link
            1 -> {
                // thumbUrl is used only when the thumb uri passes isHttpUri. An empty thumbUrl also falls
                // back to the fixed default logo URL.
                val iconUrl = if (ShareTools.isHttpUri(shareEntity.getThumbUri())) shareEntity.thumbUrl else ""
                // For example, an http thumb uri with a non-empty thumbUrl shares that URL, while
                // a non-http thumb uri gives an empty iconUrl and so the fixed logo.
                val thumb = if (iconUrl.isNotEmpty()) iconUrl else "https://cdn.example/image/logo-400.png"
                instance.shareNews(shareEntity.title, shareEntity.desc, shareEntity.url, thumb)
            }
            // image
            2 -> {
                instance.shareImage(shareEntity.imageLocalPath)
            }
            else -> finish()
        }
    }

    //Qzone
    private fun shareQzone(shareEntity: ShareEntity){
        val appName = getString(R.string.app_name)
        val instance = QQShare(this, appName, qqListener).also { qqShare = it }
        if (!instance.initAndCheckInstalled()) {
            Toast.makeText(this, getText(R.string.qq_not_installed), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Uses the same shareType codes and thumbnail rule as shareQq, but publishes through the
        // Qzone calls.
        when (shareEntity.shareType) {
            // image
            2 -> {
                instance.publishImageToQzone(shareEntity.imageLocalPath)
            }
            // link
            1 -> {
                val iconUrl = if (ShareTools.isHttpUri(shareEntity.getThumbUri())) shareEntity.thumbUrl else ""
                val thumb = if (iconUrl.isNotEmpty()) iconUrl else "https://cdn.example/image/logo-400.png"
                instance.shareNewsToQzone(shareEntity.title, shareEntity.desc, shareEntity.url, thumb)
            }
            else -> finish()
        }
    }

    fun shareWeibo(shareEntity: ShareEntity){
        // The helper is stored before the install check so onActivityResult can route Weibo
        // results to it.
        val weiboShareUtil = WeiboShareUtil(this).also { weiboShare = it }
        if(!weiboShareUtil.isWeiboAppInstalled){
            Toast.makeText(this, getText(R.string.weibo_not_installed), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        when (shareEntity.shareType) {
            // link
            1 -> {
                // lifecycleScope cancels loading when the activity is destroyed. catch comes after
                // flowOn, so it sees loading errors, and the default icon it emits still reaches
                // the collector on the main thread.
                lifecycleScope.launch {
                    loadThumbnail(this@ShareActivity, shareEntity.getThumbUri())
                        .flowOn(Dispatchers.IO)
                        .catch {
                            emit(BitmapFactory.decodeResource(resources, R.drawable.share_default_icon))
                        }.collect(WeiboBitmapCollector(weiboShareUtil, this@ShareActivity, shareEntity))
                }
            }
            // image
            2 -> {
                // Image shares use desc as the post text and send no thumbnail.
                weiboShareUtil.share(this, shareEntity.desc, shareEntity.imageLocalPath)
            }
            else -> finish()
        }
    }

    fun shareWeixin(shareEntity: ShareEntity){
        val weixinShareUtil = WeixinShareUtil(weixinCallback).also { weixinShare = it }
        // initialize uses the application context; false is reported as the app not being
        // installed.
        if(!weixinShareUtil.initialize(applicationContext)){
            Toast.makeText(this, getText(R.string.weixin_not_installed), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        when (shareEntity.shareType) {
            // link
            1 -> {
                lifecycleScope.launch {
                    loadThumbnail(this@ShareActivity, shareEntity.getThumbUri())
                        .flowOn(Dispatchers.IO)
                        .catch {
                            emit(BitmapFactory.decodeResource(resources, R.drawable.share_default_icon))
                        }.collect(WeixinLinkCollector(weixinShareUtil, shareEntity, this@ShareActivity))
                }
            }
            // image
            2 -> {
                lifecycleScope.launch {
                    flow {
                        // The image is loaded at 600 and then scaled to 120 by 120. single()
                        // throws if the load flow emits no value or more than one, and that error
                        // reaches catch.
                        val bitmap = ShareTools.loadBitmap(shareEntity.imageLocalPath, 600).single()
                        // Stops before scaling if the activity was destroyed while the image was
                        // loading.
                        currentCoroutineContext().ensureActive()
                        emit(BitmapScaler.scale(bitmap, 120, 120, true))
                    }.flowOn(Dispatchers.IO)
                        .catch { finish() }
                        .collect(WeixinTimelineCollector(weixinShareUtil, shareEntity, this@ShareActivity))
                }
            }
            // mini program
            3 -> {
                lifecycleScope.launch {
                    ShareTools.loadMiniProgramThumbBitmap(this@ShareActivity, shareEntity.miniProgramThumbLocalPath)
                        .flowOn(Dispatchers.IO)
                        .catch {
                            // A thumbnail loading error also finishes without sharing.
                            finish()
                        }.collect(WeixinMiniProgramCollector(weixinShareUtil, shareEntity, this@ShareActivity))
                }
            }
            else -> finish()
        }
    }

    private fun shareDouyin(shareEntity: ShareEntity) {
        // No result callback is used: RESULT_OK is set as soon as the helper call returns.
        val shareHelper = VideoShareHelper()
        if(!shareHelper.isAnyTargetInstalled(this)){
            Toast.makeText(this, getText(R.string.douyin_not_installed), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val videoPath = shareEntity.videoLocalPath
        if(!videoPath.isNullOrEmpty()){
            shareHelper.shareVideo(this, shareEntity.videoLocalPath)
            onShareDone()
            setResult(Activity.RESULT_OK)
            finish()
        }else{
            shareHelper.shareImage(this, shareEntity.imageLocalPath)
            onShareDone()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Empty by default; subclasses can override it. Every success path calls it before setResult
     * and finish.
     */
    open fun onShareDone(){
    }
}
