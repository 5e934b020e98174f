/*
 * Shows a dialog where the user rates a chat with one to five hearts, may pick reason tags loaded
 * from a local question store and may type a comment, then hands the result to a listener.
 * onCreateDialog builds the dialog and wires every click handler. The heart handlers set mScore
 * and repaint the hearts, and for the three lowest ratings they also show the tag row (filled once
 * by addTextView) and the text box. Each tag tap multiplies its question id into mEvaIds, and a
 * second tap divides it back out. On submit, a comment is chosen for the score, then score,
 * comment, mEvaIds and TAG go to onSendEvent; after that the listener is cleared and the dialog is
 * dismissed.
 */
package com.jd.mobiledd.sdk.ui.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.db.dao.EvaluateQuestionDao;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatEvaluateQuestion;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.widget.FloatLayout;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;

/**
 * 点击提交评价
 */
public class FragmentEvaluate extends DialogFragment {

    /**
     * Also passed as the from argument of every evaluation sent by the submit button.
     */
    public static final String TAG = FragmentEvaluate.class.getName();

    /**
     * Bundle keys: newInstance(String, String) writes them and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Starts at 1, the multiplicative identity, so with no tag selected the ids sent are "1".
     * Example: selecting tags with ids 2 and 3 gives 1*2*3 = 6, and deselecting id 2 gives 6/2 =
     * 3.
     */
    private int mEvaIds = 1;

    private RelativeLayout mEvaRl;
    private TextView mEvaDetail, mEvaButton, mEvaResult;
    private LinearLayout mEvaCheckLl;
    private ImageView mCheckOne, mCheckTwo, mCheckThree, mCheckFour, mCheckFive;
    private FloatLayout mFlowLayout;

    private EditText mEvaEdit;

    /**
     * Holds the text of one of the score string resources. It starts as the five-heart value in
     * onCreateDialog, so submitting without tapping a heart sends the top rating.
     */
    private String mScore;
    /**
     * Filled only by the submit handler. It keeps its last value when the score matches none of
     * the handler's literals.
     */
    private String mComment;

    private OnFragmentEvaluateListener mListener;

    /**
     * Only score, content, ids and from carry data from this class; onSendEvent always passes null
     * for textView and msgId.
     */
    public interface OnFragmentEvaluateListener {
        void onSendEvaluate(String score, String content, TextView textView, String msgId, String ids, String from);
    }

