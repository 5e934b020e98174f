package com.weltetia.app.download;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * Network defaults of the download client (user agent, charset).
 */
public class ClientNetworkHelper {

    public static void setupNetwork(Context context, DefaultHttpClient client) {
        HttpProtocolParams.setUserAgent(client.getParams(), "pdj-android-download");
        HttpProtocolParams.setContentCharset(client.getParams(), "UTF-8");
    }
}
