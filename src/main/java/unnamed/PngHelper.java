/*
 * Shared helpers for PNG chunk handling: conversion between strings and bytes in ISO-8859-1, zlib
 * compression and decompression in memory, and comparison and filtering of chunks. Chunk type
 * names are turned into byte arrays once, when the class loads. Charset failures are rethrown as
 * PngBadCharsetException, and stream failures in inflateOrDeflate are rethrown as PngjException.
 */
package unnamed;

import ar.com.hjg.pngj.PngjException;
import ar.com.hjg.pngj.chunks.ChunkHelper;
import ar.com.hjg.pngj.chunks.PngBadCharsetException;
import ar.com.hjg.pngj.chunks.PngChunk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class PngHelper {
    public static final byte[] chunkIhdr = toAsciiBytes("IHDR");
    public static final byte[] chunkIdat;
    public static final byte[] chunkIend;
    /**
     * One 4096-byte buffer shared by every caller. inflateOrDeflate locks on it while copying, so
     * concurrent calls take turns running their copy loops.
     */
    public static final byte[] copyBuffer;

    static {
        toAsciiBytes("PLTE");
        chunkIdat = toAsciiBytes("IDAT");
        chunkIend = toAsciiBytes("IEND");
        copyBuffer = new byte[4096];
    }

    /**
     * With compress false the input is inflated; with true the output is deflated. Either way, the
     * bytes read are buf[offset, offset+len).
     */
    public static byte[] inflateOrDeflate(byte[] buf, int offset, int len, boolean compress) {
        try {
            InputStream iis = new ByteArrayInputStream(buf, offset, len);
            if (!compress) iis = new InflaterInputStream(iis);
            ByteArrayOutputStream arrayOutput = new ByteArrayOutputStream();
            OutputStream ios = arrayOutput;
            if (compress) ios = new DeflaterOutputStream(arrayOutput);
            int n;
            try {
                synchronized (copyBuffer) {
                    while ((n = iis.read(copyBuffer)) > 0) {
                        ios.write(copyBuffer, 0, n);
                    }
                }
            } finally {
                // The nested finally closes the output even if closing the input throws. Closing
                // the DeflaterOutputStream writes its remaining compressed bytes, so toByteArray
                // has to come after it.
                try {
                    iis.close();
                } finally {
                    ios.close();
                }
            }

            byte[] result = arrayOutput.toByteArray();
            return result;
        } catch (Exception e) {
            throw new PngjException(e);
        }
    }

    /**
     * Two chunks are equal when they are the same object. Otherwise the result is false if either
     * is null, the ids differ or the first chunk is critical, and ChunkHelper.equivalent decides
     * the rest.
     */
    public static final boolean chunksEqual(PngChunk c1, PngChunk c2) {
        if (c1 == c2) return true;
        if (c1 == null || c2 == null) return false;
        if (!c1.id.equals(c2.id)) return false;
        if (c1.crit) return false;
        // allowsMultiple() is protected in PngChunk, so the rest is the library's own equivalent().
        return ChunkHelper.equivalent(c1, c2);
    }

    /**
     * Utility method: filters chunks according to a policy, and returns
     * the ones that are allowed.
     */
    public static ArrayList<PngChunk> filterChunks(ArrayList<PngChunk> chunks, PngChunkFilter pcm) {
        ArrayList<PngChunk> result = new ArrayList<PngChunk>();
        for (PngChunk c : chunks) {
            // Keeps the input order; the input list itself is not modified.
            if (pcm.matches(c)) result.add(c);
        }
        return result;
    }

    public static byte[] toAsciiBytes(String x) {
        try {
            return x.getBytes("ISO-8859-1");
} catch (UnsupportedEncodingException e) {
            throw new PngBadCharsetException(e);
        }
    }

    public static String decodeStringRange(int offset, int len, byte[] data) {
        try {
            // Decodes len bytes starting at offset, one char per byte.
            return new String(data, offset, len, "ISO-8859-1");
} catch (UnsupportedEncodingException e) {
            throw new PngBadCharsetException(e);
        }
    }

    public static String decodeString(byte[] data) {
        try {
            return new String(data, "ISO-8859-1");
} catch (UnsupportedEncodingException e) {
            throw new PngBadCharsetException(e);
        }
    }

}
