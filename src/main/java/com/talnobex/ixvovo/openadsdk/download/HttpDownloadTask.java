/*
 * Runs one APK download through a DownloadTask2 and turns its callbacks into state values on the
 * task's app info and events on the listener. Both execute and stop lead either to checkStatus,
 * when the task already reports completion, or to startDownload, which prepares the directory and
 * APK path and starts the downloader. On finish, the saved file's package name is read. If it is
 * readable, the finish event carries the size and cost parsed from the stats string. checkStatus
 * then reports the app installed, installs a parsable APK, or resets to state 0.
 */
package com.talnobex.ixvovo.openadsdk.download;

import android.text.TextUtils;

import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.PackageUtils;

import java.io.File;
import java.util.Map;

/**
 * desc   : 下载任务
 */
public class HttpDownloadTask extends DownloadTask {

	/**
	 * A new downloader is created by each startDownload call; onStop pauses it.
	 */
	public DownloadTask2 downloader;

	private void checkStatus() {
		if (this.appInfo != null && "3".equals(this.appInfo.getAppName())) {
			return;
		}
		// An installed package ends as state 7 with a finish notice. Otherwise an APK that parses
		// at tag goes to state 6, is installed and start is called. Failing both, the state
		// returns to 0 with a start notice.
		if (PackageUtils.getInstalledPackageInfo(InsightProxy.getApplication(), this.appInfo.getPackageName()) != null) {
			this.appInfo.setState(7);
			notifyDownloadFinished();
		} else {
			boolean z = PackageUtils.isApkParsable(InsightProxy.getApplication(), this.tag);
			if (z) {
				this.appInfo.setState(6);
				notifyDownloadProgress();
				PackageUtils.installApk(InsightProxy.getApplication(), this.tag);
				start();
				return;
			}
			this.appInfo.setState(0);
			notifyDownloadStart();
		}
	}


	private void startDownload() {
		// While the state is still 1, which is set just below, a repeated call returns here
		// instead of creating another downloader.
		if (this.appInfo.getState() == 1) {
			return;
		}
		String downloadDir = DownloadDirUtil.getDownloadDir();
		if (!TextUtils.isEmpty(downloadDir)) {
			File file = new File(downloadDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		this.appInfo.setSavedPath(downloadDir);
		this.appInfo.setState(1);
		if (TextUtils.isEmpty(this.tag)) {
			// tag defaults to the download directory plus the APK file name. checkStatus later
			// parses and installs from this path.
			this.tag = DownloadDirUtil.getDownloadDir() + "/" + this.appInfo.getApkFileName();
		}
		this.downloader = new DownloadTask2(this.appInfo, new TaskCallback() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				// Error, pause and cancel change the state only when a listener is set; without
				// one, the state is left as it was.
				if (HttpDownloadTask.this.listener != null) {
					HttpDownloadTask.this.appInfo.setState(4);
					HttpDownloadTask.this.listener.onDownloadTaskError(HttpDownloadTask.this.appInfo, errorCode, errorMsg);
				}
			}

			@Override
			public void onPause() {
				if (HttpDownloadTask.this.listener != null) {
					HttpDownloadTask.this.appInfo.setState(3);
					HttpDownloadTask.this.listener.onDownloadPause(HttpDownloadTask.this.appInfo, false);
				}
			}

			@Override
			public void onStart() {
				HttpDownloadTask.invokeStart(HttpDownloadTask.this);
			}

			@Override
			public void onFinish(int errorCode, String errorMsg) {
				// downloadDir is captured from this call, so the finish handler looks for the file
				// where this download was saved.
				HttpDownloadTask.invokeFinish(HttpDownloadTask.this, errorCode, errorMsg, downloadDir);
			}

			@Override
			public void onProgress(long progress, long total, Map<String, String> info) {
				HttpDownloadTask.invokeProgress(HttpDownloadTask.this, progress, total, info);
			}

			@Override
			public void onCancel() {
				if (HttpDownloadTask.this.listener != null) {
					HttpDownloadTask.this.appInfo.setState(4);
					HttpDownloadTask.this.listener.onDownloadCancel(HttpDownloadTask.this.appInfo);
				}
			}
		});
		this.downloader.start();
	}

