package core.shopcart.data;

import jd.LoadResult;

/**
 * 单门店购物车查询的返回，门店页底栏用：件数、合计金额与运费提示。
 */
public class CartQueryDataNew extends LoadResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {
        private int totalNum;
        private double totalPriceValue;
        private String freightTip;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public double getTotalPriceValue() {
            return totalPriceValue;
        }

        public void setTotalPriceValue(double totalPriceValue) {
            this.totalPriceValue = totalPriceValue;
        }

        public String getFreightTip() {
            return freightTip;
        }

        public void setFreightTip(String freightTip) {
            this.freightTip = freightTip;
        }
    }
}
