package core.settlement.view.rvviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.BookInfoVH;
import core.settlement.view.BookInfoView;

/**
 * RecyclerView row of the BookInfo module; the row's work is done by BookInfoVH.
 */
public class BookInfoRVVH extends RecyclerView.ViewHolder implements BookInfoView {

    private final BookInfoVH vh;

    public BookInfoRVVH(View itemView) {
        super(itemView);
        vh = new BookInfoVH(itemView);
    }

    @Override
    public View getRootView() {
        return vh.getRootView();
    }

    @Override
    public void setTitle(String title) {
        vh.setTitle(title);
    }

    @Override
    public void setHint(String hint) {
        vh.setHint(hint);
    }

    @Override
    public void setBookMobile(String mobile) {
        vh.setBookMobile(mobile);
    }

    @Override
    public String getBookName() {
        return vh.getBookName();
    }

    @Override
    public String getBookMobile() {
        return vh.getBookMobile();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
