package jd.push;

/**
 * Registers the device for pushes: the caller's set-up of the push SDK first, then the
 * registration of the device (under the user's pin when logged in).
 */
public class PushHelper {

    /** At app start. */
    public static void registerPush(PushRegisterListener listener) {
        if (listener != null) {
            listener.before();
        }
        PushMessageHelper.registerPush();
    }

    /** After a login: the registration moves to the user's pin. */
    public static void registerPushForLogin(PushRegisterListener listener) {
        registerPush(listener);
    }
}
