/*
 * Turns a route name plus JSON parameters into a screen launch. Every public entry point (a JSON
 * string, an Intent carrying "to" and "params" extras, or an "openApp.jddj:" URL) ends in the
 * five-argument toActivity, which picks a builder by comparing the route name with the constants
 * below. Builders load target Activity classes by name through getClass and copy chosen JSON
 * fields into extras; toActivity then applies the caller's flag unless it is -1 and starts the
 * Intent. Routes that need a signed-in user go to the login screen with the original route and
 * params attached, and every route goes to the start screen while DataCore reports the app as not
 * started.
 */
package jd.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoTrasfer;
import jd.app.DataCore;
import jd.app.Router;
import jd.loginsdk.LoginSdkHelper;
import jd.point.DataPointUtils;
import jd.small.SmallHelper;
import jd.ui.dialog.JDDJDialogFactory;
import jd.utils.DDUtils;
import jd.utils.JimiUtils;
import jd.utils.UrlTools;
import jd.web.WebHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so no instance state is shared between calls; each dispatch depends
 * only on its arguments plus the login and DataCore singletons it queries.
 */
public class OpenRouter {

    /**
     * Equals the class name that toProductDetail loads, but that builder passes its own string
     * literal to getClass, so editing this constant alone does not change where product detail
     * opens.
     */
    public static final String ACTION_NAME_GO_TO_COMMODITY = "main.csdj.activity.CommodityActivity";
    /**
     * Route names are matched in toActivity with case-sensitive String.equals against the "to"
     * argument; a name that matches no branch of the dispatch chain falls through to the home
     * screen.
     */
    public static final String NOTIFICATION_TYPE_HOME = "home";
    public static final String NOTIFICATION_TAG_IS_NEW = "TAG_IS_NEW";
    public static final String NOTIFICATION_TAG_NO_EVALUATE = "orderEvaluate";
    public static final String NOTIFICATION_TAG_NO_MYEVALUATE = "myEvaluate";
    public static final String NOTIFICATION_TYPE_SHOP = "activityBusy";
    public static final String NOTIFICATION_TYPE_PRODUCT_DETAIL = "productDetail";
    private static final String NOTIFICATION_TYPE_ACTIVITY_DETAIL = "activityDetail";
    private static final String NOTIFICATION_TYPE_STORE_LIST_BY_KEY = "storeListByKey";
    private static final String NOTIFICATION_TYPE_COUPON_SHOW = "couponShow";
    private static final String NOTIFICATION_TYPE_STORE = "store";
    public static final String NOTIFICATION_TYPE_GLBSTORE = "glbstore";
    private static final String NOTIFICATION_TYPE_ORDER_LIST = "orderList";
    public static final String NOTIFICATION_TYPE_ORDER_DETAIL = "orderDetail";
    private static final String NOTIFICATION_TYPE_MESSAGE_CENTER = "messageCenter";
    private static final String NOTIFICATION_TYPE_COUPON_LIST = "myCoupon";
    public static final String NOTIFICATION_TYPE_ORDER_TRACK = "orderTrack";
    public static final String NOTIFICATION_TYPE_CONCERN = "concern";
    public static final String NOTIFICATION_TYPE_ADDRESS = "address";
    public static final String NOTIFICATION_TYPE_AFTER_SALE = "afterSale";

    /**
     * Route for the after-sale service screen; its builder needs an "orderId" in the params or it
     * returns null and nothing is launched.
     */
    public static final String NOTIFICATION_TYPE_SUPPORT = "salesupport";
    public static final String NOTIFICATION_TYPE_LOGDETAIL = "logDetail";

    /**
     * Route for the takeaway home screen; the builder ignores any params sent with it.
     */
    private static final String NOTIFICATION_TYPE_WMDJ = "wmdj";
    private static final String NOTIFICATION_TYPE_CHANNEL = "channelPage";
    private static final String NOTIFICATION_TYPE_RESTARUE = "msdjStore";
    private static final String NOTIFICATION_TYPE_STORELIST_TRACK = "storeList";
    public static final String NOTIFICATION_TYPE_STOREPROMOTION = "storePromotion";
    public static final String NOTIFICATION_TYPE_STOREFULLTOGIFT = "storePromotionGift";
    public static final String NOTIFICATION_TYPE_STOREACTDETAIL = "storeActDetail";
    public static final String NOTIFICATION_TYPE_OUTPLAT = "outPlat";
    private static final String NOTIFICATION_TYPE_PRODUCT_LIST = "productList";
    public static final String NOTIFICATION_TYPE_WEB_TRACK = "web";
    public static final String NOTIFICATION_TYPE_FIGHTGROUP = "fightGroup";
    public static final String NOTIFICATION_TYPE_JIMI = "jimi";

    /**
     * These routes (dial dialog, web pay, IM, login) are acted on directly inside toActivity
     * rather than through a returned Intent, so the caller's intent flag does not reach them.
     */
    public static final String NOTIFICATION_TYPE_CALL = "call";
    public static final String NOTIFICATION_TYPE_WEBPAY = "glbpay";
    public static final String NOTIFICATION_TYPE_IM = "im";
    public static final String NOTIFICATION_TYPE_LOGOIN = "login";
    public static final String NOTIFICATION_TYPE_MAIN_ACTIVITY = "mainActivity";
    public static final String TO_MYINFOR_WALLET = "myinfo";
    public static final String NOTIFICATION_TYPE_MYINFORACCOUNT = "myInfoAccount";
    public static final String NOTIFICATION_TYPE_JDWEB = "jdweb";//handle url open jd web

    /**
     * Adds the caller's source under the key "source" before dispatch, which toStoreActDetail
     * reads as its flag and toCouponShow passes through. Example: jsonStr {"storeId":"5"} with
     * source "push" becomes {"storeId":"5","source":"push"}. If jsonStr does not parse, the
     * exception is swallowed, the source is dropped and the original string is passed on, where
     * the next overload parses it again and ends up with null params.
     */
    public static void toActivity(Context context, String to, String jsonStr, String source) {

        try {
            JSONObject json = new JSONObject(jsonStr);
            if (!TextUtils.isEmpty(source)) {
                json.put("source", source);
            }
            // Only reached when parsing succeeded, so jsonStr is replaced only by a valid
            // re-serialised object.
            jsonStr = json.toString();
        } catch (Exception e) {
        }
        // -1 is the sentinel for "keep whatever flags the builder set".
        toActivity(context, to, jsonStr, -1);

    }

    /**
     * Same as the source overload but without adding a source key, and always with the -1 no-flag
     * sentinel.
     */
    public static void toActivity(Context context, String to, String jsonStr) {
        toActivity(context, to, jsonStr, -1);

    }

