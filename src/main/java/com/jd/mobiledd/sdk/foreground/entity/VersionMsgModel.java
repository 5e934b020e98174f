/*
 * Plain holder for the result of a version check: file size, date, update text, an outside link, a
 * silent-update flag, an obsolescence code, feature pictures and a patch URL, with no logic of its
 * own.
 */
package com.jd.mobiledd.sdk.foreground.entity;


import java.util.List;

public class VersionMsgModel {
	/*
	 * 0 产品下线，强制更新 1产品不稳定，提示更新 2产品功能强大，可以更新更强大的功能
	 */
	public static final int PRODUCT_OBSOLETED = 0;
	public static final int PRODUCT_UNSTABITILY = 1;
	public static final int PRODUCT_CAN_UPGRADE = 2;
	/**
	 * The code list in the comment above stops at 2, so this value 3 has no description there.
	 */
	public static final int PRODUCT_CANNOT_UPGRADE = 3;

	public int fileSize;
	public String updateDate;
	public String updateInfo;
	public String outLink;
	public boolean isQuiet;//是否是静默更新
	/*
	 * 0 产品下线，强制更新 1产品不稳定，提示更新 2产品功能强大，可以更新更强大的功能
	 */

	public Integer isObsolete;
	public List<String> featurePictures;

	public String patchUrl;

	public VersionMsgModel() {
	}
}
