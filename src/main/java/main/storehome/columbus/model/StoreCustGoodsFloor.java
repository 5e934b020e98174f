package main.storehome.columbus.model;

/**
 * 商品楼层：第一条数据带商品列表（skuList）
 */
public class StoreCustGoodsFloor extends DisplayableItem {

    public StoreCustGoodsFloor(DisplayableItem originalItem) {
        super(originalItem);
    }
}
