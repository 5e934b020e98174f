/*
 * Drives a star-rating comment section inside a view it is given. The constructor looks up the
 * child views and installs listeners. handleview then fills the section from an
 * OrderDeliveryCommentData, and restores an earlier rating when ChangeToGood is set. Each accepted
 * rating change rebuilds the tag buttons for that star count, from the delivery tag map when
 * needTag is true and from the product-service map otherwise. It also reports to submitListener.
 * Chosen tags collect in complainReasons or goodscomplainReasons, which callers read through
 * getters along with the score, the comment text and the wheel-dialog date. setSubmitListener and
 * setChangeToGood should run before handleview, because the listeners call submitListener without
 * a null check.
 */
package core.myorder.controller;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderDeliveryCommentData;
import core.myorder.listener.CommentSubmitListener;
import core.myorder.view.CommentWheelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.view.LiuFlowLayout;
import jd.ui.view.ProgressBarHelper;

/**
 * OrderCommentStarController.java
 * <p/>
 * Function：新的评论星级评价页Controller
 */


public class OrderCommentStarController {
    View mview;
    View line;
    RelativeLayout timelayout;
    Context mcontext;
    ImageView deliverymanImg;
    TextView deliveryWay, deliveryTime, deliverytimename, ErrorTime, servicename;
    RatingBar deliveryRatingbar;
    TextView startip;
    View comment_middle_line, middleline;
    EditText commentEditView;
    LinearLayout hidelayout;
    View badcommentline;
    TextView badcomment;
    LiuFlowLayout taglayout;
    CommentSubmitListener submitListener;
    LinearLayout starlayout;
    /**
     * Copied from commentData.isNeed() in handleview. It chooses which tag map the rating listener
     * builds from, and which submit pattern is used.
     */
    boolean needTag = false;
    ImageView noeditorimg;
    /**
     * Holds the last non-blank trimmed text seen by the text watcher. getComments reads the
     * EditText directly instead of this field.
     */
    String comments;
    boolean showtime = false;
    /**
     * Counts rating changes, but only in product-tag mode. A value of 1 marks the first change,
     * which sends SubmitListener(true, true). With ChangeToGood it also limits the restore branch
     * to that first change.
     */
    int isfirst = 1;
    OrderDeliveryCommentData commentData;
    /**
     * Stays empty until the wheel dialog reports a selection.
     */
    String datestring = "";
    /**
     * The whole star count taken from the rating bar. It is the key into both tag maps and, minus
     * one, the index into the tip list.
     */
    int score;
    String orderId;
    /**
     * When true, handleview restores the saved stars, comment and tags instead of starting blank.
     * It also limits the time dialog to editable comments.
     */
    boolean ChangeToGood = false;
    /**
     * Tag texts chosen in delivery-tag mode.
     */
    List<String> complainReasons;
    /**
     * Product tag key mapped to its label, for tags chosen in product-tag mode.
     */
    Map<String, String> goodscomplainReasons;
    int typename;

    /**
     * The given view must contain every id looked up in initview. initview has to run before
     * initEvent, because initEvent attaches listeners to those fields.
     */
    public OrderCommentStarController(View view, Context context) {
        mview = view;
        mcontext = context;
        complainReasons = new ArrayList<>();
        goodscomplainReasons = new HashMap<>();
        initview(view);
        initEvent();
    }

    private void initview(View view) {
        noeditorimg = (ImageView) view.findViewById(R.id.noeditorimg);
        starlayout = (LinearLayout) view.findViewById(R.id.starlayout);
        deliverymanImg = (ImageView) view.findViewById(R.id.image_comment);
        deliveryWay = (TextView) view.findViewById(R.id.delivername);
        deliveryTime = (TextView) view.findViewById(R.id.detailtime);
        deliverytimename = (TextView) view.findViewById(R.id.deliverytimename);
        ErrorTime = (TextView) view.findViewById(R.id.errortime);
        servicename = (TextView) view.findViewById(R.id.servicename);
        deliveryRatingbar = (RatingBar) view.findViewById(R.id.ratingbar);
        startip = (TextView) view.findViewById(R.id.startip);
        hidelayout = (LinearLayout) view.findViewById(R.id.hide_context);
        taglayout = (LiuFlowLayout) view.findViewById(R.id.commentlable);
        badcomment = (TextView) view.findViewById(R.id.badcomment);
        badcommentline = view.findViewById(R.id.badcommentline);
        commentEditView = (EditText) view.findViewById(R.id.comment_text);
        comment_middle_line = view.findViewById(R.id.comment_middle_line);
        timelayout = (RelativeLayout) view.findViewById(R.id.timelayout);
        middleline = view.findViewById(R.id.middleline);
        line = view.findViewById(R.id.line_middle);

    }

