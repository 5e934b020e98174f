package core.receipt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.net.CoreServiceProtocol;
import core.receipt.model.InvoiceInfoVO;
import core.receipt.util.ReceiptGlobalManager;
import core.receipt.util.ReceiptUtils;

import jd.LoadResult;
import jd.app.BaseFragment;
import jd.net.PDJRequestManager;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

/**
 * 新建发票：填写抬头类型（个人/企业）、抬头、税号和邮箱后保存到服务端。
 * 子类 EditReceiptFragment 复用这张表单来修改或删除已有的发票。
 */
public class CreateReceiptFragment extends BaseFragment {

    protected View mRootView;
    protected TitleLinearLayout mTitleBar;
    protected RadioButton mBtnPersonal;
    protected RadioButton mBtnCompany;
    protected EditText mEditTitle;
    protected EditText mEditTaxId;
    protected EditText mEditEmail;
    protected TextView mTxtTaxDes;
    protected Button mBtnSave;
    protected Button mBtnDelete;

    public static CreateReceiptFragment newInstance() {
        CreateReceiptFragment fragment = new CreateReceiptFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_create_receipt, container, false);
        mTitleBar = (TitleLinearLayout) mRootView.findViewById(R.id.title);
        mBtnPersonal = (RadioButton) mRootView.findViewById(R.id.rb_receipt_personal);
        mBtnCompany = (RadioButton) mRootView.findViewById(R.id.rb_receipt_company);
        mEditTitle = (EditText) mRootView.findViewById(R.id.et_receipt_title);
        mEditTaxId = (EditText) mRootView.findViewById(R.id.et_receipt_tax_id);
        mEditEmail = (EditText) mRootView.findViewById(R.id.et_receipt_email);
        mTxtTaxDes = (TextView) mRootView.findViewById(R.id.txt_receipt_tax_des);
        mBtnSave = (Button) mRootView.findViewById(R.id.btn_receipt_save);
        mBtnDelete = (Button) mRootView.findViewById(R.id.btn_receipt_delete);

        mBtnDelete.setVisibility(View.GONE);
        mBtnPersonal.setChecked(true);
        drawTitleBar();
        drawDeleteButton();
        setCheckedType();
        fillReceiptData();
        drawTaxDes();
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPointUtils.addClick(mContext, "createinvoice", "save", "type", getDataPointId());
                if (checkInput()) {
                    handleSaveData();
                }
            }
        });
        return mRootView;
    }

    public void drawTitleBar() {
        mTitleBar.setTextcontent("新建发票");
    }

    public void drawDeleteButton() {
        mBtnDelete.setVisibility(View.GONE);
    }

    public void fillReceiptData() {
    }

    public void setCheckedType() {
    }

    public String getDataPointId() {
        return "1";
    }

    private void drawTaxDes() {
        String des = ReceiptUtils.parseJsonToLines(ReceiptGlobalManager.getReceiptTaxDes());
        mTxtTaxDes.setText(des);
        mTxtTaxDes.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
    }

    private boolean checkInput() {
        if (TextUtils.isEmpty(mEditTitle.getText().toString().trim())) {
            showError("请填写发票抬头");
            return false;
        }
        if (mBtnCompany.isChecked() && TextUtils.isEmpty(mEditTaxId.getText().toString().trim())) {
            showError("请填写纳税人识别号");
            return false;
        }
        return true;
    }

    /**
     * 按表单内容生成一张发票（没有 id）。
     */
    public InvoiceInfoVO generateReceiptData() {
        InvoiceInfoVO receipt = new InvoiceInfoVO();
        receipt.setTitleType(mBtnCompany.isChecked() ? "1" : "0");
        receipt.setTitleContent(mEditTitle.getText().toString().trim());
        receipt.setTaxNum(mEditTaxId.getText().toString().trim());
        receipt.setUserEmail(mEditEmail.getText().toString().trim());
        return receipt;
    }

    /**
     * 新建：保存成功后关闭页面。
     */
    public void handleSaveData() {
        showProgressBar();
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                removeProgressBar();
                LoadResult result = null;
                try {
                    result = new Gson().fromJson(response, LoadResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null && "0".equals(result.getCode())) {
                    closeActivity();
                } else {
                    String message = result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : ErroBarHelper.ERRO_TYPE_PARSE_NAME;
                    showError(message);
                    handleTaxIdErrorForDataPoint(message);
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                removeProgressBar();
                showError(ErroBarHelper.ERRO_TYPE_NET_NAME);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(CoreServiceProtocol.saveReceiptToServer(generateReceiptData()), listener, errorListener),
                getRequestTag());
    }

    /**
     * 服务端说税号不对时记一个埋点。
     */
    public void handleTaxIdErrorForDataPoint(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("税号")) {
            DataPointUtils.addClick(mContext, "createinvoice", "taxid_error", "type", getDataPointId());
        }
    }

    public void showProgressBar() {
        ProgressBarHelper.addProgressBar(mRootView);
    }

    public void removeProgressBar() {
        ProgressBarHelper.removeProgressBar(mRootView);
    }

    public void showError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            ShowTools.toast(errorMessage);
        }
    }

    public void closeActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
