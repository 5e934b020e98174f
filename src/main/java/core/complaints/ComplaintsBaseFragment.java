/*
 * Runs a complaint form screen: it reads the order, store and complaint type from the fragment
 * arguments, binds the views, wires the listeners and loads the page data, and handleData puts the
 * returned phone number into the phone field. Subclasses supply the request entities, the receiver
 * type, view setup, parameter checks, the MaiDian call and the success action, so this class keeps
 * only the shared flow. Picked images arrive as an ImagePathList event and go to uploadImageUtil.
 * Each finished upload's result is kept in questionPicList and sent as a JSON array on commit. The
 * commit button's enabled state also serves as an "unsaved edits" flag for onBack.
 */
package core.complaints;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myorder.uploadphoto.bean.ImagePathList;
import core.myorder.uploadphoto.view.BigImagePreviewActivity;
import core.myorder.uploadphoto.view.MultiImageSelectorActivity;
import core.salesupport.data.DeleteImageEvent;
import core.salesupport.data.task.UploadImageUtil;
import core.salesupport.data.task.UploadingInfo;
import core.salesupport.view.GalleryView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jd.LoadResult;
import jd.app.BaseFragment;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper2;
import jd.ui.view.TitleLinearLayout;
import jd.uicomponents.tipscomponet.DJTipsBarView;
import jd.utils.FragmentUtil;

import org.json.JSONArray;

/**
 * Subclasses implement seven abstract hooks. onCreateView calls initData before initView, so
 * setViewState, which initView calls, can already read type, orderId and storeId.
 */
public abstract class ComplaintsBaseFragment extends BaseFragment {

    /**
     * Request code for the preview activity opened from onCellClick. The activity, not the
     * fragment, starts it, so the result goes to the host activity's onActivityResult.
     */
    public static final int OPEN_ONE_PHOTO = 100;
    /**
     * Bundle keys for the preview activity: the list of all image paths, the index of the tapped
     * image, and a position that this class always sends as 0.
     */
    public static final String ROW_PHOTO_PATH = "row_photo_path";
    public static final String CURRENT_PHOTO_INDEX = "current_photo_index";
    public static final String CURRENT_PHOTO_POSITION = "current_photo_position";

    protected Button btnCommit;
    protected TitleLinearLayout title;
    protected EditText etFeedback;
    protected EditText etTel;
    protected ImageView ivTelDelete;
    protected DJTipsBarView tvTip;
    protected DJTipsBarView tvStoreTip;
    protected GalleryView galleryView;
    protected LinearLayout viewContent;
    protected RadioButton rbStore;
    protected RadioButton rbMan;
    protected View viewSort;
    protected View viewRoot;
    protected View line1;
    protected View line2;

    protected ProgressBarHelper2 progressBarHelper;
    /**
     * Retry action handed to every error bar that requestData adds; it calls requestData again.
     */
    protected Runnable failRunalbe;

    /**
     * Passed unchanged as the last argument of getRequestCommitEntity; this class never changes it
     * from 1.
     */
    protected int isBinding = 1;

    protected String orderId;
    protected String storeId;
    /**
     * Read from the COMPLAINTS_TYPE argument. requestCommitData declares a local named type, taken
     * from getComplaintReceiver, which hides this field there.
     */
    protected int type;
    /**
     * Server results of successful uploads, in completion order. onStateChange adds to it, and
     * onDeleteCell removes entries by matching result.
     */
    private List<String> questionPicList = new ArrayList<>();

    /**
     * Owns the UploadingInfo list that gallery positions index into. getPicPath, onCellClick and
     * onDeleteCell all read it by position, so gallery cells and this list must stay in the same
     * order.
     */
    protected UploadImageUtil uploadImageUtil;

    // Skips the first phone text change, which comes from filling in the loaded number
    private boolean isInit = false;

