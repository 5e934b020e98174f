/*
 * Keeps one tree of nested HashMaps and ArrayLists, rooted at jsonMap, that callers fill from JSON
 * text, from other maps or with single values, and read back by dotted paths such as "a.b[2].c".
 * Writes go through createMap, which builds missing intermediate maps. Reads go through
 * getStructKeys, which only resolves and returns null when a step is missing or of the wrong kind.
 * The Spinner browser keeps requestKeys as a stack of resolved steps: getStructKeyNext resolves
 * one more step from the picked label, and spinnerUpdate pushes or pops that stack and rebuilds
 * the labels. Logs.d writes its messages into the static requestState instance, under the
 * "TEST.log" branch.
 */
package jd.test;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.utils.log.DLog;

public class JsonHashMap {
	private final String TAG = "JsonHashMap";

	/**
	 * Shared instance; Logs.d stores into this tree, not into any instance a caller creates.
	 */
	public static JsonHashMap requestState = new JsonHashMap();

	public JsonHashMap() {
		jsonMap = new HashMap<String, Object>();
	}

	/**
	 * One resolved path step: key is the segment name, index is the list position or -1 for a map
	 * lookup, and object is the value found there. parent is the map holding that value; only
	 * createMap and the empty-path case of getStructKeys set it.
	 */
	public class keyStru {
		public String key;
		public int index;
		public Object object;
		public Object parent;
	}

	public static class Logs {
		/**
		 * Stores msg in requestState rather than printing it: a tag "net.req" puts msg at
		 * TEST.log.net under key "req", and a tag without exactly one dot is dropped.
		 */
		public static void d(String tag, String msg) {
			requestState.log(tag, msg);
		
		}
	}
	
	@SuppressWarnings("unused")
	public Map<String, Object> parseMap(Map<String, ?> inmap) {
		Map<String, Object> map = new HashMap<String, Object>();

		Set<String> keySet = inmap.keySet();
		Iterator<String> iter = keySet.iterator();
		while (iter.hasNext()) {
			String k = iter.next();
			Object object = inmap.get(k);

			if ((k.equals("body")) && (object instanceof String)) {
				String jstring = (String) object;
				if (jstring.startsWith("{") && jstring.endsWith("}")) {
					Map<String, Object> omap = parseJSON2Map(jstring);
					map.put(k, omap);
				} else {
					map.put(k, object);
				}
			} else if (object instanceof JSONObject) {
				Map<String, Object> omap = parseJSON2Map((JSONObject) object);
				map.put(k, omap);
			} else if (object instanceof Map) {
				Map<String, Object> mapx = parseMap((Map<String,?>) object);
				map.put(k, mapx);
			} else {
				map.put(k, object);
			}

		}

		return map;
	}

