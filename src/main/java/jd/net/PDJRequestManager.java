/*
 * Sends network requests through the base request manager after a DNS freshness check, data-point
 * logging and attaching one shared interceptor. For the two paged list endpoints it also
 * prefetches the following pages into DataCore. Each cached page is keyed by the URL that initUrl
 * builds from the request URL and params, and later page requests look up that same key before
 * going to the network. The interceptor is assigned in init; requests added earlier carry whatever
 * onlyOnInterceptor held at that time.
 */
package jd.net;

import android.content.Context;
import android.text.TextUtils;

import base.app.BaseApplication;
import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDRequestManager;
import base.net.open.JDStringRequest;
import base.net.open.OnInterceptor;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jd.LoginHelper;
import jd.LoginUser;
import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.test.JsonHashMap;
import jd.test.RequestState;
import jd.test.TEST;
import jd.utils.DataCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 : 网络请求队列
 */
public class PDJRequestManager extends JDRequestManager {
	/**
	 * Only these two function ids get prefetching; the page number sits in the JSON body as "page"
	 * for the search endpoint and as "currentPage" for the home endpoint.
	 */
	private static final String FUNCID_HOME = "zone/recommendStoreList";//店铺主页
	private static final String FUNCID_STOREHOME = "productsearch/search";//店铺搜索
	/*
	 * 检查DNS是否过期
	 */
	private static void initTTLTime() {
		// The first call only records a timestamp; later calls refresh HTTP-DNS once 75% of the
		// TTL (seconds) has passed, and an empty TTL never triggers a refresh.
		if (DJHttpDNSHelper.mSaveTimel == 0) {
			DJHttpDNSHelper.mSaveTimel = System.currentTimeMillis();
		} else {
			String mTTL = DJHttpDNSHelper.mTTL;
			if(!TextUtils.isEmpty(mTTL)){
				// A non-numeric TTL makes parseInt throw, and nothing here catches it, so it
				// reaches the caller of addRequest.
				int time = Integer.parseInt(mTTL);
				// Example: mTTL "600" gives 600*1000*0.75 = 450000 ms, so the refresh fires on the
				// first request more than 450 s after mSaveTimel, and the timestamp is reset then.
				if (System.currentTimeMillis() - DJHttpDNSHelper.mSaveTimel > time * 1000 * 0.75) {
					DJHttpDNSHelper.mSaveTimel = System.currentTimeMillis();
					DJHttpDNSHelper.initHTTPDns();
				}
			}
		}
	}

	public static void addRequest(JDStringRequest rq, Object tag) {
		initTTLTime();
		String functionId = rq.requestEntity.getParams().get("functionId");
		CookieListener<List<String>> cookie = rq.cookieListener;
		// 数据点
		DataPointUtils.pointRequest(rq.requestEntity.getParams());
		// 参数
		if (TEST.ENTER_STATE_EN && functionId != null) {
			JsonHashMap.requestState.add(functionId + ".param",
					rq.requestEntity.getParams());
			RequestState.getState().functionId(functionId);
		}
		// The shared interceptor has to be set before queuing so that host-to-IP rewriting, header
		// filling and result checks apply to this request.
		rq.setOnNetListener(onlyOnInterceptor);
		JDRequestManager.addRequest(rq, tag);
	}

	/**
	 * 预加载入口
	 * @param rq
	 * @param tag
	 * @param isCache
	 * @param listener
	 */
	public static void addRequest(JDStringRequest rq, Object tag, boolean isCache, JDListener<String> listener) {
		// With isCache set, preLoadReq queues nothing at all for function ids other than the two
		// paged ones.
		if (isCache) {// 有预加载和数据获取监听时执行预加载
			preLoadReq(rq, tag, listener);
		} else {
			commonReq(rq, tag);
		}
	}

