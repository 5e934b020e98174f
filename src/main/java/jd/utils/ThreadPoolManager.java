package jd.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared pool for background work of the screens (parsing large answers and the like).
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static synchronized ThreadPoolManager newInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addExecuteTask(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
