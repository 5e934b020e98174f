package com.jd.mobiledd.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The chat SDKs name their servers as "https://" + a host setting. In tests that host is
 * "127.0.0.1:port" of this front: it ends TLS with a certificate made for 127.0.0.1 (which the
 * client side trusts while the front is open) and passes the plain bytes on to a FakeServer port.
 */
public class TlsFront implements AutoCloseable {

    private static SSLContext context;
    private final ServerSocket server;
    private final SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final HostnameVerifier oldVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public TlsFront(int targetPort) throws Exception {
        SSLContext ssl = context();
        server = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "127.0.0.1".equals(host));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket in = server.accept();
                    Socket out = new Socket("127.0.0.1", targetPort);
                    pump(in.getInputStream(), out.getOutputStream(), out);
                    pump(out.getInputStream(), in.getOutputStream(), in);
                } catch (Exception e) {
                    // closed
                }
            }
        }, "tls-front");
        accept.setDaemon(true);
        accept.start();
    }

    /** The host setting that reaches this front, e.g. "127.0.0.1:4711". */
    public String host() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    private static void pump(InputStream from, OutputStream to, Socket toSocket) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = from.read(buf)) > 0; ) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (Exception e) {
                // closed
            }
            try {
                toSocket.close();
            } catch (Exception e) {
                // closed
            }
        }, "tls-pump");
        t.setDaemon(true);
        t.start();
    }

    private static synchronized SSLContext context() throws Exception {
        if (context == null) {
            File dir = Files.createTempDirectory("tlsfront").toFile();
            File store = new File(dir, "front.p12");
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "front", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                    "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "frontpass", "-keypass", "frontpass")
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream f = new FileInputStream(store)) {
                ks.load(f, "frontpass".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "frontpass".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            store.delete();
            dir.delete();
            context = ssl;
        }
        return context;
    }

    @Override
    public void close() throws Exception {
        server.close();
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(oldVerifier);
    }
}
