package jd.push;

/**
 * Runs the push SDK's own set-up (before() is called just before the registration).
 */
public interface PushRegisterListener {
    void before();
}
