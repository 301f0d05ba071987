package barcode.decode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import barcode.common.DecodeResult;
import barcode.common.ModuleMatrix;
import unnamed.GaloisField;
import barcode.ecc.ReedSolomonCorrector;

public final class BarcodeDecoder {
    public final ReedSolomonCorrector rsDecoder;

    public BarcodeDecoder() {
        this.rsDecoder = new ReedSolomonCorrector(GaloisField.CODEWORD_FIELD);
    }

    /**
     * <p>Decodes a code represented as a {@link ModuleMatrix}.</p>
     *
     * @param bits the modules of the code
     * @param hints decoding hints (not used)
     * @return the decoded result
     * @throws FormatException if the code cannot be decoded
     * @throws ChecksumException if error correction fails
     */
    public DecodeResult decode(ModuleMatrix bits, Map<DecodeHintType,?> hints)
            throws FormatException, ChecksumException {


        // Read codewords
        CodewordReader codewordReader = new CodewordReader(bits);
        // Codeword layout used below: 0-9 primary data, 10-19 their EC codewords, 20 onward
        // secondary data then EC.
        byte[] codewords = codewordReader.readCodewords();

        // Separate into data blocks
        byte[] dataBlocks;

        // Correct errors, separating blocks out
        correctErrors(codewords, 0, 10, 10, 0);
        // The low four bits of the first codeword are read only after the primary block is
        // corrected, and they pick the secondary layout.
        int versionNumber = ((int) codewords[0]) & 0x0F;
        switch (versionNumber) {
            case 0x02:
            case 0x03:
            case 0x04:
                // 84 data plus 40 EC codewords from offset 20, corrected as even and odd halves:
                // each has 42 data and 20 EC.
                correctErrors(codewords, 20, 84, 40, 1);
                correctErrors(codewords, 20, 84, 40, 2);
                // 10 primary plus 84 secondary data bytes.
                dataBlocks = new byte[94];
                break;
            case 0x05:
                // 68 data plus 56 EC codewords, split into halves of 34 data and 28 EC.
                correctErrors(codewords, 20, 68, 56, 1);
                correctErrors(codewords, 20, 68, 56, 2);
                // 10 primary plus 68 secondary data bytes.
                dataBlocks = new byte[78];
                break;
            default:
                // Any other value in the low four bits is rejected.
                throw FormatException.getFormatInstance();
        }


        // Codewords 10-19 are skipped because they are the primary block's EC codewords.
        System.arraycopy(codewords, 0, dataBlocks, 0, 10);
        System.arraycopy(codewords, 20, dataBlocks, 10, dataBlocks.length-10);


        // Decode the contents of that stream of bytes
        return BitStreamParser.decode(dataBlocks, versionNumber);
    }

    /**
     * <p>Given data and error-correction codewords received, possibly corrupted by errors, attempts to
     * correct the errors in-place using Reed-Solomon error correction.</p>
     *
     * @param codewordBytes data and error correction codewords
     * @param numDataCodewords number of codewords that are data bytes
     * @throws ChecksumException if error correction fails
     */
    public final void correctErrors(byte[] codewordBytes,
                               int start,
                               int numDataCodewords,
                               int numECCodewords,
                               int interleave)
            throws ChecksumException {
        // Interleave 0 takes every codeword, 1 the even offsets and 2 the odd ones; each half gets
        // half the EC count.
        int iterate = 1;
        if (interleave != 0) {
            iterate = 2;
        }

        int numCodewords = numDataCodewords + numECCodewords;
        // Both counts are even in every call here, so the halving drops nothing.
        int[] codewordInts = new int[numCodewords / iterate];
        for (int i = 0; i < numCodewords; i++) {
            if ((interleave == 0) || (i % 2 == interleave - 1)) {
                codewordInts[i / iterate] = codewordBytes[i + start] & 0xFF;
            }
        }
        try {
            // Corrects codewordInts in place; a Reed-Solomon failure is reported as
            // ChecksumException.
            rsDecoder.correct(codewordInts, numECCodewords / iterate);
        } catch (ReedSolomonException ignored) {
            throw ChecksumException.getChecksumInstance();
        }

        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for (int i = 0; i < numDataCodewords; i++) {
            if ((interleave == 0) || (i % 2 == interleave - 1)) {
                codewordBytes[i + start] = (byte) codewordInts[i / iterate];
            }
        }
    }

}
