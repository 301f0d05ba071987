/*
 * Decodes a five-digit extension from one barcode row, starting at the end of the given start
 * range. Each digit is read with the shared UPC/EAN digit patterns, and the digits that come back
 * with a value of 10 or more form a parity pattern. The check digit is the index of that pattern
 * in a table, and it must match a weighted sum of the digits. A valid result carries two points on
 * the row and, where the code gives one, a suggested price as metadata.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;

/**
 * <p>Decodes 5-digit add-on codes.</p>
 */
public final class UpcEanExtension5Reader {

    public static final int[] CHECK_DIGIT_P = {
            24, 20, 18, 17, 12, 6, 3, 10, 9, 5
    };

    public final int[] decodeMiddleCounters;
    public final StringBuilder decodeRowResult;

    public UpcEanExtension5Reader() {
        decodeMiddleCounters = new int[4];
        decodeRowResult = new StringBuilder();
    }

    public final BarcodeResult decodeRow(int rowNumber,
                            BitArray bitArray,
                            int[] startRange) throws NotFoundException {

        StringBuilder digits = this.decodeRowResult;
        digits.setLength(0);
        int[] counters = this.decodeMiddleCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int size = bitArray.size;
        int offset = startRange[1];
        int parityPattern = 0;
        int checkDigit = 0;
        // The loop also stops when the offset reaches the end of the row; that leaves fewer than
        // five digits and ends in NotFoundException below.
        for (int x = 0; x < 5 && offset < size; x++) {
            int[][] patterns = UpcEanReader.digitPatterns;
            int digit = UpcEanReader.decodeDigit(bitArray, counters, offset, patterns);
            // digit % 10 is the digit itself, turned into its character; a value of 10 or more
            // also sets bit 4 - x, so the first digit controls the top of the five bits.
            digits.append((char) ((digit % 10) + 48));
            for (int counter : counters) {
                offset += counter;
            }
            if (digit >= 10) {
                parityPattern |= 1 << (4 - x);
            }
            if (x != 4) {
                // Between digits the offset moves past the next run of set bits to the first clear
                // bit after it. After the last digit it stays at that digit's end, which becomes
                // the result's end point.
                offset = bitArray.nextClearBit(bitArray.nextSetBit(offset));
            }
        }
        if (digits.length() != 5) {
            throw NotFoundException.getNotFoundInstance();
        }
        // A parity pattern that matches no table entry leaves -1, which is rejected below.
        int index = 0;
        while (true) {
            if (index >= 10) {
                checkDigit = -1;
                break;
            } else if (parityPattern == CHECK_DIGIT_P[index]) {
                checkDigit = index;
                break;
            } else {
                index++;
            }
        }
        if (checkDigit < 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        String text = digits.toString();

        int length = text.length();
        int evenSum = 0;

        // For 12345, the digits at indices 3 and 1 sum to 6, tripled to 18, and indices 4, 2 and 0
        // add 9 for 27; 27 * 3 = 81, so the check digit must be 1.
        for (int i = length - 2; i >= 0; i -= 2) {
            evenSum += text.charAt(i) - '0';
        }
        int sum = evenSum * 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            sum += text.charAt(i) - '0';
        }

        if ((sum * 3) % 10 != checkDigit) {
            throw NotFoundException.getNotFoundInstance();
        }

        String resultText = digits.toString();
        EnumMap metadata = resultText.length() == 5 ? parseSuggestedPrice(resultText) : null;
        BarcodeResult barcodeResult = new BarcodeResult(resultText, null, new FloatPoint[]{new FloatPoint((startRange[0] + startRange[1]) / 2.0f, rowNumber), new FloatPoint(offset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
        if (metadata != null) {
            barcodeResult.putAllMetadata(metadata);
        }
        return barcodeResult;
    }


    /**
     * A leading 0 gives a pound sign and a leading 5 a dollar sign. For example, 51234 becomes
     * $12.34, and 00599 becomes £5.99, because cents below 10 are zero-padded.
     */
    private static EnumMap parseSuggestedPrice(String str) {
        String str2;
        String price = null;
        char firstChar = str.charAt(0);
        if (firstChar == '0') {
            str2 = "£";
        } else if (firstChar == '5') {
            str2 = "$";
        } else {
            str2 = "";
            // A leading 9 gives no symbol: 90000 yields no metadata, 99990 yields Used, 99991
            // yields 0.00, and other codes become a plain amount, such as 92500 to 25.00.
            if (firstChar == '9') {
                switch (str) {
                    case "90000":
                        return null;
                    case "99990":
                        price = "Used";
                        break;
                    case "99991":
                        price = "0.00";
                        break;
                    default:
                        break;
                }
            }
        }
        if (price == null) {
            int parseInt = Integer.parseInt(str.substring(1));
            StringBuilder sb = new StringBuilder(str2);
            sb.append(parseInt / 100);
            sb.append('.');
            int i = parseInt % 100;
            sb.append(i < 10 ? "0" + i : String.valueOf(i));
            price = sb.toString();
        }
        EnumMap enumMap = new EnumMap(ResultMetadataType.class);
        enumMap.put(ResultMetadataType.SUGGESTED_PRICE, price);
        return enumMap;
    }

}
