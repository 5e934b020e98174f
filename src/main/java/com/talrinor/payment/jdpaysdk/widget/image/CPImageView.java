package com.talrinor.payment.jdpaysdk.widget.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 按地址加载图片的 ImageView；可先显示一张本地默认图。
 */
public class CPImageView extends ImageView {

    public CPImageView(Context context) {
        super(context);
    }

    public CPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    public void setImageUrl(String url, int defaultRes) {
        if (defaultRes != 0) {
            setImageResource(defaultRes);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (defaultRes != 0) {
                Glide.with(getContext()).load(url).placeholder(defaultRes).into(this);
            } else {
                Glide.with(getContext()).load(url).into(this);
            }
        } catch (Exception e) {
            // 宿主已销毁等情况下不再加载
        }
    }

    /** 不可用时半透明 */
    public void setEnable(boolean enable) {
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.4f);
    }
}
