/*
 * Reader color styles, each carrying an integer value from 0 to 4.
 */
package com.velvoto.crucio.feature.story3.theme

enum class Story3ColorStyle(val value: Int) {
    DEFAULT(0),
    WHITE(1),
    YELLOW(2),
    GREEN(3),
    IMAGE(4)
}
