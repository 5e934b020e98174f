// Stand-in for the app's repackaged copy of Apache Commons Codec (org.apache.commons.codec1), renamed
// so it does not clash with the older codec that old Android versions carry. It hands the work to the
// served commons-codec library under its own package name.
package org.apache.commons.codec1.binary;

public class Base64 {

    public static String encodeBase64String(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(binaryData);
    }
}
