/*
 * Hosts a React Native screen that shows the logged-in user's account fields and offers a password
 * change. The user data reaches JavaScript in two ways: a native module named DjMyInfoData carries
 * a JSON array, and the launch option "data" carries the same array. A second module,
 * DjMyInfo_chang_pass, starts the binding request on the UI thread when the script calls its
 * action. Both JSON copies are built from LoginHelper's current login user at the moment they are
 * created.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import base.react.open.BaseReactActivity;
import base.react.open.BaseReactPackage;
import base.react.open.Bridge;
import base.react.open.IDo;
import base.react.open.IMakeBrige;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.weltetia.pdj.businessReact.R;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import jd.LoginHelper;
import jd.MyInfoTrasfer;
import jd.ui.view.ProgressBarHelper2;
import jd.ui.view.TitleLinearLayout;

public class MyInfoReactAccountActivity extends  BaseReactActivity {

    FrameLayout reactContainer;
    private TitleLinearLayout title;
    ProgressBarHelper2 progressBarHelper;
    BaseReactPackage pdjReactPackage =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
    }

    @Override
    public void setReactRootView(ReactRootView reactRootView) {
        // The layout is set here rather than in onCreate, so the title and the progress helper
        // exist only after the root view is handed over.
        setContentView(R.layout.myinfo_react_account_activity);
        reactContainer = (FrameLayout) findViewById(R.id.reactContainer);
        title = (TitleLinearLayout) findViewById(R.id.title);
        title.setTextcontent("我的账户");
        progressBarHelper=new ProgressBarHelper2();
        // The progress helper sits on the React container and is later passed to requestJDBinding,
        // so its progress shows over the React content.
        progressBarHelper.init(reactContainer);
        reactContainer.addView(reactRootView);
    }

    @Override
    protected List<ReactPackage> getPackages() {
        pdjReactPackage = new BaseReactPackage();
        pdjReactPackage.addMakeBrige(new IMakeBrige() {
            @Override
            public Bridge createNativeModules(ReactApplicationContext reactContext) {
                Bridge  bridge=new Bridge(reactContext);
                // Precondition: a user is logged in, because getLoginUser() is dereferenced with
                // no null check here and in getLaunchOptions.
                String url=LoginHelper.getInstance().getLoginUser().getUserImg();
                // Only the avatar is normalised, so an empty or null URL becomes "". The other
                // fields are quoted as they are, a null one as "null".
                if(TextUtils.isEmpty(url)){
                    url="";
                }
                // The array holds six title/content objects. JSONObject.quote escapes each value
                // and wraps it in quotes, so a gender of 1 becomes "1", and a name with a quote
                // character stays valid JSON. The last entry has fixed content.
                String json = "["
                        + "{ \"title\": \"头像\" , \"content\":"
                        + JSONObject.quote(url) + "},"
                        + "{ \"title\": \"用户名\" , \"content\":"
                        + JSONObject.quote(String.valueOf(LoginHelper.getInstance().getLoginUser().getUserName()))
                        + "}," + "{ \"title\": \"昵称\" , \"content\":"
                        + JSONObject.quote(String.valueOf(LoginHelper.getInstance().getLoginUser().getNickName())) + "},"
                        + "{ \"title\": \"性别\" , \"content\":" + JSONObject.quote(String.valueOf(LoginHelper.getInstance().getLoginUser().getGender())) + "},"
                        + "{ \"title\":\"出生日期\" , \"content\":" + JSONObject.quote(String.valueOf(LoginHelper.getInstance().getLoginUser().getBirthday())) + "},"
                        + "{ \"title\":\"账户安全\" , \"content\":\"可修改密码\"}" + "]";
                bridge.setData(json);
                // JavaScript looks up the module by this name.
                bridge.setName("DjMyInfoData");
                Log.d("devtag" ,"json=="+json);

                return bridge;
            }
        });
        pdjReactPackage.addMakeBrige(new IMakeBrige() {
            @Override
            public Bridge createNativeModules(ReactApplicationContext reactContext) {
                Bridge  bridge=new Bridge(reactContext);
                bridge.setmDo(new IDo() {
                    @Override
                    public void toDo(final Callback callback) {
                        Runnable runable = new Runnable() {
                            @Override
                            public void run() {
                                MyInfoTrasfer.INSTANCE.requestJDBinding(MyInfoReactAccountActivity.this,progressBarHelper,2);
                            }
                        };
                        // The request is posted to the UI thread because requestJDBinding is given
                        // the activity and a view-bound progress helper.
                        runOnUiThread(runable);
                    }
                });
                bridge.setName("DjMyInfo_chang_pass");
                return bridge;
            }
        });
        // MainReactPackage supplies the standard React modules, and pdjReactPackage adds both
        // bridges built above.
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),pdjReactPackage
        );
    }


    @Override
    protected Bundle getLaunchOptions() {
        Bundle bundle=new Bundle();
        String url=LoginHelper.getInstance().getLoginUser().getUserImg();
        if(TextUtils.isEmpty(url)){
            url="";
        }
        // This is the same six-entry array as the DjMyInfoData bridge, passed under the key "data"
        // as an initial property.
        String json = "["
                + "{ \"title\": \"头像\" , \"content\":"
                + JSONObject.quote(url) + "},"
                + "{ \"title\": \"用户名\" , \"content\":"
                + JSONObject.quote(String.valueOf(LoginHelper.getInstance().getLoginUser().getUserName()))
                + "}," + "{ \"title\": \"昵称\" , \"content\":"
                + JSONObject.quote(String.valueOf(LoginHelper.getInstance().getLoginUser().getNickName())) + "},"
                + "{ \"title\": \"性别\" , \"content\":" + JSONObject.quote(String.valueOf(LoginHelper.getInstance().getLoginUser().getGender())) + "},"
                + "{ \"title\":\"出生日期\" , \"content\":" + JSONObject.quote(String.valueOf(LoginHelper.getInstance().getLoginUser().getBirthday())) + "},"
                + "{ \"title\":\"账户安全\" , \"content\":\"可修改密码\"}" + "]";
        bundle.putString("data",json);

        return bundle;
    }

    /**
     *返回所需要的bundle包名
     */
    @Nullable
    @Override
    protected String getBundleAssetName() {
        // The JavaScript bundle asset that is loaded for this screen.
        return "groups.bundle";
    }


    @Override
    public void onBackPressed() {
        // The activity closes directly instead of calling super.onBackPressed().
        finish();
    }
}