	private void handleFinish(int errorCode, String errorMsg, String saveDir) {
		if (this.listener != null) {
			String filePath = saveDir + File.separator + this.appInfo.getApkFileName();
			String packageName = PackageUtils.getApkPackageName(InsightProxy.getApplication(), filePath);
			// If no package name can be read from the file, no finish event is sent, but
			// checkStatus still runs.
			if (!TextUtils.isEmpty(packageName)) {
				this.appInfo.setState(5);
				this.appInfo.setPackageName(packageName);
				this.appInfo.setFilePath(filePath);
				this.appInfo.setSavedPath(filePath);
				// The stats string is parsed twice: the "speed" value becomes totalBytes, and
				// "cost" becomes the elapsed time passed to onDownloadFinish.
				long totalSize = parseStatValue(errorMsg, "speed");
				this.appInfo.setTotalBytes(totalSize);
				this.listener.onDownloadFinish(this.appInfo, false, parseStatValue(errorMsg, "cost"), filePath);
				onStateChanged(5);
			}
			checkStatus();
		}
	}

	private void handleProgress(long downloadedBytes, long totalBytes, Map<String, String> statusMap) {
		if (this.listener != null) {
			// Any progress callback sets state 2. Bytes and percent are stored and forwarded only
			// when both counts are positive; for example, 300 of 1200 bytes gives 25.0.
			this.appInfo.setState(2);
			if (downloadedBytes > 0 && totalBytes > 0) {
				this.appInfo.setDownloadedBytes(downloadedBytes);
				this.appInfo.setProgress(((float) (downloadedBytes * 100)) / ((float) totalBytes));
				this.listener.onDownloadProgress(this.appInfo, downloadedBytes, totalBytes);
			}
		}
	}

	@Override
	public DownloadTask initialize() {
		super.initialize();
		return this;
	}

	@Override
	public void execute() {
		// Delegates to stop, which either rechecks a completed task or starts downloading.
		stop();
	}

	@Override
	public void onStop() {
		// Acts only when not already in state 3, so repeated stops send a single pause event.
		if (this.appInfo.getState() != 3) {
			this.downloader.pause();
			onCleanup();
			if (this.appInfo != null) {
				this.appInfo.setState(3);
			}
			if (this.listener != null) {
				this.listener.onDownloadPause(this.appInfo, false);
			}
		}
	}

	@Override
	public void stop() {
		super.stop();
		// A task already reported complete is not downloaded again. Its APK path is defaulted if
		// needed, and checkStatus decides between install and reset.
		if (isCompleted()) {
			if (TextUtils.isEmpty(this.tag)) {
				this.tag = DownloadDirUtil.getDownloadDir() + "/" + this.appInfo.getApkFileName();
			}
			checkStatus();
			return;
		}
		startDownload();
	}

	/**
	 * 从形如 "key:value;key:value" 的统计串中解析指定 key 的数值
	 */
	private long parseStatValue(String stats, String key) {
		// For example, "speed:2048;cost:350" with key "cost" gives 350. A missing key, a pair
		// without exactly one colon, or any exception gives 0.
		if (TextUtils.isEmpty(stats)) {
			return 0;
		}
		String[] params = stats.split(";");
		if (params.length == 0) {
			return 0;
		}
		try {
			for (String param : params) {
				String[] keyValue = param.split(":");
				if (keyValue.length == 2 && key.equals(keyValue[0])) {
					return AdUtils.parseIntOrZero(keyValue[1]);
				}
			}
		} catch (Exception ignored) {
		}
		return 0;
	}

	private void startTask() {
		// State 1 and the start event depend on a listener, but onStateChanged(1) runs either way.
		if (this.listener != null) {
			this.appInfo.setState(1);
			this.listener.onDownloadStart(this.appInfo);
		}
		onStateChanged(1);
	}

	private void onCleanup() {
	}

	/**
	 * Static forwarders that let the anonymous DownloadTask2 callback reach the private handlers.
	 */
	public static void invokeStart(HttpDownloadTask task) {
		task.startTask();
	}

	public static void invokeProgress(HttpDownloadTask task, long progress, long total, Map info) {
		task.handleProgress(progress, total, (Map<String, String>) info);
	}

	public static void invokeFinish(HttpDownloadTask task, int errorCode, String errorMsg, String saveDir) {
		task.handleFinish(errorCode, errorMsg, saveDir);
	}
}
