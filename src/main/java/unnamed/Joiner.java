/*
 * Builds strings by writing each element's text with a separator between consecutive elements, and
 * MapJoiner extends this to key-value pairs. join creates a StringBuilder and hands the iterator
 * to appendTo, which converts each element through toCharSequence. MapJoiner reuses its Joiner's
 * separator between entries and its own key-value separator inside each entry.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Joins pieces of text with a separator.
 */
public class Joiner {
    /**
     * Returns a joiner which automatically places {@code separator} between consecutive elements.
     */
    public static Joiner ofChar(char separator) {
        return new Joiner(String.valueOf(separator));
    }

    public static Joiner ofString(String separator) {
        return new Joiner(separator);
    }


    /**
     * With separator ",", the parts ["a", 1, "b"] give "a,1,b"; an empty iterable gives "".
     */
    public final String join(Iterable<?> parts) {
        Iterator<?> iterator = parts.iterator();
        StringBuilder result = new StringBuilder();
        appendTo(result, iterator);
        return result.toString();
    }

    /**
     * The first element is written alone and every later one is preceded by the separator, so no
     * separator leads or trails.
     */
    public final void appendTo(StringBuilder builder, Iterator<?> parts) {
        try {
            if (parts.hasNext()) {
                ((Appendable) builder).append(toCharSequence(parts.next()));
                while (parts.hasNext()) {
                    ((Appendable) builder).append(separator);
                    ((Appendable) builder).append(toCharSequence(parts.next()));
                }
            }
        } catch (IOException e) {
            // The casts route these calls through Appendable.append, which declares the checked
            // IOException, so it has to be caught here. The exception is then handed to
            // MediaSourceHelper.throwAssertion.
            MediaSourceHelper.throwAssertion(e);
        }
    }

    public static final class MapJoiner {
        public final Joiner joiner;
        public final String keyValueSeparator;

        private MapJoiner(Joiner joiner, String keyValueSeparator) {
            this.joiner = joiner;
            this.keyValueSeparator = Objects.requireNonNull(keyValueSeparator);
        }

        /**
         * Appends each entry as key, key-value separator and value to {@code builder}, with the
         * joiner's separator between entries.
         */
        public void appendTo(StringBuilder builder, Iterator<? extends Map.Entry<?, ?>> parts)
                throws IOException {
            // With joiner "&" and key-value separator "=", the entries k=v then x=1 give
            // "k=v&x=1". A null key or value throws NullPointerException from toCharSequence.
            if (parts.hasNext()) {
                Map.Entry entry = parts.next();

                builder.append(joiner.toCharSequence(entry.getKey()));
                builder.append(keyValueSeparator);
                builder.append(joiner.toCharSequence(entry.getValue()));
                while (parts.hasNext()) {
                    builder.append(joiner.separator);
                    Map.Entry e = parts.next();

                    builder.append(joiner.toCharSequence(e.getKey()));
                    builder.append(keyValueSeparator);
                    builder.append(joiner.toCharSequence(e.getValue()));
                }
            }
        }

        public MapJoiner(Joiner joiner, String keyValueSeparator, JoinerAccessMarker marker) {
            this(joiner, keyValueSeparator);
        }
    }

    /**
     * A null part throws NullPointerException. A CharSequence is returned as is, and anything else
     * is converted with toString().
     */
    public CharSequence toCharSequence(Object part) {
        Objects.requireNonNull(part);
        return (part instanceof CharSequence) ? (CharSequence) part : part.toString();
    }

    public Joiner(Joiner prototype, JoinerAccessMarker marker) {
        this(prototype);
    }

    private Joiner(Joiner prototype) {
        this.separator = prototype.separator;
    }

    private Joiner(String separator) {
        this.separator = Objects.requireNonNull(separator);
    }

    public final String separator;
}
