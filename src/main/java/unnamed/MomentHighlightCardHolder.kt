package unnamed

import com.velvoto.crucio.databinding.IncludeMomentHighlightCardBinding

/** Holds the story-highlight card (cover, story, collection, author) inside a notification row. */
class MomentHighlightCardHolder(val binding: IncludeMomentHighlightCardBinding)
