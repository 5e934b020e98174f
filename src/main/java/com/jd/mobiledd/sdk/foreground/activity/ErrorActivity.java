/*
 * Shows a crash report screen. onCreate reads the error text, crash stack and page info from the
 * launching intent, records the crash time, and sets up a feedback box with a character limit
 * taken from resources. The TextWatcher callbacks keep the remaining-character hint current.
 * Pressing OK or back runs commitException, which builds a JSON report. On Wi-Fi or 3G the report
 * is uploaded through CrashUtils, and the process is killed when a TBoUpdateCrash response
 * arrives; otherwise the report is saved to a file and the screen closes.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoUpdateCrash;
import com.jd.mobiledd.sdk.utils.CrashUtils;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.JHttpConnectUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.StringUtils;
import com.jd.mobiledd.sdk.utils.TelephoneUtils;
import com.weltetia.dd.R;

import org.json.JSONObject;

public class ErrorActivity extends Activity implements View.OnClickListener, TextWatcher {

    private EditText feedBackEdit;
    private Button okButton;
    private String errorInfo;
    private TextView mErrorTextView;
    private CharSequence lastContent = "";

    /**
     * Static, and filled in onCreate from a string resource. afterTextChanged and the hint depend
     * on it being set first.
     */
    private static int MAX_CHAR_COUNT;

    /**
     * Format string from resources that receives one number, the characters still allowed.
     */
    private static String format;

    private TextView charHint;

    /**
     * Cursor range captured in afterTextChanged. selectionStart - 1 marks the character removed
     * when the limit is exceeded.
     */
    private int selectionStart, selectionEnd;
    private String crashStack;
    private String currentPageInfo;
    private JSONObject errorJson;
    private String crashTime;

    private CrashUtils crashUtils = new CrashUtils();

    private String message;

    private final String TAG = ErrorActivity.class.getSimpleName();
    private int KILL_PROCESS_WHAT = 9999;
    private int DELAY = 3000;

    /**
     * A message whose what equals KILL_PROCESS_WHAT ends the process through exit(). Any other
     * message is passed to the default handling only.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == KILL_PROCESS_WHAT) {
                exit();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_error_activity);
        Log.e(TAG, "onCreate() -----> ");
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        feedBackEdit = (EditText) findViewById(R.id.feedback_edit);
        feedBackEdit.addTextChangedListener(this);

        format = getString(R.string.char_hint_format);
        charHint = (TextView) findViewById(R.id.count_hint);
        String temp = getString(R.string.max_char_number);
        // Integer.valueOf throws NumberFormatException if the resource is not a plain integer,
        // which would abort onCreate.
        MAX_CHAR_COUNT = Integer.valueOf(temp);
        // Shows the full allowance before anything has been typed.
        setTextViewValue(MAX_CHAR_COUNT);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.app_error_title);

        Intent intent = getIntent();
        // The error text is read from the standard Intent.EXTRA_TEXT key.
        errorInfo = intent.getStringExtra("android.intent.extra.TEXT");
        mErrorTextView = (TextView) findViewById(R.id.text_error_description);
        // Lets a long error description scroll inside the TextView.
        mErrorTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mErrorTextView.setText(errorInfo);

        Log.e(TAG, "uncaughtException: " + errorInfo);

        // 崩溃时间
        crashTime = DateUtils.getDateEN();
        // If these extras are absent, their keys are left out of the report, because
        // JSONObject.put with a null value removes the key.
        crashStack = getIntent().getStringExtra("crashStack");
        currentPageInfo = getIntent().getStringExtra("currentPageInfo");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Keeps the text passed in before the edit.
        lastContent = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = feedBackEdit.getSelectionStart();
        selectionEnd = feedBackEdit.getSelectionEnd();
        int number = StringUtils.getLength(s.toString());
        // With a limit of 200, once the new text holds more than 200 (by StringUtils.getLength),
        // the character just before the cursor is removed again. The hint then shows 200 - 200 = 0.
        if (number > MAX_CHAR_COUNT) {
            // Both s.delete and setText call this watcher again. The cursor is saved first so it
            // can be restored after setText resets it. By the nested call the length is within the
            // limit, so that call only refreshes the hint.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            feedBackEdit.setText(s);
            feedBackEdit.setSelection(tempSelection);
            number = StringUtils.getLength(s.toString());
        }
        setTextViewValue(MAX_CHAR_COUNT - number);
    }

    private void setTextViewValue(int number) {
        // For example, with a limit of 200 and 150 counted characters, the hint is formatted with
        // 50.
        charHint.setText(String.format(format, number));
    }

    private void commitException() {
        // Builds the report from the stored crash data, the current feedback text and the app's
        // version code and name. Any Throwable is only printed, so a failure here never blocks
        // closing the screen.
        String feedBack = feedBackEdit.getText().toString();
        errorJson = new JSONObject();
        try {
            errorJson.put("currentPageInfo", currentPageInfo);
            errorJson.put("crashStack", crashStack);
            errorJson.put("feedback", feedBack);
            errorJson.put("buildCode", String.valueOf(TelephoneUtils.getVersionCode(ErrorActivity.this)));
            errorJson.put("clientVersion", TelephoneUtils.getAppVersionName(ErrorActivity.this));
            errorJson.put("crashTime", crashTime);
            errorJson.put("partner", "jingdong");
            // Upload happens only on Wi-Fi or a 3G connection. In any other network state the
            // report is written to a file instead.
            if (JHttpConnectUtils.isWifi() || JHttpConnectUtils.is3GNetwork(ErrorActivity.this)) {
                crashUtils.upCrash(errorJson, new HttpTaskRunner.IEventListener() {

                    @Override
                    public void onFinished(Message msg) {
                        // A response that is not a TBoUpdateCrash leaves the process running. On
                        // success a toast is shown first, but either result ends the process
                        // straight away.
                        if (msg.obj instanceof TBoUpdateCrash) {
                            TBoUpdateCrash mTBoUpdateCrash = (TBoUpdateCrash) msg.obj;
                            if (mTBoUpdateCrash.responseSuccess()) {
                                Toast.makeText(ErrorActivity.this, "提交成功", Toast.LENGTH_LONG)
                                        .show();
                                Log.e("TAG", "提交成功");
                                exit();
                            } else {
                                exit();
                            }
                        }
                    }
                });
            } else {
                CrashUtils.saveCrash2File(errorJson);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Kills this process. System.exit is reached only if killProcess returns before the process is
     * gone.
     */
    private void exit() {
        try {
            Log.d(TAG, "exit(),  ");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "ErrorActivity->onBackPressed()");

        // The upload or save starts before super closes the screen. The upload callback can still
        // arrive afterwards and end the process.
        commitException();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The OK button reuses the back path, so both ways of leaving submit the report.
        if (id == R.id.btn_ok) {
            onBackPressed();
        }
    }
}
