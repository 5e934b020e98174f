package core.shopcart.data.result;

import java.util.List;

import jd.LoadResult;

/**
 * 去结算前校验（verifySettle）的返回。trasfer 按返回内容判断失败原因：带超重提示为超重，
 * 带失效赠品的 infoId 为赠品缺货。
 */
public class CartResultForToSettlement extends LoadResult {

    private VerifySettleResult result;

    private transient boolean overWeigh;
    private transient boolean giftOut;

    public VerifySettleResult getResult() {
        return result;
    }

    public void trasfer() {
        overWeigh = false;
        giftOut = false;
        if (result != null) {
            String msg = result.getOverWeightMsg();
            if (msg != null && msg.length() > 0) {
                overWeigh = true;
            }
            List<String> infoIds = result.getInfoIds();
            if (infoIds != null && !infoIds.isEmpty()) {
                giftOut = true;
            }
        }
    }

    public boolean isOverWeigh() {
        return overWeigh;
    }

    public boolean isGiftOut() {
        return giftOut;
    }
}
