package jd.test;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jd.app.JDApplication;
import jd.sendmail.SendMailService;

/**
 * Writes log records to an SQLite table and reads them back by tag. Most entry points do nothing
 * while TEST.LOGDB_EN is false.
 */
public class LogDB {
	private static LogDB handle = null;
	public DBHelper dbHelper;
	
	/**
	 * Trimming runs only here, so the table is capped once, when the shared handle is first
	 * created, not on each insert.
	 */
	public LogDB() {
		dbHelper = new DBHelper(JDApplication.getInstance());
		dbHelper.deleteHead();
	}
	
	public static void d(String tag, String msg) {
		if(TEST.LOGDB_EN) {
			if(handle == null)
				handle = new LogDB();
			handle.dbHelper.record(tag, msg);
		}
	}
	
	/**
	 * Returns an empty list when TEST.LOGDB_EN is false.
	 */
	public static ArrayList<RecordMsg> getList(String tag) {
		ArrayList<RecordMsg> list = new ArrayList<RecordMsg>();
		if(TEST.LOGDB_EN) {
			if(handle == null)
				handle = new LogDB();
			list = handle.dbHelper.queryLimit(tag);
		}
		return list;
	}
	
	public static void toMail(String receivers, String tag, Activity activity) {
		if(handle == null)
			handle = new LogDB();
		ArrayList<RecordMsg> list = getList(tag);
		String txt = "";
		int i = 0, size = list.size();
		try {
			// FileOutputStream without append truncates, so pdj.log holds only this call's
			// records. A write failure is only printed, and the mail is still sent.
			File extFile = new File(Environment.getExternalStorageDirectory(), "pdj.log");
			FileOutputStream fos = new FileOutputStream(extFile);
			for (i = 0; i < size; i++) {
				RecordMsg rm = list.get(i);
				txt = rm.date + ":" + rm.msg + "\n";
				fos.write(txt.getBytes());
			}
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// the mail body carries at most the last 32 records
		i=0;
		// With 50 records, i starts at 18, so records 18 through 49 go into the body.
		if (size>32) {
			i=size-32;
		}
		for (; i < size; i++) {
			RecordMsg rm = list.get(i);
			txt += rm.date + ":" + rm.msg + "\n";
		}
		sendMail(receivers, tag, txt, activity);
	}
	
	public static void out(String tag) {
		if(TEST.LOGDB_EN) {
			if(handle == null)
				handle = new LogDB();
			ArrayList<RecordMsg> list = getList(tag);
			int i = 0, size = list.size();
			for(; i<size; i++) {
				RecordMsg rm = list.get(i);
				Log.d(rm.tag, rm.date + ":" + rm.msg);
			}
		}
	}
	
	/** 检查sdcard是否存在 */
	public static boolean isSdCardExist() {
		// Any other state, including read-only mounted, gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/** 获得sdcard的路径 */
	public static String getSdCardPath() {
		String sdpath = null;
		boolean exist = isSdCardExist();
		if (exist) {
			sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return sdpath;

	}

	public static String getDefaultFilePath() {
		String filepath = null;
		// Returns null when pdj.log does not exist yet.
		File file = new File(Environment.getExternalStorageDirectory(), "pdj.log");
		if(file.exists())
			filepath = file.getAbsolutePath();
		return filepath;
	}
	
	// ====================================Sendmail==========================================//
	public static void sendMail(String receivers, String subject, String content, Activity activity) {
		Intent intent = new Intent(activity, SendMailService.class);
		Bundle bundle = new Bundle();
		// Passes this fixed path whether or not the file exists.
		bundle.putString("logfile", "/sdcard/pdj.log");
		bundle.putString("subject", subject);
		bundle.putString("content", content);
		bundle.putString("receivers", receivers);
		intent.putExtras(bundle);
		activity.startService(intent); // 启动 SendMailService.
	}
	
	public static void sendMail(String receivers, String subject, String content, String logfile, Activity activity) {
		Intent intent = new Intent(activity, SendMailService.class);
		Bundle bundle = new Bundle();
		// When logfile is null the extra is left out entirely.
		if(logfile != null)
			bundle.putString("logfile", logfile);
		bundle.putString("subject", subject);
		bundle.putString("content", content);
		bundle.putString("receivers", receivers);
		intent.putExtras(bundle);
		activity.startService(intent); // 启动 SendMailService.
	}
	
	public static void sendMailText(String receivers, String subject, String content, Activity activity) {
		// Never sets a "logfile" extra, so only the text is sent.
		Intent intent = new Intent(activity, SendMailService.class);
		Bundle bundle = new Bundle();
		bundle.putString("subject", subject);
		bundle.putString("content", content);
		bundle.putString("receivers", receivers);
		intent.putExtras(bundle);
		activity.startService(intent); // 启动 SendMailService.
	}
	
	/**
	 * Inner, non-static class, so it can only be built through a LogDB instance.
	 */
	public class DBHelper extends SQLiteOpenHelper{
		private static final String TABLE_NAME = "msg";
		private static final String DB_NAME = "_jd_http_.db";
		private static final int VERSION = 1;
		private static final int TABLE_MAX_COUNT = 3000;

		private final String TB_COLUMN_ID = "id";
		private final String TB_COLUMN_TAG = "tag";
		private final String TB_COLUMN_TIME = "time";
		private final String TB_COLUMN_DATA = "data";
		private final String TB_COLUMN_RESERVE = "reserve";
		private final String[] columns = new String[] {
				TB_COLUMN_ID, TB_COLUMN_TAG, TB_COLUMN_TIME, TB_COLUMN_DATA, TB_COLUMN_RESERVE
			};

		public DBHelper(Context cxt, String name, SQLiteDatabase.CursorFactory factory, int version){
			super(cxt, name, factory, version);
		}

		public DBHelper(Context cxt){
			this(cxt, DB_NAME, null, VERSION);
		}

		public DBHelper(Context cxt, int version){
			this(cxt, DB_NAME, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase sqLiteDatabase){
			// An INTEGER PRIMARY KEY column aliases SQLite's rowid, so inserts get ascending ids.
			// deleteHead relies on this.
			String sql = "CREATE TABLE "
				+ TABLE_NAME
				+ " ("
				+ this.TB_COLUMN_ID + " INTEGER PRIMARY KEY, "
				+ this.TB_COLUMN_TAG + " TEXT, "
				+ this.TB_COLUMN_TIME + " TEXT, "
				+ this.TB_COLUMN_DATA + " TEXT, "
				+ this.TB_COLUMN_RESERVE + " TEXT"
				+ ");";
			sqLiteDatabase.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion){
			// An upgrade drops every stored record.
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(sqLiteDatabase);
		}

		public int queryCount() {
			String[] columns = {"count(*)"};
			// count(*) always yields exactly one row, so moveToFirst cannot land on an empty
			// cursor.
			Cursor cursor = getReadableDatabase().query(TABLE_NAME, columns, null, null, null, null, null);
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			return count;
		}

		public synchronized void record(String tag, String data) {
			try{
				ContentValues values = new ContentValues();
				// This pattern sorts as text in time order, which the "time asc" query needs. It
				// has one-second resolution.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String report_time = formatter.format(curDate);
				values.put(TB_COLUMN_TAG, tag);
				values.put(TB_COLUMN_TIME, report_time);
				values.put(TB_COLUMN_DATA, data);
				getWritableDatabase().insert(TABLE_NAME, null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public synchronized ArrayList<RecordMsg> queryLimit(String tag) {
			ArrayList<RecordMsg> dataList = new ArrayList<RecordMsg>();
			Cursor cursor = null;
			try {
				// Reads the whole table and filters by tag in Java. Rows stamped in the same
				// second have no defined order among themselves.
				cursor = getReadableDatabase().query(TABLE_NAME, columns, null, null, null, null, "time asc");
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					String str = cursor.getString(1);
					if (str.equals(tag)) {
						RecordMsg data = new RecordMsg();
						data.tag = str;
						data.date = cursor.getString(2);
						data.msg = cursor.getString(3);
						dataList.add(data);
					}
					cursor.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return dataList;
		}

		/** Removes the oldest rows so that at most TABLE_MAX_COUNT remain. */
		public synchronized void deleteHead() {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getWritableDatabase();
				cursor = db.query(TABLE_NAME, null, null, null, null, null, TB_COLUMN_ID+" asc");
				int max = cursor.getCount();
				if (max > TABLE_MAX_COUNT) {
					int count = max - TABLE_MAX_COUNT;
					String whereStat = "id>=? and id<=?";
					cursor.moveToFirst();
					int id = cursor.getInt(0);
					// With 3200 rows and a smallest id of 5, count is 200 and ids 5 through 204
					// are deleted. Exactly count rows go only when the ids from the smallest have
					// no gaps.
					String[] whereArgs = {""+id, ""+(id+count-1)};
					db.delete(TABLE_NAME, whereStat, whereArgs);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Plain holder. Its fields are package-private and are set only by queryLimit.
	 */
	public class RecordMsg{
		String tag;
		String date;
		String msg;
	}
}
