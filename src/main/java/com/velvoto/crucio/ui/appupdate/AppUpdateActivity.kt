/*
 * Shows an app update screen that downloads an APK and then hands it to the system installer.
 * `enqueue` packs the target file path, download URL, cancel flag and RC flag into extras.
 * `onCreate` reads them and checks the preference "download_update_file" to decide whether the
 * file is already downloaded. It then wires the main button to either `onDownloadClick` or
 * `checkInstallPermissionAndInstall`. Downloads run in `lifecycleScope`, and
 * `DownloadStateCollector` drives the progress bar, records the finished path and switches the
 * button to install. Installing goes through `permissionLauncher` when the unknown-sources
 * permission is missing.
 */
package com.velvoto.crucio.ui.appupdate

import screen.setStatusBarStyle

import li.etc.skyhttpclient.SkyDownloader

import com.velvoto.crucio.instances.AppPreferences

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAppupdateBinding
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.theme.dialog.AppAlertDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

import java.io.File
import li.etc.skyhttpclient.DownloadState

class AppUpdateActivity : BaseActivity(R.layout.activity_appupdate) {
    /**
     * Binds to the first child of the content frame, which exists only after `BaseActivity`
     * inflates the layout passed to its constructor. There is no locking; every access here runs
     * on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityAppupdateBinding.bind(rootView)
    }

    /**
     * Both `lateinit` fields are set only in `onCreate`. If the extras are invalid the activity
     * finishes before any click handler could read them.
     */
    private lateinit var apkFile: File
    private lateinit var downloadUrl: String
    private var cancelable: Boolean = false
    private var rcChannel: Boolean = false

    /**
     * Kept so the cancel button can stop a download that is still running.
     */
    private var downloadJob: Job? = null

