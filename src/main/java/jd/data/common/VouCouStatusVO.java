/*
 * Keeps one process-wide, static record of the checkout discount choice: either a coupon
 * (couponCode, couponType, quota) or a typed discount code, plus a history list of codes with a
 * used flag. Server results come in through setData or the set*Success/Fail methods, and each one
 * keeps the two choices apart: a winning coupon clears the code, and a winning code clears the
 * coupon and moves into the history. requestUseStatus, requestCode and requestCouponCode hold what
 * the pending request asked for, so they must be set before the matching success method copies
 * them into the live fields. action and index record the last history change for a reader, who
 * resets them with clearActionFlag; clear() resets everything.
 */
package jd.data.common;

import android.text.TextUtils;

import base.utils.log.DLog;

import java.util.ArrayList;
import java.util.List;

public class VouCouStatusVO {
	/**
	 * Set by setData and by setCouponFail; together with isCodeSuccess it drives
	 * isUseCouponOrCode.
	 */
	private static boolean isCouponSuccess = false;

	private static boolean isCodeSuccess = false;

    public static final int DELETE = -1;

    public static final int ADD = 1;

    /**
     * Last change made to codeList: ADD or DELETE, or 0 after clearActionFlag or clear; index is
     * the list position that change touched.
     */
    public static int action = 0;

    public static int index = 0;

	/**
	 * 使用券状态草稿箱，判断用户是否返回重填还是下单时的状态。
	 * 0表示为不使用优惠券，1表示使用优惠券，2表示使用优惠码
	 */
	public static final int USE_NON = 0;
	/**
	 * CANCEL_COUPON and CANCEL_CODE are the pending-cancel states that setCancelCouponOrCodeRequst
	 * switches to.
	 */
	public static final int USE_COUPON = 1;
	public static final int USE_CODE = 2;
	public static final int CANCEL_COUPON = 3;
	public static final int CANCEL_CODE = 4;
	/**
	 * 券的使用状态：包括使用优惠券、不使用优惠券、使用优惠码
	 */
	private static int useStatus = 0;

	/**
	 * Status asked for by the pending request; every set*Success method except setCodeSuccess and
	 * setCouponSuccess copies it into useStatus.
	 */
	private static int requestUseStatus = 0;

	/**
	 * 使用过的优惠码列表
	 */
	private static List<CodeViewVO> codeList = null;

	/**
	 * 草稿箱 当前选中券的类型
	 */
	private static int couponType = 0;
	/**
	 * 当前选中券的额度
	 */
	private static long quota = 0L;
	/**
	 * 优惠券信息
	 */
	private static String couponCode;

	/**
	 * 优惠码信息
	 */
	private static String code;
	
	/**
	 * Code sent with the pending request; setUseCodeSuccess makes it the live code, and
	 * setUseCodeFail empties it.
	 */
	private static String requestCode;

	/**
	 * Coupon code sent with the pending request; setUseCouponSuccess copies it into couponCode,
	 * and setUseCouponFail overwrites it with the current couponCode.
	 */
	private static String requestCouponCode;
	
	public static void clearCoupon(){
		couponCode = "";
		couponType = 0;
		quota = 0;
		
	}
	/**
	 * The history entry is removed before code is blanked, because deleteCodeFromList finds the
	 * entry by comparing against getCode().
	 */
	public static void clearCode(){
		deleteCodeFromList();
		code = "";
	}
	
	public static void clearCouponInfo(){
		couponCode = "";
		couponType = 0;
		quota = 0;
		
	}

	public static void setCouponInfo(String couponCode,int couponType,long quota){
		VouCouStatusVO.couponCode = couponCode;
		VouCouStatusVO.couponType = couponType;
		VouCouStatusVO.quota = quota;
		
	}
	/**
	 * Keeps every history entry but marks each one unused, then blanks the code; unlike clearCode,
	 * it removes nothing and records no action.
	 */
	public static void clearCodeInfo(){
		if(codeList!=null&&codeList.size()>0){
			for(CodeViewVO vo:codeList){
				vo.setIsHavenUsed(false);			
				}
		}
		setCode("");
	}
	
	/**
	 * Marks only the entries equal to the current code as used and all others unused, and reports
	 * whether any entry matched; codeList must be non-null and every entry must have a non-null
	 * code.
	 */
	private static boolean isContainedInHistory() {
		boolean flag = false;
		for (CodeViewVO codeViewVO : getCodeList()) {
			if (codeViewVO.getCouponCode().equals(getCode())) {
				flag = true;
				codeViewVO.setIsHavenUsed(true);
			}else{
				codeViewVO.setIsHavenUsed(false);
			}
			DLog.i("Voucou","code:"+codeViewVO.getCouponCode()+" "+codeViewVO.isHavenUsed());
		}

		return flag;
	}
	
