/*
 * Factory that builds one Bridge for a given React context, so each module is configured against
 * the context it lives in.
 */
package base.react.open;

import com.facebook.react.bridge.ReactApplicationContext;

public interface IMakeBrige {

   public Bridge createNativeModules(ReactApplicationContext reactContext);
}
