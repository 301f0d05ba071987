/*
 * Two unrelated hooks on one object. hl puts a new JSON object under ad_extra_data, with refer set
 * to reg, and returns that inner object. apply, when given a SparseArray whose key 0 holds the
 * Integer -6, copies key 1 into value.
 */
package unnamed;

import android.util.SparseArray;

import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdExtraDataProcessor implements com.lorradex.sj.hl, Function {
    public Object value;

    @Override
    public final JSONObject hl(JSONObject json) throws JSONException {
        JSONObject ctx = new JSONObject();
        ctx.put("refer", "reg");
        json.put("ad_extra_data", ctx);
        return ctx;
    }

    @Override
    public final Object apply(Object input) {
        if (input instanceof SparseArray) {
            SparseArray params = (SparseArray) input;
            Object refer = params.get(0x00);
            if (refer instanceof Integer && (Integer) refer == -6) {
                this.value = params.get(0x01);
            }
        }
        // Always returns null, so callers get nothing back from apply. Any input that fails the
        // checks leaves value untouched.
        return null;
    }
}
