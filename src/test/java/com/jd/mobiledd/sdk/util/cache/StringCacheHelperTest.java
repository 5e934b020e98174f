package com.jd.mobiledd.sdk.util.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class StringCacheHelperTest {

    @Test
    public void aCachedAnswerWithLineBreaksIsReadBackFromDiskAsItWasStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String answer = "{\"code\":1,\n\"body\":\"a\r\nb\"}\n";
        // What putString left on disk in an earlier run of the app: the file named after the key's hash.
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "/mobile/api?ptype=m_contact".hashCode() + ".strcache"))) {
            out.write(answer);
        }

        assertEquals(answer, StringCacheHelper.getString(context, "/mobile/api?ptype=m_contact"));
    }
}
