package core.settlement.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jd.utils.ShowTools;

import core.settlement.activity.SettlementMenuActivity;
import core.settlement.base.Settlement;
import core.settlement.view.BaseView;
import core.settlement.view.BookInfoView;

import jd.data.common.BasicModule;
import jd.utils.StringTools;
import jd.utils.WordsUtils;

/**
 * Orderer module of booking orders: name (optional) and mobile (required) of the orderer.
 */
public class BookInfoPresenter implements BasePresenter {

    private BookInfoView bookInfoView;
    private String title;
    private String notice;

    @Override
    public void setVH(BaseView view) {
        bookInfoView = (BookInfoView) view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    public void setBookInfoView(BasicModule module) {
        if (module == null) {
            return;
        }
        title = module.getTitle();
        notice = module.getDefaultText();
        bookInfoView.setTitle(title);
        bookInfoView.setHint(notice);
    }

    public boolean check() {
        String bookName = getBookName();
        String bookMobile = getBookMobile();
        if (!TextUtils.isEmpty(bookName)) {
            if (WordsUtils.getWordCount(bookName) > 20) {
                ShowTools.toast("订购人姓名超过10个中文");
                return false;
            }
            if (StringTools.containsIllegal(bookName)) {
                ShowTools.toast("订购人姓名不可以输入特殊字符");
                return false;
            }
        }
        if (TextUtils.isEmpty(bookMobile)) {
            ShowTools.toast("订购人电话不能为空");
            return false;
        }
        if (!StringTools.isMobile(bookMobile)) {
            ShowTools.toast("订购人手机号码有误");
            return false;
        }
        return true;
    }

    public String getBookName() {
        return bookInfoView.getBookName();
    }

    public String getBookMobile() {
        return bookInfoView.getBookMobile();
    }

    /**
     * Opens the booking notice of the module.
     */
    public void openNotice(Context context) {
        Intent intent = new Intent(context, SettlementMenuActivity.class);
        intent.putExtra("type", Settlement.MENU.BOOK);
        intent.putExtra("title", TextUtils.isEmpty(title) ? "预定须知" : title);
        intent.putExtra("content", notice);
        context.startActivity(intent);
    }
}
