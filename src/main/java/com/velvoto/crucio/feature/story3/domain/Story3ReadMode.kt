/*
 * Maps stored integers to reading modes; fromValue returns CLICK for any unknown value, such as 0.
 */
package com.velvoto.crucio.feature.story3.domain

enum class Story3ReadMode(val value: Int) {
    CLICK(1),
    SCROLL(2);

    companion object {
        fun fromValue(value: Int): Story3ReadMode {
            return entries.firstOrNull { it.value == value } ?: CLICK
        }
    }
}
