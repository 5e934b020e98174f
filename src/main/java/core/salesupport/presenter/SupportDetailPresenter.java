/*
 * Drives the after-sale application form: it reads the order choice result passed in the view's
 * arguments, fills the view from it, and keeps the reason, remark, refund amount, gifts, SKUs and
 * uploaded photo URLs as shared state. start must run first, since it loads the arguments and
 * creates the upload helper that the gallery adapter and event handlers use. Quantity and
 * selection changes ask the server to recompute money, SKUs and gifts, then redraw. Submitting
 * either sends the application directly or first fetches return types and opens the next screen,
 * depending on buttonType. The presenter registers on the event bus when built and must be
 * unregistered through onDestroy.
 */
package core.salesupport.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.utils.EventBusManager;
import jd.utils.ShowTools;

import core.TaskCallback;
import core.myorder.uploadphoto.bean.ImagePathList;
import core.myorder.uploadphoto.view.BigImagePreviewActivity;
import core.myorder.uploadphoto.view.MultiImageSelectorActivity;
import core.salesupport.activity.ReturnTypeActivity;
import core.salesupport.activity.SaleSupportDetailActivity;
import core.salesupport.contract.SupportDetailContract;
import core.salesupport.data.DeleteImageEvent;
import core.salesupport.data.FinishEvent;
import core.salesupport.data.model.AfsResponse;
import core.salesupport.data.model.AfsSku;
import core.salesupport.data.model.ApplyAfsChoiceData;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import core.salesupport.data.model.Gift;
import core.salesupport.data.model.SkuReturnTypeData;
import core.salesupport.data.model.SkuReturnTypeResult;
import core.salesupport.data.model.SubmitAfsData;
import core.salesupport.data.task.MutilCheckHelper;
import core.salesupport.data.task.SaleSupportTask;
import core.salesupport.data.task.UploadImageUtil;
import core.salesupport.data.task.UploadingInfo;
import core.salesupport.view.GalleryView;
import core.settlement.view.DeliverTimeWheelDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;

/**
 * 申请售后
 */
public class SupportDetailPresenter implements SupportDetailContract.Presenter {

    /**
     * 传递当前点击的是第几个图片
     */
    public static final String CURRENT_PHOTO_INDEX    = "current_photo_index";
    /**
     * 当前点击图片第几个位置
     */
    public static final String CURRENT_PHOTO_POSITION = "current_photo_position";
    /**
     * 传递点击后的内容
     */
    public static final String ROW_PHOTO_PATH = "row_photo_path";
    /**
     * 打开单个图片
     */
    public static final int OPEN_ONE_PHOTO = 100;

    private EventBus                    eventBus;
    /**
     * Comes from the choice result: 0 submits directly and 1 fetches return types first;
     * submitRefundAfs does nothing for any other value.
     */
    private int buttonType;
    /**
     * Set only by a successful getSkuReturnType response and passed on to the return-type screen
     * through getArgumentsToNext.
     */
    private SkuReturnTypeResult         returnTypeResult;
    /**
     * Starts as the choice result's id turned into a string and is replaced by the chosen reason's
     * id in setSelectedReasonIndex.
     */
    private String                      afsResponseId;
    private String                      afsReason;
    private String                      afsRemark;
    private List<AfsResponse>           afsResponseList;
    /**
     * Holds the server photo URLs sent with the application: it starts from the choice result,
     * gains each successful upload's result and loses entries when a cell is deleted.
     */
    private List<String>                questionPicList;
    /**
     * Refund amount, replaced each time the server recomputes it in getGiftInfo.
     */
    private long                        cashMoney;
    private String                      reminder;
    private int                         selectedReasonIndex;
    /**
     * Set from the choice result and then from the chosen reason; read by isNeedUploadingImg.
     */
    private boolean                     isNeedImgs;
    private List<Gift>                  giftList;
    private String                      orderId;
    private String                      storeId;
    private String                      orgCode;
    private String                      serviceOrder;
    private String                      dealCode;
    private String                      sku;
    private int                         source;//0 申请售后列表页 ，1 售后首页
    private List<AfsSku>                afsSkuList;
    private SupportDetailContract.View  supportDetailView;
    /**
     * Created once and reused, so each getArgumentsToNext call overwrites the same keys in the
     * same bundle.
     */
    private Bundle                      mBundle;
    private ApplyAfsChoiceResult        applyAfsChoiceResult;
    private String platformPointsStr;
    /**
     * Passed to the view as a boolean, so 1 gives true and any other value gives false.
     */
    private int updateType;//是否能继续修改售后单 1是0否
    private UploadImageUtil uploadImageUtil;

