package base.net;

import static org.junit.Assert.assertTrue;

import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Test
    public void requestsWaitingInTheOldQueueStillEndAfterTheSslModeChanges() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger arrived = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            arrived.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            RequestManager.init(RuntimeEnvironment.getApplication(), null);
            AtomicInteger ended = new AtomicInteger();
            for (int i = 0; i < 5; i++) {
                RequestManager.addRequest(new StringRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/" + i,
                        answer -> ended.incrementAndGet(), error -> ended.incrementAndGet()), this);
            }
            // Volley's four network threads each hold a request; the fifth waits in the queue.
            FakeServer.await(() -> arrived.get() == 4);
            assertTrue(RequestManager.changeSLLMode(0));
            release.countDown();
            FakeServer.await(() -> ended.get() == 5);
        } finally {
            server.stop(0);
        }
    }
}
