/*
 * A stateless singleton that passes the upstream stream to cmf.a and returns whatever that call
 * builds.
 */
package com.velvoto.crucio.ui.login

import com.umeng.umzid.pro.cat
import com.umeng.umzid.pro.cmf
import com.umeng.umzid.pro.eyl
import com.umeng.umzid.pro.eyp
import com.umeng.umzid.pro.eyq

internal object IoToMainTransformer : eyq<cat, cat> {
    override fun apply(upstream: eyl<cat>): eyp<cat> {
        return cmf.a(upstream)
    }
}
