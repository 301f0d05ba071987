/*
 * Walks the rows of an Adam7-interlaced PNG image in decode order, through passes 1 to 7. setPass
 * works out one pass's steps, offsets and row and column counts. setRowInPass turns an index
 * within the pass into an image row, and nextRow chains both to step forward, skipping passes that
 * hold no pixels.
 */
package unnamed;

import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.PngjExceptionInternal;

public class Adam7RowIterator {
   public int rowsInPass;
   public int colsInPass;
   public int rowStep;
   public int colStep;
   public int rowOffset;
   public int colOffset;
   public int rowInPass = -1;
   public int currentRow = -1;
   public final ImageInfo imageInfo;
   public int pass;

   public Adam7RowIterator(ImageInfo imageInfo) {
      this.imageInfo = imageInfo;
      // Resetting pass to 0 makes sure setPass(1) is not cut short by its same-pass check.
      // setRowInPass(0) then fails if the image has no rows.
      pass = 0;
      setPass(1);
      setRowInPass(0);
   }

   // Advances to the next row, moving on to the next non-empty pass when needed.
   public final boolean nextRow() {
      int rowsInPass = this.rowsInPass;
      if (rowsInPass != 0) {
         int rowInPass = this.rowInPass;
         if (rowInPass < rowsInPass - 1) {
            setRowInPass(rowInPass + 1);
            return true;
         }
      }
      // When the current pass is used up, move to the next pass. A pass with no rows recurses
      // again, so several empty passes in a row are all skipped.
      int pass = this.pass;
      if (pass == 7) {
         return false;
      }
      setPass(pass + 1);
      if (this.rowsInPass == 0) {
         return nextRow();
      }
      setRowInPass(0);
      return true;
   }

   public final void setPass(int pass) {
      if (this.pass == pass) {
         return;
      }
      this.pass = pass;
      // column step, row step, column offset, row offset
      byte[] bs;
      switch (pass) {
         case 1:
            bs = new byte[]{8, 8, 0, 0};
            break;
         case 2:
            bs = new byte[]{8, 8, 4, 0};
            break;
         case 3:
            bs = new byte[]{4, 8, 0, 4};
            break;
         case 4:
            bs = new byte[]{4, 4, 2, 0};
            break;
         case 5:
            bs = new byte[]{2, 4, 0, 2};
            break;
         case 6:
            bs = new byte[]{2, 2, 1, 0};
            break;
         case 7:
            bs = new byte[]{1, 2, 0, 1};
            break;
         default:
            throw new PngjExceptionInternal("bad interlace pass" + pass);
      }
      byte dx = bs[0];
      colStep = dx;
      byte dy = bs[1];
      rowStep = dy;
      byte ox = bs[2];
      colOffset = ox;
      byte oy = bs[3];
      rowOffset = oy;
      ImageInfo imageInfo = this.imageInfo;
      int rows = imageInfo.rows;
      // Ceiling division over the rows from the offset on. For example, with 10 rows in pass 3
      // (step 8, offset 4), (10 + 8 - 1 - 4) / 8 = 1, which gives only row 4.
      rowsInPass = rows > oy ? (rows + dy - 1 - oy) / dy : 0;
      int cols = imageInfo.cols;
      int cols1;
      if (cols > ox) {
         cols1 = (cols + dx - 1 - ox) / dx;
      } else {
         cols1 = 0;
      }
      colsInPass = cols1;
      // A pass with no columns holds no pixels, so its row count is also forced to 0 and nextRow
      // skips it. For example, a 1-column image in pass 2, whose column offset is 4, gets no
      // columns.
      if (cols1 == 0) {
         rowsInPass = 0;
      }
   }

   public final void setRowInPass(int rowInPass) {
      this.rowInPass = rowInPass;
      int row = rowInPass * rowStep + rowOffset;
      currentRow = row;
      if (row < 0 || row >= imageInfo.rows) {
         throw new PngjExceptionInternal("bad row - this should not happen");
      }
   }
}
