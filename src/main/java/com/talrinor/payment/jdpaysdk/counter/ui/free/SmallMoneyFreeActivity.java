/*
 * Activity that adds nothing to CPActivity: it supplies no UI data, and its onCreate only calls
 * the parent.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.free;

import android.os.Bundle;

import com.talrinor.maframe.UIData;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;

public class SmallMoneyFreeActivity extends CPActivity{

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
