/*
 * Keeps the target host, port and protocol, and the registries of connection listeners, packet
 * collectors and filtered packet listeners that concrete connections share. Subclasses do the
 * socket work and call firePacketReceivedListeners or firePacketSendListeners for each packet, and
 * every registered ListenerWrapper then applies its own filter before passing the packet on. The
 * registries use concurrent collections, so listeners can be added or removed while a dispatch
 * loop is iterating.
 */
package com.jd.mobiledd.sdk.core.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractConnection {

    /**
     * Shared by all instances, so getAndIncrement hands out 0, 1, 2 and so on in the order
     * connections are created.
     */
    private static final AtomicInteger connectionCounter = new AtomicInteger(0);

    /**
     * Iteration runs over a snapshot, so a listener may add or remove listeners while it is being
     * notified without breaking the loop.
     */
    protected final Collection<IConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<IConnectionListener>();
    protected final Collection<PacketCollector> mCollectors = new ConcurrentLinkedQueue<PacketCollector>();
    /**
     * Keyed by listener, so registering the same listener again replaces its filter instead of
     * delivering each packet to it twice.
     */
    protected final Map<IPacketListener, ListenerWrapper> mRecvListeners = new ConcurrentHashMap<IPacketListener, ListenerWrapper>();
    protected final Map<IPacketListener, ListenerWrapper> mSendListeners = new ConcurrentHashMap<IPacketListener, ListenerWrapper>();
    /**
     * The first connection created in the process gets 0, the next gets 1.
     */
    protected final int mConnectionCounterValue = connectionCounter.getAndIncrement();
    protected String mHost;
    protected int mPort;
    protected String mProtocol;

    protected DataOutputStream mWriter;
    protected DataInputStream mReader;

    protected AbstractConnection() {
        super();
    }

    protected AbstractConnection(String host, int port) {
        super();
        this.mHost = host;
        this.mPort = port;
    }

    protected AbstractConnection(String host, int port, String protocol) {
        mHost = host;
        mPort = port;
        mProtocol = protocol;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    protected boolean isReconnectionAllowed() {
        return true;
    }

    /**
     * A null listener is ignored, and the contains check keeps each listener registered at most
     * once.
     */
    public void addConnectionListener(IConnectionListener connectionListener) {
        if (connectionListener == null) {
            return;
        }
        if (!mConnectionListeners.contains(connectionListener)) {
            mConnectionListeners.add(connectionListener);
        }
    }

    public void removeConnectionListener(IConnectionListener connectionListener) {
        if (connectionListener == null)
            return;
        mConnectionListeners.remove(connectionListener);
    }

    public Collection<IConnectionListener> getConnectionListeners() {
        return mConnectionListeners;
    }

    /**
     * The collector is registered at once and stays in mCollectors until removePacketCollector is
     * called with it.
     */
    public PacketCollector createPacketCollector(IPacketFilter packetFilter) {
        PacketCollector packetCollector = new PacketCollector(this, packetFilter);
        mCollectors.add(packetCollector);
        return packetCollector;
    }

    protected void removePacketCollector(PacketCollector connectionDetachedPacketCollector) {
        mCollectors.remove(connectionDetachedPacketCollector);
    }

    protected Collection<PacketCollector> getPacketCollectors() {
        return mCollectors;
    }

    /**
     * Registers a listener for received packets. The optional packet filter determines
     * which packets are delivered to the listener.
     */
    public void addPacketRecvListener(IPacketListener packetListener, IPacketFilter packetFilter) {
        // A null listener is rejected with an exception here, while addConnectionListener silently
        // ignores null.
        if (packetListener == null) {
            throw new NullPointerException("Packet listener is null.");
        }
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        mRecvListeners.put(packetListener, wrapper);
    }

    /**
     * Only the receive map is touched; send listeners are removed through
     * removePacketSendListener.
     */
    public void removePacketListener(IPacketListener packetListener) {
        mRecvListeners.remove(packetListener);
    }

    protected Map<IPacketListener, ListenerWrapper> getPacketListeners() {
        return mRecvListeners;
    }

    protected void firePacketReceivedListeners(String packet) {
        // The subclass hook runs once per packet before any listener, even when no filter accepts
        // the packet.
        beforeFirePacketReceivedListeners(packet);
        // ConcurrentHashMap gives no ordering, so listeners must not rely on being called in
        // registration order.
        for (ListenerWrapper listenerWrapper : mRecvListeners.values()) {
            listenerWrapper.notifyListener(packet);
        }
    }

    /**
     * Package-private, so a subclass must live in this package to implement it.
     */
    abstract void beforeFirePacketReceivedListeners(String packet);

    /**
     * Registers a listener for sent packets. The optional packet filter determines
     * which packets are delivered to the listener.
     */
    public void addPacketSendListener(IPacketListener packetListener, IPacketFilter packetFilter) {
        if (packetListener == null) {
            throw new NullPointerException("Packet listener is null.");
        }
        ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
        mSendListeners.put(packetListener, wrapper);
    }

    public void removePacketSendListener(IPacketListener packetListener) {
        mSendListeners.remove(packetListener);
    }

    protected Map<IPacketListener, ListenerWrapper> getPacketSendListeners() {
        return mSendListeners;
    }

    /**
     * Unlike the receive path, no hook runs before the send listeners.
     */
    protected void firePacketSendListeners(String packet) {
        for (ListenerWrapper listenerWrapper : mSendListeners.values()) {
            listenerWrapper.notifyListener(packet);
        }
    }

    /**
     * A wrapper class to associate a packet filter with a listener.
     */
    protected static class ListenerWrapper {

        private IPacketListener mPacketListener;
        private IPacketFilter mPacketFilter;

        public ListenerWrapper(IPacketListener packetListener, IPacketFilter packetFilter) {
            mPacketListener = packetListener;
            mPacketFilter = packetFilter;
        }

        public void notifyListener(String packet) {
            // A null filter accepts every packet; otherwise the filter is tested separately for
            // each listener.
            if (mPacketFilter == null || mPacketFilter.accept(packet)) {
                mPacketListener.processPacket(packet);
            }
        }
    }

    /**
     * 连接到服务器
     *
     * @return
     */
    public abstract boolean connect();

    public abstract boolean connect(String protocol);

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract boolean sendPacket(String msg);

    public abstract long getConnectionID();

}
