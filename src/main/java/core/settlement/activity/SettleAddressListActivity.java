/*
 * Shows the user's shipping addresses for checkout and lets them pick one, edit one or add a new
 * one. onCreate reads the intent extras and builds a SettleAddressListPresenter, then binds this
 * activity to it as its view. The presenter then drives the progress bar, the error bars, the
 * create button and the list rows through the SettleAddressListView callbacks. Tapping a row that
 * can be delivered to posts an AddressSavedEvent on the event bus and closes the screen. Incoming
 * address events make the presenter reload the list, so the selected mark is redrawn against
 * currentAddressId.
 */
package core.settlement.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myinfo.util.AddressSavedEvent;
import core.settlement.model.AddressIdUpdateEvent;
import core.settlement.model.data.common.SettleAddress;
import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.SettleAddressListPresenter;
import core.settlement.view.SettleAddressListView;

import java.util.List;

import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.app.BaseFragmentActivity;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

/**
 * 结算页的地址列表
 */
public class SettleAddressListActivity extends BaseFragmentActivity implements SettleAddressListView, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Holds the rows on screen; its getDatas() list feeds both the address-count check in onClick
     * and the position lookup in onItemClick.
     */
    private UniversalAdapter adapter;
    private SettleAddressListPresenter presenter;
    private boolean isNeedLocationInfo;
    private boolean needCheckAddress;
    /**
     * Id of the address already chosen on the checkout page. A row shows the selected mark only
     * when its id matches this value; AddressIdUpdateEvent replaces it.
     */
    private int currentAddressId;
    /**
     * Address handed over by checkout. It is used, after conversion, only to prefill the
     * new-address editor, and only while isNeedLocationInfo is true.
     */
    private MyInfoShippingAddress currentAddress;
    /**
     * Kept so onClick can still read the store id long after onCreate has returned.
     */
    private Bundle bundle;

    private ListView listView;
    private View contentView;
    private Button btnCreateNewAdd;
    private TitleLinearLayout titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_address_list);
        // Views and the adapter are built before the presenter exists, so every view callback the
        // presenter makes already finds its target.
        initView();

        // Missing keys fall back to the Bundle defaults, so the flags read false and the id reads
        // 0 when absent.
        bundle = getIntent().getExtras();
        isNeedLocationInfo = bundle.getBoolean("isNeedLocationInfo");
        needCheckAddress = bundle.getBoolean("needCheckAddress");
        currentAddressId = bundle.getInt("currentAddressId");
        currentAddress = (MyInfoShippingAddress) bundle.getSerializable("address");
        // The presenter takes the store id and the needCheckDelivery value; setVH then binds this
        // activity as the view it reports to.
        presenter = new SettleAddressListPresenter(bundle.getString("storeId"), bundle.getInt("needCheckDelivery"));
        presenter.setVH(this);
    }

    private void initView() {
        contentView = findViewById(R.id.contentview);
        titleView = (TitleLinearLayout) findViewById(R.id.title);
        titleView.setTextcontent("选择收货地址");

        listView = (ListView) findViewById(R.id.listview);
        btnCreateNewAdd = (Button) findViewById(R.id.btn_create_new_address);
        btnCreateNewAdd.setOnClickListener(this);

        adapter = new AddressListAdapter(this, R.layout.settlement_address_list_item);
        listView.setAdapter(adapter);
    }

    /**
     * Left empty because the presenter is created directly in onCreate, not injected.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void showProgressBar() {
        ProgressBarHelper.addProgressBar(listView);
    }

    @Override
    public void hideProgressBar() {
        ProgressBarHelper.removeProgressBar(listView);
    }

    @Override
    public void showErrorBarFullScreen(String msg, Runnable runnable) {
        // The full-screen variant covers contentView and uses the empty-shop icon; the runnable is
        // passed along with the refresh label.
        ErroBarHelper.addErroBar(contentView, msg, R.drawable.pdj_shop_empty, runnable, "点击刷新");
    }

    @Override
    public void hideErrorBarFullScreen() {
        ErroBarHelper.removeErroBar(contentView);
    }

    @Override
    public void showErrorBar(String msg, Runnable reRun) {
        // This variant covers only the list, so the title and the create button stay usable.
        ErroBarHelper.addErroBar(listView, msg, reRun, "点击刷新");
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(listView);
    }

    @Override
    public void showBtnCreateNewAddress() {
        btnCreateNewAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBtnCreateNewAddress() {
        btnCreateNewAdd.setVisibility(View.GONE);
    }

    @Override
    public void updateAddressList(List<MyInfoShippingAddress> settleAddressList) {
        adapter.setList(settleAddressList);
    }

    @Override
    public Context getCtx() {
        return this;
    }

    @Override
    public void showContentView() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A true result is treated as room for one more address; a false result only shows the
        // max-address toast.
        final boolean maxLimit = MyInfoUtil.maxAmountCheck(adapter.getDatas());
        if (maxLimit) {
            // Opens the editor in create mode. The current checkout address is passed as prefill
            // only when location info is needed, otherwise null is passed.
            MyInfoUtil.gotoEditAddress(this, true, isNeedLocationInfo ? SettleAddress.convertAddress(currentAddress) : null, 2, bundle.getString("storeId"), needCheckAddress, true);
        } else {
            MyInfoUtil.alertMaxAddressByToast();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        final MyInfoShippingAddress settleAddress = (MyInfoShippingAddress) adapter.getDatas().get(position);
        eventBus.post(new AddressSavedEvent(settleAddress, true));
        finish();
    }

    /**
     * Any saved address reloads the whole list, so new or edited entries appear when the editor
     * returns.
     */
    public void onEvent(AddressSavedEvent addressSavedEvent) {
        presenter.requestSettleAddress();
    }

    /**
     * The list is reloaded rather than re-marked locally, because the selected mark is only
     * computed while rows are bound.
     */
    public void onEvent(AddressIdUpdateEvent addressIdUpdateEvent) {
        currentAddressId = (int) addressIdUpdateEvent.getAddressId();
        isNeedLocationInfo = addressIdUpdateEvent.isNeedLocationInfo();
        //重新获取列表，以便重新调用渲染列表并设置currentAddressId选中对应的ITEM
        presenter.requestSettleAddress();
    }

    private class AddressListAdapter extends UniversalAdapter<MyInfoShippingAddress> {

        public AddressListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(UniversalViewHolder viewHolder, final MyInfoShippingAddress settleAddress, int position) {
            viewHolder.setText(R.id.tv_name, settleAddress.getName());
            viewHolder.setText(R.id.tv_mobile, settleAddress.getMobile());
            viewHolder.setText(R.id.tv_address, settleAddress.getFullAddress());
            int color;
            if (settleAddress.showTitle) {
                viewHolder.getViewById(R.id.tv_disable_address_title).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getViewById(R.id.tv_disable_address_title).setVisibility(View.GONE);
            }

            // Deliverable rows get darker text and a white tag tint; undeliverable rows are drawn
            // entirely in gray_999 with an opaque 0xff999999 tint.
            if (settleAddress.canDelivery){
                viewHolder.setTextColor(R.id.tv_name, R.color.gray_666);
                viewHolder.setTextColor(R.id.tv_mobile, R.color.gray_666);
                viewHolder.setTextColor(R.id.tv_address, R.color.black_333);
                color = Color.WHITE;
            } else {
                viewHolder.setTextColor(R.id.tv_name, R.color.gray_999);
                viewHolder.setTextColor(R.id.tv_mobile, R.color.gray_999);
                viewHolder.setTextColor(R.id.tv_address, R.color.gray_999);
                color = 0xff999999;
            }

            // The tag type picks an icon that is drawn into the address text, tinted with the
            // color chosen above.
            String iconId = MyInfoUtil.getAddreddTagByType(settleAddress.getTags());
            MyInfoUtil.addTagIconToTextView(iconId, color, (TextView) viewHolder.getViewById(R.id.tv_address));

            //对比结算页已选地址和当前加载行的地址
            if (currentAddressId == settleAddress.getId() && settleAddress.canDelivery == true) {
                viewHolder.getViewById(R.id.iv_address_selected).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getViewById(R.id.iv_address_selected).setVisibility(View.GONE);
            }

            //编辑地址
            viewHolder.getViewById(R.id.iv_update_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Opens the editor in edit mode for this row's address. Here the store id
                    // comes from the presenter, not from the bundle.
                    MyInfoUtil.gotoEditAddress(SettleAddressListActivity.this, false, settleAddress, 2, presenter.getStoreId(), needCheckAddress, true);
                }
            });

            //单个地址item点击事件
            viewHolder.getViewById(R.id.itemview) .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String tag = "click_address";
                    if (settleAddress.canDelivery) {
                        DataPointUtils.addClick(SettleAddressListActivity.this, null, tag, "isout", "no");
                        AddressSavedEvent addressSavedEvent = new AddressSavedEvent(settleAddress, false);
                        addressSavedEvent.setSelected(true);
                        eventBus.post(addressSavedEvent);
                        finish();
                    } else {
                        DataPointUtils.addClick(SettleAddressListActivity.this, null, tag, "isout", "yes");
                        ShowTools.toast("该地址超出配送范围");
                    }
                }
            });
        }
    }
}
