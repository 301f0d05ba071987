/*
 * Two page density values, Large and Small, with no attached data.
 */
package com.velvoto.crucio.feature.index2.domain

enum class Index2PageDensity {
    Large,
    Small
}
