package pdj.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the ":guard" process of the app alive (started by the start screen); the application
 * sets up the request manager in that process.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
