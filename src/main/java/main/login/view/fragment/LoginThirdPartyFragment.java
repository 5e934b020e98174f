package main.login.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.appmain.R;

import jd.app.BaseFragment;

import main.login.thirdapi.ThridPartyLoginHelper;

/**
 * 登录页下方的第三方账号登录入口（微信）。
 */
public class LoginThirdPartyFragment extends BaseFragment {

    public static LoginThirdPartyFragment newInstance() {
        return new LoginThirdPartyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.login_third_party_fragment, container, false);
        root.findViewById(R.id.login_third_party_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThridPartyLoginHelper.requestWeixinLogin(mContext);
            }
        });
        return root;
    }
}
