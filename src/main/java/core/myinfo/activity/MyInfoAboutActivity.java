/*
 * Shows the about screen: a version label, a slogan and user-agreement text built from string
 * resources, and two rating buttons. A tap on the version switches between the short version name
 * and the full name plus patch code. The agreement text opens a web page, the good button goes to
 * the app market, and the bad button opens the feedback screen.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import jd.app.BaseActivity;
import jd.app.Router;
import jd.config.AppPatchInfo;
import jd.ui.view.TitleLinearLayout;
import jd.utils.CsdjUtil;
import jd.utils.StatisticsReportUtil;
import jd.web.WebHelper;

/**
 * 关于我们界面
 */
public class MyInfoAboutActivity extends BaseActivity {

	private TextView mTxtUserAgreement;
	private TextView mTxtSlogan;
	private TextView mTxtVersion;

	private ImageButton mBtnGood;
	private ImageButton mBtnBad;

	private TitleLinearLayout title;
	/**
	 * true while the label shows the short version name; each tap on the label flips it.
	 */
	private boolean isSHowSimpleVersion = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myinfo_about_home_activity);

		// 初始化控件
		initViews();
		// 初始化事件
		initEvent();
	}

	private void initViews() {

		mTxtUserAgreement = (TextView) findViewById(R.id.txt_myinfo_about_agreement);
		mTxtSlogan = (TextView) findViewById(R.id.txt_myinfo_about_slogan);
		mTxtVersion = (TextView) findViewById(R.id.txt_myinfo_about_version);
		mBtnGood = (ImageButton) findViewById(R.id.btn_myinfo_about_good);
		mBtnBad = (ImageButton) findViewById(R.id.btn_myinfo_about_bad);

        title = (TitleLinearLayout) findViewById(R.id.title);
        title.showBackAndText();
        title.setTextcontent("关于我们");

		mTxtVersion.setText(StatisticsReportUtil.getSimpleVersionName());
        mTxtVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSHowSimpleVersion) {
                    DLog.i("sadfsdf","sdfsdfdddddddddddddd");
                    // The full form is the version name followed by the patch code in brackets.
                    mTxtVersion.setText(StatisticsReportUtil.getVersionName() + "(" + AppPatchInfo.patchCode + ")");
                    isSHowSimpleVersion = false;
                } else {
                    mTxtVersion.setText(StatisticsReportUtil.getSimpleVersionName());
                    isSHowSimpleVersion = true;
                }
            }
        });

		// The alias name from resources fills the format placeholder in both the slogan and the
		// agreement text.
		String aliasName = this.getResources().getString(R.string.aliasName);

		String strSloganTmp = this.getResources().getString(
				R.string.myinfo_about_item_slogan);
		mTxtSlogan.setText(String.format(strSloganTmp, aliasName));

		String strAgreementTmp = this.getResources().getString(
				R.string.myinfo_about_item_agreement);
		mTxtUserAgreement.setText(String.format(strAgreementTmp, aliasName));

	}

	private void initEvent() {

		mTxtUserAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onUserAgreementTxtClick();
			}
		});

		mBtnGood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onGoodBtnClick();
			}
		});
		mBtnBad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBadBtnClick();
			}
		});
	}

	// 用户协议文本点击事件，打开H5界面
	private void onUserAgreementTxtClick() {
		WebHelper.openMyWeb(this, "http://www.shop.example/html/agreement.html");
	}

	// 点赞按钮点击事件
	private void onGoodBtnClick() {
		CsdjUtil.gotoAppMarket(mContext);
	}

	// 差评按钮点击事件
	private void onBadBtnClick() {
		// Opens the feedback screen with an empty Bundle, so it gets no extras.
		Router.getInstance().open(MyInfoFeedBackActivity.class, this,
				new Bundle());
	}
}
