/*
 * Shows the rating screen for one order: it loads the existing rating data, builds star panels for
 * delivery and products plus a product list, and posts the user's rating back. onCreate reads the
 * order id and mode from the intent, then calls initview, initEvent and RequestCommentData in that
 * order. The star controllers and the list adapter only exist once a load succeeds, so the submit
 * and touch handlers depend on fields that stay null until then. The shared CommentSubmitListener
 * sets clickable and isOperation; these gate the submit button and the back-confirmation dialog. A
 * submit passes a chain of checks before SubmitRequest sends commentSubmitData, with operation
 * type "1" for a new rating and "2" when type 2 edits an earlier one.
 */
package core.myorder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.InputMethodTools;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.mobiledd.sdk.ui.widget.LinearLayoutManager;
import com.weltetia.pdj.core.R;

import core.myorder.adapter.CommentAdapter;
import core.myorder.controller.OrderCommentStarController;
import core.myorder.data.CommentProduct;
import core.myorder.data.OrderCommentDataNew;
import core.myorder.data.OrderListBack;
import core.myorder.data.ReturnEvaluateProduct;
import core.myorder.listener.CommentSubmitListener;
import core.myorder.utils.OrderCommentDataTrasfer;
import core.salesupport.view.SoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import jd.CommentSku;
import jd.CommentSubmitData;
import jd.LoginHelper;
import jd.app.BaseFragmentActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.ViewUtils;

/**
 * Holds both the views and the flags derived from the server response; most flags are reassigned
 * on each successful load in RequestCommentData.
 */
public class OrderCommentAcitivityNew extends BaseFragmentActivity {


    private LinearLayout rootview;
    private ImageButton back;
    private TextView txtLeftTitle;
    RecyclerView commentlistview;
    private LinearLayout deliverlayout;
    private LinearLayout goodslayout;
    CommentAdapter adapter;
    /**
     * One event object, reused and posted on the event bus when a submit returns result 3.
     */
    private OrderListBack morderListBack;
    private TextView changetogood_desc;
    /**
     * True when the server's commentOrderType is "2"; the delivery panel is then hidden and no
     * delivery score or text is put into the submit data.
     */
    boolean isServiceType = false;
    public static final String ISBADTOGOOD = "badtogoodtype";
    /**
     * Only the value 2 turns on changetogood; any other value, including the default 0 when the
     * extra is missing, means a new rating.
     */
    int type;            //badtogoodtype  2 为差评转好评
    String orderId;
    /**
     * Stays null until a response with code "0" and a result arrives; CollectGoodsVotes returns
     * null while it is null.
     */
    OrderCommentDataNew orderCommentData = null;
    /**
     * Rebuilt on each enabled submit click, before any dialog shows; SubmitRequest sends whatever
     * this field holds at that moment.
     */
    CommentSubmitData commentSubmitData;
    /**
     * Both are created only inside a successful load; DeliverystarController is created even for
     * service orders but is only wired to the listener and views when isServiceType is false.
     */
    OrderCommentStarController DeliverystarController, goodsstarController;
    OrderCommentDataTrasfer dataTrasfer;
    /**
     * When true, leaving the screen asks for confirmation in OnPressBack.
     */
    boolean isOperation = false;
    boolean changetogood = false;
    /**
     * True only when the carrier is "9966"; read only in change mode, where it skips the delivery
     * modify tip.
     */
    boolean isdada = false;
    /**
     * False only when the server sends a modify flag of "0"; both start true before any load.
     */
    boolean isdeliveryeditor = true, isproducteditor = true;
    LinearLayoutManager layoutManager;
    View headerview;

