package com.jd.mobiledd.sdk.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatEvaluateQuestion;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个商家的差评原因表。
 */
public class EvaluateQuestionDao {

    private static final String TAG = EvaluateQuestionDao.class.getName();
    private static final String TABLE_EVALUATE_QUESTION = "_EVALUATE_QUESTION_";

    public static EvaluateQuestionDao inst;
    private SQLiteDatabase db;

    EvaluateQuestionDao() {
        db = DBHelper.getInst().getDb();
    }

    EvaluateQuestionDao(Context context) {
        db = DBHelper.getInst(context).getDb();
    }

    public static synchronized EvaluateQuestionDao getInst() {
        if (inst == null) {
            inst = new EvaluateQuestionDao();
        }
        return inst;
    }

    public static synchronized EvaluateQuestionDao getInst(Context context) {
        if (inst == null) {
            inst = new EvaluateQuestionDao(context);
        }
        return inst;
    }

    public static void clearInstance() {
        inst = null;
    }

    public static void createEvaluateQuestionTable(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.execSQL("CREATE table IF NOT EXISTS " + TABLE_EVALUATE_QUESTION + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "venderId TEXT, "
                    + "question_id INTEGER, "
                    + "title TEXT)");
        }
    }

    private boolean isDBOpen() {
        return db != null && db.isOpen();
    }

    public synchronized void deleteEvaluateQuestion(String venderId) {
        if (isDBOpen() && !TextUtils.isEmpty(venderId)) {
            try {
                db.delete(TABLE_EVALUATE_QUESTION, "venderId=?", new String[]{venderId});
            } catch (Exception e) {
                Log.e(TAG, "deleteEvaluateQuestion() >>><<< Exception:", e);
            }
        }
    }

    public synchronized void saveEvaluateQuestions(String venderId, List<TcpDownChatEvaluateQuestion.Body> list) {
        if (!isDBOpen() || TextUtils.isEmpty(venderId) || list == null) {
            return;
        }
        try {
            db.beginTransaction();
            for (TcpDownChatEvaluateQuestion.Body body : list) {
                db.execSQL("INSERT INTO " + TABLE_EVALUATE_QUESTION + "(venderId,question_id,title) VALUES (?,?,?)",
                        new Object[]{venderId, body.id, body.title});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "saveEvaluateQuestions() >>><<< Exception:", e);
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /** 商家的差评原因，按保存顺序；数据库不可用时为 null */
    public ArrayList<TcpDownChatEvaluateQuestion.Body> findEvaluateQuestionAll(String venderId) {
        if (!isDBOpen() || TextUtils.isEmpty(venderId)) {
            return null;
        }
        ArrayList<TcpDownChatEvaluateQuestion.Body> list = new ArrayList<TcpDownChatEvaluateQuestion.Body>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT question_id,title FROM " + TABLE_EVALUATE_QUESTION + " WHERE venderId=? ORDER BY _id",
                    new String[]{venderId});
            while (cursor.moveToNext()) {
                list.add(new TcpDownChatEvaluateQuestion.Body(cursor.getInt(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            Log.e(TAG, "findEvaluateQuestionAll() >>><<< Exception:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
