package com.jd.mobiledd.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.dd.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.db.bean.LastMessage;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.UIHelper;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 会话列表：当前用户与各商家的最近一条消息；点击进入与该商家的聊天。
 */
public class ActivityChatList extends Activity implements AdapterView.OnItemClickListener {

    private final ArrayList<LastMessage> mItems = new ArrayList<LastMessage>();
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_activity_chat_list);
        findViewById(R.id.leftImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.jd_dongdong_sdk_chat_list);
        listView.setEmptyView(findViewById(R.id.jd_dongdong_sdk_chat_list_empty));
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.jd_dongdong_sdk_chat_list_msg, parent, false);
                }
                LastMessage item = mItems.get(position);
                ((TextView) convertView.findViewById(R.id.chat_list_name)).setText(
                        TextUtils.isEmpty(item.venderName) ? item.venderId : item.venderName);
                ((TextView) convertView.findViewById(R.id.chat_list_content)).setText(
                        "text".equals(item.msgType) || TextUtils.isEmpty(item.msgType) ? item.msgContent : "[" + item.msgType + "]");
                ((TextView) convertView.findViewById(R.id.chat_list_time)).setText(
                        item.time > 0 ? DateUtils.getDisplayDateTime(DateUtils.getDateEN(item.time), false) : "");
                TextView unread = (TextView) convertView.findViewById(R.id.chat_list_unread);
                unread.setVisibility(item.unreadNum > 0 ? View.VISIBLE : View.GONE);
                unread.setText(item.unreadNum > 9 ? "9+" : String.valueOf(item.unreadNum));
                ImageLoaderUtils.displayImage(ActivityChatList.this, item.avatar,
                        (ImageView) convertView.findViewById(R.id.chat_list_avatar), R.drawable.jd_dongdong_sdk_pic_girl114);
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mItems.clear();
        mItems.addAll(LastMessageDao.getInst().getChatList(UserInfo.getInst().mPin));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LastMessage item = mItems.get(position);
        AppSetting.getInst().mVenderId = item.venderId;
        if (AppSetting.getInst().ipcTransferObject != null && AppSetting.getInst().ipcTransferObject.unifiedEntry != null) {
            AppSetting.getInst().ipcTransferObject.unifiedEntry.venderId = item.venderId;
        }
        Bundle bundle = new Bundle();
        bundle.putString("vendor_id", item.venderId);
        bundle.putString("vendor_name", item.venderName);
        bundle.putInt("vendor_type", item.type);
        bundle.putString("vendor_app", item.appId);
        bundle.putString("vendor_avatar", item.avatar);
        UIHelper.showChatting(this, bundle);
    }
}
