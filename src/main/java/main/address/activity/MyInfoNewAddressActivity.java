/*
 * Activity for creating an address. onCreate only calls the base class and sets no layout.
 */
package main.address.activity;

import android.os.Bundle;

import jd.app.BaseActivity;

/**
 * 新建地址
 */
public class MyInfoNewAddressActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
