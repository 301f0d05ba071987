package com.alipay.blueshield;

import com.alipay.edge.face.EdgeException;

/**
 * The model protection module of the trusted terminal; ModelProtectModule implements it.
 */
public interface IModelProtectModule extends ITrustedModule {
    int nnSecRunStee(long graphBuf, long graphLen, int enc, long key, int keyLen, long input, int inputLen, long output, int nn_loop) throws EdgeException;
}
