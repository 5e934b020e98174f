/*
 * Turns one JSON text that describes a single home-page floor into a NewFloorHomeBean. Header
 * fields (style, template, edge, border image, image size, title and "more" link) are read first.
 * The floorStyle read there then picks how the "data" array or "dataObj" object is turned into
 * nested beans. The recognised styles are product3, miaoSha, product5, storeArea and seckill, and
 * any other non-empty style is read as a list of generic cells. Every value is read as a string,
 * and a value of the wrong JSON type makes the org.json getter throw, which aborts the whole
 * parse.
 */
package main.home.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.CarryCapacityStatus;
import jd.CompensateTag;
import jd.FloorActProductBean;
import jd.FloorMiaoShaBean;
import jd.FloorSecKillBean;
import jd.FloorStoreAreaBean;
import jd.NewFloorHomeBean;
import jd.RecomentData;
import jd.TagList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields of its own, so each call to parse builds its result only from the response text
 * it is given.
 */
public class NewHomeFloorParser extends AbstractParser<NewFloorHomeBean> {
    /**
     * Returns null only for a null response. Otherwise it returns a new bean, even when the JSON
     * holds no known keys. Any JSONException from a malformed document or a value of the wrong
     * type is passed to the caller, and no partial bean is returned.
     */
    @Override
    public NewFloorHomeBean parse(String response) throws JSONException {
        // An empty string is not caught here: it reaches the JSONObject constructor and throws
        // JSONException instead of returning null.
        if (response == null) {
            return null;

        }
        // The top level must be a JSON object. A top-level array or plain text makes this
        // constructor throw before any field is read.
        JSONObject object = new JSONObject(response);
        NewFloorHomeBean homeBean = new NewFloorHomeBean();
        // Each header key is optional and is copied only when present. Android's getString
        // converts a number to its text, so "imgWidth": 750 is stored as "750".
        if (object.has("floorStyle"))
            homeBean.setFloorStyle(object.getString("floorStyle"));//楼层样式
        if (object.has("styleTpl"))
            homeBean.setStyleTpl(object.getString("styleTpl"));//该楼层的展示部分
        if (object.has("edge")) homeBean.setEdge(object.getString("edge"));//楼层边距
        if (object.has("borderImg"))
            homeBean.setBorderImg(object.getString("borderImg"));
        // Floor image width and height stay strings here. Any numeric use of them happens
        // elsewhere.
        if (object.has("imgWidth"))
            homeBean.setImgWidth(object.getString("imgWidth"));
        if (object.has("imgHeight"))
            homeBean.setImgHeight(object.getString("imgHeight"));
        // floorTitle must be a JSON object. If the key holds a string, getJSONObject throws and
        // the whole parse fails.
        if (object.has("floorTitle")) {
            JSONObject titleObj = object.getJSONObject("floorTitle");
            if (null != titleObj) {
                // NewTitle is an inner class, so it is created through homeBean and each instance
                // belongs to that bean.
                NewFloorHomeBean.NewTitle newTitle = homeBean.new NewTitle();
                // The JSON keys floorName and floorWords are stored under the setters setName and
                // setWord.
                if (titleObj.has("floorName")) newTitle.setName(titleObj.getString("floorName"));
                if (titleObj.has("floorWords")) newTitle.setWord(titleObj.getString("floorWords"));
                homeBean.setFloorTitle(newTitle);
            }
        }
        // "more" describes the floor's more link. Its params are read with getString, so an object
        // value is kept as its JSON text rather than being rejected.
        if (object.has("more")) {
            JSONObject more = object.getJSONObject("more");
            if (null != more) {
                NewFloorHomeBean.More moreBean = homeBean.new More();
                if (more.has("name")) moreBean.setName(more.getString("name"));
                if (more.has("to")) moreBean.setTo(more.getString("to"));
                if (more.has("params")) moreBean.setParams(more.getString("params"));
                // The More bean is attached even when the object has none of name, to or params,
                // so its presence only shows that the "more" key existed.
                homeBean.setMore(moreBean);
            }
        }
        // Only the presence of either key is tested here. Each style branch below then reads the
        // one key it needs. A branch that asks for a key that is absent throws, even though this
        // check passed.
        if (object.has("data") || object.has("dataObj")) {
            JSONArray jsonArray;
            // The style is read back from the bean, so it is set only if the header had
            // floorStyle. This is why the header has to be parsed before this block.
            String style = homeBean.getFloorStyle();
            // A missing or empty floorStyle skips all data parsing. The returned bean then carries
            // only the header fields.
            if (!TextUtils.isEmpty(style)) {
                // product3 reads a single object made of an optional featured store and an
                // optional list of categories, each with its own products.
                if ("product3".equals(style)) {
                    NewFloorHomeBean.NewSpecialData newSpecialData = homeBean.new NewSpecialData();
                    // This style needs "dataObj". A floor that sent only "data" makes
                    // getJSONObject throw here and fail the whole parse.
                    JSONObject productObj = object.getJSONObject("dataObj");
                    if (productObj.has("store")) {
                        JSONObject storeObj = productObj.getJSONObject("store");
                        if (null != storeObj) {
                            NewFloorHomeBean.NewStore store = homeBean.new NewStore();
                            // The store entry reuses NewData, the same item type used for category
                            // products below, so both share setters and display fields.
                            NewFloorHomeBean.NewData data = homeBean.new NewData();
                            if (storeObj.has("imgUrl"))
                                data.setImgUrl(storeObj.getString("imgUrl"));
                            if (storeObj.has("to"))
                                data.setTo(storeObj.getString("to"));
                            if (storeObj.has("title"))
                                data.setTitle(storeObj.getString("title"));
                            if (storeObj.has("price"))
                                data.setPrice(storeObj.getString("price"));
                            if (storeObj.has("words"))
                                data.setWords(storeObj.getString("words"));
                            if (storeObj.has("tagImgUrl"))
                                data.setTagImgUrl(storeObj.getString("tagImgUrl"));
                            if (storeObj.has("name"))
                                data.setName(storeObj.getString("name"));
                            // Here params must be a JSON object. It is stored as compact JSON text
                            // through toString, and a string value makes getJSONObject throw.
                            if (storeObj.has("params"))
                                data.setParams(storeObj.getJSONObject("params").toString());

                            // The product data is wrapped twice, first in a NewStore and then in
                            // the special data, so that the store sits beside the category list.
                            store.setStore(data);
                            newSpecialData.setStore(store);
                        }
                    }
                    // cateList is optional. A missing key or an empty array leaves setCateList
                    // uncalled on the special data.
                    if (productObj.has("cateList")) {
                        jsonArray = productObj.getJSONArray("cateList");
                        if (null != jsonArray && jsonArray.length() > 0) {
                            ArrayList<NewFloorHomeBean.NewCateList> newCateList = new ArrayList<NewFloorHomeBean.NewCateList>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element must be a JSON object. A string or number element
                                // makes getJSONObject throw.
                                JSONObject obj = jsonArray.getJSONObject(i);
                                if (null != obj) {
                                    NewFloorHomeBean.NewCateList cateList = homeBean.new NewCateList();

                                    // skuList holds the products shown under one category, and
                                    // each is parsed into a NewData in array order.
                                    if (obj.has("skuList")) {
                                        JSONArray skuArray = obj.getJSONArray("skuList");
                                        if (null != skuArray && skuArray.length() > 0) {
                                            ArrayList<NewFloorHomeBean.NewData> list = new ArrayList<NewFloorHomeBean.NewData>();
                                            for (int j = 0; j < skuArray.length(); j++) {
                                                JSONObject skuOBJ = skuArray.getJSONObject(j);
                                                if (null != skuOBJ) {
                                                    // Product fields are copied one by one, and any of
                                                    // them may be absent.
                                                    NewFloorHomeBean.NewData speData = homeBean.new NewData();
                                                    if (skuOBJ.has("imgUrl"))
                                                        speData.setImgUrl(skuOBJ.getString("imgUrl"));
                                                    if (skuOBJ.has("to"))
                                                        speData.setTo(skuOBJ.getString("to"));
                                                    if (skuOBJ.has("title"))
                                                        speData.setTitle(skuOBJ.getString("title"));
                                                    if (skuOBJ.has("price"))
                                                        speData.setPrice(skuOBJ.getString("price"));
                                                    if (skuOBJ.has("words"))
                                                        speData.setWords(skuOBJ.getString("words"));
                                                    if (skuOBJ.has("tagImgUrl"))
                                                        speData.setTagImgUrl(skuOBJ.getString("tagImgUrl"));
                                                    if (skuOBJ.has("name"))
                                                        speData.setName(skuOBJ.getString("name"));
                                                    // As with the store, product params must be an
                                                    // object and are kept as JSON text.
                                                    if (skuOBJ.has("params"))
                                                        speData.setParams(skuOBJ.getJSONObject("params").toString());
                                                    // userAction is copied as a plain string for the
                                                    // product.
                                                    if (skuOBJ.has("userAction"))
                                                        speData.setUserAction(skuOBJ.getString("userAction"));


                                                    // Tags are read only when the key exists. A product
                                                    // without "tags" never gets setTags called.
                                                    if (skuOBJ.has("tags")) {
                                                        JSONArray tagsArray = skuOBJ.getJSONArray("tags");

                                                        // The list is created before the length check, so
                                                        // "tags": [] still reaches setTags with an empty
                                                        // list. This is unlike the storeArea branch, which
                                                        // skips an empty tag array.
                                                        ArrayList<NewFloorHomeBean.NewData.Tags> tagDatas = new ArrayList<NewFloorHomeBean.NewData.Tags>();
                                                        if (null != tagsArray && tagsArray.length() > 0) {
                                                            for (int tagIndex = 0; tagIndex < tagsArray.length(); tagIndex++) {
                                                                JSONObject oneTag = tagsArray.getJSONObject(tagIndex);
                                                                if (null != oneTag) {
                                                                    // Tags is an inner class of NewData, so each tag is
                                                                    // created through the product that owns it.
                                                                    NewFloorHomeBean.NewData.Tags tagObj = speData.new Tags();
                                                                    if (oneTag.has("words")) tagObj.setWords(oneTag.getString("words"));
                                                                    if (oneTag.has("belongIndustry")) tagObj.setBelongIndustry(oneTag.getString("belongIndustry"));
                                                                    if (oneTag.has("name")) tagObj.setName(oneTag.getString("name"));
                                                                    if (oneTag.has("activityId")) tagObj.setActivityId(oneTag.getString("activityId"));
                                                                    if (oneTag.has("iconText")) tagObj.setIconText(oneTag.getString("iconText"));
                                                                    if (oneTag.has("type")) tagObj.setType(oneTag.getString("type"));
                                                                    if (oneTag.has("colorCode")) tagObj.setColorCode(oneTag.getString("colorCode"));
                                                                    tagDatas.add(tagObj);
                                                                }
                                                            }
                                                        }
                                                        speData.setTags(tagDatas);
                                                    }
                                                    // Only elements that are objects are added. Each one
                                                    // becomes one product in the order of the array.
                                                    list.add(speData);
                                                }
                                                // This runs inside the product loop, passing the
                                                // same list reference after each product. With three
                                                // products it is called three times, and the
                                                // category ends up holding all three.
                                                cateList.setSkuList(list);
                                            }
                                        }
                                    }
                                    // The category's own link, name and params are copied after
                                    // its products. This order does not change the result.
                                    if (obj.has("to"))
                                        cateList.setTo(obj.getString("to"));
                                    if (obj.has("cateName"))
                                        cateList.setCateName(obj.getString("cateName"));

                                    // Unlike product params, category params go through getString.
                                    // A string value is accepted, and an object value is kept as
                                    // its JSON text.
                                    if (obj.has("params"))
                                        cateList.setParams(obj.getString("params"));
                                    // Each category that is an object is added, even one with no
                                    // skuList or name.
                                    newCateList.add(cateList);
                                }
                            }
                            newSpecialData.setCateList(newCateList);

                        }
                    }
                    // The special data is attached whenever this branch runs, even if dataObj had
                    // neither store nor cateList.
                    homeBean.setFloorSpecialData(newSpecialData);


                } else if ("miaoSha".equals(style)) {        //------秒杀
                    // miaoSha treats "dataObj" as optional, unlike product3. A floor with only
                    // "data" yields an empty FloorMiaoShaBean instead of an exception.
                    FloorMiaoShaBean miaoData = new FloorMiaoShaBean();

                    if (object.has("dataObj")) {
                        JSONObject miaoObj = object.getJSONObject("dataObj");
                        // The header fields of the flash-sale block are copied as strings,
                        // including timing values such as syntime and timeRemain.
                        if (miaoObj.has("adwords")) miaoData.setAdwords(miaoObj.getString("adwords"));
                        if (miaoObj.has("title")) miaoData.setTitle(miaoObj.getString("title"));
                        if (miaoObj.has("syntime")) miaoData.setSyntime(miaoObj.getString("syntime"));
                        if (miaoObj.has("timeRemain")) miaoData.setTimeRemain(miaoObj.getString("timeRemain"));
                        if (miaoObj.has("jumpUrl")) miaoData.setJumpUrl(miaoObj.getString("jumpUrl"));
                        if (miaoObj.has("timeRemainName")) miaoData.setTimeRemainName(miaoObj.getString("timeRemainName"));
                        // The key miaoShaSate is read with this exact spelling, both here and on
                        // each list item.
                        if (miaoObj.has("miaoShaSate")) miaoData.setMiaoShaSate(miaoObj.getString("miaoShaSate"));
                        if (miaoObj.has("miaoShaList")) {
                            JSONArray array = miaoObj.getJSONArray("miaoShaList");
                            if (null != array && array.length() > 0) {
                                ArrayList<FloorMiaoShaBean.MiaoShaItem> miaoshaList = new ArrayList<FloorMiaoShaBean.MiaoShaItem>();
                                // An item is created for each index, but it is added only when its
                                // element is an object.
                                for (int i = 0; i < array.length(); i++) {
                                    // MiaoShaItem is an inner class, so each item is created
                                    // through the miaoData that will hold it.
                                    FloorMiaoShaBean.MiaoShaItem item = miaoData.new MiaoShaItem();
                                    JSONObject obj = array.getJSONObject(i);
                                    if (null != obj) {
                                        if (obj.has("name"))
                                            item.setName(obj.getString("name"));
                                        if (obj.has("price"))
                                            item.setPrice(obj.getString("price"));
                                        if (obj.has("miaoShaPrice"))
                                            item.setMiaoShaPrice(obj.getString("miaoShaPrice"));
                                        if (obj.has("imageurl"))
                                            item.setImageurl(obj.getString("imageurl"));
                                        if (obj.has("storeId"))
                                            item.setStoreId(obj.getString("storeId"));
                                        if (obj.has("skuId"))
                                            item.setSkuId(obj.getString("skuId"));
                                        if (obj.has("stateName"))
                                            item.setStateName(obj.getString("stateName"));
                                        if (obj.has("miaoShaSate"))
                                            item.setMiaoShaSate(obj.getString("miaoShaSate"));
                                        miaoshaList.add(item);
                                    }
                                }
                                // The list is set only when the array is non-empty. An empty array
                                // leaves the bean's list unset.
                                miaoData.setMiaoshaList(miaoshaList);
                            }
                        }

                    }
                    // seckillType comes from the top-level floor object, not from dataObj. It is
                    // copied even when dataObj is absent.
                    if (object.has("seckillType"))
                        miaoData.setSeckillType(object.getString("seckillType"));

                    // The flash-sale bean is always attached in this branch, whatever dataObj
                    // contained.
                    homeBean.setFloorMiao(miaoData);
                } else if ("product5".equals(style)) {

                    // product5 needs "data" as an array. If only "dataObj" was sent, getJSONArray
                    // throws.
                    jsonArray = object.getJSONArray("data");
                    FloorActProductBean floorActProductBean = new FloorActProductBean();
                    if (null != jsonArray && jsonArray.length() > 0) {
                        ArrayList<FloorActProductBean.StoreItem> group = new ArrayList<FloorActProductBean.StoreItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // The item is created before the element is checked and added below in
                            // every case. The group therefore has one StoreItem per array index,
                            // and an entry with no usable fields gives an empty item.
                            FloorActProductBean.StoreItem item = floorActProductBean.new StoreItem();
                            if (null != obj) {
                                if (obj.has("storeName"))
                                    item.setStoreName(obj.getString("storeName"));
                                if (obj.has("venderId"))
                                    item.setVenderId(obj.getString("venderId"));
                                if (obj.has("storeId"))
                                    item.setStoreId(obj.getString("storeId"));
                            }
                            // Because this add sits outside the object check, the position of an
                            // item in the group always matches its index in "data".
                            group.add(item);
                        }
                        // The store group is set only for a non-empty array. The
                        // FloorActProductBean is attached below even when it has no group.
                        floorActProductBean.setStoreGroup(group);
                    }
                    homeBean.setFloorActProductData(floorActProductBean);
                } else if ("storeArea".equals(style)) {    //------- 店铺楼层
                    // storeArea needs "data" as an array. Each element that has "floorCellData"
                    // becomes one FloorStoreAreaBean with a list of recommended stores.
                    jsonArray = object.getJSONArray("data");
                    // w and h record the last non-missing image width and height seen across all
                    // cells. The check after the loop only tests whether they are empty.
                    String w = "";
                    String h = "";
                    if (null != jsonArray && jsonArray.length() > 0) {
                        ArrayList<FloorStoreAreaBean> areaList = new ArrayList<FloorStoreAreaBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject storeAreaObj = jsonArray.getJSONObject(i);
                            // Elements without "floorCellData" are skipped entirely. areaList can
                            // therefore be shorter than "data", and its indices can differ from
                            // the JSON positions.
                            if (null != storeAreaObj && storeAreaObj.has("floorCellData")) {
                                FloorStoreAreaBean storeArea = new FloorStoreAreaBean();
                                JSONObject cellStoreArea = storeAreaObj.getJSONObject("floorCellData");
                                if (null != cellStoreArea) {
                                    if (cellStoreArea.has("imgUrl"))
                                        storeArea.setImgUrl(cellStoreArea.getString("imgUrl"));
                                    if (cellStoreArea.has("imgWidth")) {
                                        storeArea.setImgWidth(cellStoreArea.getString("imgWidth"));
                                        // Each cell that has imgWidth overwrites w. With widths
                                        // "750" then "375", w ends as "375", but only its
                                        // emptiness is used.
                                        w = storeArea.getImgWidth();
                                    }
                                    if (cellStoreArea.has("imgHeight")) {
                                        storeArea.setImgHeight(cellStoreArea.getString("imgHeight"));
                                        h = storeArea.getImgHeight();
                                    }

                                    // storeList holds the recommended stores for this cell. Each
                                    // entry is parsed into a RecomentData in array order.
                                    if (cellStoreArea.has("storeList")) {
                                        JSONArray storeListArray = cellStoreArea.getJSONArray("storeList");
                                        if (null != storeListArray && storeListArray.length() > 0) {
                                            ArrayList<RecomentData> recomondStoreList = new ArrayList<>();
                                            for (int storeAreaIndex = 0; storeAreaIndex < storeListArray.length(); storeAreaIndex++) {
                                                JSONObject objNew = storeListArray.getJSONObject(storeAreaIndex);

                                                if (null != objNew) {
                                                    RecomentData commData = new RecomentData();

                                                    // Store fields are copied one by one as strings, and
                                                    // any may be absent. Only "params" and the nested
                                                    // objects and arrays below are read with other
                                                    // getters.
                                                    if (objNew.has("imgUrl"))
                                                        commData.setImgUrl(objNew.getString("imgUrl"));

                                                    if (objNew.has("closeStatus"))
                                                        commData.setCloseStatus(objNew.getString("closeStatus"));
                                                    if (objNew.has("stationStatus"))
                                                        commData.setStationStatus(objNew.getString("stationStatus"));
                                                    if (objNew.has("to"))
                                                        commData.setTo(objNew.getString("to"));
                                                    if (objNew.has("title"))
                                                        commData.setTitle(objNew.getString("title"));
                                                    if (objNew.has("price"))
                                                        commData.setPrice(objNew.getString("price"));
                                                    if (objNew.has("words"))
                                                        commData.setWords(objNew.getString("words"));
                                                    if (objNew.has("freightWords"))
                                                        commData.setFreightWords(objNew.getString("freightWords"));
                                                    if (objNew.has("upToSendprice"))
                                                        commData.setUpToSendprice(objNew.getString("upToSendprice"));
                                                    if (objNew.has("tagImgUrl"))
                                                        commData.setTagImgUrl(objNew.getString("tagImgUrl"));
                                                    if (objNew.has("name"))
                                                        commData.setName(objNew.getString("name"));
                                                    // params must be a JSON object and is stored as its
                                                    // compact JSON text. A string value makes
                                                    // getJSONObject throw.
                                                    if (objNew.has("params"))
                                                        commData.setParams(objNew.getJSONObject("params").toString());
                                                    if (objNew.has("isExistStore"))
                                                        commData.setIsExistStore(objNew.getString("isExistStore"));
                                                    if (objNew.has("userAction"))
                                                        commData.setUserAction(objNew.getString("userAction"));
                                                    if (objNew.has("storeType"))
                                                        commData.setStoreType(objNew.getString("storeType"));
                                                    if (objNew.has("inSale"))
                                                        commData.setInSale(objNew.getString("inSale"));
                                                    if (objNew.has("deliveryFirst"))
                                                        commData.setDeliveryFirst(objNew.getString("deliveryFirst"));

                                                    if (objNew.has("carrierNo"))
                                                        commData.setCarrierNo(objNew.getString("carrierNo"));
                                                    if (objNew.has("monthSale"))
                                                        commData.setMonthSale(objNew.getString("monthSale"));
                                                    // socreAvg is read with this exact key spelling and
                                                    // passed to the setter of the same name.
                                                    if (objNew.has("socreAvg"))
                                                        commData.setSocreAvg(objNew.getString("socreAvg"));
                                                    if (objNew.has("storeStar"))
                                                        commData.setStoreStar(objNew.getString("storeStar"));
                                                    if (objNew.has("inCartNum"))
                                                        commData.setInCartNum(objNew.getString("inCartNum"));
                                                    if (objNew.has("recommendType"))
                                                        commData.setRecommendType(objNew.getString("recommendType"));
                                                    if (objNew.has("recommendTypeName"))
                                                        commData.setRecommendTypeName(objNew.getString("recommendTypeName"));
                                                    if (objNew.has("isTimeFight"))
                                                        commData.setIsTimeFight(objNew.getString("isTimeFight"));

                                                    // Store tags use RecomentData.Tags, created through
                                                    // the store that owns them.
                                                    if (objNew.has("tags")) {
                                                        JSONArray tagsArray = objNew.getJSONArray("tags");
                                                        ArrayList<RecomentData.Tags> tagDatas = new ArrayList<>();
                                                        // Here setTags sits inside the length check, so
                                                        // "tags": [] leaves the store's tags unset. The
                                                        // product3 and generic branches set an empty list in
                                                        // that case.
                                                        if (null != tagsArray && tagsArray.length() > 0) {
                                                            for (int tagIndex = 0; tagIndex < tagsArray.length(); tagIndex++) {
                                                                JSONObject oneTag = tagsArray.getJSONObject(tagIndex);
                                                                if (null != oneTag) {
                                                                    // tags
                                                                    RecomentData.Tags tagObj = commData.new Tags();
                                                                    if (oneTag.has("words")) tagObj.setWords(oneTag.getString("words"));
                                                                    if (oneTag.has("belongIndustry")) tagObj.setBelongIndustry(oneTag.getString("belongIndustry"));
                                                                    if (oneTag.has("name")) tagObj.setName(oneTag.getString("name"));
                                                                    if (oneTag.has("activityId")) tagObj.setActivityId(oneTag.getString("activityId"));
                                                                    if (oneTag.has("iconText")) tagObj.setIconText(oneTag.getString("iconText"));
                                                                    if (oneTag.has("type")) tagObj.setType(oneTag.getString("type"));
                                                                    if (oneTag.has("colorCode")) tagObj.setColorCode(oneTag.getString("colorCode"));
                                                                    tagDatas.add(tagObj);
                                                                }
                                                            }
                                                            commData.setTags(tagDatas);
                                                        }
                                                    }

                                                    // compensateTag must be an object. The CompensateTag
                                                    // is attached even when none of its three keys are
                                                    // present, so its presence only shows that the key
                                                    // existed.
                                                    if (objNew.has("compensateTag")) {
                                                        CompensateTag t = new CompensateTag();
                                                        JSONObject comObj = objNew.getJSONObject("compensateTag");
                                                        if (null != comObj) {
                                                            if (comObj.has("compensateStatus"))
                                                                t.setCompensateStatus(comObj.getString("compensateStatus"));
                                                            if (comObj.has("compensateColor"))
                                                                t.setCompensateColor(comObj.getString("compensateColor"));
                                                            if (comObj.has("compensateText"))
                                                                t.setCompensateText((comObj.getString("compensateText")));
                                                        }
                                                        commData.setCompensateTag(t);
                                                    }
                                                    // tagList is a different array from "tags" and uses
                                                    // the standalone TagList type. Like the tags above,
                                                    // it is set only when the array is non-empty.
                                                    if (objNew.has("tagList")) {
                                                        JSONArray tagsArray = objNew.getJSONArray("tagList");
                                                        ArrayList<TagList> tagDatas = new ArrayList<TagList>();
                                                        if (null != tagsArray && tagsArray.length() > 0) {
                                                            for (int tagIndex = 0; tagIndex < tagsArray.length(); tagIndex++) {
                                                                JSONObject oneTag = tagsArray.getJSONObject(tagIndex);
                                                                if (null != oneTag) {
                                                                    TagList tagObj = new TagList();
                                                                    if (oneTag.has("type"))
                                                                        tagObj.setType(oneTag.getString("type"));
                                                                    if (oneTag.has("tagName"))
                                                                        tagObj.setTagName(oneTag.getString("tagName"));
                                                                    if (oneTag.has("tagDesc"))
                                                                        tagObj.setTagDesc(oneTag.getString("tagDesc"));
                                                                    if (oneTag.has("tagColor"))
                                                                        tagObj.setTagColor(oneTag.getString("tagColor"));
                                                                    if (oneTag.has("tagDescUrl"))
                                                                        tagObj.setTagDescUrl(oneTag.getString("tagDescUrl"));
                                                                    if (oneTag.has("tagLogoUrl"))
                                                                        tagObj.setTagLogoUrl(oneTag.getString("tagLogoUrl"));
                                                                    tagDatas.add(tagObj);
                                                                }
                                                            }
                                                            commData.setTagList(tagDatas);
                                                        }
                                                    }
                                                    // carryCapacityStatus follows the same pattern as
                                                    // compensateTag: the object must be a JSON object,
                                                    // and it is attached even if status, color, text and
                                                    // msg are all missing.
                                                    if (objNew.has("carryCapacityStatus")) {
                                                        CarryCapacityStatus t = new CarryCapacityStatus();
                                                        JSONObject comObj = objNew.getJSONObject("carryCapacityStatus");
                                                        if (null != comObj) {
                                                            if (comObj.has("status"))
                                                                t.setStatus(comObj.getString("status"));
                                                            if (comObj.has("color"))
                                                                t.setColor(comObj.getString("color"));
                                                            if (comObj.has("text"))
                                                                t.setText(comObj.getString("text"));
                                                            if (comObj.has("msg"))
                                                                t.setMsg(comObj.getString("msg"));
                                                        }
                                                        commData.setCarryCapacityStatus(t);
                                                    }


                                                    // Each store entry that is an object is added,
                                                    // whatever subset of fields it had.
                                                    recomondStoreList.add(commData);
                                                }

                                            }
                                            // The recommended list is set only for a non-empty
                                            // storeList. A cell with an empty or missing storeList
                                            // keeps no list.
                                            storeArea.setRecomentList(recomondStoreList);
                                        }
                                    }
                                    // A cell is added even without storeList or image size, as
                                    // long as it had floorCellData.
                                    areaList.add(storeArea);
                                }
                            }
                        }
                        // The parsed list is attached only if some cell gave a non-empty width and
                        // some cell gave a non-empty height. For example, cell A with imgWidth
                        // "750" and cell B with imgHeight "200" pass, but cells that never send
                        // imgHeight cause all parsed cells to be dropped.
                        if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(w))
                            homeBean.setFloorStoreAreaBean(areaList);


                    }
                } else if ("seckill".equals(style)) {   // --------限时抢购
                    // seckill checks for "data" itself, so a floor that reached this branch
                    // through "dataObj" alone skips the list but still reads the trailing fields.
                    if (object.has("data")) {
                        JSONArray jsonArray1 = object.getJSONArray("data");
                        if (null != jsonArray1 && jsonArray1.length() > 0) {
                            // CopyOnWriteArrayList copies its backing array on every write, and
                            // its iterators read a snapshot. Later readers can therefore iterate
                            // it while another thread changes it, without a
                            // ConcurrentModificationException.
                            CopyOnWriteArrayList<FloorSecKillBean> seckillList = new CopyOnWriteArrayList<FloorSecKillBean>();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject seckillObj = jsonArray1.getJSONObject(i);
                                // Only elements that carry "floorCellData" produce a
                                // FloorSecKillBean, and others are skipped.
                                if (null != seckillObj && seckillObj.has("floorCellData")) {
                                    FloorSecKillBean seckill = new FloorSecKillBean();
                                    JSONObject sec = seckillObj.getJSONObject("floorCellData");
                                    if (null != sec) {
                                        // params is read with getString here, so either a string
                                        // or an object (kept as its JSON text) is accepted.
                                        if (sec.has("params"))
                                            seckill.setParams(sec.getString("params"));
                                        if (sec.has("to"))
                                            seckill.setTo(sec.getString("to"));
                                        if (sec.has("userAction"))
                                            seckill.setUserAction(sec.getString("userAction"));
                                        // grabSku is the product of the timed sale. GrabSku is an
                                        // inner class created through the owning seckill bean.
                                        if (sec.has("grabSku")) {
                                            JSONObject grabskuObj = sec.getJSONObject("grabSku");
                                            FloorSecKillBean.GrabSku secsku = seckill.new GrabSku();
                                            if (null != grabskuObj) {
                                                if (grabskuObj.has("name"))
                                                    secsku.setName(grabskuObj.getString("name"));
                                                if (grabskuObj.has("price"))
                                                    secsku.setPrice(grabskuObj.getString("price"));
                                                if (grabskuObj.has("miaoShaPrice"))
                                                    secsku.setMiaoShaPrice(grabskuObj.getString("miaoShaPrice"));
                                                if (grabskuObj.has("imageurl"))
                                                    secsku.setImageurl(grabskuObj.getString("imageurl"));
                                                if (grabskuObj.has("storeName"))
                                                    secsku.setStoreName(grabskuObj.getString("storeName"));
                                                // The GrabSku is attached only inside the object
                                                // check. A cell without "grabSku" leaves it unset.
                                                seckill.setGrabsku(secsku);
                                            }
                                        }
                                        // Each cell with floorCellData is added, with or without a
                                        // grabSku.
                                        seckillList.add(seckill);

                                    }
                                }
                            }
                            // The list is set only for a non-empty "data" array, so an empty array
                            // leaves the bean's seckill list unset.
                            homeBean.setFloorSecKillBean(seckillList);
                        }
                    }
                    // moreBtnDesc and syncTime are top-level keys. They are read regardless of
                    // whether "data" existed.
                    if (object.has("moreBtnDesc"))
                        homeBean.setMoreBtnDesc(object.getString("moreBtnDesc"));
                    if (object.has("syncTime"))
                        homeBean.setSyncTime(object.getString("syncTime"));
                } else {
                    // Any other non-empty style is read as a list of generic cells from "data".
                    // getJSONArray throws if only "dataObj" was sent.
                    jsonArray = object.getJSONArray("data");
                    if (null != jsonArray && jsonArray.length() > 0) {
                        ArrayList<NewFloorHomeBean.FloorCellData> floorCommList = new ArrayList<NewFloorHomeBean.FloorCellData>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // A cell is created for every index, but it is added to the list only
                            // if its element has "dataObj" or "floorCellData".
                            NewFloorHomeBean.FloorCellData cell = homeBean.new FloorCellData();
                            if (null != obj) {
                                if (obj.has("floorCellType"))
                                    cell.setFloorCellType(obj.getString("floorCellType"));
                                // A cell may embed its own flash-sale block under "dataObj". It is
                                // parsed with the same field set as the miaoSha branch, plus
                                // imgUrl.
                                if (obj.has("dataObj")) {        //------秒杀
                                    FloorMiaoShaBean miaoData = new FloorMiaoShaBean();
                                    // This dataObj must be a JSON object, otherwise getJSONObject
                                    // throws and the whole parse fails.
                                    JSONObject miaoObj = obj.getJSONObject("dataObj");
                                    if (miaoObj.has("adwords"))
                                        miaoData.setAdwords(miaoObj.getString("adwords"));
                                    if (miaoObj.has("title"))
                                        miaoData.setTitle(miaoObj.getString("title"));
                                    if (miaoObj.has("imgUrl"))
                                        miaoData.setImgUrl(miaoObj.getString("imgUrl"));
                                    if (miaoObj.has("syntime"))
                                        miaoData.setSyntime(miaoObj.getString("syntime"));
                                    if (miaoObj.has("timeRemain"))
                                        miaoData.setTimeRemain(miaoObj.getString("timeRemain"));
                                    if (miaoObj.has("jumpUrl"))
                                        miaoData.setJumpUrl(miaoObj.getString("jumpUrl"));
                                    if (miaoObj.has("timeRemainName"))
                                        miaoData.setTimeRemainName(miaoObj.getString("timeRemainName"));
                                    if (miaoObj.has("miaoShaSate"))
                                        miaoData.setMiaoShaSate(miaoObj.getString("miaoShaSate"));
                                    if (miaoObj.has("miaoShaList")) {
                                        JSONArray array = miaoObj.getJSONArray("miaoShaList");
                                        if (null != array && array.length() > 0) {
                                            ArrayList<FloorMiaoShaBean.MiaoShaItem> miaoshaList = new ArrayList<FloorMiaoShaBean.MiaoShaItem>();
                                            for (int miaoIdex = 0; miaoIdex < array.length(); miaoIdex++) {
                                                // Items are created per index and added only for
                                                // object elements, the same as in the miaoSha
                                                // branch.
                                                FloorMiaoShaBean.MiaoShaItem item = miaoData.new MiaoShaItem();
                                                JSONObject miaoIdexObj = array.getJSONObject(miaoIdex);
                                                if (null != miaoIdexObj) {
                                                    if (miaoIdexObj.has("name"))
                                                        item.setName(miaoIdexObj.getString("name"));
                                                    if (miaoIdexObj.has("price"))
                                                        item.setPrice(miaoIdexObj.getString("price"));
                                                    if (miaoIdexObj.has("miaoShaPrice"))
                                                        item.setMiaoShaPrice(miaoIdexObj.getString("miaoShaPrice"));
                                                    if (miaoIdexObj.has("imageurl"))
                                                        item.setImageurl(miaoIdexObj.getString("imageurl"));
                                                    if (miaoIdexObj.has("storeId"))
                                                        item.setStoreId(miaoIdexObj.getString("storeId"));
                                                    if (miaoIdexObj.has("skuId"))
                                                        item.setSkuId(miaoIdexObj.getString("skuId"));
                                                    if (miaoIdexObj.has("stateName"))
                                                        item.setStateName(miaoIdexObj.getString("stateName"));
                                                    if (miaoIdexObj.has("miaoShaSate"))
                                                        item.setMiaoShaSate(miaoIdexObj.getString("miaoShaSate"));
                                                    miaoshaList.add(item);
                                                }
                                            }
                                            miaoData.setMiaoshaList(miaoshaList);
                                        }
                                    }

                                    // Here seckillType is read from the cell element, not from the
                                    // floor's top level.
                                    if (obj.has("seckillType"))
                                        miaoData.setSeckillType(obj.getString("seckillType"));
                                    // Each cell with "dataObj" also replaces the floor-level
                                    // flash-sale bean. If cells 0 and 2 both have one, homeBean
                                    // ends with cell 2's bean, while each cell keeps its own.
                                    homeBean.setFloorMiao(miaoData);
                                    cell.setCellMiao(miaoData);
                                    // A cell that has both dataObj and floorCellData is added
                                    // once, below. This check stops the same cell from being added
                                    // twice.
                                    if (!obj.has("floorCellData"))
                                        floorCommList.add(cell);

                                }
                                // floorCellData is the cell's main content. It must be a JSON
                                // object and is parsed into a NewData attached to the cell.
                                if (obj.has("floorCellData")) {
                                    JSONObject objNew = obj.getJSONObject("floorCellData");
                                    // NewData is created through homeBean, the same inner type
                                    // product3 uses for store and products.
                                    NewFloorHomeBean.NewData commData = homeBean.new NewData();
                                    if (null != objNew) {
                                        if (objNew.has("imgUrl"))
                                            commData.setImgUrl(objNew.getString("imgUrl"));
                                        if (objNew.has("fontImgUrl"))
                                            commData.setFontImgUrl(objNew.getString("fontImgUrl"));
                                        if (objNew.has("exposureType"))
                                            commData.setExposureType(objNew.getString("exposureType"));
                                        if (objNew.has("advertisingType"))
                                            commData.setAdvertisingType(objNew.getString("advertisingType"));
                                        if (objNew.has("exposalUrl"))
                                            commData.setExposalUrl(objNew.getString("exposalUrl"));
                                        if (objNew.has("to"))
                                            commData.setTo(objNew.getString("to"));
                                        if (objNew.has("titleColor"))
                                            commData.setTitleColor(objNew.getString("titleColor"));
                                        // The JSON keys imgWidth and imgHeight are stored through
                                        // setWidth and setHeight, not through setters named after
                                        // the keys.
                                        if (objNew.has("imgWidth"))
                                            commData.setWidth(objNew.getString("imgWidth"));
                                        if (objNew.has("imgHeight"))
                                            commData.setHeight(objNew.getString("imgHeight"));
                                        if (objNew.has("title"))
                                            commData.setTitle(objNew.getString("title"));
                                        if (objNew.has("price"))
                                            commData.setPrice(objNew.getString("price"));
                                        if (objNew.has("words"))
                                            commData.setWords(objNew.getString("words"));
                                        if (objNew.has("upToSendprice"))
                                            commData.setUpToSendprice(objNew.getString("upToSendprice"));
                                        if (objNew.has("tagImgUrl"))
                                            commData.setTagImgUrl(objNew.getString("tagImgUrl"));
                                        if (objNew.has("name"))
                                            commData.setName(objNew.getString("name"));
                                        // params must be a JSON object here and is kept as its
                                        // JSON text.
                                        if (objNew.has("params"))
                                            commData.setParams(objNew.getJSONObject("params").toString());
                                        if (objNew.has("isExistStore"))
                                            commData.setIsExistStore(objNew.getString("isExistStore"));
                                        if (objNew.has("userAction"))
                                            commData.setUserAction(objNew.getString("userAction"));
                                        if (objNew.has("inSale"))
                                            commData.setInSale(objNew.getString("inSale"));
                                        if (objNew.has("monthSale"))
                                            commData.setMonthSale(objNew.getString("monthSale"));
                                        if (objNew.has("carrierNo"))
                                            commData.setCarrierNo(objNew.getString("carrierNo"));
                                        if (objNew.has("isglb"))
                                            commData.setIsglb(objNew.getString("isglb"));
                                        if (objNew.has("isfollow"))
                                            commData.setIsfollow(objNew.getString("isfollow"));
                                        if (objNew.has("storeCate"))
                                            commData.setStoreCate(objNew.getString("storeCate"));
                                        if (objNew.has("socreAvg"))
                                            commData.setSocreAvg(objNew.getString("socreAvg"));
                                        if (objNew.has("storeStar"))
                                            commData.setStoreStar(objNew.getString("storeStar"));
                                        if (objNew.has("recommendType"))
                                            commData.setRecommendType(objNew.getString("recommendType"));
                                        if (objNew.has("delivery"))
                                            commData.setDelivery(objNew.getString("delivery"));
                                        if (objNew.has("inCartNum"))
                                            commData.setInCartNum(objNew.getString("inCartNum"));

                                        if (objNew.has("storeType"))
                                            commData.setStoreType(objNew.getString("storeType"));
                                        if (objNew.has("deliveryFirst"))
                                            commData.setDeliveryFirst(objNew.getString("deliveryFirst"));
                                        if (objNew.has("deliverySecond"))
                                            commData.setDeliverySecond(objNew.getString("deliverySecond"));

                                        // skus lists the products shown inside this cell. Each
                                        // object element becomes a Skus instance created through
                                        // commData.
                                        if (objNew.has("skus")) {
                                            JSONArray skusArray = objNew.getJSONArray("skus");
                                            ArrayList<NewFloorHomeBean.NewData.Skus> skuDatas = new ArrayList<>();
                                            if (null != skusArray && skusArray.length() > 0) {
                                                for (int skuIndex = 0; skuIndex < skusArray.length(); skuIndex++) {
                                                    JSONObject sku = skusArray.getJSONObject(skuIndex);
                                                    if (null != sku) {
                                                        // Despite the variable name, this object is the Skus
                                                        // entry for one product, not a tag.
                                                        NewFloorHomeBean.NewData.Skus tagObj = commData.new Skus();
                                                        if (sku.has("skuName"))
                                                            tagObj.setSkuName(sku.getString("skuName"));
                                                        if (sku.has("realTimePrice"))
                                                            tagObj.setRealTimePrice(sku.getString("realTimePrice"));
                                                        if (sku.has("basicPrice"))
                                                            tagObj.setBasicPrice(sku.getString("basicPrice"));
                                                        if (sku.has("mkPrice"))
                                                            tagObj.setMkPrice(sku.getString("mkPrice"));
                                                        if (sku.has("imgUrl"))
                                                            tagObj.setImgUrl(sku.getString("imgUrl"));
                                                        if (sku.has("skuId"))
                                                            tagObj.setSkuId(sku.getString("skuId"));
                                                        if (sku.has("isglb"))
                                                            tagObj.setIsglb(sku.getString("isglb"));
                                                        if (sku.has("priceDesc"))
                                                            tagObj.setPriceDesc(sku.getString("priceDesc"));

                                                        // Product tags are created through commData, the
                                                        // cell's NewData, not through the Skus entry they
                                                        // are stored on.
                                                        if (sku.has("tags")) {
                                                            JSONArray tagsArray = sku.getJSONArray("tags");
                                                            ArrayList<NewFloorHomeBean.NewData.Tags> tagDatas = new ArrayList<>();
                                                            if (null != tagsArray && tagsArray.length() > 0) {
                                                                for (int tagIndex = 0; tagIndex < tagsArray.length(); tagIndex++) {
                                                                    JSONObject oneTag = tagsArray.getJSONObject(tagIndex);
                                                                    if (null != oneTag) {
                                                                        // tags
                                                                        NewFloorHomeBean.NewData.Tags tagObj1 = commData.new Tags();
                                                                        if (oneTag.has("words")) tagObj1.setWords(oneTag.getString("words"));
                                                                        if (oneTag.has("belongIndustry")) tagObj1.setBelongIndustry(oneTag.getString("belongIndustry"));
                                                                        if (oneTag.has("name")) tagObj1.setName(oneTag.getString("name"));
                                                                        if (oneTag.has("activityId")) tagObj1.setActivityId(oneTag.getString("activityId"));
                                                                        if (oneTag.has("iconText")) tagObj1.setIconText(oneTag.getString("iconText"));
                                                                        if (oneTag.has("type")) tagObj1.setType(oneTag.getString("type"));
                                                                        if (oneTag.has("colorCode")) tagObj1.setColorCode(oneTag.getString("colorCode"));
                                                                        tagDatas.add(tagObj1);
                                                                    }
                                                                }
                                                            }
                                                            // As in product3, an empty "tags" array still
                                                            // results in an empty list being set on the product.
                                                            tagObj.setTags(tagDatas);
                                                        }

                                                        // These three fields are copied after the tags, and
                                                        // the order has no effect on the result.
                                                        if (sku.has("storeId")) tagObj.setStoreId(sku.getString("storeId"));
                                                        if (sku.has("orgCode")) tagObj.setOrgCode(sku.getString("orgCode"));
                                                        if (sku.has("userAction")) tagObj.setUserAction(sku.getString("userAction"));

                                                        skuDatas.add(tagObj);
                                                    }
                                                }
                                            }
                                            // The skus list is set whenever the key exists, so
                                            // "skus": [] gives the cell an empty list rather than
                                            // none.
                                            commData.setSkus(skuDatas);
                                        }

                                        // Cell-level tags are separate from the per-product tags
                                        // above, and an empty array likewise sets an empty list.
                                        if (objNew.has("tags")) {
                                            JSONArray tagsArray = objNew.getJSONArray("tags");
                                            ArrayList<NewFloorHomeBean.NewData.Tags> tagDatas = new ArrayList<>();
                                            if (null != tagsArray && tagsArray.length() > 0) {
                                                for (int tagIndex = 0; tagIndex < tagsArray.length(); tagIndex++) {
                                                    JSONObject oneTag = tagsArray.getJSONObject(tagIndex);
                                                    if (null != oneTag) {
                                                        // tags
                                                        NewFloorHomeBean.NewData.Tags tagObj = commData.new Tags();
                                                        if (oneTag.has("words")) tagObj.setWords(oneTag.getString("words"));
                                                        if (oneTag.has("belongIndustry")) tagObj.setBelongIndustry(oneTag.getString("belongIndustry"));
                                                        if (oneTag.has("name")) tagObj.setName(oneTag.getString("name"));
                                                        if (oneTag.has("activityId")) tagObj.setActivityId(oneTag.getString("activityId"));
                                                        if (oneTag.has("iconText")) tagObj.setIconText(oneTag.getString("iconText"));
                                                        if (oneTag.has("type")) tagObj.setType(oneTag.getString("type"));
                                                        if (oneTag.has("colorCode")) tagObj.setColorCode(oneTag.getString("colorCode"));

                                                        tagDatas.add(tagObj);
                                                    }
                                                }
                                            }
                                            commData.setTags(tagDatas);
                                        }

                                        // The NewData is attached to the cell only after all its
                                        // fields, products and tags have been filled.
                                        cell.setFloorCommDatas(commData);

                                    }
                                    // The cell is added here whether or not it also had dataObj.
                                    // The check at the dataObj block ensures that such a cell is
                                    // counted only once.
                                    floorCommList.add(cell);

                                }
                            }
                        }
                        // The cell list is set only when "data" is non-empty. It can still be
                        // empty if no element had dataObj or floorCellData.
                        homeBean.setFloorcellData(floorCommList);
                    }

                }
            }


        }

        // The bean is returned with whatever the header and the chosen style branch filled in.
        // Styles that matched no data key leave only the header set.
        return homeBean;
    }
}
