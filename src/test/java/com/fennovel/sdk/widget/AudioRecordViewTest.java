package com.fennovel.sdk.widget;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordViewTest {

    @Test
    public void startingARecordingShowsTheTip() {
        Context context = RuntimeEnvironment.getApplication();
        AudioRecordView view = new AudioRecordView(context);
        TextView tips = new TextView(context);
        tips.setId(R.id.chatting_bar_ext_audio_record_tips_tv);
        view.addView(tips);
        int[] images = {R.id.chatting_bar_ext_audio_record_iv, R.id.chatting_bar_ext_audio_record_wave1,
                R.id.chatting_bar_ext_audio_record_wave2, R.id.chatting_bar_ext_audio_record_wave3};
        for (int id : images) {
            ImageView image = new ImageView(context);
            image.setId(id);
            view.addView(image);
        }
        view.layout(0, 0, 480, 200);

        view.startRecording();
        assertTrue(ShadowToast.showedToast(context.getString(R.string.text_begin)));
    }
}
