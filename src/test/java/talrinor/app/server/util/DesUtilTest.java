package talrinor.app.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class DesUtilTest {

    @Test
    public void aValueEncryptedWithAGeneratedKeyDecryptsBackAndAShortKeyIsRefused() throws Exception {
        String key = DesUtil.generateKey(Base64.getEncoder().encodeToString("seed-123".getBytes("UTF-8")));
        assertEquals(8, Base64.getDecoder().decode(key).length);

        String secret = DesUtil.encrypt("用户 sampleuser", key, "UTF-8");
        assertNotEquals("用户 sampleuser", secret.trim());
        assertEquals("用户 sampleuser", DesUtil.decrypt(secret, key, "UTF-8"));

        try {
            DesUtil.encrypt("x", Base64.getEncoder().encodeToString("short".getBytes("UTF-8")), "UTF-8");
            fail("a DES key needs eight bytes");
        } catch (Exception expected) {
            assertEquals("java.security.InvalidKeyException", expected.getClass().getName());
        }
    }
}