	/**
	 * 前端缓存预加载
	 * @param rq
	 * @param tag
	 * @param listener
	 */
	private static void preLoadReq(JDStringRequest rq, Object tag, JDListener<String> listener) {
		RequestEntity reentiy = rq.requestEntity;
		String functionId = reentiy.getParams().get("functionId");
		try {
			String currnePage = "";
			//店铺页
			if (FUNCID_STOREHOME.equals(functionId)) {
				// Any exception, such as a body that is not JSON or a page that is not a number,
				// ends preLoadReq with nothing sent.
				JSONObject obj = new JSONObject(reentiy.getParams().get("body"));
				if (obj.has("page")) {
					currnePage = obj.getString("page");
				}
				load(currnePage, rq, tag, listener, obj, functionId);
			} else if (FUNCID_HOME.equals(functionId)) {//首页
				JSONObject obj = new JSONObject(reentiy.getParams().get("body"));
				
				if (obj.has("currentPage")) {
					currnePage = obj.getString("currentPage");
				}
				load(currnePage, rq, tag, listener, obj, functionId);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 过渡方法
	 * @param currnePage
	 * @param rq
	 * @param tag
	 * @param listener
	 * @param obj
	 * @param funcid
	 * @throws JSONException
	 */
	private static void load(String currnePage, JDStringRequest rq,
			Object tag, JDListener<String> listener, JSONObject obj, String funcid) throws JSONException {
		RequestEntity reentiy = rq.requestEntity;
		// An empty page sends nothing; page 1 always goes to the network, while later pages are
		// first looked up in the cache.
		if (!TextUtils.isEmpty(currnePage)) {
			int page = Integer.parseInt(currnePage);
			if (page == 1) {
				//取第一页使用principal请求
				DataPointUtils.pointRequest(rq.requestEntity.getParams());
				rq.setOnNetListener(onlyOnInterceptor);
				JDRequestManager.addRequest(rq, tag);
				//预加载第二页、第三页
				loadNext(rq, tag, reentiy, obj, page + 1, funcid);
				loadNext(rq, tag, reentiy, obj, page + 2, funcid);

			} else {//从第二页开始，先检查或缓存中是否存在已经缓存的网络数据，若无再用借口常规方式拉取
				// This key must be built the same way as the one captured in
				// handlePreLoadResposeData, or a prefetched page would never be found.
				String key = initUrl(rq.requestEntity.url, rq.requestEntity.getParams());
				String s = (String) DataCore.get(key, true);
				if (TextUtils.isEmpty(s)) {
					DataPointUtils.pointRequest(rq.requestEntity.getParams());
					rq.setOnNetListener(onlyOnInterceptor);
					JDRequestManager.addRequest(rq, tag);
					//预加载后两页
					loadNext(rq, tag, reentiy, obj, page + 1, funcid);
					loadNext(rq, tag, reentiy, obj, page + 2, funcid);
				} else {
					// On a hit the caller's listener gets the cached string at once, and rq's own
					// listener is not called; for example, page 2 found in the cache only
					// prefetches page 4, because loading page 1 already queued page 3.
					listener.onResponse(s);
					//预加载后第二页
					loadNext(rq, tag, reentiy, obj, page + 2, funcid);
				}
			}
		}
	}
	/**
	 * 预加载下一页
	 * @param rq
	 * @param tag
	 * @param reentiy
	 * @param obj
	 * @param page
	 * @param funcid
	 * @throws JSONException
	 */
	private static void loadNext(JDStringRequest rq, Object tag, RequestEntity reentiy, JSONObject obj, int page, String funcid)
			throws JSONException {
		// The search endpoint stores the page as a number and the home endpoint as a string,
		// mirroring how each body was read.
		if (FUNCID_STOREHOME.equals(funcid)) { //店铺页
			obj.put("page" , page);	
		} else if (FUNCID_HOME.equals(funcid)) { //首页
			obj.put("currentPage", ""+page);
		}
		reentiy.putParam("body", obj.toString());
		rq.requestEntity = reentiy;
		rq.requestEntity.json = obj;
		// Signing runs only after body and json hold the new page, so anything z adds is derived
		// from the updated entity.
		z.sign(rq.requestEntity);
		// The cache key is taken from the params as they stand after signing and is fixed into
		// this prefetch's listener.
		handlePreLoadResposeData(rq, tag, initUrl(rq.requestEntity.url, rq.requestEntity.getParams()));
	}
	
	/**
	 * 没有预加载的逻辑，走这里
	 * @param rq
	 * @param tag
	 */
	private static void commonReq(JDStringRequest rq, Object tag) {
		// Same steps as the two-argument addRequest, except that the DNS TTL check is skipped.
		String functionId = rq.requestEntity.getParams().get("functionId");
		CookieListener<List<String>> cookie = rq.cookieListener;
		// 数据点
		DataPointUtils.pointRequest(rq.requestEntity.getParams());
		// 参数
		if (TEST.ENTER_STATE_EN && functionId != null) {
			JsonHashMap.requestState.add(functionId + ".param",
					rq.requestEntity.getParams());
			RequestState.getState().functionId(functionId);
		}
		rq.setOnNetListener(onlyOnInterceptor);
		JDRequestManager.addRequest(rq, tag);
	}
	
	/**
	 * 处理预加载的返回结果
	 * @param rq
	 * @param tag
	 * @param url
	 */
	private static void handlePreLoadResposeData(JDStringRequest rq, Object tag, final String url) {
		//预加载不用做回调处理
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String s) {
				try {
					// The reply is only stored under the URL key; the caller's listener is never
					// told about prefetched pages.
					DataCore.put(url, s);
				} catch (Exception e) {
				}
			}
		};
		
		// A failed prefetch leaves no cache entry, so load later falls back to a network request
		// for that page.
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String string, int erroType) {
			}
		};
		
