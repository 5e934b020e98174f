package com.jd.jss.sdk.service.multiBlock.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TransferBlockTest {

    @Test
    public void theLastBlockKeepsItsLengthWhenItsStreamIsAskedForAgain() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "twelve.bin");
        Files.write(file.toPath(), new byte[12]);
        // Blocks of 5 bytes: block 2 is the last and holds the last 2 bytes.
        TransferBlock last = new TransferBlock(file, 5, 2, true);
        last.getDataInputStream();
        try (InputStream again = last.getDataInputStream()) {
            assertEquals(2, last.getContentLength());
            assertEquals(2, again.available());
        }
    }
}
