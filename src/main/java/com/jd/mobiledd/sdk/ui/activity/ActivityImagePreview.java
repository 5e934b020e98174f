package com.jd.mobiledd.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.dd.R;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天图片大图预览：extras 中的 "images" 为一张或一组 ImageInfo，"index" 为当前张；左右滑动切换，点击关闭。
 */
public class ActivityImagePreview extends Activity {

    private ArrayList<ImageInfo> mImages = new ArrayList<ImageInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_activity_image_preview);
        Bundle bundle = getIntent().getExtras();
        int index = 0;
        if (bundle != null) {
            Object images = bundle.get("images");
            if (images instanceof ImageInfo) {
                mImages.add((ImageInfo) images);
            } else if (images instanceof ArrayList) {
                for (Object o : (ArrayList<?>) images) {
                    if (o instanceof ImageInfo) {
                        mImages.add((ImageInfo) o);
                    }
                }
            }
            index = bundle.getInt("index", 0);
        }
        final TextView indicator = (TextView) findViewById(R.id.layout_image_preview_index);
        ViewPager pager = (ViewPager) findViewById(R.id.layout_image_preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.jd_dongdong_sdk_layout_image_preview_content, container, false);
                ImageInfo info = mImages.get(position);
                if (!TextUtils.isEmpty(info.getLocalPath()) && new File(info.getLocalPath()).exists()) {
                    ImageLoaderUtils.displayLocalImage(ActivityImagePreview.this, info.getLocalPath(), imageView,
                            R.drawable.jd_dongdong_sdk_default_downloadimage_icon);
                } else {
                    ImageLoaderUtils.displayImage(ActivityImagePreview.this, info.getUrl(), imageView,
                            R.drawable.jd_dongdong_sdk_default_downloadimage_icon);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + mImages.size());
            }
        });
        if (index >= 0 && index < mImages.size()) {
            pager.setCurrentItem(index);
        }
        indicator.setText((mImages.isEmpty() ? 0 : pager.getCurrentItem() + 1) + "/" + mImages.size());
    }

    /**
     * 一张要预览的图片。
     */
    public static class ImageInfo implements Parcelable {
        private String url;
        private String localPath;
        private String msgId;
        private String datetime;
        private String thumbnailPath;
        private String clickOriginal;

        public ImageInfo(String url, String localPath, String msgId, String datetime, String thumbnailPath,
                         String clickOriginal) {
            this.url = url;
            this.localPath = localPath;
            this.msgId = msgId;
            this.datetime = datetime;
            this.thumbnailPath = thumbnailPath;
            this.clickOriginal = clickOriginal;
        }

        public String getUrl() {
            return url;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public String getClickOriginal() {
            return clickOriginal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(localPath);
            dest.writeString(msgId);
            dest.writeString(datetime);
            dest.writeString(thumbnailPath);
            dest.writeString(clickOriginal);
        }

        public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
            @Override
            public ImageInfo createFromParcel(Parcel source) {
                return new ImageInfo(source.readString(), source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readString());
            }

            @Override
            public ImageInfo[] newArray(int size) {
                return new ImageInfo[size];
            }
        };
    }
}