    HeaderAndFooterRecyclerViewAdapter recyclerViewAdapter;
    CommentSubmitListener submitListener;
    Button submitcomment;
    /**
     * Starts false, so submit clicks do nothing until a star controller or the adapter fires
     * submitListener.
     */
    boolean clickable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        // Null when the intent carries no "orderDetailId" extra.
        orderId = getIntent().getStringExtra("orderDetailId");
        type = getIntent().getIntExtra(ISBADTOGOOD, 0);
        if (type == 2) {
            changetogood = true;
        }
        // changetogood must be set before initview, which picks the button text and color from it.
        initview();
        initEvent();
        RequestCommentData();
    }

    public void initview() {
        rootview = (LinearLayout) findViewById(R.id.rootview);
        back = (ImageButton) findViewById(R.id.btn_top_bar_left);
        txtLeftTitle = (TextView) findViewById(R.id.txtLeftTitle);
        commentlistview = (RecyclerView) findViewById(R.id.commentlist);
        changetogood_desc = (TextView) findViewById(R.id.changetogood_desc);
        submitcomment = (Button) findViewById(R.id.submitbtn);
        // Inflated without a parent because it becomes a header of the wrapping adapter; the
        // delivery and goods containers live inside this header, not in the activity layout.
        headerview = LayoutInflater.from(mContext).inflate(R.layout.comment_headerview, null);

        deliverlayout = (LinearLayout) headerview.findViewById(R.id.deliver);
        goodslayout = (LinearLayout) headerview.findViewById(R.id.goods);
        adapter = new CommentAdapter(mContext, R.layout.comment_activity_item);
        recyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerViewAdapter.addHeaderView(headerview);
        // No adapter is attached here; recyclerViewAdapter is set only after data loads, so the
        // list stays empty while the request runs.
        commentlistview.setLayoutManager(layoutManager);
        dataTrasfer = new OrderCommentDataTrasfer();
        morderListBack = new OrderListBack();
        // In change mode the button starts highlighted, otherwise gray; in both cases clickable is
        // still false until a rating changes.
        if (changetogood) {
            submitcomment.setText("确认修改");
            submitcomment.setBackgroundResource(R.color.cart_nogood_text);
        } else {
            submitcomment.setText("提交评价");
            submitcomment.setBackgroundResource(R.color.liggray);
        }
    }




    public void initEvent() {
        SoftKeyBoardUtil.addOnSoftKeyBoardVisibleListener(this, new SoftKeyBoardUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean IsVisible) {

                // When the keyboard hides, both panels drop focus; the null checks cover the
                // keyboard toggling before data has arrived.
                if (!IsVisible) {
                    if (DeliverystarController != null) {
                        DeliverystarController.SetNofocus();
                    }
                    if (goodsstarController != null) {
                        goodsstarController.SetNofocus();
                    }
                }
            }
        });

        // In new-rating mode any rating change enables submit and marks isOperation. In change
        // mode submit is enabled only while at least one part is editable; isOperation is set only
        // when typechange is false. Example: change mode, delivery editable, typechange true gives
        // clickable true and isOperation false, so back exits without a prompt.
        submitListener = new CommentSubmitListener() {
            @Override
            public void SubmitListener(boolean IsPointToPoint, boolean typechange) {
                if (changetogood) {
                    if (isdeliveryeditor || isproducteditor) {
                        clickable = true;
                        submitcomment.setBackgroundResource(R.color.cart_nogood_text);
                        if (typechange) {
                            isOperation = false;
                        } else {
                            isOperation = true;
                        }
                    } else {
                        submitcomment.setBackgroundResource(R.color.liggray);
                        clickable = false;
                        isOperation = false;
                    }
                } else {
                    isOperation = true;
                    submitcomment.setBackgroundResource(R.color.cart_nogood_text);
                    clickable = true;
                }
                // When both flags are true, the adapter's list is replaced by a fresh conversion
                // of the server's orderProductList.
                if (IsPointToPoint && typechange) {
                    adapter.setList(dataTrasfer.TransferProductToCommentProduct(orderCommentData.getResult().getOrderProductList()));
                }

            }
        };


        submitcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole submit flow below is skipped while clickable is false.
                if (clickable) {
                    commentSubmitData = new CommentSubmitData();
                    commentSubmitData.setOrderId(orderId);
                    // These reads dereference both controllers; clickable only turns true through
                    // submitListener, which is handed out only after the controllers are created.
                    // The modify time is taken from the delivery controller.
                    commentSubmitData.setProductServiceTags(goodsstarController.getGoodscomplainReasons());
                    commentSubmitData.setModifyTime(DeliverystarController.getDatestring());
                    // Only products whose skuCommentStatus is 2 are included.
                    List<CommentSku> skus = CollectGoodsVotes();
                    commentSubmitData.setSkus(skus);
                    commentSubmitData.setServiceScore(goodsstarController.getScore());
                    commentSubmitData.setProductCommentContent(goodsstarController.getComments());
                    // The local type shadows the field. It is 1 only when the new product comment
                    // and the server's stored product comment are both non-empty, otherwise 0;
                    // badShowed and commentType are sent to tracking as fixed values of 1.
                    int IsBadShowed = 1;
                    int type = 1;
                    if (commentSubmitData.getProductCommentContent() != null&&!TextUtils.isEmpty(commentSubmitData.getProductCommentContent())
                            &&orderCommentData.getResult().getProductCommentCotent()!=null&&!TextUtils.isEmpty(orderCommentData.getResult().getProductCommentCotent())) {
                        type = 1;
                        DataPointUtils.addClick(mContext,"comment","click_commit","store_id",String.valueOf(orderCommentData.getResult().getStoreId()),"order_id",orderId ,"badShowed",String.valueOf(IsBadShowed),"commentType",String.valueOf(1),"is_change",changetogood?"1":"0","type",String.valueOf(type));
                    } else {
                        type = 0;
                        DataPointUtils.addClick(mContext,"comment","click_commit","store_id",String.valueOf(orderCommentData.getResult().getStoreId()),"order_id",orderId ,"badShowed",String.valueOf(IsBadShowed),"commentType",String.valueOf(1),"is_change",changetogood?"1":"0","type",String.valueOf(type));

                    }


                    // New-rating path, operation type "1", with low-score warnings.
                    if (!changetogood) {
                        commentSubmitData.setOperationType("1");
                        // Default warning text. tipPolicy 1 or 2 swaps the wording, and when the
                        // server sends at least two commit tips, the tip at index tipPolicy-1
                        // replaces it. Example: tipPolicy 2 with two tips uses
                        // getCommitTip().get(1).
                        String commenttip = "针对您的差评，会对配送员或商家产生相应处罚，确认提交？";
                        int tipPolicy = orderCommentData.getResult().getTipPolicy();
                        boolean istip = false;
                        if (tipPolicy == 1) {
                            commenttip = "针对您的差评，会对配送员产生相应处罚，确认提交？";
                        } else if (tipPolicy == 2) {
                            commenttip = "针对您的差评，会对商家产生相应处罚，确认提交？";
                        }
                        if (orderCommentData.getResult().getCommitTip() != null && orderCommentData.getResult().getCommitTip().size() > 1 && tipPolicy > 0 && tipPolicy < 3) {
                            commenttip = orderCommentData.getResult().getCommitTip().get(tipPolicy - 1);
                        }
                        // Thresholds are the server value plus one, or 4 when the server sends 0
                        // or less. Example: a delivery threshold of 2 becomes 3, so
                        // CheckProductComment treats scores 1 and 2 as low (score < 3).
                        int deliverthreadhold;
                        if (orderCommentData.getResult().getDeliveryStarThreshold() > 0) {
                            deliverthreadhold = orderCommentData.getResult().getDeliveryStarThreshold() + 1;
                        } else {
                            deliverthreadhold = 4;
                        }
                        int goodsthreadhold;
                        if (orderCommentData.getResult().getProductStarThreshold() > 0) {
                            goodsthreadhold = orderCommentData.getResult().getProductStarThreshold() + 1;
                        } else {
                            goodsthreadhold = 4;
                        }
                        // Delivery score, text and tags go into the submit data only for
                        // non-service orders.
                        if (!isServiceType) {


                            commentSubmitData.setDeliveryScore(DeliverystarController.getScore());
                            commentSubmitData.setDeliveryCommentContent(DeliverystarController.getComments());
                            commentSubmitData.setTagContents(DeliverystarController.getComplainReasons());

                            // A score below 1 means no delivery star was picked. The dialog's only
                            // button just logs a click, and the return stops the submit.
                            if (DeliverystarController.getScore() < 1) {
                                JDDJDialogFactory.createDialog(mContext)
                                        .setTitle("还没有评价配送服务")
                                        .setMsg("您的评价对配送员很重要")
                                        .setFirstOnClickListener("继续评价", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DataPointUtils.addClick(mContext,"comment","click_commit_jxpj","orderid",orderId);
                                            }
                                        })
                                        .setCancelable(false).show();
                                return;

                            } else {
                                CheckProductComment(tipPolicy, deliverthreadhold, goodsthreadhold, commenttip, istip, skus);
                            }

                        } else {
                            CheckProductComment(tipPolicy, deliverthreadhold, goodsthreadhold, commenttip, istip, skus);
                        }

                    } else {
                        // Change path, operation type "2". There are no threshold warnings here;
                        // instead, per-score tip maps from the server can block the submit.
                        commentSubmitData.setOperationType("2");
                        if (!isServiceType) {
                            commentSubmitData.setDeliveryScore(DeliverystarController.getScore());
                            commentSubmitData.setDeliveryCommentContent(DeliverystarController.getComments());
                            commentSubmitData.setTagContents(DeliverystarController.getComplainReasons());

                            // When delivery is editable, the carrier is not "9966", and the
                            // delivery tip map has a non-null entry for the current delivery
                            // score, that tip is shown and the method returns. The dialog's single
                            // button does nothing, so that score cannot be submitted until the
                            // user changes it.
                            if (isdeliveryeditor && !isdada && orderCommentData.getResult().getModifyDeliverySubmitTip() != null && orderCommentData.getResult().getModifyDeliverySubmitTip().size() > 0
                                    && orderCommentData.getResult().getModifyDeliverySubmitTip().containsKey(DeliverystarController.getScore()) && orderCommentData.getResult().getModifyDeliverySubmitTip().get(DeliverystarController.getScore()) != null) {
                                JDDJDialogFactory.createDialog(mContext)
                                        .setMsg(orderCommentData.getResult().getModifyDeliverySubmitTip().get(DeliverystarController.getScore()))
                                        .setFirstOnClickListener("继续评价", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .setCancelable(false).show();

                                return;
                            } else if (isproducteditor && orderCommentData.getResult().getModifyProductSubmitTip() != null && orderCommentData.getResult().getModifyProductSubmitTip().size() > 0
                                    && orderCommentData.getResult().getModifyProductSubmitTip().containsKey(goodsstarController.getScore()) && orderCommentData.getResult().getModifyProductSubmitTip().get(goodsstarController.getScore()) != null) {
                                JDDJDialogFactory.createDialog(mContext)
                                        .setMsg(orderCommentData.getResult().getModifyProductSubmitTip().get(goodsstarController.getScore()))
                                        .setFirstOnClickListener("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .setCancelable(false).show();

                                return;
                            } else {
                                SubmitRequest();
                            }

                        } else {
                            // Service orders have no delivery panel, so only the product tip map
                            // is consulted.
                            if (isproducteditor && orderCommentData.getResult().getModifyProductSubmitTip() != null && orderCommentData.getResult().getModifyProductSubmitTip().size() > 0
                                    && orderCommentData.getResult().getModifyProductSubmitTip().containsKey(goodsstarController.getScore()) && orderCommentData.getResult().getModifyProductSubmitTip().get(goodsstarController.getScore()) != null) {
                                JDDJDialogFactory.createDialog(mContext)
                                        .setMsg(orderCommentData.getResult().getModifyProductSubmitTip().get(goodsstarController.getScore()))
                                        .setFirstOnClickListener("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .setCancelable(false).show();

                                return;
                            } else {
                                SubmitRequest();
                            }
                        }


                    }
                }
            }
        });


        // Routes the top-bar back button through the same confirmation as the hardware back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnPressBack();
            }
        });

    }

    /**
     * Second stage of a new-rating submit, where istipshow receives tipPolicy. A missing product
     * score stops here. Otherwise it decides whether a low-score warning is needed; with no
     * warning, it moves on to VertifyCommentskus.
     */
    public void CheckProductComment(int istipshow, int deliverthreadhold, int goodsthreadhold, String commenttip, boolean istip, List<CommentSku> skus) {
        if (goodsstarController.getScore() < 1) {
            JDDJDialogFactory.createDialog(mContext)
                    .setTitle("还没有评价商品服务")
                    .setMsg("您的评价对商家很重要")
                    .setFirstOnClickListener("继续评价", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataPointUtils.addClick(mContext,"comment","click_commit_jxpj","orderid",orderId);
                        }
                    })
                    .setCancelable(false).show();

            return;

        }
        // Policy 1 checks only the delivery score and policy 2 only the product score. Policy 3
        // checks delivery first and takes the text from commit tip index 0 or 1. Example: policy
        // 3, delivery 5 with threshold 4, product 2 with threshold 4 gives tip index 1. Other
        // policy values show no warning.
        if (istipshow == 1) {
            if (DeliverystarController.getScore() < deliverthreadhold) {
                istip = true;
            }
        }
        if (istipshow == 2) {
            if (goodsstarController.getScore() < goodsthreadhold) {
                istip = true;
            }
        }
        if (istipshow == 3) {
            if (DeliverystarController.getScore() < deliverthreadhold) {
                commenttip = orderCommentData.getResult().getCommitTip().get(0);
                istip = true;
            } else if (goodsstarController.getScore() < goodsthreadhold) {
                commenttip = orderCommentData.getResult().getCommitTip().get(1);
                istip = true;
            }


        }
        // "再想想" only logs a cancel; confirming calls SubmitRequest directly, so the
        // unrated-product check in VertifyCommentskus is not run on this path.
        if (istip) {
            JDDJDialogFactory.createDialog(mContext)
                    .setMsg(commenttip)
                    .setFirstOnClickListener("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataPointUtils.addClick(mContext, "comment", "evaluate_bad_cancel", "store_id", String.valueOf(orderCommentData.getResult().getStoreId()), "order_id", orderId);

                        }
                    })
                    .setSecondOnClickListener("提交评价", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SubmitRequest();

                        }
                    }).setCancelable(false).show();

            return;
        } else {
            VertifyCommentskus(skus);
        }

    }

    /**
     * Asks for confirmation when fewer products were voted on than the order contains, or when
     * skus is null. Example: 3 order products, 2 of them with status 2, gives 2 < 3, so the dialog
     * shows; "确定" then submits anyway.
     */
    public void VertifyCommentskus(List<CommentSku> skus) {
        if (skus == null || skus.size() < orderCommentData.getResult().getOrderProductList().size()) {
            JDDJDialogFactory.createDialog(mContext)
                    .setTitle("还有商品未评价")
                    .setMsg("确定提交吗？您的评价对商家很重要")
                    .setFirstOnClickListener("继续评价", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataPointUtils.addClick(mContext, "comment", "click_commit_jxpj", "orderid", orderId);

                        }
                    })
                    .setSecondOnClickListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataPointUtils.addClick(mContext, "comment", "click_commit_tj", "orderid", orderId);
                            SubmitRequest();

                        }
                    }).setCancelable(false).show();


        }else{
            SubmitRequest();
        }
    }

    /**
     * The pin comes from the logged-in user, and the request asks for operation type "2" in change
     * mode so the server returns the earlier rating's edit data.
     */
    public void RequestCommentData() {
        String pin = LoginHelper.getInstance().getLoginUser().pin;
        ProgressBarHelper.addProgressBar(commentlistview);
        String operationType = "1";
        if (changetogood) {
            operationType = "2";
        }
        RequestEntity requestEntity = ServiceProtocol.getOrderCommentNew(orderId, pin, operationType);
        JDListener<String> responseListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressBarHelper.removeProgressBar(commentlistview);
                Gson gson = new Gson();
                try {
                    OrderCommentDataNew commentData = gson.fromJson(response, OrderCommentDataNew.class);
                    // A load counts as successful only when the code is "0" and a result object is
                    // present; only then is orderCommentData replaced.
                    if (commentData != null && "0".equals(commentData.getCode())&&commentData.getResult() != null) {
                        orderCommentData = commentData;
                        if (orderCommentData.getResult().getCommentTitle()!=null&&!TextUtils.isEmpty(orderCommentData.getResult().getCommentTitle())) {
                        txtLeftTitle.setText(orderCommentData.getResult().getCommentTitle());
                        }
                         // An empty or missing product list shows a no-data bar whose retry calls
                         // this method again.
                         if (commentData.getResult().getOrderProductList()!=null&&commentData.getResult().getOrderProductList().size()>0) {
                             isServiceType = "2".equals(commentData.getResult().getCommentOrderType());
                             if ("9966".equals(commentData.getResult().getCarrier())) {
                                 isdada = true;
                             } else {
                                 isdada = false;
                             }

                             // A flag of "0" locks that part; a null or any other value leaves it
                             // editable.
                             if (commentData.getResult().getDeliveryModifyFlag() != null && "0".equals(commentData.getResult().getDeliveryModifyFlag())) {
                                 isdeliveryeditor = false;
                             } else {
                                 isdeliveryeditor = true;
                             }
                             if (commentData.getResult().getProductModifyFlag() != null && "0".equals(commentData.getResult().getProductModifyFlag())) {
                                 isproducteditor = false;
                             } else {
                                 isproducteditor = true;
                             }
                             adapter.setChangetogood(changetogood);
                             // Items are editable in new-rating mode, or in change mode when
                             // products are editable.
                             adapter.setIseditor(!changetogood||isproducteditor);
                             // Created for every order type, which lets the null check in
                             // dispatchTouchEvent pass even when the delivery panel is hidden.
                             DeliverystarController = new OrderCommentStarController(deliverlayout, mContext);


                             // Non-service orders wire the delivery panel first and then the goods
                             // panel. Service orders hide the delivery panel and fill the goods
                             // panel through the service-specific conversion.
                             if (!isServiceType) {
                                 DeliverystarController.setSubmitListener(submitListener);
                                 DeliverystarController.setChangeToGood(changetogood);
                                 DeliverystarController.setStarViewShow();
                                 DeliverystarController.setMiddlelineVisible(true);
                                 DeliverystarController.setOrderId(orderId);
                                 DeliverystarController.handleview(dataTrasfer.TransferCommentDataToDeliveryData(commentData));
                                 deliverlayout.setVisibility(View.VISIBLE);
                                 goodsstarController = new OrderCommentStarController(goodslayout, mContext);
                                 goodsstarController.setChangeToGood(changetogood);
                                 goodsstarController.setSubmitListener(submitListener);
                                 goodsstarController.handleview(dataTrasfer.TransferCommentDataToGoodsData(commentData));
                                 goodsstarController.setMiddlelineVisible(false);
                             } else {
                                 deliverlayout.setVisibility(View.GONE);
                                 goodsstarController = new OrderCommentStarController(goodslayout, mContext);
                                 goodsstarController.setChangeToGood(changetogood);
                                 goodsstarController.setSubmitListener(submitListener);
                                 goodsstarController.handleview(dataTrasfer.TransferServiceCommentDataToGoodsData(commentData));
                                 goodsstarController.setMiddlelineVisible(false);
                             }
                             adapter.setSubmitListener(submitListener);
                             // Attaching the wrapper here is what first shows the header and
                             // product rows.
                             commentlistview.setAdapter(recyclerViewAdapter);
                             if (changetogood && commentData.getResult().getModifyCommentTip1() != null && !TextUtils.isEmpty(commentData.getResult().getModifyCommentTip1())) {
                                 changetogood_desc.setVisibility(View.VISIBLE);
                                 // Shown only in change mode when the first modify tip is
                                 // non-empty; both tips appear on two lines.
                                 changetogood_desc.setText(commentData.getResult().getModifyCommentTip1() + "\n" + commentData.getResult().getModifyCommentTip2());
                             } else {
                                changetogood_desc.setVisibility(View.GONE);
                             }
                        }else{
                            ErroBarHelper.addErroBar(commentlistview, ErroBarHelper.ERRO_TYPE_NO_DATA, new Runnable() {
                                @Override
                                public void run() {
                                    RequestCommentData();

                                }
                            });
                        }
                    } else {

                            // A server message is shown without a retry action; with no message, a
                            // network-style bar offers "刷新" to reload.
                            if (commentData != null && commentData.getMsg() != null && !TextUtils.isEmpty(commentData.getMsg())) {
                                ErroBarHelper.addErroBar(commentlistview, commentData.getMsg(), null);
                            } else {
                                ErroBarHelper.addErroBar(commentlistview, ErroBarHelper.ERRO_TYPE_NET_INTERNET, new Runnable() {
                                    @Override
                                    public void run() {
                                        RequestCommentData();
                                    }
                                }, "刷新");
                            }

                    }
                }catch(Exception e){
                    // Parse failures are only printed; the progress bar was already removed at the
                    // top.
                    e.printStackTrace();
                }
            }
        };

        // A transport error replaces the spinner with a retryable network error bar.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String arg0, int mErrorCode) {
                ProgressBarHelper.removeProgressBar(commentlistview);
                    ErroBarHelper.addErroBar(commentlistview, ErroBarHelper.ERRO_TYPE_NET_INTERNET, new Runnable() {
                        @Override
                        public void run() {
                            RequestCommentData();
                        }
                    }, "刷新");

            }

        };
        JDStringRequest request = new JDStringRequest(requestEntity, responseListener, errorListener);
        // Tagged with the activity's request tag, so requests can be grouped per screen.
        PDJRequestManager.addRequest(request,getRequestTag());
    }


    /**
     * Sends commentSubmitData as built by the submit click; a progress bar covers the whole root
     * layout while it runs.
     */
    public void SubmitRequest() {
        RequestEntity requestEntity = ServiceProtocol.SubmmitSkuBatchComment(commentSubmitData);
        ProgressBarHelper.addProgressBar(rootview);
        JDListener<String> responseListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressBarHelper.removeProgressBar(rootview);
                Gson gson = new Gson();
                try {
                    ReturnEvaluateProduct evaluateProduct = gson.fromJson(response, ReturnEvaluateProduct.class);

                    // On code "0" a toast matches the mode. A result of 3 also posts
                    // morderListBack with this order id, type 3 and success, before the activity
                    // finishes.
                    if (evaluateProduct != null && "0".equals(evaluateProduct.getCode())) {
                        if (!changetogood) {
                            ShowTools.toast("评价成功");
                        } else {
                            ShowTools.toast("评价修改成功");
                        }
                        if (evaluateProduct.getResult() != null && evaluateProduct.getResult().intValue() == 3) {
                            morderListBack.setOrderId(orderId);
                            morderListBack.setType(3);
                            morderListBack.setIsSuccess(true);
                            eventBus.post(morderListBack);
                        }
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(evaluateProduct.getMsg())) {
                            ShowTools.toast(evaluateProduct.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // A transport error only removes the progress bar; no message is shown and the screen
        // stays open.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String arg0, int mErrorCode) {
                ProgressBarHelper.removeProgressBar(rootview);
            }
        };

        JDStringRequest request = new JDStringRequest(requestEntity, responseListener, errorListener);
        PDJRequestManager.addRequest(request,getRequestTag());

    }


    /**
     * Builds the vote list from the adapter's current rows. Example: rows with statuses 2, 1, 2
     * give two CommentSku entries carrying each row's sku id and vote flag.
     */
    public List<CommentSku> CollectGoodsVotes() {
        if (orderCommentData == null) {
            return null;
        }
        List<CommentSku> skus = null;
        skus = new ArrayList<>();
        List<CommentProduct> list = adapter.getDatas();
        for(CommentProduct product:list) {
            if (product.getSkuCommentStatus() == 2) {
                CommentSku sku = new CommentSku();
                sku.setSkuId(product.getSkuId());
                sku.setVote(product.isVote());
                skus.add(sku);
            }
        }

        return skus;
    }

    @Override
    public void onBackPressed() {
        OnPressBack();
    }

    /**
     * With unsaved changes (isOperation) a dialog offers "取消评价", which finishes, or "继续评价", which
     * only logs and stays; otherwise the activity finishes at once.
     */
    public void OnPressBack() {
        if (isOperation) {

            JDDJDialogFactory.createDialog(mContext)
                    .setTitle("确定取消评价？")
                    .setMsg("取消评价当前评价信息不会保留")
                    .setFirstOnClickListener("取消评价", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataPointUtils.addClick(mContext,"comment","click_back_qxpj" , "orderid", orderId);
                            finish();
                        }
                    })
                    .setSecondOnClickListener("继续评价", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataPointUtils.addClick(mContext,"comment","click_back_jxpj","orderid", orderId);
                        }
                    }).setCancelable(false).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down with a focused view: when both comment edit views exist, a tap outside
        // both hides the keyboard and clears their focus; before they exist, any tap hides it.
        // super is called for every event, so touches still reach the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null) {
                if(DeliverystarController!=null&&DeliverystarController.getCommentEditView()!=null&&goodsstarController.getCommentEditView()!=null){
                    if(!ViewUtils.checkArea(DeliverystarController.getCommentEditView(), ev)&&!ViewUtils.checkArea(goodsstarController.getCommentEditView(), ev)) {
                        InputMethodTools.hideSoftInput(v.getWindowToken(), mContext);
                        DeliverystarController.getCommentEditView().clearFocus();
                        goodsstarController.getCommentEditView().clearFocus();
                    }
                }else{
                    InputMethodTools.hideSoftInput(v.getWindowToken(), mContext);
                }

            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

        }

        return super.dispatchTouchEvent(ev);
    }

}
