package main.storehome.data;

import android.content.Context;
import android.os.Bundle;

/**
 * 门店首页各页面之间通过 EventBus 传递的事件。action 为事件名，
 * obj 为发出事件的页面（Context）或携带的数据（Bundle）。
 */
public class StoreHomeEvent {

    private String action;
    private Object obj;

    public StoreHomeEvent(String action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    public String getAction() {
        return action;
    }

    public Context getContext() {
        return obj instanceof Context ? (Context) obj : null;
    }

    public Bundle getData() {
        return obj instanceof Bundle ? (Bundle) obj : null;
    }
}
