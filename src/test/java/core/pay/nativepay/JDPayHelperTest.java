package core.pay.nativepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.counter.CounterProcessor;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;

import jd.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JDPayHelperTest {

    @Test
    public void theWalletOpensTheSmallFreeSetupOnlyForAUserWithAJdPin() {
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        JDPayHelper.init(wallet);
        LoginHelper.getInstance().clearLogin(RuntimeEnvironment.getApplication());
        JDPayHelper.openSmallFreeSecret(wallet);
        LoginHelper.getInstance().initLoginData("13800000000", "", "pin1", "acc1");
        JDPayHelper.openSmallFreeSecret(wallet);
        assertNull(shadowOf(wallet).getNextStartedActivityForResult());

        LoginHelper.getInstance().initLoginData("13800000000", "jdpin9", "pin1", "acc1");
        JDPayHelper.openSmallFreeSecret(RuntimeEnvironment.getApplication());
        assertNull(shadowOf(wallet).getNextStartedActivityForResult());
        JDPayHelper.openSmallFreeSecret(wallet);
        ShadowActivity.IntentForResult started = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(JDPay.JDPAY_REQUEST_CODE, started.requestCode);
        assertEquals(CounterActivity.class.getName(), started.intent.getComponent().getClassName());
        CounterProcessor processor = (CounterProcessor) started.intent.getSerializableExtra("jdpay_Processer");
        assertEquals("jdpin9", processor.getCPSmallFreeParam().getPin());
        assertEquals("JDPAY_SMALL_FREE", JDPay.mUnify);
    }
}
