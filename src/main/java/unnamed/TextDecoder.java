/*
 * Packs a message into codewords by turning each character into a 6-bit value and emitting bytes
 * for each group of four values. decode reads the EncoderContext's message from its position,
 * appends to its codewords, and always resets nextMode to 0 on exit. decodeChunk does the packing
 * for both full groups and the final partial group.
 */
package unnamed;

public final class TextDecoder implements TextEncoderBase {
   // Packs up to four 6-bit values into up to three bytes
   public static String decodeChunk(StringBuilder chunk) {
      int remaining = chunk.length();
      if (remaining != 0) {
         char c1 = 0;
         char c2;
         if (remaining >= 2) {
            c2 = chunk.charAt(1);
         } else {
            c2 = 0;
         }

         char c3;
         if (remaining >= 3) {
            c3 = chunk.charAt(2);
         } else {
            c3 = 0;
         }

         if (remaining >= 4) {
            c1 = chunk.charAt(3);
         }

         // For values 1, 2, 3, 4 the sum is 270532, which splits into bytes 4, 32 and 196; a chunk
         // of n values keeps the first min(n, 3) of those bytes.
         int mask = (chunk.charAt(0) << 18) + (c2 << 12) + (c3 << 6) + c1;
         char b0 = (char)(mask >> 16 & 255);
         char b1 = (char)(mask >> 8 & 255);
         char b2 = (char)(mask & 255);
         StringBuilder sb = new StringBuilder(3);
         sb.append(b0);
         if (remaining >= 2) {
            sb.append(b1);
         }

         if (remaining >= 3) {
            sb.append(b2);
         }

         return sb.toString();
      } else {
         // An empty builder goes to ErrorHelper.illegalState, and null is returned if that call
         // comes back.
         ErrorHelper.illegalState("StringBuilder must not be empty");
         return null;
      }
   }

   public void decode(EncoderContext encoderContext) {
      String source = encoderContext.message;
      StringBuilder target = encoderContext.codewords;
      StringBuilder buffer = new StringBuilder();

      boolean hasUnpairedValue;
      while(true) {
         hasUnpairedValue = true;
         if (!encoderContext.hasMoreChars()) {
            break;
         }

         int c = encoderContext.currentChar();
         // Characters 32 to 63 keep their code and 64 to 94 have 64 subtracted, so every accepted
         // character fits in 6 bits; '@' (64) becomes 0.
         if (c >= ' ' && c <= '?') {
            buffer.append((char)c);
         } else if (c < '@' || c > '^') {
            CharsetChecker.reportIllegalChar((char)c);
            throw null;
         } else {
            buffer.append((char)(c - 64));
         }

         ++encoderContext.position;
         if (buffer.length() >= 4) {
            target.append(decodeChunk(buffer));
            buffer.delete(0, 4);
            // After each full group, encoding stays in this loop only while lookAhead reports 4
            // for the upcoming characters; otherwise the loop ends with nextMode 0.
            if (CharsetChecker.lookAhead(source, encoderContext.position, 4) != 4) {
               encoderContext.nextMode = 0;
               break;
            }
         }
      }

      // A final value 31 is appended after the 0 to 3 leftover values, so length is their count
      // plus one.
      buffer.append('\u001f');

      try {
         int length = buffer.length();
         if (length != 0) {
            if (length == 1) {
               encoderContext.updateCapacity(target.length());
               int lastByteCodeWords = encoderContext.capacityInfo.dataCapacity - target.length();
               int remaining = source.length() - encoderContext.trailingSkip - encoderContext.position;
               if (remaining > lastByteCodeWords) {
                  encoderContext.updateCapacity(target.length() + 1);
                  lastByteCodeWords = encoderContext.capacityInfo.dataCapacity - target.length();
               }

               // With no leftovers, the 31 is not written when the rest of the message fits in at
               // most two free codewords.
               if (remaining <= lastByteCodeWords && lastByteCodeWords <= 2) {
                  return;
               }
            }

            if (length > 4) {
               throw new IllegalStateException("Count must not exceed 4");
            }

            int unpairedValues = length - 1;
            String encoded = decodeChunk(buffer);
            if (encoderContext.hasMoreChars() || unpairedValues > 2) {
               hasUnpairedValue = false;
            }

            if (unpairedValues <= 2) {
               encoderContext.updateCapacity(target.length() + unpairedValues);
               if (encoderContext.capacityInfo.dataCapacity - target.length() >= 3) {
                  encoderContext.updateCapacity(target.length() + encoded.length());
                  hasUnpairedValue = false;
               }
            }

            // When the leftovers cannot be written here, capacity info is cleared and position
            // moves back by their count, so those characters are encoded again by the next mode.
            if (hasUnpairedValue) {
               encoderContext.capacityInfo = null;
               encoderContext.position -= unpairedValues;
               return;
            }

            target.append(encoded);
         }
      } finally {
         encoderContext.nextMode = 0;
      }
   }
}
