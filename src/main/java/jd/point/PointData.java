/*
 * Holds the per-activity tracking records and the helpers that build and check one tracking point.
 * Data is a single mutable record, and pushdata keeps those records in a fixed 128-slot array used
 * as a stack. pushdata finds records by key, and its Fragment overloads compare that key with the
 * host activity's simple class name. TransPointData gathers one point's fields through chained
 * setters. Each setter rejects bad input with a PointDataException whose index names the failing
 * field, and check, checkPv or checkPc then confirm the fields each kind of point needs.
 * PostPointManagePc, PostPointManagePv and PointNameManage hold descriptor values, set either by
 * fluent setters or by parsing a setInstruct string.
 */
package jd.point;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jd.app.JDApplication;

/**
 * Acts only as a container: every nested type is static, and the factory methods just construct
 * new descriptor objects.
 */
public class PointData {

    /**
     * Mutable record for one entry. pushdata matches key against an activity's simple class name
     * and writes a fragment's simple class name into page. param starts as null while params
     * starts as an empty map, so code that reads param, such as pushdata.getParam, needs it
     * assigned first.
     */
    public static class Data{
        public  String       key      ="";
        public  String       page     ="";
        public  long         time     ;
        public HashMap<String,String >    param = null;              //入参
        public Map<String, String>        params   = new HashMap<>();

        public  String       skuId    ="";
        public  String       orderId  ="";
        public  String       shopId   ="";
        public  Context      context;
        public  String activityId = "";

        @Override
        public String toString() {
            // Leaves out page, params and activityId, and prints "null" for an unset context or
            // param.
            return "PointData [context=" + context
                    +", name=" + key
                    + ", time=" + time
                    + ", param=" + param
                    + ", skuId=" + skuId
                    + ", orderId=" + orderId
                    + ", shopId=" + shopId
                    + "]";
        }
    }


    /******************************************************Data****************************************************/

    protected static class TransPointData {
        /**
         * Codes stored in PointDataException.index so a caller can tell which field failed; each
         * setter and check throws with the code of the field it validates.
         */
        public static final int key_id = 1;
        public static final int context_id = 2;
        public static final int curData_id = 3;
        public static final int lastData_id = 4;
        public static final int mpci_id = 5;
        public static final int page_id = 6;
        public static final int clickid_id = 7;
        public static final int params_id = 8;
        /**
         * Created empty in the constructor and never reassigned, so getParammap never returns
         * null; callers fill the map through the returned reference.
         */
        private HashMap<String, String> parammap;
        private String key = null;
        private Context context = null;
        private Data curData = null;
        private Data lastData = null;
        private Map<String, Object> mpci = null;

        private String page = null;
        private String clickId = null;
        /**
         * Holds the value given to setParams; only null, a Map, a String or a String[] is kept
         * without an exception.
         */
        private Object pagams = null;

        public TransPointData() {
            parammap = new HashMap<String, String>();
        }

        public String getKey() {
            return key;
        }

