/*
 * Lists three progress states, with ordinals Unlocked 0, Progressing 1 and Locked 2.
 */
package com.velvoto.crucio.feature.ai_if.reader.model

enum class AIIFStoreProgressState {
    Unlocked, Progressing, Locked;
}
