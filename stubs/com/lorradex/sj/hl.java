// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the tree's copy implements: a reply
// builder of the ad pages' script bridge, which turns a call's arguments into the JSON answer.
package com.lorradex.sj;

import org.json.JSONException;
import org.json.JSONObject;

public interface hl {
    JSONObject hl(JSONObject args) throws JSONException;
}
