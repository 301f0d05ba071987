/*
 * Groups Fresco memory-trim events into sets: defaultTrimTypes covers backgrounding and low-memory
 * signals.
 */
package unnamed

import com.facebook.common.memory.MemoryTrimType

class MemoryTrimPolicy : MemoryTrimListener {
    companion object {
        val defaultTrimTypes = setOf(
            MemoryTrimType.OnAppBackgrounded,
            MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground,
            MemoryTrimType.OnSystemLowMemoryWhileAppInForeground,
            MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity,
        )

        /**
         * Adds the near-heap-limit event in a new set, leaving defaultTrimTypes unchanged.
         */
        val dalvikTrimTypes = defaultTrimTypes + MemoryTrimType.OnCloseToDalvikHeapLimit
    }}
