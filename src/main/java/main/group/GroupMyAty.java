/*
 * Shows the user's paged list of group-buy orders and routes row actions to detail, order or
 * payment screens. onCreate reads an intent flag, binds the views and starts ListViewManager with
 * an adapter. The adapter's parse stores each response in groupListBean, and the load callback
 * reads that field to choose between an empty-state bar, an error toast and the end-of-list
 * footer. Each row tags its action views with its ResultEntity, and onClick reads that tag back to
 * open group detail, order detail or start payment. Payment shows a progress overlay through
 * handler messages and hides it when the sign listener reports done.
 */
package main.group;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.myorder.OrderInfoDetailActivity;
import core.pay.PayParams;
import core.pay.PaySignListener;
import core.pay.PayTools;

import java.util.List;

import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.ui.view.TextStyleView;
import jd.utils.PriceTools;
import jd.view.TopbarRightPop;

import main.act.TuanListActivity;
import main.group.bean.GroupListBean;
import main.miaosha.util.MiaoshaUtils;

import org.json.JSONException;

/**
 * 拼团我的拼团列表
 *
 */
public class GroupMyAty extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "is_from" extra. When true, the bottom group button closes this screen instead
     * of opening the group list.
     */
    private boolean isForm;

    private RelativeLayout root;

    /********** topbar 组件**********/
    private RelativeLayout top_bar_layout;
    private ImageButton btnTopBarLeft;
    private TextView txtLeftTitle;
    private ImageView btnTopBarRight;
    private TopbarRightPop rightPop;

    /*****************listviewpull 组件*****************/
    private ListView listview;
    private ListViewManager pullNextListManager;

    private Button btn_group;

    ProgressBarHelper2 helper;

    /**
     * Message 1111 shows the progress overlay and 1112 hides it. The pay flow posts both through
     * this handler, so the hide arrives from the sign listener by the same route.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1111:
                    helper.showProgressBar();
                    break;
                case 1112:
                    helper.hideProgressBar();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_aty);
        // findViewById must run before processBiz, which uses listview and txtLeftTitle. The
        // progress helper is only created in addListener, and it is used only when the pay button
        // is tapped.
        fromIntent();
        findViewById();
        processBiz();
        addListener();
    }

    private void fromIntent() {
        // Without extras, isForm keeps its default of false.
        if(getIntent().getExtras()!=null){
            isForm=getIntent().getExtras().getBoolean("is_from",false);
        }
    }

    private void findViewById() {
        root=(RelativeLayout)findViewById(R.id.root);
        /********** topbar 组件**********/
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        listview = (ListView) findViewById(R.id.listview);
        btnTopBarLeft = (ImageButton) findViewById(R.id.btn_top_bar_left);
        txtLeftTitle = (TextView) findViewById(R.id.txtLeftTitle);
        btnTopBarRight = (ImageView) findViewById(R.id.btn_top_bar_right);
        btn_group=(Button)findViewById(R.id.btn_group);
    }

    private void processBiz() {
        txtLeftTitle.setText("我的拼团");
        getGroupGoupList();
    }

    private void getGroupGoupList() {
        // This request gets its startIndex filled in by the adapter's setCurrentPage before each
        // page is loaded.
        RequestEntity requestEntity = ServiceProtocol.getGroupGoupList();
        // The footer is added before the adapter is built and starts out GONE. It is shown only
        // when a page after the first comes back empty.
        listview.addFooterView(createFootView());
        listViewAdapter = createAdapter();
        pullNextListManager = new ListViewManager(listViewAdapter, listview, this);
        pullNextListManager.setShowProgressBar(true);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.setNeedScrollTip(true);
        pullNextListManager.start();
        /*******************回调***************************/
        pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {

            @Override
            public void onstart() {

            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onComplete(List list, int index, String result) {
                // groupListBean here is the value the adapter's parse last stored, not the list
                // argument. A code of "0" takes the success branch, which acts only when the
                // result list is empty.
                if(groupListBean!=null&&"0".equals(groupListBean.getCode())){
                    if(groupListBean.getResult()==null||groupListBean.getResult().isEmpty()){
                        // index < 1 means the first page. An empty first page puts an empty-state
                        // bar over the list, while an empty later page reveals the "no more"
                        // footer.
                        if(index<1){
                            String nullMsg = "您还未参加任何拼团活动,快去开个团吧!";
                            ErroBarHelper.addErroBar(listview, nullMsg, R.drawable.icon_no_cate_info,
                                    null, null);
                        }else{
                                if(footView!=null){
                                    footView.setVisibility(View.VISIBLE);
                                }
                        }
                    }
                }else {
                    // A response that failed or could not be parsed gives either the server
                    // message or an empty string. That text goes into an error bar on the first
                    // page and into a toast on later pages.
                    String nullMsg = groupListBean != null ? groupListBean.getMsg() : "";
                    if (index < 1) {
                        ErroBarHelper.addErroBar(listview, nullMsg, R.drawable.icon_no_cate_info, null, null);
                    } else {
                        ShowTools.toast(nullMsg);
                    }

                }
            }
        });
    }

    View footView;
    //创建底部“暂无更多”提示项
    private View createFootView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        footView = inflater.inflate(R.layout.pdj_ms_listview_footview, null, false);
        footView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f7f7f7")));
        footView.findViewById(R.id.right_sep).setVisibility(View.VISIBLE);
        TextView txtNmae = (TextView) footView.findViewById(R.id.txt_name);
        txtNmae.setText("暂无更多拼团商品啦");
        footView.setVisibility(View.GONE);
        return footView;
    }

    /**
     * Written by parse on each response and read by the load callback, so it always holds the most
     * recently parsed page.
     */
    private GroupListBean groupListBean;
    private PDJListViewAdapter<GroupListBean, GroupListBean.ResultEntity> listViewAdapter;
    PDJListViewAdapter<GroupListBean, GroupListBean.ResultEntity> createAdapter() {
        PDJListViewAdapter<GroupListBean, GroupListBean.ResultEntity> adapter = new PDJListViewAdapter<GroupListBean, GroupListBean.ResultEntity>(
                toString(), null, null) {

            @Override
            public View creatItemView(int position, ViewGroup parent) {
                // Each new row stores a ViewHolder as its tag, so updateItemView can reuse the
                // looked-up child views on recycled rows.
                View view=GroupMyAty.this.getLayoutInflater().inflate(R.layout.group_mylist_item,parent,false);
                ViewHolder holder=new ViewHolder(view);
                view.setTag(holder);
                return view;
            }

            @Override
            public void updateItemView(GroupListBean.ResultEntity obj, View convertView, ViewGroup parent, int position) {
                ViewHolder viewHolder=(ViewHolder)convertView.getTag();
                if(obj!=null){
                    // The entity is read again from the adapter's list at this position; obj is
                    // used only for the null check.
                    GroupListBean.ResultEntity entity=getList().get(position);
                    if(entity!=null){
                        if (!TextUtils.isEmpty(entity.getStoreName())){
                            viewHolder.txt_group_name.setText(entity.getStoreName());
                        }

                        // groupType 1 and 2 each select one of two label icons. Any other value
                        // hides the label.
                        if(entity.getGroupType()==1){
                            viewHolder.image_tip.setVisibility(View.VISIBLE);
                            viewHolder.image_tip.setImageResource(R.drawable.icon_label_red);
                        }else if(entity.getGroupType()==2){
                            viewHolder.image_tip.setVisibility(View.VISIBLE);
                            viewHolder.image_tip.setImageResource(R.drawable.icon_label_yellow);
                        }else{
                            viewHolder.image_tip.setVisibility(View.GONE);
                        }
                        if(entity.getOrderProductList()!=null&&!entity.getOrderProductList().isEmpty()){
                            // Only the first product supplies the picture and the title. The title
                            // is the group advertisement, when present, followed by the product
                            // name, so advertisement "A" and name "B" give "AB".
                            GroupListBean.OrderProductListEntity listEntity=entity.getOrderProductList().get(0);
                            DJImageLoader.getInstance().displayImage(listEntity.getImgPath(),viewHolder.image_url,6);
                            String title = "";
                            if(!TextUtils.isEmpty(entity.getGroupAdvertisement())){
                                title = entity.getGroupAdvertisement();
                            }
                            title += listEntity.getName();
                            viewHolder.txt_title.setText(title);
                            viewHolder.txt_discount_status.setText(entity.getGroupPriceDisplay()+": ");
                        }else{
                            // With no products, the image, title and price label are cleared so a
                            // recycled row shows nothing from its earlier entity.
                            viewHolder.image_url.setImageDrawable(null);
                            viewHolder.txt_title.setText("");
                            viewHolder.txt_discount_status.setText("");
                        }

                        // Each price is turned into a string by concatenating "", formatted by
                        // PriceTools.getPrice, prefixed with the yuan sign and passed to
                        // MiaoshaUtils.getSpan with 1 and 0.8f. The group price is drawn plain and
                        // the original price is struck through.
                        String price= PriceTools.getPrice(entity.getGroupPriceDes() + "");
                        viewHolder.txt_group_price.setHasDeleteLine(false);
                        viewHolder.txt_group_price.setText(MiaoshaUtils.getSpan("￥" + price, 1, 0.8f));
                        String discount=PriceTools.getPrice(entity.getOriginalPriceDes()+"");
                        viewHolder.txt_discount_price.setHasDeleteLine(true);
                        viewHolder.txt_discount_price.setText(MiaoshaUtils.getSpan("￥" + discount, 1, 0.8f));

                        viewHolder.txt_service.setText(entity.getDeliveryDisplay());
                        // Each action view carries the row's entity as its tag and shares the
                        // activity as its listener, so onClick tells rows apart only by the tag.
                        viewHolder.txt_group_detail.setTag(entity);
                        viewHolder.txt_group_detail.setOnClickListener(GroupMyAty.this);
                        viewHolder.txt_order_detail.setTag(entity);
                        viewHolder.txt_order_detail.setOnClickListener(GroupMyAty.this);

                        viewHolder.txt_pay.setTag(entity);
                        viewHolder.txt_pay.setOnClickListener(GroupMyAty.this);

                        StringBuilder stringBuilder=new StringBuilder();
                        // Status 0, 3, 5 and 7 each get their own colored status text through
                        // Html.fromHtml, and only status 0 shows the pay button. Any other value
                        // changes neither the status text nor the pay button.
                        if(entity.getGroupStatus()==0){//待付款
                            stringBuilder.append("<font color='#ff3434'>"+entity.getGroupStatusName()+"</font>");
                            viewHolder.txt_group_statue.setText(Html.fromHtml(stringBuilder.toString()));
                            viewHolder.txt_pay.setVisibility(View.VISIBLE);
                        }else if(entity.getGroupStatus()==3){//待成团
                            stringBuilder.append("<font color='#ffa10e'>"+entity.getGroupStatusName()+"</font>");
                            viewHolder.txt_group_statue.setText(Html.fromHtml(stringBuilder.toString()));
                            viewHolder.txt_pay.setVisibility(View.GONE);
                        } else if (entity.getGroupStatus()==5){//拼团成功
                            stringBuilder.append("<font color='#47b34f'>"+entity.getGroupStatusName()+"</font>");
                            viewHolder.txt_group_statue.setText(Html.fromHtml(stringBuilder.toString()));
                            viewHolder.txt_pay.setVisibility(View.GONE);
                        }else if(entity.getGroupStatus()==7){//拼团失败
                            stringBuilder.append("<font color='#999999'>"+entity.getGroupStatusName()+"</font>");
                            viewHolder.txt_group_statue.setText(Html.fromHtml(stringBuilder.toString()));
                            viewHolder.txt_pay.setVisibility(View.GONE);
                        }

                    }

                }
            }

            @Override
            public GroupListBean parse(String json) {
                Gson gson=new Gson();
                try {
                    // If parsing throws, groupListBean becomes null. The load callback then takes
                    // its error branch with an empty message.
                    groupListBean=gson.fromJson(json,GroupListBean.class);
                }catch (Exception e){
                    groupListBean=null;
                    e.printStackTrace();
                }
                return groupListBean;
            }

            @Override
            public List getListFromData(GroupListBean obj) {
                // Returns null rather than an empty list when the response has no results.
                return (obj != null && obj.getResult() != null && !obj.getResult().isEmpty()) ? obj
                        .getResult() : null;
            }

            @Override
            public int getPageTotal(GroupListBean orderList) {
                // The page total is unbounded and hasNext always returns true, so the page count
                // never ends paging. The only end signal in this class is an empty later page
                // revealing the footer.
                return Integer.MAX_VALUE;
            }

            @Override
            public void setCurrentPage(Object requestObject, int currentPage) {
                // Paging is offset-based: startIndex is the number of rows already held. For
                // example, it is 40 after two full pages of 20, and 0 before anything has loaded.
                RequestEntity request = (RequestEntity) requestObject;
                try {
                    if(getList()!=null){
                        request.json.put("startIndex",getList().size());
                    }else {
                        request.json.put("startIndex", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getPageListItemCount() {
                // Page size; paired with the startIndex offset in setCurrentPage.
                return 20;
            }

            @Override
            public boolean hasNext(int currentPageIndex, int currentSize, int pageTotal) {
                return true;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }

            // Holds one row's child views, looked up once when the row is inflated.
            class ViewHolder{
                private TextView txt_group_name;
                private TextView txt_group_statue;
                private ImageView image_url;
                private ImageView image_tip;
                private TextView txt_title;
                private TextView txt_discount_status;
                private TextStyleView txt_group_price;
                private TextStyleView txt_discount_price;
                private TextView txt_service;
                private TextView txt_group_detail;
                private TextView txt_order_detail;
                private TextView txt_pay;

                public ViewHolder(View view){
                    txt_group_name=(TextView)view.findViewById(R.id.txt_group_name);
                    txt_group_statue=(TextView)view.findViewById(R.id.txt_group_statue);
                    image_url=(ImageView)view.findViewById(R.id.image_url);
                    image_tip=(ImageView)view.findViewById(R.id.image_tip);
                    txt_title=(TextView)view.findViewById(R.id.txt_title);
                    txt_discount_status=(TextView)view.findViewById(R.id.txt_discount_status);
                    txt_group_price=(TextStyleView)view.findViewById(R.id.txt_group_price);
                    txt_discount_price=(TextStyleView)view.findViewById(R.id.txt_discount_price);
                    txt_service=(TextView)view.findViewById(R.id.txt_service);
                    txt_group_detail=(TextView)view.findViewById(R.id.txt_group_detail);
                    txt_order_detail=(TextView)view.findViewById(R.id.txt_order_detail);
                    txt_pay=(TextView)view.findViewById(R.id.txt_pay);
                }
            }

        };

        return adapter;
    }

    private void addListener() {
        btnTopBarLeft.setOnClickListener(this);
        btnTopBarRight.setOnClickListener(this);
        btn_group.setOnClickListener(this);
        helper = new ProgressBarHelper2();
        helper.init(root);
    }

    @Override
    public void onClick(View v) {
        // Each id is checked in its own if statement. Because the ids are distinct, at most one
        // branch runs per click.
        if (v.getId() == R.id.btn_top_bar_left) {
            finish();
        }
        if (v.getId() == R.id.btn_top_bar_right) {
            // A new popup is built on every tap and kept in rightPop so onStop can dismiss it. The
            // search entry is hidden after the popup is shown.
            rightPop = new TopbarRightPop(this);
            rightPop.showPop(v, top_bar_layout.getHeight(),
                    btnTopBarRight.getPaddingRight());
            rightPop.getGoserch_layout().setVisibility(View.GONE);
        }
        if (v.getId() == R.id.btn_group){
            if(isForm){
                finish();
            }else {
                Router.getInstance().open(TuanListActivity.class, this);
            }
        }

        if(v.getId()==R.id.txt_group_detail){
            // The tag was set in updateItemView, so it is the entity of the row whose button was
            // pressed.
            GroupListBean.ResultEntity entity=(GroupListBean.ResultEntity)v.getTag();
            Bundle bundle=new Bundle();
            // groupId is sent as a string, together with a fixed from value of 5.
            bundle.putString("groupId",""+entity.getGroupId());
            bundle.putInt("from",5);
            Router.getInstance().open(GroupDetailAty.class,this,bundle);
        }

        if(v.getId()==R.id.txt_order_detail){
            GroupListBean.ResultEntity entity=(GroupListBean.ResultEntity)v.getTag();
            Bundle bundle=new Bundle();
            // orderId is passed as a string under the "orderDetailId" key.
            bundle.putString("orderDetailId",""+entity.getOrderId());
            Router.getInstance().open(OrderInfoDetailActivity.class,this,bundle);
        }

        if(v.getId()==R.id.txt_pay){
            GroupListBean.ResultEntity resultEntity=(GroupListBean.ResultEntity)v.getTag();
            if(resultEntity!=null){
                // The overlay is shown before the pay-sign request. onDone later posts 1112 to
                // hide it.
                handler.sendEmptyMessage(1111);
                String subtitle="";
                // The title comes from the first product, so this path needs a non-empty product
                // list; the subtitle stays empty.
                String title=resultEntity.getOrderProductList().get(0).getName();
                // The amount sent is groupPrice, not the groupPriceDes shown in the row. The
                // order, store and group ids are all converted to strings.
                PayParams payParams=new PayParams(title,resultEntity.getOrderId()+"",resultEntity.getStoreId()+"",resultEntity.getGroupPrice()+"",subtitle, new PaySignListener() {
                    @Override
                    public void onDone() {
                        handler.sendEmptyMessage(1112);
                    }
                },3,true,resultEntity.getGroupId()+"");
                payParams.setKeep(true);
                // "groupListPage" is passed along with the params as this screen's label for the
                // pay request.
                PayTools.INSTANCE.requestPaySign(this,payParams,"groupListPage");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any popup still showing is dismissed when the activity stops, so it is not left attached
        // to a window that is no longer visible.
        if (rightPop != null && rightPop.getPop() != null
                && rightPop.getPop().isShowing()) {
            rightPop.getPop().dismiss();
        }
    }
}
