package unnamed

/** The same bean under the name its readers use. */
typealias AiIfPassThroughBean = AIIFGeneratedPassThroughBean
