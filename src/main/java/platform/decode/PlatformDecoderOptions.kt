/*
 * Two flags, both false by default, that each platform decoder receives.
 */
package platform.decode

class PlatformDecoderOptions(val avoidPoolGet: Boolean = false, val avoidPoolRelease: Boolean = false)
