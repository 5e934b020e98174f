package com.jd.jss.sdk.service.multiBlock.transfer;

import static org.junit.Assert.assertFalse;

import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.impl.rest.httpclient.JCSRestServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class TransferManagerTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        JCSRestServiceTest.configure(server.url("").substring("http://".length()));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aBlockUploadStillEndsAfterAnotherManagerClosedThePool() throws Exception {
        new TransferManager(new JCSCredentials("ak", "sk")).closeThreadPool();
        final TransferManager manager = new TransferManager(new JCSCredentials("ak", "sk"));
        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            Future<Boolean> upload = caller.submit(() -> manager.startBlockUpload("up1", 0, 4,
                    new ByteArrayInputStream("abcd".getBytes(StandardCharsets.UTF_8))));
            // The REST service here uploads no blocks, so the block ends as failed; it must end.
            assertFalse(upload.get(10, TimeUnit.SECONDS));
        } finally {
            caller.shutdownNow();
        }
    }
}
