/*
 * Decodes a MaxiCode symbol from a binary image without searching for finder patterns, so the
 * image should hold the symbol alone; any stray black pixel widens the crop. The bounding box of
 * black pixels is sampled as a 30 by 33 grid and unpacked into 144 six-bit codewords through
 * MaxiCodeBitMatrixParser.BIT_INDEXES. MaxiCodeDecoder corrects the codewords, and
 * MaxiCodeBitStreamParser turns the data into text by mode.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EnumMap;

public final class MaxiCodeReader implements BarcodeReader {
    public static final FloatPoint[] EMPTY_RESULT_POINTS = new FloatPoint[0];
    public final MaxiCodeDecoder decoder = new MaxiCodeDecoder();

    @Override
    public final BarcodeResult decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    @Override
    public final BarcodeResult decode(BinaryBitmap image, EnumMap hints) throws ChecksumException, FormatException, NotFoundException {
        byte[] bytes;
        BitMatrix bits = image.getBlackMatrix();
        int width = bits.width;
        int height = bits.height;
        int minX = width;
        int minY = height;
        int maxX = -1;
        int maxY = -1;
        // Find the bounding box of all set bits
        for (int y = 0; y < height; y++) {
            // rowSize counts 32-pixel words per row, so the word at x covers columns x*32 to
            // x*32+31; x = 2 covers 64 to 95.
            for (int x = 0; x < bits.rowSize; x++) {
                int theBits = bits.bits[(bits.rowSize * y) + x];
                if (theBits != 0) {
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                    int offset = x << 5;
                    int index = offset;
                    // The low-bit scan runs only when this word could lower minX. It stops at the
                    // lowest set bit, which exists because theBits is non-zero; 0b1000 at x = 2
                    // gives column 67.
                    if (offset < minX) {
                        int bit = 0;
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if (index + bit < minX) {
                            minX = index + bit;
                        }
                    }
                    if (index + 31 > maxX) {
                        int bit2 = 31;
                        while ((theBits >>> bit2) == 0) {
                            bit2--;
                        }
                        if (index + bit2 > maxX) {
                            maxX = index + bit2;
                        }
                    }
                }
            }
        }
        int[] rectangle;
        // An image with no set bit leaves max below min and ends in NotFoundException.
        if (maxX < minX || maxY < minY) {
            rectangle = null;
        } else {
            rectangle = new int[]{minX, minY, (maxX - minX) + 1, (maxY - minY) + 1};
        }
        if (rectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = rectangle[0];
        int top = rectangle[1];
        int width2 = rectangle[2];
        int height2 = rectangle[3];
        BitMatrix matrix = new BitMatrix(30, 33);
        // Sample the 30x33 grid; odd rows are shifted by half a module
        for (int y2 = 0; y2 < 33; y2++) {
            // Samples hit cell centres: with a 330-pixel-high box, row 0 reads y = top + 5 and row
            // 1 reads y = top + 15.
            int iy = top + (((y2 * height2) + (height2 / 2)) / 33);
            for (int x2 = 0; x2 < 30; x2++) {
                // Odd rows add half a cell width for the hexagonal offset: with a 300-pixel-wide
                // box, column 0 reads x = left + 5 on row 0 and left + 10 on row 1.
                int ix = left + ((((y2 & 1) * width2) / 2) + ((x2 * width2) + (width2 / 2))) / 30;
                if (bits.get(ix, iy)) {
                    matrix.set(x2, y2);
                }
            }
        }
        MaxiCodeDecoder decoder = this.decoder;
        MaxiCodeBitMatrixParser parser = new MaxiCodeBitMatrixParser(matrix);
        byte[] codewords = new byte[144];
        BitMatrix parsedBits = parser.bitMatrix;
        int rows = parsedBits.height;
        int columns = parsedBits.width;
        // Each module maps to a bit of a 6-bit codeword
        for (int row = 0; row < rows; row++) {
            int[] bitIndexes = MaxiCodeBitMatrixParser.BIT_INDEXES[row];
            for (int column = 0; column < columns; column++) {
                int bitIndex = bitIndexes[column];
                if (bitIndex >= 0 && parsedBits.get(column, row)) {
                    // Bits fill each codeword from its high end: index 13 adds 16 to codeword 2.
                    codewords[bitIndex / 6] |= (byte) (1 << 5 - bitIndex % 6);
                }
            }
        }
        // Codewords 0 to 19, ten data and ten check, are corrected first, because the mode in the
        // low four bits of codeword 0 decides how the rest is laid out.
        decoder.correctErrors(codewords, 0, 10, 10, 0);
        int ecMode = codewords[0] & 15;
        // Modes 2 to 4 split the other 124 codewords into 84 data and 40 check, and mode 5 into 68
        // and 56. Each is corrected in two passes selected by 1 and 2, and any other mode is
        // rejected.
        if (ecMode == 2 || ecMode == 3 || ecMode == 4) {
            decoder.correctErrors(codewords, 20, 84, 40, 1);
            decoder.correctErrors(codewords, 20, 84, 40, 2);
            bytes = new byte[94];
        } else if (ecMode != 5) {
            throw FormatException.getFormatInstance();
        } else {
            decoder.correctErrors(codewords, 20, 68, 56, 1);
            decoder.correctErrors(codewords, 20, 68, 56, 2);
            bytes = new byte[78];
        }
        // Keeps the ten primary data codewords, then the secondary data from index 20, skipping
        // the primary check codewords: 94 bytes in modes 2 to 4, 78 in mode 5.
        System.arraycopy(codewords, 0, bytes, 0, 10);
        System.arraycopy(codewords, 20, bytes, 10, bytes.length - 10);
        StringBuilder sb = new StringBuilder(144);
        switch (ecMode) {
            case 2:
            case 3:
                String postcode;
                if (ecMode == 2) {
                    // Mode 2 holds a 30-bit numeric postcode and its 6-bit length, read from the
                    // listed bit positions.
                    int postcodeNumber = MaxiCodeBitStreamParser.getInt(bytes, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                    int postcodeLength = MaxiCodeBitStreamParser.getInt(bytes, new byte[]{39, 40, 41, 42, 31, 32});
                    // DecimalFormat pads to postcodeLength digits, so length 5 and value 1234 give
                    // 01234; lengths above 10 would exceed the ten-zero pattern.
                    if (postcodeLength > 10) {
                        throw FormatException.getFormatInstance();
                    }
                    postcode = new DecimalFormat("0000000000".substring(0, postcodeLength)).format(postcodeNumber);
                } else {
                    // Mode 3 holds six 6-bit characters looked up in the first character set.
                    postcode = String.valueOf(new char[]{MaxiCodeBitStreamParser.CHARACTER_SETS[0].charAt(MaxiCodeBitStreamParser.getInt(bytes, new byte[]{39, 40, 41, 42, 31, 32})), MaxiCodeBitStreamParser.CHARACTER_SETS[0].charAt(MaxiCodeBitStreamParser.getInt(bytes, new byte[]{33, 34, 35, 36, 25, 26})), MaxiCodeBitStreamParser.CHARACTER_SETS[0].charAt(MaxiCodeBitStreamParser.getInt(bytes, new byte[]{27, 28, 29, 30, 19, 20})), MaxiCodeBitStreamParser.CHARACTER_SETS[0].charAt(MaxiCodeBitStreamParser.getInt(bytes, new byte[]{21, 22, 23, 24, 13, 14})), MaxiCodeBitStreamParser.CHARACTER_SETS[0].charAt(MaxiCodeBitStreamParser.getInt(bytes, new byte[]{15, 16, 17, 18, 7, 8})), MaxiCodeBitStreamParser.CHARACTER_SETS[0].charAt(MaxiCodeBitStreamParser.getInt(bytes, new byte[]{9, 10, 11, 12, 1, 2}))});
                }
                NumberFormat threeDigits = new DecimalFormat("000");
                // Country and service are 10-bit numbers padded to three digits, so 5 becomes 005.
                String country = threeDigits.format((long) MaxiCodeBitStreamParser.getInt(bytes, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                String service = threeDigits.format((long) MaxiCodeBitStreamParser.getInt(bytes, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
                sb.append(MaxiCodeBitStreamParser.getMessage(10, 84, bytes));
                // When the message opens with this seven-character prefix, the postcode, country
                // and service block goes in at offset 9, two characters past it; otherwise the
                // block leads the text.
                if (!sb.toString().startsWith("[)>\u001e01\u001d")) {
                    sb.insert(0, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
                } else {
                    sb.insert(9, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
                }
                break;
            case 4:
                sb.append(MaxiCodeBitStreamParser.getMessage(1, 93, bytes));
                break;
            case 5:
                sb.append(MaxiCodeBitStreamParser.getMessage(1, 77, bytes));
                break;
        }
        DecodedResult decodedResult = new DecodedResult(bytes, sb.toString(), null, String.valueOf(ecMode));
        BarcodeResult result = new BarcodeResult(decodedResult.text, decodedResult.rawBytes, EMPTY_RESULT_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decodedResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public final void reset() {
    }
}