        /**
         * Rejects null and "" through isEmpty, leaving the field unchanged on failure; returning
         * this lets the setters chain.
         */
        public TransPointData setKey(String key) throws PointDataException {
            if (isEmpty(key))
                throw new PointDataException("TransPointData:key null", key_id);
            this.key = key;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public TransPointData setContext(Context context) throws PointDataException {
            // A null argument falls back to the application instance, so this setter never throws
            // despite its signature.
            this.context = context == null ? JDApplication.getInstance() : context;
            return this;
        }

        public Data getCurData() {
            return curData;
        }

        /**
         * Only null is rejected here, under curData_id; the record's contents are not inspected.
         */
        public TransPointData setCurData(Data curData) throws PointDataException {
            if (curData == null)
                throw new PointDataException("TransPointData:context null", curData_id);
            this.curData = curData;
            return this;
        }

        public Data getLastData() {
            return lastData;
        }

        public TransPointData setLastData(Data lastData) throws PointDataException {
            if (lastData == null)
                throw new PointDataException("TransPointData:lastData null", lastData_id);
            this.lastData = lastData;
            return this;
        }

        public Map<String, Object> getMpci() {
            return mpci;
        }

        /**
         * Like setLastData, this rejects only null, here under mpci_id.
         */
        public TransPointData setMpci(Map<String, Object> mpci) throws PointDataException {
            if (mpci == null)
                throw new PointDataException("TransPointData:lastData null", mpci_id);
            this.mpci = mpci;
            return this;
        }


        public String getPage() {
            return page;
        }

        /**
         * @param errorCheck 依据目的，此为主动错误预留接口，请实现此类处理，可返回正确后的page，错误则抛出异常
         */
        public TransPointData setPage(String page, ErrorCheck errorCheck) throws PointDataException {
            // The raw page is stored before the hook runs, so errorCheck.run can also read it
            // through tp. The hook must return a String or the cast fails. If the final value is
            // empty the exception is thrown, but the rejected value stays in the field.
            this.page = page;
            if (errorCheck != null)
                this.page = (String) errorCheck.run(this, page);
            if (isEmpty(this.page)) {
                throw new PointDataException("TransPointData:page null", page_id);
            }
            return this;
        }

        public String getClickId() {
            return clickId;
        }

        public TransPointData setClickId(String clickId) throws PointDataException {
            if (isEmpty(clickId))
                throw new PointDataException("TransPointData:clickid null", clickid_id);
            this.clickId = clickId;
            return this;
        }

        public Object getParams() {
            return pagams;
        }

        /**
         * @param errorCheck 依据目的，此为主动错误预留接口，请实现此类处理，可返回正确后的params，错误则抛出异常
         */
        public TransPointData setParams(Object params, ErrorCheck errorCheck) throws PointDataException {
            // After the optional hook, null is accepted and any other value must be a Map, String
            // or String[]. For example, an Integer throws with a message ending in "Integer" and
            // code params_id, and as with setPage the rejected value remains stored.
            this.pagams = params;
            if (errorCheck != null)
                this.pagams = errorCheck.run(this, params);
            if (pagams != null) {
                if (!((pagams instanceof Map) || (pagams instanceof String) || (pagams instanceof String[])))
                    throw new PointDataException("TransPointData:params type error:" + pagams.getClass().getSimpleName(), params_id);
            }
            return this;
        }

        /**
         * Only a non-empty String or a non-empty String[] counts as not empty. Null and every
         * other type, a Map included, report empty, so isEmpty("a") is false while isEmpty(new
         * HashMap()) is true.
         */
        public boolean isEmpty(Object obj) {
            boolean err = true;
            if (obj != null) {
                if (obj instanceof String) {
                    if (!((String) obj).equals(""))
                        err = false;
                } else if (obj instanceof String[]) {
                    if (((String[]) obj).length > 0)
                        err = false;
                }
            }
            return err;
        }

        /**
         * Base check shared by checkPv and checkPc: context must have been set and key must be
         * non-empty, tested in that order.
         */
        public TransPointData check() throws PointDataException {
            if (context == null) {
                throw new PointDataException("check TransPointData:lastData null", context_id);
            }
            if (isEmpty(key)) {
                throw new PointDataException("check TransPointData:key null", key_id);
            }
            return this;
        }

        /**
         * Adds curData and lastData to the base check; because the checks run in order, the first
         * missing field decides the thrown code.
         */
        public TransPointData checkPv() throws PointDataException {
            check();
            if (curData == null) throw new PointDataException("check TransPointData:lastData null", curData_id);
            if (lastData == null) throw new PointDataException("check TransPointData:lastData null", lastData_id);
            return this;
        }

        /**
         * Needs page, clickId and curData but not lastData. page and clickId are tested only for
         * null here because their setters already refuse empty values.
         */
        public TransPointData checkPc() throws PointDataException {
            check();

            if (page == null) throw new PointDataException("check TransPointData:page null", page_id);
            if (clickId == null) throw new PointDataException("check TransPointData:clickid null", clickid_id);

            if (curData == null) throw new PointDataException("check TransPointData:lastData null", curData_id);

            return this;
        }

        /**
         * Always throws, which lets an ErrorCheck hook raise a failure carrying one of the field
         * codes above.
         */
        public void Throw(String msg, int index) throws PointDataException {
            throw new PointDataException(msg, index);
        }

        public HashMap<String, String> getParammap() {
            return parammap;
        }

        @Override
        public String toString() {
            // Calls toString on context, curData, lastData and mpci directly, so all four must be
            // set or a NullPointerException is thrown.
            return "TransPointData{" +
                    "key='" + key + '\'' +
                    ", context=" + context.toString() +
                    ", curData=" + curData.toString() +
                    ", lastData=" + lastData.toString() +
                    ", mpci=" + mpci.toString() +
                    ", page='" + page + '\'' +
                    ", clickId='" + clickId + '\'' +
                    '}';
        }
    }

    /**
     * Hook called by setPage and setParams with the holder and the incoming value. Its return
     * value replaces the stored one, and it may throw PointDataException to reject the value.
     */
    public interface ErrorCheck {
        public Object run(TransPointData tp, Object indata) throws PointDataException;
    }

