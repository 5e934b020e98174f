/*
 * Records page views (PV) and clicks (PC) for tracking, and keeps the page and parameter state
 * they need. Init registers an event-bus listener: activity and fragment create/destroy events go
 * to pointPV, touch and key events go to dispatchTouchEvent and dispatchKeyEvent. pointPV pushes
 * page records onto the shared pointData stack and pairs the current record with the one before it
 * to report a PV through addPointPv. Each PV or click is built as a PointData.TransPointData,
 * turned into a map by DataPointUpdata's reportCommonInfoPv or reportCommonInfoPc, adjusted by
 * postSendPvData or postSendClickData, and queued with addDataPoint unless that step returns true.
 * All state is static and shared by every caller: the page stack, the last seen
 * storeid/skuid/orderid/activityid, the A/B test map (created only by Init) and the PV/PC
 * timestamps.
 */
package jd.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import base.utils.EventBusManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.EventBusConstant;
import jd.app.JDApplication;
import jd.test.TEST;
import jd.utils.GsonUtil;
import jd.utils.StatisticsReportUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPointUtils {
    public static final String TAG = "DataPointUtils";

    /**
     * Window in milliseconds used by isPvTime and isPcTime: an event less than 3000 ms after the
     * stored timestamp counts as too soon.
     */
    public static final int POINT_TIME_MAX=3000;//最大预活跃时间
    /**
     * Type code for pointPV: a record is pushed and, for activities, a PV is reported against the
     * previous page.
     */
    public static final int VIEW_ENTER =1;
    /**
     * Type code for pointPV: for activities, a PV is reported back to the page below, and the
     * exiting page's record is removed; fragments ignore it.
     */
    public static final int VIEW_EXIT =100;
    /**
     * Bit flags ORed into state: STATE_TOUCH on each touch release and STATE_VIEW_ENTER on each
     * pointPV call; nothing in this class clears them.
     */
    public static final int STATE_TOUCH =1;
    public static final int STATE_VIEW_ENTER =2;
    public static int state =0;
    /**
     * One-shot JSON set by callers; the next postSendClickData merges it into that click's
     * click_par and then sets it back to null.
     */
    public static String paramsJson;
    /**
     * Timestamps of the last queued click and of the last activity PV; 0 means no recent event,
     * which is what a touch release or cleanTime restores.
     */
    private static long lastTimePc=0;//上个pc的
    private static long lastTimePv=0;//上个pv的
    private static Gson gson=new Gson();

    /**
     * Per-page PV parameter filters keyed by the report's cur_page value; pvParamMange reads them
     * to build request_par.
     */
    protected static Map<String, PointData.PostPointManagePv> postPvMap=new HashMap<>() ;
    /**
     * Stack of page records; the code treats get() as the newest record and get(-2) as the one
     * pushed before it.
     */
    private static PointData.pushdata pointData=new PointData.pushdata();
    /**
     * Page class simple name to alias; fragments listed here always report a PV, and an alias of
     * "Fragment" marks an activity whose PV comes from its fragments.
     */
    protected static Map<String, PointData.PointNameManage> pointNameManageMap =new HashMap<>();
    /**
     * Comma-separated page names that are skipped; membership is tested by searching for the name
     * followed by a comma.
     */
    private static String unActivityStrs="";
    /**
     * Last non-empty ids seen in intent extras; pvParamMange and addClick fill missing values from
     * them, and entering HomeFragment clears the first three but not activityId.
     */
    private static String storeId="";
    private static String skuId="";
    private static String orderId="";
    private static String activityId="";
    private static final String BUILD="06071405";






    static {
        // The configuration is copied once, when the class is loaded, so later changes in
        // DataPoint are not seen here.
        pointNameManageMap.putAll(DataPoint.getPointNameManageMap());
        postPvMap.putAll(DataPoint.getPostPvMap());
        unActivityStrs=DataPoint.getUnActivityStrs();
    }

    /***
     * 开始启动
     * @param context
     */
    public static void Init(Context context)
    {
        // Resets the A/B test map and the page stack so a fresh start does not report against
        // pages from an earlier session.
        if(abTestMap!=null)
        {
                abTestMap.clear();
        }
        abTestMap=new HashMap<>();
        if(pointData!=null)
        {
            pointData.removeAll();//复位
        }

        // A listener left from an earlier Init is unregistered first, otherwise every lifecycle
        // event would be handled twice.
        if(eventObject!=null)
        {
            EventBusManager.getInstance().unregister(eventObject);
        }
        // The event bus delivers each event to the onEvent overload for its type; creates map to
        // VIEW_ENTER, activity destroys map to VIEW_EXIT, and resume/pause are only forwarded to
        // StatService.
        eventObject=new Object(){

            public void onEvent(EventBusConstant.OnCreatEvent event) {
                pointPV(event.actvity,VIEW_ENTER);
            }
            public void onEvent(EventBusConstant.OnCreatFragmentEvent event) {
                pointPV(event.fragment,VIEW_ENTER);
            }
            public void onEvent( EventBusConstant.OnDestroyEvent event) {
                pointPV(event.actvity ,VIEW_EXIT);
            }

            public void onEvent( EventBusConstant.OnResumeEvent event) {
                StatService.onResume(event.actvity);
            }

            public void onEvent( EventBusConstant.OnPauseEvent event) {
                StatService.onPause(event.actvity);
            }
            public void onEvent(EventBusConstant.OnDispatchTouchEvent event)
            {
                dispatchTouchEvent(event.motionEvent);
            }
            public void onEvent(EventBusConstant.OnDispatchKeyEvent event)
            {
                dispatchKeyEvent(event.keyEvent);
            }
        };
        EventBusManager.getInstance().register(eventObject);

    }

    /**
     * Stops lifecycle, touch and key events from reaching this class until Init registers again.
     */
    public static void exit()
    {
        if(eventObject!=null)
        {
            EventBusManager.getInstance().unregister(eventObject);

        }
    }


    //-----------------------------页面拉起数据管理----------------------------

    /***
     * 页面 的Oncreat 开始都会汇报一次
     * @param activity
     */
    public static boolean addPointData(Object activity,String className)
    {
        // Builds the page record: key and page are the class name, time is now, and param starts
        // empty; a fragment is replaced by its host activity so context and intent come from
        // there.
        PointData.Data data =new PointData.Data();
        data.key=className;
        data.page=data.key;
        data.time=System.currentTimeMillis();
        data.param=new HashMap<>();
        if(activity instanceof Activity){
            ;
        }else {
            activity=((Fragment ) activity).getActivity();
        }

        data.context=((Activity)activity).getApplicationContext();

        // MyInfoScoreActivity is handled like MainActivity here.
        if(className.equals("MainActivity")||"MyInfoScoreActivity".equals(className))//首屏页面不采集Intent参数
        {
            pointData.add(data);
        }else {
            Intent intent=((Activity)activity).getIntent();
            if(intent.getExtras()!=null)
            {
               Bundle bundle= intent.getExtras();

               // addParamCheck lower-cases keys and strips underscores, so extras named "Store_Id"
               // or "order_id" land as "storeid" and "orderid", which is why the lookups below use
               // those spellings.
               data.param= (HashMap) DataPointUtils.addParamCheck(bundle,data.param);
                data.skuId= data.param.get("skuid");
                if(!TextUtils.isEmpty(data.skuId))
                    skuId= data.skuId;
                data.orderId= data.param.get("orderid");
                if(!TextUtils.isEmpty(data.orderId))
                    orderId=  data.orderId;
                //------------支持上报字段的兼容上报 orderid 也可是使用 order_id 但实际上报使用orderid
                data.shopId= data.param.get("storeid");
                if(!TextUtils.isEmpty(data.shopId))
                    storeId= data.shopId;
                if(!TextUtils.isEmpty(data.orderId)) {
                    // The normalised orderid is copied back under "order_id" so filters that look
                    // for either spelling find it.
                    data.param.put("order_id",data.orderId);
                }
                data.activityId= data.param.get("activityid");
                if(!TextUtils.isEmpty(data.activityId))
                    activityId=  data.activityId;
            }
        // The record is pushed whether or not the intent had extras, so every handled page gets a
        // stack entry; the method returns true in every case.
        pointData.add(data);
        }
        return true;
    }

    //--------------------------------------------埋点接口--------------------------------

    /***
     * 获取分配的ab测试数据
     * @param functionId
     * @param jsonString
     */
    public static void pointResponse(final String functionId,final String jsonString){
        // Null or empty function id or response leaves the A/B map untouched.
        try {
            if(functionId==null||functionId.equals("")||jsonString==null||jsonString.equals(""))
                return;

            //多个实验分组；
            String abTestStr=DataPointTools.getJsonEml(jsonString,"abTest").replace("\\", "");
            if(!TextUtils.isEmpty(abTestStr)){
                long curTime= System.currentTimeMillis();
                try {
                    // JSONTokener's nextValue returns a JSONObject for a single experiment or a
                    // JSONArray for several, and each shape is handled below.
                    Object json = new JSONTokener(abTestStr).nextValue();
                    if (json instanceof JSONObject)
                    {
                        JSONObject jsonObject = (JSONObject) json;
                       AbTest abTest= new Gson().fromJson(jsonObject.toString(), AbTest.class);
                        // curtime is the receive time that getAbTestList compares against the
                        // experiment's duration.
                        abTest.curtime=curTime;
                        // Keyed by experiment name, so a later response for the same experiment
                        // replaces the earlier entry and its start time.
                        abTestMap.put(abTest.experimentName,abTest);
                    }
                    else if (json instanceof JSONArray)
                    {
                        JSONArray jsonArray = (JSONArray) json;
                        List<AbTest> list=new Gson().fromJson(jsonArray.toString(), new TypeToken<List<AbTest>>() {}.getType());
                        for (AbTest abTest: list) {
                            abTest.curtime=curTime;
                            abTestMap.put(abTest.getExperimentName(),abTest);
                        }
                    }
                } catch (Exception e) {
                   // A malformed abTest value is only printed; entries already in the map stay as
                   // they were.
                   e.printStackTrace();
                }
            }

        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /***
     * 3秒内不反复上报
     * @param idneme
     * @return
     */
    private static boolean isPvTime(String idneme)
    {
        // Returns true meaning "too soon": with lastTimePv at 10,000 ms, a call at 12,500 ms gives
        // 2,500 < 3,000 and the fragment PV is skipped, while 0 after a touch release never
        // blocks.
        long curTime =System.currentTimeMillis();
        if(curTime- lastTimePv <POINT_TIME_MAX)
        {
            L.t("PV time over:"+idneme);
            return true;
        }
        return false;
    }
    /***
     * 3秒内不反复上报
     * @param idneme
     * @return
     */
    private static boolean isPcTime(String idneme) {
        // Same test for clicks against lastTimePc, which addClick and addInstantClick set after
        // queueing.
        long curTime = System.currentTimeMillis();
        if (curTime - lastTimePc < POINT_TIME_MAX) {
            L.t("PC time over:" + idneme);
            return true;
        }
        return false;
    }

    protected static String getAliasName(String actName)
    {
        // Falls back to the raw class name when no alias is configured.
        PointData.PointNameManage pnm=pointNameManageMap.get(actName);
        return  pnm!=null?pnm.name:actName;
    }

    /***
     * 整个页面的触碰管理，抬起时清零上次pv/pc的时间
     * @param ev
     */
  public static void dispatchTouchEvent(MotionEvent ev){
      // Only the release of a touch counts; clearing both timestamps means the next fragment PV
      // after a real user tap is never suppressed by the 3-second window.
      if(ev.getAction()==MotionEvent.ACTION_UP)//触屏管理是在统计点时 所有清0
      {
          lastTimePc=0;
          lastTimePv=0;
          state|=STATE_TOUCH;
          Log.i( "RJDMD", "-------------------------" );
          DataPointTools.log("\nMotionEvent:"+ev.getAction()+","+ev.getRawX()+","+ev.getRawY());//debug
      }
  }

    /***
     * 测试模式下按音量下键打印当前页面的参数
     * @param event
     */
  public static void dispatchKeyEvent(KeyEvent event){
      // Active only when TEST.MD_TEST is set; releasing volume-down dumps the current record's
      // parameters.
      if(TEST.MD_TEST)
      {
          if (event.getAction() == KeyEvent.ACTION_UP) {
              switch (event.getKeyCode()) {
                  case KeyEvent.KEYCODE_VOLUME_DOWN:
                      checkParamsLog();//debug
                      break;
                  default:
              }
          }
      }
  }

  public static void pointPV(Object activity,int type)
  {
      // Page name is the runtime class's simple name, so subclasses are tracked under their own
      // names.
      state |=STATE_VIEW_ENTER;
      String page_name=activity.getClass().getSimpleName();
      L.t("pointPV:"+page_name+":"+type);
      if(page_name!=null)
      {
          // Fragments are handled only on enter; a fragment VIEW_EXIT does nothing here.
          if(activity instanceof Fragment) //Fragment 在此加入 addpoints
          {
              if(type==VIEW_ENTER)
              {
                  // Entering HomeFragment clears the last seen ids so they do not leak into
                  // reports from home.
                  if(page_name.equals("HomeFragment"))
                  {
                      skuId="";//在这里做清空处理确保即使被跨页面修改了 除了fragment也会跟着被清空
                      storeId="";
                      orderId="";
                  }

                  // Aliased fragments always report; other fragments report only when not listed
                  // in unActivityStrs and when no activity PV happened in the last 3000 ms without
                  // a touch since.
                  if(pointNameManageMap.get(page_name)!=null)
                  {
                      addFragmentPoint((Fragment)activity);
                  }else
                  {
                      if(unActivityStrs.indexOf(page_name+",")<0)
                      {
                          if(!isPvTime(page_name)) {
                              addFragmentPoint((Fragment) activity);
                          }

                      }
                  }
              }
          }else  {

              // SettlementMenuActivity on enter only pushes a record, so no PV is reported for it
              // here.
              if(page_name.equals("SettlementMenuActivity")&&type==VIEW_ENTER)
              {
                  addPointData(activity,page_name);
              }else
              {
                  PointData.PointNameManage pm= pointNameManageMap.get(page_name);
                  if (pm != null) {
                      // An activity aliased "Fragment" only pushes a record and returns, leaving
                      // the PV to its fragments.
                      if (pm.name.equals("Fragment"))//Fragment 直接退出
                      {
                          addPointData(activity, page_name);
                          return;
                      }
                  } else {
                      // Listed pages are ignored; unknown pages are logged and still tracked by
                      // the block below.
                      if (unActivityStrs.indexOf(page_name + ",") >= 0)
                          return;//不需要处理
                      L.t("!!!pointPV:" + page_name);
                  }
                  {
                      // Runs for aliased activities and for unknown ones not in the skip list.
                      if (type == VIEW_ENTER) {

                          addPointData(activity, page_name);

                          // A PV needs a previous record, so the first page pushed yields none;
                          // lastTimePv is stamped so fragments created within 3000 ms are
                          // suppressed.
                          PointData.Data lastData = pointData.get(-2);
                          if (lastData != null) {
                              PointData.Data curData = pointData.get();
                              if (curData != null) {
                                  lastTimePv = System.currentTimeMillis();
                                  addPointPv(curData, lastData);
                              }
                          }
                      } else if (type == VIEW_EXIT) {
                          // On exit the PV goes to the page just below the exiting one, with the
                          // exiting page as source, and then the exiting record is removed; index
                          // 0 or a missing page goes to PointThrows instead.
                          int index = pointData.getIndex(page_name);
                          if (index > 0) {
                              PointData.Data curdata = pointData.getIndex(index - 1);
                              PointData.Data lastdata = pointData.getIndex(index);
                              addPointPv(curdata, lastdata);
                              pointData.remove(index);
                          } else {
                              new DataPointTools().PointThrows("index=" + index + ",pagename=" + page_name);
                          }

                      }
                  }
              }
          }
      }
    }

    /***
     * 接口请求时的管理
     * @param params
     */
    public static void pointRequest(Map<String, String> params) {

        // Request bodies are merged into the current record's params map, kept apart from param,
        // which holds intent extras; both are printed by checkParamsLog.
        PointData.Data data=pointData.get();
        if(data!=null&&params!=null)
        {
            String json = params.get("body");
            if(!TextUtils.isEmpty(json)) {
                try {
                    // The body is parsed as a generic JSON map; addParamCheck then normalises keys
                    // and drops strings of 256 characters or more.
                    Map<String, Object> body = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (body != null) {
                        data.params = (Map) addParamCheck(body, data.params);
                    }
                } catch (JsonSyntaxException e) {
                    // A body that is not valid JSON is only logged, and params stays as it was.
                    DataPointTools.log("!!!" + json);
                }
            }
        }
    }

    /***
     * 用当前页面和来源页面上报一次PV
     * @param curData
     * @param lastData
     */
    private static void addPointPv(PointData.Data curData, PointData.Data lastData) {
        try {
            // Any PointDataException raised while building or checking the report is logged and
            // nothing is queued.
            PointData.TransPointData transPointData = new PointData.TransPointData()
                    .setContext(curData.context)
                    .setKey(curData.page)
                    .setCurData(curData)
                    .setLastData(lastData)
                    .checkPv();
            // The report map is built first so postSendPvData can rewrite it; it is queued only
            // when postSendPvData returns false.
            transPointData.setMpci(DataPointUpdata.getHandle().reportCommonInfoPv(transPointData));
            if (!postSendPvData(transPointData)) {
                DataPointUpdata.getHandle().addDataPoint(transPointData.getMpci());
            }
        } catch (PointData.PointDataException e) {
            DataPointTools.log(e);
        }
    }

    /***
     * 按页面名上报PV
     * @param curPage
     * @param refPage
     */
    public static void addPointPv(String curPage, String refPage) {
        // Builds bare records from page names alone; the source record gets a name and time but no
        // param map.
        PointData.Data curData = new PointData.Data();
        curData.page = curPage;
        curData.time = System.currentTimeMillis();
        curData.param = new HashMap<>();
        PointData.Data refData = new PointData.Data();
        refData.page = refPage;
        refData.time = System.currentTimeMillis();
        addPointPv(curData, refData);
    }


        //--------------------------------------------埋点为异常接口--------------------------------

    /***
     * 上报前对PV参数的处理，返回true时不加入上报
     */
    private static boolean postSendPvData(PointData.TransPointData transPointData) {
        // Returns true to drop the PV; only the ordersuccess page does so.
        boolean nRet=false;

        // The current page's param map is serialised so pvParamMange can filter it as JSON text.
        String interfParam=gson.toJson(transPointData.getCurData().param);
        String reqDataStr=gson.toJson(transPointData.getLastData().param).replace("\\", "");
        // request_par is rewritten only when the report map already has it; the filtered JSON goes
        // back as a map, or as the raw string when it does not parse.
        if(transPointData.getMpci().get("request_par")!=null) {
            try {
                Map<String, Object> res = new Gson().fromJson(pvParamMange((String) transPointData.getMpci().get("cur_page"), interfParam),
                        new TypeToken<Map<String, Object>>() {}.getType());
                transPointData.getMpci().put("request_par", res);
            } catch (Exception e) {
                transPointData.getMpci().put("request_par", pvParamMange((String) transPointData.getMpci().get("cur_page"), interfParam));
            }
        }

        // A home PV resets the current record's param when that record is HomeFragment, so values
        // collected earlier are not reused on later home reports.
        if(transPointData.getMpci().get("cur_page").equals("home"))
        {
            PointData.Data data = pointData.get();
            if (data == null)
            {
                DataPointTools.log("!!!postSendPvData pointData.get() null");
            } else
            {

                if (data.page.equals("HomeFragment"))
                {
                    data.param = null;
                    data.param = new HashMap<>();//去除历史
                } else
                {
                    DataPointTools.log("!!!postSendPvData !data.page.equals(home):" + data.page);
                }

            }

        }else if(transPointData.getMpci().get("cur_page").equals("ordersuccess")) {
            nRet=true;
        }
        else if(transPointData.getMpci().get("cur_page").equals("new_address")){//兼容 新建地址和编辑地址ID统配
            // request_par may be a map or a string depending on the rewrite above, so it is
            // serialised first when needed; flag "false" turns it into {"type":"edit_address"}.
            Object requestPar=transPointData.getMpci().get("request_par");
            String flag=DataPointTools.getJsonEml(requestPar instanceof Map ? gson.toJson(requestPar) : (String)requestPar,"flag");
            if(flag.equals("false"))//兼容
                transPointData.getMpci().put("request_par",DataPointTools.addJson("{}","type","edit_address"));
        }
        return nRet;
    }

    private static boolean postSendClickData(PointData.TransPointData transPointData) {
        // Returns false on every path, so clicks always reach the queue after these adjustments.
        boolean nRet=false;
        //================================= 追加页面统一的from
        if(!TextUtils.isEmpty(paramsJson))
        {
            // useraction in either spelling decides how paramsJson is merged; a click_par that is
            // not a map raises an exception, which is printed and leaves useraction false.
            boolean useraction=false;
            try {
                if(((Map) transPointData.getMpci().get("click_par")).containsKey("useraction")||
                        ((Map) transPointData.getMpci().get("click_par")).containsKey("userAction"))
                {
                    useraction=true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without useraction, click_par is replaced entirely by paramsJson, parsed to a map or
            // kept as the raw string if it does not parse.
            if(!useraction)
            {
               try{
                Map<String, Object> res = new Gson().fromJson(paramsJson,
                        new TypeToken<Map<String, Object>>() {}.getType());
                transPointData.getMpci().put("click_par", res);
            } catch (Exception e) {
                transPointData.getMpci().put("click_par", paramsJson);
            }
            }else  //有 userAction 时只合并 from字段
            {
                // With useraction, only the "from" field of paramsJson is copied into the existing
                // click_par.
                String from=DataPointTools.getJsonEml(paramsJson,"from");
               if(!TextUtils.isEmpty(from))
               {
                   String json="";
                   try{
                       Map clickPar = (Map) transPointData.getMpci().get("click_par");
                       clickPar.put("from", from);
                       json = new Gson().toJson(clickPar);
                       Map<String, Object> res = new Gson().fromJson(json,
                               new TypeToken<Map<String, Object>>() {}.getType());
                       transPointData.getMpci().put("click_par", res);
                   } catch (Exception e) {
                       transPointData.getMpci().put("click_par", json);
                   }

               }

            }

            // Cleared so paramsJson applies to exactly one click.
            paramsJson =null;
        }
        //---------------------给店铺点击标记一个参数----------------------------------------------
        if (transPointData.getMpci().get("cur_page").equals("storeactivity")) {
            // Set when click_par is not a map or already has an activity id, in which case nothing
            // is added.
            boolean activyId = false;
            if (!(transPointData.getMpci().get("click_par") instanceof Map) ||
                    ((Map) transPointData.getMpci().get("click_par")).containsKey("activityid") ||
                    ((Map) transPointData.getMpci().get("click_par")).containsKey("activityId")) {
                activyId = true;
            }

            // For example click_par {"skuid":"5"} with last seen activityId "77" becomes
            // {"skuid":"5","activityid":"77"}.
            if (!activyId) {
                //没有activityid时补上最近页面带入的activityid
                String json="";
                try{
                    Map clickPar = (Map) transPointData.getMpci().get("click_par");
                    clickPar.put("activityid", activityId);
                    json = new Gson().toJson(clickPar);
                    Map<String, Object> res = new Gson().fromJson(json,
                            new TypeToken<Map<String, Object>>() {}.getType());
                    transPointData.getMpci().put("click_par", res);
                } catch (Exception e) {
                    transPointData.getMpci().put("click_par", json);
                }

            }
        }

        return nRet;
    }

    /***
     * PV管理器 对传回来的建值对进行过滤
     */
    private static String pvParamMange(String pageclick,String params)
    {
        // No config keeps params as given; null paramNames or paramFilers give "", and mismatched
        // or zero lengths keep the lower-cased, underscore-free text.
        PointData.PostPointManagePv pvm=postPvMap.get(pageclick);
        String newparams="";
        if(pvm==null)
            newparams=params;
        else
        if(pvm.paramNames==null) newparams= "";
        else

        if(pvm.paramFilers==null) newparams= "";
        else

        {
            // The whole JSON text is lower-cased and stripped of underscores, values included, to
            // match the key form addParamCheck produces.
            params=params.toLowerCase();
            params=params.replace("_","");//去除"_"
            if(pvm.paramNames.length!=pvm.paramFilers.length)
            {
                DataPointTools.log("!!! paramNames not march paramFilers lemgth:"+pvm.paramNames.length+"!="+pvm.paramFilers.length);
                newparams= params;
            }else  if(pvm.paramNames.length==0) newparams= params; else
            {
                // With names ["store_id"] and filters ["storeId"], params {"Store_Id":"12"}
                // becomes {"storeid":"12"} and the result is {"store_id":"12"}.
                newparams="{}";
                // With this marker as the first filter, the result stays the empty object "{}".
                if (pvm.paramFilers[0].equals("xxxx")) ;//不需要管
                 else
                {
                    for(int i=0;i<pvm.paramNames.length;i++)
                    {
                        String key=pvm.paramFilers[i];
                        key=key.toLowerCase();
                        // Lookup order for each filter key: the current params, then
                        // pointData.getParam, then the last seen storeid, skuid or orderid; a key
                        // found nowhere is left out.
                        String s=DataPointTools.getJsonEml(params,key);
                        if(!TextUtils.isEmpty(s)) {
                            newparams = DataPointTools.addJson(newparams, pvm.paramNames[i], s);
                        }else{
                            s=pointData.getParam(key);//在params中没有就到之前的pageData中找参数
                            if(!TextUtils.isEmpty(s)) {
                                newparams = DataPointTools.addJson(newparams, pvm.paramNames[i], s);
                            }else
                            {
                                if (key.equals("storeid")&&!TextUtils.isEmpty(storeId))
                                {
                                    newparams = DataPointTools.addJson(newparams, pvm.paramNames[i], storeId);
                                }else
                                if (key.equals("skuid")&&!TextUtils.isEmpty(skuId))
                                {
                                    newparams = DataPointTools.addJson(newparams, pvm.paramNames[i], skuId);
                                }else
                                if (key.equals("orderid")&&!TextUtils.isEmpty(orderId))
                                {
                                    newparams = DataPointTools.addJson(newparams, pvm.paramNames[i], orderId);
                                }
                            }
                        }
                    }
                }
            }
        }
        return newparams;
    }

    /**
     * Null until Init runs; pointResponse and getAbTestList read it.
     */
    private  static Map<String,AbTest> abTestMap=null;

    /***
     * fragment 拉起时的PV
     * @param objPage
     */
    public static void addFragmentPoint(Fragment objPage)
    {
        // The fragment's own record is the current page, and the source record copies its page and
        // the same param map before setPageName runs on the current record; a PV is reported only
        // when setPageName returns true.
        PointData.TransPointData transPointData=new PointData.TransPointData();

        try {
            transPointData.setCurData(pointData.get(objPage))
                    .setContext(transPointData.getCurData().context)
                    .setKey(objPage.getClass().getSimpleName())
                    .setLastData(new PointData.Data());
                    transPointData.getLastData().page=transPointData.getCurData().page;
                    transPointData.getLastData().param=transPointData.getCurData().param;
                     if(pointData.setPageName(transPointData.getCurData(),objPage)) {
                         addPointPv(transPointData.getCurData(), transPointData.getLastData());
                     }
        } catch (PointData.PointDataException e) {
            DataPointTools.log(e);
        }
    }

   //---------------------------------调试用接口--------------------------------------

    private static void checkParamsLog() {
        {
            // Prints the intent-derived param entries, a blank line, then the request-derived
            // params entries.
            PointData.Data data =pointData.get();
            if(data!=null)
            if(data.params!=null){
                DataPointTools.log("\n" );
                Set<String> ks= data.param.keySet();
                for (String k:ks) {
                    DataPointTools.log(k+":"+data.param.get(k) );
                }
                DataPointTools.log("\n" );

                ks= data.params.keySet();
                for (String k:ks) {
                    DataPointTools. log(k + ":" + data.params.get(k));
                }
            }
        }
    }
    /**
     * The listener currently registered, kept so Init and exit can unregister it.
     */
    private static Object eventObject=null;

    /**
     * Last map built by getClickPvMap.
     */
    public static Map<String,Object> CPVMap=null;

    /**
     * Source page name saved by the page-name addPointPv and reused by removePointPv to report a
     * PV back to it.
     */
    private static String   fragment_name="";

    /***
     * 手动上报PV，并记录来源页面名
     * @param context
     * @param page
     * @param params
     */
    public static void addPointPv(Context context, String page, String... params) {
            try {
                // The source is the newest stack record and the report key is taken from it; the
                // current record is built from the given page name.
                PointData.TransPointData transPointData = new PointData.TransPointData();
                transPointData.setContext(context)
                        .setCurData(new PointData.Data())
                        .setLastData(DataPointUtils.pointData.get())
                        .setKey(transPointData.getLastData().key)
                        .checkPv();
                transPointData.getCurData().key = transPointData.getKey();
                transPointData.getCurData().page = page;
                transPointData.getCurData().time = System.currentTimeMillis();
                transPointData.getCurData().param = new HashMap<>();
                // Values come in key/value pairs: ("skuid","1","from","home") gives {skuid=1,
                // from=home}; an odd count goes to PointThrows and nothing is reported.
                if (params.length % 2 != 0)
                    new DataPointTools().PointThrows("addClick param length:" + params.length);
                else {
                    if (params != null)//---- 参数是key-value键值对 {"key1","value1"}
                        for (int i = 0; i < params.length; i += 2) {
                            transPointData.getCurData().param.put(params[i], params[i + 1]);
                        }
                    transPointData.setMpci(DataPointUpdata.getHandle().reportCommonInfoPv(transPointData));
                    // Saves the source page name before the PV is sent so removePointPv can return
                    // to it.
                    fragment_name=transPointData.getLastData().page;
                    if (!DataPointUtils.postSendPvData(transPointData)) {

                        DataPointUpdata.getHandle().addDataPoint(transPointData.getMpci());
                        // Only after the PV is queued is the new page name given to the stack via
                        // setPageName.
                        pointData.setPageName(page);
                    }
                }
            } catch (PointData.PointDataException e) {
                DataPointTools.log(e);
            }

    }

    /***
     * 用addPointPv记录的来源页面名再上报一次PV
     * @param context
     */
    public static void removePointPv(Context context) {
        try{

            try {
                // Same steps as addPointPv with no parameters, reporting the page saved in
                // fragment_name and giving that name back to the stack; other exceptions are
                // printed by the outer catch.
                PointData.TransPointData transPointData = new PointData.TransPointData();
                transPointData.setContext(context)
                        .setCurData(new PointData.Data())
                        .setLastData(DataPointUtils.pointData.get())
                        .setKey(transPointData.getLastData().key)
                        .checkPv();
                transPointData.getCurData().key = transPointData.getKey();
                transPointData.getCurData().page = fragment_name;
                transPointData.getCurData().time = System.currentTimeMillis();
                transPointData.getCurData().param = new HashMap<>();
                    transPointData.setMpci(DataPointUpdata.getHandle().reportCommonInfoPv(transPointData));
                    if (!DataPointUtils.postSendPvData(transPointData)) {

                        DataPointUpdata.getHandle().addDataPoint(transPointData.getMpci());
                        pointData.setPageName(fragment_name);
                    }
            } catch (PointData.PointDataException e) {
                DataPointTools.log(e);
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    /***
     * 手动上报PV，不改页面名
     * @param context
     * @param page
     * @param params
     */
    public static void tAddPointPv(Context context, String page, String... params) {
        try {
            // Same steps as addPointPv, but fragment_name is not recorded and setPageName is not
            // called.
            PointData.TransPointData transPointData = new PointData.TransPointData();
            transPointData.setContext(context)
                    .setCurData(new PointData.Data())
                    .setLastData(DataPointUtils.pointData.get())
                    .setKey(transPointData.getLastData().key)
                    .checkPv();
            transPointData.getCurData().key = transPointData.getKey();
            transPointData.getCurData().page = page;
            transPointData.getCurData().time = System.currentTimeMillis();
            transPointData.getCurData().param=new HashMap<>();
            if(params.length%2!=0)
                new DataPointTools().PointThrows("addClick param length:"+params.length);
            else {
                if(params!=null)//---- 参数是key-value键值对 {"key1","value1"}
                    for (int i = 0; i < params.length; i += 2) {
                        transPointData.getCurData().param.put(params[i],params[i+1]);
                    }
                transPointData.setMpci(DataPointUpdata.getHandle().reportCommonInfoPv(transPointData));
                if(!DataPointUtils.postSendPvData(transPointData))
                {
                    DataPointUpdata.getHandle().addDataPoint(transPointData.getMpci());
                }

            }

        } catch (PointData.PointDataException e) {
            DataPointTools.log(e);
        }

    }
    
    /***
     * 主要拼接参数的，记录上次pc的时间
     * 参数是key-value键值对 {"key1","value1"}
     * @param page 同pvpage
     * @param params
     */
    public static void addClick(Context context,String page,String clickId, String... params) {
        try {
            // The current record is the newest stack record and the key is the click id; the page
            // and params checks below run while the report is built.
            PointData.TransPointData transPointData = new PointData.TransPointData();
            transPointData.setContext(context)
                    .setCurData(DataPointUtils.pointData.get())
                    .setKey(clickId)
                    .setPage(page, new PointData.ErrorCheck() {  //page 跟pv的refpage是同名字段 其实是当前用户所在的页面
                        @Override
                        public Object run(PointData.TransPointData self, Object obj) throws PointData.PointDataException {
                            // An empty stack is an error; the page defaults to the alias of the
                            // current record, and a different non-empty page from the caller wins
                            // after a log line.
                            PointData.Data data = DataPointUtils.pointData.get();
                            if (data == null)
                                self.Throw("Point Data push is null", -1);
                            String page=DataPointUtils.getAliasName(data.page);//取别名
                            String in_page=(String) obj;
                            if(!self.isEmpty(in_page)&&!in_page.equals(page))
                            {
                                DataPointTools.log("!!!input name of page not match pushdata name of page"+page+"!="+in_page);
                                page=in_page;
                            }
                            return page;
                        }
                    }) //外面穿什么别名就用什么别名，不做严格校验了
                    .setClickId(clickId).setParams(params,new PointData.ErrorCheck() {
                        @Override
                        public Object run(PointData.TransPointData self, Object obj) throws PointData.PointDataException {
                            if(obj!=null)
                            {
                                // Pairs are edited in place in the caller's array before checkPc;
                                // an odd count is an error.
                                String[] ps=(String[]) obj;
                                if(ps.length%2!=0)
                                    self.Throw("addClick param length error:"+params.length,-1);
                                for (int i=0;i<ps.length;i+=2)
                                {//做兼容处理 order_id orderid
                                    // "order_id" is renamed so that clicks always report
                                    // "orderid". Empty storeid, skuid and orderid values are
                                    // filled from the last-seen ids.
                                    if(ps[i].equals("order_id"))
                                        ps[i]="orderid";

                                    if(ps[i].equals("storeid")&&TextUtils.isEmpty(ps[i+1]))
                                    {
                                        ps[i+1]=storeId;
                                    } else
                                    if(ps[i].equals("skuid")&&TextUtils.isEmpty(ps[i+1]))
                                    {
                                        ps[i+1]= skuId;
                                    } else
                                    if(ps[i].equals("orderid")&&TextUtils.isEmpty(ps[i+1]))
                                    {
                                        ps[i+1]= orderId;
                                    }
                                }

                            }

                            return obj;
                        }
                    }).checkPc();

            // postSendClickData never drops a click, so each one that passes the checks is queued
            // and stamps lastTimePc.
            transPointData.setMpci(DataPointUpdata.getHandle().reportCommonInfoPc(transPointData));

            if (!DataPointUtils.postSendClickData(transPointData)) {
                DataPointUpdata.getHandle().addDataPoint(transPointData.getMpci());
                lastTimePc= System.currentTimeMillis();
            }
        } catch (PointData.PointDataException e) {
            // In TEST._T mode the error and up to six stack frames are shown as a toast repeated
            // for 10 seconds; in all modes the exception is logged.
            if(TEST._T){
                StackTraceElement stackTraceElements[] =e.getStackTrace();
                String msg="埋点错误\n"+e.getStackTrace();
                msg+="\n";
                int ll=stackTraceElements.length;
                if(ll>6)
                {
                    ll=6;
                }
                for(int i=0;i<ll;i++)
                    msg+=stackTraceElements[i].toString();
                DataPointUtils.showMyToast(Toast.makeText(JDApplication.getInstance()   ,msg ,Toast.LENGTH_SHORT),10000);//调试的管理
            }
            DataPointTools.log(e);

        }

    }

    /***
     * 按点击配置上报点击，参数只给值，按顺序配对
     * 配置(DataPoint300点击埋点)里有ParamNames时用它作键，其余用 param1、param2...
     * 配置里有Pages时用第一个作页面，否则取当前页面
     * @param clickId
     * @param values
     */
    public static void addPointClick(String clickId, String... values) {
        // Values are paired with names from the click config; missing names become param1, param2,
        // and so on: with names ["storeid"], values ("12","a") give ("storeid","12","param2","a").
        PointData.PostPointManagePc pc = DataPoint300.getPostClickPointMap().get(clickId);
        // Without configured pages, page stays null and addClick's page check chooses the page.
        String page = null;
        if (pc != null && pc.pages != null && pc.pages.length > 0)
            page = pc.pages[0];
        String[] params = new String[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            if (pc != null && pc.paramNames != null && i < pc.paramNames.length)
                params[i * 2] = pc.paramNames[i];
            else
                params[i * 2] = "param" + (i + 1);
            params[i * 2 + 1] = values[i];
        }
        addClick(JDApplication.getInstance(), page, clickId, params);
    }

    /**
     * 获取addClick参数
     * @param context
     * @param clickId
     * @param params
     */
    public static Map getClickPvMap(Context context, String clickId, String... params) {
        // Builds a map with refPage (alias of the current record), clickid, and each pair's value
        // parsed as a JSON map, or kept as the raw string when it does not parse.
        Map<String,Object> map=new HashMap<>();
        PointData.Data data =DataPointUtils.pointData.get();
        if(data!=null){
           String page= getAliasName(data.page);
            map.put("refPage",page);
        }

        if(!TextUtils.isEmpty(clickId))
            map.put("clickid",clickId);
        Gson gson=new Gson();
        // Loops params.length / 2 times, so a trailing unpaired value is ignored: three values
        // give one pair.
        for (int i=0;i<params.length/2;i++)
        {
            try {
                Map<String, Object> res=null;
                // userAction values are parsed with the Gson from GsonUtil.generateGson, the rest
                // with a plain Gson.
                if ("userAction".equals(params[i * 2])) {
                    res = GsonUtil.generateGson()
                            .fromJson(params[i * 2 + 1], new TypeToken<Map<String, Object>>() {}
                                    .getType());
                } else {
                    res = gson.fromJson(params[i * 2 + 1], new TypeToken<Map<String, Object>>() {}
                            .getType());
                }
                map.put(params[i*2],res);
            } catch (Exception e) {
                e.printStackTrace();
                map.put(params[i * 2], params[i * 2 + 1]);
            }
        }
        // The map is both stored in CPVMap and returned.
        CPVMap=map;

        L.p(map.toString());
        return map;
    }
    public static void showMyToast(final Toast toast, final int cnt) {
        // The first timer shows the toast at once and then every 1000 ms; the second cancels the
        // toast and the first timer after cnt ms, so cnt 10000 gives about ten shows.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 1000);
        Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }




    /***
     * fragment 专用的addPv
     * @param page
     * @param params
     */
    public static void addFragmentPoint(Fragment fragment,String page, String... params) {
        try {
            // The current record is built from the page name and key/value pairs; the source is
            // the fragment's own stack record.
            PointData.Data curData=new PointData.Data();
            curData.page=page;
            curData.time = System.currentTimeMillis();
            curData.param=new HashMap<>();
            if(params.length%2!=0)
                new DataPointTools().PointThrows("addClick param length:"+params.length);
            else {
                if(params!=null)//---- 参数是key-value键值对 {"key1","value1"}
                    for (int i = 0; i < params.length; i += 2) {
                        curData.param.put(params[i],params[i+1]);
                    }
                    DataPointUtils.addPointPv(curData,DataPointUtils.pointData.get(fragment));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

 /**
  * Items waiting for the next batch upload, keyed by themselves so repeated items count once.
  */
 private static Map<String,Object> listItemsMap=new HashMap<>();
    private static ArrayList<String> listItemsList=new ArrayList<>();
    public static void uploadListPc(Context context,String pageName,String clickId,Map<String,Object> params){
        try {
            // Without a page name the context's fully qualified class name is used.
            if(TextUtils.isEmpty(pageName)) {
                pageName = context.getClass().getName();
            }
            PointData.TransPointData transPointData=new PointData.TransPointData();
            // A blank record is used and no page or params check is given, and the map is uploaded
            // at once with uploadDataPoint instead of going through the queue or
            // postSendClickData.
            transPointData.setContext(context)
                    .setCurData(new PointData.Data())
                    .setKey(clickId)
                    .setPage(pageName,null)
                    .setClickId(clickId).setParams(params,null).checkPc();
            Map<String ,Object> map=DataPointUpdata.getHandle().reportCommonInfoPc(transPointData);
            String data = gson.toJson(map);
            DataPointUpdata.getHandle().uploadDataPoint(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 这个方法是用来统计的上报的list的pv
     *
     * @param obj
     */
    public static void uploadCollectData(String obj){
        // When more than four distinct items are held, they are uploaded as "list" under page home
        // and click showlist, and the batch is cleared before the new item is added: the sixth
        // distinct item sends five and starts the next batch.
        if(listItemsMap.size()>4){
            Iterator<Map.Entry<String, Object>> iter = listItemsMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                String val = (String) entry.getValue();
                listItemsList.add(val);
            }
            HashMap<String, Object> newMap = new HashMap<>();
            newMap.put("list",listItemsList);
            uploadListPc(JDApplication.getInstance().getApplicationContext(),"home","showlist",newMap);
            listItemsMap.clear();
            listItemsList.clear();
        }
        listItemsMap.put(obj,obj);
    }

    /***
     * 立即上传的点击，记录上次pc的时间
     * 参数是key-value键值对 {"key1","value1"}
     * @param page 同pvpage
     * @param params
     */
    public static void addInstantClick(Context context,String page, String clickId, String... params) {
        try {
            // Uses its own DataPointUpdata built with true, skips checkPc and the param checks,
            // and uploads right after queueing.
            PointData.TransPointData transPointData = new PointData.TransPointData();
            transPointData.setContext(context)
                    .setCurData(new PointData.Data())
                    .setKey(clickId)
                    .setPage(page,null)
                    .setClickId(clickId).setParams(params,null);
            DataPointUpdata dataPointUpdata=new DataPointUpdata(true);
            transPointData.setMpci(dataPointUpdata.reportCommonInfoPc(transPointData));
            if (!DataPointUtils.postSendClickData(transPointData)) {
                dataPointUpdata.addDataPoint(transPointData.getMpci());
                lastTimePc= System.currentTimeMillis();
                dataPointUpdata.uploadDataPoint();
            }
        } catch (PointData.PointDataException e) {
            if(TEST._T){
                StackTraceElement stackTraceElements[] =e.getStackTrace();
                String msg="埋点错误\n"+e.getStackTrace();
                msg+="\n";
                int ll=stackTraceElements.length;
                if(ll>6)
                {
                    ll=6;
                }
                for(int i=0;i<ll;i++)
                    msg+=stackTraceElements[i].toString();
                DataPointUtils.showMyToast(Toast.makeText(JDApplication.getInstance()   ,msg ,Toast.LENGTH_SHORT),10000);//调试的管理
            }
            DataPointTools.log(e);

        }

    }

    /**
     * Debug logger under the RJDMD tag; every method does nothing unless TEST._T is set.
     */
    public static class L {

        private static final String TAG ="RJDMD";
        private static final boolean _T = TEST._T;
        static {
            // On class load in debug mode, logs the time, the logged-in user's pin if any, and the
            // UUID MD5 as a session header.
            if(_T){
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");

                Date curDate = new Date(System.currentTimeMillis());//获取当前时间

                String str = formatter.format(curDate);

                Log.i(TAG,"------------------------"+str+"---------------------------");
                LoginUser loginUser = LoginHelper.getInstance().getLoginUser();
                if (loginUser != null) {
                    String jdpin = LoginHelper.getInstance().getLoginUser().pin;
                    if (!TextUtils.isEmpty(jdpin)) {
                        Log.i(TAG, "PIN:" + jdpin);
                    }
                }

                String md5 = StatisticsReportUtil.getUUIDMD5();
                Log.i(TAG, "MD5:" + md5);
            }
        }

        public static void p(String msg) {
            if(_T)
            Log.i(TAG, msg);
        }

        /**
         * Joins the arguments with " : ", so p("a","b") logs "a : b : ".
         */
        public static void p(String... args) {
            if(_T){
                String msg="";
                for (String s: args) {
                    msg+=s+" : ";
                }
                Log.i(TAG, msg);
            }
        }

        /**
         * Logs the current call stack followed by a blank line.
         */
        public static void s() {
            if(_T){
                Log.i(TAG, Log.getStackTraceString(new Throwable()));
                Log.i(TAG, " ");
            }
        }
        public static void d(String msg)
        {
            if(_T)
                Log.i(TAG, msg);
        }


        /**
         * Logs with a wide indent so these lines stand out from the others.
         */
        public static void t(String msg) {
            if(_T){
                Log.i(TAG, "                                                            "+msg);
            }
        }


        /**
         * Only logs the abTest value and experiment name, parsing abTest as a single object;
         * abTestMap is not changed.
         */
        public static void pointResponse( final String jsonString){
            if(_T) {
                String abTestStr = DataPointTools.getJsonEml(jsonString, "abTest").replace("\\", "");
                if (!TextUtils.isEmpty(abTestStr)) {
                    L.p("abTestStr:" + abTestStr);
                    String experimentName = DataPointTools.getJsonEml(jsonString, "experimentName");
                    L.p("experimentName:" + experimentName);
                    AbTest abTest = gson.fromJson(abTestStr, AbTest.class);
                    L.p( abTest.toString());
                }
            }
        }

        public static void abTest(AbTest abTest)
        {
            if(_T) {
                L.p( "AbTest:"+abTest.toString());
            }
        }
        public static void testTag(List<String>list)
        {
            if(_T) {
                L.p( "testtab:"+list.toString());
            }
        }

    }

    protected static List<String> getAbTestList() {

        // Keeps tags of experiments whose age is within their duration: curtime 1000, duration
        // 5000 and now 5500 give age 4500, which is included.
        List<String> list=new ArrayList<>();
        long t= System.currentTimeMillis();
        for (AbTest abTest:abTestMap.values())
        {
            long dt=t-abTest.curtime;
            if(dt<=(abTest.duration))
                list.add(abTest.testTag);
        }
        L.testTag(list);
        return list;
    }
    private static Object addParamCheck(Object bundleMap,Map outmap)
    {
        // Accepts a Bundle or a Map; anything else is logged and outmap is returned unchanged.
        Set<String> keySet=null;
        if(bundleMap instanceof Bundle){
            Bundle bundle=(Bundle)bundleMap;
            keySet=bundle.keySet();
        }
        else if(bundleMap instanceof Map)
        {
            Map map=(Map)bundleMap;
            keySet=map.keySet();
        }else
        {
            DataPointTools.log("!!!addParamCheck:"+bundleMap.getClass().getSimpleName());
            return outmap;
        }

        for (String key:keySet) {
            Object v=null;
            if(bundleMap instanceof Bundle) {
                Bundle bundle = (Bundle) bundleMap;
                v = bundle.get(key);
            }else if(bundleMap instanceof Map) {
                Map map = (Map) bundleMap;
                v = map.get(key);
            }

            // Null values are skipped; keys are lower-cased and underscores removed, so "Store_ID"
            // becomes "storeid".
            if(v!=null){
                key=key.toLowerCase();
                key=key.replace("_","");//去除"_"
                if(v instanceof String) {
                    String s=(String) v;

                    // Strings are kept only when shorter than 256 characters; Double, Boolean and
                    // Integer are stored as text, ArrayList is ignored, and other types are logged
                    // and left out.
                    if(s.length()<256)
                        outmap.put(key,(String)v);
                }
                else if(v instanceof Double)
                {
                    outmap.put(key,v.toString());
                }
                else if(v instanceof Boolean)
                {
                    outmap.put(key,v.toString());
                }
                else if(v instanceof Integer)
                {
                    outmap.put(key,v.toString());
                }
                else if(v instanceof ArrayList)
                {
                    ;
                }
                else
                {
                    L.t("!!!addParamCheck:"+key+":"+v.getClass().getSimpleName()+":"+v.toString());
                }

            }
        }
        return outmap;
    }
    //获取PageData的别名
    /***
     *
     * @return
     * 返回的是别名Key
     */
   public static String getPageName(int index)
   {
       // Only negative indexes are looked up on the stack; zero or positive returns null.
       String s=null;
       if(index<0)
       {
           PointData.Data data = DataPointUtils.pointData.get(index);
           if (data != null)
              s= getAliasName(data.page);
       }
       return s;
   }

    public static void cleanTime() {
        // Clears both timestamps like a touch release does, without setting state.
        lastTimePc =0;
        lastTimePv=0;

    }




}
