// Stand-in for the lorradex ad SDK's player service interface ("tt_player_service"; not served by any registry),
// with the member ProxyAdRequest overrides and PlayerLoader calls. The stand-in service registry supplies no
// implementation, so PlayerLoader takes its no-service path.
package com.lorradex.bridge7;

import android.content.Context;
import android.os.Looper;

import com.lorradex.net2.Player2;

import org.json.JSONObject;

public interface AsyncSessionOpener {
    Player2 openSessionAsync(Context context, boolean flag, long value, JSONObject config, Looper looper);
}
