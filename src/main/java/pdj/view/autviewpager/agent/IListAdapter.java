/*
 * Parses a response string into T, then pulls the item list and image URL list from it.
 */
package pdj.view.autviewpager.agent;

import java.util.List;

public interface IListAdapter<T> {
	public void setReqesut(Object obj);
	public List getListFromData(T data);
	public T parse(String data);
	public List getUrlListFromData(T data);
}
