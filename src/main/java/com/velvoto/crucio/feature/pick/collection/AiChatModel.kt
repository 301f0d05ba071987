package com.velvoto.crucio.feature.pick.collection

/** The leaderboard page's data holder under the name the page flow and fragment use. */
typealias AiChatModel = PickCollectionPageLoader
