/*
 * An immutable value holding two flags, isDraft and allowDelete; equals, hashCode and toString are
 * all built from both fields, so two states are equal exactly when both flags match.
 */
package unnamed;

public final class AiCharacterPublishState {
   public final boolean isDraft;
   public final boolean allowDelete;

   public AiCharacterPublishState(boolean isDraft, boolean allowDelete) {
      this.isDraft = isDraft;
      this.allowDelete = allowDelete;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AiCharacterPublishState)) {
         return false;
      } else {
         AiCharacterPublishState state = (AiCharacterPublishState)other;
         if (this.isDraft != state.isDraft) {
            return false;
         } else {
            return this.allowDelete == state.allowDelete;
         }
      }
   }

   public final int hashCode() {
      // Combines the flags as 31 * hash(isDraft) + hash(allowDelete); Boolean.hashCode gives 1231
      // for true and 1237 for false, so (true, false) yields 1231 * 31 + 1237 = 39398.
      int result = Boolean.hashCode(this.isDraft);
      return Boolean.hashCode(this.allowDelete) + result * 31;
   }

   public final String toString() {
      return "AiCharacterPublishState(isDraft=" + this.isDraft + ", allowDelete=" + this.allowDelete + ")";
   }
}
