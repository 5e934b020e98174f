package main.storehome.view;

/**
 * 门店商品列表“回到顶部”按钮的点击回调
 */
public interface gotoplistener {
    void gotop();
}
