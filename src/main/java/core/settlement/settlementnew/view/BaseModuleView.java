package core.settlement.settlementnew.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.settlement.settlementnew.IDataManager;

/**
 * One card of the new settlement page: inflates its layout as a RecyclerView row, finds its
 * views (initView) and shows its card data (setView).
 */
public abstract class BaseModuleView<T> {

    protected Activity context;
    protected IDataManager dataManager;
    protected View rootView;

    public BaseModuleView(Activity context, IDataManager dataManager) {
        this.context = context;
        this.dataManager = dataManager;
    }

    public abstract int getLayoutId();

    public abstract void initView(View contentView);

    public abstract void setView(T data);

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initView(rootView);
        return new RecyclerView.ViewHolder(rootView) {
        };
    }
}
