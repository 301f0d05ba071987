package unnamed;

/**
 * An item of an index intro list, keyed by SwitchFunction13 10: a story (keyed by its story uuid)
 * or an AI character (keyed by its uuid).
 */
public abstract class IndexIntroModel {

    /** A story item. */
    public static final class Story extends IndexIntroModel {
        public final StoryComposite storyComposite;

        public Story(StoryComposite storyComposite) {
            this.storyComposite = storyComposite;
        }
    }

    /** An AI character item. */
    public static final class AiCharacter extends IndexIntroModel {
        public final AiCharacterBean aiCharacter;

        public AiCharacter(AiCharacterBean aiCharacter) {
            this.aiCharacter = aiCharacter;
        }
    }
}