    /**
     * The order matters: initData creates progressBarHelper and uploadImageUtil before initView
     * calls progressBarHelper.init and initEvent reads uploadImageUtil. requestData runs last
     * because its callbacks write into the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complaints_fragment, container, false);
        initData();
        initView(view);
        initEvent();
        requestData();
        return view;
    }

    protected void initData() {
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so creating this fragment without arguments
        // throws here.
        type = bundle.getInt("COMPLAINTS_TYPE");
        orderId = bundle.getString("COMPLAINTS_ORDER_ID");
        storeId = bundle.getString("COMPLAINTS_STORE_ID");

        progressBarHelper = new ProgressBarHelper2();

        failRunalbe = new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        };

        uploadImageUtil = new UploadImageUtil(getActivity());

        // These callbacks use galleryView and btnCommit, which initView assigns only after this
        // method returns. They depend on being invoked only once the views are bound.
        uploadImageUtil.setOnImageUploadingListenter(new UploadImageUtil.OnImageUploadingListener() {
            @Override
            public void onStateChange(int position, UploadingInfo uploadingInfo) {
                int state = uploadingInfo.getState();
                // 1: uploading, 3: success, 2: fail
                if (1 == state) {
                    galleryView.setStyleUploading(position);
                } else if (3 == state) {
                    galleryView.setStyleUploadingSuccess(position);

                    // The field starts as an empty list; this guard only matters if something sets
                    // it to null.
                    if (questionPicList == null) {
                        questionPicList = new ArrayList<>();
                    }
                    // The stored value is getResult, the same value onDeleteCell matches against
                    // and requestCommitData sends.
                    questionPicList.add(uploadingInfo.getResult());
                } else if (2 == state) {
                    galleryView.setStyleUploadingFail(position);
                }

            }

            @Override
            public void onAddImage(UploadingInfo uploadingInfo) {
                galleryView.addCellImage(uploadingInfo.getPath());
                // Adding an image counts as an edit. It enables commit, so onBack will ask for
                // confirmation.
                btnCommit.setEnabled(true);
            }

            @Override
            public void onDeleteImage(int position, UploadingInfo uploadingInfo) {
                // Removes the cell at the same index that uploadImageUtil dropped, which keeps the
                // two lists aligned.
                galleryView.deleteCell(position);
            }
        });
    }

    protected void initView(View view) {
        title = (TitleLinearLayout) view.findViewById(R.id.title);
        btnCommit = (Button) view.findViewById(R.id.btn_goto_commit);
        viewContent = (LinearLayout) view.findViewById(R.id.view_content);
        etFeedback = (EditText) view.findViewById(R.id.et_feedback_info);
        etTel = (EditText) view.findViewById(R.id.et_feedback_tel);
        ivTelDelete = (ImageView) view.findViewById(R.id.iv_feedback_tel_delete);
        tvTip = (DJTipsBarView) view.findViewById(R.id.tv_tip);
        tvTip.initWithStyle("DJTipsBarStyleNormalC");
        tvStoreTip = (DJTipsBarView) view.findViewById(R.id.tv_store_tip);
        tvStoreTip.initWithStyle("DJTipsBarStyleNormalC");
        galleryView = (GalleryView) view.findViewById(R.id.galleryview);
        rbStore = (RadioButton) view.findViewById(R.id.rb_store);
        rbMan = (RadioButton) view.findViewById(R.id.rb_man);
        viewSort = view.findViewById(R.id.view_sort);
        viewRoot = view.findViewById(R.id.view_root);
        line1 = view.findViewById(R.id.line_1);
        line2 = view.findViewById(R.id.line_2);


        // The progress bar is attached to viewRoot, the same root that requestData adds its error
        // bars to.
        progressBarHelper.init(viewRoot);
        title.showBackAndText();
        // Called last so the subclass sees every view field already assigned.
        setViewState();
    }

    protected void initEvent() {
        ivTelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting isInit makes the watcher treat the change that follows as the initial
                // one. Trace: isInit becomes false, setText("") fires afterTextChanged, that sets
                // isInit to true and returns without enabling commit or touching the icon.
                isInit = false;
                etTel.setText("");
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first to block a double submit. requestCommitData enables it again on
                // each early return and in both network callbacks.
                btnCommit.setEnabled(false);
                MaiDian();
                requestCommitData();
            }
        });

        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnCommit.setEnabled(true);
            }
        });

        // On press, the parent is asked not to intercept, so a scrolling container does not take
        // drags meant for the multi-line field. On release, the parent may intercept again.
        // Returning false leaves the EditText's own touch handling intact.
        etFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        etTel.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first change while isInit is false is skipped; it comes from handleData
                // filling in the phone. Later changes enable commit, and the delete icon is shown
                // only for non-empty text.
                if (isInit) {
                    btnCommit.setEnabled(true);
                    if (TextUtils.isEmpty(s.toString())) {
                        ivTelDelete.setVisibility(View.INVISIBLE);
                    } else {
                        ivTelDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    isInit = true;
                }
            }
        });

        etTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The delete icon shows only while the field has focus and is not empty; losing
                // focus always hides it.
                if (hasFocus) {
                    if (TextUtils.isEmpty(etTel.getText().toString())) {
                        ivTelDelete.setVisibility(View.INVISIBLE);
                    } else {
                        ivTelDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivTelDelete.setVisibility(View.INVISIBLE);
                }
            }
        });

        galleryView.setAdapter(new GalleryView.GalleryBaseAdapter() {
            @Override
            public String getPicPath(int postion) {
                // The position indexes the upload list directly, with no bounds check.
                return uploadImageUtil.getUploadingInfoList().get(postion).getPath();
            }

            @Override
            public void onAddCell() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_camera", true);
                // The picker limit is 5 minus the images already added. For example, with 3 images
                // the picker allows 2; if the list is null it allows 5.
                bundle.putInt("max_select_count", uploadImageUtil.getUploadingInfoList() != null ? 5 - uploadImageUtil.getUploadingInfoList().size() : 5);
                bundle.putInt("select_count_mode", 1);
                bundle.putInt("user_onclick_position", 0);
                Router.getInstance().open(MultiImageSelectorActivity.class, getActivity(), bundle);
            }

            @Override
            public void onCellClick(int position) {

                // The preview gets every current path plus the tapped index, and showdelete lets
                // the user remove the image from there.
                Intent intent = new Intent(getActivity(), BigImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> tempPathList = new ArrayList<>();
                for (UploadingInfo uploadingInfo : uploadImageUtil.getUploadingInfoList()) {
                    tempPathList.add(uploadingInfo.getPath());
                }
                bundle.putStringArrayList(ROW_PHOTO_PATH, tempPathList);
                // 被选中的那张图片
                bundle.putInt(CURRENT_PHOTO_INDEX, position);
                bundle.putInt(CURRENT_PHOTO_POSITION, 0);
                bundle.putBoolean("showdelete", true);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, OPEN_ONE_PHOTO);
                // Opening a preview counts as an edit for the purposes of onBack.
                btnCommit.setEnabled(true);
            }

            @Override
            public void onDeleteCell(int position) {
                // The entry is read before deleteImage, because deleting shifts the positions.
                // Every questionPicList entry equal to its result is removed so it is not sent on
                // commit.
                UploadingInfo uploadingInfo = uploadImageUtil.getUploadingInfoList().get(position);
                if (questionPicList != null && questionPicList.size() > 0) {
                    Iterator<String> iter = questionPicList.iterator();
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
                // Retrying a failed upload is delegated by position to uploadImageUtil.
                uploadImageUtil.uploadAgain(position);
            }
        });
    }

    private void requestData() {
        // Removes any current error bar first, so a retry through failRunalbe does not stack a
        // second bar.
        ErroBarHelper.removeErroBar(viewRoot);

        RequestEntity requestEntity = getRequestPageEntity(orderId);

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                // Drops the response if the fragment or activity is no longer usable; on that path
                // the progress bar is not hidden here.
                if (!FragmentUtil.checkLifeCycle(getActivity(), ComplaintsBaseFragment.this)) {
                    return;
                }
                try {
                    // 解析对象
                    ComplaintsResult complaintsResult = new Gson().fromJson(string, ComplaintsResult.class);

                    // A code of "0" means success and the result goes to handleData. Otherwise the
                    // server message is shown, or the parse-error text if the message is empty,
                    // along with the retry action.
                    if ("0".equals(complaintsResult.getCode())) {
                        handleData(complaintsResult.getResult());
                    } else {
                        if (TextUtils.isEmpty(complaintsResult.getMsg())) {
                            ErroBarHelper.addErroBar(viewRoot, ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbe, "重新加载");
                        } else {
                            ErroBarHelper.addErroBar(viewRoot, complaintsResult.getMsg(), failRunalbe, "重新加载");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 解析出错处理
                    ErroBarHelper.addErroBar(viewRoot, ErroBarHelper.ERRO_TYPE_PARSE_NAME, failRunalbe, "重新加载");
                }
                // Reached after the success, error-code and exception branches, so the progress
                // bar is hidden in each of them.
                progressBarHelper.hideProgressBar();
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                progressBarHelper.hideProgressBar();
                ErroBarHelper.addErroBar(viewRoot, ErroBarHelper.ERRO_TYPE_NET_NAME, failRunalbe, "重新加载");
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        // Tagged with getRequestTag, so it is grouped with this fragment's other requests.
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

    private void requestCommitData() {
        // Upload state is checked before anything else, so a pending or failed image stops the
        // commit even when the form is otherwise valid.
        if (!checkUpload()) {
            btnCommit.setEnabled(true);
            return;
        }

        int type = getComplaintReceiver();
        // Stays -1 when no option is selected or viewContent has no children. If several are
        // marked selected, the first one wins. Every child carries its Data as tag, set in
        // addSelectView.
        int feedbackId = -1;
        for (int i = 0; i < viewContent.getChildCount(); i++) {
            View item = viewContent.getChildAt(i);
            ComplaintsResult.Result.Data data = (ComplaintsResult.Result.Data) item.getTag();
            if (data.isSelect()) {
                feedbackId = data.getKey();
                break;
            }
        }
        String content = etFeedback.getText().toString();
        String tel = etTel.getText().toString();

        JSONArray questionPicIds = new JSONArray();
        // Copies the upload results in completion order into the array sent as the picture list.
        for (int i = 0; i < questionPicList.size(); i++) {
            questionPicIds.put(questionPicList.get(i));
        }

        // Validation belongs to the subclass. A false result aborts the commit and makes the
        // button usable again.
        if (!checkParams(type, content, feedbackId, tel)) {
            btnCommit.setEnabled(true);
            return;
        }
        ErroBarHelper.removeErroBar(viewRoot);

        RequestEntity requestEntity = getRequestCommitEntity(storeId, orderId, type, content, feedbackId, tel, questionPicIds, isBinding);

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (!FragmentUtil.checkLifeCycle(getActivity(), ComplaintsBaseFragment.this)) {
                    return;
                }
                try {
                    // 解析对象
                    LoadResult complaintsResult = new Gson().fromJson(string, LoadResult.class);

                    // On code "0", submitSuccess is called. Otherwise the server message is
                    // toasted, or the parse-error text when the message is empty.
                    if ("0".equals(complaintsResult.getCode())) {
                        submitSuccess();
                    } else {
                        if (TextUtils.isEmpty(complaintsResult.getMsg())) {
                            ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                        } else {
                            ShowTools.toast(complaintsResult.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 解析出错处理
                    ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
                }
                progressBarHelper.hideProgressBar();
                // Enabled again after every handled response, including success, so onBack will
                // still ask for confirmation after a successful submit.
                btnCommit.setEnabled(true);
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                progressBarHelper.hideProgressBar();
                btnCommit.setEnabled(true);
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_NAME);
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

    /**
     * Its value is passed as type to both checkParams and getRequestCommitEntity in place of the
     * field read from the arguments.
     */
    protected abstract int getComplaintReceiver();