    public FragmentEvaluate() {
        Log.d(TAG, "------ FragmentEvaluate() ------>");
        // Required empty public constructor

        Log.d(TAG, "<------ FragmentEvaluate() ------");
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentEvaluate.
     */
    public static FragmentEvaluate newInstance(String param1, String param2) {
        // The values go into the fragment's arguments Bundle rather than fields, so the framework
        // keeps them when it recreates the fragment and onCreate can read them again.
        FragmentEvaluate fragment = new FragmentEvaluate();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set here, so getArguments() is null in onCreate and mParam1 and mParam2
     * stay null.
     */
    public static FragmentEvaluate newInstance() {
        Log.d(TAG, "------ newInstance() ------>");

        FragmentEvaluate fragment = new FragmentEvaluate();

        Log.d(TAG, "<------ newInstance() ------");
        return fragment;
    }

    /**
     * Lets a fragment receive the evaluation instead of the host activity. onAttach also assigns
     * mListener from the activity, so this call replaces that listener only if it is made after
     * attach; made before attach, it is overwritten. A fragment that does not implement the
     * interface raises ClassCastException naming it.
     */
    public void onAttachListener(Fragment fragmentFeedbackSimple) {
        Log.d(TAG, "------ onAttachListener() ------>");

        try {
            mListener = (OnFragmentEvaluateListener) fragmentFeedbackSimple;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragmentFeedbackSimple.toString()
                    + " must implement OnFragmentEvaluateListener");
        }

        Log.d(TAG, "<------ onAttachListener() ------");
    }

    /**
     * After this, onSendEvent does nothing. The submit handler calls it right after sending, so a
     * second tap before the dialog closes sends nothing.
     */
    public void onDettachListener() {
        Log.d(TAG, "------ onAttachListener() ------>");

        if (mListener != null) {
            mListener = null;
        }

        Log.d(TAG, "<------ onAttachListener() ------");
    }


    /**
     * The host activity must implement OnFragmentEvaluateListener. Otherwise attaching fails with
     * ClassCastException, even when a fragment listener is supplied later through
     * onAttachListener.
     */
    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "------ onAttach() ------>");
        super.onAttach(activity);
        try {
            mListener = (OnFragmentEvaluateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentEvaluateListener");
        }

        Log.d(TAG, "<------ onAttach() ------");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "------ onCreate() ------>");
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment came from the no-argument newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        Log.d(TAG, "<------ onCreate() ------");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "------ onCreateView() ------>");

        Log.d(TAG, "<------ onCreateView() ------");
        // Returning null leaves the whole UI to the Dialog built in onCreateDialog.
        return null;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "------ onCreateDialog() ------>");

        // The views are looked up on this Dialog, not on a fragment view. Every field assigned
        // below is therefore null until this method has run.
        Dialog mCommentDialog = new Dialog(getActivity(), R.style.CustomProgressDialog);
        mCommentDialog.setContentView(R.layout.jd_dongdong_sdk_chat_eva_left_layout);
        mEvaRl = (RelativeLayout) mCommentDialog.findViewById(R.id.evaluate_lin);
        mFlowLayout = (FloatLayout) mCommentDialog.findViewById(R.id.flow_layout);
        mEvaCheckLl = (LinearLayout) mCommentDialog.findViewById(R.id.eva_check_lin);
        mCheckOne = (ImageView) mCommentDialog.findViewById(R.id.eva_checkbox_one);
        mCheckTwo = (ImageView) mCommentDialog.findViewById(R.id.eva_checkbox_two);
        mCheckThree = (ImageView) mCommentDialog.findViewById(R.id.eva_checkbox_three);
        mCheckFour = (ImageView) mCommentDialog.findViewById(R.id.eva_checkbox_four);
        mCheckFive = (ImageView) mCommentDialog.findViewById(R.id.eva_checkbox_five);
        mEvaDetail = (TextView) mCommentDialog.findViewById(R.id.eva_detail);
        mEvaButton = (TextView) mCommentDialog.findViewById(R.id.eva_button);
        mEvaResult = (TextView) mCommentDialog.findViewById(R.id.eva_result);
        mEvaEdit = (EditText) mCommentDialog.findViewById(R.id.eva_edit);

        // Shows the evaluation block and the submit button before any interaction.
        mEvaRl.setVisibility(View.VISIBLE);
        mEvaButton.setVisibility(View.VISIBLE);

        // The initial state is five red hearts, which matches the score_five default set just
        // below.
        mCheckOne.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
        mCheckTwo.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
        mCheckThree.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
        mCheckFour.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
        mCheckFive.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);

        mScore = getString(R.string.score_five);

        // The three lowest ratings show the tag row and the comment box. addTextView fills the row
        // only while it is empty, so repeated taps do not duplicate tags, and earlier tag
        // selections carry over when the rating changes. Each handler paints red every heart up to
        // and including its own and paints the rest gray.
        mCheckOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mScore = getString(R.string.score_one);

                mFlowLayout.setVisibility(View.VISIBLE);
                mEvaEdit.setVisibility(View.VISIBLE);
                addTextView(mFlowLayout);
                mCheckOne.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckTwo.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);
                mCheckThree.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);
                mCheckFour.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);
                mCheckFive.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);

                mEvaDetail.setText(R.string.eva_one);


            }
        });

        mCheckTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mScore = getString(R.string.score_two);

                mFlowLayout.setVisibility(View.VISIBLE);
                mEvaEdit.setVisibility(View.VISIBLE);
                addTextView(mFlowLayout);

                mCheckOne.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckTwo.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckThree.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);
                mCheckFour.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);
                mCheckFive.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);

                mEvaDetail.setText(R.string.eva_two);
            }
        });

        mCheckThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mScore = getString(R.string.score_three);

                mFlowLayout.setVisibility(View.VISIBLE);
                mEvaEdit.setVisibility(View.VISIBLE);
                addTextView(mFlowLayout);

                mCheckOne.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckTwo.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckThree.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckFour.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);
                mCheckFive.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);

                mEvaDetail.setText(R.string.eva_three);
            }
        });

        // The two highest ratings hide the tag row and the comment box. Tags already selected stay
        // in mEvaIds and are still sent, while typed text is ignored because the submit handler
        // uses a fixed phrase for these scores.
        mCheckFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mScore = getString(R.string.score_four);

                mFlowLayout.setVisibility(View.GONE);
                mEvaEdit.setVisibility(View.GONE);

                mCheckOne.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckTwo.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckThree.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckFour.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckFive.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_gray);

                mEvaDetail.setText(R.string.eva_four);
            }
        });

        mCheckFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mScore = getString(R.string.score_five);

                mFlowLayout.setVisibility(View.GONE);
                mEvaEdit.setVisibility(View.GONE);

                mCheckOne.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckTwo.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckThree.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckFour.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);
                mCheckFive.setImageResource(R.drawable.jd_dongdong_sdk_eva_heart_red);

                mEvaDetail.setText(R.string.eva_five);
            }
        });

        mEvaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FragmentEvaluate.this != null) {
                    // The comment is chosen by comparing mScore with literal strings. For "0",
                    // "25" and "50", text typed in the box wins and otherwise the matching default
                    // phrase is used. For "75" and "100" the fixed phrase is always used. A score
                    // matching none of them leaves mComment as it was, which is null on the first
                    // submit.
                    if ("0".equals(mScore)) {
                        if (!TextUtils.isEmpty(mEvaEdit.getText().toString())) {
                            mComment = mEvaEdit.getText().toString();
                        } else {
                            mComment = getString(R.string.eva_one);
                        }
                    } else if ("25".equals(mScore)) {
                        if (!TextUtils.isEmpty(mEvaEdit.getText().toString())) {
                            mComment = mEvaEdit.getText().toString();
                        } else {
                            mComment = getString(R.string.eva_two);
                        }
                    } else if ("50".equals(mScore)) {
                        if (!TextUtils.isEmpty(mEvaEdit.getText().toString())) {
                            mComment = mEvaEdit.getText().toString();
                        } else {
                            mComment = getString(R.string.eva_three);
                        }
                    } else if ("75".equals(mScore)) {
                        mComment = getString(R.string.eva_four);
                    } else if ("100".equals(mScore)) {
                        mComment = getString(R.string.eva_five);
                    }
                    // mEvaIds goes out as a decimal string, for example "6" for selected ids 2 and
                    // 3. The listener is cleared before dismissing, and dismissAllowingStateLoss
                    // closes the dialog even if the host's state has already been saved.
                    onSendEvent(mScore, mComment, null, null, String.valueOf(mEvaIds), TAG);
                    onDettachListener();
                    dismissAllowingStateLoss();
                }
            }
        });
        Log.d(TAG, "<------ onCreateDialog() ------");

        return mCommentDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "------ onActivityCreated() ------>");
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "<------ onActivityCreated() ------");
    }

    @Override
    public void onStart() {
        Log.d(TAG, "------ onStart() ------>");
        super.onStart();

        Log.d(TAG, "<------ onStart() ------");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "------ onResume() ------>");
        super.onResume();

        Log.d(TAG, "<------ onResume() ------");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "------ onPause() ------>");
        super.onPause();

        Log.d(TAG, "<------ onPause() ------");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "------ onStop() ------>");
        super.onStop();

        Log.d(TAG, "<------ onStop() ------");
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "------ onDestroyView() ------>");
        super.onDestroyView();

        Log.d(TAG, "<------ onDestroyView() ------");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "------ onDestroy() ------>");
        super.onDestroy();

        Log.d(TAG, "<------ onDestroy() ------");
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "------ onDetach() ------>");
        super.onDetach();
        // Drops the listener so a detached fragment does not keep the activity or a fragment as
        // its listener.
        mListener = null;
        Log.d(TAG, "<------ onDetach() ------");
    }

    /**
     * Does nothing while no listener is set. Only score, content, ids and from are forwarded, and
     * null replaces the textView and msgId arguments.
     */
    public void onSendEvent(String score, String content, TextView textView, String msgId, String ids, String from) {
        Log.d(TAG, "------ onSendEvent() ------>");

        if (mListener != null) {
            mListener.onSendEvaluate(score, content, null, null, ids, from);
        }

        Log.d(TAG, "<------ onSendEvent() ------");
    }

    /**
     * Runs its body only when the group has no children, which makes it a one-time fill. Questions
     * are read for the vendor id held in AppSetting, and each one is inflated into its own tag
     * view. A null or empty result adds nothing, so the group stays empty and the next low-rating
     * tap queries again.
     */
    public void addTextView(ViewGroup viewGroup) {
        Log.d(TAG, "------ addTextView() ------>");
        if (viewGroup.getChildCount() <= 0) {

            ArrayList<TcpDownChatEvaluateQuestion.Body> evaluateQuestion = EvaluateQuestionDao.getInst().findEvaluateQuestionAll(AppSetting.getInst().mVenderId);
            if (evaluateQuestion != null && evaluateQuestion.size() > 0) {
                final int evaluateSize = evaluateQuestion.size();
                // One flag per question, shared by all the tag click handlers and indexed by each
                // tag's position. It is created anew only on the one call that fills the group.
                final boolean isChecked[] = new boolean[evaluateSize];

                for (int i = 0; i < evaluateSize; i++) {
                    final TcpDownChatEvaluateQuestion.Body data = evaluateQuestion.get(i);
                    final int position = i;
                    // The parent is passed so the inflated layout gets proper layout params, and
                    // attachToRoot is false because the view is added explicitly at the end of the
                    // loop.
                    LinearLayout lin = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.jd_dongdong_sdk_chat_eva_text, viewGroup, false);
                    final TextView tv = (TextView) lin.findViewById(R.id.eva_text);
                    tv.setText(data.title);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // selected question ids are tracked as a product of their ids
                            switch (position) {
                                case 0:
                                    if (!isChecked[0]) {
                                        tv.setTextColor(getActivity().getResources().getColor(R.color.chat_eva_title_checked));
                                        tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_eva_dialog_click);
                                        isChecked[0] = true;
                                        mEvaIds = mEvaIds * data.id;
                                    } else {
                                        tv.setTextColor(getActivity().getResources().getColor(R.color.chat_eva_title_unchecked));
                                        tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_eva_dialog_default);
                                        isChecked[0] = false;
                                        mEvaIds = mEvaIds / data.id;
                                    }
                                    break;
                                case 1:
                                    if (!isChecked[1]) {
                                        tv.setTextColor(getActivity().getResources().getColor(R.color.chat_eva_title_checked));
                                        tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_eva_dialog_click);
                                        isChecked[1] = true;
                                        mEvaIds = mEvaIds * data.id;
                                    } else {
                                        tv.setTextColor(getActivity().getResources().getColor(R.color.chat_eva_title_unchecked));
                                        tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_eva_dialog_default);
                                        isChecked[1] = false;
                                        mEvaIds = mEvaIds / data.id;
                                    }
                                    break;
                                default:
                                    if (!isChecked[position]) {
                                        tv.setTextColor(getActivity().getResources().getColor(R.color.chat_eva_title_checked));
                                        tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_eva_dialog_click);
                                        isChecked[position] = true;
                                        mEvaIds = mEvaIds * data.id;
                                    } else {
                                        tv.setTextColor(getActivity().getResources().getColor(R.color.chat_eva_title_unchecked));
                                        tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_eva_dialog_default);
                                        isChecked[position] = false;
                                        mEvaIds = mEvaIds / data.id;
                                    }
                                    break;
                            }
                        }
                    });
                    viewGroup.addView(lin);
                }
            }
            // This log line sits inside the child-count check, so it is written only when the
            // group was empty on entry.
            Log.d(TAG, "<------ addTextView() ------");
        }
    }

}
