/*
 * Copies the bytes of an InputStream either into memory, as a byte array or a decoded string, or
 * onto disk, through a FileOutputStream or a RandomAccessFile positioned at a start offset. All
 * copy loops share the static 10240-byte buffer size. readAsString goes through readAsBytes. The
 * file variants keep a running byte total, check a stop flag on each pass, and report through
 * either ProgressListener (every chunk) or RequestListener (at most once per 1000 ms, plus a final
 * call). Callers are expected to pass a non-null stop controller or RequestEntry, since the loops
 * call isStop() on it without a null check.
 */
package com.weltetia.app.download;

import com.weltetia.app.download.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

/**
 *
 * 读取文件字节流
 *
 *
 */
public class IOUtil {

    /**
     * 缓冲存储大小
     */
    private static int bufferSize = 1024*10;

    // 1秒钟回调一次更新下载信息
    private static int callback_interval_time = 1000;

    /**
     * 读取不显示进度的inputStream
     *
     * @param is
     *            要读取的inputStream
     * @param encode
     *            读取后的编码规则
     * @return 读取后的字符串
     * @throws Exception
     */
    public static String readAsString(InputStream is, String encode)
            throws Exception {
        // Passes a null listener, so readAsBytes reports no progress.
        return readAsString(is, encode, null);
    }

    /**
     * 读取显示进度的inputStream
     *
     * @param is
     *            要读取的inputStream
     * @param encode
     *            读取后的编码规则
     * @return 读取后的字符串
     * @throws Exception
     */
    public static String readAsString(InputStream is, String encode,
                                      ProgressListener progressListener) throws Exception {
        // Stays null and is returned as null only when the encoding name is unsupported; read
        // failures from readAsBytes propagate to the caller.
        String str = null;
        try {
            byte[] readByte = readAsBytes(is, progressListener);
            str = new String(readByte, encode);

        } catch (UnsupportedEncodingException e) {
            if(Log.D){
                Log.e("HttpRequest", e.getMessage());
            }
        }
        return str;

    }

