/*
 * Shows the after-sales service types as a list of selectable rows and acts as the view half of a
 * contract whose presenter holds the data and decisions. onCreate binds the views first, then
 * builds the presenter and starts it. The presenter builds each row through createItemView and
 * adds rows and dividers to the container. A row click stores the chosen code in the presenter's
 * arguments bundle and hands the choice back to the presenter. The presenter may then mark the
 * selected row or open the detail screen with that bundle.
 */
package core.salesupport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.salesupport.contract.SupportTypeContract;
import core.salesupport.data.FinishEvent;
import core.salesupport.presenter.SupportTypePresenter;

import jd.app.BaseAppCompatFragmentActivity;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

public class SelectSupportTypeActivity extends BaseAppCompatFragmentActivity implements SupportTypeContract.View{

    /**
     * Assigned only through setPresenter, so it stays null until the presenter hands itself in.
     */
    private SupportTypeContract.Presenter presenter;

    // 标题栏
    private TitleLinearLayout titleLinearLayout;
    // 选择售后容器
    private ScrollView scrollView;
    private View contentView;
    private LinearLayout container;
    private TextView tvAdditionalRemark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_support_type2);
        initView();

        // The result is not kept here, so the next line works only if this constructor calls
        // setPresenter on this view; otherwise start() would throw a NullPointerException.
        new SupportTypePresenter(this);
        presenter.start();
    }

    @Override
    public void setPresenter(@NonNull SupportTypeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        // The presenter reads its input from the extras of the launching Intent, which are null if
        // the Intent carried none.
        return getIntent().getExtras();
    }

    @Override
    public void initView() {
        titleLinearLayout = (TitleLinearLayout) findViewById(R.id.title);
        titleLinearLayout.setTextcontent("售后服务选择");

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        contentView = findViewById(R.id.contentView);
        container = (LinearLayout) findViewById(R.id.container);
        tvAdditionalRemark = (TextView) findViewById(R.id.tv_additionalRemark);
    }

    @Override
    public void showLoadingBar() {
        // The progress and error bars are attached to the scroll view, so they appear over the
        // list area rather than the title bar.
        ProgressBarHelper.addProgressBar(scrollView);
    }

    @Override
    public void hideLoadingBar() {
        ProgressBarHelper.removeProgressBar(scrollView);
    }

    @Override
    public void showErrorBar(String erroString) {
        ErroBarHelper.addErroBar(scrollView, erroString);
    }

    @Override
    public void hideErrorBar() {
        ErroBarHelper.removeErroBar(scrollView);
    }

    /**
     * 创建item
     *
     * @param selectedDealCode 已选中的售后类型
     * @param dealCode 售后类型
     * @param dealName 名字
     * @param dealRemark 备注
     */
    @Override
    public View createItemView(String selectedDealCode, final String dealCode, String dealName, String dealRemark) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.salesupport_support_type_list_item, null);
        // The tag carries the code so setItemViewSelected can later find this row; divider views
        // get no tag and are skipped there.
        itemView.setTag(dealCode);

        ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
        ImageView ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
        TextView tvTypeName = (TextView) itemView.findViewById(R.id.tv_support_name);
        TextView tvTypeDetail = (TextView) itemView.findViewById(R.id.tv_support_detail);

        // Code "40" gets its own icon, and every other code shares the second drawable.
        if ("40".equals(dealCode)) {
            icon.setImageResource(R.drawable.shouhou_icon_tuikuan);
        } else {
            icon.setImageResource(R.drawable.shouhou_icon_huanhuo);
        }
        // If the codes match, the check mark is shown. If they don't but the selected code is
        // "50", the mark is hidden. In any other case the mark keeps whatever visibility the
        // layout gives it.
        if (dealCode.equals(selectedDealCode)){
            ivSelected.setVisibility(View.VISIBLE);
            ivSelected.setImageResource(R.drawable.shouhou_icon_selected);
        } else if("50".equals(selectedDealCode)) {
            ivSelected.setVisibility(View.GONE);
        }

        tvTypeName.setText(dealName);
        tvTypeDetail.setText(dealRemark);

        // 点击
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is written into the presenter's bundle before applyAfsChoice runs, so
                // that bundle already holds it if it is passed on to toSupportDetail.
                presenter.getArgumentsToNext().putString("dealCode", dealCode);
                presenter.applyAfsChoice(dealCode);
            }
        });

        return itemView;
    }

    @Override
    public void addItemView(View itemView) {
        container.addView(itemView);
    }

    @Override
    public void addDividerLine() {
        View v= new View(this);
        // The view is added before its layout params are touched, because the container supplies
        // them on addView; before that getLayoutParams() returns null.
        container.addView(v);
        v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // One pixel, not one dp, so the line is thinner on dense screens.
        v.getLayoutParams().height = 1;
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.line_e8));
    }

    @Override
    public void toSupportDetail(Bundle arguments) {
        Intent intent = new Intent(this, SupportDetailActivity.class);
        intent.putExtras(arguments);
        startActivity(intent);
    }

    @Override
    public void showContentView() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentView() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void setAdditionalRemark(String additionalRemark) {
        // A bullet and a space are always prefixed, so a null remark shows as "• null".
        tvAdditionalRemark.setText("• " + additionalRemark);
    }

    @Override
    public void setItemViewSelected(String dealCode) {
        final int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            String viewDealCode = (String) container.getChildAt(i).getTag();
            // Children with an empty or null tag, such as divider lines, are skipped; for example,
            // a list of row, divider, row checks only the first and third children.
            if (!TextUtils.isEmpty(viewDealCode)) {
                ImageView ivSelected = (ImageView) container.getChildAt(i).findViewById(R.id.iv_selected);
                // dealCode must not be null, since equals is called on it. Matching rows show the
                // check mark and all other tagged rows hide theirs.
                if (dealCode.equals(viewDealCode)){
                    ivSelected.setVisibility(View.VISIBLE);
                    ivSelected.setImageResource(R.drawable.shouhou_icon_selected);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Closes this screen whenever a FinishEvent is delivered, whatever the event holds.
     */
    public void onEvent(FinishEvent event) {
        finish();
    }
}
