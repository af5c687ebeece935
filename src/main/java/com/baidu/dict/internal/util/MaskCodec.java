package com.baidu.dict.internal.util;

/**
 * Run-length coding of a selection mask: each run is a (value, length) byte pair, a run being at
 * most 255 long. The coded form of n bytes takes at most 2n bytes.
 */
public final class MaskCodec {

    private MaskCodec() {
    }

    /** Codes the first len bytes of mask into out; returns the coded length. */
    public static int encode(byte[] out, byte[] mask, int len) {
        int pos = 0;
        int i = 0;
        while (i < len) {
            byte value = mask[i];
            int run = 1;
            while (i + run < len && run < 255 && mask[i + run] == value) {
                run++;
            }
            out[pos++] = value;
            out[pos++] = (byte) run;
            i += run;
        }
        return pos;
    }

    /** Decodes len coded bytes into out; returns the number of bytes decoded. */
    public static int decode(byte[] out, byte[] rle, int len) {
        int count = 0;
        for (int i = 0; i + 1 < len; i += 2) {
            int run = rle[i + 1] & 0xFF;
            for (int k = 0; k < run && count < out.length; k++) {
                out[count++] = rle[i];
            }
        }
        return count;
    }
}
