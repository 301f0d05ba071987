/*
 * Describes one aggregated feature: its key, scope, label, weight, source type, group, target,
 * alias and source key, an optional key/value condition, and an optional filter expression. Its
 * only logic is matches. This method parses the filter with MainHandler.parse, compiles it with
 * ExpressionEvaluator and evaluates it against a JSON record. The aggregate starts enabled.
 */
package com.lorradex.feature;

import android.text.TextUtils;

import com.lorradex.analytics.MainHandler;
import com.lorradex.meta.Metadata2;
import com.lorradex.expression.ExpressionEvaluator;
import com.lorradex.util.AppLog;

import org.json.JSONObject;

/**
 * 特征聚合
 * 特征值定义
 */
@Metadata2(value = {0, 1, 582, 17})
public class FeatureAggregate {

    /**
     * 特征名称
     */
    public String featureKey;
    /**
     * 统计作用域
     */
    public String scope;
    public String label;
    /**
     * 权重
     */
    public double weight;
    /**
     * 数据来源类型
     */
    public FeatureType source;
    /**
     * 统计分组
     */
    public String group;
    /**
     * 过滤条件
     */
    public String filter;
    // Key/value condition; FeatureOption can tell whether both sides are set or both are empty.
    public FeatureOption condition;
    /**
     * 别名
     */
    public String alias;
    /**
     * 目标值
     */
    public String target;
    /**
     * 数据来源键
     */
    public String sourceKey;
    // Starts true, so an aggregate is enabled unless setEnabled(false) is called.
    public boolean enabled = true;

    public String getFeatureKey() {
        return featureKey;
    }

    public String getScope() {
        return scope;
    }

    /**
     * 按照实际的filter过滤，未设置filter时视为匹配
     */
    public boolean matches(JSONObject data) {

        String filter = this.getFilter();

        // A null or empty filter matches every record, including a null one.
        if (TextUtils.isEmpty(filter)) {
            return true;
        }
        try {
            // The filter is parsed and compiled again on each call; nothing is cached.
            Object result = ExpressionEvaluator.compile(MainHandler.parse(filter))
                    .evaluate(data);
            // Only Boolean TRUE counts as a match. A result such as the string "true" or the
            // number 1 gives false.
            return result != null && Boolean.TRUE.equals(result);
        } catch (Exception e) {
            // Parse or evaluation errors are logged and treated as no match.
            AppLog.logThrowable("TTFeatureAggregate", "匹配filter失败: " + filter, e);
            return false;
        }
    }

    public double getWeight() {
        return weight;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public FeatureType getSource() {
        return source;
    }

    public String getGroup() {
        return group;
    }

    public String getFilter() {
        return filter;
    }

    public FeatureOption getCondition() {
        return condition;
    }

    public String getAlias() {
        return alias;
    }

    public String getTarget() {
        return target;
    }

    public String getSourceKey() {
        return sourceKey;
    }


    public void setFeatureKey(String featureKey) {
        this.featureKey = featureKey;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSource(FeatureType source) {
        this.source = source;
    }

    public void setCondition(FeatureOption condition) {
        this.condition = condition;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public String getLabel() {
        return label;
    }
}
