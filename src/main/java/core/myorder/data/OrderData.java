/*
 * Bundles four order sections (top, status, goods and bottom) as independent references with plain
 * accessors; any of them may be null until set.
 */
package core.myorder.data;

public class OrderData
{
    /**
     * Fields are package-private, so code in core.myorder.data can read or replace a section
     * directly without the setters.
     */
    OrderBottomData bottomData;

    OrderGoodsData  goodsData;

    OrderStatusData statusData;

    OrderTopData    topData;

    public void setTopData(OrderTopData topData)
    {

        this.topData = topData;

    }

    public OrderTopData getTopData()
    {

        return topData;

    }

    public void setStatusData(OrderStatusData statusData)
    {

        this.statusData = statusData;

    }

    public OrderStatusData getStatusData()
    {

        return statusData;

    }

    public void setGoodsData(OrderGoodsData goodsData)
    {

        this.goodsData = goodsData;

    }

    public OrderGoodsData getGoodsData()
    {

        return goodsData;

    }

    public OrderBottomData getBottomData()
    {

        return bottomData;

    }

    public void setBottomData(OrderBottomData bottomData)
    {

        this.bottomData = bottomData;

    }

}