    /**
     * Registering here means the presenter receives ImagePathList and DeleteImageEvent posts from
     * construction until onDestroy unregisters it.
     */
    public SupportDetailPresenter(SupportDetailContract.View supportDetailView) {
        this.supportDetailView = supportDetailView;
        supportDetailView.setPresenter(this);
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);
    }

    @Override
    public void start() {
        // Arguments are read first so applyAfsChoiceResult is set before setView uses it, and the
        // upload helper is created before initQuestionPic installs an adapter whose callbacks call
        // it.
        getArguments();
        uploadImageUtil = new UploadImageUtil(supportDetailView.getActivity());
        uploadImageUtil.setOnImageUploadingListenter(new UploadImageUtil.OnImageUploadingListener() {
            @Override
            public void onStateChange(int position, UploadingInfo uploadingInfo) {
                int state = uploadingInfo.getState();
                // 1 上传中，3 上传成功，2 上传失败
                if (1 == state) {
                    supportDetailView.setUploading(position);
                } else if (3 == state) {
                    supportDetailView.setUploadingSuccess(position);
                    // The list can be null when the choice result carried no photos, so it is
                    // created on the first successful upload.
                    if (questionPicList == null) {
                        questionPicList = new ArrayList<>();
                    }
                    // The stored value is the upload result, not the local path, which is what
                    // onDeleteCell later matches on.
                    questionPicList.add(uploadingInfo.getResult());
                } else if (2 == state) {
                    supportDetailView.setUploadingFail(position);
                }
            }

            @Override
            public void onAddImage(UploadingInfo uploadingInfo) {
                supportDetailView.addImage(uploadingInfo.getPath());
            }

            @Override
            public void onDeleteImage(int position, UploadingInfo uploadingInfo) {
                supportDetailView.deleteGallerCell(position);
            }
        });
        initQuestionPic();
        setView();
    }

    private void setView() {
        // With no choice result in the arguments nothing is drawn and the fields keep their
        // defaults.
        if (applyAfsChoiceResult != null) {
            supportDetailView.showContentView();
            questionPicList = applyAfsChoiceResult.getQuestionPicList();
            cashMoney = applyAfsChoiceResult.getCashMoney();
            platformPointsStr = applyAfsChoiceResult.getPlatformPointsStr();
            afsRemark = applyAfsChoiceResult.getAfsRemark();
            afsResponseId = applyAfsChoiceResult.getAfsResponseId() + "";//切勿修改
            reminder = applyAfsChoiceResult.getReminder();
            giftList = applyAfsChoiceResult.getNewGiftList();
            isNeedImgs = applyAfsChoiceResult.isNeedPics();
            afsSkuList = applyAfsChoiceResult.getAfsSkuList();
            serviceOrder = applyAfsChoiceResult.getServiceOrder();
            dealCode = applyAfsChoiceResult.getDealCode();
            updateType = applyAfsChoiceResult.getUpdateType();
            buttonType = applyAfsChoiceResult.getButtonType();
            // 0 直接提交，1 下一步选择退货方式
            if(buttonType == 0){
                supportDetailView.setButton("提交");
            }else if(1 == buttonType){
                supportDetailView.setButton("下一步");
            }
            supportDetailView.setProductInfo(afsSkuList,updateType == 1?true:false);
            setGiftInfo(giftList);
            supportDetailView.setReturnMoney(applyAfsChoiceResult,reminder);
            setSaleSupportReason(applyAfsChoiceResult);
            setReturnRemark();
            // The upload helper is seeded with the existing photos before the view gets the same
            // list, so gallery positions line up with the helper's entries.
            uploadImageUtil.init(questionPicList);
            supportDetailView.setImageList(questionPicList);
            showReturnMoney();
        }
    }

    private void showReturnMoney() {
        // Code "40" shows the refund amount and "50" hides it; any other code leaves the view as
        // it was.
        if ("40".equals(dealCode)) {
            supportDetailView.showReturnMoney();
        } else if ("50".equals(dealCode)) {
            supportDetailView.hideReturnMoney();
        }
    }

    private void initQuestionPic() {
        supportDetailView.setGalleryAdapter(new GalleryView.GalleryBaseAdapter() {

            @Override
            public String getPicPath(int postion) {
                // Gallery positions index straight into the upload helper's list, so the two must
                // stay the same length and order.
                return uploadImageUtil.getUploadingInfoList().get(postion).getPath();
            }

            @Override
            public void onAddCell() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_camera", true);
                // The picker is limited to the slots left out of five; for example, with 2 images
                // already present it may pick 3 more, and with none it may pick 5.
                bundle.putInt("max_select_count",
                        uploadImageUtil.getUploadingInfoList() != null ? 5 - uploadImageUtil.getUploadingInfoList().size() : 5);// 最多5张
                bundle.putInt("select_count_mode", 1);
                bundle.putInt("user_onclick_position", 0);
                Router.getInstance().open(MultiImageSelectorActivity.class, supportDetailView.getActivity(), bundle);
            }

            @Override
            public void onCellClick(int position) {
                Intent it = new Intent(supportDetailView.getActivity(), BigImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> paths = new ArrayList<>();
                // The preview gets the local paths of all cells and the tapped index, so it can
                // page through every image.
                for (UploadingInfo uploadingInfo : uploadImageUtil.getUploadingInfoList()) {
                    paths.add(uploadingInfo.getPath());
                }
                bundle.putStringArrayList(ROW_PHOTO_PATH,
                        paths);
                bundle.putInt(CURRENT_PHOTO_INDEX, position);
                bundle.putInt(CURRENT_PHOTO_POSITION, 0);
                bundle.putBoolean("showdelete", true);
                it.putExtras(bundle);
                supportDetailView.getActivity().startActivityForResult(it, OPEN_ONE_PHOTO);
            }

            @Override
            public void onDeleteCell(int position) {
                // The entry is read before deleteImage removes it, since its upload result is
                // needed to find the URL.
                UploadingInfo uploadingInfo = uploadImageUtil.getUploadingInfoList().get(position);
                if (questionPicList != null && questionPicList.size() > 0) {
                    Iterator<String> iter = questionPicList.iterator();
                    // Every URL equal to this cell's result is removed, duplicates included; a
                    // cell that never finished uploading may have a null result, and
                    // String.equals(null) is false, so nothing is removed for it.
                    while (iter.hasNext()) {
                        String path = iter.next();
                        if (path.equals(uploadingInfo.getResult())) {
                            iter.remove();
                        }
                    }
                }
                uploadImageUtil.deleteImage(position);
            }

            @Override
            public void onUploadAgain(int position) {
                uploadImageUtil.uploadAgain(position);
            }
        });
    }

    /**
     * Handles image lists posted on the event bus; null or empty lists are ignored, and other
     * lists go to the upload helper, which reports progress through the listener set in start.
     */
    public void onEvent(ImagePathList list) {
        if (list == null || list.getPaths() == null || list.getPaths().isEmpty()) {
            return;
        }
        uploadImageUtil.upload(list);
    }

    public void onEvent(DeleteImageEvent deleteImageEvent) {
        // Removes the cell at the position carried by the event through the view's user-delete
        // path.
        supportDetailView.deleteGallerCellByUser(deleteImageEvent.getPosition());
    }


    /**
     * 设置礼品信息
     */
    private void setGiftInfo(List<Gift> giftList) {
        supportDetailView.clearGiftContainer();
        if (giftList != null && giftList.size() > 0) {
            supportDetailView.showGiftView();
            for (int i = 0; i < giftList.size(); i++) {
                supportDetailView.addGiftItemView(supportDetailView.createGiftItemView(giftList.get(i).getSkuName(), "x" + giftList.get(i).getSkuCount()));
            }
        } else {
            supportDetailView.hideGiftView();
        }

    }

    /**
     * 设置售后原因
     */
    private void setSaleSupportReason(ApplyAfsChoiceResult applyAfsChoiceResult) {
        afsResponseList = applyAfsChoiceResult.getAfsResponseList();
        afsReason = applyAfsChoiceResult.getAfsResponse();
        supportDetailView.setSaleSupportReason(afsReason);
    }

    /**
     * 设置售后说明
     */
    private void setReturnRemark() {
        supportDetailView.setSaleSupportRemark(afsRemark);
    }

    /**
     * 获取售后原因
     */
    @Override
    public DeliverTimeWheelDialog.WaimaiTimeChangeAdapter getReturnReasonAdapter() {
        return new DeliverTimeWheelDialog.WaimaiTimeChangeAdapter() {
            @Override
            public int getTimeCounts() {
                // Returns 0 when no reason list was loaded, so the wheel shows no rows instead of
                // failing.
                return afsResponseList == null ? 0 : afsResponseList.size();
            }

            @Override
            public String getTimeText(int timeIndex) {
                return afsResponseList.get(timeIndex).getQuestionTypeDesc();
            }
        };
    }


    @Override
    public int getSelctedReasonIndex() {
        return selectedReasonIndex;
    }


    @Override
    public void setSelectedReasonIndex(int selectedReasonIndex) {
        this.selectedReasonIndex = selectedReasonIndex;
        // Needs afsResponseList to be loaded and the index in range; the chosen reason's id, text
        // and photo rule replace the values from the choice result.
        afsResponseId = afsResponseList.get(selectedReasonIndex).getQuestionTypeCid();
        afsReason = afsResponseList.get(selectedReasonIndex).getQuestionTypeDesc();
        isNeedImgs = afsResponseList.get(selectedReasonIndex).isNeedImgs();
        supportDetailView.setSaleSupportReason(afsReason);
        //售后原因选择后，根据是否需要照片判断是否显示照片
        setQuestionPicView();
    }

    /**
     * 根据是否需要照片判断是否显示照片
     */
    private void setQuestionPicView() {
        if (isNeedImgs) {
            supportDetailView.showGalleryView();
        } else {
            supportDetailView.showGalleryView();
        }
    }


    @Override
    public void submitRefundAfs(String message) {
        // buttonType decides the path: 0 posts the application now, 1 asks for return types and
        // moves to the next screen.
        if(buttonType == 0){
            submitAfs(message);
        }else if(1 == buttonType){
            getSkuReturnType(message);
        }
    }
    /**
     * 提交售后申请
     *
     * @param afsRemark 售后说明
     */
    public void submitAfs(final String afsRemark) {
        supportDetailView.showLoadingBar();
        // The remark parameter shadows the field, so this path sends the typed text without saving
        // it, unlike getSkuReturnType.
        SaleSupportTask.submitOnlyRefundAfs(orderId, serviceOrder, afsResponseId, afsReason, afsRemark, cashMoney, giftList, questionPicList, MutilCheckHelper.getApplySkuList(afsSkuList), new TaskCallback<SubmitAfsData>() {
            @Override
            public void onResponse(SubmitAfsData data) {
                supportDetailView.hideLoadingBar();
                if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
                    // A successful reply replaces the order ids with the server's, which
                    // toSupportService then passes to the detail screen.
                    orderId = data.getResult().getOrderId();
                    storeId = data.getResult().getStoreId();
                    orgCode = data.getResult().getOrgCode();
                    serviceOrder = data.getResult().getServiceOrder();
                    //礼品提示
                    if (!TextUtils.isEmpty(data.getResult().getReturnPrompt())) {
                        ShowTools.toastLong(data.getResult().getReturnPrompt());
                    }
                    toSupportService();
                    // The finish event is posted after the detail screen is started, so screens
                    // listening for it can close behind it.
                    eventBus.post(new FinishEvent());
                } else {
                    // A reply without code "0" or without a result shows the server message, or
                    // the network error text when the reply itself is null.
                    ShowTools.toast(data != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }

            }

            @Override
            public void onErrorResponse(String error) {
                supportDetailView.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, supportDetailView.getActivity().toString());
    }

    /**
     * 回到售后详情
     */
    private void toSupportService() {
        Intent intent = new Intent(supportDetailView.getActivity(), SaleSupportDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("storeId", storeId);
        bundle.putString("orgCode", orgCode);
        bundle.putString("serviceOrder", serviceOrder);
        bundle.putString("sku", sku);
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        // CLEAR_TOP brings an existing detail screen in the back stack to the front and closes the
        // screens above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        supportDetailView.getActivity().startActivity(intent);
    }

    @Override
    public void getSkuReturnType(final String afsRemark) {
        // The remark is saved in the field here so it stays in the presenter while the return-type
        // screen is open.
        this.afsRemark = afsRemark;
        supportDetailView.showLoadingBar();
        SaleSupportTask.getSkuReturnType(orderId, MutilCheckHelper.getApplySkuList(afsSkuList), serviceOrder, afsResponseId,
                afsReason, afsRemark, questionPicList, dealCode, cashMoney, giftList, new TaskCallback<SkuReturnTypeData>() {
                    @Override
                    public void onResponse(SkuReturnTypeData data) {
                        supportDetailView.hideLoadingBar();
                        if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
                            // The result is stored before toReturnType, because that method reads
                            // it through getArgumentsToNext.
                            returnTypeResult = data.getResult();
                            toReturnType();
                        } else {
                            ShowTools.toast(data != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                        }

                    }

                    @Override
                    public void onErrorResponse(String error) {
                        supportDetailView.hideLoadingBar();
                        ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                    }
                }, supportDetailView.getActivity().toString());
    }

    @Override
    public void add(List<AfsSku> applySkuList, int position) {
        AfsSku afsSku = applySkuList.get(position);
        DataPointUtils.addClick(supportDetailView.getCtx(), "order_refund", "click_add", "orderid", orderId, "skuid", afsSku.getSku() + "");


        // The count rises only up to the SKU's maximum; for example, at 2 of 3 it becomes 3 and
        // the server is asked again, while at 3 of 3 nothing happens.
        int num = afsSku.getApplyNum() + 1;
        if (num <= afsSku.getMaxApplyNum()) {
            applySkuList.get(position).setApplyNum(num);
            List<AfsSku> tempSkuList = MutilCheckHelper.getSkuListAdd(applySkuList, position);
            getGiftInfo(tempSkuList);
        }
    }

    @Override
    public void decrease(List<AfsSku> applySkuList, int position) {
        AfsSku afsSku = applySkuList.get(position);
        DataPointUtils.addClick(supportDetailView.getCtx(), "order_refund", "click_reduce", "orderid", orderId, "skuid", afsSku.getSku() + "");
        int num = afsSku.getApplyNum();
        // The count never drops below 1; for example, from 1 it would become 0, so nothing changes
        // and no request is sent.
        num -= 1;
        if (num > 0) {
            applySkuList.get(position).setApplyNum(num);
            List<AfsSku> tempSkuList = MutilCheckHelper.getSkuListDecrease(applySkuList, position);
            getGiftInfo(tempSkuList);
        }
    }

    @Override
    public void checkSingle(List<AfsSku> applySkuList) {
        getGiftInfo(applySkuList);
    }

    @Override
    public void checkAll(List<AfsSku> applySkuList) {
        DataPointUtils.addClick(supportDetailView.getCtx(), "order_refund", "click_all", "orderid", orderId);
        getGiftInfo(applySkuList);
    }

    private void getGiftInfo(List<AfsSku> applySkuList) {
        supportDetailView.showLoadingBar();
        // The server recomputes money, SKU list and gifts for the given selection; on success
        // those fields are replaced and the view redrawn, and reminder keeps the value from the
        // choice result.
        SaleSupportTask.getRefundMoney(orderId, applySkuList, serviceOrder, dealCode, new TaskCallback<ApplyAfsChoiceData>() {
            @Override
            public void onResponse(ApplyAfsChoiceData data) {
                supportDetailView.hideLoadingBar();
                if (data != null && "0".equals(data.getCode()) && data.getResult() != null) {
                    cashMoney = data.getResult().getCashMoney();
                    afsSkuList = data.getResult().getAfsSkuList();
                    giftList = data.getResult().getNewGiftList();
                    supportDetailView.setReturnMoney(data.getResult(), reminder);
                    // The SKU list is redrawn from the server's copy, not from the list the view
                    // passed in.
                    supportDetailView.setProductInfo(afsSkuList,updateType == 1?true:false);
                    setGiftInfo(giftList);
                } else {
                    ShowTools.toast(data != null ? data.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }

            }

            @Override
            public void onErrorResponse(String error) {
                supportDetailView.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, supportDetailView.getActivity().toString());
    }

    @Override
    public void onDestroy() {
        // Must be called when the view is destroyed, or the bus keeps a reference to this
        // presenter and its view.
        eventBus.unregister(this);
    }

    @Override
    public boolean isNeedUploadingImg() {
        // True only when the current reason requires photos and the upload helper holds none.
        return isNeedImgs && !uploadImageUtil.hasImage();
    }

    @Override
    public boolean hasUploadingImg() {
        return uploadImageUtil.hasUploadingImg();
    }

    @Override
    public boolean hasNotUploadingImg() {
        return uploadImageUtil.hasNotUploadingImg();
    }

    private void toReturnType() {
        Intent intent = new Intent(supportDetailView.getActivity(), ReturnTypeActivity.class);
        intent.putExtras(getArgumentsToNext());
        supportDetailView.getActivity().startActivity(intent);
    }

    @Override
    public void getArguments() {
        // A null bundle leaves all fields unset, and setView then draws nothing.
        Bundle bundle = supportDetailView.getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            sku = bundle.getString("sku");
            applyAfsChoiceResult = (ApplyAfsChoiceResult) bundle.getSerializable("applyAfsChoiceResult");
            source = bundle.getInt("source");
            //从申请售后页进入申请售后详情页 后台返回的接口不一致
            if(source == 0){
                serviceOrder = null;
            }
        }
    }

    @Override
    public Bundle getArgumentsToNext() {
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        mBundle.putString("orderId", orderId);
        mBundle.putString("sku", sku);
        mBundle.putInt("source", source);
        // Carries the return types from the last successful getSkuReturnType call, or null if none
        // has succeeded.
        mBundle.putSerializable("returnTypeResult", returnTypeResult);
        return mBundle;
    }
}
