/*
 * Shows a titleless dialog asking the user to rate the service as good or bad, and reports the
 * choice to the hosting activity. The factory methods fill the argument bundle that onCreate
 * reads. The style string in that bundle decides whether a bad rating opens a second group of
 * reason buttons. The two radio-group listeners keep evaluate_selected current, and the OK handler
 * passes it to onButtonOkPressed, which forwards it to the listener captured in onAttach. Both
 * buttons act, and dismiss the dialog, only while that listener is set, which is between onAttach
 * and onDetach.
 */
package com.fennovel.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fennovel.sdk.R;

/**
 * 邀请评价
 * {@link FragmentInviteEvaluate.OnFragmentInviteEvaluateListener} interface
 * to handle interaction events.
 * Use the {@link FragmentInviteEvaluate#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentInviteEvaluate extends DialogFragment {
    /**
     * Bundle keys: the first two carry the values stored in mParam1 and mParam2, and the third
     * carries the evaluation style.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private RadioGroup radioGroupFirstLevel;
    private RadioGroup radioGroupSecondaryLevel;
    /**
     * Code sent on OK: 1 for good, 0 for bad without a reason, and 01 to 03 for bad with a reason.
     * It starts at 1 to match the good button checked in onCreateView.
     */
    private String evaluate_selected = "1";
    /**
     * Only B shows the reason group; any other value, including null, leaves a plain good/bad
     * choice.
     */
    private String styleType = "A"; //评价类型



    private OnFragmentInviteEvaluateListener mListener;

    public interface OnFragmentInviteEvaluateListener {
        void onFragmentInviteEvaluateCommit(String evaluate);
        void onFragmentInviteEvaluateCancel();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentInviteEvaluate.
     */

    public static FragmentInviteEvaluate newInstance(String param1, String param2) {
        // Sets no ARG_PARAM3, but onCreate still reads that key because arguments exist, so
        // styleType becomes null and the dialog acts as style A.
        FragmentInviteEvaluate fragment = new FragmentInviteEvaluate();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing B enables the reason step; mParam1 and mParam2 stay null.
     */
    public static FragmentInviteEvaluate newInstance(String param) {
        FragmentInviteEvaluate fragment = new FragmentInviteEvaluate();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, onCreate skips the bundle, so styleType keeps its default A.
     */
    public static FragmentInviteEvaluate newInstance() {
        FragmentInviteEvaluate fragmentEvaluate = new FragmentInviteEvaluate();
        return fragmentEvaluate;
    }

    public FragmentInviteEvaluate() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            styleType = getArguments().getString(ARG_PARAM3);
        }

        // Back presses and outside taps can dismiss the dialog without going through either
        // button, so the listener's cancel callback is not called in that case.
        this.setCancelable(true);
        this.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.Theme_JIMI_NoFrameDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflateView = inflater.inflate(R.layout.fragment_evaluate, container, false);
        radioGroupFirstLevel = (RadioGroup) inflateView.findViewById(R.id.invite_evaluate_rg);

        final RadioButton radioButtonGood = (RadioButton) inflateView.findViewById(R.id.invite_evaluate_good_rb);
        final RadioButton radioButtonBad = (RadioButton) inflateView.findViewById(R.id.invite_evaluate_bad_rb);

        radioGroupSecondaryLevel = (RadioGroup) inflateView.findViewById(R.id.invite_evaluate_bad_rg);
        final RadioButton radioBtnEvaluateBadOne = (RadioButton) inflateView.findViewById(R.id.invite_evaluate_bad_rg_not_understand_jimi_rb);
        final RadioButton radioBtnEvaluateBadTwo = (RadioButton) inflateView.findViewById(R.id.invite_evaluate_bad_rg_not_understand_me_rb);
        final RadioButton radioBtnEvaluateBadThree = (RadioButton) inflateView.findViewById(R.id.invite_evaluate_bad_rg_response_error_rb);
        // Reason buttons stay hidden until a bad rating is chosen in style B.
        radioGroupSecondaryLevel.setVisibility(View.GONE);
        // Checked before the listener below is attached, so this does not fire it and
        // evaluate_selected keeps its initial 1.
        radioButtonGood.setChecked(true);

        radioGroupFirstLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // In style B, the reason group is shown and cleared so a reason picked earlier is
                // not carried over. The code is reset to 0 until a new reason is chosen.
                if (R.id.invite_evaluate_bad_rb == checkedId){
                    radioButtonGood.setChecked(false);
                    radioButtonBad.setChecked(true);
                    if (!TextUtils.isEmpty(styleType) && "B".equals(styleType)){
                        radioGroupSecondaryLevel.setVisibility(View.VISIBLE);
                        radioGroupSecondaryLevel.clearCheck();
                    }
                    evaluate_selected = "0";
                }
                // Going back to good clears and hides the reason group and restores code 1,
                // dropping any reason code.
                if (R.id.invite_evaluate_good_rb == checkedId){
                    radioButtonGood.setChecked(true);
                    radioButtonBad.setChecked(false);
                    if (!TextUtils.isEmpty(styleType) && "B".equals(styleType)){
                        radioGroupSecondaryLevel.clearCheck();
                        radioGroupSecondaryLevel.setVisibility(View.GONE);
                    }
                    evaluate_selected = "1";
                }

            }
        });

        // Each reason replaces the bad code 0 with its own code, so bad then the second reason
        // gives 02. The -1 passed when clearCheck runs matches no branch and leaves the code as it
        // is.
        radioGroupSecondaryLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.invite_evaluate_bad_rg_not_understand_jimi_rb){
                    radioGroupSecondaryLevel.check(R.id.invite_evaluate_bad_rg_not_understand_jimi_rb);
                    evaluate_selected = "01";//不了解吉米
                }
                if (checkedId == R.id.invite_evaluate_bad_rg_not_understand_me_rb){
                    radioGroupSecondaryLevel.check(R.id.invite_evaluate_bad_rg_not_understand_me_rb);
                    evaluate_selected = "02";//吉米不了解我的问题
                }
                if (checkedId == R.id.invite_evaluate_bad_rg_response_error_rb){
                    radioGroupSecondaryLevel.check(R.id.invite_evaluate_bad_rg_response_error_rb);
                    evaluate_selected = "03";//吉米的回答不准确
                }

            }
        });

        //ok
        Button buttonEvaluateOK = (Button) inflateView.findViewById(R.id.fragment_evaluate_ok_btn);
        buttonEvaluateOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != FragmentInviteEvaluate.this){
                    FragmentInviteEvaluate.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // In style B, a bad rating with no reason (code still 0) only shows a
                            // hint toast and keeps the dialog open. In any other style, 0 is sent
                            // as is.
                            if ("0".equals(evaluate_selected)){
                                if (!TextUtils.isEmpty(styleType) && "B".equals(styleType)) {
                                    Toast.makeText(FragmentInviteEvaluate.this.getActivity(), R.string.title_invite_evaluate_not_satisfy_reason_tip, Toast.LENGTH_SHORT).show();
                                }else{
                                    onButtonOkPressed(evaluate_selected);
                                }
                            }else {
                                onButtonOkPressed(evaluate_selected);
                            }
                        }
                    });
                }
            }
        });
        //cancel
        Button buttonEvaluateCancel = (Button) inflateView.findViewById(R.id.fragment_evaluate_cancel_btn);
        // Cancel sends no code; it only fires the listener's cancel callback.
        buttonEvaluateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != FragmentInviteEvaluate.this){
                    FragmentInviteEvaluate.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onButtonCancelPressed();
                        }
                    });
                }
            }
        });
        return inflateView;
    }

    /**
     * Calls back first, then dismisses. With no listener attached, the tap does nothing and the
     * dialog stays open.
     */
    public void onButtonOkPressed(String evaluate) {
        if (mListener != null) {
            mListener.onFragmentInviteEvaluateCommit(evaluate);
            this.dismiss();
        }
    }

    /**
     * Same order as onButtonOkPressed: callback then dismiss, both skipped when no listener is
     * attached.
     */
    public void onButtonCancelPressed() {
        if (mListener != null) {
            mListener.onFragmentInviteEvaluateCancel();
            this.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            mListener = (OnFragmentInviteEvaluateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInviteEvaluateListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching, and the
        // buttons stop reporting.
        mListener = null;
    }
}
