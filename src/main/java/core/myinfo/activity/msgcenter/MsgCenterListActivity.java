package core.myinfo.activity.msgcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import core.myinfo.adapter.MyInfoPromotionsAdapter;
import core.myinfo.data.PromotionsListResult;
import core.myinfo.data.PromotionsResult;

import jd.app.BaseActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.web.WebHelper;

/**
 * 消息中心里一类消息的列表 (the type and title come from the subclass); a message with a link opens
 * it.
 */
public abstract class MsgCenterListActivity extends BaseActivity {
    private PullToRefreshListView mLvContent;
    private MyInfoPromotionsAdapter mAdapter;

    protected abstract int getMsgType();

    protected abstract String getTitleText();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_promotions_activity);
        TitleLinearLayout title = (TitleLinearLayout) findViewById(R.id.title);
        title.showBackAndText();
        title.setTextcontent(getTitleText());
        mLvContent = (PullToRefreshListView) findViewById(R.id.lv_myinfo_body);
        mAdapter = new MyInfoPromotionsAdapter(this, R.layout.myinfo_promotions_list_item);
        mLvContent.setAdapter(mAdapter);
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh list counts its header as the first row
                int index = position - 1;
                if (index < 0 || index >= mAdapter.getDatas().size()) {
                    return;
                }
                PromotionsResult msg = mAdapter.getDatas().get(index);
                if (msg != null && msg.getIsEnd() != 1 && !TextUtils.isEmpty(msg.getUrl())) {
                    WebHelper.openMyWeb(mContext, msg.getUrl());
                }
            }
        });
        loadMessages();
    }

    private void loadMessages() {
        RequestEntity requestEntity = ServiceProtocol.getMsgList(getMsgType());
        ErroBarHelper.removeErroBar(mLvContent);
        ProgressBarHelper.addProgressBar(mLvContent);
        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressBarHelper.removeProgressBar(mLvContent);
                try {
                    PromotionsListResult data = new Gson().fromJson(response, PromotionsListResult.class);
                    if (data != null && data.getResult() != null) {
                        mAdapter.setList(data.getResult());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroBarHelper.addErroBar(mLvContent, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {
                        @Override
                        public void run() {
                            loadMessages();
                        }
                    });
                    return;
                }
                if (mAdapter.isEmpty()) {
                    ErroBarHelper.addErroBar(mLvContent, "暂无消息", R.drawable.pdj_shop_empty, null, "");
                }
            }
        }, new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                ProgressBarHelper.removeProgressBar(mLvContent);
                ErroBarHelper.addErroBar(mLvContent, ErroBarHelper.ERRO_TYPE_NET_NAME, new Runnable() {
                    @Override
                    public void run() {
                        loadMessages();
                    }
                });
            }
        });
        PDJRequestManager.addRequest(request, toString());
    }
}
