package com.lorradex.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.media2.AppContext;
import com.lorradex.download.DownloadResponse;
import com.lorradex.download.ImageDownload;
import com.lorradex.image.Listener;
import com.lorradex.image.ResultHolder;
import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;

/**
 * 图片下载器
 * <p>
 * 提供统一的图片加载功能：
 * </p>
 * <ul>
 *     <li>通过应用上下文获取图片下载器</li>
 *     <li>统一的图片解码接口</li>
 * </ul>
 */
@Metadata2(value = {0, 1, 581, 17})
public class ImageLoader {

	/**
	 * 加载图片
	 * <p>
	 * 通过图片下载器下载图片数据。
	 * </p>
	 *
	 * @param url      图片地址
	 * @param maxWidth 最大宽度
	 * @param maxHeight 最大高度
	 * @param callback 回调
	 * @param tag      标签
	 * @param priority 优先级
	 * @param listener 请求监听
	 * @param isForce  是否强制下载
	 */
	public static void loadImage(KeyValue url, int maxWidth, int maxHeight, final Callback callback,
		String tag, int priority, Listener listener, boolean isForce) {

		// The log line includes the KeyValue's toString, which this class does not override.
		AppLog.error("splashLoadAd", " getImageBytes url " + url);
		AppContext.getInstance().getImageDownloader().download(
				url,
				new ImageDownload.ResultListener() {
					@Override
					public void onResult(ResultHolder result, DownloadResponse response) {
						// 仅在响应有效时回调成功，否则回调失败
						if (response.isValid()) {
							if (callback != null) {
								callback.onSuccess(response, result);
							}
						} else {
							if (callback != null) {
								callback.onError();
							}
						}
					}

					@Override
					public void onFailure(int code, String msg, Throwable tr) {
						// Failure code, message and throwable are all dropped. Callers only learn
						// that loading failed.
						if (callback != null) {
							callback.onError();
						}
					}
				}, maxWidth, maxHeight, tag, priority, listener, isForce
		);
	}


	/**
	 * 根据字节数组解码图片
	 *
	 * @param data 图片字节数据
	 * @param defaultColor 未使用
	 * @return Drawable对象，解码失败或无数据时为透明 ColorDrawable
	 */
	public static Drawable decodeDrawable(byte[] data, int defaultColor) {

		// Null or empty data skips decoding and returns the transparent fallback directly.
		if (data != null && data.length > 0) {
			try{
				// decodeByteArray returns null for undecodable bytes without throwing, so a
				// null bitmap falls back to the transparent drawable.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap == null) {
					return new ColorDrawable(0);
				}
				return new BitmapDrawable(bitmap);
			} catch(Throwable th){
				// 0 is fully transparent. The defaultColor parameter is never used.
				return new ColorDrawable(0);
			}
		}
		return new ColorDrawable(0);
	}

	/**
	 * 图片加载回调接口
	 * <p>
	 * 用于接收图片加载成功或失败的回调
	 * </p>
	 */
	public interface Callback {
		/**
		 * 图片下载成功回调
		 *
		 * @param response {@link DownloadResponse} 响应对象
		 * @param result {@link ResultHolder} 结果持有者
		 */
		void onSuccess(DownloadResponse response, ResultHolder result);

		/**
		 * 图片下载失败回调
		 */
		void onError();
	}
}
