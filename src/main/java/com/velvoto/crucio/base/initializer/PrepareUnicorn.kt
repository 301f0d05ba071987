/*
 * Calls prepare on the shared UnicornClient instance held by AdSdkHolder.
 */
package com.velvoto.crucio.base.initializer

import li.etc.unicorn.AdSdkHolder

suspend fun prepareUnicorn() {
   AdSdkHolder.UnicornClient.getInstance().prepare()
}
