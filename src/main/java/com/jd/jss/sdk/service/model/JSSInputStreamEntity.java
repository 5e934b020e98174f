/*
 * Streams an upload body from an input stream into an Apache HttpClient request, as an entity that
 * can be written only once. The stream and length come either from a StorageObject or from the
 * caller, with an optional progress listener. writeTo copies at most the length in 2048-byte
 * chunks, reports the running byte count, and stops with an IOException once the object is flagged
 * to cancel.
 */
package com.jd.jss.sdk.service.model;

import com.jd.jss.sdk.service.OnFileUploadListener;
import com.jd.jss.sdk.service.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A self contained entity that obtains its content from
 * an {@link InputStream}. This entity is not repeatable, and so it cannot be
 * safely reused to provide content more than once.
 */
public class JSSInputStreamEntity extends AbstractHttpEntity {

    private final InputStream content;
    private final long length;

    private StorageObject storageObject;

    private OnFileUploadListener listener;

    private final String TAG = "JSS-SDK";

    /**
     * Creates a new InputStream basic entity.
     *
     * @param obj the storageObject with a file input stream.
     */
	public JSSInputStreamEntity(final StorageObject obj) {
		super();
		if (obj != null
				&& obj.getDataInputStream() == null) {
			throw new IllegalArgumentException(
					"Source input stream may not be null");
		}
		// The object's content length becomes the byte limit that writeTo copies up to.
		this.content = obj.getDataInputStream();
		this.length = obj.getContentLength();
		this.storageObject = obj;
	}
	
    /**
     * Creates a new InputStream basic entity.
     *
     * @param instream input stream
     */
    public JSSInputStreamEntity(final InputStream instream, long length) {
        super();
        if (instream == null) {
            throw new IllegalArgumentException("Source input stream may not be null");
        }
        this.content = instream;
        this.length = length;
    }

    public JSSInputStreamEntity(final InputStream instream, long length, OnFileUploadListener listener) {
        super();
        if (instream == null) {
            throw new IllegalArgumentException("Source input stream may not be null");
        }
        this.content = instream;
        this.length = length;
        this.listener = listener;
    }


    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public long getContentLength() {
        return this.length;
    }

    @Override
    public InputStream getContent() throws IOException {
        return this.content;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        if (outstream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        InputStream instream = this.content;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int l;
            // A negative length means the size is unknown, so the copy runs to end of stream with
            // no progress reports or cancel checks.
            if (this.length < 0) {
                while ((l = instream.read(buffer)) != -1) {
                    outstream.write(buffer, 0, l);
                }
            } else {
                long remaining = this.length;
                while (remaining > 0) {
                    // Each read asks for no more than what is left, so for length 5000 the reads
                    // ask for 2048, 2048, then 904 bytes, and any extra data in the stream is left
                    // unread.
                    l = instream.read(buffer, 0, (int)Math.min(BUFFER_SIZE, remaining));
                    // A stream shorter than the length ends the copy early without an error.
                    if (l == -1) {
                        break;
                    }
                    outstream.write(buffer, 0, l);
                    remaining -= l;

                    if (storageObject != null && storageObject.listener != null) {
                        // Reports the bytes written so far, e.g. 4096 after the second chunk of
                        // the 5000-byte case; both listeners get the same count.
                        storageObject.listener.onProgress(length - remaining);
                    }
                    if (listener != null) {
                        listener.onProgress(length - remaining);
                    }

                    // Cancellation is checked only after a chunk is written and reported, so that
                    // chunk is still sent.
                    if (storageObject != null && storageObject.isCancelFileUpload) {
                        LogUtils.d(TAG, "JSSInputStreamEntity: interrupted");
                        throw new IOException("upload_inrrupted_by_user");
                    }
                }
            }
        } finally {
            // The stream is closed on success and on failure, which is why the entity reports
            // itself as not repeatable.
            instream.close();
        }
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    @Override
    public void consumeContent() throws IOException {
        this.content.close();
    }

    private static final int BUFFER_SIZE = 2048;
}
