/*
 * Default methods that reject null arguments: each calls getClass on every parameter, which throws
 * NullPointerException for a null and otherwise does nothing.
 */
package unnamed;

public interface ArgumentChecks {
    default void checkMessage(ChatMessage message) {
        message.getClass();
    }

    default void checkStrings(String from, String to) {
        from.getClass();
        to.getClass();
    }

    default void checkCharacter(AiCharacterData characterBean) {
        characterBean.getClass();
    }
}
