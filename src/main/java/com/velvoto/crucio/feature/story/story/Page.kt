package com.velvoto.crucio.feature.story.story

/**
 * A page of the reader as StoryViewModel.pageLiveData holds it; nothing reads a member of it yet.
 */
class Page
