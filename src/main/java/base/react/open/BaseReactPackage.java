package base.react.open;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's React package: one native module (a Bridge) for each IMakeBrige added.
 */
public class BaseReactPackage implements ReactPackage {

    private final List<IMakeBrige> makers = new ArrayList<IMakeBrige>();

    public void addMakeBrige(IMakeBrige maker) {
        makers.add(maker);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<NativeModule>();
        for (IMakeBrige m : makers) {
            modules.add(m.createNativeModules(reactContext));
        }
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
