package unnamed

import com.velvoto.crucio.databinding.IncludeStory3FooterChapterEndButtonBarBinding

/**
 * The button bar (like, comment, donate, share) of the story3 chapter-end row, over its included
 * layout.
 */
class ChapterEndEndAdapter(val binding: IncludeStory3FooterChapterEndButtonBarBinding)
