/*
 * Collects, as a set, the indices of pages whose dialog has audio.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

internal fun UgcDialog2Adapter.audioPositions(): Set<Int> {
    return pages.mapIndexedNotNull { i, composite -> if (composite.dialog?.audio != null) i else null }.toSet()
}
