/*
 * Previews a fetched template setting by rendering it twice, in two card containers, as native
 * express ad views built from a fixed sample ad payload. refreshTemplate fetches the selected
 * setting through DebugSettingsApi and, on the main thread, passes its value to buildAdView.
 * buildAdView splices that value in as tpl_info_v3.data, parses the result with AdMaterialParser
 * and starts rendering. Each request takes a sequence number that isCurrentRequest checks in every
 * callback, so results from an earlier selection are dropped or destroyed. resetDetails cancels
 * the pending refreshTask and destroys both views before each new request, and while attached3 is
 * set refreshTask repeats the fetch every two seconds.
 */
package com.lorradex.vu;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lorradex.ad2.ExpressInteractionAdapter;
import com.lorradex.ad2.NativeExpressView;
import com.lorradex.meta.Metadata2;
import com.lorradex.vue.AdConfig;
import com.lorradex.core.AdMaterialParser;
import com.lorradex.ad.AdSdkHolder;
import com.lorradex.model2.AdData;
import com.lorradex.debugtool.DebugSetting;
import com.lorradex.debugtool.DebugSettingsApi;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.devtools.ToolGroupListener;
import com.lorradex.devtools.ToolViewStyles;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(values = {0x0, 0x1, 0x2ee, 0x95d})
public class UGenTestToolsPage extends BaseDebugSettingPage {
    // Field initializers run after the BaseDebugSettingPage constructor returns, so getContext()
    // already yields the context passed in. Each container holds at most one rendered view at a
    // time.
    public final FrameLayout primaryContainer = ToolViewStyles.createCardLayout(getContext());
    public final FrameLayout secondaryContainer = ToolViewStyles.createCardLayout(getContext());
    // updateButtons skips this button while it is null and otherwise enables it only while an item
    // is selected.
    public Button previewButton;
    // When true, each refresh first advances the spinner to the next item, wrapping back to the
    // first.
    public boolean autoRotate;
    // Must be true for refreshTask to do anything and for a follow-up refresh to be queued once
    // both views are built.
    public boolean attached3;
    // Kept so resetDetails can destroy them. They are null after a reset or when buildAdView
    // failed to parse its input.
    public NativeExpressView primaryAdView;
    public NativeExpressView secondaryAdView;

