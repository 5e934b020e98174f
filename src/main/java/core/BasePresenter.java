package core;

import android.os.Bundle;

/**
 * Presenter paired with BaseView; page arguments come in and go out as Bundles.
 */
public interface BasePresenter {

    /**
     * 设置本页需要什么参数的时候
     */
    void getArguments();

    /**
     * 设置跳到下一页的时候,必须给下一页传入什么参数的时候
     */
    Bundle getArgumentsToNext();

    void start();
}
