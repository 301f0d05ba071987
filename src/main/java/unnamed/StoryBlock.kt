/*
 * A closed set of story block kinds: intro text, plain text or a dialog composite. Each prints a
 * short labelled form from toString.
 */
package unnamed

sealed class StoryBlock {
    data class IntroBlock(val text: String) : StoryBlock() {
        override fun toString(): String = "Intro(text=$text)"
    }

    data class TextBlock(val text: String) : StoryBlock() {
        override fun toString(): String = "Text(text=$text)"
    }

    data class DialogBlock(val composite: DialogComposite) : StoryBlock() {
        override fun toString(): String = "Dialog(composite=$composite)"
    }
}
