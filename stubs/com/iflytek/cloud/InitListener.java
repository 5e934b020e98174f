// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: the callback
// that tells whether a recogniser could be set up.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
