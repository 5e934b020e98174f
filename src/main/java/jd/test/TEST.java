/*
 * Holds settings for a test mode that act only while _T is true: server host choice, device and
 * mail indexes, boolean toggles and a list of GPS presets. Settings persist in the "testPrefs"
 * SharedPreferences and are mirrored into JsonHashMap.requestState, partly through RequestState,
 * so other code can read them. Prefs.getALL loads the indexes, then calls Init to register the
 * toggles and GPS list; _G reads a toggle back. CTencentLocation wraps a real TencentLocation and,
 * in test mode, swaps its coordinates for the selected preset. copyObjectMap dumps an object's
 * fields into a string map by reflection.
 */
package jd.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentPoi;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.JDApplication;
import jd.net.ServiceProtocol;
import jd.utils.StatisticsReportUtil;

public class TEST{
	public static final String PREFS_NAME = "testPrefs";
	/**
	 * Master switch: while false, most methods here do nothing or return plain defaults.
	 */
	public static boolean _T = false;
	public static boolean _MY = false;
	public static boolean ENABLE_TEST_PREFS = false;
	public static boolean MD_TEST = false;
	/**
	 * Created lazily by the Prefs static methods on first use in test mode.
	 */
	private static Prefs testPrefs = null;
	public static boolean LOGDB_EN = false;
	public static boolean LOGDB_REQUEST_EN = false;
	public static boolean MD_LOG_EN = false;
	public static boolean TEST_START_EN = false;
	public static boolean VERSION_FORCE_UPDATE_FLAG = false;
	public static boolean VERSION_UPDATE_FLAG = false;
	public static boolean VERSION_DEVICEID_EN = false;
	public static boolean ENTER_STATE_EN = false;
	public static boolean FLASH_DEB_EN = false;
	public static boolean _T1 = false;
	public static boolean _T2 = false;
	public static boolean _T3 = false;
	public static Data[] mailItems = null;
	public static boolean CPA_TEST_EN = false;
	
	// logging is switched off: every method is a no-op
	public static class L {
	    private static final String TAG = "WXM";
	    private static final boolean _T = false;
	    
	    public static void s(){
	    }
	    
	    public static void d(String msg){
	    }
	    
	    public static void L(String msg){
	    }
	    
	    public static void s(String msg){
	    }
	    
	    public static void b(int br){
	    }
	    
	    public static void t1(){
	    }
	}
	/**
	 * Wrapper over a private SharedPreferences file; the field is static, so each new Prefs
	 * replaces the preferences every instance reads.
	 */
	public static class Prefs {
	    static SharedPreferences prefs;
	    public Prefs(Context context,String prefsName){
	    	prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	    }
	    public int getInt(String key,int def) {
	         return prefs.getInt(key, def);
	    }
	    public  void putInt(String key,int value) {
	        Editor editor = prefs.edit();
	        editor.putInt(key, value);
	        // commit writes synchronously, so the value is stored when putInt returns.
	        editor.commit();
	    }
	      
	    /**
	     * Loads the saved host index and applies it to ServiceProtocol. A missing value (-1)
	     * becomes 2, and anything past the end of urlItems becomes 0; e.g. a stored 5 with three
	     * hosts gives 0. Outside test mode the current urlIndex is returned unchanged.
	     */
	    public static int getURL() {
	    	if(_T){
	            if(testPrefs == null) {
	                testPrefs = new Prefs(JDApplication.getInstance(),PREFS_NAME);
	            }
	            urlIndex = testPrefs.getInt("URL_INDEX",-1);
	            if(urlIndex == -1) {
	            	urlIndex = 2;
	            }
	            if(urlItems.length <= urlIndex) {
	            	urlIndex = 0;
	            }
	            ServiceProtocol.BASE_HOST = urlItems[urlIndex];
	            String protocol = "http://";
	            // Only the first host in urlItems uses https; the others use http.
	            if(ServiceProtocol.BASE_HOST.equals("gw.o2o.example")){
	            	protocol = "https://";
	            }
	  	      	ServiceProtocol.BASE_URL = protocol+ServiceProtocol.BASE_HOST+"/client";
	      }
	      return urlIndex;
	      
	    }
	    /**
	     * Saves the index, then points BASE_HOST and BASE_URL at urlItems[index] with the same
	     * https rule as getURL, and records it in urlIndex.
	     */
	    public static void setURL(int index) {
	 		if(_T){
	 	       	if(testPrefs == null) {
	 	          	 testPrefs = new Prefs(JDApplication.getInstance(),PREFS_NAME);
	 	        }
	 	       	testPrefs.putInt("URL_INDEX", index);
	 	       	ServiceProtocol.BASE_HOST = urlItems[index];
	 	    	String protocol = "http://";
	 	       	if(ServiceProtocol.BASE_HOST.equals("gw.o2o.example")){
	              	protocol = "https://";
	            }
	 	       	ServiceProtocol.BASE_URL = protocol+ServiceProtocol.BASE_HOST+"/client";
	 	       	urlIndex = index;
	    	}
	    }
	    
