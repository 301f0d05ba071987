package com.adsdk.action;

import android.content.Context;

import com.lorradex.model2.AdData;
import com.lorradex.model2.AppInfo;
import com.lorradex.model2.DeepLinkInfo;
import com.lorradex.filter.Filter;
import com.adsdk.adapter.ITTInnerDownloadAdapter;
import com.adsdk.handler.DeepLinkContext;
import com.adsdk.handler.DeepLinkTask;
import com.adsdk.callback.ActionCallback;
import com.adsdk.pip.PipController;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;
import com.adsdk.parser.AdMaterialParser;

import java.util.Map;

import org.json.JSONObject;

/**
 * Deep Link action responsible for handling deep link processing logic
 * 深度链接动作类，负责处理 deep link 跳转逻辑
 */
@Metadata2(id = {0, 1, 71, 70})
@Bindable
public class DeepLinkAction implements Filter {

    @FieldBinding(scope = "ALL", key = "context")
    public Context context;

    // Description: Deep link information
    // 描述：DeepLink 信息
    @FieldBinding(scope = "ALL", key = "deep_link")
    public JSONObject deepLink;

    // Description: JSON object containing application information
    // 描述：JSON 对象，包含应用信息
    @FieldBinding(scope = "ALL", key = "app_info")
    public JSONObject appInfo;

    // Description: Event track tag
    // 描述：事件跟踪标签
    @FieldBinding(scope = "ALL", key = "event_tag")
    public String eventTag;

    // Description: Metadata model
    // 描述：元数据模型
    @FieldBinding(scope = "ALL", key = "material_meta")
    public AdData materialMeta;

    // Description: Whether directly converting from downloader
    // 描述：是否从下载器直接转换
    @FieldBinding(scope = "ALL", key = "convert_from_downloader")
    public boolean convertFromDownloader;

    // Description: Whether converting from landing page
    // 描述：是否从落地页转换
    @FieldBinding(scope = "ALL", key = "convert_from_landing_page")
    public boolean convertFromLandingPage;

    // Description: Download adapter
    // 描述：下载器适配器
    @FieldBinding(scope = "ALL", key = "download_adapter")
    public ITTInnerDownloadAdapter downloadAdapter;

    // Description: Picture-in-Picture controller
    // 描述：画中画控制器
    @FieldBinding(scope = "ALL", key = "pip_controller")
    public PipController pipController;

    // Description: Conversion tag
    // 描述：转化标识
    @FieldBinding(scope = "ALL", key = "convert_tag")
    public String convertTag;

    // Description: Whether it is a button click
    // 描述：是否是点击按钮
    @FieldBinding(scope = "ALL", key = "is_click_button")
    public volatile boolean isClickButton;

    // Unlike the download actions, no inputs are checked here; parsing and null handling are left
    // to the parser and the task.
    @Override
    public boolean matches(Map<String, Object> message, Map<String, Object> state, ActionCallback callback) {
        AppInfo app = AdMaterialParser.parseAppInfo(appInfo);
        DeepLinkContext deepLinkContext = new DeepLinkContext(app, context, materialMeta, state);
        deepLinkContext.setEventTag(eventTag);

        // A DeepLinkInfo is built even when deepLink is null.
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(deepLink);
        // The two trailing flags are fixed to false for this action.
        DeepLinkTask deepLinkTask = new DeepLinkTask(deepLinkContext, materialMeta, eventTag, deepLinkInfo, context, state, false, false);
        deepLinkTask.setConvertFromDownloader(convertFromDownloader);
        deepLinkTask.setConvertFromLandingPage(convertFromLandingPage);
        deepLinkTask.setDownloadAdapter(downloadAdapter);
        deepLinkTask.setConvertTag(convertTag);
        deepLinkTask.setPipController(pipController);
        deepLinkTask.setClickButton(isClickButton);

        // Success or failure of the callback follows the task result; matches itself always
        // returns true.
        boolean result = deepLinkTask.execute(state);
        if (result) {
            callback.onSuccess(state);
        } else {
            callback.onFailure(state, null);
        }
        return true;
    }
}
