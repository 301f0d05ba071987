package unnamed;

/**
 * A growable text buffer for the primitive list classes' toString (IntArrayList, ShortArrayList,
 * BooleanList); each append returns this builder so calls can be chained.
 */
public final class TextBuilder {
    private final StringBuilder chars;

    public TextBuilder(int capacity) {
        this.chars = new StringBuilder(capacity);
    }

    public TextBuilder appendChar(char c) {
        chars.append(c);
        return this;
    }

    public TextBuilder appendInt(int value) {
        chars.append(value);
        return this;
    }

    public TextBuilder appendText(String text) {
        chars.append(text);
        return this;
    }

    public TextBuilder appendString(String text) {
        return appendText(text);
    }

    @Override
    public String toString() {
        return chars.toString();
    }
}
