/*
 * Holds a fixed error code and a value captured from a SparseArray. apply stores element 1 of a
 * SparseArray whose element 0 is the Integer -6 into result, and returns null. hl ignores its
 * argument and returns a new JSON object holding only errorCode.
 */
package unnamed;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoActivity;
import com.lorradex.sj.hl;

import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodeResponder implements hl, Function {
	//错误代码
	public final int errorCode;

    public Object result;

	/**
	 * The activity argument is not kept.
	 */
	public ErrorCodeResponder(TTRewardVideoActivity activity, int errorCode){
		
		this.errorCode = errorCode;
	}

	@Override
	public final Object apply(Object p1)
	{
		if (p1 instanceof SparseArray) {
            SparseArray sparseArray = (SparseArray) p1;
            Object obj = sparseArray.get(0);
            // Any other input, including a non-Integer key value, leaves result as it was.
            if ((obj instanceof Integer) && ((Integer) obj).intValue() == -6) {
                this.result = sparseArray.get(1);
            }
        }
		return null;
	}

	@Override
	public final JSONObject hl(JSONObject try_iss) throws JSONException
	{
		//构建包装
		JSONObject send_json = new JSONObject();
		// Only this key is written, so the returned object never carries data from the argument.
		send_json.put("errorCode", errorCode);
		return send_json;
	}
}
