/*
 * Flattens a two-level category tree into one RecyclerView row list and drives a sidebar where
 * each row can show a first-level entry, a second-level entry, or both. trasferData builds the
 * rows. Every row of a parent gets the same group id, the parent's index plus one, and the parent
 * sits on its first child's row. Binding reads each row's show and select flags. The click
 * handlers and showItemByCateId rewrite those flags across all rows, report the chosen id through
 * SortItemListener, and refresh only the rows between the old and new groups.
 */
package main.storehome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.CateInfo;
import jd.ChildCategory;
import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.point.DataPointUtils;

import main.storehome.data.UICate;

public class StoreSortAdapter extends UniversalAdapter2<UICate> {

    /**
     * Passed to DataPointUtils.addClick when a first- or second-level entry is clicked.
     */
    private Context mContext;
    public StoreSortAdapter(Context context, int layout) {
        super(context, layout);
        mContext=context;
    }

    private SortItemListener listener;
    private SortExpandListener expandListener;
    private RecyclerView listView;
    private String sortType="1";
    /**
     * Category id of the current choice. Clicks, setCatId and showItemByCateId set it, and
     * showItemByCateId compares it together with promotLable to ignore repeated requests.
     */
    private String catId;
    /**
     * Starts as an empty string rather than null because showItemByCateId calls equals on it
     * directly.
     */
    private String promotLable="";
    @Override
    public void convert(UniversalViewHolder2 holder, final UICate cateInfo, final int position) {
        // A null row returns before any view is touched.
        if(null==cateInfo){
            return;
        }
        // The two halves of a row are bound independently, and each decides from its own show flag
        // whether it is visible.
        initFirstSortView(holder,cateInfo,position);
        initSecondSortView(holder,cateInfo,position);
    }

