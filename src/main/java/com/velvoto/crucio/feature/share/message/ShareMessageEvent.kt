package com.velvoto.crucio.feature.share.message

import unnamed.UserBean

/**
 * Events of the share-to-message screen, sent through ShareThreadMessageViewModel.eventChannel and
 * handled by ShareThreadMessageActivity.
 */
sealed class ShareMessageEvent

/** The search page asks to be closed. */
data object ShareFragmentFinish : ShareMessageEvent()

/** A recent thread's or a searched user was picked as the share target. */
data class ShareChooseThread(val user: UserBean) : ShareMessageEvent()

/** An AI character was picked as the share target. */
data object ShareChooseCharacter : ShareMessageEvent()
