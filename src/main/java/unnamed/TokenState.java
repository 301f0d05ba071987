package unnamed;

import java.util.ArrayList;

/**
 * Mutable holder for a token's text and list, with the quote flag starting false and the delimiter
 * at char 0.
 */
public class TokenState {
    public boolean quoted = false;
    public char delimiter = 0;
    public String text;
    public ArrayList list;
}
