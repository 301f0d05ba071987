/*
 * A static scoring helper that walks a ByteMatrix along rows or columns and totals a penalty for
 * long runs of identical cells; the private constructor keeps it from being instantiated.
 */
package unnamed;

public final class PenaltyScorer {
   private PenaltyScorer() {
   }

   // Adds (run length - 2) for every run of five or more equal cells
   public static int scoreRuns(ByteMatrix matrix, boolean isHorizontal) {
      int outerLimit = matrix.width;
      int innerLimit = matrix.height;
      // grid is indexed [row][column], so a row scan loops over height on the outside and width on
      // the inside, and a column scan does the reverse.
      if (isHorizontal) {
         int temp = outerLimit;
         outerLimit = innerLimit;
         innerLimit = temp;
      }

      byte[][] grid = matrix.grid;
      int penalty = 0;

      for(int i = 0; i < outerLimit; ++i) {
         int runLength = 0;
         // Starting at -1 is harmless even when the first cell is -1, since runLength 0 then
         // becomes 1 either way.
         int previous = -1;

         for(int j = 0; j < innerLimit; ++j) {
            byte cell;
            if (isHorizontal) {
               cell = grid[i][j];
            } else {
               cell = grid[j][i];
            }

            int count = runLength;
            if (cell == previous) {
               count = runLength + 1;
            } else {
               if (count >= 5) {
                  penalty += count - 2;
               }

               previous = cell;
               count = 1;
            }

            runLength = count;
         }

         // The last run of each line never meets a differing cell, so it is scored here; a line
         // ending in seven equal cells adds 7 - 2 = 5.
         if (runLength >= 5) {
            penalty += runLength - 2;
         }
      }

      return penalty;
   }
}
