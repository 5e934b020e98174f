/*
 * HttpClient request entity that sends one block of a file as the body. The constructor fixes the
 * byte range from the TransferBlock: offset is blockSize times blockSeqNum and length is
 * blockSize. The last block is the exception: its length is the rest of the file, and that length
 * is written back into the block. writeTo memory-maps the range and copies it to the connection in
 * 10 KB chunks.
 */
package com.jd.jss.sdk.service.multiBlock.transfer;

import com.jd.jss.sdk.service.multiBlock.model.TransferBlock;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.http.entity.AbstractHttpEntity;

public class BlockFileEntity extends AbstractHttpEntity {

    private static final int BUFFER_SIZE = 1024 * 10;
    private TransferBlock block;

    private long offset, length;

    public BlockFileEntity(TransferBlock block) {
        this.block = block;
        this.offset = block.getBlockSize() * block.getBlockSeqNum();
        if(block.isLastBlock()) {
    		// A 12 MB file with 5 MB blocks gives block 2 an offset of 10485760 and a length of
    		// 2097152.
    		length = block.getDataInputFile().length() - offset;
    		block.setBlockSize(length);
    	} else {
    		length = block.getBlockSize();
    	}
    }

    @Override  
    public boolean isRepeatable() {  
        return false;  
    }  
  
    @Override  
    public long getContentLength() {  
        return length;  
    }  
  
    @Override  
    public InputStream getContent() throws IOException, IllegalStateException {  
        FileInputStream fis = new FileInputStream(block.getDataInputFile());  
        fis.skip(offset);  
        return fis;  
    }  
  
    @Override  
    public void writeTo(final OutputStream outputStream) throws IOException {  
        if (outputStream == null) {  
            throw new IllegalArgumentException("Output stream may not be null");  
        }  
        RandomAccessFile input = null;  
        try {  
            byte[] buffer = new byte[BUFFER_SIZE];   
            FileChannel in;  
            input = new RandomAccessFile(block.getDataInputFile(), "r");  
            in = input.getChannel();  
            // The mapping covers only offset to offset+length, so the loop never reads past the
            // block; the buffer stays usable after the file is closed.
            MappedByteBuffer buf = in.map(FileChannel.MapMode.READ_ONLY, offset, length);  
            int readByte = 0;  
            for (long available = length; available>0; available -= readByte) {  
                // A 2 MB block is sent as 204 full chunks of 10240 bytes followed by one chunk of
                // 8192 bytes.
                readByte = (int) Math.min(BUFFER_SIZE, available);  
                buf.get(buffer, 0, readByte);  
                outputStream.write(buffer, 0, readByte);  
            }  
            
        } catch (Exception ex) {  
            // Errors are printed and rethrown, so the caller can tell a short body from a
            // complete one.
            ex.printStackTrace();
            if (ex instanceof IOException) {
                throw (IOException) ex;
            }
            // Other exceptions, such as a failed mapping, are wrapped so that writeTo only ever
            // throws IOException.
            throw new IOException(ex);
        } finally {  
            closeStream(input);  
        }  
    }   

    
    private void closeStream(Closeable stream) {  
        if (stream == null)  
            return;  
        try {  
            stream.close();  
        } catch (Exception ex) {  
            ex.printStackTrace();
        }  
    }  

    @Override
    public boolean isStreaming() {   
        return false;   
    }   

}
