package com.jd.jss.sdk.service.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.config.ConfigManager;
import com.jd.jss.sdk.service.constant.ServicePointEnum;
import com.jd.jss.sdk.service.impl.rest.httpclient.JCSRestService;
import com.jd.jss.sdk.service.model.StorageBucket;
import com.jd.jss.sdk.service.model.StorageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JCSServiceSimpleMultiTest {

    @Test
    public void aPackageWithOnlyAStreamGetsTheObjectWrittenToIt() throws Exception {
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication(), 2, "127.0.0.1:1", "5000");
        JCSRestService service = new JCSRestService(new JCSCredentials("ak", "sk")) {
            @Override
            protected StorageObject getObjectImpl(String bucketName, String objectName, Long offsetStartBytes,
                    Long offsetEndBytes, ServicePointEnum serviceEnum) {
                return new StorageObject(objectName, "hello jss");
            }
        };
        final CountDownLatch closed = new CountDownLatch(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed.countDown();
            }
        };

        new JCSServiceSimpleMulti(service).downloadObjects(new StorageBucket("chatfiles"),
                new DownloadPackage[]{new DownloadPackage(new StorageObject("a.txt"), out)});

        assertTrue(closed.await(5, TimeUnit.SECONDS));
        assertEquals("hello jss", out.toString("UTF-8"));
    }
}
