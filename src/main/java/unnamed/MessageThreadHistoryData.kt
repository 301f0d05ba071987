package unnamed

/** The message thread history "data"; MessageThreadHistoryCollector decodes it as MessageHistory2Response. */
typealias MessageThreadHistoryData = MessageHistory2Response