    /**
     * msg repeats the message passed to super, and index carries one of TransPointData's field
     * codes.
     */
    public static class PointDataException extends Exception {
        public int index;
        public String msg;

        public PointDataException(String err, int index) {
            super(err);
            this.index = index;
            this.msg = err;
        }
    }
    /******************************************************命令****************************************************/

    /*
    setInstruct 解析以 ".set" 分隔的指令串，每段形如 Name("value")
    */
    public static final String SKUID="1";

    /**
     * Each call returns a new, independent descriptor; nothing is cached or shared.
     */
    public static PostPointManagePc newPostPC(){
        new Bundle();
        PostPointManagePc pm = new PostPointManagePc();
        return pm;
    }

    public static PostPointManagePv newPostPV(){
        PostPointManagePv pv = new PostPointManagePv();
        return pv;
    }

    public static PointNameManage newNM(){
        PointNameManage nm = new PointNameManage();
        return nm;
    }

    /**
     * Fields start with version "V1.5" and a null id; id has no setter, so only setInstruct can
     * fill it.
     */
    protected static class PostPointManagePc{
        public String   describe="";                        //指令描述
        public String   version ="V1.5";                    //指令版本
        public String   id= null;                           //行为ID
        public String [] inParams  = null;
        public String [] paramNames = null;
        public String [] paramFilers = null;
        public String [] pages = null;

        public PostPointManagePc setParamNames(String ...in){
            paramNames = in;
            return this;
        }
        public PostPointManagePc setDescribe(String in){
            describe = in;
            return this;
        }
        public PostPointManagePc setVersion(String in){
            version = in;
            return this;
        }
        public PostPointManagePc setParamFilers(String ...in){
            paramFilers = in;
            return this;
        }
        public PostPointManagePc setPages(String ...in){
            pages = in;
            return this;
        }
        public PostPointManagePc setInParams(String ...in){
            inParams = in;
            return this;
        }

        public PostPointManagePc setInstruct(String in){
            // split takes a regex, hence the escaped dot. For example, Id("7").setPages("A","B")
            // splits into the segments Id("7") and Pages("A","B").
            String []b = in.split("\\.set");
            for(String s:b){
                int i = s.indexOf("(");
                // A segment without "(" is reported through PointThrows and skipped, and the
                // continue lets the remaining segments still be parsed.
                if(i<0) {new DataPointTools().PointThrows("PostPointManagePc instruct err:"+s);continue;}
                String  k = s.substring(0,i);
                // i+2 skips the parenthesis and opening quote, so each segment needs at least one
                // character after "(" or substring throws; for Pages("A","B"), v starts as
                // A","B").
                String	v =s.substring(i+2);
                i= v.indexOf("\")");
                // A segment lacking the closing quote and parenthesis is dropped without any
                // report.
                if(i>=0) v = v.substring(0,i);else continue;
                // Names match case-sensitively, unknown names are ignored, and a later segment
                // with the same name overwrites an earlier one. List values split on the ","
                // between quotes, so A","B becomes {"A","B"}.
                if(k.equals("Describe"))     describe   = v;else
                if(k.equals("Version"))      version    = v;else
                if(k.equals("Id"))           id         = v;else
                if(k.equals("ParamNames"))   paramNames = v.split("\",\"");else
                if(k.equals("ParamFilers"))  paramFilers= v.split("\",\"");else
                if(k.equals("Pages")) pages= v.split("\",\"");
            }
            return this;
        }
    }
    /**
     * Same shape as PostPointManagePc but without inParams and pages; its parser also ignores
     * Pages.
     */
    protected static class PostPointManagePv{
        public String   describe="";                        //指令描述
        public String   version ="V1.5";                    //指令版本
        public String   id= null;                           //行为ID
        public String [] paramNames = null;
        public String [] paramFilers = null;

        public PostPointManagePv setParamNames(String ...in){
            paramNames = in;
            return this;
        }
        public PostPointManagePv setDescribe(String in){
            describe = in;
            return this;
        }
        public PostPointManagePv setVersion(String in){
            version = in;
            return this;
        }
        public PostPointManagePv setParamFilers(String ...in){
            paramFilers = in;
            return this;
        }

