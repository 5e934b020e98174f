/*
 * Shows a floor of up to four restaurant entries inside the home header. restart hides the floor
 * and posts a floor-information request. The reply is parsed into a field shared with openMsdj,
 * and initView, run on the UI thread, fills the entry names and shows the floor only when the
 * restaurant list is non-empty. Tapping entry n calls openMsdj(n - 1), which packs that restaurant
 * and the area data into a Bundle for the "msdj/dc_list" route. A failed request is only logged,
 * so the floor stays hidden.
 */
package pdj.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;

import java.lang.reflect.Method;

import pdj.home.data.MsdjFloorInformationData;
import pdj.msdj.data.MsdjRestaurantItem;

public class HomeMsdjFloorHolder {

    /**
     * Four item, text and image triples; each item view is a click target, and initView writes a
     * restaurant name into its text view.
     */
    @InjectView
    View item1;
    @InjectView
    TextView textView1;
    @InjectView
    ImageView img1;
    @InjectView
    View item2;
    @InjectView
    TextView textView2;
    @InjectView
    ImageView img2;
    @InjectView
    View item3;
    @InjectView
    TextView textView3;
    @InjectView
    ImageView img3;
    @InjectView
    View item4;
    @InjectView
    TextView textView4;
    @InjectView
    ImageView img4;
    View view;
    Activity activity;
    HomeFragment homeFragment;

    /**
     * Hides the floor but sends no request; data arrives only after restart(), which
     * HomeHeadViewHolder calls once its store lookup parses.
     */
    public HomeMsdjFloorHolder(View view, Activity activity, HomeFragment homeFragment) {
        this.activity = activity;
        this.view = view;
        Injector.injectInto(this, view);
        view.setVisibility(View.GONE);
        this.homeFragment = homeFragment;
    }

    public void restart() {
        // Hidden first, so earlier entries stay hidden until initView decides on the new reply.
        view.setVisibility(View.GONE);
        requestData();
    }

    @OnClick(after = "pointOpenMsdj", id = R.id.home_fragment_grid_header_msdj_item_1)
    public void onClick1(View child) {
        // onClick1 to onClick4 map to list indexes 0 to 3.
        openMsdj(0);
    }

    @OnClick(after = "pointOpenMsdj", id = R.id.home_fragment_grid_header_msdj_item_2)
    public void onClick2(View child) {
        openMsdj(1);
    }

    @OnClick(after = "pointOpenMsdj", id = R.id.home_fragment_grid_header_msdj_item_3)
    public void onClick3(View child) {
        openMsdj(2);
    }

    @OnClick(after = "pointOpenMsdj", id = R.id.home_fragment_grid_header_msdj_item_4)
    public void onClick4(View child) {
        openMsdj(3);
    }

    public void pointOpenMsdj(Method method, View view) {
        // Logs the handler name, e.g. "pointOpenMsdj[onClick2]".
        L.d("pointOpenMsdj[" + method.getName() + "]");
    }

