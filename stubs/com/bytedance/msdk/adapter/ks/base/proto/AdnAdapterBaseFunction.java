// Stand-in for the GroMore mediation adapters (com.bytedance.msdk, not served by any registry): the call bridge a network adapter answers the mediation layer through.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

public abstract class AdnAdapterBaseFunction {
    public abstract Object applyFunction(int selector, SparseArray param, Class returnType);

    public abstract SparseArray get();
}