		JDStringRequest tmp = new JDStringRequest(rq.requestEntity, listener, errorListener);
		tmp.setOnNetListener(onlyOnInterceptor);
		JDRequestManager.addRequest(tmp, tag);
	}
	
	public static void init(Context context, int[] certRes) {
		JDRequestManager.init(context, certRes);
		JDRequestManager.onlyOnInterceptor = new OnInterceptor() {

			@Override
			public boolean oninterceptInitRequest(RequestEntity request) {
				// Before sending, the host may be swapped for an IP; request.isChangedHostToIp and
				// mHost then drive the Host header in oninterceptRequestHeader.
				DJHttpDNSHelper.changeHostNameToIP(request);
				return false;

			}
			/*
			 * 拦截返回结果
			 */
			@SuppressWarnings("unchecked")
			@Override
			public boolean oninterceptResult(RequestEntity entity, String s) {
				try {
					String functionId = entity.getParams().get(
							"functionId");
					// 数据点
					DataPointUtils.pointResponse(functionId, s);
					// 结果
					if (TEST.ENTER_STATE_EN) {
						JsonHashMap.requestState.addJsonString(functionId+ ".response", s);
					}
					// 公共错误处理
					JSONObject jsonobj = new JSONObject(s);
					// A reply without "type" or "code" makes get throw; that is caught below and
					// the hook returns false.
					String type = jsonobj.get("type").toString();
					// 返回code处理
					if ("1".equals(type)) {

						String code = jsonobj.get("code").toString();
						String msg = jsonobj.get("msg").toString();
						// For codes 200, 201 or 202 the login is always cleared, but a forced
						// relogin, and the true return, happen only when the entity has
						// isHandleLogin set.
						if (ResultHandleTools.isNeedIntercept(code)) {
							LoginHelper.getInstance().clearLogin(
									BaseApplication.getBaseContext());
							if (entity.isHandleLogin) { // 重新登录外面需要接收请求
								LoginHelper.getInstance().forceReLogin(
										BaseApplication.getBaseContext(),
										new LoginHelper.OnLoginListener() {
											@Override
											public void onSucess(
													LoginUser login) {
											}

											@Override
											public void onFailed() {
											}

										}, msg
										);
								return true;
							}
						}
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
				return false;
			}

			/*
			 * 需要head的参数放入request的head中
			 */
			@Override
			public boolean oninterceptRequestHeader(RequestEntity request,
					HashMap<String, String> headers) {
				// 解决IP直接访问的问题（需要将域名放在head中）
				if (request.isChangedHostToIp) {
					// The request URL now holds an IP, so the original host name has to travel in
					// the Host header.
					headers.put("Host", request.mHost);
					DLog.i("HttpDNS", " Host 已被添加到head");

				}

				Map<String, String> headParams = request
						.getHeadParams();
				if (headParams != null) {
					Iterator<Map.Entry<String, String>> iterator = headParams
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, String> entry = iterator.next();
						// Entries are applied in order: Host first, then head params (which may
						// overwrite it), then the login Cookie, which overwrites any Cookie from
						// head params.
						headers.put(entry.getKey(), entry.getValue());
					}
				}
				// Cookie
				if (LoginHelper.getInstance().getCookies() != null) {
					// 登录信息中的Cookie
					headers.put("Cookie", LoginHelper.getInstance()
							.getCookies());
				}

				return false;
			}

			/*
			 * 对返回的Cookie进行拦截
			 */
			@Override
			public boolean oninterceptResponseHeader(RequestEntity entity,
					Map<String, String> responseHeaders) {
				String cookie = responseHeaders.get("Set-Cookie");
				if (cookie != null) {
					if (entity.cookieListener != null) {
						Gson gson = new Gson();
						// The Set-Cookie value is read as a JSON array, and the listener receives
						// both the raw string and the parsed list.
						ArrayList<String> fromJson = gson.fromJson(cookie,
								ArrayList.class);
						if (fromJson != null) {
							entity.cookieListener
									.onResponse(cookie, fromJson);
						}
					}

				}
				return false;
			}

			@Override
			public boolean oninterceptErro(RequestEntity request, Exception e,
					int mode) {
				// Errors are not intercepted here.
				return false;
			}

		};
	}
	
	
	/**
	 * Example: url "/api" with {functionId: "a/b"} gives "/api?functionId=a%2Fb&", with the
	 * trailing '&' kept; entries with a null key or value are skipped, and null or empty params
	 * return url unchanged with no '?'.
	 */
	public static String initUrl(String url, Map<String, String> params){
		if(params == null || params.size() == 0)
			return url;
		
		StringBuffer buf = new StringBuffer(url);
        if (!url.contains("?"))
            buf.append("?");
        StringBuilder encodedParams = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if(entry != null && entry.getKey() != null && entry.getValue() != null){
                try {
					encodedParams.append(URLEncoder.encode(entry.getKey(),"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                encodedParams.append('=');
                try {
                	if(entry.getValue() != null){
                		encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                	}
                } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
                }
	            encodedParams.append('&');
	        }
        }
        return  buf.toString() +encodedParams.toString();
	}

}
