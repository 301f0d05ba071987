package com.lorradex.graphics;

import com.lorradex.meta.Metadata2;

/**
 * Holds a column and a row value.
 */
@Metadata2(version = {0, 1, 1485, 20})
public class CellPosition {
    // A new cell always starts at column 0, row 0.
    public int column = 0;
    public int row = 0;
}
