package unnamed

import com.velvoto.crucio.databinding.IncludeStory3FooterChapterEndAuthorInfoBinding

/**
 * The author part (author says, fans, follow) of the story3 chapter-end row, over its included
 * layout.
 */
class ChapterEndStartAdapter(val binding: IncludeStory3FooterChapterEndAuthorInfoBinding)
