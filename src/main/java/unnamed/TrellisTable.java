/*
 * Holds the codeword columns of one decode, sized to the layout's column count plus two outer
 * slots at index 0 and columnCount + 1. toString prints a grid showing the row number and bucket
 * of each codeword. prune clears codewords of an outer column whose row numbers break the row
 * sequence between its bounding box's top and bottom.
 */
package unnamed;

import java.util.Formatter;

public final class TrellisTable {
    public final DecodeResult layout;
    public final int columnCount;
    public BoundingBox tables;
    public final BitMatrixDecoder[] columns;

    public TrellisTable(DecodeResult layout, BoundingBox tables) {
        this.layout = layout;
        // Two extra slots hold the outer columns; e.g. 3 layout columns give an array of 5.
        this.columns = new BitMatrixDecoder[(columnCount = layout.columns) + 2];
        this.tables = tables;
    }

    @Override
    public final String toString() {
        BitMatrixDecoder[] columns = this.columns;
        // The row count comes from slot 0, or from the last slot when slot 0 is null; if both are
        // null this throws NullPointerException.
        BitMatrixDecoder refColumn = columns[0] != null ? columns[0]
                : columns[columnCount + 1];
        Formatter formatter = new Formatter();
        try {
            for (int r = 0; r < refColumn.codewords.length; r++) {
                formatter.format("CW %3d:", r);

                for (int i = 0; i < columnCount + 2; i++) {
                    BitMatrixDecoder column = columns[i];
                    if (column == null) {
                        // Missing cells print at the same width as filled ones, so the columns
                        // stay aligned.
                        formatter.format("    |   ");
                        continue;
                    }
                    Codeword codeword = column.codewords[r];
                    if (codeword == null) {
                        formatter.format("    |   ");
                        continue;
                    }
                    formatter.format(" %3d|%3d", codeword.rowNumber, codeword.bucket);
                }
                formatter.format("%n");
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

    // Drops codewords of an indicator column whose row numbers do not fit the row sequence.
    public final void prune(BitMatrixDecoder outerColumn) {
        if (outerColumn == null) {
            return;
        }
        ParityDecoder col = (ParityDecoder) outerColumn;
        Codeword[] codewords = col.codewords;
        for (int i = 0; i < codewords.length; i++) {
            Codeword cw = codewords[i];
            if (cw != null) {
                cw.reset();
            }
        }
        col.filterByResult(codewords, layout);
        int startRow;
        int endRow;
        BoundingBox box = col.boundingBox;
        {
            FloatPoint top;
            FloatPoint bottom;
            if (col.isLeft) {
                top = box.topLeft;
                bottom = box.bottomLeft;
            } else {
                top = box.topRight;
                bottom = box.bottomRight;
            }
            // Start and end rows come from the y values of the column's top and bottom corners, on
            // the left or right edge depending on isLeft.
            startRow = col.adjustColumn((int) top.yCoord);
            endRow = col.adjustColumn((int) bottom.yCoord);
        }

        int maxConsecutiveRowNumber = 1;
        int lastRowNumber = -1;
        int consecutiveRowNumber = 0;
        for (int idx = startRow; idx < endRow; idx++) {
            Codeword cw = codewords[idx];
            if (cw == null) {
                continue;
            }
            // The offset is measured from the last accepted row number: 0 extends the current run
            // and 1 starts the next row; e.g. a last row of 3 and a current row of 5 give 2.
            int rowOffset = cw.rowNumber - lastRowNumber;
            if (rowOffset == 0) {//同一行
                consecutiveRowNumber++;
            } else {
                if (rowOffset == 1) {//相邻一行
                    maxConsecutiveRowNumber = Math.max(maxConsecutiveRowNumber, consecutiveRowNumber);
                    consecutiveRowNumber = 1;
                    lastRowNumber = cw.rowNumber;
                } else if (rowOffset < 0 || cw.rowNumber >= layout.rows || rowOffset > idx) {//不在合适的rowNumber范围
                    codewords[idx] = null;
                } else {
                    if (maxConsecutiveRowNumber > 2) {
                        // The jump is scaled by the longest run minus 2; e.g. runs of 4 turn a
                        // jump of 2 into 4 earlier slots to check.
                        rowOffset *= maxConsecutiveRowNumber - 2;
                    }
                    // If the window reaches back to index 0, or any earlier slot in it holds a
                    // codeword, the codeword is dropped; otherwise it starts a new run.
                    boolean isSurroundingFound = rowOffset >= idx;
                    for (int j = 1; j <= rowOffset && !isSurroundingFound; j++) {
                        isSurroundingFound = codewords[idx - j] != null;
                    }
                    if (isSurroundingFound) {
                        codewords[idx] = null;
                    } else {
                        lastRowNumber = cw.rowNumber;
                        consecutiveRowNumber = 1;
                    }
                }
            }
        }

    }

}
