/*
 * Carries the allowed purchase quantity range, start to end, with read-only accessors.
 */
package core.shopcart.data.result;

public class CartPickerInfo {

    private int start;//购买数量的最小值
    private int end;//购买数量的最大值

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