    /**
     * A string that fails to parse, including an empty one, is logged and dispatched with null
     * params; builders differ on null, for example toStore then returns null so nothing opens,
     * while toProductDetail still opens with empty extras.
     */
    public static void toActivity(Context context, String to, String jsonStr,
                                   int intentFlag) {
        JSONObject json = null ;
        try {
            json = new JSONObject(jsonStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // No completion callback is passed, so the login route started from a string gives no
        // notice on success.
        toActivity(context, to, json , intentFlag , null) ;
    }

    /**
     * Re-dispatches a route carried in an Intent's "to" and "params" string extras, handing on the
     * incoming Intent's flags. getFlags returns 0 when no flag is set, and 0 is not the -1
     * sentinel, so the target Intent's flags are replaced with 0, which removes a builder's
     * FLAG_ACTIVITY_CLEAR_TOP, for example from toHome.
     */
    public static void toActivity(Context context, Intent intent) {
        try {
            String to = intent.getStringExtra("to");
            String params = intent.getStringExtra("params");
            intent.getStringExtra("datas");
            int intentFlag = intent.getFlags();

            // An Intent without a "to" extra is ignored, so nothing is launched and nothing is
            // logged.
            if (!TextUtils.isEmpty(to)) {
                toActivity(context, to, params, intentFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as toActivity(Context, Intent) but first records a push click; when the "datas" extra
     * is present it is sent along as the "trace_msg" value so the click can be traced to its
     * message.
     */
    public static void toActivityForPush(Context context, Intent intent) {
        try {
            String to = intent.getStringExtra("to");
            String params = intent.getStringExtra("params");
            String datas = intent.getStringExtra("datas");
            if (!TextUtils.isEmpty(datas)) {
              DataPointUtils.addInstantClick(context,"push","push_click","trace_msg",datas);

            }else{
                DataPointUtils.addInstantClick(context,"push","push_click");

            }


            // Flags come from the push Intent itself and replace the builder's flags, because any
            // value other than -1 is applied with setFlags.
            int intentFlag = intent.getFlags();
            if (!TextUtils.isEmpty(to)) {
                toActivity(context, to, params, intentFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Accepts only URLs that start with "openApp.jddj:" (case-sensitive) and reads their "body"
     * value through UrlTools, which must hold JSON with a string "to" and an object "params".
     * Example: body {"to":"home","params":{}} dispatches the home route and returns true. Any
     * other URL, or a body lacking either key or failing to parse, returns false and launches
     * nothing.
     */
    public static boolean handleUrl(Context context, String url){
        if(!TextUtils.isEmpty(url) && url.startsWith("openApp.jddj:")){
            String body = UrlTools.getValue(url , "body") ;
            try {
                JSONObject json = new JSONObject(body) ;
                String to = json.getString("to") ;
                JSONObject jsonParams = json.getJSONObject("params") ;
                toActivity(context , to , jsonParams);
                // True means the route was handed to the dispatcher, not that a screen opened; a
                // route whose builder returns null still reports true.
                return true ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false ;
    }

    /**
     * The empty params string fails to parse, so the route is dispatched with null params and a
     * logged stack trace.
     */
    public static void toActivity(final Context context, String to) {
        toActivity(context , to ,"" ,-1) ;
    }

    /**
     * Dispatches already-parsed params with no flag and no login callback.
     */
    public static void toActivity(final Context context, String to, final JSONObject json) {
        toActivity(context, to, json, -1, null);
    }

    /**
     * Central dispatcher every other entry point reaches. intFlag -1 means keep the builder's
     * flags, and any other value replaces them. runnabler is used only by the "login" route, which
     * runs it after a successful sign-in. Routes that act themselves (web, jdweb, IM, jimi, ddkf,
     * glbpay, call, and wallet when SmallHelper is available) leave intent null, so the final
     * launch step is skipped.
     */
    public static void toActivity(final Context context, String to, final JSONObject json, int intFlag, final Runnable runnabler) {
        if (TextUtils.isEmpty(to) || context == null) {
            return;
        }
        Intent intent = null;
        // Logs every dispatched route name under the tag "MDT2" before the started check, so
        // routes deferred to the start screen are logged too.
        Log.i("MDT2",to);
        // While DataCore says the app has not started, no branch below runs; toStart sends the
        // route and params to the start screen, which can dispatch them later.
        if (DataCore.getInstance().isStarted) {
            // Each branch tests exact equality against a distinct constant, so branch order
            // decides nothing, but a new route must be added here or it falls to the home screen.
            if (NOTIFICATION_TYPE_PRODUCT_DETAIL.equals(to)) {
                intent = toProductDetail(context, json);
            } else if (NOTIFICATION_TYPE_STORE.equals(to)) {
                intent = toStore(context, json);
            } else if(NOTIFICATION_TYPE_GLBSTORE.equals(to)){
                intent = toGLBStore(context, json);
            }  else if (NOTIFICATION_TYPE_ORDER_LIST.equals(to)) {
                intent = toOrderList(context);
            } else if (NOTIFICATION_TYPE_ORDER_DETAIL.equals(to)) {
                // Login-gated pattern used by several routes: signed-in users get the real screen,
                // others get LoginActivity carrying "to" and "params", so the same route can be
                // dispatched again once sign-in finishes.
                if (LoginHelper.getInstance().isLogin()) {
                    intent = toOrderDetail(context, json);
                } else {
                    intent = toLogin(context, to,json);
                }
            } else if (NOTIFICATION_TYPE_ACTIVITY_DETAIL.equals(to)){
                intent = toNewActPage(context,to,json);
            }  else if (NOTIFICATION_TYPE_HOME.equals(to)) {
                intent = toHome(context);
            } else if (NOTIFICATION_TYPE_MESSAGE_CENTER.equals(to)) {
                if (LoginHelper.getInstance().isLogin()) {
                    intent = toMessageCenter(context);
                } else {
                    intent = toLogin(context, to,json);
                }
            } else if (NOTIFICATION_TYPE_COUPON_LIST.equals(to)) {
                if(LoginHelper.getInstance().isLogin()){
                    intent = toCouponList(context);
                }else{
                    intent = toLogin(context, to,json);
                }
            } else if (NOTIFICATION_TYPE_ORDER_TRACK.equals(to)) {
                if (LoginHelper.getInstance().isLogin()) {
                    intent = toOrderTrack(context);
                } else {
                    intent = toLogin(context, to,json);
                }

            } else if (NOTIFICATION_TYPE_WEB_TRACK.equals(to)) {
                // The web route opens the page itself through toWeb, which passes intFlag on and
                // returns null, so intent stays null here.
                toWeb(context, to, json, intFlag);

            } else if (NOTIFICATION_TYPE_STORELIST_TRACK.equals(to)) {
                intent = toStoreList(context, to, json);

            } else if (NOTIFICATION_TYPE_PRODUCT_LIST.equals(to)) {
                intent = toProductList(context, to, json);
            } else if (NOTIFICATION_TYPE_WMDJ.equals(to)) {
                intent = toWaimaiHome(context, to, json);
            } else if (NOTIFICATION_TYPE_RESTARUE.equals(to)) {
                intent = toRestaunt(context, to, json);
            } else if (NOTIFICATION_TYPE_CHANNEL.equals(to)) {
                intent = toChannelPage(context, to, json);

            } else if (NOTIFICATION_TYPE_STORE_LIST_BY_KEY.equals(to)) {
                intent = toStoreListByKey(context, to, json);
            } else if (NOTIFICATION_TYPE_MAIN_ACTIVITY.equals(to)) {
                intent = toMainActivity(context);

            } else if (NOTIFICATION_TYPE_OUTPLAT.equals(to)) {
                intent = toOutPlat(context, to, json);

            } else if (NOTIFICATION_TYPE_STOREPROMOTION.equals(to)) {
                intent = toPromotion(context, to, json);

            } else if (NOTIFICATION_TYPE_STOREFULLTOGIFT.equals(to)) {
                intent = togiftPromotion(context, to, json);

            } else if (NOTIFICATION_TYPE_FIGHTGROUP.equals(to)) {
                intent = toFightGroup(context, to, json);

            } else if (NOTIFICATION_TYPE_STOREACTDETAIL.equals(to)) {

                intent = toStoreActDetail(context, to, json);
            } else if (NOTIFICATION_TYPE_SHOP.equals(to)){
                intent = toShopAct(context,to,json);
            }else if (NOTIFICATION_TYPE_COUPON_SHOW.equals(to)){
                intent = toCouponShow(context,to,json);
            } else if (NOTIFICATION_TYPE_IM.equals(to)) {
                // Chat is started by DDUtils inside toIMPage, so the method returns at once
                // instead of reaching the launch step.
                if (LoginHelper.getInstance().isLogin()) {
                    toIMPage(context, to, json);
                    return;
                } else {
                    intent = toLogin(context, to, json);
                }
            } else if(NOTIFICATION_TYPE_JIMI.equals(to)){
                if(LoginHelper.getInstance().isLogin()){
                    // Jimi is opened through JimiUtils with only the context; params are ignored
                    // and the method returns before the launch step.
                    JimiUtils.INSTANCE.gotoJimi(context);
                    return ;
                }else{
                    intent = toLogin(context,to,json);
                }

                /**
                 ** 登陆
                 */
            } else if (NOTIFICATION_TYPE_LOGOIN.equals(to)) {
                // Starts sign-in rather than a screen; the callback runs runnabler only on
                // success, and a failed or cancelled sign-in does nothing, so runnabler never runs
                // in that case.
                LoginHelper.getInstance().startLogin(context, false, new LoginHelper.OnLoginListener() {
                    @Override
                    public void onSucess(LoginUser loginUser) {
                        if (runnabler != null) {
                            runnabler.run();
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });

            } else if (NOTIFICATION_TYPE_MYINFORACCOUNT.equals(to)) {
                intent = toMyInfoAccount(context);
            } else if (TO_MYINFOR_WALLET.equals(to)) {
                // When SmallHelper has an instance, the wallet opens through its openUri with the
                // route name and intent stays null; only without it is MyWalletActivity launched.
                if (SmallHelper.getJDSmallInstance() != null) {
                    SmallHelper.getJDSmallInstance().openUri(to, context);
                } else {
                    intent = toMyInfoWallet(context, to, json);
                }
            } else if (NOTIFICATION_TYPE_SUPPORT.equals(to)) {
                // toSallSupport returns null when params are null or lack "orderId", in which case
                // nothing is launched.
                intent = toSallSupport(context, json);
            } else if (NOTIFICATION_TYPE_LOGDETAIL.equals(to)) {
                intent = toLogDetail(context, json);
            } else if ("ddkf".equals(to)){
                if(LoginHelper.getInstance().isLogin()){
                    // toDDKF starts customer-service chat itself and returns null, so the method
                    // returns instead of reaching the launch step.
                    toDDKF(context);
                    return ;
                }else {
                    intent = toLogin(context,to,json);
                }
            } else if ("feedback".equals(to)){
                intent = toFeedback(context, to, json);
            } else if(NOTIFICATION_TYPE_WEBPAY.equals(to)){
                // Pay page opening goes through Router inside gotoPayWeb; nothing is opened when
                // params are null.
                toWebPay(context, json);
                return ;
            } else if(NOTIFICATION_TYPE_JDWEB.equals(to)){
                // jdweb may open its page later, after an asynchronous sign-in, so intent stays
                // null here and intFlag goes unused by the page it opens.
                toJDWeb(context, json, intFlag);
            } else if (NOTIFICATION_TYPE_CALL.equals(to)) {
                // Shows a confirm dialog; the number is dialled only if the user taps the second
                // button.
                showCallDialog(context, json);
                return;
            } else if (NOTIFICATION_TYPE_CONCERN.equals(to)) {
                if (LoginHelper.getInstance().isLogin()) {
                    intent = toFollow(context);
                }else{
                    intent = toLogin(context, to, json);
                }
            } else if (NOTIFICATION_TYPE_ADDRESS.equals(to)) {
                if (LoginHelper.getInstance().isLogin()) {
                    intent = toMyAddress(context);
                }else{
                    intent = toLogin(context, to, json);
                }
            } else if (NOTIFICATION_TYPE_AFTER_SALE.equals(to)) {
                if (LoginHelper.getInstance().isLogin()) {
                    intent = toAfterSale(context);
                }else{
                    intent = toLogin(context, to, json);
                }
            } else if (NOTIFICATION_TAG_NO_MYEVALUATE.equals(to)){
                if (LoginHelper.getInstance().isLogin()) {
                    intent = toComments(context);
                }else{
                    intent = toLogin(context, to, json);
                }
            }else {
                // Any unrecognised route name, including a misspelt one, opens the home tab
                // instead of failing.
                intent = toHome(context);
            }
        } else {
            intent = toStart(context, to, json);
        }

        // intent is null when a builder declined (for example toStore without a store id, or
        // toOutPlat with an unknown busyNum) or when the route acted on its own; nothing is
        // started then.
        if (intent != null) {
            // setFlags replaces all flags rather than adding to them, so a caller's flag discards
            // a builder's FLAG_ACTIVITY_CLEAR_TOP.
            if (intFlag != -1) {
                intent.setFlags(intFlag);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Hands the whole params object to the search screen as one string extra "paramsJson", or an
     * empty string when params are null, leaving parsing to that screen.
     */
    private static Intent toStoreListByKey(Context context, String to, JSONObject paramsJson) {
        Intent intent = new Intent(context, getClass("main.search.SearchAllAty"));
        Bundle b = new Bundle();
        b.putString("paramsJson", paramsJson != null ? paramsJson.toString() : "");
        intent.putExtras(b);
        return intent;
    }

    /**
     * Ignores route and params; FLAG_ACTIVITY_CLEAR_TOP closes screens above an existing wallet
     * screen in the task.
     */
    private static Intent toMyInfoWallet(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context, getClass("pdj.core.myinfo.MyWalletActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    /**
     * Builds the store Intent from params and returns null when params are null or carry neither
     * "id" nor "storeId"; "id" wins when both are present. Each optional field becomes an extra
     * only when non-empty, so the target sees an absent extra rather than "". "cartType" is
     * converted with Integer.parseInt into the extra "type"; a non-numeric value throws
     * NumberFormatException, which the JSONException catch here does not handle.
     */
    private static Intent toStore(Context context, JSONObject json) {
        Intent intent = json == null ? null : new Intent();
        try {
            if (json != null) {
                String storeId = "";
                if (json.has("id")) {
                    storeId = json.getString("id");
                } else if (json.has("storeId")) {
                    storeId = json.getString("storeId");
                }
                String orgCode = "";
                if (json.has("orgCode")) {
                    orgCode = json.getString("orgCode");
                }
                String skuId = "";
                if (json.has("skuId")) {
                    skuId = json.getString("skuId");
                }
                String promotionType = "";
                if (json.has("promotionType")) {
                    promotionType = json.getString("promotionType");
                }
                String activityId = "";
                if (json.has("activityId")) {
                    activityId = json.getString("activityId");
                }
                String cartType = "";
                if (json.has("cartType")) {
                    cartType = json.getString("cartType");
                }
                String targetType = "";
                if (json.has("targetType")) { //0:超商超市广播  1：垂直品类跳转
                    targetType = json.getString("targetType");
                }
                String isglb = "";
                if (json.has("isglb")) { //是否是超商超市
                    isglb = json.getString("isglb");
                }

                String cateId = "";
                if (json.has("cateId")) {
                    cateId = json.getString("cateId");
                }
                String subcateId = "";
                if (json.has("subcateId")) {
                    subcateId = json.getString("subcateId");
                }
                // Empty values are skipped so that a target reading defaults is not handed empty
                // strings.
                if (!TextUtils.isEmpty(storeId)) {
                    intent.putExtra("storeId", storeId);
                }
                if (!TextUtils.isEmpty(cartType)) {
                    intent.putExtra("type", Integer.parseInt(cartType));
                }
                if (!TextUtils.isEmpty(orgCode)) {
                    intent.putExtra("orgCode", orgCode);
                }
                if (!TextUtils.isEmpty(skuId)) {
                    intent.putExtra("skuId", skuId);
                }
                if (!TextUtils.isEmpty(cateId)) {
                    intent.putExtra("cateId", cateId);
                }
                if (!TextUtils.isEmpty(subcateId)) {
                    intent.putExtra("subcateId", subcateId);
                }
                if (!TextUtils.isEmpty(promotionType)) {
                    intent.putExtra("promotionType", promotionType);
                }
                if (!TextUtils.isEmpty(activityId)) {
                    intent.putExtra("activityId", activityId);
                }

                // Class selection: isglb must be exactly "true" to take the store-glb branch,
                // where targetType "1" opens StoreGlbActivity and "0", any other value or no value
                // opens StoreGLBGoodsListActivity. Example: isglb "true" with targetType "1" gives
                // StoreGlbActivity, while isglb "TRUE" falls to StoreHomeDispatchActivity.
                if (!TextUtils.isEmpty(isglb) && "true".equals(isglb)) {
                    if (!TextUtils.isEmpty(targetType)) {//跳转广播
                        if ("0".equals(targetType)) { //超商超市
                            intent.setClass(context, getClass("main.storeglbhome.StoreGLBGoodsListActivity"));
                        } else if ("1".equals(targetType)) { //垂直品类
                            intent.setClass(context, getClass("main.storehome.StoreGlbActivity"));
                        } else {
                            intent.setClass(context, getClass("main.storeglbhome.StoreGLBGoodsListActivity"));
                        }
                    } else { //不跳转:默认为超商超市
                        intent.setClass(context, getClass("main.storeglbhome.StoreGLBGoodsListActivity"));
                    }

                } else {
                    intent.setClass(context, getClass("main.storehome.StoreHomeDispatchActivity"));

                }
                // The extras and class are set before this check, so an Intent without a store id
                // is fully built and then dropped.
                if (TextUtils.isEmpty(storeId)) {
                    intent = null;
                }


            }
        } catch (JSONException e) {
        }
        return intent;
    }

    /**
     * Returns null only for null params; otherwise it always opens StoreGlbActivity, even with an
     * empty storeId, unlike toStore. Missing keys become empty-string extras, and glbactId is
     * written under both "glbact" and "pageId".
     */
    private static Intent toGLBStore(Context context, JSONObject json) {
        Intent intent = json == null ? null : new Intent();
        try {
            String storeId = "";
            String glbactId = "";
            String logo = "";
            String storeName = "";
            if (json != null) {
                if (json.has("storeId")) {
                    storeId = json.getString("storeId");
                }
                if (json.has("glbactId")) {
                    glbactId = json.getString("glbactId");
                }
                if (json.has("logo")) {
                    logo = json.getString("logo");
                }
                if (json.has("storeName")) {
                    storeName = json.getString("storeName");
                }
                intent.setClass(context, getClass("main.storehome.StoreGlbActivity"));
                intent.putExtra("storeId", storeId);
                intent.putExtra("glbact", glbactId);
                intent.putExtra("pageId", glbactId);
                intent.putExtra("logo", logo);
                intent.putExtra("storeName", storeName);
            }
        } catch (JSONException e) {
        }
        return intent;

    }

    /**
     * Public so other code can build it directly; puts "selectpage" -1 where toHome puts 0 and
     * toOrderList puts 3, and clears screens above an existing MainActivity.
     */
    public static Intent toMainActivity(Context context) {
        Intent intent = new Intent(context, getClass("pdj.main.MainActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("selectpage", -1);
        return intent;
    }

    /**
     * Uses getString without has checks, so a missing key throws and the catch leaves only the
     * extras set before it. Example: params with "skuId" but no "storeId" give an Intent holding
     * only skuId. Null params give empty strings for all four extras. "venderId" is filled from
     * "orgCode", so both extras carry the same value.
     */
    private static Intent toProductDetail(Context context, JSONObject json) {

        Intent intent = new Intent(context, getClass("main.csdj.activity.CommodityActivity"));
        try {
            intent.putExtra("skuId", json == null ? "" : json.getString("skuId"));
            intent.putExtra("storeId", json == null ? "" : json.getString("storeId"));
            intent.putExtra("orgCode", json == null ? "" : json.getString("orgCode"));
            intent.putExtra("venderId", json == null ? "" : json.getString("orgCode"));
        } catch (JSONException e) {

        }
        return intent;
    }

    /**
     * Order id is taken from "id", then "orderDetailId", then "orderId", first present wins; with
     * none of them the extra is an empty string, and with null params no extra is set at all.
     */
    private static Intent toOrderDetail(Context context, JSONObject json) {
        Intent intent = new Intent(context, getClass("core.myorder.OrderInfoDetailActivity"));
        try {
            if (json != null) {
                String orderDetailId = "";
                if (json.has("id")) {
                    orderDetailId = json.getString("id");
                } else if (json.has("orderDetailId")) {
                    orderDetailId = json.getString("orderDetailId");
                } else if (json.has("orderId")) {
                    orderDetailId = json.getString("orderId");
                }

                intent.putExtra("orderDetailId", orderDetailId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Opens MainActivity with "selectpage" 3, the value the order-list route needs, and clears
     * screens above an existing MainActivity.
     */
    public static Intent toOrderList(Context context) {
        Intent intent = new Intent(context,getClass("pdj.main.MainActivity"));
        intent.putExtra("selectpage" , 3) ;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
        return intent ;
    }

    private static Intent toMyInfoAccount(Context context) {
        Intent intent = new Intent(context, getClass("core.myinfo.activity.MyInfoAccountActivity"));

        return intent;
    }

    /**
     * Params must not be null, because only JSONException is caught; a missing "token" throws
     * before "orderId" is read, leaving that extra unset.
     */
    private static Intent toPay(Context context, JSONObject json) {
        Intent intent = new Intent(context, getClass("core.pay.PayActivity"));
        try {
            intent.putExtra("token", json.getString("token"));
            intent.putExtra("orderId", json.getString("orderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return intent;
    }

    private static Intent toMessageCenter(Context context) {
        Intent intent = new Intent(context,getClass("core.myinfo.activity.MyInfoMsgActivity"));
        return intent;
    }

    /**
     * Same MainActivity target as toOrderList but with "selectpage" 0; also the fallback for
     * unknown route names.
     */
    private static Intent toHome(Context context) {

        Intent intent = new Intent(context,getClass("pdj.main.MainActivity"));
        intent.putExtra("selectpage" , 0) ;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
        return intent ;
    }

    private static Intent toCouponList(Context context) {
        Intent intent = new Intent(context,getClass("core.myinfo.activity.MyInfoCouponActivity"));
        return intent ;
    }

    /**
     * Builds exactly the Intent toHome builds, so the order-track route lands on the home tab.
     */
    private static Intent toOrderTrack(Context context) {
        Intent intent = new Intent(context,getClass("pdj.main.MainActivity"));
        intent.putExtra("selectpage" , 0) ;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;

        return intent ;
    }

    private static Intent toFollow(Context context) {
        Intent intent = new Intent(context,getClass("main.csdj.activity.MyFavorActivity"));

        return intent;
    }
    private static Intent toMyAddress(Context context) {
        Intent intent = new Intent(context,getClass("main.address.activity.MyInfoManageAddressActivity"));
        return intent;
    }
    private static Intent toAfterSale(Context context) {
        Intent intent = new Intent(context,getClass("core.salesupport.activity.SaleSupportListActivity"));
        return intent;
    }
    private static Intent toComments(Context context) {
        Intent intent = new Intent(context,getClass("core.myinfo.activity.MyInfoCommentsActivity"));
        return intent;
    }


    /**
     * Carries the route and params (as a JSON string, or "" when null) to the start screen, so
     * they can be dispatched once the app is started.
     */
    private static Intent toStart(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context, getClass("pdj.start.NewStartActivity"));
        intent.putExtra("to", to);
        intent.putExtra("params", json == null ? "" : json.toString());
        return intent;
    }

    /**
     * Uses the same "to"/"params" extras as toStart so the login screen can dispatch the route
     * after sign-in; "key1" is always false here.
     */
    private static Intent toLogin(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context,getClass("main.login.LoginActivity"));
        intent.putExtra("to", to);
        intent.putExtra("params", json == null ? "" : json.toString());
        Bundle bundle = new Bundle();
        bundle.putBoolean("key1",false);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Starts chat as a side effect and always returns null, which is why the dispatcher returns
     * right after calling it.
     */
    private static Intent toDDKF(Context context){
        DDUtils.INSTANCE.gotoChatFromSevice(context);
        return null ;
    }

    private static Intent toFeedback(Context context, String to, JSONObject json){
        Intent intent = new Intent(context,getClass("core.myinfo.activity.MyInfoFeedBackActivity"));
        return intent;
    }

    /**
     * Needs params with "orderId"; null params (NullPointerException) or a missing key are both
     * caught by the broad catch and turn the result into null, so nothing opens.
     */
    private static Intent toSallSupport(Context context,JSONObject json){
        Intent intent = new Intent(context,getClass("core.salesupport.activity.SalesSupportServiceActivity"));
        try {
            intent.putExtra("orderId", json.getString("orderId"));
        } catch (Exception e) {
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }

    /**
     * Each of the four keys defaults to an empty string when absent, but null params throw on the
     * first has call and the broad catch returns null.
     */
    private static Intent toLogDetail(Context context,JSONObject json){
        Intent intent = new Intent(context,getClass("core.salesupport.activity.SaleSupportDetailActivity"));
        try {
            String orderId = "";
            String orgCode = "";
            String storeId = "";
            String serviceOrder = "";
            if (json.has("orderId")) {
                orderId = json.getString("orderId");
            }
            if (json.has("orgCode")) {
                orgCode = json.getString("orgCode");
            }
            if (json.has("storeId")) {
                storeId = json.getString("storeId");
            }
            if (json.has("serviceOrder")) {
                serviceOrder = json.getString("serviceOrder");
            }

            intent.putExtra("orderId", orderId);
            intent.putExtra("storeId",storeId);
            intent.putExtra("orgCode", orgCode);
            intent.putExtra("serviceOrder", serviceOrder);
        } catch (Exception e) {
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }

    /**
     * Opens the page itself through WebHelper with intFlag and always returns null. An empty url
     * or the literal "null" (what getString gives for a JSON null value) is skipped, so nothing
     * opens.
     */
    private static Intent toWeb(Context context, String to, JSONObject json, int intFlag) {
        try {
            if (json != null && json.has("url")) {
                String url = json.getString("url");
                if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                    WebHelper.openMyWeb(context,url, "", "", -1, intFlag);
                }
            }
        } catch (JSONException e) {

        }
        return null;
    }

    //跳到京东H5
    private static Intent toJDWeb(final Context context, JSONObject json, int intFlag) {
        // Signed-in users, judged by LoginSdkHelper.hasA2Token, go straight to the page; otherwise
        // sign-in starts and the page opens only from its success callback, while failure does
        // nothing. Always returns null.
        try {
            if (json != null && json.has("url")) {
                final String url = json.getString("url");
                if (LoginSdkHelper.hasA2Token()) {    //登录状态
                    handleGoToJdWeb(context, url);
                } else {
                    LoginHelper.getInstance().startLogin(context, false, new LoginHelper.OnLoginListener() {
                        @Override
                        public void onSucess(LoginUser loginUser) {
                            handleGoToJdWeb(context, url);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }
        } catch (JSONException e) {

        }
        return null;
    }

    /**
     * Needs an Activity context, because the wallet web page is opened with an Activity; any other
     * context, an empty url or the text "null" does nothing.
     */
    private static void handleGoToJdWeb(Context context, String url) {
        if (context != null && context instanceof Activity &&
                !TextUtils.isEmpty(url) && !"null".equals(url)) {
            MyInfoTrasfer.INSTANCE.gotoWalletWeb((Activity) context,url,"京东","daojia");
        }
    }

    /**
     * Joins the "venderIndustryType" array into a comma-separated string, e.g. ["1","2","3"]
     * becomes "1,2,3". A non-empty "limitId" picks the coupon store list instead of the plain
     * store list. Both extras are always set, as empty strings when missing.
     */
    private static Intent toStoreList(Context context, String to, JSONObject json) {
        String industryType = "";
        String limitId = "";
        try {
            if (json != null && json.has("venderIndustryType")) {
                JSONArray typeArray = json.getJSONArray("venderIndustryType");
                if (typeArray != null && typeArray.length() > 0) {
                    for (int i = 0; i < typeArray.length(); i++) {
                        String industry = typeArray.getString(i);
                        industryType = industryType + industry + ",";
                    }
                    // Drops the trailing comma left by the loop; the length check above means this
                    // never runs on an empty string.
                    industryType = industryType.substring(0, industryType.length() - 1);
                }
            }
            if (json != null && json.has("limitId")) { //优惠券id
                limitId = json.getString("limitId");
            }

        } catch (JSONException e) {

        }
        Intent intent;
        if (!TextUtils.isEmpty(limitId)) {
            intent = new Intent(context,
                    getClass("main.csdj.activity.CouponStoreListActivity"));
        } else {
            intent = new Intent(context,
                    getClass("main.csdj.activity.CsdjStroreListActivity"));
        }

        intent.putExtra("industryType", industryType);
        intent.putExtra("limitId", limitId);
        return intent;
    }

    /**
     * Always opens CsdjShopHomeActivity. With params present, "storeName" is always set, but the
     * other extras are written only inside the "data" branch, so params without "data" give the
     * target only storeName.
     */
    private static Intent toProductList(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context, getClass("main.csdj.activity.CsdjShopHomeActivity")
        );
        if (json != null) {
            String searchType = "";
            String orgCode = "";
            String storeId = "";
            String firstCatId = "";
            String secondCatId = "";
            String key = "";
            String storeName = "";
            try {
                if (json.has("storeName")) {
                    storeName = json.getString("storeName");
                }
                intent.putExtra("storeName", storeName);
                if (json.has("searchType")) {
                    searchType = json.getString("searchType");
                }
                if (json.has("data")) {
                    JSONObject obj = json.getJSONObject("data");
                    if (obj != null) {
                        if (obj.has("orgCode")) {
                            orgCode = obj.getString("orgCode");
                        }
                        if (obj.has("storeId")) {
                            storeId = obj.getString("storeId");
                        }
                        if (obj.has("firstCatId")) {
                            firstCatId = obj.getString("firstCatId");

                        }
                        if (obj.has("secondCatId")) {
                            secondCatId = obj.getString("secondCatId");

                        }
                        if (obj.has("key")) {
                            key = obj.getString("key");
                        }
                        if (obj.has("catId")) {
                            // "catId" is read after "firstCatId", so when both appear in data,
                            // catId wins and is sent as firstCatId.
                            firstCatId = obj.getString("catId");

                        }
                    }

                    intent.putExtra("searchType", searchType);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("secondCatId", secondCatId);
                    // "sort" is read from the top-level params, not from the nested data object
                    // like the other fields.
                    intent.putExtra("sort", json.has("sort") ? json.getString("sort") : "");
                    intent.putExtra("firstCatId", firstCatId);
                    intent.putExtra("orgCode", orgCode);
                    intent.putExtra("key", key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return intent;
    }

    /**
     * Route and params are ignored; the takeaway home screen always opens without extras.
     */
    private static Intent toWaimaiHome(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context,getClass("main.msdj.MsdjHomeAty"));

        return intent;
    }

    /**
     * Channel id comes from "channelId", else "id", else an empty string; the extra is always set.
     */
    private static Intent toChannelPage(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context,getClass("main.act.ChannelActivity")) ;
        String channelId = "";
        if (json != null) {
            try {
                if (json.has("channelId")) {
                    channelId = json.getString("channelId");
                } else if (json.has("id")) {
                    channelId = json.getString("id");
                }
            } catch (JSONException e) {

            }

        }
        intent.putExtra("channelId", channelId);
        return intent;
    }

    /**
     * Activity id comes from "activityId", else "id", else an empty string; toShopAct opens the
     * same screen but reads no "id" fallback and adds storeId.
     */
    private static Intent toNewActPage(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context,getClass("main.act.NewActActivity")) ;
        String activityId = "";
        if (json != null) {
            try {
                if (json.has("activityId")) {
                    activityId = json.getString("activityId");
                } else if (json.has("id")) {
                    activityId = json.getString("id");
                }
            } catch (JSONException e) {

            }

        }
        intent.putExtra("activityId", activityId);
        return intent;
    }
    /**
     * Reads every field as a string (areaID and cityID as ints) and then converts through
     * putIntIfSet and putDoubleIfSet, so an empty field adds no extra and the target falls back to
     * its own default. A JSONException stops the remaining reads, keeping fields already read.
     * Example: freightPrice "5.5" becomes the double extra 5.5, while a non-numeric takeStatus
     * throws NumberFormatException out of this method.
     */
    private static Intent toRestaunt(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context,getClass("main.msdj.MsdjDcAty"));
        String restaurantId = "";
        String takeStatus = "";
        String freightPrice = "";
        String delayTime = "";
        String packagingCostPolicy = "";
        String amstartTime = "";
        String amendTime = "";
        String pmstartTime = "";
        String pmendTime = "";
        String packagingParameter = "";
        String restaurantName = "";
        String deliver_amount = "";
        int areaID = 0;
        int cityID = 0;
        if (json != null) {
            try {
                if (json.has("restaurantId")) {
                    restaurantId = json.getString("restaurantId");
                }
                if (json.has("takeStatus")) {
                    takeStatus = json.getString("takeStatus");
                }
                if (json.has("freightPrice")) {
                    freightPrice = json.getString("freightPrice");
                }
                if (json.has("delayTime")) {
                    delayTime = json.getString("delayTime");
                }
                if (json.has("packagingCostPolicy")) {
                    packagingCostPolicy = json.getString("packagingCostPolicy");
                }
                if (json.has("amstartTime")) {
                    amstartTime = json.getString("amstartTime");
                }
                if (json.has("amendTime")) {
                    amendTime = json.getString("amendTime");
                }
                if (json.has("pmstartTime")) {
                    pmstartTime = json.getString("pmstartTime");
                }
                if (json.has("pmendTime")) {
                    pmendTime = json.getString("pmendTime");
                }
                if (json.has("packagingParameter")) {
                    packagingParameter = json.getString("packagingParameter");
                }
                if (json.has("restaurantName")) {
                    restaurantName = json.getString("restaurantName");
                }
                if (json.has("deliver_amount")) { //起送

                    deliver_amount = json.getString("deliver_amount");
                }
                if (json.has("areaID")) {
                    areaID = json.getInt("areaID");
                }
                if (json.has("cityID")) {
                    cityID = json.getInt("cityID");
                }
            } catch (JSONException e) {

            }

        }
        putIntIfSet(intent, "restaurantId", restaurantId);
        putIntIfSet(intent, "takeStatus", takeStatus);
        putDoubleIfSet(intent, "freightPrice", freightPrice);
        putDoubleIfSet(intent, "delayTime", delayTime);
        putIntIfSet(intent, "packagingCostPolicy", packagingCostPolicy);
        putIntIfSet(intent, "amstartTime", amstartTime);
        putIntIfSet(intent, "amendTime", amendTime);
        putIntIfSet(intent, "pmstartTime", pmstartTime);
        putIntIfSet(intent, "pmendTime", pmendTime);
        putDoubleIfSet(intent, "packagingParameter", packagingParameter);
        putDoubleIfSet(intent, "deliver_amount", deliver_amount);
        // restaurantName, areaID and cityID are always set; the two ids default to 0 when missing.
        intent.putExtra("restaurantName", restaurantName);
        intent.putExtra("areaID", areaID);
        intent.putExtra("cityID", cityID);
        return intent;
    }

    /**
     * Adds an int extra only for a non-empty value; "12" becomes 12, while "1.5" or "abc" throws
     * NumberFormatException, which is not caught here.
     */
    private static void putIntIfSet(Intent intent, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(name, Integer.parseInt(value));
        }
    }

    /**
     * Adds a double extra only for a non-empty value; "3" becomes 3.0, and a non-numeric string
     * throws NumberFormatException.
     */
    private static void putDoubleIfSet(Intent intent, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(name, Double.parseDouble(value));
        }
    }

    /**
     * Opens chat with "skillId" and "entry" from params, each defaulting to an empty string; the
     * two leading arguments are always empty strings.
     */
    private static void toIMPage(final Context context, String to, JSONObject json) {
        String skillId = "";
        String entry = "";
        if (json != null) {
            try {
                if (json.has("skillId")) {
                    skillId = json.getString("skillId");
                }
                if (json.has("entry")) {
                    entry = json.getString("entry");
                }

            } catch (JSONException e) {
            }

        }
        DDUtils.INSTANCE.gotoChatFromHome(context,"","", skillId, entry);
    }

    /**
     * Only "busyNum" values "1" and "2" select a screen; any other value, a missing key or null
     * params return null, so nothing opens.
     */
    private static Intent toOutPlat(Context context, String to, JSONObject json) {
        //"busyNum" : "1",         // 1:sf, 2:eleme
        Intent intent = null;
        String id = "";
        if (json != null && json.has("busyNum")) {
            try {
                id = json.getString("busyNum");
            } catch (JSONException e) {
            }

            if ("1".equals(id)) {
                intent = new Intent(context, getClass("main.msdj.MsdjRestaurantAty"));
            }
            if ("2".equals(id)) {
                intent = new Intent(context, getClass("main.msdj.ElemeRestaurantAty"));
            }
        }

        return intent;
    }

    /**
     * Full-to-off promotion screen; activityId and storeId default to empty strings and are always
     * set, so null params still open the screen.
     */
    private static Intent toPromotion(Context context, String to, JSONObject json) {
        String activityId = "";
        String stroeId = "";
        if (json != null) {
            try {
                if (json.has("activityId")) {
                    activityId = json.getString("activityId");
                }
                if (json.has("storeId")) {
                    stroeId = json.getString("storeId");
                }
            } catch (JSONException e) {
            }
        }
        Intent intent = new Intent(context, getClass("main.csdj.activity.CsdjFullToOffActivity"));
        intent.putExtra("activityId", activityId);
        intent.putExtra("storeId", stroeId);
        return intent;
    }

    /**
     * Same reading as toPromotion, but opens the gift promotion screen.
     */
    private static Intent togiftPromotion(Context context, String to, JSONObject json) {
        String activityId = "";
        String stroeId = "";
        if (json != null) {
            try {
                if (json.has("activityId")) {
                    activityId = json.getString("activityId");
                }
                if (json.has("storeId")) {
                    stroeId = json.getString("storeId");
                }
            } catch (JSONException e) {
            }
        }
        Intent intent = new Intent(context, getClass("main.csdj.activity.CsdjFullToGiftActivity"));
        intent.putExtra("activityId", activityId);
        intent.putExtra("storeId", stroeId);
        return intent;
    }

    /**
     * "flag" defaults to "1" and is replaced by the params' "source"; a source added by the
     * four-argument string overload, e.g. "push", reaches this screen as flag "push".
     */
    private static Intent toStoreActDetail(Context context, String to, JSONObject json) {
        String activityId = "";
        String stroeId = "";
        String flag = "1";
        if (json != null) {
            try {
                if (json.has("activityId")) {
                    activityId = json.getString("activityId");
                }
                if (json.has("storeId")) {
                    stroeId = json.getString("storeId");
                }
                if (json.has("source")) {
                    flag = json.getString("source");
                }
            } catch (JSONException e) {
            }
        }
        Intent intent = new Intent(context, getClass("main.storehome.StorePromotionActivity"));
        intent.putExtra("activityId", activityId);
        intent.putExtra("storeId", stroeId);
        intent.putExtra("flag", flag);
        return intent;
    }

    /**
     * Opens the same activity screen as toNewActPage, but takes the id only from "activityId" (no
     * "id" fallback) and also passes storeId.
     */
    private static Intent toShopAct(Context context, String to, JSONObject json) {

        String activityId = "";
        String stroeId = "";
        if (json != null) {
            try {
                if (json.has("activityId")) {
                    activityId = json.getString("activityId");
                }
                if (json.has("storeId")) {
                    stroeId = json.getString("storeId");
                }
            } catch (JSONException e) {
            }
        }
        Intent intent = new Intent(context,getClass("main.act.NewActActivity")) ;

        intent.putExtra("activityId", activityId);
        intent.putExtra("storeId", stroeId);
        return intent;

    }

    /**
     * Passes "id" and "source" through as strings, empty when absent; a JSONException is logged
     * and the screen still opens with whatever was read.
     */
    private static Intent toCouponShow(Context context, String to, JSONObject json){
        String Id = "";
        String source = "";
        if(json != null) {
            try {
                if (json.has("id")) {
                    Id = json.getString("id");
                }
                if(json.has("source")) {
                    source = json.getString("source");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context,getClass("core.myinfo.activity.GetCoupnActivity"));
        intent.putExtra("id",Id);
        intent.putExtra("source",source);
        return intent;
    }

    /**
     * Group-buy list screen; route and params are ignored.
     */
    private static Intent toFightGroup(Context context, String to, JSONObject json) {
        Intent intent = new Intent(context,getClass("main.act.TuanListActivity")) ;

        return intent ;
    }
    /**
     * 跳转到关注列表
     * @param context
     */
    public static void toFavorList(Context context){
        // Starts the favourites screen directly, skipping both the started check and the sign-in
        // gate that the "concern" route applies.
        Intent it = new Intent(context,getClass("main.csdj.activity.MyFavorActivity"));
        context.startActivity(it) ;
    }

    /**
     * Returns null when the class cannot be loaded, and callers pass the result straight into an
     * Intent without checking it; because targets are found by name, a renamed or moved Activity
     * shows up only at run time.
     */
    public static Class getClass(String name) {
        Class c;
        try {
            c = Class.forName(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return c;
    }

    /**
     * Maps a route name to an analytics event id for the routes listed; addClick is called only
     * when a mapping exists, while getClickPvMap is called every time, with an empty event id for
     * unmapped routes. Example: "store" gives "click_store".
     */
    public static void addJumpPoint(Context context,String to, String page, String useraction){
        String eventid = "";
        if (NOTIFICATION_TYPE_PRODUCT_DETAIL.equals(to)) {
            eventid = "click_sku";
        } else if (NOTIFICATION_TYPE_STORE.equals(to)) {
            eventid = "click_store";
        } else if (NOTIFICATION_TYPE_ORDER_LIST.equals(to)) {
            eventid = "to_orderList";
        } else if (NOTIFICATION_TYPE_HOME.equals(to)) {
            eventid = "to_home";
        } else if (NOTIFICATION_TYPE_MESSAGE_CENTER.equals(to)) {
            eventid = "to_messageCenter";

        } else if (NOTIFICATION_TYPE_WEB_TRACK.equals(to)) {
            eventid = "to_web";
        } else if (NOTIFICATION_TYPE_PRODUCT_LIST.equals(to)) {
            eventid = "to_productList";
        } else if (NOTIFICATION_TYPE_WMDJ.equals(to)) {
            eventid = "to_elmeStore";

        } else if (NOTIFICATION_TYPE_RESTARUE.equals(to)) {
            eventid = "to_msdjStore";
        } else if (NOTIFICATION_TYPE_OUTPLAT.equals(to)) {
            eventid = "to_outPlat";
        } else if (NOTIFICATION_TYPE_IM.equals(to)) {
            eventid = "to_im";
        }
        if(!TextUtils.isEmpty(eventid)){
            DataPointUtils.addClick(context,page, eventid,"userAction",useraction);

        }

        DataPointUtils.getClickPvMap(context,eventid,"userAction",useraction);

    }
    /**
     * Null params throw inside the try and are caught, leaving the number null so no dialog is
     * shown; a missing "phone" behaves the same way. The dialog title is the number itself, and
     * the first button has no listener.
     */
    private static void showCallDialog(final Context context, JSONObject json){
        String tmpTel = null ;
        try {
            tmpTel = json.getString("phone") ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(tmpTel)){
            final String telephone = tmpTel ;
            JDDJDialogFactory.createDialog(context).setTitle(telephone).
                    setFirstOnClickListener("取消",null).
                    setSecondOnClickListener("呼叫", new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // ACTION_DIAL only fills in the dialer with the number; the user still
                            // places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + telephone));
                            context.startActivity(intent);
                        }
                    }).show();
        }

    }

    /**
     * Null params are dropped here, so gotoPayWeb is only reached with an object.
     */
    private static void toWebPay(Context mContext, JSONObject json){
        if(json != null){
            gotoPayWeb(mContext, json);
        }
    }

    /**
     * Public entry for the pay page; each missing key stays an empty string, and any exception
     * during reading, including a null json, is swallowed, so the page still opens with the
     * defaults.
     */
    public static void gotoPayWeb(Context context, JSONObject json){
        Bundle bundle = new Bundle();
        String url = "", orderId = "", orderPrice = "", time = "";
        try {
            if(json.has("url"))
                url = json.getString("url");
            if(json.has("orderId"))
                orderId = json.getString("orderId");
            if(json.has("orderPrice"))
                orderPrice = json.getString("orderPrice");
            if(json.has("orderDeliverTime"))
                time = json.getString("orderDeliverTime");
        } catch (Exception e) {
        }

        bundle.putString("url",url);
        bundle.putString("orderId", orderId);
        bundle.putString("orderPrice", orderPrice);
        // The remaining values are fixed for every call, whatever the params hold.
        bundle.putString("orderStateName", "在线支付");
        bundle.putString("orderDeliverTime", time);
        bundle.putBoolean("isNewPay", true);
        bundle.putInt("fromWhere", -1);
        bundle.putString("fromPage", "");
        bundle.putBoolean("fromDaoJia", true);
        // Opened through Router by class name rather than through an Intent, so the dispatcher's
        // flags and startActivity call are not involved.
        Router.getInstance().open("core.pay.WebPayActivity2", context, bundle);
    }
}
