/*
 * Holds a navigation bar theme read from JSON by fastjson under the names in its annotations. The
 * strings cover the bar background and tab text colours, each tab's normal and selected images,
 * and the post button's normal and close states. getGradient turns the window gradient map into
 * the parallel colour and position arrays a gradient needs. It sorts the entries by key and caches
 * the built pair.
 */
package app.nav.style;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ColorLuminance;
import kotlin.Pair;

public class NavigationTheme {
    /**
     * Each value has a twin whose JSON name ends in _dark. Both are kept as plain strings for
     * other code to interpret.
     */
    @JSONField(name = "navigation_background_color")
    public String backgroundColor;
    @JSONField(name = "navigation_background_color_dark")
    public String backgroundColorDark;

    @JSONField(name = "navigation_text_color_normal")
    public String textColorNormal;
    @JSONField(name = "navigation_text_color_normal_dark")
    public String textColorNormalDark;

    @JSONField(name = "navigation_text_color_selected")
    public String textColorSelected;
    @JSONField(name = "navigation_text_color_selected_dark")
    public String textColorSelectedDark;

    @JSONField(name = "navigation_home_normal")
    public String homeNormal;
    @JSONField(name = "navigation_home_normal_dark")
    public String homeNormalDark;

    @JSONField(name = "navigation_home_selected")
    public String homeSelected;
    @JSONField(name = "navigation_home_selected_dark")
    public String homeSelectedDark;

    @JSONField(name = "navigation_live_normal")
    public String liveNormal;
    @JSONField(name = "navigation_live_normal_dark")
    public String liveNormalDark;

    @JSONField(name = "navigation_live_selected")
    public String liveSelected;
    @JSONField(name = "navigation_live_selected_dark")
    public String liveSelectedDark;

    @JSONField(name = "navigation_discovery_normal")
    public String discoveryNormal;
    @JSONField(name = "navigation_discovery_normal_dark")
    public String discoveryNormalDark;

    @JSONField(name = "navigation_discovery_selected")
    public String discoverySelected;
    @JSONField(name = "navigation_discovery_selected_dark")
    public String discoverySelectedDark;

    @JSONField(name = "navigation_interaction_normal")
    public String interactionNormal;
    @JSONField(name = "navigation_interaction_normal_dark")
    public String interactionNormalDark;

    @JSONField(name = "navigation_interaction_selected")
    public String interactionSelected;
    @JSONField(name = "navigation_interaction_selected_dark")
    public String interactionSelectedDark;

    @JSONField(name = "navigation_mine_normal")
    public String mineNormal;
    @JSONField(name = "navigation_mine_normal_dark")
    public String mineNormalDark;

    @JSONField(name = "navigation_mine_selected")
    public String mineSelected;
    @JSONField(name = "navigation_mine_selected_dark")
    public String mineSelectedDark;


    @JSONField(name = "navigation_post_normal")
    public String postNormal;
    @JSONField(name = "navigation_post_normal_dark")
    public String postNormalDark;

    @JSONField(name = "navigation_post_close")
    public String postClose;
    @JSONField(name = "navigation_post_close_dark")
    public String postCloseDark;


    /**
     * Keys are stop positions in percent and values are colour strings. The map starts empty, so
     * getGradient returns null when the JSON lacks this field.
     */
    @JSONField(name = "window_gradient_background_color")
    public Map<Integer, String> windowGradientColors = Collections.emptyMap();

    /**
     * Kept out of JSON in both directions. Once set, it is returned without reading the map again,
     * so later edits to the map's entries are not reflected.
     */
    @Nullable
    @JSONField(serialize = false, deserialize = false)
    private Pair<int[], float[]> cachedGradient;

    @Nullable
    @JSONField(serialize = false, deserialize = false)
    public Pair<int[], float[]> getGradient() {
        // A null or empty map is checked before the cache, so clearing the map makes this return
        // null even after a gradient was built.
        if (windowGradientColors == null || windowGradientColors.isEmpty()) {
            return null;
        }
        if (cachedGradient != null) {
            return cachedGradient;
        }
        List<Integer> keys = new ArrayList<>(windowGradientColors.keySet());
        // Sorting puts the stops in ascending order whatever the map's iteration order is, since
        // positions and colours must line up index by index.
        Collections.sort(keys);

        int count = keys.size();
        float[] positions = new float[count];
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            Integer key = keys.get(i);
            // The percent becomes a fraction clamped to 0..1. For example, keys -10, 50 and 120
            // give positions 0, 0.5 and 1.
            float position = Math.min(Math.max(key / 100f, 0), 1);
            positions[i] = position;

            String colorStr = windowGradientColors.get(key);
            if (colorStr != null) {
                colors[i] = ColorLuminance.parseColor(colorStr);
            } else {
                // A key mapped to null still keeps its stop, with colour value 0.
                colors[i] = 0;
            }
        }
        cachedGradient = new Pair<>(colors, positions);
        return cachedGradient;
    }
}
