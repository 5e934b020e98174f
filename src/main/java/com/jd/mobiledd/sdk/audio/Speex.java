/*
 * Wraps a native Speex audio codec through JNI. A static block loads the native libraries once,
 * when the class is first initialized. init then opens the codec at a fixed compression level, and
 * the encode, decode and frame-size calls work on whatever state the native side keeps between
 * calls. SpeexHeader turns an 80-byte header buffer, such as the one creatSpeexHeader fills, into
 * Java fields.
 */
package com.jd.mobiledd.sdk.audio;

import android.util.Log;

import java.io.Serializable;

public class Speex implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Compression level that init passes to open.
     */
    private static final int DEFAULT_COMPRESSION = 6;

    static {
        // A Throwable here, including a missing-library error, is only logged, so the class still
        // loads and the failure shows up later as an UnsatisfiedLinkError on the first native
        // call.
        try {
        	Log.d("语音静态块","-------------");
            System.loadLibrary("stlport_shared");
            System.loadLibrary("speex");
            android.util.Log.d("Speex", "加载 lib 库成功");
        } catch (Throwable e) {
            e.printStackTrace();
            android.util.Log.i("Speex", "加载 lib 库失败");
        }
    }
    
    public Speex(){
    	android.util.Log.d("语音构造函数","-------------");
    }

    /**
     * Discards the int that open returns, so a caller of init cannot see whether opening
     * succeeded.
     */
    public void init() {
        open(DEFAULT_COMPRESSION);
    }

    /**
     * Open speex.
     *
     * @param compression
     *            整数，压缩比特率
     * @return int.
     */
    public native int open(int compression);

    /**
     * Close speex.
     */
    public native void close();

    /**
     * Encode.
     *
     * @param lin
     *            short.
     * @param offset
     *            int.
     * @param encoded
     *            byte.
     * @return int.
     */
    public native int encode(short lin[], int offset, byte encoded[]);

    /**
     * Decode.
     *
     * @param encoded
     *            byte.
     * @param size
     *            int.
     * @param lin
     *            short.
     * @return int.
     */
    public native int decode(byte encoded[], int size, short lin[]);

    /**
     * Get encoded frame size.
     *
     * @return int.
     */
    public native int getEncodeFrameSize();

    /**
     * Writes the header into out; copySpeexHeader reads bytes 0 to 79 of such a buffer, so out
     * should hold at least getSize() bytes.
     */
    public native void creatSpeexHeader(int rate, int mmode, int nb_channels, byte[] out);

    public static class SpeexHeader implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 80 = 8 string bytes + 20 version bytes + 13 ints of 4 bytes each, matching the offsets
         * copySpeexHeader reads.
         */
        public static int getSize() {
            return 80;
        }

        /**
         * in must have at least 80 bytes, or arraycopy or byteArrayToInt throws an index
         * exception; the ints sit back to back from offset 28, 4 bytes apart.
         */
        public static SpeexHeader copySpeexHeader(byte[] in) {
            SpeexHeader speexHeader = new SpeexHeader();
            System.arraycopy(in, 0, speexHeader.speex_string, 0, 8);
            System.arraycopy(in, 8, speexHeader.speex_version, 0, 20);

            speexHeader.speex_version_id = byteArrayToInt(in, 28);
            speexHeader.header_size = byteArrayToInt(in, 32);
            speexHeader.rate = byteArrayToInt(in, 36);
            speexHeader.mode = byteArrayToInt(in, 40);
            speexHeader.mode_bitstream_version = byteArrayToInt(in, 44);
            speexHeader.nb_channels = byteArrayToInt(in, 48);
            speexHeader.bitrate = byteArrayToInt(in, 52);
            speexHeader.frame_size = byteArrayToInt(in, 56);
            speexHeader.vbr = byteArrayToInt(in, 60);
            speexHeader.frames_per_packet = byteArrayToInt(in, 64);
            speexHeader.extra_headers = byteArrayToInt(in, 68);
            speexHeader.reserved1 = byteArrayToInt(in, 72);
            speexHeader.reserved2 = byteArrayToInt(in, 76);
            android.util.Log.d("hh", "78: " + speexHeader.reserved1);
            return speexHeader;
        }

        /**
         * Reads 4 bytes as little-endian, with byte i shifted left by 8*i; for example 0x40, 0x1F,
         * 0, 0 gives 0x1F40 = 8000. Masking with 0xFF stops negative bytes from sign-extending,
         * and += acts like OR because the shifted bytes never overlap.
         */
        private static int byteArrayToInt(byte[] b, int offset) {
            int value = 0;
            for (int i = 0; i < 4; i++) {
                int shift = i * 8;
                value += (b[i + offset] & 0x000000FF) << shift; // 往高位游
            }
            return value;
        }

        /**
         * Sizes 8 and 20 match the lengths copied by copySpeexHeader; a new instance starts with
         * zero-filled arrays.
         */
        public byte[] speex_string = new byte[8];
        public byte[] speex_version = new byte[20];

        public int speex_version_id;
        public int header_size;
        public int rate;
        public int mode;
        public int mode_bitstream_version;
        public int nb_channels;
        public int bitrate;
        public int frame_size;
        public int vbr;
        public int frames_per_packet;
        public int extra_headers;
        public int reserved1;
        public int reserved2;
    }
}
