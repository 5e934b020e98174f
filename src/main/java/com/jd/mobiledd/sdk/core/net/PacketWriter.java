package com.jd.mobiledd.sdk.core.net;

import com.jd.mobiledd.sdk.utils.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 写线程：把排队的报文写到socket（4字节长度加UTF-8文本）；鉴权后定时发送心跳。
 */
class PacketWriter {

    private static final String TAG = PacketWriter.class.getSimpleName();
    /** 心跳间隔 */
    static final long KEEP_ALIVE_INTERVAL = 30 * 1000;

    private final CoreNetConnection mConnection;
    private final LinkedBlockingQueue<String> mQueue = new LinkedBlockingQueue<String>();
    private Thread mWriterThread;
    private Thread mKeepAliveThread;
    private volatile boolean mDone;

    PacketWriter(CoreNetConnection connection) {
        mConnection = connection;
        init();
    }

    void init() {
        mDone = false;
        mQueue.clear();
        mWriterThread = new Thread() {
            @Override
            public void run() {
                writePackets(this);
            }
        };
        mWriterThread.setName("Packet Writer (" + mConnection.mConnectionCounterValue + ")");
        mWriterThread.setDaemon(true);
    }

    boolean sendPacket(String packet) {
        if (mDone || packet == null) {
            return false;
        }
        return mQueue.offer(packet);
    }

    void startup() {
        mWriterThread.start();
    }

    void startKeepAliveProcess() {
        if (mKeepAliveThread != null) {
            mKeepAliveThread.interrupt();
        }
        mKeepAliveThread = new Thread() {
            @Override
            public void run() {
                while (!mDone && mKeepAliveThread == this) {
                    try {
                        Thread.sleep(KEEP_ALIVE_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                    String hb = mConnection.createHbMsg();
                    if (hb != null) {
                        sendPacket(hb);
                    }
                }
            }
        };
        mKeepAliveThread.setName("Keep Alive (" + mConnection.mConnectionCounterValue + ")");
        mKeepAliveThread.setDaemon(true);
        mKeepAliveThread.start();
    }

    void shutdown() {
        mDone = true;
        if (mKeepAliveThread != null) {
            mKeepAliveThread.interrupt();
            mKeepAliveThread = null;
        }
        if (mWriterThread != null) {
            mWriterThread.interrupt();
        }
        // 关闭前写出已排队的报文（例如注销时的下线报文）
        for (String packet; (packet = mQueue.poll()) != null; ) {
            try {
                write(packet);
            } catch (Exception e) {
                Log.d(TAG, "shutdown() >>> " + e);
                break;
            }
        }
    }

    private void write(String packet) throws java.io.IOException {
        byte[] data = packet.getBytes("UTF-8");
        synchronized (mConnection) {
            mConnection.mWriter.writeInt(data.length);
            mConnection.mWriter.write(data);
            mConnection.mWriter.flush();
        }
    }

    void cleanup() {
        mConnection.getPacketSendListeners().clear();
        mQueue.clear();
    }

    private void writePackets(Thread thread) {
        try {
            while (!mDone && thread == mWriterThread) {
                String packet = mQueue.poll(1, TimeUnit.SECONDS);
                if (packet == null) {
                    continue;
                }
                write(packet);
                mConnection.firePacketSendListeners(packet);
            }
        } catch (InterruptedException e) {
            Log.d(TAG, "writePackets() >>> interrupted");
        } catch (Exception e) {
            if (!mDone && !mConnection.isSocketClosed()) {
                Log.d(TAG, "writePackets() >>> " + e);
                mDone = true;
                mConnection.notifyConnectionError(e);
            }
        }
    }
}
