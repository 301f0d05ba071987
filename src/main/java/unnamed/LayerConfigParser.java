/*
 * Turns a JSON sketch description into a SketchLayerInfo made of a base layer plus animated eye
 * and mouth groups. parse sorts the keys of the layers object into eye keys, mouth keys and a base
 * key. It turns each key into a Layer2 through parseLayer, which reads the rectangle with
 * parseRect. It then pads the sorted eye and mouth frames with empty layers and pairs each set
 * with its mask rectangle. It returns null when no usable base layer is found.
 */
package unnamed;

import android.graphics.Rect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class LayerConfigParser {
    public static final LayerConfigParser INSTANCE = new LayerConfigParser();

    private LayerConfigParser() {
    }

    public static SketchLayerInfo parse(String json) {
        Layer2 baseLayer;
        JSONObject root = JSON.parseObject(json);
        JSONObject layers = root.getJSONObject("layers");
        // Linked sets keep keys in the order they were met and drop repeats.
        LinkedHashSet eyeKeys = new LinkedHashSet();
        LinkedHashSet mouthKeys = new LinkedHashSet();
        Iterator it = layers.keySet().iterator();
        String baseKey = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String key = (String) it.next();
            if (key.startsWith("eyes/")) {
                eyeKeys.add(key);
            } else if (key.startsWith("mouth/")) {
                mouthKeys.add(key);
            } else if (baseKey == null) {
                baseKey = key;
            }
        }
        Rect eyesMask = parseRect(root.getJSONObject("eyes_mask"));
        Rect mouthMask = parseRect(root.getJSONObject("mouth_mask"));
        // A missing or empty base key, or a base entry without a rect, makes the whole result
        // null, even when the eye and mouth layers are valid.
        if (baseKey == null || baseKey.length() == 0 || (baseLayer = parseLayer(layers, baseKey)) == null) {
            return null;
        }
        Iterable<String> eyeKeyIterable = eyeKeys;
        ArrayList eyeLayers = new ArrayList();
        for (String key : eyeKeyIterable) {
            // Eye and mouth entries without a rect are dropped instead of failing the parse.
            Layer2 eyeLayer = parseLayer(layers, key);
            if (eyeLayer != null) {
                eyeLayers.add(eyeLayer);
            }
        }
        List sortedEyes = CollectionsKt.sortedWith(eyeLayers, new ByFrameOrderComparator());
        Iterable<String> mouthKeyIterable = mouthKeys;
        ArrayList mouthLayers = new ArrayList();
        for (String key : mouthKeyIterable) {
            Layer2 mouthLayer = parseLayer(layers, key);
            if (mouthLayer != null) {
                mouthLayers.add(mouthLayer);
            }
        }
        List sortedMouths = CollectionsKt.sortedWith(mouthLayers, new ByMouthOrderComparator());
        List groups = CollectionsKt.createListBuilder();
        // A group is added only when its mask parses and at least one frame layer was kept. With
        // four eye layers, the group holds 10 + 4 + 10 = 24 frames.
        if (eyesMask != null && !sortedEyes.isEmpty()) {
            // eye frames are padded with empty layers on both sides
            List eyeFrames = CollectionsKt.createListBuilder();
            for (int i = 0; i < 10; i++) {
                eyeFrames.add(Layer2.Companion.getEMPTY());
            }
            eyeFrames.addAll(sortedEyes);
            for (int i = 0; i < 10; i++) {
                eyeFrames.add(Layer2.Companion.getEMPTY());
            }
            Unit unit = Unit.INSTANCE;
            groups.add(new AnimateLayerGroup("eyes", eyesMask, CollectionsKt.build(eyeFrames)));
        }
        if (mouthMask != null && !sortedMouths.isEmpty()) {
            List mouthFrames = CollectionsKt.createListBuilder();
            mouthFrames.addAll(sortedMouths);
            // Mouth frames get two empty layers after them and none before, so three mouth layers
            // give five frames.
            for (int i = 0; i < 2; i++) {
                mouthFrames.add(Layer2.Companion.getEMPTY());
            }
            Unit unit = Unit.INSTANCE;
            groups.add(new AnimateLayerGroup("mouth", mouthMask, CollectionsKt.build(mouthFrames)));
        }
        // When both groups exist, eyes come before mouth in the group list.
        return new SketchLayerInfo(baseLayer, CollectionsKt.build(groups));
    }

    public static Layer2 parseLayer(JSONObject layers, String key) {
        Rect rect = parseRect(layers.getJSONObject(key));
        if (rect == null) {
            return null;
        }
        return new Layer2(key, rect);
    }

    /**
     * Reads a rect array as x, y, width and height, and converts it to edges: [10, 20, 30, 40]
     * gives Rect(10, 20, 40, 60). A null object or a missing rect array gives null. The array
     * needs at least four entries.
     */
    public static Rect parseRect(JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONArray jSONArray = jSONObject.getJSONArray("rect");
            if (jSONArray != null) {
                List javaList = jSONArray.toJavaList(Integer.TYPE);
                int left = ((Number) javaList.get(0)).intValue();
                int top = ((Number) javaList.get(1)).intValue();
                int right = ((Number) javaList.get(0)).intValue() + ((Number) javaList.get(2)).intValue();
                int bottom = ((Number) javaList.get(1)).intValue() + ((Number) javaList.get(3)).intValue();
                return new Rect(left, top, right, bottom);
            }
        }
        return null;
    }
}
