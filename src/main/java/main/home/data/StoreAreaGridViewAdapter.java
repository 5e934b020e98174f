package main.home.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.RecomentData;
import jd.app.JDDJImageLoader;

/**
 * 门店区域楼层的一页门店格子。第 curIndex 页从 curIndex * pageSize 开始，
 * 传入的位置都相对于这一页。
 */
public class StoreAreaGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<RecomentData> mDatas;
    private int curIndex;
    private int pageSize;
    private int mRes;

    public StoreAreaGridViewAdapter(Context context, ArrayList<RecomentData> mDatas,
                                    int curIndex, int pageSize, int res) {
        super();
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.mRes = res;
    }

    @Override
    public int getCount() {
        return mDatas.size() > (curIndex + 1) * pageSize
                ? pageSize
                : (mDatas.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(mRes, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.txt_store_name);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.img_store);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecomentData data = mDatas.get(position + curIndex * pageSize);
        if (data != null) {
            viewHolder.tv.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
            JDDJImageLoader.getInstance().displayImage(data.getImgUrl(), R.drawable.csdj_store_bg, viewHolder.iv, 6);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv;
        public TextView tv;
    }
}
