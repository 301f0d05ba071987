/*
 * Receives a loaded list of AdData with success and has-more flags.
 */
package com.lorradex.callback;

import com.lorradex.model2.AdData;

import java.util.List;

public interface ListCallback {
    void onLoaded(boolean success, List<AdData> list, boolean hasMore);
}