        /**
         * Parses exactly as PostPointManagePc.setInstruct, with its own error prefix.
         */
        public PostPointManagePv setInstruct(String in){
            String []b = in.split("\\.set");
            for(String s:b){
                int i = s.indexOf("(");
                if(i<0) {new DataPointTools().PointThrows("PostPointManagePv instruct err:"+s);continue;}
                String  k = s.substring(0,i);
                String	v =s.substring(i+2);
                i= v.indexOf("\")");
                if(i>=0) v = v.substring(0,i);else continue;
                if(k.equals("Describe"))     describe   = v;else
                if(k.equals("Version"))      version    = v;else
                if(k.equals("Id"))           id         = v;else
                if(k.equals("ParamNames"))   paramNames = v.split("\",\"");else
                if(k.equals("ParamFilers"))  paramFilers= v.split("\",\"");
            }
            return this;
        }
    }
    /**
     * Fields start as "xxx", "V1.5", "xxx" and "X" until a setter or setInstruct replaces them.
     */
    protected static class PointNameManage{
        public String   describe="xxx";                        //指令描述
        public String   version ="V1.5";                    //指令版本
        public String   name= "xxx";
        public String   type= "X";


        public PointNameManage setDescribe(String in){
            describe = in;
            return this;
        }
        public PointNameManage setVersion(String in){
            version = in;
            return this;
        }
        public PointNameManage setName(String in){
            name = in;
            return this;
        }
        public PointNameManage setType(String in){
            type= in;
            return this;
        }

        /**
         * Same parsing as the other descriptors, except that Type is accepted with either a
         * capital or a lowercase first letter; errors are reported with the PostPointManagePc
         * prefix.
         */
        public PointNameManage setInstruct(String in){
            String []b = in.split("\\.set");
            for(String s:b){
                int i = s.indexOf("(");
                if(i<0) {new DataPointTools().PointThrows("PostPointManagePc instruct err:"+s);continue;}
                String  k = s.substring(0,i);
                String	v =s.substring(i+2);
                i= v.indexOf("\")");
                if(i>=0) v = v.substring(0,i);else continue;
                if(k.equals("Describe"))     describe   = v;else
                 if(k.equals("Version"))      version    = v;else
                  if(k.equals("Name"))           name         = v;else
                   if(k.equals("Type") || k.equals("type"))           type         = v;
            }
            return this;
        }
    }

    /******************************************************过程执行****************************************************/
    // 页面数据栈，index 指向下一个空位
    protected static class pushdata {
        /**
         * Capacity; the array is allocated once at this size and never grows.
         */
        private  int       MAX              = 128;
        private  int       index            = 0;
        private  Data      []pointDatas     = new Data[MAX];

        /**
         * Writes at index, then advances it. Once slot 127 is written, index becomes 128 and wraps
         * to 1, so the next add overwrites slot 1; slot 0 is written only before the first wrap or
         * after removeAll.
         */
        public void add(Data data) {
            pointDatas[index] = null;
            pointDatas[index] = data;
            index++;
            if (index >= MAX) index = 1;
        }

        /**
         * Only rewinds index; old references stay in the array until add overwrites them, and the
         * scans below ignore them because they read below index.
         */
        public void removeAll() {
            index = 0;
        }

        /**
         * Returns the highest slot whose key equals pageKey, or -1. An empty stack is also
         * reported through PointThrows; the loop stops before slot 0, so an entry there is never
         * returned.
         */
        public int getIndex(String pageKey) {
            if (index <= 0) {
                new DataPointTools().
                        PointThrows("pushdata_index -1:");
                return -1;
            }
            for (int i = index - 1; i > 0; i--) {
                Data d = pointDatas[i];
                if (d.key.equals(pageKey)) {
                    return i;
                }
            }
            return -1;
        }
        /**
         * Raw slot access with no check against index, so it can return a stale or null entry.
         */
        public Data getIndex(int index){
            return pointDatas[index];
        }
        /**
         * Popping the top entry only moves index down. Otherwise, unlike getIndex, the search goes
         * down to slot 0 and closes the gap; when nothing matches, PointThrows is called and false
         * is returned.
         */
        public boolean remove(String pageKey) {
            boolean isOk = false;
            if (index <= 0) return isOk;
            int i = index - 1;
            Data d = pointDatas[i];
            if (d.key.equals(pageKey)) {
                index = i;
                return true;
            } else {
                for (; i >= 0; i--) {
                    if (pointDatas[i].key.equals(pageKey)) {
                        // Shifts the entries above the match down by one; with slots [A,B,C] and
                        // index 3, removing B gives [A,C] with index 2.
                        for(int j=i ; j<index-1;j ++){
                            pointDatas[j]= null;
                            pointDatas[j] =pointDatas[j+1];
                        }
                        index--;
                        return true;
                    }
                }
                new DataPointTools().
                        PointThrows("pushdata_remove:" + " key=" + pageKey+","+toString());
            }
            return isOk;
        }
        /**
         * Returns false only on an empty stack. Otherwise indexid is used unchecked and must lie
         * in 0..index-1; a top slot is popped, and any lower slot is removed by shifting the
         * entries above it down.
         */
        public boolean remove(int indexid) {
            boolean isOk = true;
            if (index <= 0) {
                return false;
            }
            int i = index - 1;
            if (indexid== i) {
                index = indexid;
            } else {
                for (int j=indexid ; j<index-1;j ++){
                    pointDatas[j]= null;
                    pointDatas[j] =pointDatas[j+1];
                }
                index--;
            }
            return isOk;
        }
        /**
         * Sets page on the top entry; returns false only when the stack is empty.
         */
        public boolean setPageName(String pageKey) {
            int i = index - 1;
            if (index <= 0) {
                return false;
            }
            Data data = pointDatas[i];
            data.page = pageKey;
            return true;
        }

