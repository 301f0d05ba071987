/*
 * Empty FileProvider subclass; all behavior is inherited from the AndroidX FileProvider.
 */
package com.velvoto.crucio.tools.yky

import androidx.core.content.FileProvider

class YkyFileProvider : FileProvider()
