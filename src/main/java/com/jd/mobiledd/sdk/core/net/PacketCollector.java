package com.jd.mobiledd.sdk.core.net;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 收集通过过滤器的报文，供等待应答的一方取用。
 */
public class PacketCollector {

    private final AbstractConnection mConnection;
    private final IPacketFilter mFilter;
    private final LinkedBlockingQueue<String> mResults = new LinkedBlockingQueue<String>();
    private volatile boolean mCancelled = false;

    protected PacketCollector(AbstractConnection connection, IPacketFilter filter) {
        mConnection = connection;
        mFilter = filter;
    }

    /** 收到的报文经过过滤器后放入队列 */
    protected void processPacket(String packet) {
        if (packet == null || mCancelled) {
            return;
        }
        if (mFilter == null || mFilter.accept(packet)) {
            mResults.offer(packet);
        }
    }

    /** 等待下一个报文，超时返回 null */
    public String nextResult(long timeout) throws InterruptedException {
        return mResults.poll(timeout, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        if (!mCancelled) {
            mCancelled = true;
            mConnection.removePacketCollector(this);
        }
    }
}
