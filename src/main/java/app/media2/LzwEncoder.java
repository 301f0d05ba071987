package app.media2;

import java.io.IOException;
import java.io.OutputStream;

public final class LzwEncoder {

    public int width; // image size
    public int height;
    public byte[] pixels; // current pixel array
    public int initCodeSize;
    /**
     * Must be set to the pixel count before encode. It starts at 0, so otherwise nextPixel returns
     * -1 at once.
     */
    public int remining;

    public int curPixel;

    // GIF Image compression routines (LZW)
    public int n_bits; // number of bits/code
    public int maxbits = 12; // max # bits/code
    public int maxcode; // maximum code, given n_bits
    public int maxmaxcode = 4096; // should NEVER generate this code

    public int[] htab = new int[5003];
    public int[] codetab = new int[5003];
    public int hsize = 5003; // hash table size

    public int free_ent = 0; // first unused entry

    // block compression parameters -- after all codes are used up, start over.
    public boolean clear_flg = false;

    // Open addressing double hashing on the prefix code / next character
    // combination; the code table is cleared and a CLEAR code is written
    // once it fills up.

    public int g_init_bits;

    public int clear_code;
    public int EOF_CODE;

    public int cur_accum = 0;
    public int cur_bits = 0;

    public int masks[] = { 0x0000, 0x0001, 0x0003, 0x0007, 0x000F,
            0x001F, 0x003F, 0x007F, 0x00FF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF,
            0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF };

    // Number of characters so far in this 'packet'
    public int a_count;

    public byte[] accum = new byte[256];

    public LzwEncoder(int width, int height, byte[] pixels,
            int colorDepth) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        // GIF requires a minimum code size of 2, so a depth of 1 is raised to 2.
        this.initCodeSize = Math.max(2, colorDepth);
    }

    /**
     * 获取下一个像素
     * 
     * @return 返回下一个像素的颜色索引
     */
    public final int nextPixel() {
        if (remining == 0)
            return -1;
        --remining;
        // The & 0xff reads the byte as an unsigned index from 0 to 255.
        int pix = pixels[curPixel++] & 0xff;

        return pix;
    }

    public final void writeByte(byte b, OutputStream out) throws IOException {
        accum[a_count++] = b;
        // GIF data sub-blocks hold at most 255 bytes; flushing at 254 keeps each one within that.
        if (a_count >= 254)
            flushPacket(out);
    }

    public final void clearHash(int hsize) {
        for (int i = 0; i < hsize; ++i)
            htab[i] = -1;
    }

    public final void encode(int initBits, OutputStream out) throws IOException {

        g_init_bits = initBits;

        clear_flg = false;
        n_bits = g_init_bits;
        maxcode = (1 << n_bits) - 1;

        // For example, initBits 9 gives clear_code 256, EOF_CODE 257 and a first free code of 258.
        clear_code = 1 << (initBits - 1);
        EOF_CODE = clear_code + 1;
        free_ent = clear_code + 2;

        a_count = 0;// clear packet

        int fcode;
        int i = 0;
        int c;
        int ent = nextPixel(); // 第一个储存像素的颜色索引

        int hshift = 0;
        // With hsize 5003 this doubles four times before reaching 65536, so hshift becomes 8 - 4 =
        // 4. Then (c << 4) ^ ent stays below 4096, which is inside the table.
        for (fcode = hsize; fcode < 65536; fcode *= 2)
            ++hshift;
        hshift = 8 - hshift; // set hash code range
        int hsize_reg = hsize;
        clearHash(hsize_reg); // clear hash table

        output(clear_code, out);

        outer_loop: while ((c = nextPixel()) != -1) {
            // The pixel sits above the 12-bit prefix code, so each (prefix, pixel) pair gets a
            // unique key.
            fcode = (c << maxbits) + ent;
            i = (c << hshift) ^ ent; // xor hashing

            if (htab[i] == fcode) {
                ent = codetab[i];
                continue;
            } else if (htab[i] >= 0) // non-empty slot
            {
                // The probe step is hsize - i. When i is 0 that step would return to the same
                // slot, so it becomes 1.
                int disp = hsize_reg - i; // secondary hash
                if (i == 0)
                    disp = 1;
                do {
                    if ((i -= disp) < 0)
                        i += hsize_reg;

                    if (htab[i] == fcode) {
                        ent = codetab[i];
                        continue outer_loop;
                    }
                } while (htab[i] >= 0);
            }
            output(ent, out);
            ent = c;
            // Codes are capped at 4096. Once full, the table is cleared, codes restart at
            // clear_code + 2 and a CLEAR code is written.
            if (free_ent < maxmaxcode) {
                codetab[i] = free_ent++; // code -> hashtable
                htab[i] = fcode;
            }

            else {

                clearHash(hsize_reg);
                free_ent = clear_code + 2;
                clear_flg = true;

                output(clear_code, out);
            }
        }
        // Put out the final code.
        output(ent, out);
        output(EOF_CODE, out);
    }

    public final void flushPacket(OutputStream out)
            throws IOException {
        if (a_count > 0) {
            out.write(a_count);
            out.write(accum, 0, a_count);
            a_count = 0;
        }
    }

    public final void output(int code, OutputStream outs) throws IOException {

        // The mask keeps only the low bits still waiting to be written.
        cur_accum &= masks[cur_bits];

        if (cur_bits > 0)
            cur_accum |= (code << cur_bits);
        else
            cur_accum = code;

        cur_bits += n_bits;

        while (cur_bits >= 8) {
            writeByte((byte) (cur_accum & 0xff), outs);
            cur_accum >>= 8;
            cur_bits -= 8;
        }

        // If the next entry is going to be too big for the code size,
        // then increase it, if possible.
        if (free_ent > maxcode || clear_flg) {

            // After a CLEAR the width drops back to g_init_bits. Otherwise it grows by one bit,
            // and at 12 bits maxcode becomes 4096, so it never grows past 12.
            if (clear_flg) {
                maxcode = (1 << (n_bits = g_init_bits)) - 1;
                clear_flg = false;
            } else {
                ++n_bits;
                if (n_bits == maxbits)
                    maxcode = maxmaxcode;
                else
                    maxcode = (1 << n_bits) - 1;
            }
        }
        // Partial bits are padded out to a whole byte and the last packet is flushed. No
        // terminating zero-length block is written here.
        if (code == EOF_CODE) {
            // At EOF, write the rest of the buffer.
            while (cur_bits > 0) {
                writeByte((byte) (cur_accum & 0xff), outs);
                cur_accum >>= 8;
                cur_bits -= 8;
            }
            flushPacket(outs);
        }
    }
}
