package com.velvoto.crucio.feature.appupdate

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAppRcUpdateBinding
import com.velvoto.crucio.feature.base.BaseActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.CompositionLambda
import unnamed.FragmentResultCallback
import unnamed.OnUpdateClickListener
import unnamed.ToastUtils

/**
 * 测试渠道（rc）安装包更新页：下载到 update_app 目录下的 [apkFile]，完成后安装
 */
class AppRcUpdateActivity : BaseActivity(R.layout.activity_app_rc_update) {
    companion object {
        private const val BUNDLE_PATH = "bundle_path"
        private const val BUNDLE_URL = "bundle_url"
        private val marketUri: Uri = Uri.parse("market://details?id=com.velvoto.crucio")

        @JvmStatic
        fun start(context: Context, filePath: String, url: String) {
            val intent = Intent(context, AppRcUpdateActivity::class.java)
                .putExtra(INTENT_ANIMATION_TYPE, TYPE_FADE)
                .putExtra(BUNDLE_PATH, filePath)
                .putExtra(BUNDLE_URL, url)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    val binding: ActivityAppRcUpdateBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityAppRcUpdateBinding.bind(childAt)
    }

    lateinit var apkFile: File
    lateinit var downloadUrl: String
    var job: Job? = null

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> FragmentResultCallback(this, 13).onActivityResult(granted) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(BUNDLE_PATH)
        val url = intent.getStringExtra(BUNDLE_URL)
        if (path.isNullOrEmpty() || url.isNullOrEmpty()) {
            finish()
            return
        }
        apkFile = File(path)
        downloadUrl = url
        // Back does nothing here (CompositionLambda 23): the screen closes through its cancel view.
        onBackPressedDispatcher.addCallback(this) { CompositionLambda(23).invoke(this) }

        binding.cancelView.setOnClickListener(OnUpdateClickListener(this, 0))
        binding.downloadView.setOnClickListener(OnUpdateClickListener(this, 1))
        binding.updateButton.setOnClickListener { startDownload() }
        binding.installButton.setOnClickListener { checkInstallPermission() }
        // A file already downloaded for this version goes straight to the install step.
        showDownloaded(apkFile.exists() && apkFile.length() > 0)
    }

    private fun showDownloaded(downloaded: Boolean) {
        binding.contentLayout.isVisible = true
        binding.downloadLayout.isVisible = false
        binding.updateButton.isVisible = !downloaded
        binding.installButton.isVisible = downloaded
    }

    private fun startDownload() {
        if (job?.isActive == true) return
        binding.contentLayout.isVisible = false
        binding.downloadLayout.isVisible = true
        job = lifecycleScope.launch {
            try {
                download()
                showDownloaded(true)
                checkInstallPermission()
            } catch (e: Exception) {
                e.printStackTrace()
                apkFile.delete()
                ToastUtils.show(e.toString())
                showDownloaded(false)
            }
        }
    }

    /**
     * Writes to a temporary file first, so an interrupted download never looks finished.
     */
    private suspend fun download() = withContext(Dispatchers.IO) {
        apkFile.parentFile?.mkdirs()
        val temp = File(apkFile.parentFile, apkFile.name + ".tmp")
        val request = Request.Builder().url(downloadUrl).build()
        OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code)
            val body = response.body ?: throw IllegalStateException("empty body")
            val total = body.contentLength()
            body.byteStream().use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var written = 0L
                    var lastPercent = -1
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        ensureActive()
                        output.write(buffer, 0, read)
                        written += read
                        val percent = if (total > 0) (written * 100 / total).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            withContext(Dispatchers.Main) { binding.message.text = "$percent%" }
                        }
                    }
                }
            }
        }
        if (!temp.renameTo(apkFile)) throw IllegalStateException("rename failed")
    }

    private fun checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            permissionLauncher.launch(Manifest.permission.REQUEST_INSTALL_PACKAGES)
        } else {
            startInstall()
        }
    }

    fun startInstall() {
        val uri = FileProvider.getUriForFile(App.getContext(), "com.velvoto.crucio.fileprovider", apkFile)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun jumpToShop() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, marketUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
