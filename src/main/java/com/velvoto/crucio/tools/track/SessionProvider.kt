/*
 * Makes session ids from the decimal text of one SecureRandom int, which may be negative, such as
 * "-42".
 */
package com.velvoto.crucio.tools.track

import java.security.SecureRandom

class SessionProvider : SecureRandom() {
    fun newSession(): String {
        return nextInt().toString()
    }
}
