/*
 * Declares slot access by integer index, with plain and callback-taking variants of get and set.
 */
package com.lorradex.bridge7;

import com.lorradex.callback.ResultCallback;

public interface RemoteSlots {
    Object getSlot(int slot);

    void setSlot(int slot, Object value);

    Object getSlotWith(int slot, ResultCallback callback);

    void setSlotWith(int slot, Object value, ResultCallback callback);
}