    /**
     * Binds the first-level half. It is hidden unless its show flag is set; otherwise the title,
     * promotion badge, selection styling and click handler all come from the row's first-level
     * entry.
     */
    private void initFirstSortView(UniversalViewHolder2 holder, final UICate cateInfo, final int position){
        View firstView=holder.getViewById(R.id.view_sort_first_bg);
        if(cateInfo.getFirstCate().isShow()){
            firstView.setVisibility(View.VISIBLE);
            TextView title = (TextView) holder.getViewById(R.id.tv_sort_title);
            ImageView ivPromotion = (ImageView) holder.getViewById(R.id.iv_sort_promotion);
            ImageView ivSelected = (ImageView) holder.getViewById(R.id.iv_sort_selected);
            View viewtitleDeliver=holder.getViewById(R.id.view_sort_title_deliver);
            String firstTitle=cateInfo.getFirstCate().getTitle();
            if (!TextUtils.isEmpty(firstTitle)){
                // Titles longer than four characters are broken after the fourth, e.g. a
                // six-character title becomes four characters, a newline, then two. An empty title
                // skips setText.
                if (cateInfo.getFirstCate().getTitle().length()>4){
                    StringBuilder sb=new StringBuilder(firstTitle);
                    sb.insert(4,"\n");
                    title.setText(sb);
                }else{
                    title.setText(firstTitle);
                }
            }
            if (cateInfo.getFirstCate().ispromotcat()){
                ivPromotion.setVisibility(View.VISIBLE);
            }else{
                ivPromotion.setVisibility(View.GONE);
            }

            // A selected parent is green and bold with the coloured promotion icon. When its
            // second-level entry is shown, the check mark is hidden and the background stays grey;
            // otherwise it gets the check mark and a white background.
            if(cateInfo.getFirstCate().isSelect()){
                title.setTextColor(Color.parseColor("#47b34f"));
                title.getPaint().setFakeBoldText(true);
                ivPromotion.setImageResource(R.drawable.storehome_icon_sort_promotion);
                if(cateInfo.getSecondCate().isShow()){
                    viewtitleDeliver.setVisibility(View.VISIBLE);
                    ivSelected.setVisibility(View.INVISIBLE);
                    firstView.setBackgroundColor(Color.parseColor("#eeeeee"));
                }else{
                    viewtitleDeliver.setVisibility(View.INVISIBLE);
                    ivSelected.setVisibility(View.VISIBLE);
                    firstView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }else{
                viewtitleDeliver.setVisibility(View.VISIBLE);
                ivSelected.setVisibility(View.INVISIBLE);
                title.setTextColor(Color.parseColor("#666666"));
                title.getPaint().setFakeBoldText(false);
                ivPromotion.setImageResource(R.drawable.storehome_icon_sort_promotion_grey);
                firstView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            // The listener is set on every bind so the handler captures this row's entry and
            // position.
            initClickFirstSort(cateInfo,position,firstView);
        }else{
            firstView.setVisibility(View.GONE);
        }


    }

    /**
     * Binds the second-level half the same way: visible only when its show flag is set, and green
     * with a check mark and no divider when selected.
     */
    private void  initSecondSortView(UniversalViewHolder2 holder, final UICate cateInfo, final int position){
        View secondView=holder.getViewById(R.id.view_sort_second_bg);
        if(cateInfo.getSecondCate().isShow()){
            secondView.setVisibility(View.VISIBLE);
            TextView secondTitle=(TextView)holder.getViewById(R.id.tv_sort_second_title);
            ImageView secondImgSelected=(ImageView)holder.getViewById(R.id.iv_sort_second_selected);
            View viewsecondDeliver=holder.getViewById(R.id.view_sort_second_deliver);
            if(cateInfo.getSecondCate().isSelect()){
                secondTitle.setTextColor(Color.parseColor("#47b34f"));
                viewsecondDeliver.setVisibility(View.INVISIBLE);
                secondImgSelected.setVisibility(View.VISIBLE);

            }else{
                secondTitle.setTextColor(Color.parseColor("#666666"));
                viewsecondDeliver.setVisibility(View.VISIBLE);
                secondImgSelected.setVisibility(View.INVISIBLE);
            }
            secondTitle.setText(cateInfo.getSecondCate().getTitle());
            initClickSecondSort(cateInfo, position, secondView);
        }else{
            secondView.setVisibility(View.GONE);
        }

    }

    /**
     * 一级分类点击事件
     * @param titleBg 一级分类布局
     */
    private void initClickFirstSort(final UICate cateInfo, final int position, View titleBg) {
        titleBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Nothing happens, not even the click data point, unless a SortItemListener has
                // been set.
                if(listener!=null){
                    // expend is the show flag of this row's second-level entry, which on a
                    // parent's row is its first child.
                    boolean expend=cateInfo.getSecondCate().isShow();
                    boolean select=cateInfo.getFirstCate().isSelect();
                    //二级分类
                    boolean isChild=cateInfo.getFirstCate().getChildCount()>0?true:false;
                    if(isChild){
                        //该分类具有二级分类
                        // 不展开状态:展开二级分类
                        if(!expend){
                            if(select){//本身已经处于选中状态则不从新加载数据
                                //同步选中状态，同时刷新数据,刷新二级分类，二级状态为选中
                                noticeChageForRange(cateInfo,true);

                            }else{
                                //申请数据,并且选中该一级分类，二级分类，刷新二级分类，二级状态为选中
                                catId=cateInfo.getSecondCate().getCatId();
                                // The parent's own id is not reported. Selecting a parent with
                                // children reports its first child, whose entry sits on the same
                                // row.
                                promotLable=cateInfo.getSecondCate().getPromotLabel();
                                listener.onSelected(catId,cateInfo.getSecondCate().getTitle(),position);
                                //同步选中状态，同时刷新数据,刷新二级分类，二级状态为选中
                                noticeChageForRange(cateInfo,false);
                            }
                            // expandListener hears only about expansions, not collapses or leaf
                            // clicks, and receives the adapter position of the clicked parent row.
                            if(expandListener!=null){
                                expandListener.onChange(position);
                            }
                        }else{//展开状态：收起二级分类
                            // Collapse: every first-level entry with a non-zero group id is shown
                            // and every second-level entry is hidden, across all groups.
                            // Selections are left untouched.
                            setShowForCate(true,false);

                            // Passing the same group id twice refreshes just the rows of this
                            // group.
                            noticeChangeByGroupId(cateInfo.getSecondCate().getGroupId(),cateInfo.getSecondCate().getGroupId());
                        }
                    }else{//刷新model，申请数据
                        // A parent without children is reported only when it is not already
                        // selected; clicking it again only logs the click.
                        if(!select){//未处于选中状态的才刷新数据

                            catId=cateInfo.getFirstCate().getCatId();
                            promotLable=cateInfo.getFirstCate().getPromotLabel();

                            listener.onSelected(catId,cateInfo.getFirstCate().getTitle(),position);
                            //刷新二级分类

                            setShowForCate(true,false);
                            //刷新选中
                            int lastSelect=setAllFirstUnSelect();
                            cateInfo.getFirstCate().setSelect(true);

                            // -1 means no parent was selected before, so the whole list is
                            // redrawn. Otherwise the rows from the old parent's group through this
                            // one are refreshed.
                            if(lastSelect==-1){
                                notifyDataSetChanged();
                            }else{
                                noticeChangeByGroupId(getDatas().get(lastSelect).getSecondCate().getGroupId(),cateInfo.getSecondCate().getGroupId());
                            }
                        }
                    }

                    // Logged for every click that gets past the listener check, whether or not the
                    // selection changed.
                    DataPointUtils.addClick(mContext,null,"click_blist","useraction",cateInfo.getFirstCate().getUser_action());

                }
            }
        });

    }


    /**
     * 一级分类 刷新某个范围
     * @param cateInfo
     * @param isSelf
     */
    private void noticeChageForRange(UICate cateInfo,boolean isSelf){
        // lastSelect[0] is the last row whose parent was selected and lastSelect[1] the last row
        // whose child was selected, each -1 if none. Both are captured before everything is
        // cleared.
        int[] lastSelect=setAllUnSelect();

        cateInfo.getFirstCate().setSelect(true);
        // With isSelf, the previously selected child is selected again, so re-expanding an already
        // selected parent keeps its earlier child choice. Otherwise, or when no child was
        // selected, this row's own second-level entry, the first child, is chosen.
        if(isSelf&&lastSelect[1]!=-1){
            getDatas().get(lastSelect[1]).getSecondCate().setSelect(true);
        }else{
            cateInfo.getSecondCate().setSelect(true);
        }
        // This shows only this group's children and hides the parent on those rows, so the
        // parent's show flag must be set again after this call.
        setShowByGroupId(cateInfo.getSecondCate().getGroupId());
        cateInfo.getFirstCate().setShow(true);
        // A parent without children keeps its second-level entry hidden.
        if(cateInfo.getFirstCate().getChildCount()>0){
            cateInfo.getSecondCate().setShow(true);
        }else{
            cateInfo.getSecondCate().setShow(false);
        }
        // Example: moving the selection from group 2 to group 4 refreshes every row from group 2's
        // first row to group 4's last.
        if(lastSelect[0]==-1){
            notifyDataSetChanged();
        }else{
            noticeChangeByGroupId(getDatas().get(lastSelect[0]).getSecondCate().getGroupId(),cateInfo.getSecondCate().getGroupId());
        }

    }

    /**
     * 二级分类点击事件
     * @param cateInfo bean
     * @param position 下标
     * @param titleBg 布局
     */
    private void initClickSecondSort(final UICate cateInfo, final int position, View titleBg) {
        titleBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Clicking an already selected child does nothing, not even logging.
                if(listener!=null){
                    //二级分类
                    boolean select=cateInfo.getSecondCate().isSelect();
                    if(!select){

                        //重新选中分类
                        catId=cateInfo.getSecondCate().getCatId();
                        promotLable=cateInfo.getSecondCate().getPromotLabel();
                        listener.onSelected(catId,cateInfo.getSecondCate().getTitle(),position);
                        // Only second-level flags are cleared here; the parent's selection is left
                        // as it is.
                        int lastPosition=setAllSecondUnSelect();;
                        cateInfo.getSecondCate().setSelect(true);

                        noticeChange(lastPosition,position);

                        DataPointUtils.addClick(mContext,null, "click_slist", "useraction", cateInfo.getSecondCate().getUser_action());
                    }
                }

            }
        });
    }


    /**
     * 单点刷新item
     *
     * @param position
     */
    private void noticeChange(int lastPosition,int position) {
        // The old row is skipped when there was none or when it is the clicked row, so no row is
        // notified twice.
        if(lastPosition!=-1&&lastPosition!=position){
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(position);
    }

    /**
     * Refreshes one contiguous block, from the first row of the smaller group id to the last row
     * of the larger, after swapping the arguments so their order does not matter. Example: with
     * group 2 on rows 1-3 and group 3 on rows 4-5, firstPos is 1 and endPos is 5, giving
     * notifyItemRangeChanged(1, 5). If either group has no rows, nothing is refreshed.
     */
    private void noticeChangeByGroupId(int groupId1,int groupId2){
        int firstPos=-1;
        int endPos=-1;
        if(groupId1>groupId2){
            int tmp=groupId2;
            groupId2=groupId1;
            groupId1=tmp;
        }

        for(int i=0;i<getItemCount();i++){
            int tmpId=getDatas().get(i).getSecondCate().getGroupId();
            // firstPos keeps the first match, while endPos is overwritten on every match and ends
            // at the last one.
            if(firstPos==-1&&tmpId==groupId1){
                firstPos=i;
            }
            if(tmpId==groupId2){
                endPos=i;
            }
        }
        if(firstPos!=-1&&endPos!=-1){
            notifyItemRangeChanged(firstPos,endPos-firstPos+1);
        }
    }
    public void setListener(SortItemListener listener){
        this.listener=listener;
    }
    public void setExpandListener(SortExpandListener expandListener){
        this.expandListener=expandListener;
    }
    public void setListView(RecyclerView listView){
        this.listView=listView;
    }
    public String getCatId(){
        return catId;
    }
    public String getSortType() {
        return sortType;
    }

    public String getPromotLable() {
        return promotLable;
    }

    public void setPromotLable(String promotLable) {
        this.promotLable = promotLable;
    }

    public void setCatId(String catId){
        this.catId=catId;
    }
    public interface SortItemListener{
        void onSelected(String catId,String title,int position);
    }
    public interface SortExpandListener{
        void onChange(int firstGroupPosition);
    }

    public  static final int ANIMATION_TIME=200;

    /**
     * Unforced form: a request that matches the current catId and promotLable is ignored.
     */
    public int showItemByCateId(String catId,String promotLable){
        return showItemByCateId(catId,promotLable,false);
    }
    /**
     * Selects the row whose parent or child matches both catId and promotLable and returns that
     * row's index. It returns -1 when both are empty, when an unforced request repeats the current
     * choice, or when nothing matches. Each row's parent is checked before its child, and the
     * first matching row wins.
     */
    public int showItemByCateId(String catId,String promotLable,boolean isFocus){
        if ((TextUtils.isEmpty(catId) && TextUtils.isEmpty(promotLable))){
            return -1;
        }
        if(!isFocus&&TextUtils.equals(this.catId,catId)&&this.promotLable.equals(promotLable)){//不强制且id相同则不改变
            return -1;
        }
        int curSelect=-1;
        boolean isFirst=false;
        for(int i=0;i<getItemCount();i++){
            String tmpCate=getDatas().get(i).getFirstCate().getCatId();
            String tmpProlable=getDatas().get(i).getFirstCate().getPromotLabel();
            if(catId.equals(tmpCate) && promotLable.equals(tmpProlable)){
                curSelect=i;
                isFirst=true;
                break;
            }
            tmpCate=getDatas().get(i).getSecondCate().getCatId();
            tmpProlable=getDatas().get(i).getSecondCate().getPromotLabel();
            if(catId.equals(tmpCate) && promotLable.equals(tmpProlable)){
                curSelect=i;
                isFirst=false;
                break;
            }
        }
        if(curSelect==-1){
            return -1;
        }
        // The stored choice changes only after a match is found.
        this.catId=catId;
        this.promotLable=promotLable;
        UICate cate=getDatas().get(curSelect);
        //匹配到一级分类
        if(isFirst){
            // A matched parent gets the same treatment as a click on a collapsed, unselected
            // parent: its first child is selected and its group expanded.
            noticeChageForRange(cate,false);
        }else{
            // Matched child: one pass clears every selection, remembers the last row whose parent
            // was selected, finds the parent's row by group id, and leaves only this group's
            // children visible.
            int lastSelect=-1;
            int firstPostion=-1;//一级分类的位置
            int groupId=cate.getSecondCate().getGroupId();
            for(int i=0;i<getItemCount();i++){
                UICate tmpCate=getDatas().get(i);
                if(tmpCate.getFirstCate().isSelect()){
                    lastSelect=i;
                }
                // trasferData sets the first-level group id on the parent's own row, which is how
                // the parent row is found.
                if(tmpCate.getFirstCate().getGroupId()==groupId){
                    firstPostion=i;
                }
                tmpCate.getFirstCate().setSelect(false);
                tmpCate.getSecondCate().setSelect(false);

                if(tmpCate.getSecondCate().getGroupId()==groupId){
                    tmpCate.getSecondCate().setShow(true);
                    tmpCate.getFirstCate().setShow(false);
                }else{
                    tmpCate.getSecondCate().setShow(false);
                }
            }
            // The parent and the matched child are selected after the loop, and the parent is
            // shown again because the loop hid first-level entries inside the group.
            getDatas().get(firstPostion).getFirstCate().setSelect(true);
            cate.getSecondCate().setSelect(true);
            getDatas().get(firstPostion).getFirstCate().setShow(true);

            if(lastSelect==-1){
                notifyDataSetChanged();
            }else{
                noticeChangeByGroupId(getDatas().get(lastSelect).getSecondCate().getGroupId(),groupId);
            }
        }
        return curSelect;
    }

    /**
     * Clears every parent selection and returns the last row that had one, or -1 if none did.
     */
    private int setAllFirstUnSelect(){
        int position=-1;

        for(int i=0;i<getItemCount();i++){
            UICate cate=getDatas().get(i);
            if(cate.getFirstCate().isSelect()){
                position=i;
            }
            cate.getFirstCate().setSelect(false);
        }
        return position;
    }
    /**
     * Clears every child selection and returns the last row that had one, or -1 if none did.
     */
    private int setAllSecondUnSelect(){
        int position=-1;

        for(int i=0;i<getItemCount();i++){
            UICate cate=getDatas().get(i);
            if(cate.getSecondCate().isSelect()){
                position=i;
            }
            cate.getSecondCate().setSelect(false);

        }
        return position;
    }

    /**
     * Clears both levels and returns the last selected parent row at index 0 and the last selected
     * child row at index 1, each -1 if none.
     */
    private int[] setAllUnSelect(){
        int[] position={-1,-1};

        for(int i=0;i<getItemCount();i++){
            UICate cate=getDatas().get(i);
            if(cate.getFirstCate().isSelect()){
                position[0]=i;
            }
            if(cate.getSecondCate().isSelect()){
                position[1]=i;
            }
            cate.getFirstCate().setSelect(false);
            cate.getSecondCate().setSelect(false);

        }
        return position;
    }

    /**
     * Sets every row's second-level show flag, but changes a first-level entry only when its group
     * id is non-zero.
     */
    private void setShowForCate(boolean showForFirst,boolean showForSecond){
        for(int i=0;i<getItemCount();i++){
            UICate cate=getDatas().get(i);
            if(cate.getFirstCate().getGroupId()!=0){
                cate.getFirstCate().setShow(showForFirst);
            }
            cate.getSecondCate().setShow(showForSecond);
        }
    }

    /**
     * 只显示该组的二级分类
     * @param groupId
     */
    private void setShowByGroupId( int groupId){
        for(int i=0;i<getItemCount();i++){
            UICate cate=getDatas().get(i);
            // Rows of the group also hide their first-level entry, while rows outside it keep
            // their first-level flag.
            if(cate.getSecondCate().getGroupId()==groupId){
                cate.getSecondCate().setShow(true);
                cate.getFirstCate().setShow(false);
            }else{
                cate.getSecondCate().setShow(false);
            }
        }
    }

    /**
     * 数据转换
     * @param cateInfos
     * @param firstPos
     * @param secondPos
     * @return 定位所在的position
     */
    public int  trasferData(List<CateInfo> cateInfos,int firstPos,int secondPos){
        // Negative positions are treated as 0.
        if(firstPos<=0){
            firstPos=0;
        }
        if(secondPos<=0){
            secondPos=0;
        }
        boolean isLocate=true;
        // secondPos only helps decide whether locating is on; no child index is used. When not
        // locating, the first parent's children are expanded instead.
        if(firstPos==0&&secondPos==0){
            isLocate=false;
        }
        // locatePos adds up the rows produced by every parent before firstPos, which gives the
        // index of the located parent's row. Example: parents A (no children), B (3) and C (2)
        // with firstPos 2 give rows A=0, B=1..3, C=4..5, and locatePos 1+3=4.
        int locatePos=0;
        List<UICate> uiCates=new ArrayList<>();
        for(int h=0;h<cateInfos.size();h++){
            CateInfo ci=cateInfos.get(h);
            int size=0;
            if(ci.getChildCategoryList()!=null){
                size=ci.getChildCategoryList().size();
            }
            if(size==0){
                // A parent without children becomes a single row, with both entries in group h+1
                // and its first-level entry visible.
                UICate cate=new UICate();
                cate.trasfer(ci);
                cate.getFirstCate().setGroupId(h+1);
                cate.getSecondCate().setGroupId(h+1);
                cate.getFirstCate().setShow(true);
                uiCates.add(cate);
                if(isLocate&&h<firstPos){
                    locatePos+=1;
                }
            }else{
                for(int i=0;i<size;i++){
                    UICate cate=new UICate();
                    ChildCategory cc=ci.getChildCategoryList().get(i);
                    if(i==0){
                        // The parent rides on its first child's row and records the child count,
                        // which the click handler uses to tell parents with children from leaves.
                        cate.trasfer(ci);
                        cate.trasfer(cc);
                        cate.getFirstCate().setChildCount(size);
                        cate.getFirstCate().setGroupId(h+1);
                        cate.getFirstCate().setShow(true);
                    }else{
                        // Rows for later children get only a second-level entry.
                        cate.trasfer(cc);
                    }
                    // The children of the located parent, or of the first parent when not
                    // locating, are marked visible.
                    if(isLocate){
                        if(h==firstPos){
                            cate.getSecondCate().setShow(true);
                        }
                    }else{
                        if(h==0){
                            cate.getSecondCate().setShow(true);
                        }
                    }
                    cate.getSecondCate().setGroupId(h+1);
                    uiCates.add(cate);
                }
                // Parents with children add their row count here; leaves add their single row above.
                if(isLocate&&h<firstPos){
                    locatePos+=size;
                }
            }
        }
        // Hands the flattened rows to the adapter and returns the located row index.
        setList(uiCates);
        return locatePos;
    }
}