        /**
         * Needs a non-empty stack and an attached fragment. The page is set only when the top
         * entry's key equals the host activity's simple class name; a mismatch is reported and
         * returns false.
         */
        public boolean setPageName(Fragment fragment) {
            int i = index - 1;
            Data data = pointDatas[i];
            String p =fragment.getActivity().getClass().getSimpleName();
            if(p.equals(data.key)){
                data.page = fragment.getClass().getSimpleName();
            }else{
                new DataPointTools().
                        PointThrows("Fragment name not match" + p+","+data.key+","+fragment.getClass().getSimpleName());
                return false;
            }
            return true;
        }
        /**
         * Applies the same name rule to the given record instead of the top one and leaves the
         * stack untouched.
         */
        public boolean setPageName(Data data,Fragment fragment) {
            int i = index - 1;
             String p =fragment.getActivity().getClass().getSimpleName();
            if(p.equals(data.key)){
                data.page = fragment.getClass().getSimpleName();
            }else{
                new DataPointTools().
                        PointThrows("Fragment name not match" + p+","+data.key+","+fragment.getClass().getSimpleName());
                return false;
            }
            return true;
        }

        /**
         * Returns the first non-empty value for key, scanning from the top down to slot 1. Each
         * entry scanned before a match must have param set, since Data.param starts as null.
         */
        public String getParam(String key){
            for (int i = index - 1; i > 0; i--) {
                Data d = pointDatas[i];
                String v =d.param.get(key);
                if(!TextUtils.isEmpty(v)) return  v;
            }
            return  null;
        }

        /**
         * Moves the matching entry to the top without changing index; for example, [X,A,B,C]
         * becomes [X,B,C,A] after move("A"). Slot 0 is not searched, and a miss is reported
         * through PointThrows.
         */
        public boolean move(String pageKey) {
            boolean isOk = false;
            for (int i = index - 1; i > 0; i--) {
                Data d = pointDatas[i];
                if (d.key.equals(pageKey)) {
                    for(int j=i ; j<index-1;j ++){
                        pointDatas[j]= null;
                        pointDatas[j] =pointDatas[j+1];
                    }
                    pointDatas[index-1] = d;
                    isOk = true;
                    break;
                }
            }
            if (isOk == false) {
                new DataPointTools().
                        PointThrows("pushdata_move:" + " key=" + pageKey +toString());
            }
            return isOk;
        }

        /**
         * Offset from index, so get(-1) is the top entry. A negative result wraps once by adding
         * MAX, so with index 0, get(-1) reads slot 127.
         */
        public Data get(int indexS) {
            int indexA = index + indexS;
            if (indexA < 0) indexA = indexA + MAX;
            return pointDatas[indexA];
        }

        /**
         * Top entry; with index 0 it reads slot 127, the last slot written before a wrap.
         */
        public Data get() {
            int indexA = index - 1;
            if (indexA < 0) indexA = MAX - 1;
            return pointDatas[indexA];
        }

        /**
         * Returns null for a null or detached fragment. Unlike getIndex, this search reaches slot
         * 0 and returns the highest entry keyed by the activity's simple class name.
         */
        public Data get(Fragment fragment) {
            if(fragment==null) return null;
            Activity ia =fragment.getActivity();
            if(ia==null) return null;
            String key = ia.getClass().getSimpleName();
            for (int i = index - 1; i >= 0; i--) {
                if (pointDatas[i].key.equals(key)) {
                    return pointDatas[i];
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // Lists the keys of slots 0 to index-1, so entries left behind by removeAll or
            // removals are not shown.
            String out = "  index =" + index + ",[";
            for (int i = 0; i < index; i++) {
                out += pointDatas[i].key + ",";
            }
            out += "]";
            return out;
        }
    }
}
