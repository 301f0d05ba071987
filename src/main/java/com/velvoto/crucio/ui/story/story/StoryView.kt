package com.velvoto.crucio.ui.story.story

/** The name the story reader's presenters use for their page view. */
typealias StoryView = StoryPageView
