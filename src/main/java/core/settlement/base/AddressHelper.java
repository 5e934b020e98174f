/*
 * Holds the delivery address shown on the settlement page and keeps it in step with address edits
 * made elsewhere. praseData fills the fields from a server response and always posts an
 * AddressIdUpdateEvent. The EventBus delivers AddressSavedEvent to onEvent, which rebuilds a
 * MyInfoShippingAddress, refreshes the UI through OnUpdateAddressListener and posts a sticky
 * ChangeAddressEvent. The constructor registers with the bus, so onDestory must be called to
 * unregister once the owner goes away.
 */
package core.settlement.base;

import base.utils.EventBusManager;

import com.google.gson.Gson;

import core.myinfo.util.AddressSavedEvent;
import core.settlement.model.AddressIdUpdateEvent;
import core.settlement.model.ChangeAddressEvent;
import jd.data.BindPhoneVO;
import core.settlement.model.data.common.AddressVo;
import core.settlement.model.data.common.AddressWrap;

import de.greenrobot.event.EventBus;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;

/**
 * 收货地址相关
 */
public class AddressHelper {

	/**
	 * 显示地址
	 */
	public static final String TYPE_SHOW_ADDRESS = "1";
	/**
	 * 新建地址
	 */
	public static final String TYPE_NEW_ADDRESS = "2";
	/**
	 * 新建地址,不显示其他地址
	 */
	public static final String TYPE_NEW_ADDRESS_AND_NO_OTHERS = "3";
	/**
	 * 打开列表
	 */
	public static final String TYPE_SELECT_ADDRESS = "4";

	private AddressWrap addressWrap;
	private int settlementType;
	private String name;
	private String phone;
	private String title;
	private String desc;
	private AddressVo addressVo;
	private BindPhoneVO bindPhoneVO;
	private boolean isShowAddress;
	private String addressName;
	private String status;
	private String type;
	private long addressId;

	public AddressHelper(int settlementType) {
		this.settlementType = settlementType;
		eventBus = EventBusManager.getInstance();
		eventBus.register(this);
	}

	// 数据解析
	public void praseData(Object o) {
		// 接收数据为空不进行解析
		if (o != null) {
			// 对返回数据进行解析
			Gson gson = new Gson();
			// Group-buy orders carry only phone-binding data; the Gson round trip turns the
			// untyped response object into a typed class.
			if (Settlement.GROUP == settlementType) {// 拼团订单
				bindPhoneVO = gson.fromJson(gson.toJson(o), BindPhoneVO.class);
			} else {
				addressWrap = gson.fromJson(gson.toJson(o), AddressWrap.class);
				// 数据不为空再进行后续分发工作
				if (addressWrap != null) {

					title = addressWrap.getTitle();
					desc = addressWrap.getDesc();
					status = addressWrap.getStatus();
					bindPhoneVO = addressWrap.getBindPhoneVO();
					type = addressWrap.getType();
					// isShowAddress is true only for type "1"; any other type, or null, gives
					// false.
					if (TYPE_SHOW_ADDRESS.equals(type)) {
						isShowAddress = true;
					} else {
						isShowAddress = false;
					}
					addressVo = addressWrap.getAddressVo();

					if (addressVo != null) {
						name = addressVo.getName();
						phone = addressVo.getPhone();
						addressName = addressVo.getAddressName();
						addressId = addressVo.getAddressId();
					}
				}
			}
		}
		//收货地址更新
		AddressIdUpdateEvent addressIdEvent = new AddressIdUpdateEvent(addressId,isNeedLocationInfo());
		// Posted even when o is null or could not be parsed, using whatever addressId is held,
		// which starts at 0.
		eventBus.post(addressIdEvent);
	}

	
	private EventBus eventBus;
	/**
	 * Called by the EventBus for AddressSavedEvent. An edited address is copied, but if it is not
	 * the selected one its id is replaced by the current addressId. When the event has no address
	 * and its id equals the current one, the position comes from MyInfoHelper and addressId
	 * becomes -1. In that no-address case, name, phone and addressName are cleared whether or not
	 * the ids match. A new address is copied as it is.
	 */
	public void onEvent(AddressSavedEvent event) {
		MyInfoShippingAddress addressSaved = event.getAddress();

		MyInfoShippingAddress address = new MyInfoShippingAddress();
		if (!event.isNew()) {// 非新增地址
			if (addressSaved != null) {
				address.setId(addressSaved.getId());
				address.setLatitude(addressSaved.getLatitude());
				address.setLongitude(addressSaved.getLongitude());
				address.setCityId(addressSaved.getCityId());
				if (!event.isSelected()) {// 如果不为当前地址，则重置地址数据
					address.setId((int) addressId);
				}
			} else {
				if (addressId == event.getAddressId()) {
					address = new MyInfoShippingAddress();
					if (MyInfoHelper.getMyInfoShippingAddress() != null) {
						address.setLatitude(MyInfoHelper
								.getMyInfoShippingAddress().getLatitude());
						address.setLongitude(MyInfoHelper
								.getMyInfoShippingAddress().getLongitude());
						address.setCityId(MyInfoHelper
								.getMyInfoShippingAddress().getCityId());
					}
					addressId = -1;
				}

				name = "";
				phone = "";
				addressName = "";
			}
		} else {// 如果是新增的地址,则设置当前地址
			if (addressSaved != null) {
				address.setId(addressSaved.getId());
				address.setLatitude(addressSaved.getLatitude());
				address.setLongitude(addressSaved.getLongitude());
				address.setCityId(addressSaved.getCityId());
			}
		}
		// The listener gets the held name, phone and addressName, which only the no-address branch
		// above changes.
		if (onUpdateAddressListener != null) {
			onUpdateAddressListener.onUpdate(name, phone, addressName);
		}
		eventBus.postSticky(new ChangeAddressEvent(address, event.isFromAddressList()));
	}

	public String getType() {
		return type;
	}

	public boolean isNeedLocationInfo() {
		// True only when status is "2"; a null status gives false.
		return "2".equals(status);
	}

	/**
	 * Any id of 0 or less maps to -1, so a fresh helper with no parsed address returns -1.
	 */
	public int getAddressId() {
		return addressId > 0 ? (int) addressId : -1;
	}

	public boolean isToAddressList() {
		return TYPE_SHOW_ADDRESS.equals(type) || TYPE_SELECT_ADDRESS.equals(type);
	}

	public interface OnUpdateAddressListener {
		void onUpdate(String name, String phone, String address);
	}

	private OnUpdateAddressListener onUpdateAddressListener;

	/**
	 * 收货地址变更监听
	 */

	public void setOnUpdateAddressListener(OnUpdateAddressListener listener) {
		onUpdateAddressListener = listener;

	}
	
	public void onDestory(){
		eventBus.unregister(this);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public BindPhoneVO getBindPhoneVO() {
		return bindPhoneVO;
	}

	public boolean isShowAddress() {
		return isShowAddress;
	}
}
