package base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes whole streams and files.
 */
public class StreamToolBox {

    public static byte[] loadByteArrayFromStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static String loadStringFromStream(InputStream in) throws IOException {
        return new String(loadByteArrayFromStream(in), "UTF-8");
    }

    public static byte[] loadByteArrayFromFile(String path) throws IOException {
        return loadByteArrayFromStream(new FileInputStream(path));
    }

    public static String loadStringFromFile(String path) throws IOException {
        return loadStringFromStream(new FileInputStream(path));
    }

    public static void saveStringToFile(String text, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
