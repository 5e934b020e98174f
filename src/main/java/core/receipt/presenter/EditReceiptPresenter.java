package core.receipt.presenter;

import android.text.TextUtils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.net.CoreServiceProtocol;
import core.receipt.contract.EditReceiptContract;
import core.receipt.model.InvoiceInfoVO;

import jd.LoadResult;
import jd.net.PDJRequestManager;
import jd.ui.view.ErroBarHelper;

/**
 * 保存（更新）或删除一张发票，成功后先同步全局选中的发票，再通知页面。
 */
public class EditReceiptPresenter implements EditReceiptContract.Presenter {

    private final EditReceiptContract.View mView;

    public EditReceiptPresenter(EditReceiptContract.View view) {
        mView = view;
    }

    @Override
    public void editData(InvoiceInfoVO receipt) {
        send(CoreServiceProtocol.saveReceiptToServer(receipt), true);
    }

    @Override
    public void deleteData(long receiptId) {
        send(CoreServiceProtocol.deleteOneReceipt(receiptId), false);
    }

    private void send(RequestEntity requestEntity, final boolean isEdit) {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                LoadResult result = null;
                try {
                    result = new Gson().fromJson(response, LoadResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null && "0".equals(result.getCode())) {
                    if (isEdit) {
                        mView.handleUpdateGlobalReceipt();
                        mView.handleEditSuccess();
                    } else {
                        mView.handleDeleteGlobalReceipt();
                        mView.handleDeleteSuccess();
                    }
                } else {
                    String message = result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : ErroBarHelper.ERRO_TYPE_PARSE_NAME;
                    fail(isEdit, message);
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                fail(isEdit, ErroBarHelper.ERRO_TYPE_NET_NAME);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), mView.toString());
    }

    private void fail(boolean isEdit, String message) {
        if (isEdit) {
            mView.handleEditFailed(message);
        } else {
            mView.handleDeleteFailed(message);
        }
    }
}
