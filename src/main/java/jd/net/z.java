package jd.net;

import base.net.open.RequestEntity;

// 类名与本地方法名由 jdpdj 本地库绑定，不可更改
public class z {
    String signKey;

    /** False where the native signer could not be loaded. */
    static boolean loaded;

    static {
        try {
            System.loadLibrary("jdpdj");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
        }
    }

    /**
     * Signs the request with the native signer when it is there; without it the request goes
     * out unsigned.
     */
    public static void sign(Object request) {
        if (loaded) {
            a(request);
        }
    }

    public static native void a(Object request);

    public static native String k(byte[] bytes);


    public static void signRequest(Object obj) {
        RequestEntity request = (RequestEntity) obj;
        String bodyString = request.json.toString();
        // The trailing spaces are part of the signed bytes, so changing them changes every
        // signature.
        String bodys = bodyString + "                                 ";
        // The platform default charset is used for the bytes, which is UTF-8 on Android.
        byte[] bytes = bodys.getBytes();
        String signKey = z.k(bytes);
        request.putParam("signKey", signKey);
    }
    
    /**
     * This is built the same way as signRequest, but over the body "{}".
     */
    public static String signEmptyBody()
    {
        String bodyString = "{}";
        String bodys = bodyString + "                                 ";
        byte[] bytes = bodys.getBytes();
        String signKey = z.k(bytes);
        return signKey ;
    }
}
