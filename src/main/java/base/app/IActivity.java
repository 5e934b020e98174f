package base.app;

/**
 * An activity that tells whether it has been destroyed, so late image loads can skip it.
 */
public interface IActivity {
    boolean isDestroy();
}
