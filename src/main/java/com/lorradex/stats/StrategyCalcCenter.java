/*
 * Evaluates named strategies for callers through getJson, mergeJson, getCount and the SparseArray
 * dispatch in apply. processAbStrategy reads a packed int for the name from the config JSON or the
 * StrategyConstants defaults, splits it into strategy id and version, and fetches the matching
 * FeatureSet from StrategyManager. A run first evaluates the strategy's dependencies by the same
 * path and merges their outputs. It then executes its rules in order, as logistic models or
 * expressions, over a shared context where each result is visible to later rules, and finally
 * evaluates its tags over those results to build the output. Each run's duration is reported
 * through ErrorReporter, and the packed version is added as "s_ab_conf_info".
 */
package com.lorradex.stats;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.analytics.EnvInfo;
import com.lorradex.analytics.MainHandler;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge7.JsonHandler;
import com.lorradex.bridge7.DeviceInfo2;
import com.lorradex.expr.ExpressionEngine;
import com.lorradex.feature.FeatureBinding;
import com.lorradex.feature.FeatureSet;
import com.lorradex.feature.FeatureTag;
import com.lorradex.feature.FeatureVector;
import com.lorradex.image2.ErrorReporter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

import unnamed.CommonHelpers;

@Metadata2(value = {0, 1, 52, 43})
public class StrategyCalcCenter implements JsonHandler, Function {

    private static final String TAG = "Tme_TTStrategyCalCenter";

