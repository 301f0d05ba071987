package com.velvoto.crucio.feature.story.story.block

/** The story's permission lock (unlock buttons: reward video, xyg purchase, VIP, free card), parsed by StoryBlock. */
typealias StoryPermissionLockModel = StoryBlock
