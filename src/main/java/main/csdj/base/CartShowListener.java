package main.csdj.base;

/**
 * Callback that receives one boolean telling the listener whether to show or hide.
 */
public interface CartShowListener {
    void onShow(boolean show);
}
