/*
 * Lists the user's saved invoices inside the CommonListFragment framework, with paging turned off
 * so one request loads everything. parseList turns the JSON reply into ReceiptData with Gson,
 * takes its invoice list, and always puts an extra entry at the front that has only a fixed title
 * and no invoice id. As a result, the list holds at least one row even when the reply is empty or
 * cannot be parsed. Any tax-number tip in the reply is stored in ReceiptGlobalManager.
 * isValidResponse then judges the reply by its code and reports its message on failure.
 */
package core.receipt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.net.CoreServiceProtocol;
import core.receipt.adapter.MyReceiptAdapter;
import core.receipt.listFragment.CommonListFragment;
import core.receipt.listFragment.CommonListFragmentAdapter;
import core.receipt.model.InvoiceInfoVO;
import core.receipt.model.ReceiptData;
import core.receipt.util.ReceiptGlobalManager;
import core.receipt.util.ReceiptUtils;

import java.util.ArrayList;
import java.util.List;

public class MyReceiptFragment extends CommonListFragment{

    public static final String ARGUMENT = "argument";
    private MyReceiptAdapter mAdapter;
    private ReceiptData mAllData;
    private String mArgument;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mArgument = bundle.getString(ARGUMENT);
        }
    }
    public static MyReceiptFragment newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        MyReceiptFragment contentFragment = new MyReceiptFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * A null list becomes a new empty one; otherwise the parsed list itself is changed by
     * inserting the entry at index 0, so it becomes row 0.
     */
    private List<InvoiceInfoVO> addNoNeedReceiptItem(List<InvoiceInfoVO> receiptList){
        if(receiptList == null){
            receiptList = new ArrayList<>();
        }
        InvoiceInfoVO noNeedReceipt = new InvoiceInfoVO();
        noNeedReceipt.setTitleContent("\u4e0d\u9700\u8981\u53d1\u7968");
        receiptList.add(0, noNeedReceipt);
        return receiptList;
    }

    /**
     * An empty description is ignored, so an earlier stored tax description stays in place.
     */
    private void setTaxIdDescription(String description){
        if(!TextUtils.isEmpty(description)){
            ReceiptGlobalManager.setReceiptTaxDes(description);
        }
    }

    @Override
    public CommonListFragmentAdapter getAdapter(Context context) {
        // Builds the adapter with the mContext field rather than the passed context.
        mAdapter = new MyReceiptAdapter(mContext);
        return mAdapter;
    }

    @Override
    public RequestEntity getRequestEntity(int pageIndex) {
        // pageIndex is ignored: every call asks for the full list.
        return CoreServiceProtocol.getAllReceiptList();
    }

    @Override
    public List<InvoiceInfoVO> parseList(String result) {
        Gson gson = new Gson();
        // Kept in a field because isValidResponse reads its code and message from the last parsed
        // response. Cleared first, so a reply that fails to parse does not pass as the previous one.
        mAllData = null;
        mAllData = gson.fromJson(result, ReceiptData.class);
        // All three levels must be present; otherwise the list falls back to just the prepended
        // entry.
        final boolean isValid = mAllData != null && mAllData.getResult() != null && mAllData.getResult().getInvoices() != null;
        List<InvoiceInfoVO> receiptList = null;
        if(isValid){
            receiptList = mAllData.getResult().getInvoices();
        }
        receiptList = addNoNeedReceiptItem(receiptList);
        // The tax tip is read even when the invoice list is missing, as long as the result object
        // exists.
        if(mAllData != null && mAllData.getResult() != null){
            setTaxIdDescription(ReceiptUtils.parseArrayToJson(mAllData.getResult().getTaxNumTip()));
        }

        return receiptList;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public boolean needLoadByPage() {
        return false;
    }

    @Override
    public boolean isValidResponse() {
        // The constant comes first so a null code counts as invalid; for example, code "1" gives
        // false and its message is passed on.
        boolean isValid = mAllData != null && "0".equals(mAllData.getCode());

        if(!isValid && mAllData != null){
            setInvalidResponseMessage(mAllData.getMsg());
        }
        return isValid;
    }
}
