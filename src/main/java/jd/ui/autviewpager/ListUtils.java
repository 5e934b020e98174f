package jd.ui.autviewpager;

import java.util.List;

/**
 * 列表小工具。
 */
public class ListUtils {

	/** 列表长度，null 为 0 */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
