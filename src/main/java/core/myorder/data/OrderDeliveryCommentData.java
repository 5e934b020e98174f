/*
 * Holds the state of one delivery-rating form: carrier and type, time-picker options and defaults,
 * star value and tip lines, chosen tags, comment text and the tag maps offered for selection. Many
 * fields share name and type with OrderCommentDataNew.Result (star tips, picker defaults, delivery
 * time text, tag maps), so those values can be copied over by reference. Every method only reads
 * or writes one field.
 */
package core.myorder.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields are package-private and none is initialised, so ints read 0, booleans false and
 * references null until assigned; same-package code can also write them directly.
 */
public class OrderDeliveryCommentData
{ //配送评价

    int                             type;

    String                          carrier;

    /**
     * Same element type as Result.dates, so that list can be passed in directly.
     */
    List<PickDataFormat>            pickDataFormats;

    String                          detailtime;

    boolean                         showtime;

    /**
     * Exposed as isNeed() and setNeed(), so JavaBeans-style mapping treats the property as need
     * rather than isNeed.
     */
    boolean                         isNeed;

    String                          hint;

    List<String>                    deliveryStarTipList;

    /**
     * An int star count, whereas Result.deliveryServiceScore is a String, so converting between
     * them needs parsing.
     */
    int                             servicestar;

    /**
     * Read through iseditor(); a JavaBeans reader would look for isIseditor(), so only setIseditor
     * follows that naming.
     */
    boolean                         iseditor;

    String                          servicetype;

    String                          deliverymancomment;

    String                          oldCommentContentTip;

    /**
     * Capitalised field; setSelectedTags assigns it without "this." because the parameter name
     * differs in case, and it stores the list reference as given.
     */
    List<String>                    SelectedTags;

    String                          preDeliveryTimeDesc;   //"门口集合"

    String                          deliveryManImgUrl;    //配送员头像

    String                          deliveryTypeDesc;    //配送方式

    String                          preDeliveryTimeStr;  //    订单类型中 餐品到达时间

    /**
     * A String in both this class and Result, so it can be copied across unchanged; the hour and
     * minute below read 0 when unset.
     */
    String                          defaultSelectedDate;//返回时间选取框中默认选中的日期[19,20,21]

    int                             defaultSelectedHour;// 返回时间选取框中默认选中的时间(12/24小时格式)

    int                             defaultSelectedMinute; // 默认选中的分钟

    /**
     * Same ArrayList-valued map type as Result.tagContentMap, so setTagContentMap can take that
     * map directly; productServiceTagContentMap likewise matches Result's map of the same name.
     */
    Map<Integer, ArrayList<String>> tagContentMap;      // LOC标签

    Map<Integer, Map<String, String>> productServiceTagContentMap;//二级标签

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getOldCommentContentTip()
    {

        return oldCommentContentTip;

    }

    public void setOldCommentContentTip(String oldCommentContentTip)
    {

        this.oldCommentContentTip = oldCommentContentTip;

    }

    public String getDeliverymancomment()
    {

        return deliverymancomment;

    }

    public void setDeliverymancomment(String deliverymancomment)
    {

        this.deliverymancomment = deliverymancomment;

    }

    public boolean iseditor()
    {

        return iseditor;

    }

    public void setIseditor(boolean iseditor)
    {

        this.iseditor = iseditor;

    }

    public List<String> getSelectedTags()
    {

        return SelectedTags;
    }

    public void setSelectedTags(List<String> selectedTags)
    {

        SelectedTags = selectedTags;

    }

    public int getServicestar()
    {

        return servicestar;
    }

    public void setServicestar(int servicestar)
    {

        this.servicestar = servicestar;

    }

    public String getHint()
    {

        return hint;

    }

    public void setHint(String hint)
    {

        this.hint = hint;

    }

    public boolean isShowtime()
    {

        return showtime;
    }

    public void setShowtime(boolean showtime)
    {

        this.showtime = showtime;

    }

    public String getCarrier()
    {

        return carrier;
    }

    public void setCarrier(String carrier)
    {

        this.carrier = carrier;

    }

    public String getDefaultSelectedDate()
    {

        return defaultSelectedDate;

    }

    public void setDefaultSelectedDate(String defaultSelectedDate)
    {

        this.defaultSelectedDate = defaultSelectedDate;

    }

    public int getDefaultSelectedHour()
    {

        return defaultSelectedHour;
    }

    public void setDefaultSelectedHour(int defaultSelectedHour)
    {

        this.defaultSelectedHour = defaultSelectedHour;

    }

    public int getDefaultSelectedMinute()
    {

        return defaultSelectedMinute;
    }

    public void setDefaultSelectedMinute(int defaultSelectedMinute)
    {

        this.defaultSelectedMinute = defaultSelectedMinute;

    }

    public List<PickDataFormat> getPickDataFormats()
    {

        return pickDataFormats;
    }

    public void setPickDataFormats(List<PickDataFormat> pickDataFormats)
    {

        this.pickDataFormats = pickDataFormats;

    }

    public boolean isNeed()
    {

        return isNeed;

    }

    public void setNeed(boolean need)
    {

        isNeed = need;

    }

    public String getServicetype()
    {

        return servicetype;
    }

    public void setServicetype(String servicetype)
    {

        this.servicetype = servicetype;

    }

    public String getPreDeliveryTimeDesc()
    {

        return preDeliveryTimeDesc;

    }

    public void setPreDeliveryTimeDesc(String preDeliveryTimeDesc)
    {

        this.preDeliveryTimeDesc = preDeliveryTimeDesc;

    }

    public List<String> getDeliveryStarTipList()
    {

        return deliveryStarTipList;

    }

    public void setDeliveryStarTipList(List<String> deliveryStarTipList)
    {

        this.deliveryStarTipList = deliveryStarTipList;

    }

    public String getPreDeliveryTimeStr()
    {

        return preDeliveryTimeStr;

    }

    public void setPreDeliveryTimeStr(String preDeliveryTimeStr)
    {

        this.preDeliveryTimeStr = preDeliveryTimeStr;

    }

    public String getDeliveryTypeDesc()
    {

        return deliveryTypeDesc;

    }

    public void setDeliveryTypeDesc(String deliveryTypeDesc)
    {

        this.deliveryTypeDesc = deliveryTypeDesc;

    }

    public String getDetailtime()
    {

        return detailtime;

    }

    public void setDetailtime(String detailtime)
    {

        this.detailtime = detailtime;

    }

    public String getDeliveryManImgUrl()
    {

        return deliveryManImgUrl;

    }

    public void setDeliveryManImgUrl(String deliveryManImgUrl)
    {

        this.deliveryManImgUrl = deliveryManImgUrl;

    }

    public Map<Integer, ArrayList<String>> getTagContentMap()
    {

        return tagContentMap;

    }

    public void setTagContentMap(Map<Integer, ArrayList<String>> tagContentMap)
    {

        this.tagContentMap = tagContentMap;

    }

    public Map<Integer, Map<String, String>> getProductServiceTagContentMap()
    {

        return productServiceTagContentMap;

    }

    public void setProductServiceTagContentMap(Map<Integer, Map<String, String>> productServiceTagContentMap)
    {

        this.productServiceTagContentMap = productServiceTagContentMap;

    }
}
