/*
 * Drives the store header on a store promotion page: it shows the store's picture, name and
 * on-sale count plus either a follow or a go-to-store button, and it handles taps on them.
 * handleview stores the storeInfo, storeId and rootview that the click listeners and the follow
 * request read, so it must run with non-null store info before any tap. Following goes through
 * GoToConcern, which checks the network and login, asks StoreHomeUtils to follow, and swaps the
 * buttons once the callback reports success. SetViewAnimation shifts the whole header vertically
 * by its own height.
 */
package main.storehome.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.NetUtils;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;

import main.csdj.util.StoreHomeUtils;
import main.storehome.adapter.FollowCallBack;
import main.storehome.data.StorePromotionData;

public class StorePromotionHeaderViewController {

    Context context;
    View view;
    LinearLayout lin_store_header;
    LinearLayout lin_button;
    ImageView storeimg;
    TextView storename, goodsnums, gotostore, gotoconcern;
    StorePromotionData.Result.StoreInfo storeInfo;
    /**
     * Set from storeInfo in handleview, and afterwards only a follow callback changes it, always
     * to true. It decides what lin_button does.
     */
    boolean isFollow;
    String storeId;
    View rootview;
    String activityId;

    public StorePromotionHeaderViewController(Context context, View view) {
        this.context = context;
        this.view = view;
        initview(view);
    }


    private void initview(View v) {
        lin_store_header = (LinearLayout) v.findViewById(R.id.lin_store_header);
        lin_button = (LinearLayout) v.findViewById(R.id.lin_button);
        storeimg = (ImageView) v.findViewById(R.id.storeimg);
        storename = (TextView) v.findViewById(R.id.store_name);
        goodsnums = (TextView) v.findViewById(R.id.store_sum);
        gotostore = (TextView) v.findViewById(R.id.gotoshop);
        gotoconcern = (TextView) v.findViewById(R.id.gotoconcern);

        lin_store_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store by handing the router the target from storeInfo, with its params
                // serialised to JSON by Gson.
                DataPointUtils.addClick(context, "storeactivity", "click_jd", "storeid", storeId, "activeid", activityId);
                Gson gsons = new Gson();
                String param = gsons.toJson(storeInfo.getParams());
                OpenRouter.toActivity(context, storeInfo.getTo(), param);
            }
        });

        lin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the store is followed, the same button works as a go-to-store link and logs
                // click_jdgg instead of following again.
                if (isFollow) {
                    DataPointUtils.addClick(context, "storeactivity", "click_jdgg", "storeid", storeId, "activeid", activityId);
                    Gson gsons = new Gson();
                    String param = gsons.toJson(storeInfo.getParams());
                    OpenRouter.toActivity(context, storeInfo.getTo(), param);
                } else {
                    GoToConcern(gotoconcern);
                }
            }
        });
    }

    /**
     * The favorite event is logged before the network check, so it is recorded even when no
     * request follows.
     */
    public void GoToConcern(View v) {
        DataPointUtils.addClick(context, "storeactivity", "favorite", "storeid", storeId, "activeid", activityId);
        if (!NetUtils.isNetworkConnected(context)) {
            ShowTools.toast("网络异常,请稍后再试");
            return;
        }
        if (LoginHelper.getInstance().isLogin()) {
            // storeId must parse as a decimal long, because Long.valueOf throws
            // NumberFormatException otherwise. The callback acts only on a true result: it records
            // the follow and swaps gotoconcern for gotostore, while false leaves the buttons and
            // the state unchanged.
            StoreHomeUtils.RequestConcernInfoPromotion(context, rootview, isFollow,
                    Long.valueOf(storeId), (TextView) v, new FollowCallBack() {

                        @Override
                        public void SetFollowValue(boolean isFollow) {
                            if (isFollow) {
                                StorePromotionHeaderViewController.this.isFollow = isFollow;
                                gotostore.setVisibility(View.VISIBLE);
                                gotoconcern.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {

            // When the user is not logged in, the follow request is sent only after login
            // succeeds; a failed login does nothing.
            LoginHelper.getInstance().startLogin(context,
                    false, new LoginHelper.OnLoginListener() {

                        @Override
                        public void onSucess(LoginUser loginUser) {
                            StoreHomeUtils.RequestConcernInfoPromotion(context, rootview, isFollow,
                                    Long.valueOf(storeId), (TextView) v, new FollowCallBack() {

                                        @Override
                                        public void SetFollowValue(boolean isFollow) {
                                            if (isFollow) {
                                                StorePromotionHeaderViewController.this.isFollow = isFollow;
                                                gotostore.setVisibility(View.VISIBLE);
                                                gotoconcern.setVisibility(View.GONE);
                                            }

                                        }
                                    });
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
        }

    }

    public void SetViewAnimation(boolean isShowStoreHeader) {
        // The measured height is zero until the view has been laid out, so an earlier call moves
        // nothing. true pushes the view down by that height, for example 120px for a 120px header,
        // and false puts it back.
        int distanceY = view.getMeasuredHeight();
        if (isShowStoreHeader) {
            view.setTranslationY(distanceY);
        }else {
            view.setTranslationY(0);
        }
    }

    /**
     * A null storeInfo is ignored, leaving the previous store, ids and visibility in place.
     */
    public void handleview(StorePromotionData.Result.StoreInfo storeInfo, String storeId, View rootview) {
        if (storeInfo != null) {
            lin_store_header.setVisibility(View.VISIBLE);
            this.storeId = storeId;
            this.rootview = rootview;
            view.setVisibility(View.VISIBLE);
            this.storeInfo = storeInfo;

            if (storeInfo.getImgUrl() != null && !TextUtils.isEmpty(storeInfo.getImgUrl())) {
                storeimg.setVisibility(View.VISIBLE);
                JDDJImageLoader.getInstance().displayImage(storeInfo.getImgUrl(), storeimg);
            } else {
                // Without a URL the default image is set, but the image view is then hidden.
                storeimg.setImageResource(R.drawable.default_product);
                storeimg.setVisibility(View.GONE);
            }

            if (storeInfo.getStoreName() != null && !TextUtils.isEmpty(storeInfo.getStoreName())) {
                storename.setText(storeInfo.getStoreName());
            } else {
                storename.setText("");
            }

            if (storeInfo.getInSale() != null && !TextUtils.isEmpty(storeInfo.getInSale())) {
                goodsnums.setText(storeInfo.getInSale());
            } else {
                // A placeholder count text is shown when the on-sale text is missing.
                goodsnums.setText("--件商品");
            }

            // Exactly one of the follow and go-to-store buttons is visible, chosen by the store's
            // follow flag.
            isFollow = storeInfo.isFollow();
            if (!storeInfo.isFollow()) {
                gotoconcern.setVisibility(View.VISIBLE);
                gotostore.setVisibility(View.GONE);
            } else {
                gotoconcern.setVisibility(View.GONE);
                gotostore.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }


}
