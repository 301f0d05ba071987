package com.lorradex.resource;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.image.CacheStore;
import com.lorradex.image.ImageRequestBuilder2;
import com.lorradex.logging.LogConfig;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.ItemSpec;
import com.lorradex.spec.ItemSpecs;
import com.lorradex.view.ImageBinder;

import java.io.InputStream;

/**
 * 图片请求助手类（图片资源 → 统一服务入口）
 * <p>
 * 提供图片下载的统一接口，封装了图片服务的调用。
 * 主要中转场景包括：
 * </p>
 * <ul>
 *     <li>中转：创建图片请求</li>
 *     <li>中转：获取文件输入流</li>
 *     <li>中转：检查缓存资源</li>
 * </ul>
 */
@Metadata2(value = {0, 1, 581, 21})
public class ImageHelper {

	/**
	 * 获取图片服务中转实例
	 *
	 * @return 图片服务实例 {@link CacheStore}
	 */
	public static CacheStore getImageService() {
		// This returns null when img_service is not registered. Only isResourceAvailable checks
		// for that.
		return (CacheStore) AutoServiceManager.getService("img_service");
	}

	/**
	 * 请求指定资源的图片
	 * <p>
	 * 根据资源规格创建图片请求构建器
	 * </p>
	 *
	 * @param resource 资源定义 {@link ItemSpec}
	 * @return 图片请求构建器
	 */
	public static ImageRequestBuilder2 loadRequest(ItemSpec resource) {
		// Rows feed the error resource and cols feed the placeholder. The label becomes tag3.
		return wrapRequest(
				ImageHelper.getImageService().openEntry(resource.getKey())
						.setErrorResId(resource.getRows())
						.setPlaceholder(resource.getCols())
						.setTag3(resource.getLabel())
		);
	}

	/**
	 * 请求指定地址的图片
	 *
	 * @param url url
	 * @return 图片请求构建器
	 */
	public static ImageRequestBuilder2 loadUrl(String url) {
		return wrapRequest(
				ImageHelper.getImageService().openEntry(url)
		);
	}


	/**
	 * 创建图片显示器
	 * <p>
	 * 按地址加载图片并显示到 ImageView
	 * </p>
	 *
	 * @return 图片显示器实例 {@link ImageBinder}
	 */
	public static ImageBinder createImageViewLoader() {
		return new ImageBinder() {

			@Override
			public void bind(ImageView imageView, String url) {

				final ItemSpec descriptor = ItemSpecs.fromUrl(url);
				// The descriptor is built from the URL alone, so the spec's other fields come from
				// ItemSpecs defaults.
				ImageHelper.loadRequest(descriptor).into(imageView);
			}
		};
	}


	/**
	 * 获取文件输入流
	 * <p>
	 * 使用完 InputStream 要及时关闭
	 * </p>
	 *
	 * @param url    图片 URL
	 * @param sha256 图片 SHA256 值
	 * @return 文件输入流 InputStream
	 */
	public static InputStream openStream(String url, String sha256) {
		// The caller owns the returned stream and must close it.
		return ImageHelper.getImageService().openStream(url, sha256);
	}

	/**
	 * 通过图片服务处理缓存资源
	 * <p>
	 * 地址为空、服务不可用或出现异常时返回 false
	 * </p>
	 *
	 * @param url      资源 URL
	 * @param dstPath  dstpath
	 * @param sha256   sha256 校验值
	 */
	public static boolean isResourceAvailable(final String url, final String dstPath, final String sha256) {

		// An empty URL returns false before the service is looked up.
		if(TextUtils.isEmpty(url))
			return false;
		final CacheStore imageService = ImageHelper.getImageService();
		if(null == imageService) {
			return false;
		}
		try {
			// Any throwable from the copy is swallowed and reported as false.
			return imageService.copyToFile(url, dstPath, sha256);
		} catch (Throwable tr) {

		}
		return false;
	}

	/**
	 * 包装请求（调试模式下挂载调试钩子）
	 *
	 * @param requestBuilder 原始请求构建器
	 * @return 包装后的请求构建器
	 */
	private static ImageRequestBuilder2 wrapRequest(ImageRequestBuilder2 requestBuilder) {

		final boolean isDbg = LogConfig.isDebug();
		// The debug hook is attached only in debug log mode. Otherwise the builder is returned
		// untouched.
		return isDbg ? requestBuilder.setHook(new DebugImageHook()) : requestBuilder;
	}
}
