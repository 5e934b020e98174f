package base.net;

/**
 * A screen that owns list requests made by its views (list views and adapters take it to tie
 * their requests to the screen).
 */
public interface INetControl {
}
