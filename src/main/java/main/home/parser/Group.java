/*
 * A CopyOnWriteArrayList of BaseType items that can itself be passed as a BaseType. It also holds
 * three optional strings, a type, an info code and an info text, which are set independently of
 * the elements.
 */
package main.home.parser;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.BaseType;

public class Group<T extends BaseType> extends CopyOnWriteArrayList<T> implements BaseType,Serializable{

	private static final long serialVersionUID = 1L;
	private String mType; 
	public Group(){
		
	}

    public Group(Collection<T> collection) {
        // Copies the given collection's elements; the three strings start out null.
        super(collection);
    }

	public void setType(String type) {
		mType = type;
	}
	
	public String getType() {
		return mType;
	}
	
	private String mInfocode;
	
	public String getInfoCode(){
		return mInfocode;
	}
	
	public void setInfoCode(String mInfoCode){
		mInfocode = mInfoCode;
	}
	
	private String mInfotext;
	public String getInfoText(){
		return mInfotext;
	}
	
	public void setInfoText(String mInfoText){
		mInfotext = mInfoText;
	}
}
