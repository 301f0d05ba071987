package app.jsbridge

import unnamed.JsBridgeBean

/**
 * Implementations must supply all twenty-five handlers, because none has a default body. Each
 * handler receives the whole bean, so any per-method field checks are left to the implementation.
 */
interface JsBridgeHandler {
    fun handleA(jsBridgeBean: JsBridgeBean)

    fun handleB(jsBridgeBean: JsBridgeBean)

    fun handleC(jsBridgeBean: JsBridgeBean)

    fun handleD(jsBridgeBean: JsBridgeBean)

    fun handleE(jsBridgeBean: JsBridgeBean)

    fun handleF(jsBridgeBean: JsBridgeBean)

    fun handleG(jsBridgeBean: JsBridgeBean)

    fun handleH(jsBridgeBean: JsBridgeBean)

    fun handleI(jsBridgeBean: JsBridgeBean)

    fun handleJ(jsBridgeBean: JsBridgeBean)

    fun handleK(jsBridgeBean: JsBridgeBean)

    fun handleL(jsBridgeBean: JsBridgeBean)

    fun handleM(jsBridgeBean: JsBridgeBean)

    fun handleN(jsBridgeBean: JsBridgeBean)

    fun handleO(jsBridgeBean: JsBridgeBean)

    fun handleP(jsBridgeBean: JsBridgeBean)

    fun handleQ(jsBridgeBean: JsBridgeBean)

    fun handleR(jsBridgeBean: JsBridgeBean)

    fun handleS(jsBridgeBean: JsBridgeBean)

    fun handleT(jsBridgeBean: JsBridgeBean)

    fun handleU(jsBridgeBean: JsBridgeBean)

    fun handleV(jsBridgeBean: JsBridgeBean)

    fun handleW(jsBridgeBean: JsBridgeBean)

    fun handleX(jsBridgeBean: JsBridgeBean)

    fun handleY(jsBridgeBean: JsBridgeBean)
}
