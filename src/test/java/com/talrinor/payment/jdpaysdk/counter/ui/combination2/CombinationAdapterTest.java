package com.talrinor.payment.jdpaysdk.counter.ui.combination2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CombinationAdapterTest {

    static ChannelInfo channel(String pid, String desc) {
        ChannelInfo channel = new ChannelInfo();
        channel.pid = pid;
        channel.desc = desc;
        channel.canUse = true;
        return channel;
    }

    @Test
    public void aReusedRowForAChannelWithoutANameNoLongerShowsThePreviousName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelInfoResult options = new ChannelInfoResult();
        options.combinList = Arrays.asList(channel("JDP_BALANCE", "余额"), channel("JDP_BAITIAO", ""));
        options.commendChannel = "JDP_BALANCE";
        CombinationAdapter adapter = new CombinationAdapter(activity, options, "SOURCE_TYPE_CONTINUE");
        ListView list = new ListView(activity);

        View row = adapter.getView(0, null, list);
        TextView name = (TextView) row.findViewById(R.id.jdpay_pay_combination_by_txt_main);
        assertEquals("余额", name.getText().toString());

        assertSame(row, adapter.getView(1, row, list));
        assertEquals("", name.getText().toString());
    }
}
