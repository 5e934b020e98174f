package com.jd.mobiledd.sdk.asyncloadbitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 可回到记下的位置重读的输入流：savePosition(readLimit) 记下当前位置（之后最多 readLimit 字节内有效），
 * reset(位置) 回到该位置。同一时间只保留最后记下的一个位置。
 */
public class MarkableInputStream extends InputStream {

    private final InputStream in;
    /** 已读的字节数 */
    private long offset;
    /** 最后记下的位置，没有时为 -1 */
    private long mark = -1;

    public MarkableInputStream(InputStream in) {
        this.in = in.markSupported() ? in : new BufferedInputStream(in);
    }

    /** 记下当前位置并返回它 */
    public long savePosition(int readLimit) {
        in.mark(readLimit);
        mark = offset;
        return offset;
    }

    /** 回到 savePosition 返回的位置 */
    public void reset(long position) throws IOException {
        if (position != mark) {
            throw new IOException("Cannot reset to " + position);
        }
        in.reset();
        offset = position;
    }

    @Override
    public synchronized void mark(int readLimit) {
        savePosition(readLimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        reset(mark);
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read() throws IOException {
        int result = in.read();
        if (result != -1) {
            offset++;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int off, int length) throws IOException {
        int count = in.read(buffer, off, length);
        if (count > 0) {
            offset += count;
        }
        return count;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = in.skip(byteCount);
        offset += skipped;
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
