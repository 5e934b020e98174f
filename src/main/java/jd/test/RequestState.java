/*
 * Keeps one shared RequestState over JsonHashMap.requestState and tracks function ids
 * most-recent-first, both overall and for the current page. setCurPV resets the per-page list.
 * getTreeNodes turns those ids, or the Map or List under a structured key, into TreeNode children.
 * addState and getState store and read objects under a fixed prefix in the same map.
 */
package jd.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jd.test.request.TreeNode;

public class RequestState {
	/**
	 * Built during class loading over the shared JsonHashMap.requestState, so getState() returns
	 * this one instance.
	 */
	private static RequestState	state = new RequestState(JsonHashMap.requestState);
	
	public List<String>			functionIdList = new ArrayList();
	public List<String>			functionidPV   = new ArrayList();
	public String				curPVname      = "";
	
	private JsonHashMap			requestState=null;
	public RequestState(JsonHashMap data){
		requestState=data;
	}
	
	public static RequestState getState() {
		return state;
	}
	
	/**
	 * Moves fId to the front of both lists, removing an earlier copy first so each list holds it
	 * once. Example: [b, a] plus a gives [a, b]. Null is ignored.
	 */
	public void functionId(String fId) {
		if(fId!=null){
			try{
			int size = functionIdList.size();
			int i = 0;
			for(i=0;i<size;i++) {
				if(functionIdList.get(i).equals(fId)) {
					// The loop breaks right after remove, so the shifted indexes are never read.
					functionIdList.remove(i);
					break;
				}
			}
			functionIdList.add(0, fId);
			
			size = functionidPV.size();
			for(i=0;i<size;i++) {
				if(fId.equals(functionidPV.get(i))) {
					functionidPV.remove(i);
					break;
				}
			}
			functionidPV.add(0, fId);
			
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void setCurPV(String name) {
		//ignor TreePage
		if(!name.equals("RequestTreeActivity")) {
			if(!curPVname.equals(name)) {
				// A new page name starts an empty page list; functionIdList is kept.
				functionidPV = new ArrayList();
			}
			curPVname = name;
		}
	}
	
	public List<TreeNode> getTreeNodes(TreeNode parentnode) {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for(int i=0;i<functionIdList.size();i++) {
			// Every id node is marked as having children and carries the object stored under that
			// id.
			TreeNode node = new TreeNode(functionIdList.get(i),true, parentnode, requestState.getObject(functionIdList.get(i)));
			nodes.add(node);
		}
		return nodes;
	}
	
	public List<TreeNode> getTreeNodes(String keya,TreeNode parentnode) {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		List<JsonHashMap.keyStru> keystrus = requestState.getStructKeys(keya);
		if(keystrus!=null) {
			int size = keystrus.size();
			// Only the last struct key is expanded. A Map or List object is expanded; anything
			// else gives an empty result.
			JsonHashMap.keyStru keystur = keystrus.get(size-1);
			Object object = keystur.object;
			if(object instanceof Map<?, ?>) {
				Map<String,Object> map = (Map<String,Object>)object;
				Set<String> keySet = map.keySet();
				for(String key:keySet) {
					Object obj = map.get(key);
					boolean ch = false;
					if(obj instanceof Map<?, ?>) {
						ch = true;
					}else if(obj instanceof List<?>) {
						ch = true;
					}
					TreeNode node = new TreeNode(key,ch, parentnode, obj);
					nodes.add(node);
				}
			}else if(object instanceof List<?>) {
				 List<?> list = (List<?>)object;
				 String key = keystur.key;
				 for(int i=0;i<list.size();i++) {
					 Object obj = list.get(i);
					 boolean ch = false;
					 if(obj instanceof Map<?, ?>) {
							ch = true;
					 }else if(obj instanceof List<?>) {
							ch = true;
					 }
					 // List items are named from the last key, e.g. items[0], items[1].
					 TreeNode node = new TreeNode(key + "[" + i + "]",ch, parentnode, obj);
					 nodes.add(node);
				 }
			}	
		}
		return nodes;
	}
	public  JsonHashMap getData(){
		return requestState;
	}
	/**
	 * 测试请求
	 */
	public void addState(String key,Object obj){
		String keya = "TEST.state."+key;
		requestState.addObject(keya, obj);
	}
	
	/**
	 * 获取请求 对象
	 */
	public Object getState(String key){
		String keya = "TEST.state."+key;
		return requestState.getObject(keya);
	}
}