	@SuppressWarnings("unused")
	public Map<String, Object> parseJSON2Map(String jsonStr) {
		Map<String, Object> map = null;
		try {
			JSONObject json = new JSONObject(jsonStr);
			map = parseJSON2Map(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}

	@SuppressWarnings("unused")
	public Map<String, Object> parseJSON2Map(JSONObject json) {
		Map<String, Object> map = new HashMap<String, Object>();
		@SuppressWarnings("rawtypes")
		Iterator iter = json.keys();
		while (iter.hasNext()) {
			String k = (String) iter.next();
			try {
				Object v = json.get(k);

				if (v instanceof JSONArray) {

					List<Object> list = new ArrayList<Object>();
					JSONArray array = (JSONArray) v;
					for (int i = 0; i < array.length(); i++) {
						Object v1 = array.get(i);
						if (v1 instanceof JSONObject) {
							Map<String, Object> map1 = parseJSON2Map((JSONObject) v1);
							list.add(map1);
						} else {
							list.add(v1);
						}
					}
					map.put(k.toString(), list);
				} else if (v instanceof JSONObject) {
					map.put(k.toString(),
							parseJSON2Map((JSONObject) v));
				} else {
					map.put(k.toString(), v);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * Replaces the value at the dotted key through the parent map of the last step. If the text
	 * fails to parse, the slot keeps its earlier value, or the empty map createMap put there when
	 * it was missing.
	 */
	public void addJsonString(String key, String jsonStr) {
		 List<keyStru> keyslist = createMap(key);
		 if (keyslist == null) {
			 return;
		 }
		 keyStru ks = keyslist.get(keyslist.size()-1);
	       try {
				JSONObject json = new JSONObject(jsonStr);
				@SuppressWarnings("unchecked")
				Map<String, Map<String, Object>> m = (Map<String, Map<String, Object>>)ks.parent;
				m.put(ks.key, parseJSON2Map(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	       
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void add(String key, Map map) {
	       List<keyStru> keyslist = createMap(key);
	        if (keyslist != null) {
	            keyStru ks = keyslist.get(keyslist.size()-1);
	            Map m = (Map) ks.parent;
	            m.put(ks.key, parseMap(map));
	        }
	    }

	/**
	 * Only two-part keys are used: "grp.item" stores dobj under "item" in the map at TEST.grp;
	 * keys with any other number of dots are ignored.
	 */
	public void add(String key, DataObject dobj) {

		String[] strs = key.split("\\.");

		if (strs.length == 2) {
			List<keyStru> keyslist = createMap("TEST." + strs[0]);
			if (keyslist != null) {
				keyStru ks = keyslist.get(keyslist.size() - 1);
				Map m = (Map) ks.object;
				m.put(strs[1], dobj);
			}
		}
	}

	/**
	 * Same placement rule as the DataObject overload.
	 */
	public void add(String key, DataList dlist) {
		String[] strs = key.split("\\.");

		if (strs.length == 2) {
			List<keyStru> keyslist = createMap("TEST." + strs[0]);
			if (keyslist != null) {
				keyStru ks = keyslist.get(keyslist.size() - 1);
				Map m = (Map) ks.object;
				m.put(strs[1], dlist);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addObject(String key, Object object) {
		String[] strs = key.split("\\.");
		int len = strs.length;
		String keya;

		if (len >= 2) {
			keya = strs[0];
			for (int i = 1; i < len - 1; i++) {
				keya = keya + "." + strs[i];
			}

			List<keyStru> keyslist = createMap(keya);
			if (keyslist != null && keyslist.get(keyslist.size() - 1).object instanceof Map) {
				keyStru ks = keyslist.get(keyslist.size() - 1);
				Map m = (Map) ks.object;
				m.put(strs[len - 1], object);
			}
		}

	}

	/**
	 * Read-only lookup: null when any step is missing, and the root map for an empty or null key.
	 */
	public Object getObject(String keya) {

		List<keyStru> listks = getStructKeys(keya);

		if (listks == null) {
			return null;
		}
		int size = listks.size();

		return listks.get(size - 1).object;
	}
	
	/**
	 * The trailing dot lets the loop's dot test also close the last segment, so "a.b" becomes
	 * "a.b." and gives steps "a" and "b". Brackets are not parsed here, so "x[0]" is a plain map
	 * key.
	 */
	private List<keyStru> createMap(String keya) {
		keya = keya + ".";

		List<keyStru> list = null;
		list = new ArrayList<keyStru>();

		char[] keybyte = keya.toCharArray();

		int i;
		int start = 0;
		for (i = 0; i < keybyte.length; i++) {
			if (keybyte[i] == '.') {
				keyStru ks = new keyStru();
				ks.index = -1; // 没有index
				ks.object = null;
				ks.key = keya.substring(start, i);
				start = i + 1;
				list.add(ks);
			}
		}

		// Each step's parent is the previous step's value, and a missing or null value is replaced
		// by a new empty HashMap. If a parent is not a Map the result is null, but maps created in
		// earlier steps stay in the tree.
		Object jsonMapObject = jsonMap;
		for (keyStru ks : list) {
			if (!(jsonMapObject instanceof Map)) {
				log("error: parent not map, key =" + ks.key);
				list = null;
				break;
			}
			ks.parent = jsonMapObject;
			@SuppressWarnings("unchecked")
			Map<String, Object> mapl = (Map<String, Object>) jsonMapObject;
			ks.object = mapl.get(ks.key);
			if (ks.object == null) {
				Map<String, Object> mapNew = new HashMap<String, Object>();
				ks.object = mapNew;
				mapl.put(ks.key, ks.object);
			}

			jsonMapObject = ks.object;
		} 

		return list;
	}

	/**
	 * Resolves one step below the end of listParent, or below the root when it is empty, from a
	 * Spinner label. A label "items[3]" needs the current value to be a List and the label's name
	 * to match the last step's key, as getKeyNames produces; it yields element 3. A plain label
	 * looks up a map key, and its object is null when the key is absent.
	 */
	private keyStru getStructKeyNext(List<keyStru> listParent, String key) {
		Object mapParent;
		int size = listParent.size();

		if (size == 0) {
			mapParent = jsonMap;
		} else {
			mapParent = listParent.get(size - 1).object;
		}

		keyStru ks = new keyStru();
		ks.index = -1;
		ks.key = key;
		ks.object = null;

		int start, end;

		start = key.indexOf("[");
		end = key.indexOf("]");

		if (start >= 0) {
			if (!(mapParent instanceof List)) {
				log("error:" + mapParent.getClass().getSimpleName()
						+ " not list :,key = " + key);
				return null;
			}
			ks.key = key.substring(0, start);
			String si = key.substring(start + 1, end);
			ks.index = Integer.parseInt(si);

			// Reaching here means mapParent is a List, which the root never is, so size is at
			// least 1 and the last step exists.
			if (start > 0 && !listParent.get(size - 1).key.equals(ks.key)) {

				log("error:parent key =" + listParent.get(size - 1).key
						+ " ,key = " + key);
				return null;
			}

			ks.key = listParent.get(size - 1).key;
			@SuppressWarnings("unchecked")
			List<Object> listl = (List<Object>) mapParent;
			if (ks.index >= listl.size()) {
				log("error:parent size =" + listl.size() + " <= index = " + key);
				return null;
			}
			ks.object = listl.get(ks.index);

		} else if (mapParent instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapl = (Map<String, Object>) mapParent;
			ks.object = mapl.get(ks.key);
		} else {
			log("error:parent:" + mapParent.getClass().getSimpleName()
					+ " not Map or List class");
			 return null;
		}
		return ks;
	}

	/**
	 * Parses the path into steps, then walks them from the root. For "a.b[2].c" the tokenizer
	 * yields a, b, then b with index 2, then c: the index step reuses the name before '[', and
	 * after ']' one more character, the following dot, is skipped. Nothing is created: a missing
	 * key, a null value, a wrong container type or an index past the end all return null.
	 */
	public List<keyStru> getStructKeys(String keya) {

		if (keya == null || keya.equals("")) {
			keyStru ks = new keyStru();

			List<keyStru> list = new ArrayList<keyStru>();
			ks.index = -1; // 没有index
			ks.object = jsonMap;
			ks.key = "";
			ks.parent = null;
			list.add(ks);
			return list;
		}
		List<keyStru> list = new ArrayList<keyStru>();

		char[] keybyte = keya.toCharArray();
		String keyl = null;

		int i;
		int start = 0;
		for (i = 0; i < keybyte.length; i++) {
			if (keybyte[i] == '.') {
				keyStru ks = new keyStru();
				ks.index = -1; // 没有index
				ks.object = null;
				ks.key = keya.substring(start, i);
				list.add(ks);
				start = i + 1;
			} else if (keybyte[i] == '[') {
				keyStru ks = new keyStru();
				ks.index = -1; // 没有index
				ks.object = null;
				keyl = keya.substring(start, i);
				ks.key = keyl;
				list.add(ks);
				start = i + 1;
			} else if (keybyte[i] == ']') {
				keyStru ks = new keyStru();
				String si = keya.substring(start, i);
				ks.index = Integer.parseInt(si);
				ks.object = null;
				ks.key = keyl;
				list.add(ks);
				i = i + 1;
				start = i + 1;

			} else if (i == keybyte.length - 1) {
				keyStru ks = new keyStru();
				ks.index = -1; // 没有index
				ks.object = null;
				ks.key = keya.substring(start, i + 1);
				list.add(ks);
			}
		}

		// Each resolved value becomes the parent of the next step; index steps need a List, the
		// others a Map.
		Object mapParent = jsonMap;
		for (keyStru ks : list) {
			if (ks.index < 0) {
				if (!(mapParent instanceof Map)) {
					log("error: parent not map, key =" + ks.key);
					return null;
				}
				@SuppressWarnings("unchecked")
				Map<String, Object> mapl = (Map<String, Object>) mapParent;
				ks.object = mapl.get(ks.key);
				mapParent = ks.object;
				if (mapParent == null) {
					log("error: parent=null key =" + ks.key);
					return null;
				}
			} else {
				if (!(mapParent instanceof List)) {
					log("error: parent not list, key =" + ks.key);
					return null;
				}
				@SuppressWarnings("unchecked")
				List<Object> listl = (List<Object>) mapParent;
				if (ks.index >= listl.size()) {
					log("error: size=" + listl.size() + " <" + ks.index + " "
							+ ks.key);
					return null;
				}

				ks.object = listl.get(ks.index);
				mapParent = ks.object;
				if (mapParent == null) {
					log("error: parent=null key =" + ks.key);
					return null;
				}

			}
		}

		return list;

	}
	

	public void logKeys(keyStru ks) {
		List<Map<String, String>> maps = getKeys(ks);
		DLog.d(TAG, maps.toString());
	}

	public void logKeys(String keya) {
		List<Map<String, String>> maps = getKeys(keya);
		DLog.d(TAG, maps.toString());
	}

	/**
	 * Summarises one step's value as single-entry maps of name to class name. A map gives one
	 * entry per key. A list gives "key[index]" with the element's type when index is set, or
	 * "key_size:" with its size. Any other value gives its own type.
	 */
	public List<Map<String, String>> getKeys(keyStru ks) {
		List<Map<String, String>> jsonList = new ArrayList<Map<String, String>>();

		Object keyObject = ks.object;

		if (keyObject instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) keyObject;
			Set<String> keys = map.keySet();
			for (String key : keys) {
				Map<String, String> m = new HashMap<String, String>();
				String keytype = map.get(key).getClass().getSimpleName();
				m.put(key, keytype);

				jsonList.add(m);
			}
		} else if (keyObject instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>) keyObject;

			Map<String, String> m = new HashMap<String, String>();
			String key = ks.key;
			if (ks.index >= 0) {
				String keytype = list.get(ks.index).getClass()
						.getSimpleName();
				m.put(key + "[" + ks.index + "]", keytype);
				jsonList.add(m);
			} else {
				m.put(key + "_size:", "" + list.size());
				jsonList.add(m);
			}
		} else {
			Map<String, String> m = new HashMap<String, String>();
			String keytype = keyObject.getClass().getSimpleName();
			m.put(ks.key, keytype);
			jsonList.add(m);
		}

		return jsonList;
	}

	/**
	 * An empty path lists the root's keys, and an unresolved path gives an empty list. A list is
	 * shown as name[size] with the type of element 0, such as "items[3]" -> "HashMap", or "" for
	 * an empty list, unlike the keyStru version.
	 */
	public List<Map<String, String>> getKeys(String keya) {
		List<Map<String, String>> jsonList = new ArrayList<Map<String, String>>();
		Map<String, Object> map;

		if (keya == null || keya.equals("")) {
			map = jsonMap;

			Set<String> keys = map.keySet();
			Iterator<String> iter = keys.iterator();

			while (iter.hasNext()) {
				String key = iter.next();
				Map<String, String> m = new HashMap<String, String>();
				String keytype = map.get(key).getClass().getSimpleName();
				m.put(key, keytype);

				jsonList.add(m);
			}
			return jsonList;
		}

		List<keyStru> listks = getStructKeys(keya);

		if (listks != null) {
			int size = listks.size();

			keyStru keystur = listks.get(size - 1);
			Object keyObject = keystur.object;

			if (keyObject instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map1 = (Map<String, Object>) keyObject;
				map = map1;
				Set<String> keys = map.keySet();
				for (String key : keys) {
					Map<String, String> m = new HashMap<String, String>();
					String keytype = map.get(key).getClass()
							.getSimpleName();
					m.put(key, keytype);

					jsonList.add(m);
				}
			} else if (keyObject instanceof List) {
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) keyObject;

				Map<String, String> m = new HashMap<String, String>();
				String key = keystur.key;
				String keytype = list.isEmpty() ? "" : list.get(0).getClass().getSimpleName();
				m.put(key + "[" + list.size() + "]", keytype);
				jsonList.add(m);
			} else {
				Map<String, String> m = new HashMap<String, String>();
				String keytype = keyObject.getClass().getSimpleName();
				m.put(keystur.key, keytype);
				jsonList.add(m);
			}
		}
		return jsonList;
	}

	/**
	 * For a list, each element is described by resolving keya with "[j]" appended through
	 * getStructKeys. Any other value, including null, is logged once.
	 */
	public void logObject(String keya) {

		Object object = getObject(keya);

		DLog.d(TAG,
				"---------------------------------------------");
		if (object instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> jobject = (List<Object>) object;
			DLog.d(TAG, jobject.getClass()
					.getSimpleName()
					+ ":" + jobject.size());
			for (int j = 0; j < jobject.size(); j++) {
				DLog.d(TAG,
						jobject.getClass().getSimpleName() + " index:" + j
								+ " type:"
								+ jobject.get(j).getClass().getSimpleName());
				logKeys(keya + "[" + j + "]");
				DLog.d(TAG, jobject.get(j).toString());
			}
		} else {
			logKeys(keya);
			DLog.d(TAG, String.valueOf(object));
		}

	}
	
    /**
     * A list step with a valid index is narrowed to that element and logged by the lower branch;
     * without one, the whole list is dumped and the method returns. logKeys still receives the
     * step itself, so a narrowed element is printed as "key[index]" with its type.
     */
    public void logKeyStru(keyStru keyStructure) {

        Object object = keyStructure.object;

        DLog.d(TAG,
                "---------------------------------------------");
        if (object instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> jobject = (List<Object>) object;
            if (keyStructure.index >= 0 && keyStructure.index < jobject.size()) {
            	object = jobject.get(keyStructure.index);
            } else {
                DLog.d(TAG, jobject.getClass()
                        .getSimpleName()
                        + ":" + jobject.size());  
                for (int j = 0; j < jobject.size(); j++) {
                    DLog.d(TAG,
                            jobject.getClass().getSimpleName() + " index:" + j
                                    + " type:"
                                    + jobject.get(j).getClass().getSimpleName());
                    logKeys(keyStructure);
                    DLog.d(TAG, keyStructure.key + " = " + jobject.get(j).toString());
                }
                return;
            }
        } 

        // Reached for a non-list value or a narrowed element; that element may itself be a list,
        // which is dumped in full.
        if (object instanceof List) {
            @SuppressWarnings("unchecked")
            List<Object> jobject = (List<Object>) object;
            DLog.d(TAG, jobject.getClass()
                    .getSimpleName()
                    + ":" + jobject.size());
            for (int j = 0; j < jobject.size(); j++) {
                DLog.d(TAG,
                        jobject.getClass().getSimpleName() + " index:" + j
                                + " type:"
                                + jobject.get(j).getClass().getSimpleName());
                logKeys(keyStructure);
                DLog.d(TAG, keyStructure.key + " = " + jobject.get(j).toString());
            }
        } else {
            logKeys(keyStructure);
            DLog.d(TAG, keyStructure.key + " = " + object.toString());
        }
    }



	/**
	 * Root of the tree; set once in the constructor and never replaced, so it is always a Map.
	 */
	private Map jsonMap;
	/**
	 * Navigation stack for the Spinner browser: the steps from the root to the level whose
	 * children are shown.
	 */
	private List<keyStru> requestKeys = new ArrayList<keyStru>();
	/**
	 * Labels currently shown, indexed by curIndexSpinner and built by getKeyNames.
	 */
	private String[] itemsSpinner = null;
	private int curIndexSpinner = 0;
	private List<String> requestList = new ArrayList<String>();

	/**
	 * Rebuilds the adapter from the level on top of requestKeys. The listener only records the
	 * picked position; acting on it is left to spinnerUpdate or spinnerLog.
	 */
	public void spinner(Activity activity, Spinner spinner) {

		// 添加菜单选项值

		itemsSpinner = getKeyNames(requestKeys);

		// Application of the Array to the Spinner
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item, itemsSpinner);

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 选择下拉视图
		spinner.setAdapter(spinnerArrayAdapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				curIndexSpinner = position;
				parent.setVisibility(View.VISIBLE);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			} 
		});

		spinner.setPrompt("请选址请求关键字"); // 设置提示框标题
	}

	/**
	 * Call after a selection. ".." pops one level, and any other label is resolved and pushed only
	 * when it is a Map or List; leaves are left to spinnerLog. The labels are rebuilt after a push
	 * or a pop, and the first call just builds them.
	 */
	public void spinnerUpdate(Activity activity, Spinner spinner) {

		int size = requestKeys.size();

		if (itemsSpinner == null || itemsSpinner.length == 0) {
			spinner(activity, spinner);
			return;
		}

		String curName = itemsSpinner[curIndexSpinner];

		if (size > 0 && curName.equals("..")) {
			requestKeys.remove(size - 1);
			spinner(activity, spinner);
		} else {
			keyStru keyStr = getStructKeyNext(requestKeys,
					itemsSpinner[curIndexSpinner]);
			if (keyStr != null
					&& (keyStr.object instanceof Map || keyStr.object instanceof List)) {
				requestKeys.add(keyStr);
				spinner(activity, spinner);
			}
		}

		return;
	}

	/**
	 * Labels for the top step. An empty path gives the root keys with no "..". Otherwise ".."
	 * comes first, then the map's keys or "name[0]".."name[n-1]" for a list, so a 2-element list
	 * "items" gives "..", "items[0]", "items[1]". Any other value gives null.
	 */
	public String[] getKeyNames(List<keyStru> listks) {
		String[] items = null;

		if (listks == null || listks.size() == 0) {
			Set<String> keys = jsonMap.keySet();
			int size = keys.size();
			items = new String[size];
			keys.toArray(items);
			return items;
		}

		int size = listks.size();

		keyStru keystur = listks.get(size - 1);
		Object keyObject = keystur.object;

		if (keyObject instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) keyObject;

			items = new String[map.size() + 1];

			items[0] = "..";

			int i = 1;
			Set<String> keys = map.keySet();
			for (String key : keys) {
				items[i] = key;
				i = i + 1;
			}
		} else if (keyObject instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>) keyObject;

			items = new String[list.size() + 1];

			items[0] = "..";

			String key = keystur.key;
			for (int j = 0; j < list.size(); j++) {
				items[j + 1] = key + "[" + j + "]";
			}

		}

		return items;
	}

	/**
	 * Same labels as the List version, but for a dotted path, and an empty list when the path
	 * doesn't resolve.
	 */
	public List<String> getKeyNames(String keya) {
		List<String> jsonList = new ArrayList<String>();

		if (keya == null || keya.equals("")) {
			Set<String> keys = jsonMap.keySet();
			for (String key : keys) {
				jsonList.add(key);
			}
			return jsonList;
		}

		List<keyStru> listks = getStructKeys(keya);

		if (listks != null) {
			int size = listks.size();

			keyStru keystur = listks.get(size - 1);
			Object keyObject = keystur.object;

			if (keyObject instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) keyObject;

				jsonList.add("..");

				Set<String> keys = map.keySet();
				for (String key : keys) {
					jsonList.add(key);
				}
			} else if (keyObject instanceof List) {
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) keyObject;

				jsonList.add("..");

				String key = keystur.key;
				for (int j = 0; j < list.size(); j++) {
					jsonList.add(key + "[" + j + "]");
		
				}
			}
		}
		return jsonList;
	}

	/**
	 * Expects spinner to have run so itemsSpinner is set; logs the picked child without changing
	 * requestKeys.
	 */
	public void spinnerLog() {

		if (!itemsSpinner[curIndexSpinner].equals("..")) {

			keyStru  keystru = getStructKeyNext(requestKeys,
					itemsSpinner[curIndexSpinner]);

			if (keystru != null) {
	
				logKeyStru(keystru);
			}
		}

	}

	/**
	 * Plain logging; the two-argument overload stores into the tree instead.
	 */
	private void log(String msg) {

		DLog.d(TAG, msg);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void log(String TAG, String msg) {
		String[] strs = TAG.split("\\.");

		if (strs.length == 2) {
			List<keyStru> keyslist = createMap("TEST.log." + strs[0]);
			if (keyslist != null) {
				keyStru ks = keyslist.get(keyslist.size() - 1);
				Map m = (Map) ks.object;
				m.put(strs[1], msg);
			}
		}

	}

}
