package jd.andfixagent;

import java.io.IOException;
import java.io.InputStream;

import base.utils.StreamToolBox;

/**
 * Stream and file reading of the patch agent (the same as StreamToolBox).
 */
class PatchStreamToolBox {

    static String loadStringFromStream(InputStream in) throws IOException {
        return StreamToolBox.loadStringFromStream(in);
    }

    static String loadStringFromFile(String path) throws IOException {
        return StreamToolBox.loadStringFromFile(path);
    }

    static void saveStringToFile(String text, String path) throws IOException {
        StreamToolBox.saveStringToFile(text, path);
    }
}
