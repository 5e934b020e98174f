package core.receipt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weltetia.pdj.core.R;

import core.receipt.fragment.CreateReceiptFragment;
import core.receipt.fragment.EditReceiptFragment;
import core.receipt.fragment.MyReceiptFragment;
import core.receipt.listFragment.CommonListFragment;
import core.receipt.model.InvoiceInfoVO;

import jd.app.BaseFragmentActivity;

/**
 * 发票页面的容器：按 "receipt_mode" 显示我的发票列表（默认）、新建发票或编辑发票（带 "receipt_create"）。
 */
public class ReceiptActivity extends BaseFragmentActivity {

    public static final String EXTRA_MODE = "receipt_mode";
    public static final String MODE_LIST = "list";
    public static final String MODE_CREATE = "create";
    public static final String MODE_EDIT = "edit";

    private Fragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().findFragmentById(R.id.receipt_fragment_container);
            return;
        }
        Bundle extras = getIntent().getExtras();
        String mode = extras != null ? extras.getString(EXTRA_MODE) : null;
        if (MODE_EDIT.equals(mode)) {
            InvoiceInfoVO receipt = extras.getParcelable("receipt_create");
            mFragment = EditReceiptFragment.newInstance(receipt);
        } else if (MODE_CREATE.equals(mode)) {
            mFragment = CreateReceiptFragment.newInstance();
        } else {
            mFragment = MyReceiptFragment.newInstance(extras != null ? extras.getString(MyReceiptFragment.ARGUMENT) : null);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.receipt_fragment_container, mFragment).commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从编辑/新建页回来时列表重新加载
        if (mFragment instanceof CommonListFragment) {
            ((CommonListFragment) mFragment).reload();
        }
    }
}
