/*
 * Supplies CommonListFragment with paged point records: the adapter, a request of page size 10 for
 * each httpTag, parsing of each JSON reply, and a validity check. parseList stores the parsed
 * reply in mAllData, and isValidResponse reads whatever the latest parseList left there. On the
 * first page, the points total and readme URL are passed to a hosting MyInfoScoreActivity.
 */
package core.myinfo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.myinfo.activity.MyInfoScoreActivity;
import core.myinfo.adapter.MyInfoScoreListAdapter;
import core.myinfo.data.score.MyScoreData;
import core.myinfo.data.score.MyScoreItem;
import core.myinfo.data.score.MyScoreResult;
import core.receipt.listFragment.CommonListFragment;
import core.receipt.listFragment.CommonListFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import jd.net.ServiceProtocol;

public class MyScoreListFragment extends CommonListFragment {

    /**
     * Latest parsed reply; null when parsing failed.
     */
    private MyScoreData mAllData;

    private MyInfoScoreListAdapter mScoreAdapter;

    private static final String ERROR_INFO_NO_DATA = "您还没有积分，快去下单赚取大量积分吧！";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    /**
     * 获取fragment实例
     */
    public static MyScoreListFragment newInstance() {
        Bundle bundle = new Bundle();
        MyScoreListFragment contentFragment = new MyScoreListFragment();
        // Sets the text shown when there are no records; the arguments bundle is empty.
        contentFragment.setNoDataAlertContent(ERROR_INFO_NO_DATA);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void setScoreInfoBackToActivity(MyScoreResult result) {
        if (result != null) {
            Activity father = getActivity();
            // Only the first page reports back, and only when the host is MyInfoScoreActivity; any
            // other host is ignored.
            if (father != null && father instanceof MyInfoScoreActivity && isTheFirstPage()) {
                ((MyInfoScoreActivity) father).setScoreInfo(result.getPoints(), result.getReadmeUrl());
            }
        }
    }

    //测试用数据

    private MyScoreData mockData() {
        MyScoreData myScoreData = new MyScoreData();
        myScoreData.setCode("0");
        myScoreData.setMsg("message");
        myScoreData.setSuccess(true);

        MyScoreResult result = new MyScoreResult();
        ArrayList<MyScoreItem> evaluateList = new ArrayList<MyScoreItem>();
        for (int i = 0; i < 10; i++) {
            MyScoreItem score = new MyScoreItem();
            score.setCreateTime("date" + i);
            score.setTypeName("title" + i);
            score.setPoints(i);
            evaluateList.add(score);
        }
        result.setEvaluateList(evaluateList);
        result.setPoints(3200);
        result.setReadmeUrl("http://www.baidu.com");
        myScoreData.setResult(result);

        return myScoreData;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public CommonListFragmentAdapter getAdapter(Context context) {
        mScoreAdapter = new MyInfoScoreListAdapter(mContext);
        return mScoreAdapter;
    }

    @Override
    public RequestEntity getRequestEntity(int httpTag) {

        // The size 10 here matches getPageSize.
        return ServiceProtocol.getMyInfoScore(10, httpTag);
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public List parseList(String json) {
        List<MyScoreItem> currentItem = null;
        Gson gson = new Gson();
        try {
            // If parsing throws, mAllData becomes null, parseList returns null, and
            // isValidResponse returns false without setting a message.
            mAllData = gson.fromJson(json, MyScoreData.class);
        } catch (Exception e) {
            mAllData = null;
            e.printStackTrace();
        }
        // A reply with no result or no evaluate list yields a null list.
        boolean dataFlag = (mAllData != null && mAllData.getResult() != null && mAllData.getResult().getEvaluateList() != null);
        if (dataFlag) {
            currentItem = mAllData.getResult().getEvaluateList();
        }
        // 第一页会有显示信息返回
        if (mAllData != null) {
            // Reports back even when the list is missing; a null result is skipped inside
            // setScoreInfoBackToActivity.
            setScoreInfoBackToActivity(mAllData.getResult());
        }
        return currentItem;
    }

    @Override
    public boolean isValidResponse() {
        // Valid only for code "0"; for any other code the reply's msg becomes the invalid-response
        // message.
        boolean isValid = mAllData != null && "0".equals(mAllData.getCode());
        if (!isValid && mAllData != null) {
            setInvalidResponseMessage(mAllData.getMsg());
        }
        return isValid;
    }


    @Override
    public boolean needLoadByPage() {
        // Loads by page, so each request carries the page's httpTag.
        return true;
    }

}
