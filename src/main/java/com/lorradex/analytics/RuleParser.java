/*
 * Turns JSON arrays of rule and function definitions into feature model objects. parseRules and
 * parseFunctions are the entry points. Each one walks its array, skips elements that are not
 * objects and results that are null, and returns null if anything throws during the pass.
 * parseRule reads its "config" object for the filter, the groupBy, a window, the aggregate and
 * postAggregate lists, and the outputs, using one helper for each. parseAggregate in turn reads a
 * trigger and a start/end param. Missing keys fall back to the org.json opt defaults rather than
 * failing, so partial JSON yields partly filled objects.
 */
package com.lorradex.analytics;

import android.text.TextUtils;

import com.lorradex.feature.FeatureAggregate;
import com.lorradex.feature.FeatureOption;
import com.lorradex.feature.FeatureRule;
import com.lorradex.feature.FeatureSpec;
import com.lorradex.feature.FeatureTag;
import com.lorradex.feature.FeatureType;
import com.lorradex.feature.SessionWindow;
import com.lorradex.meta.Metadata2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON解析器
 */
@Metadata2(values = {0, 1, 1016, 21})
public class RuleParser {

    // Maps "function" to the type and "as" to the name. The "fields" array goes to the exclude
    // values and "ruleIds" to the include values. A missing "getAds" leaves the spec disabled, and
    // a missing separator becomes a comma.
    private static FeatureSpec parseFunction(JSONObject rule) {
        if (rule == null) {
            return null;
        }
        FeatureSpec featureSpec = new FeatureSpec();
        featureSpec.setFeatureType(rule.optString("function"));
        featureSpec.setFeatureName(rule.optString("as"));
        // parseStringList gives null for an absent, empty or all-empty array, so this setter can
        // receive null instead of an empty list.
        featureSpec.setExcludeValues(parseStringList(rule.optJSONArray("fields")));
        featureSpec.setIncludeValues(parseStringList(rule.optJSONArray("ruleIds")));
        featureSpec.setEnabled(rule.optBoolean("getAds", false));
        featureSpec.setDelimiter(rule.optString("separator", ","));
        return featureSpec;
    }

    // Both null and an empty object like {} give null, so the aggregate's condition stays unset.
    // If only one of "start" or "end" is present, the other becomes an empty string.
    private static FeatureOption parseParam(JSONObject paramObject) {
        if (paramObject == null) {
            return null;
        }
        if (paramObject.length() == 0) {
            return null;
        }
        FeatureOption option = new FeatureOption();
        option.setKey(paramObject.optString("start"));
        option.setValue(paramObject.optString("end"));
        return option;
    }

    // Returns null only for null input. A rule without a "config" object still comes back with its
    // ruleId, getAds and rate set.
    private static FeatureRule parseRule(JSONObject rule) {
        if (rule == null) {
            return null;
        }
        FeatureRule rule1 = new FeatureRule();
        rule1.setRuleId(rule.optString("ruleId"));
        rule1.setGetAds(rule.optBoolean("getAds"));
        // optDouble yields NaN when "rate" is missing or not numeric, and the float cast keeps it
        // NaN, so callers can see NaN rather than 0.
        rule1.setRate((float) rule.optDouble("rate"));
        JSONObject config = rule.optJSONObject("config");
        if (config != null) {
            rule1.setFilter(config.optString("filter"));
            rule1.setGroupBy(config.optString("groupBy"));
            JSONObject window = config.optJSONObject("window");
            if (window != null) {
                rule1.setWindow(parseWindow(window));
            }
            // aggregate
            JSONArray aggregate = config.optJSONArray("aggregate");
            // A missing or empty array leaves the aggregates unset. A non-empty array whose
            // elements are all non-objects still sets an empty list, because parseAggregate never
            // returns null for a non-null entry.
            if (aggregate != null && aggregate.length() > 0) {
                List<FeatureAggregate> aggregates = new ArrayList<>();
                for (int i = 0; i < aggregate.length(); i++) {
                    JSONObject entry = aggregate.optJSONObject(i);
                    if (entry != null) {
                        FeatureAggregate featureAggregate = parseAggregate(entry);
                        if (featureAggregate != null) {
                            aggregates.add(featureAggregate);
                        }
                    }
                }
                rule1.setAggregates(aggregates);
            }
            // postAggregate
            JSONArray postaggregate = config.optJSONArray("postAggregate");
            // Uses the same aggregate parser and the same skip rules, but the result is kept apart
            // from the plain aggregates.
            if (postaggregate != null && postaggregate.length() > 0) {
                List<FeatureAggregate> aggregates = new ArrayList<>();
                for (int i = 0; i < postaggregate.length(); i++) {
                    JSONObject entry = postaggregate.optJSONObject(i);
                    if (entry != null) {
                        FeatureAggregate featureAggregate = parseAggregate(entry);
                        if (featureAggregate != null) {
                            aggregates.add(featureAggregate);
                        }
                    }
                }
                rule1.setPostAggregates(aggregates);
            }
            // outputs
            JSONArray outputs = config.optJSONArray("outputs");
            // Each output becomes a tag whose key comes from "value" and whose value comes from
            // "as", via the public parseOutput that StrategyParser also calls.
            if (outputs != null && outputs.length() > 0) {
                List<FeatureTag> featureOutputs = new ArrayList<>();
                for (int i = 0; i < outputs.length(); i++) {
                    JSONObject entry = outputs.optJSONObject(i);
                    if (entry != null) {
                        FeatureTag output = parseOutput(entry);
                        if (output != null) {
                            featureOutputs.add(output);
                        }
                    }
                }
                rule1.setOutputs(featureOutputs);
            }
        }
        return rule1;
    }


