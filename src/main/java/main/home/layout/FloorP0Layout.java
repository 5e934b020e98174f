/*
 * Shows a single tappable banner image taken from the first cell of a home floor. Binding reads
 * the edge flag to show or hide a divider, sizes the image from the cell's height value, then
 * loads the image URL and, on its first successful load, sets the height again from the bitmap's
 * own size. A tap sends the user to the cell's target through OpenRouter.
 */
package main.home.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.utils.UiTools;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;

import main.home.BasePage;

/**
 * 促销活动-强拉
 */
public class FloorP0Layout extends BasePage {
    private ImageView mImg1;
    /**
     * Cells from the last bound bean; only index 0 is displayed and used by the click handler.
     */
    private ArrayList<NewFloorHomeBean.FloorCellData> floorActList = null;
    private View floorLine;
    private ViewGroup.LayoutParams mParams;
    /**
     * Bitmap width and height from the first completed load; while both are 0 the next completed
     * load recomputes the image height, after that they stay fixed.
     */
    private int width;
    private int height;
    private int widthScreen;
    /**
     * Half the screen width in pixels, passed through UiTools.dip2px; compared with the bitmap
     * width when an image loads.
     */
    int screenDIP;

    public FloorP0Layout(Context context) {
        super(context);
        mContext = context;
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        widthScreen = dm.widthPixels;
        screenDIP = UiTools.dip2px(widthScreen / 2);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.actp0_layout, null);
        floorLine = view.findViewById(R.id.floor_line_hr);
        mImg1 = (ImageView) view.findViewById(R.id.img1_act1);
        mImg1.setOnClickListener(myListener);
        return view;
    }

    private View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.img1_act1:
                    if (floorActList != null && floorActList.size() > 0) {
                        // Records the jump with the page source and user action whenever a target
                        // exists, but opens the target only when params is non-empty as well.
                        NewFloorHomeBean.NewData actOne = floorActList.get(0).getFloorCommDatas();
                        if (actOne != null && !TextUtils.isEmpty(actOne.getTo())) {
                            OpenRouter.addJumpPoint(mContext, actOne.getTo(), JDApplication.pageSource, actOne.getUserAction());
                            if (!TextUtils.isEmpty(actOne.getParams())) {
                                OpenRouter.toActivity(mContext, actOne.getTo(), actOne.getParams(), "0");
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void initData(NewFloorHomeBean datas) {
        setActData(datas);
    }

    private void setActData(NewFloorHomeBean datas) {
        if (datas != null) {
            floorActList = datas.getFloorcellData();
            // The divider shows only for an edge value of "true" in any letter case; anything
            // else, including empty, hides it.
            if (!TextUtils.isEmpty(datas.getEdge()) && "true".equalsIgnoreCase(datas.getEdge())) {
                floorLine.setVisibility(View.VISIBLE);
            } else {
                floorLine.setVisibility(View.GONE);
            }
            if (floorActList != null && floorActList.size() > 0) {
                // The loop acts only on the first cell; later cells are ignored.
                for (int i = 0; i < floorActList.size(); i++) {
                    if (i == 0) {
                        NewFloorHomeBean.FloorCellData data = floorActList.get(i);
                        // A null first cell or one without data returns before any image is
                        // requested, keeping the earlier image.
                        if (data == null || data.getFloorCommDatas() == null) {
                            return;
                        }
                        // The height is halved with integer division before dip2px: "300" gives
                        // dip2px(150), and "301" gives the same; a non-numeric value leaves the
                        // height unchanged.
                        String h = data.getFloorCommDatas().getHeight();
                        if (!TextUtils.isEmpty(h)) {
                            try {
                                int tmpH = Integer.parseInt(h);
                                mParams = mImg1.getLayoutParams();
                                int tmpHeight = UiTools.dip2px(tmpH / 2);
                                mParams.height = tmpHeight;
                                mImg1.setLayoutParams(mParams);
                            } catch (Exception ignored) {
                            }
                        }
                        JDDJImageLoader.getInstance().loadImage(
                                data.getFloorCommDatas().getImgUrl(),
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        // Both branches below set the same height, half the bitmap
                                        // height passed through dip2px, so the width comparison
                                        // does not change the result.
                                        if (width == 0 && height == 0) {
                                            if (bitmap != null) {
                                                width = bitmap.getWidth();
                                                height = bitmap.getHeight();
                                                mParams = mImg1.getLayoutParams();

                                                int tmpHeight = UiTools.dip2px(height / 2);
                                                int tmpWidth = UiTools.dip2px(width / 2);
                                                if (screenDIP < width) {//说明不能完全铺满屏幕，设置固定的高度
                                                    mParams.height = tmpHeight;
                                                } else {
                                                    mParams.height = tmpHeight;
                                                }
                                                mImg1.setLayoutParams(mParams);
                                            }
                                        }
                                        // Runs on every completed load, including those after the
                                        // size is fixed, and also when bitmap is null.
                                        mImg1.setImageBitmap(bitmap);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                    }
                }
            }
        }
    }
}
