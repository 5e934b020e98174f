/*
 * Fills the checkout header's receiver section, showing either the saved shipping address or an
 * editable form for a new one, depending on whether MyInfoHelper reports an existing address.
 * There are two entry points: initAddressView(ReceiptAddress, String) serves takeaway orders and
 * initAddressView(BasicModule) serves other settlements. Both convert their untyped module data
 * through a Gson round-trip to read a bind type and phone number, which prefill the mobile field.
 * checkAddress validates the form and copies the trimmed inputs into the public temp fields, which
 * getWaiMaiOrderQt then reads. For that reason, validation has to run before the request is built.
 * For Eleme settlements, typing a valid mobile number also notifies the ElemeCheckMobileListener.
 */
package core.settlement.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myinfo.util.TextLengthWatcher;
import core.settlement.base.ElemeCheckMobileListener;
import core.settlement.base.Settlement;
import jd.data.BindPhoneVO;
import jd.data.bean.ReceiptAddress;
import jd.data.bean.ReceiptAddressData;
import jd.data.bean.order.ReceiptAddressQt;
import jd.data.common.BasicModule;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.utils.StringTools;

/**
 * The caller passes the root view that contains both the saved-address layout and the new-address
 * form, because both are looked up from the same view.
 */
public class HeaderViewHolder {


    private Context context;
    private LinearLayout addressView, tempAddressView;
    private TextView tvReceiverName, tvReceiverPhone, tvReceiverAddress, tvReceiverTempAddress;
    private EditText editTempDetailedAddress, editTempReceiverName, editTempMobile;
    private CheckBox cbTempSaveAddress;
    /**
     * This is compared with Settlement.ELEME to decide whether the mobile-check watcher is
     * attached to the phone field.
     */
    private int settlementType;
    /**
     * checkTempAddress fills these three values from the form. The Eleme watcher can also fill the
     * mobile. getWaiMaiOrderQt copies them into the request, so they still hold old or null values
     * until validation has run.
     */
    public String tempDetailedAddress;
    public String tempReceiverMobile;
    public String tempRecevierName;
    /**
     * Only the checkbox listener changes this value. getWaiMaiOrderQt sends it as a boolean, as
     * saveAddress == 1.
     */
    public int saveAddress = 1;//是否保存当前地址，1：需要保存，0：不需要保存

    /**
     * This guards the one-time prefill of the phone field and the area text, so a repeated init
     * does not overwrite what the user has already typed.
     */
    private boolean isInit = false;//填充数据初始化

    /**
     * This is the number that prefills the phone field. It is the user's input by default, or the
     * bound phone when bindType is 1, and callers read it through getBindNewMobile.
     */
    private String bindNewMobile;
    /**
     * Read from the module data. The value 1 makes the bound phone replace the default prefill.
     */
    private int bindType;
    private boolean isWaiMai = false;//是否从外卖传过的数据
    private boolean isShow = true;//当前模块是否展示
    /**
     * True only while the new-address form is shown. It selects validation in checkAddress and the
     * new-address branch in getWaiMaiOrderQt.
     */
    private boolean isTempAddressShow = false;//收货人tempaddressview是否展示
    /**
     * Not sent by getWaiMaiOrderQt, which sends saveAddress. The checkbox writes saveAddress, not
     * this field.
     */
    private boolean isSaveAddress = false;

    /**
     * The watcher is kept in a field so that it is attached at most once per holder, even if the
     * form is initialised again.
     */
    private TextWatcher tempMobileWatcher;

    private ElemeCheckMobileListener elemeCheckMobileListener;

    public HeaderViewHolder(Context context, View view, int settlementType, ElemeCheckMobileListener elemeCheckMobileListener) {
        this.context = context;
        this.settlementType = settlementType;
        this.elemeCheckMobileListener = elemeCheckMobileListener;
        findViews(view);
    }

    private void findViews(View view) {
        addressView = (LinearLayout) view.findViewById(R.id.ll_shopcart_address);
        tvReceiverName = (TextView) view.findViewById(R.id.tv_shopcart_name);
        tvReceiverPhone = (TextView) view.findViewById(R.id.tv_shopcart_phone);
        tvReceiverAddress = (TextView) view.findViewById(R.id.tv_shopcart_detail);
        tempAddressView = (LinearLayout) view.findViewById(R.id.temp_address_view);
        tvReceiverTempAddress = (TextView) view.findViewById(R.id.tv_receiver_temp_address);
        editTempDetailedAddress = (EditText) view.findViewById(R.id.edit_receiver_temp_detailed_address);
        editTempReceiverName = (EditText) view.findViewById(R.id.edit_receiver_name);
        editTempMobile = (EditText) view.findViewById(R.id.edit_receiver_phone);
        cbTempSaveAddress = (CheckBox) view.findViewById(R.id.check_save_temp_address);
    }