    // Copies the string fields one to one, for example "functionEL" to the feature key and
    // "completeEvent" to the target. A missing "quantile" gives weight 0, and a missing "orderAsc"
    // leaves the aggregate enabled.
    private static FeatureAggregate parseAggregate(JSONObject aggregate) {
        if (aggregate == null) {
            return null;
        }
        FeatureAggregate featureAggregate = new FeatureAggregate();
        featureAggregate.setLabel(aggregate.optString("function"));
        featureAggregate.setFeatureKey(aggregate.optString("functionEL"));
        featureAggregate.setGroup(aggregate.optString("as"));
        featureAggregate.setFilter(aggregate.optString("filter"));
        featureAggregate.setTarget(aggregate.optString("completeEvent"));
        featureAggregate.setAlias(aggregate.optString("field"));
        featureAggregate.setScope(aggregate.optString("pattern"));
        featureAggregate.setWeight(aggregate.optDouble("quantile", 0));
        featureAggregate.setSourceKey(aggregate.optString("orderValue"));
        featureAggregate.setEnabled(aggregate.optBoolean("orderAsc", true));
        JSONObject trigger = aggregate.optJSONObject("trigger");
        if (trigger != null) {
            featureAggregate.setSource(parseTrigger(trigger));
        }
        // The condition is set only when the param object has keys and the resulting option does
        // not report itself blank.
        FeatureOption option = parseParam(aggregate.optJSONObject("param"));
        if (option != null && !option.isBlank()) {
            featureAggregate.setCondition(option);
        }
        return featureAggregate;
    }

    // "time" goes to firstSeen, "bucketSize" to windowEnd and "updateTime" to windowStart. Missing
    // or non-numeric values read as 0 through optLong.
    public static SessionWindow parseWindow(JSONObject object) {
        if (object == null) {
            return null;
        }
        SessionWindow sessionWindow = new SessionWindow();
        sessionWindow.setType(object.optString("type"));
        sessionWindow.setFirstSeen(object.optLong("time"));
        sessionWindow.setWindowEnd(object.optLong("bucketSize"));
        sessionWindow.setWindowStart(object.optLong("updateTime"));
        return sessionWindow;
    }

    // The trigger carries just a type and an event name, each an empty string when absent.
    public static FeatureType parseTrigger(JSONObject object) {
        if (object == null) {
            return null;
        }
        FeatureType featureType = new FeatureType();
        featureType.setType(object.optString("type"));
        featureType.setName(object.optString("event"));
        return featureType;
    }

    public static FeatureTag parseOutput(JSONObject output) {
        if (output == null) {
            return null;
        }
        FeatureTag featureOutput = new FeatureTag();
        featureOutput.setKey(output.optString("value"));
        featureOutput.setValue(output.optString("as"));
        return featureOutput;
    }

    // optString(i, null) gives null for an index with no value, and TextUtils.isEmpty drops that
    // along with empty strings. For example, ["a", ""] gives ["a"], while [""] gives null rather
    // than an empty list.
    private static List<String> parseStringList(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String field = array.optString(i, null);
            if (!TextUtils.isEmpty(field)) {
                values.add(field);
            }
        }
        if (values.isEmpty()) {
            return null;
        }
        return values;
    }

    // Returns null for null input, an empty array, or any throwable. Otherwise it returns a list
    // that can be empty if no element is a JSON object.
    public static List<FeatureSpec> parseFunctions(JSONArray functions) {
        try {
            if (functions == null || functions.length() == 0) {
                return null;
            }
            List<FeatureSpec> featureSpecs = new ArrayList<>();
            for (int i = 0; i < functions.length(); i++) {
                JSONObject entry = functions.optJSONObject(i);
                if (entry != null) {
                    FeatureSpec spec = parseFunction(entry);
                    if (spec != null) {
                        featureSpecs.add(spec);
                    }
                }
            }
            return featureSpecs;
        } catch (Throwable e) {
            return null;
        }
    }

    // Same contract as parseFunctions: null for null or empty input or any throwable, otherwise a
    // possibly empty list of rules.
    public static List<FeatureRule> parseRules(JSONArray rules) {
        try {
            if (rules == null || rules.length() == 0) {
                return null;
            }
            List<FeatureRule> featureRules = new ArrayList<>();
            for (int i = 0; i < rules.length(); i++) {
                JSONObject entry = rules.optJSONObject(i);
                if (entry != null) {
                    FeatureRule rule = parseRule(entry);
                    if (rule != null) {
                        featureRules.add(rule);
                    }
                }
            }
            return featureRules;
        } catch (Throwable e) {
            return null;
        }
    }
}