    /**
     * Only takes focusability away while the field holds focus. The touch listener in initEvent
     * turns it back on at the next touch.
     */
    public void SetNofocus() {
        if (commentEditView.hasFocus()) {
            commentEditView.setFocusable(false);
        }
    }

    private void initEvent() {
        // Each touch makes the field focusable again, undoing SetNofocus.
        commentEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commentEditView.setFocusableInTouchMode(true);
                commentEditView.setFocusable(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // While a finger is down, the parent is asked not to intercept the touch, so
                    // an enclosing scroller does not take the gesture from the text field.
                    // ACTION_UP releases that request. Returning false lets the EditText still
                    // handle the touch itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Given to CommentWheelDialog. The three parts are joined with no separator: "a", "b" and
        // "c" become "abc". In ChangeToGood mode it first notifies submitListener with (false,
        // false).
        commentlistener = new CommentWheelDialog.CommentWheelOnItemSelectedListener() {

            @Override
            public void onItemSelected(String date, String min, String time) {
                if (ChangeToGood) {
                    submitListener.SubmitListener(false, false);
                }
                datestring = date + min + time;
                deliveryTime.setText(datestring);
            }
        };
        // Touching the star area takes focus off the editor. Returning false lets the touch still
        // reach the rating bar.
        starlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (commentEditView.hasFocus()) {
                    commentEditView.clearFocus();
                }
                return false;
            }
        });

        // This listener does not check the fromUser flag, so ratings set from code in handleview
        // are handled the same way as taps.
        deliveryRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Only ratings above 0 and at most 5 are acted on. The setRating(0) reset in
                // handleview therefore leaves the sections as they are.
                if (ratingBar.getRating() > 0 && ratingBar.getRating() <= 5) {
                    hidelayout.setVisibility(View.VISIBLE);
                    taglayout.setVisibility(View.VISIBLE);
                    // The cast drops any fraction, so a rating of 4.0 gives score 4.
                    score = (int) ratingBar.getRating();
                    if (commentData != null) {
                        commentEditView.setFocusable(true);
                        // The tip list is used only when it has exactly five entries, one per
                        // star, read at score - 1. One star reads index 0 and five stars read
                        // index 4.
                        if (commentData.getDeliveryStarTipList() != null && commentData.getDeliveryStarTipList().size() == 5) {
                            startip.setText(commentData.getDeliveryStarTipList().get(score - 1));
                            startip.setVisibility(View.VISIBLE);
                        } else {
                            startip.setVisibility(View.GONE);
                        }

                        // In restore mode the saved editable flag is passed on, so read-only
                        // comments show disabled, grey tags. Every other path passes true.
                        if (ChangeToGood && isfirst <= 1) {
                            if (needTag) {
                                InitDeliveryTagView(commentData.iseditor());
                            } else {
                                InitProductTagView(commentData.iseditor());
                            }
                        } else {
                            if (needTag) {
                                InitDeliveryTagView(true);
                            } else {
                                InitProductTagView(true);
                            }
                        }
                        // Delivery mode always sends (true, false). Product mode sends (true,
                        // true) on the first change, then (true, false). For example, isfirst 1
                        // sends (true, true) and becomes 2, and the next change sends (true,
                        // false).
                        if (needTag) {
                            submitListener.SubmitListener(true, false);
                        } else {
                            if (isfirst == 1) {
                                submitListener.SubmitListener(true, true);
                            } else {
                                submitListener.SubmitListener(true, false);
                            }
                            isfirst++;
                        }
                    }


                }
            }

        });
        TextWatcher mTextWatcher = new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This is the only submitListener call in the class that checks for null.
                if (submitListener != null) {
                    submitListener.SubmitListener(false, false);
                }
                // Text longer than 100 characters only triggers a toast. The field keeps the text,
                // and comments keeps its earlier value.
                if (editable.length() > 100) {
                    ShowTools.toast("你输入的字数已经超过了限制！");
                } else {
                    String comment = commentEditView.getText().toString().trim();
                    // Blank or whitespace-only text leaves comments unchanged, so clearing the box
                    // does not reset it.
                    if (!comment.equals("")) {
                        comments = comment;
                    }

                }
            }
        };
        commentEditView.addTextChangedListener(mTextWatcher);
        commentEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    //如果获得焦点将 hint 清空
                    commentEditView.setHint("");
                } else {
                    // When focus is lost the hint is taken from commentData, which handleview may
                    // have replaced with the new-comment prompt. handleview must have supplied
                    // data before the field can lose focus.
                    if (commentData.getHint() != null) {
                        commentEditView.setHint(commentData.getHint());
                    } else {
                        commentEditView.setHint("");

                    }
                }
            }
        });
        ErrorTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only outside restore mode, or when the saved comment is still
                // editable.
                if (!ChangeToGood || commentData.iseditor()) {
                    DataPointUtils.addClick(mcontext, "comment", "click_sjbd", "orderid", orderId);
                    ProgressBarHelper.addProgressBar(mview);
                    CommentWheelDialog dialog = new CommentWheelDialog(mcontext, commentData, commentlistener);
                    dialog.setOrderId(orderId);
                    dialog.show();
                    ProgressBarHelper.removeProgressBar(mview);
                }
            }
        });


    }

    /**
     * 初始化配送标签组件
     */
    public void InitDeliveryTagView(boolean iseditor) {
        // Rebuilds the delivery tags for the current score. It clears the layout and
        // complainReasons first, so a new star count replaces both the old buttons and the old
        // choices. It needs commentData set and an entry in the tag map for that score.
        if (null != commentData.getTagContentMap() && commentData.getTagContentMap().size() > 0) {
            taglayout.setVisibility(View.VISIBLE);
            int tagsize = commentData.getTagContentMap().get(score).size();
            taglayout.removeAllViews();
            complainReasons.clear();
            for (int i = 0; i < tagsize; i++) {

                View view = LayoutInflater.from(mcontext).inflate(R.layout.comment_liulayout_button, null);
                Button button = (Button) view.findViewById(R.id.liubtn);

                button.setText(commentData.getTagContentMap().get(score).get(i));
                // The tag keeps the text so the click handler can add or remove it from
                // complainReasons.
                button.setTag(commentData.getTagContentMap().get(score).get(i));
                button.setBackgroundResource(R.drawable.shape_order_round_grey);
                button.setTextColor(mcontext.getResources().getColor(R.color.black));
                taglayout.addView(view);
                // A one-element array lets the anonymous click listener flip this button's own
                // state. A button starts unpressed unless a saved selection restores it below.
                final boolean[] pressed = {false};
                // A tag starts selected only in restore mode, only when the saved star count
                // equals the current score, and only when the saved selected tags contain its
                // text. For example, with 2 saved stars and a new pick of 4, no tag starts
                // selected.
                if (ChangeToGood) {
                    if (commentData.getSelectedTags() != null && score == commentData.getServicestar()) {
                        if (commentData.getSelectedTags().contains(commentData.getTagContentMap().get(score).get(i))) {
                            button.setTextColor(mcontext.getResources().getColor(R.color.newyellow));
                            button.setBackgroundResource(R.drawable.shape_order_round_yellow);
                            if (!complainReasons.contains(commentData.getTagContentMap().get(score).get(i))) {
                                complainReasons.add(commentData.getTagContentMap().get(score).get(i));
                            }
                            pressed[0] = true;
                        } else {
                            if (iseditor) {
                                button.setTextColor(mcontext.getResources().getColor(R.color.black));
                            } else {
                                button.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                            }
                            button.setBackgroundResource(R.drawable.shape_order_round_grey);
                        }
                    } else {
                        if (iseditor) {
                            button.setTextColor(mcontext.getResources().getColor(R.color.black));
                        } else {
                            button.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                        }
                        button.setBackgroundResource(R.drawable.shape_order_round_grey);
                    }
                    // Read-only mode disables every button. complainReasons is then set to the
                    // saved selected-tag list itself, so getComplainReasons returns that list.
                    if (iseditor) {
                        button.setEnabled(true);
                    } else {
                        button.setEnabled(false);
                        complainReasons = commentData.getSelectedTags();

                    }
                } else {
                    button.setEnabled(true);
                }
                // Each click notifies submitListener with (false, false), then flips this button's
                // colour and its membership in complainReasons. The contains checks keep
                // duplicates out.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitListener.SubmitListener(false, false);
                        if (!pressed[0]) {
                            ((Button) view).setTextColor(mcontext.getResources().getColor(R.color.newyellow));
                            view.setBackgroundResource(R.drawable.shape_order_round_yellow);
                            if (!complainReasons.contains(view.getTag().toString())) {
                                complainReasons.add(view.getTag().toString());
                            }
                            pressed[0] = true;
                        } else {
                            ((Button) view).setTextColor(mcontext.getResources().getColor(R.color.black));
                            view.setBackgroundResource(R.drawable.shape_order_round_grey);
                            if (complainReasons.contains(view.getTag().toString())) {
                                complainReasons.remove(view.getTag().toString());
                            }
                            pressed[0] = false;
                        }

                    }
                });

            }
        } else {
            taglayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化商品标签组件
     */
    public void InitProductTagView(boolean iseditor) {
        // Same pattern as InitDeliveryTagView, but the map for each score holds key to label.
        // Saved selections are matched by key rather than label, and the chosen pairs go into
        // goodscomplainReasons. Buttons appear in the order of the inner map's iterator.
        if (null != commentData.getProductServiceTagContentMap() && commentData.getProductServiceTagContentMap().size() > 0) {
            taglayout.setVisibility(View.VISIBLE);
            final Iterator<String> keyset = commentData.getProductServiceTagContentMap().get(score).keySet().iterator();
            taglayout.removeAllViews();
            goodscomplainReasons.clear();

            while (keyset.hasNext()) {

                View view = LayoutInflater.from(mcontext).inflate(R.layout.comment_liulayout_button, null);
                Button button = (Button) view.findViewById(R.id.liubtn);
                // This is the same inner map the iterator walks. It is captured so the click
                // listener can look up the label for its key.
                final Map<String, String> map = commentData.getProductServiceTagContentMap().get(score);
                final String key = keyset.next();
                button.setText(map.get(key));
                button.setBackgroundResource(R.drawable.shape_order_round_grey);
                button.setTextColor(mcontext.getResources().getColor(R.color.black));
                taglayout.addView(view);
                final boolean[] pressed = {false};
                if (ChangeToGood) {
                    if (commentData.getSelectedTags() != null && score == commentData.getServicestar()) {
                        if (commentData.getSelectedTags().contains(key)) {
                            button.setTextColor(mcontext.getResources().getColor(R.color.newyellow));
                            button.setBackgroundResource(R.drawable.shape_order_round_yellow);
                            if (!goodscomplainReasons.containsKey(key)) {
                                goodscomplainReasons.put(key, map.get(key));
                            }
                            pressed[0] = true;
                        } else {
                            if (iseditor) {
                                button.setTextColor(mcontext.getResources().getColor(R.color.black));
                            } else {
                                button.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                            }
                            button.setBackgroundResource(R.drawable.shape_order_round_grey);
                        }
                    } else {
                        if (iseditor) {
                            button.setTextColor(mcontext.getResources().getColor(R.color.black));
                        } else {
                            button.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                        }
                        button.setBackgroundResource(R.drawable.shape_order_round_grey);
                    }
                    // Unlike the delivery version, read-only mode keeps goodscomplainReasons as
                    // built. It holds only the preselected pairs added above.
                    if (iseditor) {
                        button.setEnabled(true);
                    } else {
                        button.setEnabled(false);
                    }


                } else {
                    button.setEnabled(true);
                }


                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitListener.SubmitListener(false, false);
                        if (!pressed[0]) {


                            ((Button) view).setTextColor(mcontext.getResources().getColor(R.color.newyellow));
                            view.setBackgroundResource(R.drawable.shape_order_round_yellow);

                            if (!goodscomplainReasons.containsKey(key)) {
                                goodscomplainReasons.put(key, map.get(key));
                            }
                            pressed[0] = true;
                        } else {
                            ((Button) view).setTextColor(mcontext.getResources().getColor(R.color.black));
                            view.setBackgroundResource(R.drawable.shape_order_round_grey);

                            if (goodscomplainReasons.containsKey(key)) {
                                goodscomplainReasons.remove(key);
                            }
                            pressed[0] = false;
                        }

                    }
                });


            }
        } else {
            taglayout.setVisibility(View.GONE);
        }
    }


    /**
     * Exactly one of the two separators is visible at a time.
     */
    public void setMiddlelineVisible(boolean isshow) {
        if (isshow) {
            middleline.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            middleline.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }

    public void setStarViewGone() {
        if (starlayout != null) {
            starlayout.setVisibility(View.GONE);
        }
    }

    public void setStarViewShow() {
        if (starlayout != null) {
            starlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set in initEvent and passed to every CommentWheelDialog opened from ErrorTime.
     */
    CommentWheelDialog.CommentWheelOnItemSelectedListener commentlistener;

    public EditText getCommentEditView() {
        return commentEditView;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 控制配送评价星星
     */
    public void handleview(OrderDeliveryCommentData commentData) {
        // A null argument is ignored, and the earlier commentData stays in place.
        if (null != commentData) {
            this.commentData = commentData;
            if (commentData.getDeliveryManImgUrl() != null && !TextUtils.isEmpty(commentData.getDeliveryManImgUrl())) {
                JDDJImageLoader.getInstance().displayImage(commentData.getDeliveryManImgUrl(), -1, deliverymanImg, -1);
            } else {
                // With no image URL, a carrier equal to "9966" gets the delivery icon. Any other
                // carrier, including null, gets the store icon.
                if ("9966".equals(commentData.getCarrier())) {
                    deliverymanImg.setImageResource(R.drawable.icon_photo_delivery);
                } else {
                    deliverymanImg.setImageResource(R.drawable.icon_photo_store);
                }
            }
            if (commentData.isShowtime()) {
                timelayout.setVisibility(View.VISIBLE);
            } else {
                timelayout.setVisibility(View.GONE);
            }
            if (commentData.getDeliveryTypeDesc() != null && !TextUtils.isEmpty(commentData.getDeliveryTypeDesc())) {
                deliveryWay.setText(commentData.getDeliveryTypeDesc());
            } else {
                deliveryWay.setText("");
            }

            if (commentData.getPreDeliveryTimeDesc() != null && !TextUtils.isEmpty(commentData.getPreDeliveryTimeDesc())) {
                deliverytimename.setText(commentData.getPreDeliveryTimeDesc());
            } else {
                deliverytimename.setText("");
            }
            // The time text and ErrorTime share visibility. With no time string, the button that
            // opens the wheel dialog is hidden as well.
            if (commentData.getPreDeliveryTimeStr() != null && !TextUtils.isEmpty(commentData.getPreDeliveryTimeStr())) {
                deliveryTime.setText(commentData.getPreDeliveryTimeStr());
                deliveryTime.setVisibility(View.VISIBLE);
                ErrorTime.setVisibility(View.VISIBLE);
            } else {
                deliveryTime.setVisibility(View.GONE);
                ErrorTime.setVisibility(View.GONE);
            }


            if (commentData.getServicetype() != null && !TextUtils.isEmpty(commentData.getServicetype())) {
                servicename.setText(commentData.getServicetype());
            } else {
                servicename.setText("");
            }


            if (commentData.getHint() != null && !TextUtils.isEmpty(commentData.getHint())) {
                commentEditView.setHint(commentData.getHint());

            } else {
                commentEditView.setHint("");
            }
            // needTag is set before the rating is set below, so a rating change fired from there
            // builds from the right tag map.
            needTag = commentData.isNeed();
            //如果已经评论过，进行初始化显示

            if (!ChangeToGood || commentData.getServicestar() <= 0) {
                // Blank state: the rating is reset to 0, which the rating listener ignores, and
                // the tip and the layout below the stars are hidden.
                badcomment.setVisibility(View.GONE);
                badcommentline.setVisibility(View.VISIBLE);
                deliveryRatingbar.setRating(0);
                startip.setVisibility(View.GONE);
                hidelayout.setVisibility(View.GONE);
            } else {
                hidelayout.setVisibility(View.VISIBLE);
                // Restores the saved stars. Because the listener ignores fromUser, a change here
                // can rebuild the tags for that score right away.
                deliveryRatingbar.setRating(commentData.getServicestar());


                if (commentData.getDeliveryStarTipList() != null && commentData.getDeliveryStarTipList().size() == 5) {
                    // This branch is reached only when servicestar is above 0, so the index is at
                    // least 0. For example, 3 stars reads index 2.
                    startip.setText(commentData.getDeliveryStarTipList().get(commentData.getServicestar() - 1));
                    startip.setVisibility(View.VISIBLE);
                } else {
                    startip.setVisibility(View.GONE);
                }

                //对评论信息进行特殊处理
                if (null != commentData.getDeliverymancomment() && !TextUtils.isEmpty(commentData.getDeliverymancomment())) {
                    // A type 1 comment with fewer than three stars shows the old text read-only in
                    // badcomment, under a default heading when none is given. The editor then
                    // waits for new text. The prompt is also written into commentData so the focus
                    // listener restores it. For example, 2 stars takes this path, while 3 stars
                    // puts the old text into the editor.
                    if (commentData.getType() == 1 && commentData.getServicestar() < 3) {
                        badcomment.setVisibility(View.VISIBLE);
                        badcommentline.setVisibility(View.GONE);
                        if (commentData.getOldCommentContentTip() == null || TextUtils.isEmpty(commentData.getOldCommentContentTip())) {
                            commentData.setOldCommentContentTip("原有评价：");
                        }
                        badcomment.setText(commentData.getOldCommentContentTip() + "\n" + commentData.getDeliverymancomment());
                        commentEditView.setVisibility(View.VISIBLE);
                        comment_middle_line.setVisibility(View.VISIBLE);
                        middleline.setVisibility(View.VISIBLE);
                        commentEditView.setHint("请输入新的评价内容～");
                        commentData.setHint("请输入新的评价内容～");
                    } else {
                        badcomment.setVisibility(View.GONE);
                        badcommentline.setVisibility(View.VISIBLE);
                        commentEditView.setText(commentData.getDeliverymancomment());
                    }
                } else {
                    // With no saved text, the editor and its lines are hidden when the comment is
                    // read-only, and shown with the saved hint when it is editable.
                    if (!commentData.iseditor()) {
                        commentEditView.setVisibility(View.GONE);
                        comment_middle_line.setVisibility(View.GONE);
                        middleline.setVisibility(View.GONE);
                    } else {
                        commentEditView.setVisibility(View.VISIBLE);
                        comment_middle_line.setVisibility(View.VISIBLE);
                        middleline.setVisibility(View.VISIBLE);
                        commentEditView.setHint(commentData.getHint());
                    }


                }

                // Read-only comments make the rating bar display-only, grey out the texts, disable
                // the editor and show the noeditorimg image.
                if (!commentData.iseditor()) {
                    deliveryRatingbar.setIsIndicator(true);
                    deliveryWay.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                    deliverytimename.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                    deliveryTime.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                    servicename.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                    commentEditView.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                    startip.setTextColor(mcontext.getResources().getColor(R.color.gray_999));
                    commentEditView.setEnabled(false);
                    noeditorimg.setVisibility(View.VISIBLE);

                } else {
                    noeditorimg.setVisibility(View.GONE);
                    commentEditView.setEnabled(true);
                    deliveryRatingbar.setIsIndicator(false);

                }
            }
        }
    }

    public int getScore() {
        // Reads the bar directly, dropping any fraction. It returns 0 if the bar was never rated
        // or was reset.
        return (int) deliveryRatingbar.getRating();
    }


    public String getComments() {
        // Returns the raw, untrimmed field text, with no length limit applied. The comments field
        // is not used here.
        return commentEditView.getText().toString();
    }

    public String getDatestring() {
        return datestring;
    }


    public List<String> getComplainReasons() {
        // Returns the field's list object, which later tag clicks keep changing.
        return complainReasons;
    }

    public void setSubmitListener(CommentSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    public Map<String, String> getGoodscomplainReasons() {
        // Returns the map object that product tag clicks keep changing.
        return goodscomplainReasons;
    }

    /**
     * Read by handleview and by the listeners, so it should be set before handleview is called.
     */
    public void setChangeToGood(boolean changeToGood) {
        ChangeToGood = changeToGood;
    }

}