    /**
     * 外卖的地址模块初始化，解析模块数据
     *
     * @param receiptAddress 当前外卖的的地址模块
     * @param userInputPhone 这个地址的用户输入的手机号码
     */
    public void initAddressView(ReceiptAddress receiptAddress, String userInputPhone) {
        // The flag is set before the null check, so it records the takeaway entry point even when
        // the section ends up hidden.
        isWaiMai = true;
        if (receiptAddress == null) {
            isShow = false;
            addressView.setVisibility(View.GONE);
            tempAddressView.setVisibility(View.GONE);
        } else {

            if (receiptAddress.isShow()) {
                isShow = true;

                // The user's typed number is the default prefill. The parsed data below may
                // replace it.
                bindNewMobile = userInputPhone;//用户输入手机号

                String title = "";//地址得title

                // The module data arrives as a plain Object. Serialising it back to JSON and
                // parsing again converts it into a ReceiptAddressData.
                Gson gson = new Gson();
                try {
                    Object object = receiptAddress.getData();//外卖解析得ReceiptAddressData类
                    if (object != null) {
                        ReceiptAddressData data = gson.fromJson(gson.toJson(object),
                                ReceiptAddressData.class);
                        if (data != null) {
                            title = data.getTitle();
                        }
                        bindType = data.getBindType();
                        // For example, with bindType 1 and a bound phone in the data, the bound
                        // phone replaces userInputPhone as the prefill. With any other type, the
                        // user's number stays.
                        if (bindType == 1) {
                            bindNewMobile = data.getBindNewPhone();//本赋值给用户输入展示
                        }
                    }

                } catch (Exception e) {
                    // If parsing fails, the error is only printed. The title stays empty and the
                    // prefill stays as the user's input.
                    e.printStackTrace();
                }

                // A saved address shows the read-only view. Otherwise the form is shown and the
                // checkout must validate it.
                if (MyInfoHelper.getHasAddress()) {
                    isTempAddressShow = false;
                    addressView.setVisibility(View.VISIBLE);
                    tempAddressView.setVisibility(View.GONE);
                    setAddressView(title);
                } else {
                    isTempAddressShow = true;
                    tempAddressView.setVisibility(View.VISIBLE);
                    addressView.setVisibility(View.GONE);
                    setTempAddressView(title, bindNewMobile);
                }
            } else {
                isShow = false;
                addressView.setVisibility(View.GONE);
                tempAddressView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * This is the non-takeaway entry point. The bind data is read inside setTempAddressView, so it
     * is parsed only when the form is shown.
     */
    public void initAddressView(BasicModule module) {
        isWaiMai = false;
        if (module == null) {
            isShow = false;
            addressView.setVisibility(View.GONE);
            tempAddressView.setVisibility(View.GONE);
        } else {

            if (module.isShow()) {
                isShow = true;
                if (MyInfoHelper.getHasAddress()) {
                    isTempAddressShow = false;
                    addressView.setVisibility(View.VISIBLE);
                    tempAddressView.setVisibility(View.GONE);
                    setAddressView(module);
                } else {
                    isTempAddressShow = true;
                    tempAddressView.setVisibility(View.VISIBLE);
                    addressView.setVisibility(View.GONE);
                    setTempAddressView(module);
                }
            } else {
                addressView.setVisibility(View.GONE);
                tempAddressView.setVisibility(View.GONE);
            }

        }

    }


    /**
     * 已有收货地址view设置数据
     */
    private void setAddressView(BasicModule basicModule) {
        // The texts come from MyInfoHelper's current shipping address, not from the module. If no
        // address is returned, the views keep their previous text.
        MyInfoShippingAddress address = MyInfoHelper
                .getMyInfoShippingAddress();
        if (address != null) {
            String name = address.getName();
            String phone = address.getMobile();
            String detailedAddress = address.getFullAddress();
            tvReceiverName.setText(name == null ? "" : name);// 用户没有留下姓名时显示空串
            tvReceiverPhone.setText(phone == null ? "" : phone);
            tvReceiverAddress.setText(detailedAddress);
        }

    }

    /**
     * 新增收货地址信息设置数据数据
     */
    private void setTempAddressView(BasicModule basicModule) {
        // The prefill is reset first so that no number from an earlier call remains when the data
        // carries no bound phone.
        bindNewMobile = "";

        // This uses the same Gson round-trip as the takeaway path, but the data is parsed as a
        // BindPhoneVO.
        Gson gson = new Gson();
        try {
            Object object = basicModule.getData();
            if (object != null) {
                BindPhoneVO data = gson.fromJson(gson.toJson(object),
                        BindPhoneVO.class);
                if (data != null) {
                    bindType = data.getBindType();
                    if (bindType == 1) {
                        bindNewMobile = data.getBindNewPhone();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyInfoShippingAddress address = MyInfoHelper
                .getMyInfoShippingAddress();

        if (address != null) {
            String city = address.getCityName();
            String area = address.getCountyName();
            String poi = address.getPoi();

            // The area line joins city, county and POI with spaces and skips empty parts. City A,
            // county B and POI C give "A B C", while an empty city with county B gives " B".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(city)) {
                sb.append(city);
            }
            if (!TextUtils.isEmpty(area)) {
                sb.append(" " + area);
            }
            if (!TextUtils.isEmpty(poi)) {
                sb.append(" " + poi);
            }

            // The phone and area prefill happen only on the first init that finds an address.
            // Later inits leave the user's edits alone.
            if (!isInit) {
                initEditMobile();
                editTempMobile.setText(bindNewMobile);
                tvReceiverTempAddress.setText(sb.toString());
                isInit = true;//确保只初始化一次
            }
        }

        // Attaches a TextLengthWatcher with a length of 12 to the name field.
        editTempReceiverName.addTextChangedListener(new TextLengthWatcher(editTempReceiverName, 12));

        // A checked box sets saveAddress to 1 and an unchecked box sets it to 0. No value is
        // written until the box changes.
        cbTempSaveAddress
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        if (checked) {
                            saveAddress = 1;
                        } else {
                            saveAddress = 0;
                        }
                    }
                });

    }


    /**
     * This is the takeaway counterpart of setAddressView and fills the same three texts from
     * MyInfoHelper.
     */
    private void setAddressView(String title) {
        MyInfoShippingAddress address = MyInfoHelper
                .getMyInfoShippingAddress();

        if (address != null) {
            String name = address.getName();
            String phone = address.getMobile();
            String detailedAddress = address.getFullAddress();
            tvReceiverName.setText(name == null ? "" : name);// 用户没有留下姓名时显示空串
            tvReceiverPhone.setText(phone == null ? "" : phone);
            tvReceiverAddress.setText(detailedAddress);
        }

    }

    /**
     * 新增收货地址信息设置数据数据
     */
    private void setTempAddressView(String title, String userInputPhone) {

        // Unlike the BasicModule version, the prefill number is the userInputPhone argument
        // already resolved by the caller.
        MyInfoShippingAddress address = MyInfoHelper
                .getMyInfoShippingAddress();

        if (address != null) {
            String city = address.getCityName();
            String area = address.getCountyName();
            String poi = address.getPoi();

            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(city)) {
                sb.append(city);
            }
            if (!TextUtils.isEmpty(area)) {
                sb.append(" " + area);
            }
            if (!TextUtils.isEmpty(poi)) {
                sb.append(" " + poi);
            }

            // The prefill runs only once, as in the BasicModule version.
            if (!isInit) {
                initEditMobile();
                editTempMobile.setText(userInputPhone);
                tvReceiverTempAddress.setText(sb.toString());
                isInit = true;//确保只初始化一次
            }
        }

        editTempReceiverName.addTextChangedListener(new TextLengthWatcher(editTempReceiverName, 12));

        cbTempSaveAddress
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        if (checked) {
                            saveAddress = 1;
                        } else {
                            saveAddress = 0;
                        }
                    }
                });

