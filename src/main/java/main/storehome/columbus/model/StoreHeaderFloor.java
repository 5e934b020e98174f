package main.storehome.columbus.model;

/**
 * 门店头部楼层：第一条数据带门店信息（storeInfo）
 */
public class StoreHeaderFloor extends DisplayableItem {

    public StoreHeaderFloor(DisplayableItem originalItem) {
        super(originalItem);
    }
}