    /**
     * A grant installs at once. A denial shows a non-cancelable dialog whose button opens the
     * unknown-sources settings screen. Exceptions from starting that screen are only printed.
     */
    @SuppressLint("InlinedApi")
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                installApk()
            } else {
                AppAlertDialog.AlertBuilder(this).setMessage(R.string.update_app_permission_request).setCancelable(false)
                    .setPositiveButton(R.string.permission_go_setting) { _, _ ->
                        try {
                            val intent = Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                "package:com.velvoto.crucio".toUri()
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    .show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // A missing or empty path or URL throws into the catch below, which finishes and
            // returns, so none of the later setup runs.
            val filePath = intent.getStringExtra(BUNDLE_PATH)
            val url = intent.getStringExtra(BUNDLE_URL)
            cancelable = intent.getBooleanExtra(BUNDLE_CANCELABLE, false)
            rcChannel = intent.getBooleanExtra(BUNDLE_RC_CHANNEL, false)
            if (filePath.isNullOrEmpty() || url.isNullOrEmpty()) {
                throw Exception("filePath or fownloadUrl NULL")
            }

            apkFile = File(filePath)
            downloadUrl = url
        } catch (e: Exception) {
            finish()
            return
        }

        window.setStatusBarStyle(lightStatusBar = false)

        // 拦截返回键，不允许返回
        onBackPressedDispatcher.addCallback {
        }

        if (cancelable) {
            binding.cancelView.visibility = View.VISIBLE
            binding.cancelView.setOnClickListener {
                downloadJob?.cancel()
                finish()
            }
        } else {
            binding.cancelView.visibility = View.GONE
        }
        // Progress values from the downloader are drawn against a maximum of 100.
        binding.progressBar.max = 100
        // Stays disabled until the collector reports completion or the catch handler turns it into
        // a retry button.
        binding.downloadButton.isEnabled = false

        // Both conditions must hold: the file exists, and its absolute path equals the one stored
        // on an earlier completion. An existing file with no stored path, or a different stored
        // path, counts as not downloaded.
        val isDownloaded = apkFile.exists() && apkFile.absolutePath == AppPreferences.getInstance().getString("download_update_file", null)
        var title: String
        var content: String
        // The RC flag and the downloaded state together pick one of four titles; the content text
        // depends only on the RC flag.
        if (rcChannel) {
            title = getString(if (isDownloaded) R.string.update_app_title_install_rc else R.string.update_app_title_new_rc)
            content = getString(R.string.update_app_content_rc)
        } else {
            title = getString(if (isDownloaded) R.string.update_app_title_install else R.string.update_app_title_new)
            content = getString(R.string.update_app_content)
        }
        binding.titleView.text = title
        binding.contentView.text = content

        if (isDownloaded) {
            binding.updateButton.text = getString(R.string.update_app_btn_install)
            binding.updateButton.setOnClickListener { checkInstallPermissionAndInstall() }
        } else {
            binding.updateButton.text = getString(R.string.update_app_btn_download)
            binding.updateButton.setOnClickListener { onDownloadClick() }
        }
    }

    /**
     * Hides the description and shows the progress layout before the download starts.
     */
    private fun onDownloadClick() {
        binding.contentLayout.visibility = View.GONE
        binding.downloadLayout.visibility = View.VISIBLE
        binding.downloadButton.text = getString(R.string.update_app_btn_downloading)
        downloadJob = lifecycleScope.launch {
            // `mkdirs` makes sure the parent directory exists. Then every entry in it is deleted
            // recursively, including other files and subdirectories, so each attempt starts from
            // an empty directory.
            apkFile.parentFile?.also { it.mkdirs() }?.listFiles()?.let { list ->
                if (list.isNotEmpty()) {
                    for (file in list) {
                        file.deleteRecursively()
                    }
                }
            }
            // `flowOn` moves only the upstream download to IO. `catch` and the collector still run
            // in `lifecycleScope`'s main context, which is why they may touch views.
            SkyDownloader.download(apkFile, downloadUrl)
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    // Turns the button into a retry. Clicking disables it and reruns
                    // `onDownloadClick`, which clears the directory again.
                    binding.downloadButton.isEnabled = true
                    binding.downloadButton.text = getString(R.string.update_app_btn_download)
                    binding.downloadButton.setOnClickListener { view ->
                        view.isEnabled = false
                        onDownloadClick()
                    }
                }
                .collect(DownloadStateCollector())
        }
    }

    /**
     * On API 26 and above, installing needs the unknown-sources permission, requested through the
     * launcher when absent. Older versions install directly.
     */
    private fun checkInstallPermissionAndInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 检查是否有安装未知来源应用的权限
            if (packageManager.canRequestPackageInstalls()) {
                installApk()
            } else {
                permissionLauncher.launch(Manifest.permission.REQUEST_INSTALL_PACKAGES)
            }
        } else {
            // Android 8.0 以下版本，直接安装
            installApk()
        }
    }

    private fun installApk() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction(Intent.ACTION_VIEW)
        val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = "com.velvoto.crucio.fileprovider"
            val contentUri: Uri = FileProvider.getUriForFile(App.getContext(), authority, apkFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            contentUri
        } else {
            apkFile.toUri()
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        try {
            // Started from the application context, which is why `FLAG_ACTIVITY_NEW_TASK` was set.
            // A missing installer or other failure is only printed.
            App.getContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only `Progress` and `Completed` states change anything; any other state is ignored.
     */
    private inner class DownloadStateCollector : FlowCollector<DownloadState> {
        private suspend fun handleState(state: DownloadState) {
            if (state is DownloadState.Progress) {
                // 下载中
                binding.progressBar.progress = state.progress
            } else if (state is DownloadState.Completed) {
                // Stores the path of the file the state reports, not `apkFile`. A later `onCreate`
                // sees it as downloaded only if that path equals `apkFile`'s absolute path.
                state.file.let {
                    AppPreferences.getInstance()
                        .putString("download_update_file", it.absolutePath)
                    // 下载完成
                    binding.downloadButton.isEnabled = true
                    binding.downloadButton.text = getString(R.string.update_app_btn_install)
                    binding.downloadButton.setOnClickListener { checkInstallPermissionAndInstall() }
                }
            }
        }

        /**
         * Every emitted state is forwarded to `handleState` on the collecting coroutine.
         */
        override suspend fun emit(value: DownloadState) {
            handleState(value)
        }
    }

    companion object {
        /**
         * These keys must match the ones `onCreate` reads back.
         */
        private const val BUNDLE_PATH = "bundle_path"
        private const val BUNDLE_URL = "bundle_url"
        private const val BUNDLE_CANCELABLE = "bundle_cancelable"
        private const val BUNDLE_RC_CHANNEL = "bundle_rc_channel"

        /**
         * `FLAG_ACTIVITY_NEW_TASK` lets any context, including a non-activity one, start the
         * screen. `FLAG_ACTIVITY_CLEAR_TOP` removes activities stacked above an existing instance.
         * The RC flag becomes the `rcChannel` field, and the extras are read only once, in
         * `onCreate`.
         */
        fun enqueue(
            context: Context,
            filePath: String,
            url: String,
            cancelable: Boolean,
            isRcUpdate: Boolean
        ) {
            val intent = Intent(context, AppUpdateActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(BUNDLE_PATH, filePath)
                putExtra(BUNDLE_URL, url)
                putExtra(BUNDLE_CANCELABLE, cancelable)
                putExtra(BUNDLE_RC_CHANNEL, isRcUpdate)
            }
            context.startActivity(intent)
        }

    }
}
