/*
 * Handles a click on an ad through a SaaS click handler. matches validates the material meta and
 * context, resolves the ad's SaaS status and records it in state under saas_status_while_click,
 * then builds a SaasClickContext from the bound fields. That context goes into a SaasClickTask,
 * which a SaasClickHandler runs; the handler's boolean picks onSuccess or onFailure. The task and
 * the handler share the same callback and state map.
 */
package com.adsdk.action;

import android.content.Context;
import android.view.View;

import com.lorradex.model2.AdData;
import com.lorradex.filter.Filter;
import com.lorradex.kus.SettingsProvider;
import com.adsdk.handler.SaasClickContext;
import com.adsdk.handler.SaasClickHandler;
import com.adsdk.handler.SaasClickTask;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;

import java.util.HashMap;
import java.util.Map;

/**
 * Saas click action for handling saas related click interactions
 * 用于处理 saas 相关点击交互的动作
 */
@Metadata2(id = {0, 1, 71, 124})
@Bindable
public class SaasClickAction implements Filter {

    // Description: Context
    // 描述：上下文
    @FieldBinding(scope = "ALL", key = "context")
    public Context context;

    // Description: Metadata
    // 描述：元数据
    @FieldBinding(scope = "ALL", key = "material_meta")
    public AdData materialMeta;

    // Description: View
    // 描述：视图
    @FieldBinding(scope = "ALL", key = "view")
    public View view;

    // Description: DPA tag
    // 描述：DPA 标签
    @FieldBinding(scope = "ALL", key = "dpa_tag")
    public String dpaTag;

    // Description: Event tag
    // 描述：事件标签
    @FieldBinding(scope = "ALL", key = "event_tag")
    public String eventTag;

    // Description: Chain handle data
    // 描述：链处理的数据
    @FieldBinding(scope = "ALL", key = "handle_chain_data")
    public Map<String, Object> handleChainData;

    // Description: Live Saas interaction type
    // 描述：直播 Saas 交互类型
    @FieldBinding(scope = "ALL", key = "live_saas_interaction_type")
    public int liveSaasInteractionType = -1;

    @Override
    public boolean matches(Map<String, Object> param, Map<String, Object> state, ActionCallback callback) {
        // A missing material meta or context fails before any status lookup, and this path returns
        // true.
        if (!isValid()) {
            callback.onFailure(state, null);
            return true;
        }

        // -1001 means the ad has no saas status yet; fetch it and store it on the ad
        int saasStatus;
        // For example, a stored status of 2 is used as is, while a stored -1001 triggers the
        // settings lookup and the fetched value is written back, so the next click on the same ad
        // skips the lookup.
        if (materialMeta.getSaasStatus() != -1001) {
            saasStatus = materialMeta.getSaasStatus();
        } else {
            saasStatus = SettingsProvider.getInstance().getSaasStatus();
            materialMeta.setSaasStatus(saasStatus);
        }
        state.put("saas_status_while_click", saasStatus);
        SaasClickContext saasClickContext = new SaasClickContext(materialMeta, context, eventTag, dpaTag, state);
        // The default -1 means no interaction type was bound, in which case the setter is not
        // called.
        if (liveSaasInteractionType != -1) {
            saasClickContext.setLiveSaasInteractionType(liveSaasInteractionType);
        }

        saasClickContext.setView(view);
        saasClickContext.setHandleChainData(handleChainData);

        SaasClickTask clickTask = new SaasClickTask(saasClickContext, materialMeta, callback, state, eventTag);

        SaasClickHandler saasClickHandler = new SaasClickHandler(clickTask, context, materialMeta, eventTag, state, callback);
        // The handler gets a new empty map rather than param or state.
        boolean result = saasClickHandler.handle(new HashMap());
        if (result) {
            callback.onSuccess(state);
        } else {
            callback.onFailure(state, null);
        }
        // On this path matches returns false whatever the handler's result, unlike the
        // invalid-input path.
        return false;
    }

    private boolean isValid() {
        if (materialMeta == null) {
            return false;
        }

        if (context == null) {
            return false;
        }

        return true;
    }
}
