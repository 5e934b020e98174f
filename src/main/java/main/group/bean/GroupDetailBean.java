/*
 * Holds a group-buy detail response as plain mutable objects: a top-level status part (code, msg,
 * success) and a ResultEntity that links one info entity, one SKU entity, one rule entity and a
 * list of member entities. No method computes, validates or converts anything. Every getter
 * returns exactly what the matching setter stored, so a field no setter has touched keeps the Java
 * default of null, 0 or false. Setters store the reference they are given, so a list or object
 * passed in stays shared with the caller. Whatever fills these objects has to match the field or
 * accessor names below.
 */
package main.group.bean;

import java.util.List;

/**
 * Root of the tree. Callers reach the nested data through getResult(), which is null until
 * setResult runs, so check it before walking further.
 */
public class GroupDetailBean
{

    /**
     * code and msg are kept as raw strings with no parsing. success is a separate boolean, and
     * nothing here keeps it consistent with code.
     */
    private String code;
    private String msg;
    private ResultEntity result;
    private boolean success;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public ResultEntity getResult()
    {
        return result;
    }

    public void setResult(ResultEntity result)
    {
        this.result = result;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    /**
     * Groups the four parts of the result. Each one, the member list included, can be null on its
     * own, so test every getter result before use.
     */
    public static class ResultEntity
    {

        private GroupBuyInfoEntity groupBuyInfo;
        private GroupBuySkuEntity groupBuySku;
        /**
         * Members keep the order the list holds them in; this class neither sorts nor removes
         * duplicate entries.
         */
        private List<GroupBuyMembersEntity> groupBuyMembers;
        private GroupBuyRuleEntity groupBuyRule;

        public GroupBuyInfoEntity getGroupBuyInfo()
        {
            return groupBuyInfo;
        }

        public void setGroupBuyInfo(GroupBuyInfoEntity groupBuyInfo)
        {
            this.groupBuyInfo = groupBuyInfo;
        }

        public GroupBuySkuEntity getGroupBuySku()
        {
            return groupBuySku;
        }

        public void setGroupBuySku(GroupBuySkuEntity groupBuySku)
        {
            this.groupBuySku = groupBuySku;
        }

        public GroupBuyRuleEntity getGroupBuyRule()
        {
            return groupBuyRule;
        }

        public void setGroupBuyRule(GroupBuyRuleEntity groupBuyRule)
        {
            this.groupBuyRule = groupBuyRule;
        }

        public List<GroupBuyMembersEntity> getGroupBuyMembers()
        {
            return groupBuyMembers;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through
         * getGroupBuyMembers().
         */
        public void setGroupBuyMembers(List<GroupBuyMembersEntity> groupBuyMembers)
        {
            this.groupBuyMembers = groupBuyMembers;
        }

    }

    /**
     * Flat holder of the group's status, text and price fields. Identifiers and state codes are
     * long or int, while all prices and display texts stay as strings.
     */
    public static class GroupBuyInfoEntity
    {

        /**
         * groupId and groupState are long, so they can hold values beyond the int range.
         * groupState is a raw number with its text kept separately in groupStateDisplay, and
         * nothing here maps one to the other.
         */
        private long groupId;
        private long groupState;
        private String groupStateDisplay;
        private String orderId;
        private String groupDisplay;
        private String groupSubDisplay;
        private String deliveryDisplay;
        /**
         * The remaining-count text is split into prefix, number and suffix strings. Nothing in
         * this class joins them, so any joining is left to the caller.
         */
        private String remainDisplayPrefix;
        private String remainDisplayNum;
        private String remainDisplaySuffix;
        /**
         * bottomButtonState is an int code whose text lives in bottomButtonStateDiscription; the
         * two are set independently.
         */
        private int bottomButtonState;
        private String bottomButtonStateDiscription;
        /**
         * Prices are strings, so no rounding or arithmetic happens here. A caller that compares or
         * sums them must parse them first and handle null or non-numeric text.
         */
        private String groupPrice;
        private String djPrice;
        /**
         * stockType is an int code paired with a display string, set independently like the other
         * state fields.
         */
        private int stockType;
        private String stockTypeDisplay;
        private String advertisement;
        private String groupPriceDisplay;

        /**
         * successTime is text while remainTime is a long; this class fixes no unit for remainTime.
         */
        private String successTime;
        private long remainTime;

        public long getRemainTime()
        {
            return remainTime;
        }

        public void setRemainTime(long remainTime)
        {
            this.remainTime = remainTime;
        }

        public String getRemainDisplayPrefix()
        {
            return remainDisplayPrefix;
        }

        public void setRemainDisplayPrefix(String remainDisplayPrefix)
        {
            this.remainDisplayPrefix = remainDisplayPrefix;
        }

        public String getSuccessTime()
        {
            return successTime;
        }

        public void setSuccessTime(String successTime)
        {
            this.successTime = successTime;
        }

        public String getRemainDisplaySuffix()
        {
            return remainDisplaySuffix;
        }

        public void setRemainDisplaySuffix(String remainDisplaySuffix)
        {
            this.remainDisplaySuffix = remainDisplaySuffix;
        }

        public long getGroupId()
        {
            return groupId;
        }

        public void setGroupId(long groupId)
        {
            this.groupId = groupId;
        }

        public long getGroupState()
        {
            return groupState;
        }

        public void setGroupState(long groupState)
        {
            this.groupState = groupState;
        }

        public String getGroupStateDisplay()
        {
            return groupStateDisplay;
        }

        public void setGroupStateDisplay(String groupStateDisplay)
        {
            this.groupStateDisplay = groupStateDisplay;
        }

        public String getOrderId()
        {
            return orderId;
        }

        public void setOrderId(String orderId)
        {
            this.orderId = orderId;
        }

        public String getGroupDisplay()
        {
            return groupDisplay;
        }

        public void setGroupDisplay(String groupDisplay)
        {
            this.groupDisplay = groupDisplay;
        }

        public String getGroupSubDisplay()
        {
            return groupSubDisplay;
        }

        public void setGroupSubDisplay(String groupSubDisplay)
        {
            this.groupSubDisplay = groupSubDisplay;
        }

        public String getAdvertisement()
        {
            return advertisement;
        }

        public void setAdvertisement(String advertisement)
        {
            this.advertisement = advertisement;
        }

        public String getGroupPriceDisplay()
        {
            return groupPriceDisplay;
        }

        public void setGroupPriceDisplay(String groupPriceDisplay)
        {
            this.groupPriceDisplay = groupPriceDisplay;
        }

        public String getGroupPrice()
        {
            return groupPrice;
        }

        public void setGroupPrice(String groupPrice)
        {
            this.groupPrice = groupPrice;
        }

        public String getDjPrice()
        {
            return djPrice;
        }

        public void setDjPrice(String djPrice)
        {
            this.djPrice = djPrice;
        }

        public String getDeliveryDisplay()
        {
            return deliveryDisplay;
        }

        public void setDeliveryDisplay(String deliveryDisplay)
        {
            this.deliveryDisplay = deliveryDisplay;
        }

        public int getStockType()
        {
            return stockType;
        }

        public void setStockType(int stockType)
        {
            this.stockType = stockType;
        }

        public String getStockTypeDisplay()
        {
            return stockTypeDisplay;
        }

        public void setStockTypeDisplay(String stockTypeDisplay)
        {
            this.stockTypeDisplay = stockTypeDisplay;
        }

        public String getRemainDisplayNum()
        {
            return remainDisplayNum;
        }

        public void setRemainDisplayNum(String remainDisplayNum)
        {
            this.remainDisplayNum = remainDisplayNum;
        }

        public int getBottomButtonState()
        {
            return bottomButtonState;
        }

        public void setBottomButtonState(int bottomButtonState)
        {
            this.bottomButtonState = bottomButtonState;
        }

        public String getBottomButtonStateDiscription()
        {
            return bottomButtonStateDiscription;
        }

        public void setBottomButtonStateDiscription(String bottomButtonStateDiscription)
        {
            this.bottomButtonStateDiscription = bottomButtonStateDiscription;
        }
    }

    /**
     * Describes the product of the group. skuId and storeId are long; the code, the name and the
     * three URL fields are strings stored unchanged.
     */
    public static class GroupBuySkuEntity
    {

        private String orgCode;
        private long skuId;
        private String skuName;
        private String skuImgUrl;
        private String shareImgUrl;
        private String url;
        private long storeId;

        public long getStoreId()
        {
            return storeId;
        }

        public void setStoreId(long storeId)
        {
            this.storeId = storeId;
        }

        public String getOrgCode()
        {
            return orgCode;
        }

        public void setOrgCode(String orgCode)
        {
            this.orgCode = orgCode;
        }

        public long getSkuId()
        {
            return skuId;
        }

        public void setSkuId(long skuId)
        {
            this.skuId = skuId;
        }

        public String getSkuName()
        {
            return skuName;
        }

        public void setSkuName(String skuName)
        {
            this.skuName = skuName;
        }

        public String getSkuImgUrl()
        {
            return skuImgUrl;
        }

        public void setSkuImgUrl(String skuImgUrl)
        {
            this.skuImgUrl = skuImgUrl;
        }

        public String getShareImgUrl()
        {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl)
        {
            this.shareImgUrl = shareImgUrl;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }

    /**
     * Pair of title and rule text, stored as given with no formatting.
     */
    public static class GroupBuyRuleEntity
    {

        private String title;
        private String rule;

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getRule()
        {
            return rule;
        }

        public void setRule(String rule)
        {
            this.rule = rule;
        }
    }

    /**
     * One participant of the group. payState is a long code with its text kept separately in
     * payText, and isHead is a boolean flag that defaults to false.
     */
    public static class GroupBuyMembersEntity
    {

        private String openId;
        private String jdPin;
        private String nickname;
        private String userImgUrl;
        private long payState;
        private String payText;
        /**
         * The field is named isHead, but its accessors are isHead() and setHead(), so the bean
         * property name is head. A mapper that reads fields sees isHead, while one that reads
         * accessors sees head. Any rename must keep whichever name the filling code relies on.
         */
        private boolean isHead;
        private String memberDisplay;

        public String getOpenId()
        {
            return openId;
        }

        public void setOpenId(String openId)
        {
            this.openId = openId;
        }

        public String getJdPin()
        {
            return jdPin;
        }

        public void setJdPin(String jdPin)
        {
            this.jdPin = jdPin;
        }

        public String getNickname()
        {
            return nickname;
        }

        public void setNickname(String nickname)
        {
            this.nickname = nickname;
        }

        public String getUserImgUrl()
        {
            return userImgUrl;
        }

        public void setUserImgUrl(String userImgUrl)
        {
            this.userImgUrl = userImgUrl;
        }

        public long getPayState()
        {
            return payState;
        }

        public void setPayState(long payState)
        {
            this.payState = payState;
        }

        public String getPayText()
        {
            return payText;
        }

        public void setPayText(String payText)
        {
            this.payText = payText;
        }

        public boolean isHead()
        {
            return isHead;
        }

        /**
         * Accessor-based tools derive the property name head from this method and from isHead()
         * above.
         */
        public void setHead(boolean head)
        {
            isHead = head;
        }

        public String getMemberDisplay()
        {
            return memberDisplay;
        }

        public void setMemberDisplay(String memberDisplay)
        {
            this.memberDisplay = memberDisplay;
        }
    }
}
