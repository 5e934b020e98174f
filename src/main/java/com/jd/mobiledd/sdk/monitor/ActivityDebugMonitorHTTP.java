/*
 * Shows a per-day log of recorded HTTP protocol entries: the date text picks a file, a background
 * task reads its lines, and each line with a "type" is listed and grouped by that type. The
 * previous/next buttons and a date picker dialog change the date text, and each change leads to
 * compute(), which clears the list and summary, shows a blocking progress dialog and starts the
 * task. The task posts list additions, summary lines and the final dialog dismissal to the UI
 * thread, since Android views may only be changed there. Tapping a row opens the detail screen
 * with that entry's JSON text.
 */
package com.jd.mobiledd.sdk.monitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.ui.adapter.VH;
import com.jd.mobiledd.sdk.ui.adapter.VHAdapter;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.weltetia.dd.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityDebugMonitorHTTP extends Activity {
    /**
     * Groups the parsed entries by their "type" value; it is cleared and refilled by each task run
     * that finds data, and as a HashMap it gives the per-type summary lines no fixed order.
     */
    HashMap<String, ArrayList<JSONObjectProxy>> mapDownKeyArray = new HashMap<String, ArrayList<JSONObjectProxy>>();
    /**
     * Shared progress dialog: compute() shows it and every task run dismisses it at its end, even
     * when no file data is read.
     */
    ProgressDialog dialog;
    TextView selected_date;
    /**
     * Summary area; each task run appends one overall line followed by one line per type.
     */
    TextView count_detail;
    ListView mListView;
    HttpProtocolListAdapter mAdapter;

    /**
     * Wires the three date controls to one listener, starts on today's date and runs a first
     * computation; the progress dialog and adapter are created before compute() because it uses
     * both.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentV = View.inflate(this, R.layout.jd_dongdong_sdk_activity_debug_monitor_http, null);
        this.setContentView(contentV);

        View.OnClickListener dateClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Previous and next step the date by one day and always recompute; unparsable text
                // falls back to today.
                if (v.getId() == R.id.last_date) {
                    String currentText = selected_date.getText().toString();
                    selected_date.setText(getLastDate(currentText));
                    compute();
                } else if (v.getId() == R.id.next_date) {
                    String currentText = selected_date.getText().toString();
                    selected_date.setText(getNextDate(currentText));
                    compute();
                } else if (v.getId() == R.id.selected_date) {
                    // The text is captured before the picker opens so the callback recomputes only
                    // when the chosen date differs; pressing Ok on the same day does nothing
                    // further.
                    final String currentText = selected_date.getText().toString();
                    selectDate(ActivityDebugMonitorHTTP.this, selected_date, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (!currentText.equals(selected_date.getText().toString())) {
                                compute();
                            }
                        }
                    });
                }
            }
        };
        count_detail = (TextView) findViewById(R.id.count_detail);
        count_detail.setMovementMethod(new ScrollingMovementMethod());
        selected_date = (TextView) findViewById(R.id.selected_date);
        selected_date.setOnClickListener(dateClickListener);
        findViewById(R.id.last_date).setOnClickListener(dateClickListener);
        findViewById(R.id.next_date).setOnClickListener(dateClickListener);
        // Must be set before the first compute(), because the task builds the file name from this
        // text.
        selected_date.setText(getTodayDate());
        mListView = (ListView) findViewById(R.id.vListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> l, View v, int position, long id){
                // Rows hold the parsed entries themselves, so the item is turned back into JSON
                // text for the detail screen's "detail" extra.
                JSONObjectProxy proxy = (JSONObjectProxy) l.getItemAtPosition(position);
                Intent intent = new Intent(ActivityDebugMonitorHTTP.this, ActivityDebugMonitorHTTPDetail.class);
                intent.putExtra("detail", proxy.toString());
                startActivity(intent);
            }
        });
        mAdapter = new HttpProtocolListAdapter(this);
        mListView.setAdapter(mAdapter);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait while computing...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        compute();
    }


    /**
     * The home (up) item closes the screen; every item is still passed on to the base class.
     */
    @Override public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Clears the previous day's rows and summary first so a date change never mixes results; the
     * task then fills both again.
     */
    private void compute() {
        mAdapter.removeAll();
        count_detail.setText(null);

        dialog.show();
        ComputeTask task = new ComputeTask(this);
        Thread taskhread = new Thread(task);
        taskhread.setDaemon(true);
        taskhread.start();
    }

    private class ComputeTask implements Runnable {
        Activity activity;
        public ComputeTask(Activity context) {
            activity = context;
        }

        /**
         * Appends one summary line on the UI thread; each call posts separately, so lines appear
         * in call order.
         */
        private void appendProtocol(final String protocol) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    count_detail.append(protocol);
                    count_detail.append("\n");
                }
            });
        }

        /**
         * Reads the date text at run time, loads that day's lines and, when data exists, lists
         * each entry and builds the summary; the dialog is dismissed in every case.
         */
        @Override public void run() {
            {
            String datetime = selected_date.getText().toString();
            String fileName = ProtocolRecorder.formatHttpFileName(datetime);
            ArrayList<String> data = ProtocolRecorder.read(activity, fileName);
            if (data != null) {
                mapDownKeyArray.clear();

                long countFlow = 0;
                // Counts every line read, including lines without a "type" that are skipped below,
                // so this total can exceed the sum of the per-type counts.
                int count = data.size();

                for (String line : data) {
                    final JSONObjectProxy objectProxy = new JSONObjectProxy(line);
                    String type = objectProxy.getStringOrNull("type");
                    if (type != null) {
                        String http = objectProxy.getStringOrNull("http");
                        if (http != null) {
                            // Size is the byte length of the raw "http" text in the platform
                            // default charset; a missing "http" adds zero.
                            countFlow += http.getBytes().length;
                        }
                        ArrayList<JSONObjectProxy> valueArrayList;
                        valueArrayList = mapDownKeyArray.get(type);
                        // The first entry of a type starts a new list; putting an existing list
                        // back is harmless.
                        if (valueArrayList == null) {
                            valueArrayList = new ArrayList<JSONObjectProxy>();
                        }
                        valueArrayList.add(objectProxy);
                        mapDownKeyArray.put(type, valueArrayList);

                        // objectProxy is final per line, so each posted Runnable adds its own
                        // entry, and adds reach the adapter in line order.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                mAdapter.add(objectProxy);
                            }
                        });
                    }
                }
                
                // Example: three lines whose http texts total 1536 bytes show a count of 3 and a
                // size of "1.5 K".
                String append = String.format("协议总条数:%d * 总大小：%s",count, formatSizeShow(countFlow));
                appendProtocol(append);

                if (!mapDownKeyArray.isEmpty()) {
                    Iterator<Map.Entry<String, ArrayList<JSONObjectProxy>>> iter = mapDownKeyArray
                            .entrySet().iterator();
                    while (iter.hasNext()) {
                        // Resets the byte total so each type is summed over its own entries only.
                        countFlow = 0;
                        Map.Entry<String, ArrayList<JSONObjectProxy>> entry = iter.next();
                        ArrayList<JSONObjectProxy> entryValues = entry.getValue();
                        for (JSONObjectProxy entryValue : entryValues) {
                            String http = entryValue.getStringOrNull("http");
                            if (http != null) {
                                countFlow += http.getBytes().length;
                            }
                        }
                        append = String.format("协议:%s * 数量:%d * 大小:%s",entry.getKey(), entryValues.size(), formatSizeShow(countFlow));
                        appendProtocol(append);
                    }
                }
            }
            }

            // Posted after all adds and appends, so the dialog closes only after they have run on
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }
    
    /**
     * Row binding: each row shows the entry's type and the size of its "http" text.
     */
    public class HttpProtocolListAdapter extends VHAdapter {

        public HttpProtocolListAdapter(Activity c) {
            super(c);
        }

        @Override protected View createItemView(int position) {
            return mInflater.inflate(R.layout.jd_dongdong_sdk_item_debug_monitor_http, null);
        }

        @Override protected VH createViewHolder(int position) {
            return new VHMore();
        }

        private class VHMore extends VH {
            TextView tvType;
            TextView tvFlow;

            /**
             * Looks up the two labels once per row view; fillViewItem writes to them and needs
             * them set.
             */
            @Override public void setupViewItem(View v, int position) {
                tvType = (TextView) v.findViewById(R.id.type);
                tvFlow = (TextView) v.findViewById(R.id.flow);
            }

            @Override public void fillViewItem(Object obj, int position) {
                JSONObjectProxy value = (JSONObjectProxy) obj;
                String type = value.getStringOrNull("type");
                String http = value.getStringOrNull("http");
                tvType.setText(type);
                if (http != null) {
                    // The flow label shows a size only when "http" is present. Otherwise it is
                    // cleared.
                    tvFlow.setText(ActivityDebugMonitorHTTP.this.formatSizeShow(http.getBytes().length));
                } else {
                    tvFlow.setText(null);
                }
            }
        }
    }

    /**
     * Under 1024 bytes shows the exact count with " B", otherwise kilobytes or, from 1024 K up,
     * megabytes with at most two decimals; 1023 gives "1023 B", 1536 gives "1.5 K", 3145728 gives
     * "3 M".
     */
    public String formatSizeShow(long size) {
        String result = null;
        double sizeK = size / (1024.0);
        if (sizeK < 1) {
            result = String.valueOf(size) + " B";
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            double sizeM = sizeK / (1024.0);
            if (sizeM < 1) {
                result = df.format(sizeK) + " K";
            } else {
                result = df.format(sizeM) + " M";
            }
        }
        return result;
    }

    /**
     * Never returns null: empty text or a parse failure yields the current time instead.
     */
    public Date StrToDate(String str, String time_format) {
        Date date = null;
        if (TextUtils.isEmpty(str)) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            date = cal.getTime();
        } else {
            SimpleDateFormat format = new SimpleDateFormat(time_format);
            try {
                date = format.parse(str);
            } catch (Exception e) {
                Calendar cal = Calendar.getInstance();
                date = cal.getTime();
            }
        }
        return date;
    }

    /**
     * Opens a date picker preset from the text view's date; Ok writes the pick as yyyy-MM-dd and
     * calls the listener with a null view, while Cancel leaves the text unchanged.
     */
    public void selectDate(Context context, final TextView targetTV, final View.OnClickListener listener) {
        assert targetTV != null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dateView = View.inflate(context, R.layout.jd_dongdong_sdk_tq_dialog_date_select, null);
        final DatePicker dpdate = (DatePicker) dateView.findViewById(R.id.dpdate);
        builder.setView(dateView);
        builder.setTitle("日期选择");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based, hence +1; %02d pads month and day so the
                // result parses back with yyyy-MM-dd.
                String selectedDate = String.format("%d-%02d-%02d", dpdate.getYear(), dpdate.getMonth() + 1, dpdate.getDayOfMonth());
                targetTV.setText(selectedDate);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        String strDate = targetTV.getText().toString();
        // With empty text the picker keeps its own default date.
        if( ! TextUtils.isEmpty(strDate) ){
            Date initDate = StrToDate(strDate, "yyyy-MM-dd");
            Calendar cal  = Calendar.getInstance();
            cal.setTime(initDate);
            dpdate.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
        }
        Dialog dialog = builder.create();
        dialog.show();
    }
    
    /**
     * Subtracts one calendar day, so the first of a month rolls back to the last day of the
     * previous month; empty or unparsable input returns today instead.
     */
    public static String getLastDate(String nowDate) {
        String bnowDate = "";
        if (!TextUtils.isEmpty(nowDate)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date bDate = format.parse(nowDate);
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(bDate);
                calendar.add(Calendar.DATE, -1);
                bnowDate = DateFormat.format("yyyy-MM-dd", calendar).toString();
                return bnowDate;
            } catch (Exception e) {
            }
        }
        bnowDate = getTodayDate();
        return bnowDate;
    }

    /**
     * Adds one calendar day with month and year rollover; empty or unparsable input returns today.
     */
    public static String getNextDate(String nowDate) {
        String bnowDate = "";
        if (!TextUtils.isEmpty(nowDate)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date bDate = format.parse(nowDate);
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(bDate);
                calendar.add(Calendar.DATE, 1);
                bnowDate = DateFormat.format("yyyy-MM-dd", calendar).toString();
                return bnowDate;
            } catch (Exception e) {
            }
        }
        bnowDate = getTodayDate();
        return bnowDate;
    }

    /**
     * Today's date in the same yyyy-MM-dd form that the other date helpers parse.
     */
    public static String getTodayDate() {
        String nowDate="";
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        nowDate = format1.format(new Date(System.currentTimeMillis()));
        return nowDate;
    }
}
