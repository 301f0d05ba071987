/*
 * Converts a JSON array of strategies into FeatureSet objects, each holding an id, a version,
 * dependency ids, function bindings with linear models, and output tags. parseStrategies is the
 * entry point and returns null on empty input or any throwable. parseStrategy builds each set and
 * hands each function object to parseLrFunction, which passes its "modelLR" object to
 * parseLrModel. Outputs reuse RuleParser.parseOutput, so tags have the same shape for rules and
 * strategies.
 */
package com.lorradex.analytics;

import com.lorradex.feature.FeatureBinding;
import com.lorradex.feature.FeatureSet;
import com.lorradex.feature.FeatureTag;
import com.lorradex.feature.FeatureVector;
import com.lorradex.meta.Metadata2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Metadata2(values = {0, 1, 1016, 20})
public class StrategyParser {

    // Fills the keys from "features" and the values from "weights" independently, each only when
    // its array is non-empty. A non-numeric weight becomes 0, and a missing "bias" gives a
    // threshold of 0.
    private static FeatureVector parseLrModel(JSONObject lrModel) {
        if (lrModel == null) {
            return null;
        }
        FeatureVector featureVector = new FeatureVector();
        JSONArray features = lrModel.optJSONArray("features");
        if (features != null && features.length() > 0) {
            ArrayList<String> keys = new ArrayList<>();
            for (int i = 0; i < features.length(); i++) {
                // optString turns a missing or null element into an empty string, so keys keep
                // their positions even for bad entries.
                keys.add(features.optString(i));
            }
            featureVector.setKeys(keys);
        }
        JSONArray weights = lrModel.optJSONArray("weights");
        if (weights != null && weights.length() > 0) {
            ArrayList<Double> values = new ArrayList<>();
            for (int i2 = 0; i2 < weights.length(); i2++) {
                values.add(weights.optDouble(i2, 0));
            }
            featureVector.setValues(values);
        }
        featureVector.setThreshold(lrModel.optDouble("bias", 0));
        return featureVector;
    }

    private static FeatureBinding parseLrFunction(JSONObject lrFunction) {
        if (lrFunction == null) {
            return null;
        }
        FeatureBinding lrFun = new FeatureBinding();
        lrFun.setType(lrFunction.optString("functionEL"));
        // A missing "modelLR" makes parseLrModel return null, so the binding's values stay null
        // while its type and key are still read.
        lrFun.setValues(parseLrModel(lrFunction.optJSONObject("modelLR")));
        lrFun.setKey(lrFunction.optString("as"));
        return lrFun;
    }

    private static FeatureSet parseStrategy(JSONObject object) {
        if (object == null) {
            return null;
        }
        FeatureSet featureSet = new FeatureSet();
        featureSet.setName(object.optString("strategyId"));
        // A missing or non-numeric "version" defaults to 1.
        featureSet.setVersion(object.optInt("version", 1));
        JSONArray dependIds = object.optJSONArray("dependStrategyIds");
        if (dependIds != null && dependIds.length() > 0) {
            // Empty ids are dropped, and setKeys runs only when at least one id survives, so a
            // list of only empty strings leaves the keys unset.
            CopyOnWriteArrayList<String> dependList = new CopyOnWriteArrayList<>();
            for (int i = 0; i < dependIds.length(); i++) {
                String id = dependIds.optString(i);
                if (id != null && id.length() > 0) {
                    dependList.add(id);
                }
            }
            if (!dependList.isEmpty()) {
                featureSet.setKeys(dependList);
            }
        }
        JSONObject config = object.optJSONObject("config");
        if (config != null) {
            JSONArray functions = config.optJSONArray("functions");
            if (functions != null && functions.length() > 0) {
                ArrayList<FeatureBinding> bindings = new ArrayList<>();
                for (int i2 = 0; i2 < functions.length(); i2++) {
                    JSONObject item = functions.optJSONObject(i2);
                    if (item != null) {
                        FeatureBinding featureFunc = parseLrFunction(item);
                        if (featureFunc != null) {
                            bindings.add(featureFunc);
                        }
                    }
                }
                // A non-empty "functions" array sets the rules even if no element was an object,
                // giving an empty list.
                featureSet.setRules(bindings);
            }
            JSONArray outputs = config.optJSONArray("outputs");
            if (outputs != null && outputs.length() > 0) {
                ArrayList<FeatureTag> tags = new ArrayList<>();
                for (int i3 = 0; i3 < outputs.length(); i3++) {
                    JSONObject item = outputs.optJSONObject(i3);
                    if (item != null) {
                        FeatureTag output = RuleParser.parseOutput(item);
                        if (output != null) {
                            tags.add(output);
                        }
                    }
                }
                featureSet.setTags(tags);
            }
        }
        return featureSet;
    }

    // The length is read once before the loop. Null elements and non-objects are skipped, because
    // parseStrategy never returns null for an object.
    public static List<FeatureSet> parseStrategies(JSONArray strategies) {
        try {
            if (strategies == null || strategies.length() == 0) {
                return null;
            }
            List<FeatureSet> strategyList = new ArrayList<>();
            int length = strategies.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = strategies.optJSONObject(i);
                if (item != null) {
                    FeatureSet strategy = parseStrategy(item);
                    if (strategy != null) {
                        strategyList.add(strategy);
                    }
                }
            }
            return strategyList;
        } catch (Throwable e) {
            return null;
        }
    }
}
