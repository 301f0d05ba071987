package unnamed;

import android.util.Log;

/**
 * The logger LogHelper starts with: each formatted message goes to the debug log under the
 * LogHelper tag.
 */
public final class DefaultStringCallback implements StringCallback2 {
    @Override
    public void onValue(String value) {
        Log.d("LogHelper", value);
    }
}
