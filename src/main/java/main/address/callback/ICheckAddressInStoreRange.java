package main.address.callback;

/**
 * 检查是否在商家送货的服务范围内
 */
public interface ICheckAddressInStoreRange {
    // 没有任何错误情况，有在商户的服务范围内
    public void inRange();

    // 取到了结果，但是没有在商家的服务范围内
    public void outOfRange();
}
