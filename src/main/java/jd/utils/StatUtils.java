/*
 * Sends custom key-value events to StatService and swallows any exception, so reporting never
 * breaks the caller. stat and statWX send only when the custom property "switch" equals "1", and
 * its default of "0" turns them off; keepAlive sends regardless of the switch.
 */
package jd.utils;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

public class StatUtils {
    public static void stat( Context context, String event , String mode, String type) {
        try {
            if ("1".equals(StatConfig.getCustomProperty("switch", "0"))) {
                Properties prop = new Properties();
                // Mode and type are sent under the keys "o_m" and "o_t".
                prop.setProperty("o_m" , mode );
                prop.setProperty("o_t" , type );
                StatService.trackCustomKVEvent(context, event, prop);
            }
        }catch (Exception e){

        }
    }

    public static void statWX( Context context, String mode ) {
        try {
            if ("1".equals(StatConfig.getCustomProperty("switch", "0"))) {
                Properties prop = new Properties();
                // The failure mode is sent under key "fail" of the fixed "pay_info" event.
                prop.setProperty("fail", mode);
                StatService.trackCustomKVEvent(context, "pay_info", prop);
            }
        } catch (Exception e) {
        }
    }

    public static void keepAlive(Context context, String mode){
        try{
            Properties prop = new Properties();
            prop.setProperty("keepalive", mode);
            StatService.trackCustomKVEvent(context, "keepalive_info", prop);
        } catch (Exception e) {
        }
    }
}
