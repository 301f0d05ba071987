package com.lorradex.resource;

import com.lorradex.vue.AdConfig;
import com.lorradex.meta.Metadata2;
import com.lorradex.storage.StoragePaths;
import com.lorradex.task.NamedTask;
import com.lorradex.thread.ThreadUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 素材预加载辅助类
 * <p>
 * 负责解析广告数据中的预加载素材列表，并触发素材图片的下载与缓存。
 * </p>
 */
@Metadata2(value = {0, 1, 581, 20})
public final class PreloadHelper {
    /**
     * 根据广告配置与下发数据，完成素材预加载逻辑。
     * <p>
     * - 从广告数据中解析预加载素材列表
     * - 根据广告配置确定素材落盘目录
     * - 触发素材下载与本地缓存
     * </p>
     *
     * @param ad 广告下发数据
     * @param config 广告配置信息（用于确定素材目录等）
     */
    public static void preloadMaterials(
            JSONObject ad,
            AdConfig config
    ) {
        // 配置为空或没有预加载素材列表时不处理
        if (config == null || !hasPreloadList(ad)) {
            // A null ad or an empty preload_res_list also returns early, through hasPreloadList.
            return;
        }
        // 获取素材目录
        final String dir = resolveDir(config);
        try {
            // The preload is posted as a named task on the main thread. Only errors from posting
            // are caught here.
            ThreadUtils.runOnMainThread(new NamedTask("material_image_preload") {
                @Override
                public void run() {
                    preloadAll(ad, dir);
                }
            });
        } catch (Throwable tr) {
            // preload 失败不影响主流程
        }
    }

    /**
     * 预加载素材列表
     *
     * @param ad 广告下发数据
     * @param dir 素材目录
     */
    private static void preloadList(JSONObject ad, String dir) {
        try {
            final List<PreloadResources.Item> preloadList =
                    PreloadResources.parse(ad);
            // Parsing errors and a null list both end the preload quietly.
            if (preloadList == null) {
                return;
            }
            for (PreloadResources.Item item : preloadList) {
                // An item that throws stops the remaining items, because the catch wraps the whole
                // loop.
                preloadItem(item, dir);
            }
        } catch (Throwable tr) {

        }
    }

    /**
     * 预加载单个素材列表元素
     *
     * @param item 待加载的元素
     * @param dir 素材目录
     */
    private static void preloadItem(PreloadResources.Item item, String dir) {
        if (item == null) {
            return;
        }

        // Each item retries up to 3 times. The target is null, so the image is only cached and
        // never bound to a view.
        ImageHelper
                .loadUrl(item.getUrl())
                .setTag3(item.getKey())
                .setCacheKey(dir)
                .setRetryCount(3)
                .intoTargetWithWidth(null, 4);
    }

    /**
     * 判断 ad下发数据中，是否配置了预加载素材
     * <p>
     * 用于跳过无需预加载的广告数据
     * </p>
     *
     * @param ad 广告下发数据
     * @return true 存在可预加载的素材列表
     */
    private static boolean hasPreloadList(JSONObject ad) {
        if (ad == null) return false;
        JSONArray array = ad.optJSONArray("preload_res_list");
        // The check requires an array with at least one element. A non-array value under the key
        // counts as absent.
        return array != null && array.length() > 0;
    }


    /**
     * 解析素材缓存目录
     * <p>
     * 仅类型为 3 或 4 的配置使用素材目录
     * </p>
     *
     * @param config 广告配置信息
     * @return 素材目录，无法解析时返回 null
     */
    private static String resolveDir(AdConfig config) {
        if (config == null) {
            return null;
        }
        // The type is read from getHeight. Only values 3 and 4 select the material directory.
        final int app = config.getHeight();
        final boolean isGdt = app == 3;
        final boolean isBes = app == 4;
        if (isGdt || isBes) {
            return StoragePaths.getMaterialDir();
        }
        return null;
    }

    /**
     * 预加载图片
     *
     * @param ad 网络请求响应数据
     * @param dir dir缓存路径
     */
    public static void preloadAll(JSONObject ad, String dir) {
        preloadList(ad, dir);
    }

}