    // Returns null for an empty name, a missing entry or JSON that fails to parse.
    private JSONObject loadDefaultStrategy(String abName) {
        if (TextUtils.isEmpty(abName)) return null;
        String json = StrategyConstants.defaultJsonConfigs.get(abName);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new JSONObject(json);
        } catch (Throwable th) {
            return null;
        }
    }


    // Returns null when the strategy lists no dependencies. Otherwise each dependency is run by
    // name with the same context and config, and its keys are merged, so a later dependency
    // overwrites an earlier one's key of the same name. A failing dependency is logged and
    // skipped.
    private JSONObject resolveDependResults(FeatureSet modelStrategy, JSONObject contextData, JSONObject configJson) {
        List<String> dependIds = modelStrategy.getKeys();
        if (dependIds == null || dependIds.isEmpty()) return null;

        JSONObject result = new JSONObject();
        for (String dependId : dependIds) {
            if (TextUtils.isEmpty(dependId)) continue;
            try {
                JSONObject depRet = processAbStrategy(dependId, contextData, configJson);
                mergeInto(result, depRet);
            } catch (Throwable th) {
                d.q(TAG, CommonHelpers.newBuilderConcat("resolveDependResults error dependId:", dependId, " "), th);
            }
        }
        return result;
    }

    // A positive config value is used as is. Otherwise a name found in defaultValues takes its
    // default, and a default of 0 or less returns the stored default JSON instead of running
    // anything. For example, 0x00020005 splits into id 5 and version 2 and looks up "name_5". A
    // name with no default and no positive value continues with its raw value.
    private JSONObject processAbStrategy(String strategyName, JSONObject contextData, JSONObject configJson) {
        int rawValue = 0;
        if (configJson != null && configJson.has(strategyName)) {
            rawValue = configJson.optInt(strategyName, 0);
        }
        if (rawValue <= 0) {
            Map<String, Integer> defaultValues = StrategyConstants.defaultValues;
            if (defaultValues.containsKey(strategyName)) {
                Integer v = defaultValues.get(strategyName);
                rawValue = v == null ? 0 : v;
                if (rawValue <= 0) {
                    return loadDefaultStrategy(strategyName);
                }
            }
        }

        int value = StrategyConstants.getStrategyId(rawValue);
        int version = StrategyConstants.getStrategyVersion(rawValue);

        FeatureSet modelStrategy = StrategyManager.getInstance().getStrategy(strategyName, value);
        if (modelStrategy == null) return null;

        try {
            // elapsedRealtime is used for timing because it is monotonic, and the cost is reported
            // even when the strategy returns null.
            long startMs = SystemClock.elapsedRealtime();
            JSONObject ret = runStrategy(modelStrategy, contextData, configJson);
            long cost = SystemClock.elapsedRealtime() - startMs;
            reportStrategyMonitor(strategyName, cost);

            // A null result becomes an empty object, so the version is still returned whenever the
            // run completes without throwing.
            if (ret == null) {
                ret = new JSONObject();
            }
            ret.putOpt("s_ab_conf_info", version);
            return ret;
        } catch (Throwable th) {
            d.q(TAG, new StringBuilder("processAbStrategy error:"), th);
        }
        return null;
    }

    private void reportStrategyMonitor(String strategyName, long costMs) {
        if (TextUtils.isEmpty(strategyName)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.putOpt("scene", "strategy_process");
            data.putOpt("strategy_id", strategyName);
            data.putOpt("duration", costMs);
            ErrorReporter.getInstance().report("tt_strategy_monitor", data);
        } catch (Throwable th) {
            d.q(TAG, new StringBuilder("reportStrategyMonitor error:"), th);
        }
    }

    // Runs "c_s_s_plugin_up" with the package name and returns its "update" field, which defaults
    // to 1 when the result lacks it. An empty package, a null result or an exception gives 0.
    @Override
    public int getCount(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return 0;
        }
        JSONObject param = new JSONObject();
        try {
            param.putOpt("pkg_name", pkg);
            JSONObject result = getJson("c_s_s_plugin_up", param);
            if (result != null) {
                return result.optInt("update", 1);
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }


    @Override
    public JSONObject getJson(String abName, JSONObject abParams) {
        if (TextUtils.isEmpty(abName)) {
            return null;
        }
        // getJson reads the config from the shared helper; mergeJson takes the caller's config
        // instead.
        JSONObject configJson = AdSdkContext.getSharedHelper().getConfigJson();
        return processAbStrategy(abName, abParams, configJson);
    }

    @Override
    public JSONObject mergeJson(String abName, JSONObject abParams, JSONObject configJson) {
        if (TextUtils.isEmpty(abName)) {
            return null;
        }
        return this.processAbStrategy(abName, abParams, configJson);
    }

    private JSONObject runStrategy(FeatureSet modelStrategy, JSONObject contextData, JSONObject configJson) {

        // A strategy without a name produces null, before any dependency or rule is evaluated.
        if (modelStrategy == null) {
            return null;
        }

        if (TextUtils.isEmpty(modelStrategy.getName())) {
            return null;
        }
        // 1.解析dependIds，获取结果
        JSONObject contextCopy = resolveDependResults(modelStrategy, contextData, configJson);
        // 2.执行模型、函数、表达式，得到执行结果
        JSONObject functionResults = new JSONObject();
        executeFunctions(modelStrategy, contextData, contextCopy, functionResults);
        // 3.从结果中获取指定返回值，返回指定的json结构
        return generateOutputs(modelStrategy, functionResults);
    }

    // The script is passed through MainHandler.getScript before it is parsed. Errors are logged
    // and give null, which every caller treats as "no value".
    private Object calcEL(String script, JSONObject els) {
        if (TextUtils.isEmpty(script)) {
            return null;
        }
        try {
            String expression = MainHandler.getScript(script);
            return ExpressionEngine.parse(expression).evaluate(els);
        } catch (Throwable th) {
            d.q(TAG, CommonHelpers.newBuilderConcat("calcEL error:", script, " "), th);
        }
        return null;
    }

    /**
     * 执行模型、函数、表达式，得到执行结果
     */
    private void executeFunctions(FeatureSet modelStrategy, JSONObject contextData, JSONObject contextCopy, JSONObject functionResults) {
        List<FeatureBinding> functions = modelStrategy.getRules();
        if (functions == null || functions.isEmpty()) {
            return;
        }

        try {
            // Later merges overwrite earlier top-level keys, so dependency results can replace
            // params, env or device, and EventSender's cached data, merged last, wins over all of
            // them.
            JSONObject els = new JSONObject();
            els.putOpt("params", contextData);
            els.putOpt("env", EnvInfo.getEnvJson());
            els.putOpt("device", DeviceInfo2.getDeviceJson());
            mergeInto(els, contextCopy);
            mergeInto(els, functionResults);
            mergeInto(els, EventSender.getInstance().getCachedData());

            for (FeatureBinding function : functions) {
                if (function == null || TextUtils.isEmpty(function.getKey())) {
                    continue;
                }

                Object value = null;
                // A rule with weights is scored as a logistic model whose keys are expressions;
                // any other rule's type is evaluated as an expression.
                if (function.getValues() != null) { // 线性模型
                    value = calcModelLR(function.getValues(), els);
                } else { // 表达式
                    value = calcEL(function.getType(), els);
                }
                // A null result leaves no key, so later rules see the key as absent rather than
                // null.
                if (value == null) {
                    continue;
                }
                functionResults.putOpt(function.getKey(), value);
                // The result is also written into the shared context, so later rules can refer to
                // earlier rule keys by name.
                els.putOpt(function.getKey(), value);
            }
        } catch (Throwable th) {
            // A throw here stops the remaining rules, but results already stored in
            // functionResults are kept and still reach generateOutputs.
            d.q(TAG, new StringBuilder("executeFunctions error:"), th);
        }
    }

    // Each tag's key is an expression evaluated against {"results": functionResults}, and its
    // value names the output field. Tags with an empty value, or whose expression yields null, add
    // nothing; no tags gives an empty object.
    private JSONObject generateOutputs(FeatureSet modelStrategy, JSONObject functionResults) {

        JSONObject result = new JSONObject();
        List<FeatureTag> values = modelStrategy.getTags();
        if (values == null || values.isEmpty()) {
            return result;
        }

        try {
            JSONObject els = new JSONObject();
            els.putOpt("results", functionResults);

            for (FeatureTag value : values) {
                if (value == null || TextUtils.isEmpty(value.getValue())) {
                    continue;
                }
                Object calcValue = calcEL(value.getKey(), els);
                if (calcValue == null) {
                    continue;
                }
                result.putOpt(value.getValue(), calcValue);
            }
        } catch (Throwable th) {
            d.q(TAG, new StringBuilder("generateOutputs error:"), th);
        }
        return result;
    }

    // z starts at the threshold and adds each nonzero weight times the evaluated key. It is
    // clamped to [-10, 10] and passed through the sigmoid, so the result lies between about
    // 0.0000454 and 0.99995. For example, threshold -1, weight 2 and feature 1 give z = 1, so the
    // result is 1 / (1 + e^-1) ≈ 0.731. Mismatched key and weight counts give null.
    private Double calcModelLR(FeatureVector model, JSONObject contextData) {
        if (model == null) {
            return null;
        }
        try {
            List<String> keys = model.getKeys();
            List<Double> values = model.getValues();
            if (keys == null || keys.isEmpty() || values == null || values.isEmpty() || keys.size() != values.size()) {
                return null;
            }

            double z = model.getThreshold();

            for (int i = 0, size = keys.size(); i < size; i++) {
                Double value = values.get(i);
                // Zero or null weights skip evaluating their expression, since they add nothing to
                // z.
                if (value == null || value == 0) {
                    continue;
                }
                z += value * toDouble(calcEL(keys.get(i), contextData));
            }

            if (z > 10) {
                z = 10;
            } else if (z < -10) {
                z = -10;
            }

            return 1 / (1 + Math.exp(-z));

        } catch (Throwable th) {
            d.q(TAG, new StringBuilder("calcModelLR error:"), th);
        }
        return null;
    }


    // Booleans map to 1 or 0, and numeric strings are parsed after trimming. null, other types and
    // unparsable strings give 0, so a missing feature adds nothing to the model.
    private double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 把 source 的所有键值拷贝到 target
     */
    private void mergeInto(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        // Copies only top-level keys, and the values are shared with the source. A failure on one
        // key is swallowed so the rest are still copied.
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.putOpt(key, source.opt(key));
            } catch (Throwable th) {
            }
        }
    }

    /**
     * 代理对象引用
     */

    public Object ats_proxy_ref;

    // Slot 0 holds the method id: 3 calls mergeJson with slots 1 to 3, 2 calls getJson with slots
    // 1 and 2, 1 calls getCount with slot 1 and returns a boxed Integer, and -6 stores slot 1 and
    // returns null. Other ids or inputs give null, and slots of the wrong type throw
    // ClassCastException from the casts.
    @Override
    public Object apply(Object o) {
        if (!(o instanceof SparseArray)) {
            return null;
        }
        SparseArray data = (SparseArray) o;
        Object methodId = data.get(0);
        if (!(methodId instanceof Integer)) {
            return null;
        }
       switch ((Integer) methodId) {
           case 3:
                return mergeJson((String) data.get(1), (JSONObject) data.get(2), (JSONObject) data.get(3));
           case 2:
               return getJson((String) data.get(1), (JSONObject) data.get(2));
           case 1:
               return getCount((String) data.get(1));
           case -6:
               ats_proxy_ref = data.get(1);
       }
        return null;
    }
}
