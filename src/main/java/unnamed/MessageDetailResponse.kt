package unnamed

/** A message thread's page as the thread and history calls answer it (the detail page's response). */
typealias MessageDetailResponse = MessageDetail2Response