    /**
     * Function 将数据流信息转化为byte[]字节
     *
     * @param is
     *            输入流
     * @param progressListener
     *            监听器
     * @return 读取到的字节
     *
     */
    public static byte[] readAsBytes(InputStream is,
                                     ProgressListener progressListener) throws Exception {
        // Accumulates the whole stream in memory, so the result size is bounded only by the stream
        // length and the heap.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        int readBytes = 0;
        byte[] buf = new byte[bufferSize];

        try {
            loop: while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
                readBytes += len;
                if (progressListener != null) {
                    // Reports the size of this chunk and the running total since the call began;
                    // for example, chunks of 10240 then 500 bytes give notify(10240, 10240) and
                    // then notify(500, 10740).
                    progressListener.notify(len, readBytes);
                }
            }
            // Reached only at end of stream (read returned -1); the input stream is left open for
            // the caller to close.
            return bos.toByteArray();
        } catch (IOException e) {
            throw e;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 读取文件流到本地
     *
     * @param is
     *            要读取的inputStream
     * @param fos
     *            读取后写入的文件流
     * @param progressListener
     *            进度监听，可加可不加
     * @throws Exception
     */
    public static void readAsFile(InputStream is, FileOutputStream fos,
                                  ProgressListener progressListener, AdsCotroll stopController)
            throws Exception {
        try {
            int len = 0;
            int readBytes = 0;
            byte[] buf = new byte[bufferSize];
            // 将数据读到buf中
            loop: while ((len = is.read(buf)) != -1) {
                // The stop check runs after a read, so when stopped the chunk just read is not
                // written.
                if (stopController.isStop()) {
                    // break if use click stop button
                    break loop;
                }
                fos.write(buf, 0, len);
                readBytes += len;
                if (progressListener != null) {
                    progressListener.notify(len, readBytes);
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {

            // Closes the caller's output stream on every exit path, including a stop or an
            // exception; the input stream is not closed here.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void readAsFile2(InputStream is, String saveFileName,
                                   RequestListener progressListener, RequestEntry requestEntry,
                                   long len) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            File saveFile = new File(saveFileName);
            // Mode "rwd" writes each update of the file content synchronously to storage, and
            // seeking to requestEntry.start lets several ranges or a resumed download share one
            // file.
            randomAccessFile = new RandomAccessFile(saveFile, "rwd");
            randomAccessFile.seek(requestEntry.start);
            int readByteLength = 0;
            byte[] buffer = new byte[bufferSize];
            // 总共计算好了下载了多少文件大小
            long readBytes = requestEntry.start;
            // 回调更新UI进度
            long timeshift = 0;
            loop: while ((readByteLength = is.read(buffer)) != -1) {
                if (requestEntry.isStop()) {
                    // 暂停下载 用户点击停止此线程
                    break loop;
                }
                randomAccessFile.write(buffer, 0, readByteLength);
                readBytes += readByteLength;
                if (progressListener != null
                        && System.currentTimeMillis() - timeshift > callback_interval_time) {
                    // The total passed is start + len, the end offset of this range; for example,
                    // start 2048 and len 8192 report progress against 10240.
                    progressListener.onprogress(readBytes, requestEntry.start
                            + len); // 更新写入文件多少
                    timeshift = System.currentTimeMillis();
                }
            }
            // 全部下载完毕最后回调一下是否下载完毕
            if (progressListener != null) {
                // Called once more after the loop ends, whether by end of stream or by a stop, so
                // the last position is reported even if the throttle skipped it.
                progressListener.onprogress(readBytes, requestEntry.start + len);// 读取多少
            }

        } catch (Exception e) {
            throw e;
        } finally {

            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                    // The input stream is closed only after the file was opened successfully and
                    // closed without an exception.
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取文件流到本地
     *
     * @param is
     *            要读取的inputStream
     * @param saveFileName
     *            读取后写入的文件路径
     * @param progressListener
     *            进度监听，可加可不加
     * @param requestEntry
     * @param len
     * @throws Exception
     */
    public static void readAsFile(InputStream is, String saveFileName,
                                  RequestListener progressListener, RequestEntry requestEntry,
                                  long len) throws Exception {

        RandomAccessFile randomAccessFile = null;
        try {
            File saveFile = new File(saveFileName);
            randomAccessFile = new RandomAccessFile(saveFile, "rwd");
            randomAccessFile.seek(requestEntry.start);
            int readByteLength = 0;
            int buffLen = 0;
            byte[] buffer = new byte[bufferSize];
            // 总共计算好了下载了多少文件大小
            long readBytes = requestEntry.start;
            // 回调更新UI进度
            long timeshift = 0;
            // The first pass has buffLen 0, so the read asks for a full buffer and blocks until
            // data or the end of the stream. Smaller chunk sizes come from available() at the end
            // of each pass.
            loop: while (!requestEntry.isStop()) {
                // Clears the previous chunk length so a stale value is not reused when neither
                // read branch below runs.
                if (readByteLength > 0) {
                    readByteLength = 0;
                }
                // 可读数据小于缓冲大小时，只读取可读部分
                if (buffLen < bufferSize && buffLen > 0) {
                    readByteLength = is.read(buffer, 0, buffLen);

                } else
                    if (buffLen >= 0) {
                        // 读满整个缓冲
                        readByteLength = is.read(buffer, 0, bufferSize);
                    }
                Log.d("IOUtil", "len==" + readByteLength);

                // End of stream is tested before the write, because -1 is not a valid length for
                // RandomAccessFile.write.
                if (readByteLength == -1) {
                    break loop;
                }
                randomAccessFile.write(buffer, 0, readByteLength);
                readBytes += readByteLength;
                if (progressListener != null
                        && System.currentTimeMillis() - timeshift > callback_interval_time) {
                    // The same throttled callback as in readAsFile2; readBytes already includes
                    // the start offset.
                    progressListener.onprogress(readBytes, requestEntry.start
                            + len); // 更新写入文件多少
                    timeshift = System.currentTimeMillis();
                }
                // Stops once the range is complete without waiting for end of stream; for example,
                // with start 1000 and len 5000 the loop exits when readBytes reaches 6000. If the
                // stream ends first, the -1 check above ends the loop instead.
                if (readBytes >= requestEntry.start + len) {
                    // 全部下载完毕
                    break loop;
                }
                //获取当前可读数据大小
                buffLen = is.available();
            }
            // Logs the final absolute position, which can fall short of start + len when the range
            // was stopped or the stream ended early.
            Log.d("IOUtil", "progress==" + readBytes);
            if (progressListener != null) {
                progressListener.onprogress(readBytes, requestEntry.start + len);// 读取多少
            }

        } catch (Exception e) {
            throw e;
        } finally {

            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取文件流到本地
     *
     * @param is
     *            要读取的inputStream
     * @param saveFileName
     *            读取后写入的文件路径
     * @param progressListener
     *            进度监听，可加可不加
     * @param start
     * @throws Exception
     */
    public static void readAsFile(InputStream is, String saveFileName,
                                  ProgressListener progressListener, long start,
                                  AdsCotroll stopController) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            File saveFile = new File(saveFileName);
            randomAccessFile = new RandomAccessFile(saveFile, "rwd");
            // Writing begins at the given offset, so an existing file keeps its first start bytes
            // and a download can resume.
            randomAccessFile.seek(start);
            int len = 0;
            byte[] buf = new byte[bufferSize];
            // 总共计算好了下载了多少文件大小
            long readByte = start;

            loop: while ((len = is.read(buf)) != -1) {
                if (stopController.isStop()) {
                    // break if use click stop button
                    break loop;
                }
                randomAccessFile.write(buf, 0, len);
                readByte += len;
                if (progressListener != null) {
                    progressListener.notify(len, readByte);
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {

            if (randomAccessFile != null) {
                try {
                    // Only the file is closed here; the input stream remains the caller's to
                    // close.
                    randomAccessFile.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 读取监听器
     *
     */
    public interface ProgressListener {
        /**
         * Receives the size of the latest chunk and a running total; for the offset-based
         * readAsFile the total includes the start offset.
         */
        void notify(int madebyte, long readBytes);
    }

}