    public void requestData() {
        RequestEntity requestEntity = ServiceProtocol
                .getPdjFloorInformation1();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                try {
                    // On a parse failure the field keeps the previous reply, which initView then
                    // redraws.
                    getStroreByConditionData = gson.fromJson(response,
                            MsdjFloorInformationData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs even after a failed parse; with a null field initView keeps the
                        // floor GONE.
                        initView(getStroreByConditionData);
                    }
                });
            }

        };
        Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs; the floor stays GONE from restart().
                super.onErrorResponse(error);
                Log.i("SxdjBalanceActivity",
                        error.toString());

            }
        };
        MyStringRequest request = new MyStringRequest(
                com.android.volley.Request.Method.POST, requestEntity.url,
                requestEntity.getParams(), listener, errorListener);
        RequestManager.addRequest(request, activity);
    }

    /**
     * Written by requestData's listener and read by openMsdj on each click.
     */
    MsdjFloorInformationData getStroreByConditionData;

    public void openMsdj(int i) {
        // Same non-empty check as initView; when it fails a click does nothing.
        if (getStroreByConditionData != null
                && getStroreByConditionData.getResult() != null
                && getStroreByConditionData.getResult().getRestaurantItems() != null
                && getStroreByConditionData.getResult().getRestaurantItems().size() > 0) {

            Bundle bundle = new Bundle();
            // Takes the restaurant at the tapped index, cast to MsdjRestaurantItem, for its id.
            bundle.putInt("restaurantId",
                    ((MsdjRestaurantItem) getStroreByConditionData.getResult().getRestaurantItems()
                            .get(i)).getRestaurantID());
            bundle.putInt("areaID", getStroreByConditionData.getResult()
                    .getAreaId());
            bundle.putInt("cityID", getStroreByConditionData.getResult()
                    .getCityId());
            bundle.putDouble("freightPrice", getStroreByConditionData.getResult()
                    .getFreightPrice());
            // Converted with intValue before being stored as a double, so a delay of 2.7 would
            // arrive as 2.0.
            bundle.putDouble("delayTime", getStroreByConditionData.getResult()
                    .getDelayTime().intValue());
            // If the item can't be cast to Parcelable the error is printed and the route still
            // opens, just without "restaurantItem".
            try {
                bundle.putParcelable("restaurantItem",(Parcelable) getStroreByConditionData.getResult().getRestaurantItems().get(i));
            }catch (Exception e){
                e.printStackTrace();
            }
            Router.getInstance().open("msdj/dc_list", activity, bundle);
        }
    }

    /**
     * Hides all four entries, then shows the floor. For each slot k from 1 to 4 it fills and shows
     * the entry when the list has at least k items, otherwise sets it INVISIBLE so the slot keeps
     * its space. With two restaurants, entries 1 and 2 show names and entries 3 and 4 are blank;
     * items past the fourth are not shown.
     */
    public void initView(MsdjFloorInformationData getStroreByConditionData) {
        if (getStroreByConditionData != null
                && getStroreByConditionData.getResult() != null
                && getStroreByConditionData.getResult().getRestaurantItems() != null
                && getStroreByConditionData.getResult().getRestaurantItems().size() > 0) {
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.GONE);
            item3.setVisibility(View.GONE);
            item4.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);

            if (getStroreByConditionData.getResult().getRestaurantItems()
                    .size() >= 1) {

                MsdjRestaurantItem msdjRestaurantItem = (MsdjRestaurantItem) getStroreByConditionData
                        .getResult().getRestaurantItems().get(0);

                textView1.setText(msdjRestaurantItem.getName());
                item1.setVisibility(View.VISIBLE);

            } else {
                item1.setVisibility(View.INVISIBLE);
                view.setVisibility(View.GONE);

            }
            if (getStroreByConditionData.getResult().getRestaurantItems()
                    .size() >= 2) {

                MsdjRestaurantItem msdjRestaurantItem = (MsdjRestaurantItem) getStroreByConditionData
                        .getResult().getRestaurantItems().get(1);

                textView2.setText(msdjRestaurantItem.getName());

                item2.setVisibility(View.VISIBLE);

            } else {
                item2.setVisibility(View.INVISIBLE);
            }

            if (getStroreByConditionData.getResult().getRestaurantItems()
                    .size() >= 3) {

                MsdjRestaurantItem msdjRestaurantItem = (MsdjRestaurantItem) getStroreByConditionData
                        .getResult().getRestaurantItems().get(2);

                textView3.setText(msdjRestaurantItem.getName());

                item3.setVisibility(View.VISIBLE);

            } else {
                item3.setVisibility(View.INVISIBLE);
            }

            if (getStroreByConditionData.getResult().getRestaurantItems()
                    .size() >= 4) {

                MsdjRestaurantItem msdjRestaurantItem = (MsdjRestaurantItem) getStroreByConditionData
                        .getResult().getRestaurantItems().get(3);

                textView4.setText(msdjRestaurantItem.getName());

                item4.setVisibility(View.VISIBLE);

            } else {
                item4.setVisibility(View.INVISIBLE);
            }
        } else {
            // A null reply, null result or empty list hides the whole floor.
            view.setVisibility(View.GONE);
        }
    }

}
