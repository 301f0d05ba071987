/*
 * Fetches ad info from KdAdApi using the source, target and uuid extras, then takes one of three
 * paths: open the already-installed app (through a collection deep link or its launch intent),
 * open an app-store page, or download the APK with a progress bar and hand it to the system
 * installer. Installing goes through a permission check that on Android O and later may run
 * permissionLauncher and a settings dialog. apkPath is shared by downloadApk and installApk and
 * kept across instance-state saves, while collectionUuid from onCreate picks the launch form.
 * Every Rx subscription goes into one CompositeDisposable that onDestroy clears.
 */
package com.velvoto.crucio.ui.others

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.isVisible

import toast.ToastUtil2

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAdTvDownloadBinding
import com.velvoto.crucio.network.api.KdAdApi
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.ui.base.BaseActivity

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.io.File

import com.velvoto.crucio.rx.RxSchedulers

import li.etc.skycommons.os.WindowUtil

import storage.DownloadPathHelper

import model.TvAdInfo

import errors.RxErrorConsumers
import li.etc.skyhttpclient.SkyDownloader

class AdTvDownloadActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityAdTvDownloadBinding
    /**
     * Set only when target is "collection" with a non-empty uuid; a non-null value makes
     * handleAdInfo launch through the deep link instead of the launch intent.
     */
    private var collectionUuid: String? = null
    /**
     * Absolute path of the local APK chosen by downloadApk; installApk finishes the activity
     * without installing when this is null.
     */
    private var apkPath: String? = null
    /**
     * Holds the ad-info request and the download so both can be cancelled together once the view
     * is gone.
     */
    private var disposables = CompositeDisposable()

    /**
     * Granted goes straight to install; denied shows a non-cancelable dialog whose button opens
     * the system screen for allowing installs from this package.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            installApk()
        } else {
            AppAlertDialog.AlertBuilder(this)
                .setMessage(R.string.permission_install_unknown_apps_title)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_install_unknown_apps_go_setting) { _, _ ->
                    try {
                        // The package Uri makes the settings screen open on this app's own toggle;
                        // a failure to start it is caught and only logged.
                        val intent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            "package:com.velvoto.crucio".toUri()
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .show()
        }
    }

    /**
     * Reuses a file already at the derived path; otherwise streams the download and feeds each
     * emitted percent into the 0..100 progress bar.
     */
    private fun downloadApk(apkUrl: String) {
        val file = DownloadPathHelper.UploadDirs.Apk.getApkFile(apkUrl)
        apkPath = file.absolutePath

        // A file already present here is treated as a finished APK, so the network step is
        // skipped.
        if (file.exists()) {
            // 检查权限后安装
            checkInstallPermissionAndInstall()
            return
        }

        // The loading view is hidden only here, so the progress UI appears once a download really
        // starts.
        viewBinding.loadingView.isVisible = false
        viewBinding.contentLayout.isVisible = true
        // The button stays disabled from onCreate during the download; only completion or failure
        // enables it again.
        viewBinding.actionButton.text = getString(R.string.ad_tv_downloading)

        // Work runs on IO and results arrive on main, so the callbacks touch views directly.
        // Completion wires the button to the install check; an error deletes the partial file and
        // wires the button to call downloadApk again with the same URL, which adds a new
        // subscription.
        val disposable = SkyDownloader.execute(apkUrl, file).compose { RxSchedulers.ioToMain(it) }.subscribeBy(
            onNext = { percent ->
                viewBinding.progressBar.progress = percent
            },
            onComplete = {
                viewBinding.progressBar.progress = 100
                viewBinding.actionButton.isEnabled = true
                viewBinding.actionButton.text = getString(R.string.ad_tv_download_retry)
                viewBinding.actionButton.setOnClickListener { checkInstallPermissionAndInstall() }
            },
            onError = {
                it.printStackTrace()
                file.delete()
                viewBinding.actionButton.isEnabled = true
                viewBinding.actionButton.text = getString(R.string.ad_tv_download_retry)
                viewBinding.actionButton.setOnClickListener { downloadApk(apkUrl) }
            }
        )
        disposables.add(disposable)
    }

    /**
     * Before Android O no runtime grant is needed to install APKs, so it installs directly; from O
     * it asks only when canRequestPackageInstalls is false.
     */
    private fun checkInstallPermissionAndInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (packageManager.canRequestPackageInstalls()) {
                installApk()
            } else {
                permissionLauncher.launch(Manifest.permission.REQUEST_INSTALL_PACKAGES)
            }
        } else {
            installApk()
        }
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type and finishes the activity whether or not
     * the installer starts.
     */
    private fun installApk() {
        val file = apkPath?.let { File(it) } ?: run {
            finish()
            return
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Intent.ACTION_VIEW
        }

        // From Android N a file Uri can't be handed to another app, so a content Uri from the
        // FileProvider authority is used with a read grant; older versions pass the file Uri as
        // is.
        val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(App.getContext(), "com.velvoto.crucio.fileprovider", file).apply {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } else {
            Uri.fromFile(file)
        }

        intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
        try {
            // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set
            // above.
            App.getContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    /**
     * Returns false when no app handles the market scheme or starting fails, so the caller can
     * fall back to downloading.
     */
    private fun openMarket(appPackage: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, "market://details?id=$appPackage".toUri())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            true
        } catch (_: Exception) {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityAdTvDownloadBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        WindowUtil.setupSystemBars(window)

        // The empty callback swallows back presses; closeButton and the flows that call finish are
        // the only ways out.
        onBackPressedDispatcher.addCallback {
            // 禁止返回
        }

        // Any of these may be null because start only puts non-empty values; nulls go to getAdInfo
        // unchanged.
        val source = intent.getStringExtra("INTENT_SOURCE")
        val target = intent.getStringExtra("INTENT_TARGET")
        val targetUuid = intent.getStringExtra("INTENT_TARGET_UUID")

        viewBinding.closeButton.setOnClickListener { finish() }
        viewBinding.progressBar.max = 100
        viewBinding.actionButton.isEnabled = false

        if (target == "collection" && !targetUuid.isNullOrEmpty()) {
            collectionUuid = targetUuid
        }

        // On failure the consumer's message is toasted and the activity closes.
        val disposable = KdAdApi.getAdInfo(source, target, targetUuid)
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(
                onSuccess = { adInfo ->
                    handleAdInfo(adInfo)
                },
                onError = RxErrorConsumers.messageConsumer {
                    ToastUtil2.show(it)
                    finish()
                }
            )

        disposables.add(disposable)
    }

    /**
     * Scans the installed packages once: a match on tvPackage runs onTvInstalled and stops,
     * otherwise the result depends on whether any listed store package was seen. Exactly one
     * callback runs, and an exception from the query falls back to onNeedDownload.
     */
    private fun checkAppInstalled(
        tvPackage: String,
        onTvInstalled: () -> Unit,
        onMarketInstalled: () -> Unit,
        onNeedDownload: () -> Unit
    ) {
        val marketPackages = arrayOf(
            "com.heytap.market",
            "com.oppo.market",
            "com.bbk.appstore",
            "com.huawei.appmarket",
            "com.xiaomi.market"
        )
        try {
            // The returned list is limited by the platform's package visibility rules on newer
            // Android versions.
            val installedPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
            var hasMarket = false

            for (packageInfo in installedPackages) {
                if (packageInfo.packageName == tvPackage) {
                    onTvInstalled()
                    return
                }
                if (!hasMarket && packageInfo.packageName in marketPackages) {
                    hasMarket = true
                }
            }

            if (hasMarket) {
                onMarketInstalled()
            } else {
                onNeedDownload()
            }
        } catch (e: Exception) {
            // 捕获异常并调用 step3：直接下载 apk
            onNeedDownload()
        }
    }

    private fun handleAdInfo(adInfo: TvAdInfo) {
        checkAppInstalled(
            tvPackage = adInfo.packageName,
            onTvInstalled = {
                // Step 1: 包名已安装 -> 直接打开应用
                try {
                    // With a collection uuid the deep link opens as BROWSABLE; without one, the
                    // launch intent is used, and it is null when the package has no launcher
                    // activity, so nothing opens.
                    val uuid = collectionUuid
                    if (!uuid.isNullOrEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW, "cruciotv://collection/$uuid".toUri())
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        App.getContext().startActivity(intent)
                    } else {
                        val launchIntent = packageManager.getLaunchIntentForPackage(adInfo.packageName)
                        launchIntent?.let { App.getContext().startActivity(it) }
                    }
                } catch (_: Exception) {
                    // 打开失败
                }
                finish()
            },
            onMarketInstalled = {
                // Step 2: 应用商店存在 -> 打开对应商店
                if (!openMarket(adInfo.packageName)) {
                    // Step 3: 直接下载 apk
                    downloadApk(adInfo.downloadUrl)
                } else {
                    // The store page opened, so this screen closes; if opening failed the screen
                    // stays to show download progress.
                    finish()
                }
            },
            onNeedDownload = {
                // Step 3: 直接下载 apk
                downloadApk(adInfo.downloadUrl)
            },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending request and download so their callbacks don't touch views after
        // destruction.
        disposables.clear()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Brings the path back after recreation, so a later install, for example after returning
        // from the settings screen, still finds the file.
        apkPath = savedInstanceState.getString("bundle_path")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when set; a missing key restores as null.
        apkPath?.let {
            outState.putString("bundle_path", it)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, source: String?, target: String?, targetUuid: String?) {
            context.startActivity(Intent(context, AdTvDownloadActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                if (!source.isNullOrEmpty()) {
                    putExtra("INTENT_SOURCE", source)
                }
                if (!target.isNullOrEmpty()) {
                    putExtra("INTENT_TARGET", target)
                }
                if (!targetUuid.isNullOrEmpty()) {
                    putExtra("INTENT_TARGET_UUID", targetUuid)
                }
            })
        }
    }
}
