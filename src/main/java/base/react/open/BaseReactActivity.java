/*
 * Hosts a React Native screen in an Android activity. onCreate builds a ReactInstanceManager from
 * the overridable hooks (packages, JS module name, bundle source, developer-support flag), starts
 * a ReactRootView with the main component name and launch options, and makes that view the
 * content. The lifecycle callbacks then forward resume, pause, destroy, activity results and back
 * presses to that same manager. mLifecycleState records the latest resume or pause state, so a
 * manager built later starts in it. Subclasses change the screen by overriding the protected
 * hooks, which are read while onCreate runs.
 */
package base.react.open;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.facebook.common.logging.FLog;
import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

import jd.app.BaseActivity;

public class BaseReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Shown both as a log warning and as a toast when developer mode is on and overlay drawing has
     * not been granted.
     */
    private static final String REDBOX_PERMISSION_MESSAGE =
            "Overlay permissions needs to be granted in order for react native apps to run in dev mode";

    @Nullable
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Passed to the builder as the initial lifecycle state; onResume and onPause keep it in step
     * with the activity.
     */
    private LifecycleState mLifecycleState = LifecycleState.BEFORE_RESUME;
    private boolean mDoRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 23 and above in developer mode, a missing overlay permission opens the system
        // settings screen for it but does not stop setup: the manager and root view are still
        // created in the same call. The manager must exist before startReactApplication, which
        // takes it along with the component name and launch options.
        super.onCreate(savedInstanceState);
        // Check if the permission to render the redbox was already granted or if it needs to be granted
        if (getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent serviceIntent =
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(serviceIntent);
                FLog.w("React", REDBOX_PERMISSION_MESSAGE);
                Toast.makeText(this, REDBOX_PERMISSION_MESSAGE, Toast.LENGTH_LONG).show();
            }
        }
        mReactInstanceManager = createReactInstanceManager();
        ReactRootView mReactRootView = createRootView();
        mReactRootView.startReactApplication(
                mReactInstanceManager,
                getMainComponentName(),
                getLaunchOptions());
        setReactRootView(mReactRootView);

    }

    /**
     * Overridable point for placing the root view; by default the root view becomes the whole
     * content view.
     */
    public void setReactRootView(ReactRootView reactRootView){
        setContentView(reactRootView);
    }

    /**
     * 主组件名
     */
    protected String getMainComponentName() {
        return "ListViewDemo";
    }

    protected boolean getUseDeveloperSupport() {
        // Defaults to false, which skips the overlay check in onCreate and builds the manager
        // without developer support; subclasses return true to enable both.
        return false;
    }

    /**
     * Reassigned to a fresh package on every getPackages call, so it holds the package from the
     * most recent call.
     */
    BaseReactPackage pdjReactPackage = null;

    /**
     * 设置包配置
     */
    protected List<ReactPackage> getPackages() {
        pdjReactPackage = new BaseReactPackage();
        pdjReactPackage.addMakeBrige(new IMakeBrige() {

            @Override
            public Bridge createNativeModules(ReactApplicationContext reactContext) {
                Bridge bridge = new Bridge(reactContext);
                // Preloaded JSON array of objects with title and content keys, handed back
                // unchanged to JS by getData unless JS replaces it through setData.
                String json = "[{ \"title\": \"用户名\" , \"content\":\"https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo_top_ca79a146.png\"},{ \"title\": \"用户名\" , \"content\":\"13800000000\"},{ \"title\": \"昵称\" , \"content\":\"DemoUser\"},{ \"title\": \"性别\" , \"content\":\"男\"},{ \"title\":\"出生日期\" , \"content\":\"1987-11-02\"},{ \"title\":\"出生日期\" , \"content\":\"1987-11-.0000000\"}]";
                bridge.setData(json);
                bridge.setName("DjMyInfoData");
                Log.d("devuser","json=="+json);
                return bridge;
            }
        });
        pdjReactPackage.addMakeBrige(new IMakeBrige() {

            @Override
            public Bridge createNativeModules(ReactApplicationContext reactContext) {
                Bridge bridge = new Bridge(reactContext);
                bridge.setmDo(new IDo() {

                    @Override
                    public void toDo(Callback callback) {
                        // Shows a fixed toast on each call and never invokes the callback, so a JS
                        // caller waiting on it gets no reply.
                        Toast toast = Toast.makeText(BaseReactActivity.this, "Toast text with specific position", Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
                bridge.setName("DjMyInfo_chang_pass");
                return bridge;
            }
        });
        return Arrays.<ReactPackage>asList(
                new MainReactPackage()
                , pdjReactPackage
        );
    }

    /**
     * 给js传递值
     */
    protected Bundle getLaunchOptions() {
        // Values put here reach the root component as its initial props; here that is a single
        // string under the key url.
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo_top_ca79a146.png");
        return bundle;
    }

    @Nullable
    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    /**
     * Returns the name of the main module, e.g. "index.android".
     */
    protected String getJSMainModuleName() {
        return "index.android";
    }

    /**
     * 创建ReactInstanceManager
     */
    protected ReactInstanceManager createReactInstanceManager() {
        // Packages from getPackages are added one by one before build. getJSBundleFile takes
        // precedence: any non-null path loads the bundle from that file. Otherwise the asset named
        // by getBundleAssetName is used, which with the defaults here is index.android.bundle.
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setInitialLifecycleState(mLifecycleState);
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }
        String jsBundleFile = getJSBundleFile();
        if (null != jsBundleFile) {
            // from a local file
            builder.setJSBundleFile(jsBundleFile);
        } else {
            // from assets
            builder.setBundleAssetName(getBundleAssetName());
        }
        return builder.build();
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(this);
    }

    @Nullable
    protected String getJSBundleFile() {
        // Returning null, as here, selects the bundled asset in createReactInstanceManager.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is set before forwarding, and onResume passes this activity as the back-button
        // handler.
        mLifecycleState = LifecycleState.RESUMED;
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onResume(this, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactInstanceManager != null) {
            // Forwards results so that modules which started activities receive them.
            mReactInstanceManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the JS side handle back first; when JS does not handle it, React Native calls
        // invokeDefaultOnBackPressed. Without a manager, the default behaviour runs directly.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly, because calling this class's onBackPressed would send the
        // event back into the manager.
        super.onBackPressed();
    }

}
