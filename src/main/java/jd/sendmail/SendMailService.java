package jd.sendmail;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Test tool: sends a log by mail. The mail (receivers, subject, text and the log file as
 * attachment) is handed to the device's mail app.
 */
public class SendMailService extends IntentService {

    public SendMailService() {
        super("SendMailService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle b = intent == null ? null : intent.getExtras();
        if (b == null) {
            return;
        }
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType("message/rfc822");
        String receivers = b.getString("receivers");
        if (receivers != null) {
            mail.putExtra(Intent.EXTRA_EMAIL, receivers.split("[,;]"));
        }
        mail.putExtra(Intent.EXTRA_SUBJECT, b.getString("subject"));
        mail.putExtra(Intent.EXTRA_TEXT, b.getString("content"));
        String logfile = b.getString("logfile");
        if (logfile != null && new File(logfile).exists()) {
            mail.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(logfile)));
        }
        Intent chooser = Intent.createChooser(mail, "发送日志");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(chooser);
        } catch (Exception ignored) {
        }
    }
}
