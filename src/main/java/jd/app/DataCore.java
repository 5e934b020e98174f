package jd.app;

/**
 * App-wide state: whether the main screen is up (links opened from outside then go straight to
 * their screen instead of through the start page).
 */
public class DataCore {

    private static DataCore instance;

    public boolean isStarted = false;

    public static DataCore getInstance() {
        if (instance == null) {
            synchronized (DataCore.class) {
                if (instance == null) {
                    instance = new DataCore();
                }
            }
        }
        return instance;
    }
}
