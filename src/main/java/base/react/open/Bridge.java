package base.react.open;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class Bridge extends ReactContextBaseJavaModule {
    /**
     * Must be set before React Native registers the module, since getName supplies the module's JS
     * name.
     */
    private String name;

    public void setmDo(IDo mDo) {
        this.mDo = mDo;
    }

    private String data;
    private IDo mDo;

    public Bridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @ReactMethod
    public void setData(String data) {
        // bridge中获取js的值
        this.data = data;
    }

    /**
     * Replies with the last stored string, or null if nothing was stored.
     */
    @ReactMethod
    public void getData(Callback callback) {
        // bridge返回值给js
        callback.invoke(data);
    }

    @ReactMethod
    public void toDo(Callback callback) {
        // Delegates to the IDo set through setmDo, handing it the JS callback so it can decide
        // whether to answer.
        mDo.toDo(callback);
    }
}
