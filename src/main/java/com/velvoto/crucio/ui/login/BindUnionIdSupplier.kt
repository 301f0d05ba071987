/*
 * Binds the given token to the current user and then loads that user's latest info, all in one
 * get() call.
 */
package com.velvoto.crucio.ui.login

import com.umeng.umzid.pro.cat
import com.umeng.umzid.pro.chs
import com.umeng.umzid.pro.ckc
import com.umeng.umzid.pro.ckm
import com.umeng.umzid.pro.cme
import com.umeng.umzid.pro.eyl
import com.umeng.umzid.pro.eyp
import com.umeng.umzid.pro.ezi

internal class BindUnionIdSupplier(private val token: String) : ezi<eyp<out cat>> {
    override fun get(): eyp<out cat> {
        // The openId and unionId from this first response feed the second call, so the calls must
        // run in this order.
        val userBindResponse = cme.a(ckm.b(token))

        cme.a(ckm.d(userBindResponse.openId, userBindResponse.unionId, token))

        // after bind, get latest user info.
        return eyl.a(
            cme.a(
                ckc.f(
                    requireNotNull(chs.getInstance().currentUserUuid),
                )
            )
        )
    }
}