        // 饿了么结算时输入手机号后校验
        if (settlementType == Settlement.ELEME && tempMobileWatcher == null) {
            // The watcher is attached only for Eleme settlements, and only if none is stored yet.
            // Assigning it inside the call keeps it from being added twice.
            editTempMobile.addTextChangedListener(tempMobileWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // After each edit the trimmed text is checked. Each change that yields a valid
                    // mobile calls checkMobile again. tempReceiverMobile is updated only when a
                    // listener exists.
                    String str = s.toString().trim();
                    // 判断是否为手机号
                    if (StringTools.isMobile(str)) {
                        if (elemeCheckMobileListener != null) {
                            tempReceiverMobile = str;
                            elemeCheckMobileListener.checkMobile(str);
                        }
                    }

                }
            });
        }

    }


    /**
     * 检查收货地址的合法性
     *
     * @return true 合法   false 非法【toast也在这里】
     */
    public boolean checkAddress() {
        // When the saved address is shown, there is nothing for the user to fill in, so it passes.
        if (isTempAddressShow) {
            return checkTempAddress();
        }

        return true;
    }


    /**
     * 检查临时输入收货地址工作
     *
     * @return true 合法   false 非法【toast也在这里】
     */
    public boolean checkTempAddress() {

        // The fields are checked in form order. The first failure focuses its field, shows a toast
        // and returns false, so the fields after it are not read.
        boolean result = false;

        // The trimmed text is stored before the check, so tempDetailedAddress holds the latest
        // input even when validation fails.
        tempDetailedAddress = editTempDetailedAddress.getText().toString().trim();
        if (TextUtils.isEmpty(tempDetailedAddress)) {
            editTempDetailedAddress.requestFocus();
            ShowTools.toast("请输入您的详细地址");
            return result;
        }

        // An address passes only when StringTools.containsIllegal finds nothing in it.
        if (StringTools.containsIllegal(tempDetailedAddress)) {
            editTempDetailedAddress.requestFocus();
            ShowTools.toast("门牌号不可以输入特殊字符");
            return result;
        }

        tempRecevierName = editTempReceiverName.getEditableText().toString()
                .trim();
        if (TextUtils.isEmpty(tempRecevierName)) {
            editTempReceiverName.requestFocus();
            ShowTools.toast("请输入您的姓名");
            return result;
        }

        if (StringTools.containsIllegal(tempRecevierName)) {
            editTempReceiverName.requestFocus();
            ShowTools.toast("姓名不可以输入特殊字符");
            return result;
        }

        // The mobile must be non-empty and must also pass StringTools.isMobile.
        tempReceiverMobile = editTempMobile.getEditableText().toString().trim();
        if (TextUtils.isEmpty(tempReceiverMobile)) {
            editTempMobile.requestFocus();
            ShowTools.toast("请输入您的手机号码");
            return result;
        }

        if (!StringTools.isMobile(tempReceiverMobile)) {
            editTempMobile.requestFocus();
            ShowTools.toast("请输入正确手机号");
            return result;
        }

        result = true;

        return result;
    }


    /**
     * 外卖的地址
     *
     * @return 外卖订单的收货地址参数
     */
    public ReceiptAddressQt getWaiMaiOrderQt() {

        ReceiptAddressQt receiptAddressQt = new ReceiptAddressQt();
        // With the form shown, the request carries the full new address. Otherwise it carries only
        // the saved address's ID and newAddress set to false.
        if (isTempAddressShow) {
            receiptAddressQt.setNewAddress(true);

            // The address, POI, city and county come from MyInfoHelper's current shipping address.
            // Name and mobile come from the last checkTempAddress run.
            receiptAddressQt.setAddress(MyInfoHelper
                    .getMyInfoShippingAddress().getFullAddress());
            receiptAddressQt.setPoi(MyInfoHelper.getMyInfoShippingAddress()
                    .getPoi());
            receiptAddressQt.setSaveAddress(saveAddress == 1);

            receiptAddressQt.setName(tempRecevierName);
            receiptAddressQt.setMobile(tempReceiverMobile);

            // The province ID is sent as an empty string. The city and county IDs are turned into
            // strings by concatenating them with "".
            receiptAddressQt.setProvinceId("");
            receiptAddressQt.setCityId(MyInfoHelper.getMyInfoShippingAddress()
                    .getCityId()
                    + "");
            receiptAddressQt.setCountryId(MyInfoHelper
                    .getMyInfoShippingAddress().getCountyId()
                    + "");
            receiptAddressQt.setCityName(MyInfoHelper
                    .getMyInfoShippingAddress().getCityName());
            receiptAddressQt.setCountryName(MyInfoHelper
                    .getMyInfoShippingAddress().getCountyName());
        } else {
            receiptAddressQt.setNewAddress(false);
            // MyInfoHelper.getAddressId is converted to a string through the same concatenation.
            receiptAddressQt.setAddressId(MyInfoHelper.getAddressId() + "");

        }

        return receiptAddressQt;
    }


    /**
     * Removes focus from all three form fields.
     */
    public void clearFouce() {
        editTempDetailedAddress.clearFocus();
        editTempReceiverName.clearFocus();
        editTempMobile.clearFocus();
    }


    private void initEditMobile() {
        // On every touch, if StringTools.isNumber rejects the trimmed text, the field is emptied
        // so the user starts from a blank field. Returning false lets the EditText handle the
        // touch as usual, for focus and the cursor.
        editTempMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String oldContent = editTempMobile.getText().toString().trim();
                boolean isNumber = StringTools.isNumber(oldContent);

                if (!isNumber) {
                    editTempMobile.setText("");
                }
                return false;
            }
        });
    }

    public String getBindNewMobile() {
        return bindNewMobile;
    }

    public int getBindType() {
        return bindType;
    }
}
