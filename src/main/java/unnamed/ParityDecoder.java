/*
 * Reads the metadata carried by one side's row indicator codewords, then discards the codewords
 * that disagree with it. buildResult sorts each codeword by its row number modulo 3 into one of
 * four vote tables and takes the most frequent key of each. It then range-checks those keys,
 * builds a DecodeResult and prunes the inherited codewords array with filterByResult. isLeft adds
 * 2 to the right side's row numbers so that both sides map their rows to the same tables.
 */
package unnamed;

public final class ParityDecoder extends BitMatrixDecoder{
  /**
   * False means the right side, whose row numbers are shifted by 2 before taking modulo 3.
   */
  public final boolean isLeft;

  public ParityDecoder(final BoundingBox boundingBox, final boolean isLeft) {
    super(boundingBox);
    this.isLeft = isLeft;
  }

  public final DecodeResult buildResult() {
    final MostFrequentKeys pairTable = new MostFrequentKeys();
    final MostFrequentKeys esTable = new MostFrequentKeys();
    final MostFrequentKeys groupTable = new MostFrequentKeys();
    final MostFrequentKeys rightsTable = new MostFrequentKeys();

    // Null slots are skipped, and each non-null codeword refreshes its row number first;
    // filterByResult, run at the end, uses these refreshed numbers without updating them itself.
    for (Codeword codeword: codewords) {
      if (codeword == null) {
        continue;
      }
      codeword.updateRowNumber();

      final int rowNumberMod30 = codeword.value % 30;
      // Example with value 47, which is 17 after mod 30: row 1 on the left gives 1 mod 3 = 1 and
      // votes es 5 and group 2. The same row on the right gives 3 mod 3 = 0 and votes rights 52.
      // Row 0 on the right gives 2 and votes pair 18.
      final int correctedRowNumber = !this.isLeft ? codeword.rowNumber + 2 : codeword.rowNumber;
      switch (correctedRowNumber % 3) {
        case 0:
          rightsTable.increment(3 * rowNumberMod30 + 1);
          break;
        case 1:
          esTable.increment(rowNumberMod30 / 3);
          groupTable.increment(rowNumberMod30 % 3);
          break;
        case 2:
          pairTable.increment(rowNumberMod30 + 1);
          break;
      }
    }

    // A table that got no votes has no most frequent key, so a row type that never appears yields
    // null here instead of an index error below.
    if (pairTable.getMostFrequentKeys().length == 0
        || esTable.getMostFrequentKeys().length == 0
        || groupTable.getMostFrequentKeys().length == 0
        || rightsTable.getMostFrequentKeys().length == 0) {
      return null;
    }

    // Rejects a pair value below 1 and any rights plus group sum outside 3 to 90; for example,
    // rights 52 with group 2 gives 54 and passes.
    if (pairTable.getMostFrequentKeys()[0] <= 0
        || rightsTable.getMostFrequentKeys()[0] + groupTable.getMostFrequentKeys()[0] < 3
        || rightsTable.getMostFrequentKeys()[0] + groupTable.getMostFrequentKeys()[0] > 90) {
      return null;
    }

    final DecodeResult decodeResult = new DecodeResult(
        pairTable.getMostFrequentKeys()[0],
        rightsTable.getMostFrequentKeys()[0],
        groupTable.getMostFrequentKeys()[0],
        esTable.getMostFrequentKeys()[0]);

    // Pruning writes nulls into the inherited array in place, so later readers of codewords see
    // only the entries that agree with the result.
    filterByResult(codewords, decodeResult);
    return decodeResult;
  }

  /**
   * Sets to null every codeword whose row number is above the result's row count, or whose value
   * does not give the winning value for its row type. Slots that are already null stay null.
   */
  public final void filterByResult(final Codeword[] codewords, final DecodeResult decodeResult) {
    for (int i = 0; i < codewords.length; i++) {
      final Codeword codeword = codewords[i];
      if (codeword == null) {
        continue;
      }
      final int rowNumberMod30 = codeword.value % 30;
      final int correctedRowNumber = this.isLeft ? codeword.rowNumber : codeword.rowNumber + 2;

      // the row count is checked against the uncorrected row number
      if (codeword.rowNumber > decodeResult.rowCount) {
        codewords[i] = null;
        continue;
      }

      switch (correctedRowNumber % 3) {
        case 0:
          if (3 * rowNumberMod30 + 1 != decodeResult.rightsValue) {
            codewords[i] = null;
          }
          break;
        case 1:
          if (rowNumberMod30 / 3 != decodeResult.esValue || rowNumberMod30 % 3 != decodeResult.groupValue) {
            codewords[i] = null;
          }
          break;
        case 2:
          if (rowNumberMod30 + 1 != decodeResult.pairValue) {
            codewords[i] = null;
          }
          break;
      }

    }
  }

  @Override
  public final String toString() {
    // Puts the side flag on its own line ahead of the inherited description.
    return "IsLeft: " + this.isLeft + '\n' + super.toString();
  }
  
  
}
