/*
 * Opens a plain or SSL/TLS TCP socket to the stored host and port, wraps its streams, then creates
 * or re-initialises a PacketWriter and PacketReader and starts them. Only after both start does
 * the connection count as connected, and any failure along the way tears down the threads, streams
 * and socket. A timestamp connection ID ties the instance to NetCoreManager.mConnectionID, so a
 * connection whose ID no longer matches the manager's stops reporting errors to listeners.
 * disconnect stops the threads through shutdown and then drops them, so the next connect builds
 * fresh ones.
 */
package com.jd.mobiledd.sdk.core.net;

import android.text.TextUtils;

import com.jd.mobiledd.sdk.core.NetCoreManager;
import com.jd.mobiledd.sdk.monitor.ProtocolRecorder;
import com.jd.mobiledd.sdk.utils.DefaultSSLSocketFactory;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class CoreNetConnection extends AbstractConnection {
	
    /**
     * Connect timeout in milliseconds, passed to Socket.connect; 10000 is ten seconds.
     */
    private static final int SOCKET_TIMEOUT = 10000;
    private static final String TAG = CoreNetConnection.class.getSimpleName();

    /**
     * Zero means no ID assigned yet; initConnection sets it on the first successful setup and
     * resets it to zero on failure.
     */
    private volatile long mConnectionID = 0;
    private boolean mConnected = false;
    private Socket mSocket;
    
    PacketReader mPacketReader;
    PacketWriter mPacketWriter;

    /**
     * Volatile so other threads see the closed flag as soon as shutdown sets it.
     */
    private volatile boolean mSocketClosed = false;

    public CoreNetConnection(NetCoreManager mgr){
    	mNetCoreMgr = mgr;
    }

    public CoreNetConnection(String host, int port, String protocol, NetCoreManager mgr) {
        super(host, port, protocol);
        mNetCoreMgr = mgr;
    }

    public long getConnectionID(){
    	return mConnectionID;
    }
    
    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public boolean connect() {
        // Always fails; callers must use connect(String) or connect(String, int, String) so a
        // protocol is known.
        return false;
    }
    
    public boolean isConnectionValid(){
    	boolean ret = true;
    	// With the manager ID at 0 the mismatch is only logged and true is returned.
    	if(0 == NetCoreManager.mConnectionID){
    		Log.e(TAG, "isConnectionValid() :  NetCoreManager.mConnectionID  == 0, id is->"+mConnectionID+"   Mgr Id is ->" + NetCoreManager.mConnectionID);
    	}else if (mConnectionID != NetCoreManager.mConnectionID){
    		Log.e(TAG, "isConnectionValid() id is->"+mConnectionID+"   Mgr Id is ->" + NetCoreManager.mConnectionID);
    		// Reached only when the IDs differ, so ret becomes false; for example, an ID of 1700
    		// against a manager ID of 1800 gives false.
    		ret = !(mConnectionID != NetCoreManager.mConnectionID);	// invalid
    	}
    	return ret;
    }

    public boolean isSocketClosed() {
        return mSocketClosed;
    }

    protected void shutdown() {
    	Log.d(TAG,"shutdown() socketClosed value is->"+mSocketClosed);
        // Makes repeated calls a no-op until connect clears the flag again.
        if (mSocketClosed) {
            return;
        }
        if (mPacketReader != null) {
        	mPacketReader.shutdown();
        }
        if (mPacketWriter != null) {
        	mPacketWriter.shutdown();
        }
        // Set before the socket is closed, so isSocketClosed already reports true while the close
        // is in progress.
        mSocketClosed = true;
        try {
			mSocket.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        // Close down everything.
        mConnected = false;
        if(null != mReader){
            try {
                mReader.close();
            } catch (Throwable ignore) { /* ignore */ }
            mReader = null;
        }
        if(null != mWriter){
            try {
                mWriter.close();
            } catch (Throwable ignore) { /* ignore */ }
            mWriter = null;
        }
        try {
            mSocket.close();
        } catch (Exception ignore) { /* ignore */ }
    }

    @Override
    public synchronized void disconnect() {
    	Log.d(TAG,"disconnect()");
    	PacketReader packetReader = mPacketReader;
    	PacketWriter packetWriter = mPacketWriter;
    	// Both threads must exist; if either is null this returns without closing the socket.
    	if(null == packetReader || null == packetWriter){
    		return;	// nothing to shut down
    	}
    	// Threads are stopped and the socket closed first, then cleanup releases their resources;
    	// nulling the fields makes the next initConnection create new ones.
    	shutdown();
        packetWriter.cleanup();
        mPacketWriter = null;
        packetReader.cleanup();
        mPacketReader = null;
    }

    @Override
    public boolean sendPacket(String xml) {
        if (!isConnected() || xml == null) {
            return false;
        }
        // mPacketWriter is non-null here because mConnected becomes true only after the writer has
        // started.
        return mPacketWriter.sendPacket(xml);
    }


    public boolean connect(String ip,int port,String protocol) {
        // Overwrites the stored target, so later reconnects through connect(String) use these
        // values.
        mHost = ip;
        mPort = port;
        mProtocol = protocol;
        return connect(protocol);
    }

    @Override
    public boolean connect(String protocol) {
        Exception failure = null;
    	try {
    		boolean secured = false;
	        // The comparison is case-sensitive: "TLS" gives a secured socket but "tls" gives a
	        // plain one.
	        if(!TextUtils.isEmpty(protocol) && (protocol.equals("SSL") || protocol.equals("TLS"))){
	        	secured = true;
	        }
	    	// An IllegalStateException from a failing SSL factory falls through to the generic
	    	// catch below and is reported as socket_error.
	    	mSocket = createScoket(secured, protocol);
	    	mSocket.connect(new InetSocketAddress(mHost, mPort), CoreNetConnection.SOCKET_TIMEOUT);
	        // Cleared before initConnection so a connection that was shut down earlier can be shut
	        // down again.
	        mSocketClosed = false;
	        initConnection();
		}catch (UnknownHostException uhe) {
	        String errorMessage = "Could not connect to " + mHost + ":" + mPort;
	       	Log.d(TAG,"Exception:CoreNetConnection->connectUsingConfiguration() UnknownHostException->" + uhe.toString());
	        failure = new CoreDefException(errorMessage, new CoreNetError(CoreNetError.Condition.remote_server_timeout, errorMessage), uhe);
	    }
	    catch (TimeoutException uhe) {
	        String errorMessage = "Could not connect to " + mHost + ":" + mPort + "TimeoutException";
	       	Log.d(TAG,"Exception:CoreNetConnection->connectUsingConfiguration() TimeoutException->" + uhe.toString());
	        failure = new CoreDefException(errorMessage, new CoreNetError(CoreNetError.Condition.remote_server_timeout, errorMessage), uhe);
	    }
	    catch (IOException ioe) {
		   	Log.d(TAG,"Exception:CoreNetConnection->connectUsingConfiguration() IOException->" + ioe.toString());
	        String errorMessage = "Error connecting to " + mHost + ":" + mPort;
	       	failure = new CoreDefException(errorMessage, new CoreNetError(CoreNetError.Condition.remote_server_error, errorMessage), ioe);
	    }
	    catch (Exception e) {
	      	Log.d(TAG,"Exception:CoreNetConnection->connectUsingConfiguration() Exception->" + e.toString());
	        String errorMessage = "Error connecting to " + mHost + ":" + mPort;
	       	failure = new CoreDefException(errorMessage, new CoreNetError(CoreNetError.Condition.socket_error, errorMessage), e);
	    }
		// log the failure instead of propagating it
		 if(failure != null){
			 Log.e(TAG,"Exception:CoreNetConnection->connection failed" + failure.toString());
		 }
		    
		 // Exceptions are not rethrown, so callers learn the outcome only from this value, which
		 // becomes true only once initConnection has started both threads.
		 return isConnected(); 
    }

    // Create socket
    private Socket createScoket(boolean secured, String protocol) {
		// If the SSL factory fails, the error is thrown and no socket is returned.
		if(secured){
			try {
				return DefaultSSLSocketFactory.getSocketFactory(protocol).createSocket();
			} catch (Exception e) {
				throw new IllegalStateException("Could not create secured socket", e);
			}
		}
		return new Socket();
	}

	/**
     * Sets the TCP connection according to the current configuration
     * information. It does not perform an automatic reconnection.
     *
     * @throws Exception if an exception occurs while setting up the connection.
     */
    private void initConnection() throws Exception {
        boolean isFirstInitialization = false;
        // Reuse happens only when both the reader and the writer survive from an earlier
        // connection; if either is null both are recreated.
        if (mPacketReader != null && mPacketWriter != null) {
            isFirstInitialization = false;
        } else {
            isFirstInitialization = true;
        }
        // init conectionId now
        if(0 == mConnectionID){
        	Log.d(TAG,"initConnection() >>> the connectionId is " + mConnectionID);
        	mConnectionID = System.currentTimeMillis();
        }
        // Initialize the reader and writer with the new connection
        initReaderAndWriter();

        try {
            if (isFirstInitialization) {
                // Create the reader and writer threads
                mPacketWriter = new PacketWriter(this);
                mPacketReader = new PacketReader(this);
            } else {
                mPacketWriter.init();
                mPacketReader.init();
            }

            // Start the writer and reader threads
            mPacketWriter.startup();
            mPacketReader.startup();

            // Set only after both threads have started, so a failure in startup leaves the
            // connection marked as not connected.
            mConnected = true;

        } catch (Exception ex) {
            // An exception occurred in setting up the connection.
            // Temporarily set the connection socket to null so
            // that the reader and writer will not try to use it.

            if (mPacketWriter != null) {
                try {
                    mPacketWriter.shutdown();
                } catch (Throwable ignore) { /* ignore */ }
                mPacketWriter = null;
            }
            if (mPacketReader != null) {
                try {
                    mPacketReader.shutdown();
                } catch (Throwable ignore) { /* ignore */ }
                mPacketReader = null;
            }
            if(null != mReader){
                try {
                    mReader.close();
                } catch (Throwable ignore) { /* ignore */ }
                mReader = null;
            }
            if(null != mWriter){
                try {
                    mWriter.close();
                } catch (Throwable ignore) { /* ignore */ }
                mWriter = null;
            }
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (Exception ignore) { /* ignore */ }
                mSocket = null;
            }

            mConnected = false;
            // Resetting the ID lets the next attempt take a fresh timestamp.
            mConnectionID = 0;
            throw ex; // Everything stops.
        }

    }

    private void initReaderAndWriter() throws CoreDefException{
        try {
            mReader = new DataInputStream(mSocket.getInputStream());
            mWriter = new DataOutputStream(mSocket.getOutputStream());
        } catch (IOException ioe) {
        	Log.d(TAG,"initReaderAndWriter() >>> IOException : " + ioe.toString());
			throw new CoreDefException("Error establishing connection with server.", 
        			new CoreNetError(CoreNetError.Condition.remote_server_error,"Error establishing connection with server."), ioe);
        }
    }

    public void startKeepAlive(){
    	// A no-op before the first successful connect and after disconnect, when no writer exists.
    	if(mPacketWriter != null){
    		mPacketWriter.startKeepAliveProcess();
    	}
    }

    public void notifyConnectionError(Exception e) {
        //1.检查连接是否有效，如果连接无效，则立即返回
    	if(!isConnectionValid()){
    		return;
    	}
    	
        //2.通知所有连接监听器
    	if(e != null){
    		Log.d(TAG, "notifyConnectionError(Exception e) >>> closes the connection temporary and exception is " + e.toString());
    	}else{
    		Log.d(TAG, "notifyConnectionError(Exception e) >>> closes the connection temporary, but not exception information");
    	}
        for (IConnectionListener listener : mConnectionListeners) {
            try {
                // Each listener gets its own try/catch so one failing listener does not stop the
                // others; e may be null.
                listener.connectionClosedOnError(e);
            } catch (Exception e2) {
            	Log.d(TAG,"notifyConnectionError(Exception e) >>>" + e2);
            }
        }
    }

	void beforeFirePacketReceivedListeners(String msg) {
		// Runs from firePacketReceivedListeners, so every received packet is saved before any
		// listener sees it.
		ProtocolRecorder.save(ProtocolRecorder.formatDownFileName(), msg);
	}
	
	private NetCoreManager mNetCoreMgr;
	
	public String createHbMsg() {
		// mNetCoreMgr is set by both constructors; the heartbeat text comes entirely from the
		// manager.
		return mNetCoreMgr.createHbMsg();
	}	
	
}
