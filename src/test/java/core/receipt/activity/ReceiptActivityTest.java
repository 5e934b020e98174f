package core.receipt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weltetia.pdj.core.R;

import core.receipt.util.ReceiptGlobalManager;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {

    static final String LIST = "{\"code\":\"0\",\"result\":{\"invoices\":[{\"invoiceId\":31,\"titleType\":\"1\",\"titleContent\":\"北京鲜果有限公司\","
            + "\"taxNum\":\"91110000\"}],\"taxNumTip\":[\"企业需填写税号\"]}}";

    /** A company invoice's row shows its kind before the title. */
    static final String COMPANY = "企业 北京鲜果有限公司";

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        ReceiptGlobalManager.clearGlobalReceiptData();
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        ReceiptGlobalManager.clearGlobalReceiptData();
        server.close();
    }

    /** Opened as the settlement page's invoice row opens it: no extras, the list of saved invoices. */
    private ReceiptActivity openList() {
        server.answer("invoiceweb/getInvoiceInfo", LIST);
        ReceiptActivity list = Robolectric.buildActivity(ReceiptActivity.class, new Intent()).setup().get();
        FakeServer.await(() -> MyInfoScreens.find(list.getWindow().getDecorView(), COMPANY) != null);
        return list;
    }

    private static View row(View root, String title) {
        View v = MyInfoScreens.find(root, title);
        while (v.getId() != R.id.layout_receipt_holder_root) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void listsTheSavedInvoicesAndATapSelectsOneForTheOrder() {
        ReceiptActivity list = openList();
        View root = list.getWindow().getDecorView();
        assertNotNull(MyInfoScreens.find(root, "不需要发票"));
        row(root, COMPANY).performClick();
        assertTrue(list.isFinishing());
        assertTrue(ReceiptGlobalManager.needReceipt());
        assertEquals(31, ReceiptGlobalManager.getCurrentSelectedReceipt().getInvoiceId());

        ReceiptActivity again = openList();
        row(again.getWindow().getDecorView(), "不需要发票").performClick();
        assertFalse(ReceiptGlobalManager.needReceipt());
    }

    @Test
    public void editingASelectedInvoiceUpdatesItOnTheServerAndInTheOrder() throws Exception {
        ReceiptActivity list = openList();
        View row = row(list.getWindow().getDecorView(), COMPANY);
        row.performClick();
        row.findViewById(R.id.btn_receipt_holder_edit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ReceiptActivity edit = Robolectric.buildActivity(ReceiptActivity.class, intent).setup().get();
        EditText title = (EditText) edit.findViewById(R.id.et_receipt_title);
        assertEquals("北京鲜果有限公司", title.getText().toString());

        ((EditText) edit.findViewById(R.id.et_receipt_tax_id)).setText("");
        edit.findViewById(R.id.btn_receipt_save).performClick();
        assertEquals("请填写纳税人识别号", MyInfoScreens.toast());

        server.answer("invoiceweb/updateInvoiceInfo", "{\"code\":\"0\"}");
        ((EditText) edit.findViewById(R.id.et_receipt_tax_id)).setText("91110001");
        title.setText("北京鲜果集团");
        edit.findViewById(R.id.btn_receipt_save).performClick();
        FakeServer.await(edit::isFinishing);
        JSONObject body = new JSONObject(server.last("invoiceweb/updateInvoiceInfo").params.get("body"));
        assertEquals(31, body.getLong("invoiceId"));
        assertEquals("北京鲜果集团", body.getString("titleContent"));
        assertEquals("北京鲜果集团", ReceiptGlobalManager.getCurrentSelectedReceipt().getTitleContent());
    }

    @Test
    public void turningTheScreenKeepsASingleList() {
        server.answer("invoiceweb/getInvoiceInfo", LIST);
        ActivityController<ReceiptActivity> controller = Robolectric.buildActivity(ReceiptActivity.class, new Intent()).setup();
        FakeServer.await(() -> MyInfoScreens.find(controller.get().getWindow().getDecorView(), COMPANY) != null);
        controller.recreate();
        ReceiptActivity list = controller.get();
        FakeServer.await(() -> MyInfoScreens.find(list.getWindow().getDecorView(), COMPANY) != null);
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.receipt_fragment_container)).getChildCount());
        controller.pause().stop().destroy();
    }
}
