/*
 * Builds AfsSku lists for multi-item after-sales selection from a list whose items carry a check
 * state: 1 marks an item as selected, and 2 is also honoured by the position and select-all
 * builders. Each builder creates new AfsSku objects instead of changing the given ones. Request
 * lists keep only sku, applyNum, price and promotionPrice, while copy also keeps checkState and
 * the display fields. Null or empty input gives an empty list from every builder except
 * getSkuListCheckAll, which returns null whenever isChecked is true.
 */
package core.salesupport.data.task;

import core.salesupport.data.model.AfsSku;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MutilCheckHelper {

    /**
     * Keeps each item in state 1 plus the item at position, whatever its state, in list order. An
     * item at position that is already in state 1 is added once, because the branches are
     * exclusive. Example: states [1, 0, 2] with position 1 give items 0 and 1, while item 2 is
     * dropped. A position outside 0..size-1 adds nothing extra.
     */
    private static List<AfsSku> copyAndFilter(List<AfsSku> afsSkuList, int position) {
        List<AfsSku> newAfsSkuList = new ArrayList<>();
        if (afsSkuList != null && afsSkuList.size() > 0) {
            for (int i = 0; i < afsSkuList.size(); i++) {
                AfsSku afsSku = afsSkuList.get(i);
                if (1 == afsSku.getCheckState()) {
                    AfsSku newAfsSku = new AfsSku();
                    newAfsSku.setSku(afsSku.getSku());
                    newAfsSku.setApplyNum(afsSku.getApplyNum());
                    newAfsSku.setPrice(afsSku.getPrice());
                    newAfsSku.setPromotionPrice(afsSku.getPromotionPrice());
                    newAfsSkuList.add(newAfsSku);
                } else if (position == i) {
                    AfsSku newAfsSku = new AfsSku();
                    newAfsSku.setSku(afsSku.getSku());
                    newAfsSku.setApplyNum(afsSku.getApplyNum());
                    newAfsSku.setPrice(afsSku.getPrice());
                    newAfsSku.setPromotionPrice(afsSku.getPromotionPrice());
                    newAfsSkuList.add(newAfsSku);
                }
            }
        }
        return newAfsSkuList;
    }

    /**
     * 复制列表中的全部数据
     */
    public static List<AfsSku> copy(List<AfsSku> afsSkuList) {
        // Unlike the request builders, this copies every item regardless of state and also keeps
        // checkState, maxApplyNum, name, image path and both price strings.
        List<AfsSku> newAfsSkuList = new ArrayList<>();
        if (afsSkuList != null && afsSkuList.size() > 0) {
            for (int i = 0; i < afsSkuList.size(); i++) {
                AfsSku afsSku = afsSkuList.get(i);
                AfsSku newAfsSku = new AfsSku();
                newAfsSku.setSku(afsSku.getSku());
                newAfsSku.setApplyNum(afsSku.getApplyNum());//注意，这里取的是applyNum
                newAfsSku.setMaxApplyNum(afsSku.getMaxApplyNum());//注意，这里取的是maxApplyNum
                newAfsSku.setCheckState(afsSku.getCheckState());
                newAfsSku.setName(afsSku.getName());
                newAfsSku.setImgPath(afsSku.getImgPath());
                newAfsSku.setPriceStr(afsSku.getPriceStr());
                newAfsSku.setPromotionPriceStr(afsSku.getPromotionPriceStr());
                newAfsSku.setPrice(afsSku.getPrice());
                newAfsSku.setPromotionPrice(afsSku.getPromotionPrice());
                newAfsSkuList.add(newAfsSku);
            }
        }
        return newAfsSkuList;
    }

    /**
     * position处的数据仅在CheckState为2时生成，其余数据在CheckState为1时生成
     */
    public static List<AfsSku> getSkuListChecked(List<AfsSku> afsSkuList, int position) {
        List<AfsSku> newAfsSkuList = new ArrayList<>();
        if (afsSkuList != null && afsSkuList.size() > 0) {
            for (int i = 0; i < afsSkuList.size(); i++) {
                AfsSku afsSku = afsSkuList.get(i);
                // Example: states [1, 2, 1] with position 1 give items 0, 1 and 2. The same states
                // with position 0 give only item 2, because item 0 is at position but not in state
                // 2, and item 1 is in state 2 but not at position.
                if (position == i) {
                    if (2 == afsSku.getCheckState()) {
                        AfsSku newAfsSku = new AfsSku();
                        newAfsSku.setSku(afsSku.getSku());
                        newAfsSku.setApplyNum(afsSku.getApplyNum());
                        newAfsSku.setPrice(afsSku.getPrice());
                        newAfsSku.setPromotionPrice(afsSku.getPromotionPrice());
                        newAfsSkuList.add(newAfsSku);
                    }
                } else if (1 == afsSku.getCheckState()) {
                    AfsSku newAfsSku = new AfsSku();
                    newAfsSku.setSku(afsSku.getSku());
                    newAfsSku.setApplyNum(afsSku.getApplyNum());
                    newAfsSku.setPrice(afsSku.getPrice());
                    newAfsSku.setPromotionPrice(afsSku.getPromotionPrice());
                    newAfsSkuList.add(newAfsSku);
                }
            }
        }
        return newAfsSkuList;
    }

    /**
     * 数量--：生成CheckState为1的数据以及position处的数据
     */
    public static List<AfsSku> getSkuListDecrease(List<AfsSku> afsSkuList, int position) {
        // applyNum is copied as it stands, so this list does not change any quantity itself. It is
        // built exactly like getSkuListAdd, and both give equal lists for equal input.
        return copyAndFilter(afsSkuList, position);
    }

    /**
     * 数量++：生成CheckState为1的数据以及position处的数据
     */
    public static List<AfsSku> getSkuListAdd(List<AfsSku> afsSkuList, int position) {
        return copyAndFilter(afsSkuList, position);
    }

    /**
     * 全选按钮，选中/取消选中
     */
    public static List<AfsSku> getSkuListCheckAll(List<AfsSku> afsSkuList, boolean isChecked) {
        // Starts as null because the isChecked branch assigns nothing, so callers must handle a
        // null result.
        List<AfsSku> newAfsSkuList = null;
        if (isChecked) {
            //如果已经是全选了，返回null
        } else {
            //否则置为全选，申请数量取maxApplyNum
            newAfsSkuList = new ArrayList<>();
            if (afsSkuList != null && afsSkuList.size() > 0) {
                for (int i = 0; i < afsSkuList.size(); i++) {
                    AfsSku afsSku = afsSkuList.get(i);
                    // Items in any state other than 1 or 2 are left out, and each kept item asks
                    // for its maxApplyNum. Example: states [1, 0, 2] with maxApplyNum [3, 5, 2]
                    // give two entries, with applyNum 3 and 2.
                    if (1 == afsSku.getCheckState() || 2 == afsSku.getCheckState()) {
                        AfsSku newAfsSku = new AfsSku();
                        newAfsSku.setSku(afsSku.getSku());
                        newAfsSku.setApplyNum(afsSku.getMaxApplyNum());
                        newAfsSku.setPrice(afsSku.getPrice());
                        newAfsSku.setPromotionPrice(afsSku.getPromotionPrice());
                        newAfsSkuList.add(newAfsSku);
                    }
                }
            }
        }
        return newAfsSkuList;
    }


    /**
     * 判断列表中是否都已经全选了，CheckState都等于1则为全选
     */
    public static boolean isAllChecked(List<AfsSku> afsSkuList) {
        // Null or empty input counts as all checked. Only state 1 (selected) qualifies.
        boolean isAllChecked = true;
        // Stops at the first item whose state is not 1. States [1, 2] give false, even though
        // state 2 counts for getSkuListCheckAll.
        if (afsSkuList != null && afsSkuList.size() > 0) {
            Iterator<AfsSku> iterator = afsSkuList.iterator();
            while (iterator.hasNext()) {
                if (1 != iterator.next().getCheckState()) {
                    isAllChecked = false;
                    break;
                }
            }
        }
        return isAllChecked;
    }

    /**
     * 判断列表中是否有选择的商品，CheckState为1则表示被选中
     */
    public static boolean hasProductSelected(List<AfsSku> afsSkuList) {
        boolean isSelected = false;
        // Null or empty input gives false, the opposite of isAllChecked. An empty list therefore
        // counts as all checked and at the same time as having nothing selected.
        if (afsSkuList != null && afsSkuList.size() > 0) {
            Iterator<AfsSku> iterator = afsSkuList.iterator();
            while (iterator.hasNext()) {
                if (1 == iterator.next().getCheckState()) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    /**
     * Builds a request list from the items in state 1 only, with no position exception. Example:
     * states [1, 2, 1] give entries for items 0 and 2.
     */
    public static List<AfsSku> getApplySkuList(List<AfsSku> afsSkuList) {
        List<AfsSku> newAfsSkuList = new ArrayList<>();
        if (afsSkuList != null && afsSkuList.size() > 0) {
            for (int i = 0; i < afsSkuList.size(); i++) {
                AfsSku afsSku = afsSkuList.get(i);
                if (1 == afsSku.getCheckState()) {
                    AfsSku newAfsSku = new AfsSku();
                    newAfsSku.setSku(afsSku.getSku());
                    newAfsSku.setApplyNum(afsSku.getApplyNum());
                    newAfsSku.setPrice(afsSku.getPrice());
                    newAfsSku.setPromotionPrice(afsSku.getPromotionPrice());
                    newAfsSkuList.add(newAfsSku);
                }
            }
        }
        return newAfsSkuList;
    }
}
