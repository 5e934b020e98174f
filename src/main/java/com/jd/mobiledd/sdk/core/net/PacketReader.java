package com.jd.mobiledd.sdk.core.net;

import com.jd.mobiledd.sdk.utils.Log;

import java.io.EOFException;

/**
 * 读线程：从socket读出一个个报文（4字节长度加UTF-8文本），交给收集器和监听器。
 */
class PacketReader {

    private static final String TAG = PacketReader.class.getSimpleName();
    /** 单个报文的上限 */
    private static final int MAX_PACKET = 4 * 1024 * 1024;

    private final CoreNetConnection mConnection;
    private Thread mReaderThread;
    private volatile boolean mDone;

    PacketReader(CoreNetConnection connection) {
        mConnection = connection;
        init();
    }

    void init() {
        mDone = false;
        mReaderThread = new Thread() {
            @Override
            public void run() {
                parsePackets(this);
            }
        };
        mReaderThread.setName("Packet Reader (" + mConnection.mConnectionCounterValue + ")");
        mReaderThread.setDaemon(true);
    }

    void startup() {
        mReaderThread.start();
    }

    void shutdown() {
        mDone = true;
    }

    void cleanup() {
        mConnection.getPacketListeners().clear();
        for (PacketCollector collector : mConnection.getPacketCollectors()) {
            collector.cancel();
        }
    }

    private void parsePackets(Thread thread) {
        try {
            while (!mDone && thread == mReaderThread) {
                int length = mConnection.mReader.readInt();
                if (length < 0 || length > MAX_PACKET) {
                    throw new java.io.IOException("bad packet length " + length);
                }
                byte[] data = new byte[length];
                mConnection.mReader.readFully(data);
                String packet = new String(data, "UTF-8");
                for (PacketCollector collector : mConnection.getPacketCollectors()) {
                    collector.processPacket(packet);
                }
                mConnection.firePacketReceivedListeners(packet);
            }
        } catch (Exception e) {
            if (!mDone && !mConnection.isSocketClosed()) {
                Log.d(TAG, "parsePackets() >>> " + (e instanceof EOFException ? "closed by server" : e.toString()));
                mDone = true;
                mConnection.notifyConnectionError(e);
            }
        }
    }
}