	/**
	 * Marks each visited entry unused and removes the one whose code equals the current code,
	 * recording a DELETE at its position; for example, with [A, B, C] and code B, B is removed and
	 * action DELETE, index 1 is recorded.
	 */
	public static void deleteCodeFromList(){
		if(getCodeList()!=null&&getCodeList().size()>0){
			for(int i=0;i<getCodeList().size();i++){
				CodeViewVO codeViewVO = getCodeList().get(i);
				codeViewVO.setIsHavenUsed(false);
				if (codeViewVO.getCouponCode().equals(getCode())) {
					getCodeList().remove(codeViewVO);
					setDeleteActionFlag(i);
				} 
				
			}

		}

	}
	
	
	private static void setDeleteActionFlag(int i){
		action = DELETE;
		index = i;
	}
	
	private static void setAddActionFlag(int i){
		action = ADD;
		index = i;
	}
	
	public static void clearActionFlag(){
		action = 0;
		index = 0;
	}
	
	
	/**
	 * Creates the list on first use, and isContainedInHistory always runs first so used flags are
	 * refreshed; only a non-empty code that is not yet listed is inserted at the front, as a used
	 * entry with couponVO's money and title, recording ADD at index 0.
	 */
	public static void addCodeToList(CouponVO couponVO){
		if (getCodeList() == null) {
			List<CodeViewVO> codeViewVOList = new ArrayList<CodeViewVO>();
			setCodeList(codeViewVOList);

		}
		if (!isContainedInHistory() && !TextUtils.isEmpty(getCode())) {
			CodeViewVO codeViewVO = new CodeViewVO();
			codeViewVO.setDiscountMoney(couponVO.getDiscountMoney());
			codeViewVO.setDiscountDetail(couponVO.getTitle());
			codeViewVO.setCouponCode(getCode());
			codeViewVO.setIsHavenUsed(true);
			getCodeList().add(0, codeViewVO);
			setAddActionFlag(0);
		}


	}
	
	/**
	 * An active USE_CODE or USE_COUPON becomes its CANCEL counterpart and any other status is left
	 * alone; the code, the whole history and the coupon are dropped.
	 */
	public static void setCancelCouponOrCodeRequst(){
		if(USE_CODE==useStatus){
			setUseStatus(CANCEL_CODE);
		}else if(USE_COUPON==useStatus){
			setUseStatus(CANCEL_COUPON);
		}
		code = "";
		codeList = null;
		clearCoupon();
	}
	public static int getRequestUseStatus() {
		return requestUseStatus;
	}
	public static void setRequestUseStatus(int requestUseStatus) {
		VouCouStatusVO.requestUseStatus = requestUseStatus;
	}


	/**
	 * code is blanked before deleteCodeFromList runs, so that call compares entries against an
	 * empty code while still marking the ones it visits unused.
	 */
	public static void setUseCodeFail() {
		code = "";
		requestCode = code;
		setUseStatus(USE_NON);
		clearCouponInfo();
		deleteCodeFromList();
	}


	/**
	 * setCode(requestCode) must come before addCodeToList, which reads getCode() to find or insert
	 * the history entry.
	 */
	public static void setUseCodeSuccess(CouponVO couponVO) {
		 setUseStatus(requestUseStatus);
		 setCode(requestCode);
		 clearCouponInfo();
		 addCodeToList(couponVO);
	}

	/**
	 * Cancelling a code leaves its history entries in place, marked unused.
	 */
	public static void setCancelCodeSuccess() {
		setUseStatus(requestUseStatus);
		clearCouponInfo();
		clearCodeInfo();
	}

	public static void setCancelCouponSuccess() {
		setUseStatus(requestUseStatus);
		clearCouponInfo();
		clearCodeInfo();	
	}

	public static void setUseCouponSuccess() {
		setUseStatus(requestUseStatus);
		 setCouponCode(requestCouponCode);
		 clearCodeInfo();
	}
	
	/**
	 * Copies the current couponCode back into requestCouponCode before the coupon fields are
	 * cleared.
	 */
	public static void setUseCouponFail() {
		requestCouponCode = couponCode;
		clearCouponInfo();
	}