    protected abstract RequestEntity getRequestPageEntity(final String orderId);

    protected abstract void setViewState();

    /**
     * feedback_id is -1 when no option was selected; pics holds the upload results; isBinding
     * comes from the field.
     */
    protected abstract RequestEntity getRequestCommitEntity(final String storeId, final String orderId, final int type, final String content, final int feedback_id, final String phone_num, final JSONArray pics, final int isBinding);

    protected abstract boolean checkParams(final int type, String content, int feedback_id, String tel);

    /**
     * Called on every commit tap, before the upload checks and checkParams, so it runs even when
     * the commit is then aborted.
     */
    protected abstract void MaiDian();

    protected abstract void submitSuccess();

    /**
     * The base version only fills the phone field. That first change is the one the etTel watcher
     * skips while isInit is false.
     */
    protected void handleData(ComplaintsResult.Result result) {
        String strTel = result.getPhone();
        etTel.setText(strTel);
    }

    /**
     * Rebuilds the option list from scratch. Each row's tag holds its Data, which the row click
     * and requestCommitData read back. line2 is shown only when the list is non-empty.
     */
    protected void addSelectView(List<ComplaintsResult.Result.Data> infos) {
        viewContent.removeAllViews();
        if (infos != null && !infos.isEmpty()) {
            line2.setVisibility(View.VISIBLE);
            for (final ComplaintsResult.Result.Data entry : infos) {
                final View viewItem = LayoutInflater.from(mContext).inflate(R.layout.complaints_radio, null);
                viewItem.setTag(entry);
                ImageView ivImg = (ImageView) viewItem.findViewById(R.id.iv_radio_img);
                TextView tvTitle = (TextView) viewItem.findViewById(R.id.tv_radio_title);
                final TextView tvContent = (TextView) viewItem.findViewById(R.id.tv_radio_content);
                tvTitle.setText(entry.getValue());

                String strContent = entry.getTxt();
                String strLink = null;
                if (entry.getHrefInfo() != null) {
                    strLink = entry.getHrefInfo().getHrefContent();
                }
                if (TextUtils.isEmpty(strLink)) {
                    tvContent.setText(strContent);
                } else {
                    // The link text is appended after the description and colored. For example, a
                    // 5-character txt plus a 4-character link gives a 9-character string colored
                    // from 5 to 9. With an empty txt, the whole link is colored from 0.
                    int start = 0;
                    String strSpan;
                    if (TextUtils.isEmpty(strContent)) {
                        strSpan = strLink;
                    } else {
                        start = strContent.length();
                        strSpan = strContent + strLink;
                    }
                    int end = strSpan.length();
                    SpannableString span = new SpannableString(strSpan);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#16a9ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(span);
                }

                // Initial state comes from the server's select flag. The description is shown only
                // for a selected row whose text is not blank.
                if (entry.isSelect()) {
                    ivImg.setImageResource(R.drawable.icon_list_check);
                    if (!TextUtils.isEmpty(tvContent.getText().toString().trim())) {
                        tvContent.setVisibility(View.VISIBLE);
                    } else {
                        tvContent.setVisibility(View.GONE);
                    }
                } else {
                    ivImg.setImageResource(R.drawable.icon_list_uncheck);
                    tvContent.setVisibility(View.GONE);
                }

                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entry.getHrefInfo() != null) {
                            // The content view is disabled for 1000 ms so a quick second tap
                            // cannot open the target twice.
                            tvContent.setEnabled(false);
                            tvContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvContent.setEnabled(true);
                                }
                            }, 1000);

