// Stand-in for the vivo push SDK (not served by any registry): the push state callback.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
