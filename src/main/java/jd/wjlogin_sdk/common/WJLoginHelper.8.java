package jd.wjlogin_sdk.common;

import android.text.TextUtils;

import java.net.URLEncoder;
import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.config.LoginConfig;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.protocol.Packet;
import jd.wjlogin_sdk.protocol.PacketFields;
import jd.wjlogin_sdk.util.DataUtil;
import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.LogUtil;
import jd.wjlogin_sdk.util.PacketCodec;
import jd.wjlogin_sdk.util.PrefsStore;
import jd.wjlogin_sdk.util.http.HttpRequest;
import jd.wjlogin_sdk.util.http.ServerUrls;

public final class WJLoginHelper extends WJLoginGlobal {

    public final String getLocalCountryCode() {
        String localCountryCodeList = PrefsStore.getPrefs().getString("wjregister_country_code_list", "");
        if (TextUtils.isEmpty(localCountryCodeList)) {
            return "";
        }
        return localCountryCodeList;
    }

    public final void getLoginConfig() {
        if (System.currentTimeMillis() - LoginConfig.lastFetchTime < LoginConfig.cacheSeconds * 1000) {
            if (LogUtil.enabled) LogUtil.info("during cached time");
            return;
        }
        LoginConfig.refresh();
        try {
            HttpRequest request = new HttpRequest(1,
                    DevelopType.getDebugModel() == 0 ? ""
                    : "");
            String encodedEnv = URLEncoder.encode(LoginConfig.buildParam(getPin()).toString(), "UTF-8");
            request.setBody(encodedEnv);
            request.send();
            request.setStringListener(new LogStringForwarder(this));
            request.setErrorListener(new EmptyErrorHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void getMessageCode(String account, String countryCode, final OnDataCallback<SuccessResult> cb) {
        try {
            requestSeq++;
            Packet packet = new Packet();
            packet.setHeader(PacketFields.createHeader((short) 4, (short) 0x04, clientContext.getClientInfo(), requestSeq));
            PacketFields.addGuidTlv(packet, clientContext.getGuid());
            PacketFields.addClientInfoTlv(packet, clientContext.getClientInfo(), DataUtil.serialize(clientContext.getExtendedInfo()));
            PacketFields.addAccount(packet, account);
            PacketFields.addCountryCode(packet, countryCode);

            lastRequestTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            DecryptorJni.init();
            String key = DecryptorJni.jniRandomKey();
            String encPkt = PacketCodec.encode(packet.serialize(), key);
            request.setMethod(2);
            request.setEncrypted(true);
            request.setBody(encPkt);
            request.send();
            request.setStringListener(new DataStringForwarderD(this, key, cb));
            request.setErrorListener(new DataErrorHandlerC(this, cb));
        } catch (Exception e) {
            if (null != cb) {
                cb.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    @Deprecated
    public final void getMessageCode(String account, final OnDataCallback<SuccessResult> cb) {
        getMessageCode(account, "86", cb);
    }

    public final String getQRCodeKeyFromUrl(String url) {
        String key = "";
        if (url != null && url.length() != 0) {
            int index = url.indexOf("");
            if (index >= 0 && index + "".length() <= url.length()) {
                key = url.substring(index + "".length(), url.length());
            }
        }
        return key;
    }

    public final void h5BackToApp(String token, final OnCommonCallback cb) {
        try {
            requestSeq++;
            Packet packet = new Packet();
            packet.setHeader(PacketFields.createHeader((short) 2, (short) 0x0C, clientContext.getClientInfo(), requestSeq));
            PacketFields.addToken(packet, token);

            DecryptorJni.init();
            String key = DecryptorJni.jniRandomKey();
            String encPkt = PacketCodec.encode(packet.serialize(), key);

            lastRequestTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            request.setMethod(2);
            request.setEncrypted(true);
            request.setBody(encPkt);
            request.send();
            request.setStringListener(new CommonStringCallbackWithHelperC(this, key, cb));
            request.setErrorListener(new CommonErrorCallbackWithHelperD(this, cb));
        } catch (Exception e) {
            if (null != cb) {
                cb.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    public final void isNeedImageCode(final OnCommonCallback cb) {
        try {
            requestSeq++;
            Packet packet = new Packet();
            packet.setHeader(PacketFields.createHeader((short) 4, (short) 0x08, clientContext.getClientInfo(), requestSeq));
            PacketFields.addGuidTlv(packet, clientContext.getGuid());
            PacketFields.addClientInfoTlv(packet, clientContext.getClientInfo(), DataUtil.serialize(clientContext.getExtendedInfo()));

            lastRequestTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, ServerUrls.getUrl("applogin_v2"));
            DecryptorJni.init();
            String key = DecryptorJni.jniRandomKey();
            String encPkt = PacketCodec.encode(packet.serialize(), key);
            request.setMethod(2);
            request.setEncrypted(true);
            request.setBody(encPkt);
            request.send();
            request.setStringListener(new CommonStringForwarderE(this, key, cb));
            request.setErrorListener(new CommonErrorHandlerF(this, cb));
        } catch (Exception e) {
            if (null != cb) {
                cb.onErrorHandleInner(ErrorFactory.create(-102));
            }
        }
    }

    public final boolean isOpenQQ() {
        return LoginConfig.openQQ;
    }

    public final boolean isOpenWX() {
        return LoginConfig.openWX;
    }

}