                            String to = entry.getHrefInfo().getTo();
                            OpenRouter.toActivity(mContext, to, new Gson().toJson(entry.getHrefInfo().getParams()));
                            // The click point records a type per target: im gives 1, salesupport
                            // gives 2, call gives 3. Other targets are opened but not recorded.
                            if ("im".equals(to)) {
                                DataPointUtils.addClick(mContext, "ordercomplain", "click_service", "type", "1");
                            } else if ("salesupport".equals(to)) {
                                DataPointUtils.addClick(mContext, "ordercomplain", "click_service", "type", "2");
                            } else if ("call".equals(to)) {
                                DataPointUtils.addClick(mContext, "ordercomplain", "click_service", "type", "3");
                            }
                        }
                    }
                });

                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnCommit.setEnabled(true);

                        // Acts like a radio group. After a tap, only the tapped row's Data is
                        // selected and shows its description; every other row is unchecked and
                        // collapsed.
                        for (int i = 0; i < viewContent.getChildCount(); i++) {
                            View item = viewContent.getChildAt(i);
                            ComplaintsResult.Result.Data data = (ComplaintsResult.Result.Data) item.getTag();
                            if (viewItem != item) {
                                item.findViewById(R.id.tv_radio_content).setVisibility(View.GONE);
                                ((ImageView) item.findViewById(R.id.iv_radio_img)).setImageResource(R.drawable.icon_list_uncheck);
                                data.setSelect(false);
                            } else {
                                TextView tvTmp = (TextView) item.findViewById(R.id.tv_radio_content);
                                if (!TextUtils.isEmpty(tvTmp.getText().toString().trim())) {
                                    tvTmp.setVisibility(View.VISIBLE);
                                } else {
                                    tvTmp.setVisibility(View.GONE);
                                }
                                ((ImageView) item.findViewById(R.id.iv_radio_img)).setImageResource(R.drawable.icon_list_check);
                                data.setSelect(true);
                            }
                        }
                    }
                });
                viewContent.addView(viewItem);
            }
        } else {
            line2.setVisibility(View.GONE);
        }
    }

    public void onEvent(ImagePathList list) {
        // Only a non-null, non-empty path list is passed on for upload.
        if (list != null && list.getPaths() != null && !list.getPaths().isEmpty()) {
            uploadImageUtil.upload(list);
        }
    }

    public void onEvent(DeleteImageEvent deleteImageEvent) {
        // The position comes from the delete event and is handed to the gallery, which removes the
        // cell by the user's action.
        galleryView.deleteCellByUser(deleteImageEvent.getPosition());
    }

    private boolean checkUpload() {
        boolean isCanUpload = true;
        // An image still uploading takes priority over a failed one, so only one toast is shown.
        if (uploadImageUtil.hasUploadingImg()) {
            ShowTools.toast("稍等一下，还有图片在上传中");
            isCanUpload = false;
        } else if (uploadImageUtil.hasNotUploadingImg()) {
            ShowTools.toast("图片上传失败");
            isCanUpload = false;
        }
        return isCanUpload;
    }

    public void onBack(String title) {
        // An enabled commit button means there are edits, so the user must confirm before leaving.
        // The title is inserted into the dialog's title, message and both buttons. The first
        // button finishes the activity; the second has no listener of its own.
        if (btnCommit.isEnabled()) {
            JDDJDialogFactory.createDialog(mContext).setTitle("确认取消" + title + "？").setMsg("取消" + title + "，当前信息不会被保留。").setFirstOnClickListener("取消" + title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            }).setSecondOnClickListener("继续" + title, null).show();

        } else {
            getActivity().finish();
        }
    }
}
