package aztec;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

import com.google.zxing.common.BitArray;

/**
 * Finds a short encoding of text in the Aztec modes, including latches
 * and shifts between modes and binary runs.
 */
public final class AztecEncoder {  
  /**
   * Array index is the mode number used throughout: 0 UPPER, 1 LOWER, 2 DIGIT, 3 MIXED, 4 PUNCT.
   */
  public static final String[] MODE_NAMES = { "UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT" };
  // high 16 bits: number of bits, low 16 bits: code
  public static final int[][] SHIFT_COSTS = {
    //UPPER   LOWER   DIGIT   MIXED   PUNCT
    {    0, 327708, 327710, 327709, 656318}, // UPPER
    {590318,      0, 327710, 327709, 656318}, // LOWER
    {262158, 590300,      0, 590301, 932798}, // DIGIT
    {327709, 327708, 656318,      0, 327710}, // MIXED
    {327711, 656380, 656382, 656381,      0}, // PUNCT
  };
  
  /**
   * CHAR_CODES[mode][byte] is the byte's code in that mode. 0 means the mode has no code for it,
   * so every usable code is at least 1.
   */
  public static final int[][] CHAR_CODES = new int[5][256];
  static {
    // UPPER
    CHAR_CODES[0][' '] = 1;
    for (int c = 'A'; c <= 'Z'; c++) {
      // 'A' (65) gets code 2 and 'Z' gets 27, after space at 1.
      CHAR_CODES[0][c] = c - 63;
    }
    // LOWER
    CHAR_CODES[1][' '] = 1;
    for (int c = 'a'; c <= 'z'; c++) {
      // Same layout as UPPER: 'a' (97) becomes 2.
      CHAR_CODES[1][c] = c - 95;
    }
    // DIGIT
    CHAR_CODES[2][' '] = 1;
    for (int c = '0'; c <= '9'; c++) {
      // '0' (48) becomes 2 and '9' becomes 11, so ',' and '.' follow at 12 and 13.
      CHAR_CODES[2][c] = c - 46;
    }
    CHAR_CODES[2][','] = 12; CHAR_CODES[2]['.'] = 13;
    // MIXED
    int[] mixedTable = {
      0,  ' ', 1,   2,   3,   4,   5,   6,   7,   8,   9,  10,  11,  12,  13,  27, 
      28, 29,  30,  31,  '@', '\\', '^', '_', '`', '|', '~', 127
    };
    for (int i = 0; i < mixedTable.length; i++) {
      // The table position is the code, so ' ' gets 1 and control byte 1 gets 2. The leading 0
      // maps byte 0 to 0, which leaves it without a code.
      CHAR_CODES[3][mixedTable[i]] = i;
    }
    // PUNCT
    int[] punctTable = {
      0,  '\r', 0, 0, 0, 0, '!', '\'', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.',
      '/', ':', ';', '<', '=', '>', '?', '[', ']', '{', '}'
    };
    for (int i = 0; i < punctTable.length; i++) {
      int c = punctTable[i];
      // Zero entries at 2 to 5 are the codes encode() uses for two-byte pairs. They are skipped so
      // that no single byte maps to them.
      if (c > 0) {
        CHAR_CODES[4][c] = i;
      }
    }
  }

  public static final int[][] LATCH_COSTS = new int[6][6];
  static {
    for (int[] costs : LATCH_COSTS) {
      // -1 marks a pair of modes with no shift. addCharTokens shifts only where the entry is 0 or
      // more.
      Arrays.fill(costs, -1);
    }
    // Token.shiftTo writes these entries as the shift code, 4 bits wide from DIGIT and 5 bits
    // otherwise.
    LATCH_COSTS[0][4] = 0; // UPPER -> PUNCT
    LATCH_COSTS[1][4] = 0; // LOWER -> PUNCT
    LATCH_COSTS[1][0] = 28; // LOWER -> UPPER
    LATCH_COSTS[3][4] = 0; // MIXED -> PUNCT
    LATCH_COSTS[2][4] = 0; // DIGIT -> PUNCT
    LATCH_COSTS[2][0] = 15; // DIGIT -> UPPER
  }

  public final byte[] input;
  
  public AztecEncoder(byte[] input) {
    this.input = input;
  }

