/*
 * Parses JSON into a SketchLayerInfo. parse sorts the keys of "layers" into eye frames, mouth
 * frames and a main key, and turns each key into a Layer through parseLayer and parseRect. An
 * animation group is added only when its mask rect and at least one frame both exist, and EMPTY
 * layers pad its frames.
 */
package sketch

import android.graphics.Rect
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

object SketchParser {
    fun parseLayer(key: String, layerJson: JSONObject): Layer? {
        // Returns null when the key's object or its "rect" array is absent.
        return Layer(key, parseRect(layerJson.getJSONObject(key)) ?: return null)
    }

    fun parseRect(jsonObject: JSONObject?): Rect? {
        if (jsonObject == null) {
            return null
        }
        // "rect" holds [left, top, width, height]
        val values = jsonObject.getJSONArray("rect")?.toJavaList(Int::class.java)
            ?: return null
        // The array needs at least four ints; for example [10, 20, 30, 40] gives Rect(10, 20, 40,
        // 60).
        return Rect(values[0], values[1], values[0] + values[2], values[1] + values[3])
    }

    fun parse(data: String): SketchLayerInfo? {
        val root = JSON.parseObject(data)
        val layersJson = root.getJSONObject("layers")
        val eyesKeys = mutableSetOf<String>()
        val mouthKeys = mutableSetOf<String>()
        var mainKey: String? = null
        // Main is the first non-prefixed key in iteration order, and later ones are ignored.
        for (key: String in layersJson.keys) {
            if (key.startsWith("eyes/")) {
                eyesKeys.add(key)
            } else if (key.startsWith("mouth/")) {
                mouthKeys.add(key)
            } else if (mainKey == null) {
                mainKey = key
            }
        }
        val eyesMask: Rect? = parseRect(root.getJSONObject("eyes_mask"))
        val mouthMask: Rect? = parseRect(root.getJSONObject("mouth_mask"))
        // Null if every key was an eye or mouth frame.
        if (mainKey.isNullOrEmpty()) {
            return null
        }
        val layer: Layer = parseLayer(mainKey, layersJson) ?: return null
        // Frames without a rect are dropped, and the sort uses plain string order, so "eyes/10"
        // comes before "eyes/2".
        val eyesLayers = eyesKeys.mapNotNull { parseLayer(it, layersJson) }.sortedWith { o1, o2 ->
            compareValues(o1.name, o2.name)
        }
        val mouthLayers = mouthKeys.mapNotNull { parseLayer(it, layersJson) }.sortedWith { o1, o2 ->
            compareValues(o1.name, o2.name)
        }
        val list = mutableListOf<AnimateLayerGroup>()
        if (eyesMask != null && eyesLayers.isNotEmpty()) {
            // eye frames are padded with empty layers on both sides
            val layers = mutableListOf<Layer>()
            // 0..9 is inclusive, so ten EMPTY layers go on each side; three eye frames become 23
            // entries.
            for (i in 0..9) {
                layers.add(Layer.EMPTY)
            }
            layers.addAll(eyesLayers)
            for (i in 0..9) {
                layers.add(Layer.EMPTY)
            }
            list.add(AnimateLayerGroup("eyes", eyesMask, layers))
        }
        if (mouthMask != null && mouthLayers.isNotEmpty()) {
            val mouthList = mutableListOf<Layer>()
            mouthList.addAll(mouthLayers)
            // Two EMPTY layers trail the mouth frames only, so four frames become six.
            for (i in 0..1) {
                mouthList.add(Layer.EMPTY)
            }
            list.add(AnimateLayerGroup("mouth", mouthMask, mouthList))
        }
        return SketchLayerInfo(layer, list)
    }
}
