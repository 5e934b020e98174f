/*
 * Appends protocol text to per-day files in the app's private storage and reads those files back
 * as lists of lines. The name builders put a day string into a fixed prefix for up, down or HTTP
 * traffic; the no-argument forms use today's date as yyyy-MM-dd. save() writes one line per call
 * when record is true, and read() splits a file back into those lines. Both swallow I/O errors, so
 * a failed write is silent and a failed read returns null.
 */
package com.jd.mobiledd.sdk.monitor;

import android.content.Context;

import com.jd.mobiledd.sdk.JdImSdkWrapper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Protocol recorder, save protocol with the file to local phone's storage
 */
public class ProtocolRecorder {

    /**
     * If set the record as true,
     * protocols are appended to files in the app's private storage
     */
    public static boolean record = true;
    /**
     * The day string is inserted as given, so a caller can rebuild the name of an earlier day's
     * file by passing that day in the same yyyy-MM-dd form.
     */
    public static String formatUpFileName(String day) {
        return String.format("up_protocol_%s", day) ;
    }
    public static String formatUpFileName() {
        // A new formatter is built on every call, so no formatter instance is ever shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String day = formatter.format(new Date(System.currentTimeMillis()));
        return formatUpFileName(day);
    }
    public static String formatDownFileName(String day) {
        return String.format("down_protocol_%s", day) ;
    }
    public static String formatDownFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String day = formatter.format(new Date(System.currentTimeMillis()));
        return formatDownFileName(day);
    }
    public static String formatHttpFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String day = formatter.format(new Date(System.currentTimeMillis()));
        return formatHttpFileName(day);
    }
    public static String formatHttpFileName(String day) {
        return String.format("http_protocol_%s", day) ;
    }
    
    /**
     * The context argument is ignored; the file is always opened through JdImSdkWrapper's
     * application context.
     */
    public static void save(Context context, String fileName, String protocol) {
        save(fileName, protocol);
    }

    public static void save(String fileName, String protocol) {
        // With record false nothing is written; open or write failures are dropped, so callers
        // cannot tell whether the line was stored.
        if (record) {
            OutputStream outputStream = null;
            try {
                outputStream = JdImSdkWrapper.getContext().getApplicationContext().openFileOutput(fileName, Context.MODE_APPEND);
                outputStream.write(protocol.getBytes());
                // The trailing newline makes each save come back from read as one list entry,
                // provided the protocol text itself holds no line breaks.
                outputStream.write("\n".getBytes());
                outputStream.flush();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                // The stream is still null here when openFileOutput threw, so there is nothing to
                // close.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
    
    private static ArrayList<String> stream2StringList(InputStream inputStream) throws IOException {
        ArrayList<String> retStringList = new ArrayList<String>();
        // Bytes are decoded as UTF-8, and readLine strips line terminators; an empty file gives an
        // empty list.
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        String line = br.readLine();
        while (line != null) {
            retStringList.add(line);
            line = br.readLine();
        }
        return retStringList;
    }
    
    /**
     * Returns null when the file is missing or reading fails, but an empty list for an existing
     * empty file, so callers must check for null.
     */
    public static ArrayList<String> read(Context context, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            // The finally block still closes the stream after this return value is built.
            return stream2StringList(inputStream);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
