/*
 * Shows a list of orders, each row with a thumbnail, order id, price and time, taken from the list
 * passed to the constructor. The BaseListAdapter hooks below supply the data, inflate the row,
 * bind a ViewHolder and fill it. Thumbnails come from ImageMgr's cache. On a cache miss a
 * placeholder is shown and ImageLoader fetches the image. Its completion message to
 * mImageLoadHandler calls notifyDataSetChanged, so rows are filled again and can find the cached
 * bitmap.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.weltetia.dd.R;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter<IepOrderList.Body, OrderListAdapter.ViewHolder> {

    private List<IepOrderList.Body> mData;
    private ImageLoader mImageLoder;
    /**
     * This Handler is built with the no-argument constructor, so it binds to the Looper of the
     * thread that constructs the adapter. That thread must have a Looper, normally the main
     * thread.
     */
    private Handler mImageLoadHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            if (b != null) {
                String url = b.getString(ImageLoader.HANDLE_KEY_URL);
                String path = b.getString(ImageLoader.HANDLE_KEY_PATH);
                // Only a message that carries both the url and the local path counts as a finished
                // load. Any other message is ignored.
                if (url != null && path != null) {
                    notifyDataSetChanged();
                }
            }
        };
    };

    public OrderListAdapter(Context context, List<IepOrderList.Body> list) {
        super();
        this.mData = list;
        mImageLoder = new ImageLoader(context, mImageLoadHandler);
    }

    @Override
    public List<IepOrderList.Body> onLoadData() {
        return mData;
    }

    @Override
    public void onConfigListItem(int position, OrderListAdapter.ViewHolder vHolder, IepOrderList.Body t, int i) {
        Bitmap bmp = ImageMgr.getInstance().getBitmapFromCache(t.imgLocalPath);
        if (bmp != null) {
            // Clears the placeholder background set on a cache miss so it does not show behind the
            // loaded image.
            vHolder.thumbnail.setBackgroundDrawable(null);
            vHolder.thumbnail.setImageBitmap(bmp);
        } else {
            // Drops any bitmap left from the order this recycled row showed before. The
            // placeholder then shows while the download runs.
            vHolder.thumbnail.setImageBitmap(null);
            vHolder.thumbnail.setBackgroundResource(R.drawable.jd_dongdong_sdk_default_download_icon);
            mImageLoder.start(t.img);
        }
        vHolder.orderCount.setText("¥" + t.orderprice);
        vHolder.orderNumber.setText(t.orderid);
        vHolder.orderTime.setText(t.time);
    }

    @Override
    public OrderListAdapter.ViewHolder onBindViewHolder(View view, int i) {
        ViewHolder vHolder = new ViewHolder();
        vHolder.thumbnail = (ImageView) view.findViewById(R.id.jd_dongdong_sdk_order_iv);
        vHolder.orderNumber = (TextView) view.findViewById(R.id.jd_dongdong_sdk_order_id);
        vHolder.orderCount = (TextView) view.findViewById(R.id.jd_dongdong_sdk_order_price);
        vHolder.orderTime = (TextView) view.findViewById(R.id.jd_dongdong_sdk_order_time);
        return vHolder;

    }

    @Override
    public View onCreateListItemView(LayoutInflater inflater, int i, ViewGroup viewGroup) {
        // Inflating against the parent with attachToRoot false keeps the parent's layout params
        // without adding the view to it.
        View rootView = inflater.inflate(R.layout.jd_dongdong_sdk_my_order_item, viewGroup, false);
        rootView.setBackgroundResource(R.drawable.jd_dongdong_sdk_list_item_seletor);
        return rootView;
    }

    /**
     * 子类自己维护viewHolder成员
     */
    public class ViewHolder extends BaseListAdapter<IepOrderList.Body, ViewHolder>.ViewHolder {
        public ImageView thumbnail;
        public TextView orderNumber;
        public TextView orderCount;
        public TextView orderTime;
    }
}
