package com.velvoto.crucio.feature.story.story.tools

/** The reader's background worker (audio preloading) under the name the story activity uses. */
typealias StoryWorkerThread = AudioPreloadThread
