package unnamed

/**
 * The inline dialogue-ad placement of one open chapter, from its "story_dialog_inline" rule:
 * [start] ads may still be placed (counts down as ads load), one every [top] dialogues counted
 * from the anchor [end] (-1 until the first page sets it from [left], the rule's start offset),
 * and none within [right] dialogues of the chapter's last one ([index] = dialogue count).
 */
class InlineDialogAdState(rule: StoryDialogAdRuleBean, dialogCount: Int) {
    var start: Int = rule.maximumShowTimes
    val top: Int = rule.dialogCountPerTime
    val left: Int = rule.startOffset
    val right: Int = rule.preventShowAfterLast
    val index: Int = dialogCount
    var end: Int = -1
}
