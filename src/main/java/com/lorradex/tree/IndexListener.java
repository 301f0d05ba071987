/*
 * Declares one callback, onIndex, receiving an integer index; extends BaseListener.
 */
package com.lorradex.tree;

import com.lorradex.listener.BaseListener;

public interface IndexListener extends BaseListener{

    void onIndex(int index);

}
