package main.address.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jd.utils.ShowTools;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.MyInfoAddressResult;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.ui.view.ErroBarHelper;
import jd.utils.OnBackListener;

import main.address.adapter.HomeAddressDialogAdapter;
import main.address.callback.IAddressDialogCallback;

/**
 * 首页地址超出配送范围时弹出：列出用户的收货地址，选中一个即作为当前地址。
 * The callback hears onAddressChanged after a pick, or onDialogClosed when the dialog is closed
 * without one.
 */
public class HomeAddressDialog extends Dialog {
    private IAddressDialogCallback mCallback;
    private HomeAddressDialogAdapter mAdapter;
    private boolean mChanged;

    public HomeAddressDialog(Context context) {
        super(context);
    }

    public void setCallback(IAddressDialogCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_home_address_dialog);
        ListView listView = (ListView) findViewById(R.id.list_home_address_dialog);
        mAdapter = new HomeAddressDialogAdapter(getContext(), new ArrayList<MyInfoShippingAddress>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectAddress(mAdapter.getItem(position));
            }
        });
        findViewById(R.id.btn_home_address_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mChanged && mCallback != null) {
                    mCallback.onDialogClosed();
                }
            }
        });
        MyInfoUtil.getAllAddress(getContext(), new MyInfoUtil.OnGetAllAddressCompletedListener() {
            @Override
            public void onFailed() {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_NAME);
            }

            @Override
            public void onSuccess(MyInfoAddressResult result) {
                if (result.getResult() != null) {
                    mAdapter.addAll(result.getResult());
                }
            }
        });
    }

    private void selectAddress(final MyInfoShippingAddress address) {
        if (address == null) {
            return;
        }
        MyInfoHelper.updateLastUsedTime(new OnBackListener<String, String>() {
            @Override
            public void onSuccess(String obj) {
                MyInfoUtil.setSelectedAddress(1, address);
                mChanged = true;
                if (mCallback != null) {
                    mCallback.onAddressChanged();
                }
                dismiss();
            }

            @Override
            public void onFailed(String msg, int code) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_NAME);
            }
        }, address, getContext().toString());
    }
}