    // Reloads the template again while the automatic refresh is active
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // All three are checked again when the task fires, because it was posted two seconds
            // earlier and the page may have detached or lost its selection in the meantime.
            if (attached3 && attached && selectedItem != null) {
                refreshTemplate();
            }
        }
    };

    public UGenTestToolsPage(Context context) {
        super(context);
    }

    @Override
    public boolean usesFilter() {
        return false;
    }

    @Override
    public void updateButtons() {
        // Any selection change drops the current previews and the queued refresh before the button
        // state is updated.
        resetDetails();
        if (null != this.previewButton) {
            this.previewButton.setEnabled(null != this.selectedItem);
        }
    }

    @Override
    public String getPageTitle() {
        return "UGen调试";
    }

    private void resetDetails() {
        // Cancelled first so a queued refresh cannot start a new fetch while the views are being
        // torn down here.
        removeCallbacks(this.refreshTask);

        if (null != this.primaryAdView) {
            // Destroyed and then nulled, so the scheduling check in refreshTemplate's callback
            // sees that no view exists.
            this.primaryAdView.destroy();
            this.primaryAdView = null;
        }

        if (null != this.secondaryAdView) {
            this.secondaryAdView.destroy();
            this.secondaryAdView = null;
        }

        // Removes whatever rendered views the render callbacks added to the containers.
        this.primaryContainer.removeAllViews();
        this.secondaryContainer.removeAllViews();
    }

    private void refreshTemplate() {
        if (!this.attached || this.selectedItem == null) {
            return;
        }

        int itemCount = this.detailSpinner.getAdapter().getCount();
        // An empty adapter returns here, which also keeps the modulo below from dividing by zero.
        if (0 == itemCount) {
            return;
        }

        if (this.autoRotate) {
            // Wraps around. With 5 items and selectedIndex 4, nextIndex is (4 + 1) % 5 = 0.
            int nextIndex = (this.selectedIndex + 1) % itemCount;
            selectDetail(nextIndex);
            this.detailSpinner.setSelection(nextIndex);
        }

        // The reset runs after rotating, so the old previews and any queued refresh are gone
        // before the new request starts. The next line reads selectedItem after selectDetail has
        // run.
        resetDetails();
        final DebugSetting detail = this.selectedItem;
        // Pre-incrementing gives this request a fresh number. Every callback below captures it
        // together with detail, so isCurrentRequest can tell whether a newer request has replaced
        // this one.
        final int seq = ++this.selectionSeq;
        showStatus("正在获取模板…");
        // In this listener, onError is the path that receives the fetched setting and builds the
        // previews, and onNoParams is the failure path.
        DebugSettingsApi.fetchDetailByName(detail.getGroup(), detail.getName(), new ToolGroupListener() {
            @Override
            public void onError(final DebugSetting returnedDetail) {
                // Moved to the main thread because the work below touches views and page state.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCurrentRequest(seq, detail)) {
                            return;
                        }
                        // A setting with a null value cannot be spliced into the template, so the
                        // selection is cleared and the user is asked to choose again.
                        if (!isCurrentRequest(seq, detail) || returnedDetail.getValue() == null) {
                            clearSelection();
                            showStatus("模板已失效，请返回后重新选择");
                            return;
                        }

                        // buildAdView returns null when either JSON text cannot be parsed, and
                        // primaryAdView then stays null.
                        NativeExpressView percetageConvert = buildAdView(primaryContainer, returnedDetail, "{\"ad_id\":\"1809696319854700\",\"ad_info\":\"40REqs3dqhhO6Je6FQHbkmzqkVeans3fAvOQxi0mI08l7hR28i2n2qrSwSbJTgQZtq5KDJBcznHU4h+KI5nL/TJx80epEk7UW5k0BuHANyBdEx30DwHvV4JawVj+pdZi8xtCB9VqiqwNsYEz9VeMsjk5JlzTzjJwUWaN5LQUftdJ9G3HaNlM8WbWv81a1BQE\",\"ad_logo\":1,\"ad_shop\":0,\"app_name\":\"测试AppName\",\"appleid\":\"0\",\"block_auto_open\":0,\"button_text\":\"查看详情\",\"cache_sort\":3,\"calculation_method\":1,\"calculation_method_twist\":0,\"classify\":1,\"click_send_type\":0,\"click_url\":[],\"close_on_dislike\":false,\"creative_type\":6,\"deep_shake_value\":0,\"description\":\"测试描述\",\"dislike_control\":1,\"endcard_skoverlay\":0,\"expiration_time\":1725961820,\"feed_reward_type\":null,\"has_pre_playable\":false,\"icon\":{\"height\":200,\"url\":\"https://cdn.example/web.business.image/b34408df947d3522e94f0edbbaa205c8~tplv-qgppglrh0x-noop.image?lk3s=93179448&x-expires=1942272000&x-signature=3Fs7W6uH%2BD9%2FEB2WOuDaRj2h1Zs%3D\",\"width\":200},\"if_block_lp\":0,\"if_both_open\":0,\"if_double_deeplink\":0,\"if_lpua_package\":1,\"if_sp_cache\":0,\"image\":[{\"height\":720,\"image_key\":\"f35770019e0347ca28e632c96dce71bc\",\"url\":\"https://cdn.example/web.business.image/20240416a7ad55255f5ec2c74976b000~tplv-qgppglrh0x-noop.jpeg?lk3s=93179448&x-expires=1942272000&x-signature=WxTbjiKjvhL9Pp%2B7b1pdCyFhieY%3D\",\"width\":1280}],\"image_mode\":3,\"interaction_type\":3,\"is_playable\":false,\"ori_rewrite_title\":\"\",\"orientation\":1,\"package_name\":\"\",\"page_render_type\":0,\"phone_num\":\"\",\"render\":{\"backup_render_control\":1,\"render_sequence\":10,\"render_thread\":0,\"reserve_time\":100},\"render_control\":2,\"reward_browse_type\":0,\"rotation_angle\":45,\"s_sig_ts\":\"1725951320_e7YJ4wdODlV9lzmUTBwSxD/TNkLPlPYZrKvK2Jey62xzA0T5reHaniZNnDLbQuy1xhd6Fr6EmXm3YE1YmGYeKQ==\",\"screenshot\":false,\"shake_value\":15,\"show_poll_time\":500,\"show_url\":[],\"source\":\"测试广告Source\",\"target_url\":\"https://www.landing.example\",\"temp_extra_info\":\"{\\\"img_gen_type\\\":0,\\\"img_md5\\\":\\\"\\\",\\\"template_id\\\":0}\",\"template_id\":0,\"title\":\"测试广告Title\",\"tpl_info_v3\":{\"data\":\"{\\\"meta\\\":{},\\\"body\\\":{\\\"width\\\":\\\"match_parent\\\",\\\"height\\\":\\\"match_parent\\\",\\\"id\\\":\\\"eaa2c6\\\",\\\"type\\\":\\\"View\\\",\\\"flexDirection\\\":\\\"column\\\",\\\"children\\\":[{\\\"id\\\":\\\"ed8548\\\",\\\"type\\\":\\\"Text\\\",\\\"width\\\":\\\"wrap_content\\\",\\\"height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"我是旧Bar--我是旧Bar\\\",\\\"visibility\\\":\\\"visible\\\",\\\"fontWeight\\\":400,\\\"textColor\\\":\\\"#000000\\\",\\\"textAlign\\\":\\\"left\\\",\\\"textSize\\\":16}]}}\",\"id\":\"900000092\",\"material_type\":\"2\",\"md5\":\"f0dd7d3c60d499afb58e8308ea917fa1\",\"rule_id\":\"7\",\"url\":\"\",\"version\":\"1\"},\"union_special\":2,\"use_media_video_player\":1}", seq, detail);
                        primaryAdView = percetageConvert;

                        if (isCurrentRequest(seq, detail)) {
                            // The second preview goes into secondaryContainer from another fixed
                            // payload, with the same setting value spliced in.
                            NativeExpressView d = buildAdView(secondaryContainer, returnedDetail, "{\"ad_id\":\"1809696319854700\",\"ad_info\":\"40REqs3dqhhO6Je6FQHbkmzqkVeans3fAvOQxi0mI08l7hR28i2n2qrSwSbJTgQZtq5KDJBcznHU4h+KI5nL/TJx80epEk7UW5k0BuHANyBdEx30DwHvV4JawVj+pdZi8xtCB9VqiqwNsYEz9VeMsjk5JlzTzjJwUWaN5LQUftdJ9G3HaNlM8WbWv81a1BQE\",\"ad_logo\":1,\"ad_shop\":0,\"app_name\":\"测试AppName\",\"appleid\":\"0\",\"block_auto_open\":0,\"button_text\":\"查看详情\",\"cache_sort\":3,\"calculation_method\":1,\"calculation_method_twist\":0,\"classify\":1,\"click_send_type\":0,\"click_url\":[],\"close_on_dislike\":false,\"creative_type\":6,\"deep_shake_value\":0,\"description\":\"测试描述\",\"dislike_control\":1,\"endcard_skoverlay\":0,\"expiration_time\":1725961820,\"feed_reward_type\":null,\"has_pre_playable\":false,\"icon\":{\"height\":200,\"url\":\"https://cdn.example/web.business.image/b34408df947d3522e94f0edbbaa205c8~tplv-qgppglrh0x-noop.image?lk3s=93179448&x-expires=1942272000&x-signature=3Fs7W6uH%2BD9%2FEB2WOuDaRj2h1Zs%3D\",\"width\":200},\"if_block_lp\":0,\"if_both_open\":0,\"if_double_deeplink\":0,\"if_lpua_package\":1,\"if_sp_cache\":0,\"image\":[{\"height\":720,\"image_key\":\"f35770019e0347ca28e632c96dce71bc\",\"url\":\"https://cdn.example/web.business.image/20240416a7ad55255f5ec2c74976b000~tplv-qgppglrh0x-noop.jpeg?lk3s=93179448&x-expires=1942272000&x-signature=WxTbjiKjvhL9Pp%2B7b1pdCyFhieY%3D\",\"width\":1280}],\"image_mode\":3,\"interaction_type\":3,\"is_playable\":false,\"ori_rewrite_title\":\"\",\"orientation\":1,\"package_name\":\"\",\"page_render_type\":0,\"phone_num\":\"\",\"render\":{\"backup_render_control\":1,\"render_sequence\":9,\"render_thread\":0,\"reserve_time\":100},\"render_control\":2,\"reward_browse_type\":0,\"rotation_angle\":45,\"s_sig_ts\":\"1725951320_e7YJ4wdODlV9lzmUTBwSxD/TNkLPlPYZrKvK2Jey62xzA0T5reHaniZNnDLbQuy1xhd6Fr6EmXm3YE1YmGYeKQ==\",\"screenshot\":false,\"shake_value\":15,\"show_poll_time\":500,\"show_url\":[],\"source\":\"测试广告Source\",\"target_url\":\"https://www.landing.example\",\"temp_extra_info\":\"{\\\"img_gen_type\\\":0,\\\"img_md5\\\":\\\"\\\",\\\"template_id\\\":0}\",\"template_id\":0,\"title\":\"测试广告Title\",\"tpl_info_v3\":{\"data\":\"{\\\"meta\\\":{},\\\"body\\\":{\\\"width\\\":\\\"match_parent\\\",\\\"height\\\":\\\"match_parent\\\",\\\"id\\\":\\\"eaa2c6\\\",\\\"type\\\":\\\"View\\\",\\\"flexDirection\\\":\\\"column\\\",\\\"children\\\":[{\\\"id\\\":\\\"ed8548\\\",\\\"type\\\":\\\"Text\\\",\\\"width\\\":\\\"wrap_content\\\",\\\"height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"我是旧Bar--我是旧Bar\\\",\\\"visibility\\\":\\\"visible\\\",\\\"fontWeight\\\":400,\\\"textColor\\\":\\\"#000000\\\",\\\"textAlign\\\":\\\"left\\\",\\\"textSize\\\":16}]}}\",\"id\":\"900000092\",\"material_type\":\"2\",\"md5\":\"f0dd7d3c60d499afb58e8308ea917fa1\",\"rule_id\":\"7\",\"url\":\"\",\"version\":\"1\"},\"union_special\":2,\"use_media_video_player\":1}", seq, detail);
                            secondaryAdView = d;

                            // The next refresh is queued only when both builds produced a view and
                            // the request is still current, so a parse failure ends the loop.
                            // onRenderFail can also cancel it later.
                            if (attached3 && isCurrentRequest(seq, detail) && null != primaryAdView && null != secondaryAdView) {
                                UGenTestToolsPage.this.postDelayed(refreshTask, 2000L);
                            }
                        }
                    }
                });

            }

            @Override
            public void onNoParams() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentRequest(seq, detail)) {
                            // When the fetch yields no setting, the selection is cleared, but only
                            // if no newer request has started.
                            clearSelection();
                            showStatus("模板获取失败，请返回后重试");
                        }
                    }
                });
            }
        });
    }

    // Builds one preview for container. It parses the payload string, replaces tpl_info_v3.data
    // with the setting's value parsed as a JSON object, and starts rendering. seq and selectedItem
    // belong to the request and are checked again when rendering ends. It returns the view for the
    // caller to keep, or clears the selection and returns null when either JSON text fails to
    // parse.
    private NativeExpressView buildAdView(final FrameLayout container, final DebugSetting detail, String string, final int seq, final DebugSetting selectedItem) {
        try {
            JSONObject dataTemplate = new JSONObject(string);
            JSONObject tpl_info_v3 = dataTemplate.optJSONObject("tpl_info_v3");
            // detail.getValue() must be JSON object text. Anything else throws JSONException and
            // takes the catch path.
            tpl_info_v3.put("data", new JSONObject(detail.getValue()));
            dataTemplate.put("tpl_info_v3", tpl_info_v3);

            float scale;
            // Usable width in pixels inside the container's horizontal padding.
            int contentWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            // The width is 0 before the container has been laid out, so a fixed 260 is used then.
            if (contentWidth <= 0) {
                scale = 260.0f;
            } else {
                // Dividing pixels by density gives dp, capped at 260. A 400 px container with 20
                // px padding on each side at density 2.0 gives 360 / 2 = 180. An 800 px container
                // would give 380, which is capped to 260.
                scale = (Math.min(260.0f, contentWidth / getResources().getDisplayMetrics().density));
            }

            AdConfig config = new AdConfig.ConfigBuilder(AdSdkHolder.getContext())
                    .withScale(scale)
                    .withDensity(260.0f)
                    .build();
            AdData adData = AdMaterialParser.parse(dataTemplate);

            final NativeExpressView view = new NativeExpressView(getContext(), adData, config, "");
            view.setExpressInteractionListener(new ExpressInteractionAdapter() {
                @Override
                public void onRenderSuccess(final View renderedView, float v, float v1) {
                    super.onRenderSuccess(renderedView, v, v1);
                    // Listener callbacks are moved to the main thread before they touch the
                    // container.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A render that finishes after a newer request has started is
                            // destroyed instead of shown.
                            if (!isCurrentRequest(seq, selectedItem)) {
                                view.destroy();
                                return;
                            }

                            // Replaces any earlier rendered view so the container shows only this
                            // one.
                            container.removeAllViews();
                            container.addView(renderedView);
                            view.show();
                            showStatus("预览已更新");
                        }
                    });
                }

                @Override
                public void onRenderFail(View renderedView, String msg, int code) {
                    super.onRenderFail(renderedView, msg, code);
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCurrentRequest(seq, selectedItem)) {
                                return;
                            }
                            // A failed render stops the refresh loop, so the failing template is
                            // not fetched again every two seconds.
                            removeCallbacks(refreshTask);
                            showStatus("模板渲染失败，可重新选择后重试");
                        }
                    });
                }
            });
            // The outcome arrives through the listener above. The view is returned right away so
            // the caller can store it and destroy it on the next reset.
            view.render();
            return view;
        } catch (JSONException error) {
            // A parse failure clears the selection and returns null, which the caller stores as no
            // view.
            clearSelection();
            showStatus("模板内容无法解析，请返回后重新选择");
            return null;
        }
    }

}