	/**
	 * 清空所有券状态
	 */
	public static void clear() {
		isCouponSuccess = false;
		isCodeSuccess = false;
		useStatus = 0;
		requestUseStatus = 0;
		codeList = null;
		code = "";
		requestCode = "";
		couponType = 0;
		quota = 0L;
		couponCode = "";
		requestCouponCode = "";
		action = 0;
		index = 0;
	}

	/**
	 * Besides answering, it resets useStatus to USE_NON when neither flag is set, so calling it
	 * can change state.
	 */
	public static boolean isUseCouponOrCode() {
		if(!isCodeSuccess&&!isCouponSuccess){
			useStatus = USE_NON;
		}
		return (isCodeSuccess || isCouponSuccess);
	}

	

	public static int getUseStatus() {
		return useStatus;
	}

	public static void setUseStatus(int useStatus) {
		VouCouStatusVO.useStatus = useStatus;
	}

	public static List<CodeViewVO> getCodeList() {
		return codeList;
	}

	public static void setCodeList(List<CodeViewVO> codeList) {
		VouCouStatusVO.codeList = codeList;
	}

	public static int getCouponType() {
		return couponType;
	}

	public static void setCouponType(int couponType) {
		VouCouStatusVO.couponType = couponType;
	}

	public static long getQuota() {
		return quota;
	}

	public static void setQuota(long quota) {
		VouCouStatusVO.quota = quota;
	}

	public static String getCouponCode() {
		return couponCode;
	}

	public static void setCouponCode(String couponCode) {
		VouCouStatusVO.couponCode = couponCode;
	}

	public static String getCode() {
		return code;
	}

	public static void setCode(String code) {
		VouCouStatusVO.code = code;
	}

	public static String getRequestCode() {
		return requestCode;
	}

	public static void setRequestCode(String requestCode) {
		VouCouStatusVO.requestCode = requestCode;
	}

	public static String getRequestCouponCode() {
		return requestCouponCode;
	}

	public static void setRequestCouponCode(String requestCouponCode) {
		VouCouStatusVO.requestCouponCode = requestCouponCode;
	}

	/**
	 * Clears both sides without touching the success flags or useStatus.
	 */
	public static void setCouponOrCodeFail() {
		clearCoupon();
		clearCode();	
	}

	public static void setCouponFail() {
		isCouponSuccess = false;
		clearCoupon();		
	}

	public static void setCodeFail() {
		isCodeSuccess = false;
		clearCode();	
	}

	/**
	 * Unlike setUseCodeSuccess, it neither copies requestCode nor changes useStatus, so the code
	 * must already be set before addCodeToList reads it.
	 */
	public static void setCodeSuccess(CouponVO couponVO) {
		isCodeSuccess = true;
		clearCoupon();
		addCodeToList(couponVO);
	}

	/**
	 * Removes the current code from the history and blanks it; the coupon fields and flags are
	 * left unchanged.
	 */
	public static void setCouponSuccess() {
		deleteCodeFromList();
		code = "";
	}
	

	/**
	 * couponVO with code "0" sets isCodeSuccess, and voucherVO with code "0" sets isCouponSuccess.
	 * The coupon wins: if both are "0", only clearCodeInfo runs and the code is not added. For
	 * example, couponVO "0" and voucherVO "1" clears the coupon and puts the code in the history.
	 */
	public static void setData(VouCouVO vouCouVO) {
		CouponVO couponVO = vouCouVO.getCouponVO();
		if (couponVO != null && !TextUtils.isEmpty(couponVO.getCode()) && "0".equals(couponVO.getCode())) {
			isCodeSuccess = true;

		} else {
			isCodeSuccess = false;
		}

		VoucherVO voucherVO = vouCouVO.getVoucherVO();
		if (voucherVO != null && !TextUtils.isEmpty(voucherVO.getCode()) && "0".equals(voucherVO.getCode())) {
			isCouponSuccess = true;
		} else {
			isCouponSuccess = false;
		}
		

		if (isCouponSuccess) {
			clearCodeInfo();
		} else if (isCodeSuccess) {
			clearCoupon();
			addCodeToList(couponVO);
		} else{
			// Neither choice succeeded, so the earlier useStatus decides the cleanup: USE_CODE
			// removes the code from the history, and every other status only marks the entries
			// unused.
			if(useStatus==USE_COUPON&&!isCouponSuccess){
				clearCoupon();
				clearCodeInfo();
				
			}else if(useStatus==USE_CODE&&!isCodeSuccess){
				clearCode();
				clearCoupon();
						
			}else{
				//清除券信息
				clearCodeInfo();
				clearCoupon();
			}
			
		}

	}

}