	    public static int getMachine(){
	    	if(_T){
	    		if(testPrefs == null){
	    			testPrefs = new Prefs(JDApplication.getInstance(),PREFS_NAME);
	    		}
	    		machineIndex = testPrefs.getInt("MACHINE_INDEX",0);
	    	}
	    	// Logs the device UUID hash as hex and as its decimal value (BigInteger, radix 16);
	    	// the returned index does not depend on it.
	    	String md5 = StatisticsReportUtil.getUUIDMD5();
	    	BigInteger bg = new BigInteger(md5,16);
	    	String string = bg.toString();
	    	DLog.d("TEST.devicdID",md5+"("+string+")");
	    	return machineIndex;
	    }
	    
	    public static void setMachine(int index) {
	    	if(_T){
	 	       	if(testPrefs == null) {
	 	       		testPrefs = new Prefs(JDApplication.getInstance(),PREFS_NAME);
	 	        }
	 	       	testPrefs.putInt("MACHINE_INDEX", index);
	 	       	machineIndex = index;
	    	}
	    }
	    /**
	     * In test mode returns the stored MAIL_INDEX (0 when unset), otherwise the current static
	     * value.
	     */
	    public static int getMail(){
	    	if(_T){
	    		if(testPrefs == null){
	    			testPrefs = new Prefs(JDApplication.getInstance(),PREFS_NAME);
	    		}
	    		mailIndex = testPrefs.getInt("MAIL_INDEX",0);
	    	}
	    	return mailIndex;
	    }
	    public static void setMail(int index) {
	    	if(_T){
	 	       	if(testPrefs == null) {
	 	       		testPrefs = new Prefs(JDApplication.getInstance(),PREFS_NAME);
	 	        }
	 	       	testPrefs.putInt("MAIL_INDEX", index);
	 	       	mailIndex = index;
	    	}
	    }
	    /**
	     * The indexes are loaded before Init registers the toggles and GPS list.
	     */
	    public static void getALL(){
	    	if(_T){
	    		getURL();
	    		getMachine();
	    		getMail();
	    		Init();
	    	}
	    }
	}
	/**
	 * In test mode only, writes a timestamped banner with build, the login pin when set, and the
	 * device UUID hash to logcat.
	 */
	public static void log(String TAG,String build){
		if(_T){
			SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy年MM月dd日    HH:mm:ss     ");       
    		Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间       
    		String   str   =   formatter.format(curDate);       
    		Log.i(TAG,"------------------------"+str+"  "+build+" ---------------------------");
    		LoginUser loginUser = LoginHelper.getInstance().getLoginUser();
    		if(loginUser!=null){
    			String  jdpin = LoginHelper.getInstance().getLoginUser().pin;
    			if(!TextUtils.isEmpty(jdpin))
    				Log.i(TAG, "PIN:"+jdpin);
    		}
    		String md5 = StatisticsReportUtil.getUUIDMD5();
    		Log.i(TAG,"MD5:"+md5);
		}
	}
	/**
	 * 
	 * @param id 状态ID 为主键
	 * @param open 第一个参数的值
	 * @param discr 第一个参数的描述
	 */
	public static void addG(String id,boolean open,String discr){
		SharedPreferences prefs= JDApplication.getInstance().getSharedPreferences("testPrefs", Context.MODE_PRIVATE);
		String datastr = prefs.getString(id, null);
		DataObject dataObject = null;
		if(datastr!=null){
			dataObject = DataObject.toDataObject("_T", datastr);
		}else{
			dataObject = new DataObject("_T",open,discr);
		}
		RequestState.getState().addState(id,dataObject);
		Editor editor = prefs.edit();
		editor.putString(id, dataObject.toString());
		editor.commit();
	}
	public static void putPrefs(String key,DataObject dataObject){
		SharedPreferences prefs= JDApplication.getInstance().getSharedPreferences("testPrefs", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(key, dataObject.toString());
		editor.commit();
	}
	/**
	 * 
	 * @param id 状态ID，是DataList中的name，为主键,可以动态列表
	 * @param discr DataList中的discr
	 * @param dataObjects 默认参数值
	 */
	public static void addList(String id,String discr,DataObject... dataObjects){
		SharedPreferences prefs= JDApplication.getInstance().getSharedPreferences("testPrefs", Context.MODE_PRIVATE);
		int index = prefs.getInt(id+"_INDEX", 0);
		int size = dataObjects.length;
		DataList dataList = new DataList("_T");
		dataList.setIndex(index);
		dataList.setDiscr(discr);
		
		for(int i=0;i<size-1;i++){
			dataList.add(dataObjects[i]);
		}
		String dataString = prefs.getString(id+"_DEFAULT", null);
		if(dataString!=null){
			dataList.add(DataObject.toDataObject("_T", dataString));
		}else{
			dataList.add(dataObjects[size-1]);
		}
		JsonHashMap.requestState.add("statelist."+id, dataList);
	}
	public static void setIndex(String id,int index){
		SharedPreferences prefs= JDApplication.getInstance().getSharedPreferences("testPrefs", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt(id+"_INDEX", index);
		editor.commit();
	}
	public static void putDefaultPrefs(String id,DataObject dataObject){
		SharedPreferences prefs= JDApplication.getInstance().getSharedPreferences("testPrefs", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(id+"_DEFAULT", dataObject.toString());
		editor.commit();
	}
	public static int getIndex(String id){
		// Casts the registered entry to DataList, so the list must exist under that key.
		DataList dataList = (DataList)JsonHashMap.requestState.getObject("TEST.statelist."+id);
		return dataList.getIndex();
	}
	/**
	 * In test mode returns the first data value of the toggle stored under key; otherwise false.
	 */
	public static boolean _G(String key){
		boolean z = false;
		if(_T){
			DataObject dataObject = ((DataObject)RequestState.getState().getState(key));
			z = (Boolean)dataObject.datas[0];
		}
		return z;
	}
	public static boolean _G(){
		return _T;
	}
	/**
	 * Static initializers run in textual order, so the later declaration urlIndex = 2 assigns the
	 * field again after this block during class loading.
	 */
	public static void _Init(){
		urlIndex = 3;
	}
	public static void Init(){
		addG("GRAY_UPDATE",false,"升级测试(模拟低于1.3.0)");
		addG("GPS_VIRTUAL",false,"虚拟GPS地址");
		// Values come in triples of name, latitude and longitude. The first triple is index 0,
		// whose coordinates CTencentLocation refreshes from the live location.
		addGpsList("真实GPS",0.0,0.0,"北京",39.9,116.3,"广州",23.106419,113.324546,"上海",31.20571,121.451175,"西藏",42.2108,84.95045);
	}
	/**
	 * Returns null for null input. Otherwise the map is filled in place, so after an exception it
	 * keeps the fields read before the failure.
	 */
	public static HashMap<String,String>copyObjectMap(Object obj){
		HashMap<String,String> hashMap = null;
		if(obj!=null){
			hashMap = new HashMap<String,String>();
			try {
				Class clazz = obj.getClass();
				// Superclasses are walked only when clazz has a superclass other than Object.
				hashMap = (HashMap<String, String>) initMapByObj(obj, clazz, hashMap, clazz.getSuperclass() != Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hashMap;
	}
	 
	 /**
	  * Declared fields of clazz are read first, then each superclass in turn, stopping before
	  * Object. Null values are skipped. A superclass field with the same name overwrites the
	  * subclass entry. Each field is made accessible before it is read.
	  */
	 private static Map<String, String> initMapByObj(Object obj, Class clazz, Map<String, String> hashMap,
			boolean superClazz) throws IllegalArgumentException, IllegalAccessException {
		Field[] fArr = clazz.getDeclaredFields();
		for (Field f : fArr) {
			// setAccessible lets private fields be read; every non-null value is stored as its
			// toString text.
			f.setAccessible(true);
			Object o = f.get(obj);
			if (o instanceof String) {
				hashMap.put(f.getName(), (String)o);
			}else if(o instanceof HashMap){
				HashMap m = (HashMap<String,String>)o;
				hashMap.put(f.getName(), m.toString());
			}else if(o!=null){
				String str = o.toString();
				hashMap.put(f.getName(), str);
			}
		}

		if (superClazz) {
			// The flag is recomputed from the class being left before stepping up, so the walk
			// ends with a call on Object.class with the flag false.
			superClazz = clazz.getSuperclass() != Object.class;
			clazz = clazz.getSuperclass();
			hashMap = initMapByObj(obj, clazz, hashMap, superClazz);
		}
		return hashMap;
	}
	static {
		_Init();
	}
	/**
	 * Default host index; getURL replaces it from preferences in test mode.
	 */
	public static int urlIndex = 2;
	public static int mailIndex = 0;
	public static final String[] urlItems;
	static {  
        urlItems = new String[]{"gw.o2o.example","pregw.o2o.example","testgw.o2o.example"};
    }
	/**
	 * Name/value pair used by the device and mail tables.
	 */
	public static class Data{
		public String name;
		public String value;
		public Data(String name,String value){
			this.name = name;
			this.value = value;
		}
	}
	public static final Data[] myMachine = new Data[]{
		new Data("不是我的设备","ffffffffffffffffffffffffffffffff"),
		new Data("王小明nexus10","ffc76033d605d67a09aad8796fad7da2"),
		new Data("王小明MX4","0d2c2c23eb4ed06cc47b94ff006875bd"),
		new Data("王小明nexus6","5d56134c146fc3b6923c2e66dd774175"),
	};
	public static int machineIndex = 0;
	/**
	 * Delegates TencentLocation getters to g, except latitude and longitude, which follow the
	 * selected GPS preset in test mode. The getters from getElapsedRealtime on return fixed 0 or
	 * null.
	 */
	public static class CTencentLocation implements TencentLocation{
		private TencentLocation g;
		private DataList dataList = null;
		public CTencentLocation(TencentLocation g){
			this.g = g;
			// The GPS list is looked up only when test mode is on at construction.
			if(TEST._T)
				dataList = (DataList)JsonHashMap.requestState.getObject("TEST.statelist.GPS");
		}
		@Override
		public float getAccuracy() {
			return g.getAccuracy();
		}

		@Override
		public String getAddress() {
			return g.getAddress();
		}

		@Override
		public double getAltitude() {
			return g.getAltitude();
		}

		@Override
		public Integer getAreaStat() {
			return g.getAreaStat();
		}

		@Override
		public float getBearing() {
			return g.getBearing();
		}

		@Override
		public String getCity() {
			return g.getCity();
		}

		@Override
		public String getCityCode() {
			return g.getCityCode();
		}

		@Override
		public String getDistrict() {
			return g.getDistrict();
		}

		@Override
		public Bundle getExtra() {
			return g.getExtra();
		}

		@Override
		public double getLatitude() {
			double latitude;
			if(TEST._T){
				// Index 0 is the real GPS entry: the live latitude is copied into it so getGpsMsg
				// shows it. Other indexes return the stored Double.
				if(dataList.getIndex()==0){
					DataObject dataObject = dataList.get();
					dataObject.datas[1] = g.getLatitude();
					latitude= g.getLatitude();
				}else{
					DataObject dataObject = dataList.get();
					latitude = (Double)dataObject.datas[1];
				}
			}else{
				latitude = g.getLatitude();
			}
			return latitude;
		}

		@Override
		public double getLongitude() {
			double longitude;
			// Same rule as getLatitude, using the third data slot.
			if(TEST._T){
				if(dataList.getIndex()==0){
					DataObject dataObject = dataList.get();
					dataObject.datas[2] = g.getLongitude();
					longitude= g.getLongitude();
				}else{
					DataObject dataObject = dataList.get();
					longitude = (Double)dataObject.datas[2];
				}
			}else{
				longitude = g.getLongitude();
			}
			return longitude;
		}
		@Override
		public String getName() {
			return g.getName();
		}

		@Override
		public String getNation() {
			return g.getNation();
		}

		@Override
		public List<TencentPoi> getPoiList() {
			return g.getPoiList();
		}

		@Override
		public String getProvider() {
			return g.getProvider();
		}

		@Override
		public String getProvince() {
			return g.getProvince();
		}

		@Override
		public float getSpeed() {
			return g.getSpeed();
		}

		@Override
		public String getStreet() {
			return g.getStreet();
		}

		@Override
		public String getStreetNo() {
			return g.getStreetNo();
		}

		@Override
		public long getTime() {
			return g.getTime();
		}

		@Override
		public String getTown() {
			return g.getTown();
		}

		@Override
		public String getVillage() {
			return g.getVillage();
		}

		@Override
		public long getElapsedRealtime() {
			return 0;
		}

		@Override
		public int getGPSRssi() {
			return 0;
		}

		@Override
		public double getDirection() {
			return 0;
		}

		@Override
		public String getIndoorBuildingId() {
			return null;
		}

		@Override
		public String getIndoorBuildingFloor() {
			return null;
		}

		@Override
		public int getIndoorLocationType() {
			return 0;
		}

		@Override
		public int getCoordinateType() {
			return 0;
		}
		@Override
		public int isMockGps() {
			return 0;
		}
	}
	public static Object[] defGpsDatas = null;
	/**
	 * Keeps the raw defaults in defGpsDatas and registers an empty list selected at GPS_INDEX. It
	 * fills the list from the GPS_SIZE saved entries, or from the defaults when none were saved.
	 * Saved entries missing from preferences are skipped.
	 */
	public static void addGpsList(Object...objects){
		defGpsDatas = objects;
		SharedPreferences prefs= JDApplication.getInstance().getSharedPreferences("testPrefs", Context.MODE_PRIVATE);
		String key = "GPS";
		int index = prefs.getInt(key+"_INDEX", 0);
		int size = prefs.getInt(key+"_SIZE", 0);
		DataList dataList = new DataList("_T");
		dataList.setIndex(index);
		dataList.setDiscr("虚拟GPS");
		// Registered before filling because getDefauleGps looks the list up instead of receiving
		// it.
		JsonHashMap.requestState.add("statelist."+key, dataList);
		if(size==0){
			getDefauleGps();
		}else{
			for(int i=0;i<size;i++){
				String dataString = prefs.getString(key+"_"+i, null);
				if(dataString!=null){
					dataList.add(DataObject.toDataObject("_T", dataString));
				}
			}
		}
	}
	/**
	 * Rebuilds the list from defGpsDatas three values at a time, so the array length must be a
	 * multiple of 3; Init's 15 values give 5 entries.
	 */
	public static void getDefauleGps(){
		int opi = 0;
		int len = defGpsDatas.length;
		DataList dataList = getGpsDataList();
		dataList.removeAll();
		while(opi<len){
			dataList.add(new DataObject("_T",defGpsDatas[opi],defGpsDatas[opi+1],defGpsDatas[opi+2]));
			opi = opi +3;
		}
	}
	/**
	 * Entry 0 is never replaced since it tracks the live location; any other index gets
	 * dataObject. The selection, the size and every entry are then saved; e.g. saveGpsData(2, o)
	 * with five entries replaces entry 2, selects it and writes GPS_0 to GPS_4.
	 */
	public static void saveGpsData(int index,DataObject dataObject){
		String key = "GPS";
		DataList dataList = getGpsDataList();
		SharedPreferences prefs= JDApplication.getInstance().getSharedPreferences("testPrefs", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		if(index!=0){
			dataList.set(index, dataObject);//index:0真实GPS索引
		}
		dataList.setIndex(index);
		editor.putInt(key+"_INDEX", index);
		int size = dataList.size();
		editor.putInt(key+"_SIZE", dataList.size());
		for(int i=0;i<size;i++){
			editor.putString(key+"_"+i, dataList.get(i).toString());
		}
		editor.commit();
	}
	/**
	 * Formats the selected entry as name:latitude,longitude.
	 */
	public static String getGpsMsg(){
		DataList dataList = (DataList)JsonHashMap.requestState.getObject("TEST.statelist.GPS");
		DataObject dataObject = dataList.get();
		return dataObject.datas[0].toString()+":"+dataObject.datas[1].toString()+","+dataObject.datas[2].toString();
	}
	public static DataList getGpsDataList(){
		DataList dataList = (DataList)JsonHashMap.requestState.getObject("TEST.statelist.GPS");
		return dataList;
	}
}
