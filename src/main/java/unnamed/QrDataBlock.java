/*
 * Splits a QR symbol's interleaved codeword stream back into its error-correction blocks.
 * interleave reads the block layout for the given version and error-correction level and creates
 * one block for each count in each group. It then fills the blocks in three passes: data codewords
 * round-robin across all blocks, the extra data codeword of the longer blocks, and the
 * error-correction codewords round-robin. Each block keeps its data codeword count next to its
 * codewords.
 */
package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class QrDataBlock {
    public final byte[] codewords;
    public final int numDataCodewords;

    private QrDataBlock(int numDataCodewords, byte[] codewords) {
        this.numDataCodewords = numDataCodewords;
        this.codewords = codewords;
    }

    /**
     * Precondition: rawCodewords.length must equal version.totalCodewords. Otherwise
     * ThrowUtil.throwIllegalArgument is called, and null is returned only if that call returns.
     */
    public static QrDataBlock[] interleave(byte[] rawCodewords, QrVersionSpec version, ErrorCorrectionLevel errorCorrectionLevel) {
        int length = rawCodewords.length;
        int totalCodewords = version.totalCodewords;
        if (length == totalCodewords) {
            // The block set is taken from the array by the level's ordinal.
            QrVersionSpec.EcBlockSet ecBlockSet = version.ecBlockSets[errorCorrectionLevel.ordinal()];
            QrVersionSpec.EcBlockGroup[] ecBlockGroupArr = ecBlockSet.groups;
            int ecCodewords = ecBlockSet.ecCodewordsPerBlock;
            int totalBlocks = 0;
            for (QrVersionSpec.EcBlockGroup ecBlockGroup : ecBlockGroupArr) {
                totalBlocks += ecBlockGroup.count;
            }
            QrDataBlock[] qrDataBlockArr = new QrDataBlock[totalBlocks];
            int numBlocks = 0;
            for (QrVersionSpec.EcBlockGroup group : ecBlockGroupArr) {
                for (int i = 0; i < group.count; i++) {
                    qrDataBlockArr[numBlocks] = new QrDataBlock(group.dataCodewords, new byte[group.dataCodewords + ecCodewords]);
                    numBlocks++;
                }
            }
            // blocks from longerStart on hold one data codeword more than the first ones
            int shorterLength = qrDataBlockArr[0].codewords.length;
            // Scans from the end for the last block with the first block's length, which assumes
            // the shorter blocks come first. For lengths 33, 33, 34, 34 this gives lastShorter 1
            // and longerStart 2.
            int lastShorter = totalBlocks - 1;
            while (lastShorter >= 0) {
                if (qrDataBlockArr[lastShorter].codewords.length == shorterLength) {
                    break;
                }
                lastShorter--;
            }
            int longerStart = lastShorter + 1;
            int shorterDataCodewords = shorterLength - ecCodewords;
            int rawOffset = 0;
            // numBlocks equals totalBlocks here, so each round places one codeword into every
            // block.
            for (int i = 0; i < shorterDataCodewords; i++) {
                for (int j = 0; j < numBlocks; j++) {
                    qrDataBlockArr[j].codewords[i] = rawCodewords[rawOffset];
                    rawOffset++;
                }
            }
            int blockIndex = longerStart;
            while (blockIndex < numBlocks) {
                // With longerStart 2 in four blocks, only blocks 2 and 3 receive a codeword at
                // index shorterDataCodewords.
                qrDataBlockArr[blockIndex].codewords[shorterDataCodewords] = rawCodewords[rawOffset];
                blockIndex++;
                rawOffset++;
            }
            int blockLength = qrDataBlockArr[0].codewords.length;
            int position = shorterDataCodewords;
            while (position < blockLength) {
                for (int j = 0; j < numBlocks; j++) {
                    // Error-correction codewords in longer blocks sit one index later, after their
                    // extra data codeword. With shorterDataCodewords 15, position 15 writes index
                    // 15 in shorter blocks and index 16 in longer ones.
                    int target = j < longerStart ? position : position + 1;
                    qrDataBlockArr[j].codewords[target] = rawCodewords[rawOffset];
                    rawOffset++;
                }
                position++;
            }
            return qrDataBlockArr;
        }
        ThrowUtil.throwIllegalArgument();
        return null;
    }
}
