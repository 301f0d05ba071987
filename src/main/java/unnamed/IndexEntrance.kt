package unnamed

/** The entrance bean under the name its readers use. */
typealias IndexEntrance = IndexEntranceBean
