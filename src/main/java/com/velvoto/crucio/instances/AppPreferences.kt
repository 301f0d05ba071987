package com.velvoto.crucio.instances

/** The app's shared key-value preferences: the MMKV store, under the name these callers use. */
typealias AppPreferences = unnamed.MmkvStore