  /**
   * Encodes the input into a bit stream using the token with the fewest bits.
   */
  public BitArray encode() {
    // Each step maps every token to at least one successor, and prune always keeps the first. The
    // collection is therefore never empty, so Collections.min cannot fail.
    Collection<Token> tokens = Collections.singletonList(Token.START);
    for (int i = 0; i < input.length; i++) {
      // Past the last byte, next is 0, which matches no pair below.
      char next = i + 1 < input.length ? (char) input[i + 1] : 0;
      char current = (char) input[i];
      
      // A nonzero value is the PUNCT code of a two-byte pair: 2 for CR LF, 3 for ". ", 4 for ", "
      // and 5 for ": ".
      int switchMode = 0;
      switch (current) {
        case '\r':
          if (next == '\n') {
            switchMode = 2;
          }
          break;
        case ',':
          if (next == ' ') {
            switchMode = 4;
          }
          break;
        case '.':
          if (next == ' ') {
            switchMode = 3;
          }
          break;
        case ':':
          if (next == ' ') {
            switchMode = 5;
          }
          break;
      }
      
      if (switchMode > 0) {
        tokens = extendTokens(tokens, i, switchMode);
        // The pair already consumed both bytes, so the second one is skipped.
        i++;
        continue;
      }
      
      tokens = advanceTokens(tokens, i);
    }
    Token bestToken = Collections.min(tokens, new Comparator<Token>() {
      @Override
      public int compare(Token token1, Token token2) {
        // Bit counts are small and non-negative, so this subtraction cannot overflow.
        return token1.getBits() - token2.getBits();
      }
    });
    return bestToken.toBitWriter(input);
  }

  /**
   * Receives a position and list of tokens and returns a new list of tokens 
   * that extended to the given position. 
   */
  public static Collection<Token> extendTokens(Iterable<Token> tokens, int position, int switchMode) {    
    Collection<Token> newTokens = new LinkedList<Token>();
    for (Token token : tokens) {
      addLatchTokens(token, position, switchMode, newTokens);
    }
    return prune(newTokens);
  }

  /**
   * Using the given token and switch mode, add all the latch tokenizes possible.
   */
  public static void addLatchTokens(Token token, int position, int switchMode, Collection<Token> newTokens) {
    // Mode codes cannot follow an open binary run, so the run is closed at this position first.
    Token rebaseToken = token.rebase(position);
    
    // latch to PUNCT and send the pair code
    newTokens.add(rebaseToken.latchTo(4, switchMode));
    if (token.getMode() != 4) {
      // we are currently not in punct mode so we can still shift to punct
      newTokens.add(rebaseToken.shiftTo(4, switchMode));
    }
    if (switchMode == 3 || switchMode == 4) {
      // in DIGIT mode the pair is sent as '.' or ',' followed by a space
      newTokens.add(rebaseToken.latchTo(2, 16 - switchMode).latchTo(2, 1));
    }
    if (token.getLength() > 0) {
      // a pending binary run takes both characters as bytes
      newTokens.add(token.addChar(position).addChar(position + 1));
    }
  }
  
  /**
   * Receives a position and a list of tokens and returns a new 
   * list of tokens that made the transition to the new position. All tokens 
   * should be transformed into new tokens.
   */
  public final Collection<Token> advanceTokens(Iterable<Token> tokens, int position) {
    Collection<Token> newTokens = new LinkedList<Token>();
    for (Token token : tokens) {
      addCharTokens(token, position, newTokens);
    }
    return prune(newTokens);
  }
  
  public final void addCharTokens(Token token, int position, Collection<Token> newTokens) {
    // Masking keeps bytes 128 to 255 inside the 256-entry tables instead of sign-extending them.
    char c = (char) (input[position] & 0xFF);
    boolean canSwitchMode = CHAR_CODES[token.getMode()][c] > 0;
    
    Token rebaseToken = null;

    for (int mode = 0; mode <= 4; mode++) {
      int charCode = CHAR_CODES[mode][c];
      if (charCode > 0) {
        // rebase only once the character has a code in some mode
        if (rebaseToken == null) {
          rebaseToken = token.rebase(position);
        }
        // If the current mode has a code, only staying put or latching to DIGIT is tried.
        // Otherwise every mode with a code is tried.
        if (!canSwitchMode || mode == token.getMode() || mode == 2) {
          newTokens.add(rebaseToken.latchTo(mode, charCode));
        }
        // Shifts are tried only when the current mode lacks the byte and LATCH_COSTS allows that
        // pair of modes.
        if (!canSwitchMode && LATCH_COSTS[token.getMode()][mode] >= 0) {
          newTokens.add(rebaseToken.shiftTo(mode, charCode));
        }
      }
    }
    
    // send the character as a byte when a binary run is pending or the current mode has no code for it
    if (token.getLength() > 0 || CHAR_CODES[token.getMode()][c] == 0) {
      // The unrebased token is used so that an open run is extended rather than closed.
      newTokens.add(token.addChar(position));
    }
  }
  
  /**
   * Compare each token to every other and drop the ones that another 
   * token dominates.
   */
  public static Collection<Token> prune(Iterable<Token> tokens) {
    Collection<Token> newTokens = new LinkedList<Token>();
    for (Token newToken : tokens) {
      boolean add = true;
      // A new token is dropped as soon as a kept one dominates it. While scanning, kept tokens
      // that it dominates are removed.
      for (Iterator<Token> i = newTokens.iterator(); i.hasNext(); ) {
        Token oldToken = i.next();
        if (oldToken.dominates(newToken)) {
          add = false;
          break;
        }
        // Because dominates uses <=, of two equal tokens the one kept first survives.
        if (newToken.dominates(oldToken)) {
          i.remove();
        }
      }
      if (add) {
        newTokens.add(newToken);
      }
    }
    return newTokens;
  }

}
