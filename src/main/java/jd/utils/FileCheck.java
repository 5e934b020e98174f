package jd.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Checks a downloaded file against the CRC32 its download address carries (parameter "crc", hex
 * or decimal).
 */
public class FileCheck {

    public boolean checkCRC32(String url, String filePath) {
        String expected = null;
        try {
            expected = Uri.parse(url).getQueryParameter("crc");
        } catch (Exception e) {
            expected = null;
        }
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        long crc;
        try {
            crc = crc32(filePath);
        } catch (IOException e) {
            return false;
        }
        return expected.equalsIgnoreCase(Long.toHexString(crc)) || expected.equalsIgnoreCase(String.format("%08x", crc))
                || expected.equals(String.valueOf(crc));
    }

    static long crc32(String path) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(path);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                crc.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return crc.getValue();
    }
}
