/*
 * Delays LoaderConfig.handleJson on the stored JSON object until run is called.
 */
package unnamed;

import org.json.JSONObject;

public class JsonPostTask implements Runnable {
    public final JSONObject json;

    public JsonPostTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public final void run() {
        LoaderConfig.handleJson(json);
    }
}
