/*
 * Drives a two-level category side list in which each row pairs a first-level header with one
 * child category, so a parent with n children fills n consecutive rows sharing one group id.
 * trasferData builds these rows from a CateInfo list. convert draws each row's header and child
 * entry from their show and select flags. Click handlers and the showItem methods rewrite those
 * flags across the shared row list from getDatas, then refresh only the affected row ranges. The
 * current choice is mirrored in catId and promotLable, and each new choice made by a click is
 * reported through SortItemListener.onSelected.
 */
package main.storeglbhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.CateInfo;
import jd.ChildCategory;
import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.point.DataPointUtils;
import jd.test.DLog;

import main.storehome.data.UICate;

/**
 * 全球购首页分类装配
 */


public class StoreglbSortAdapter extends UniversalAdapter2<UICate> {

    /**
     * Receives each new selection from the click handlers; while it is null the click handlers do
     * nothing, not even the analytics call.
     */
    private SortItemListener listener;
    public static final int ANIMATION_TIME = 200;
    private String sortType = "1";
    /**
     * Category id of the current selection, written by clicks and by showItemByCateId; together
     * with promotLable it lets showItemByCateId skip a request for the selection already in place.
     */
    private String catId;
    /**
     * Promotion label paired with catId; starts empty rather than null.
     */
    private String promotLable = "";
    private Context mContext;
    /**
     * Page name sent with every click analytics event.
     */
    private String pagename;

    public void setListener(SortItemListener listener) {
        this.listener = listener;
    }

    public String getCatId() {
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

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public StoreglbSortAdapter(Context context, int layoutId, String pagename) {
        super(context, layoutId);
        this.mContext = context;
        this.pagename = pagename;
    }

    @Override
    public void convert(UniversalViewHolder2 holder, UICate info, int position) {
        // A null row is left as it was last bound, and neither stub is touched.
        if (info == null) {
            return;
        }

        initFirstSortView(holder, info, position);
        initSecondSortView(holder, info, position);
    }

    private void initFirstSortView(final UniversalViewHolder2 holder, final UICate cateInfo, final int position) {
        // The inflated view is cached in the stub's tag because a ViewStub can be inflated only
        // once; later binds of this holder read the tag instead.
        ViewStub vsFirstView = (ViewStub) holder.getViewById(R.id.view_sort_first_bg);
        View firstView = (View) vsFirstView.getTag();
        if (cateInfo.getFirstCate().isShow()) {
            if (firstView == null) {
                firstView = vsFirstView.inflate();
                vsFirstView.setTag(firstView);
            }
            firstView.setVisibility(View.VISIBLE);
            final TextView title = holder.getViewById(R.id.tv_sort_title);
            final ImageView ivPromotion = holder.getViewById(R.id.iv_sort_promotion);
            ImageView ivSelected = holder.getViewById(R.id.iv_sort_selected);
            String firstTitle = cateInfo.getFirstCate().getTitle();
            // Titles over four characters get a line break after the fourth, so "ABCDEF" shows as
            // "ABCD" over "EF"; an empty title leaves the text view unchanged.
            if (!TextUtils.isEmpty(firstTitle)) {
                if (cateInfo.getFirstCate().getTitle().length() > 4) {
                    StringBuilder sb = new StringBuilder(firstTitle);
                    sb.insert(4, "\n");
                    title.setText(sb);
                } else {
                    title.setText(firstTitle);
                }
            }

            if (cateInfo.getFirstCate().ispromotcat()) {
                ivPromotion.setVisibility(View.VISIBLE);
            } else {
                ivPromotion.setVisibility(View.GONE);
            }

            // A selected header is green and bold. When its group is expanded the marker is hidden
            // and the background stays grey; only a collapsed selected header gets the white
            // background and the visible marker.
            if (cateInfo.getFirstCate().isSelect()) {
                title.setTextColor(Color.parseColor("#47b34f"));
                title.getPaint().setFakeBoldText(true);
                if (cateInfo.getSecondCate().isShow()) {
                    ivSelected.setVisibility(View.INVISIBLE);
                    firstView.setBackgroundColor(Color.parseColor("#f4f4f4"));
                } else {
                    firstView.setBackgroundColor(Color.parseColor("#ffffff"));
                    ivSelected.setVisibility(View.VISIBLE);
                }
            } else {
                ivSelected.setVisibility(View.INVISIBLE);
                title.setTextColor(Color.parseColor("#666666"));
                title.getPaint().setFakeBoldText(false);
                firstView.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }

            // The icon is chosen in order: category id "-11" gives the coupon drawable, else
            // promotion label "101" gives the betterforyou drawable, else the default promotion
            // icon. Whether the icon shows at all was already decided by ispromotcat.
            if (cateInfo.getFirstCate() != null && !TextUtils.isEmpty(cateInfo.getFirstCate().getCatId()) && "-11".equals(cateInfo.getFirstCate().getCatId())) //全球购优惠券
            {
                ivPromotion.setImageResource(R.drawable.storecouponicon);
            } else if (cateInfo.getFirstCate().getPromotLabel() != null && cateInfo.getFirstCate().getPromotLabel().equals("101")) {
                ivPromotion.setImageResource(R.drawable.betterforyou);
            } else {
                ivPromotion.setImageResource(R.drawable.promcaticon);
            }
            // The click listener is set again on every bind so that it captures this row's current
            // UICate and position.
            initClickFirstSort(cateInfo, position, firstView);
        } else {
            // A stub that was never inflated stays uninflated; an inflated view is only hidden, so
            // it can be reused.
            if (firstView != null) {
                firstView.setVisibility(View.GONE);
            }
        }
    }

    private void initSecondSortView(final UniversalViewHolder2 holder, final UICate cateInfo, final int position) {
        // Uses the same lazy inflate and tag cache as the header stub.
        ViewStub vsSecondView = (ViewStub) holder.getViewById(R.id.view_sort_second_bg);
        View secondView = (View) vsSecondView.getTag();
        if (cateInfo.getSecondCate().isShow()) {
            if (secondView == null) {
                secondView = vsSecondView.inflate();
                vsSecondView.setTag(secondView);
            }
            secondView.setVisibility(View.VISIBLE);
            LinearLayout viewById = holder.getViewById(R.id.lin_secondsort);
            TextView secondTitle = holder.getViewById(R.id.tv_sort_second_title);
            ImageView secondImgSelected = holder.getViewById(R.id.iv_sort_second_selected);
            // The selected child shows green text and the dark dot, any other child grey text and
            // the white dot; the title is set in both cases.
            if (cateInfo.getSecondCate().isSelect()) {
                secondTitle.setTextColor(Color.parseColor("#47b34f"));
                secondImgSelected.setImageResource(R.drawable.dark_dot);
            } else {
                secondTitle.setTextColor(Color.parseColor("#666666"));
                secondImgSelected.setImageResource(R.drawable.white_dot);
            }
            secondTitle.setText(cateInfo.getSecondCate().getTitle());
            initClickSecondSort(cateInfo, position, secondView);
        } else {
            if (secondView != null) {
                secondView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header clicks branch on three flags read at click time: whether the row's group is expanded,
     * whether the header is selected and whether the parent has children. A header with children
     * opens or closes its group, while a childless header becomes the selection directly.
     */
    private void initClickFirstSort(final UICate cateInfo, final int position, View titleBg) {
        titleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean expend = cateInfo.getSecondCate().isShow();
                    boolean select = cateInfo.getFirstCate().isSelect();
                    boolean isChild = cateInfo.getFirstCate().getChildCount() > 0;
                    DLog.d("initClickFirstSort", "expend=" + expend + "---select=" + select + "---isChild=" + isChild);
                    if (isChild) {
                        // Collapsed group: an already selected header reopens with its previously
                        // selected child kept. A newly clicked header selects the row's own child,
                        // which on a header row is the parent's first child, and reports that
                        // child to the listener.
                        if (!expend) {
                            if (select) {
                                noticeChageForRange(cateInfo, true);
                            } else {
                                catId = cateInfo.getSecondCate().getCatId();
                                promotLable = cateInfo.getSecondCate().getPromotLabel();
                                listener.onSelected(catId, cateInfo.getSecondCate().getTitle(), position);
                                noticeChageForRange(cateInfo, false);
                            }
                        } else {
                            // Expanded group: every group is collapsed, showing all headers and
                            // hiding all children. Only this group's rows are refreshed, because
                            // the same group id is passed twice.
                            setShowForCate(true, false);
                            noticeChangeByGroupId(cateInfo.getSecondCate().getGroupId(), cateInfo.getSecondCate().getGroupId());
                        }
                    } else {
                        // A childless header acts only when not already selected: it reports
                        // itself, collapses all groups, moves the header selection here and
                        // refreshes the rows between the old and the new header.
                        if (!select) {
                            catId = cateInfo.getFirstCate().getCatId();
                            promotLable = cateInfo.getFirstCate().getPromotLabel();
                            listener.onSelected(catId, cateInfo.getFirstCate().getTitle(), position);
                            setShowForCate(true, false);
                            int lastSelect = setAllFirstUnSelect();
                            cateInfo.getFirstCate().setSelect(true);
                            // With no header selected before there is no old range to bound, so
                            // the whole list is refreshed.
                            if (lastSelect == -1) {
                                notifyDataSetChanged();
                            } else {
                                noticeChangeByGroupId(getDatas().get(lastSelect).getSecondCate().getGroupId(), cateInfo.getSecondCate().getGroupId());
                            }
                        }
                    }
                    // The click is logged on every header click while a listener is set, including
                    // clicks that change nothing.
                    DataPointUtils.addClick(mContext, pagename, "click_blist", "select", "1", "useraction", cateInfo.getFirstCate().getUser_action());
                }

            }
        });
    }

    /**
     * Expands only this row's group and makes it the single selected group. With isSelf the child
     * that was selected before, if any, is selected again; otherwise this row's own child is
     * selected. The first category stays shown so the group header remains visible.
     */
    private void noticeChageForRange(final UICate cateInfo, boolean isSelf) {
        // Both previous positions are read before clearing: lastSelect[0] for the old header and
        // lastSelect[1] for the old child.
        int[] lastSelect = setAllUnSelect();
        cateInfo.getFirstCate().setSelect(true);
        if (isSelf && lastSelect[1] != -1) {
            getDatas().get(lastSelect[1]).getSecondCate().setSelect(true);
        } else {
            cateInfo.getSecondCate().setSelect(true);
        }
        // setShowByGroupId shows this group's children and hides every header inside the group, so
        // the next line shows this row's header again. Children of other groups are hidden, and
        // their headers keep their flags.
        setShowByGroupId(cateInfo.getSecondCate().getGroupId());
        cateInfo.getFirstCate().setShow(true);
        // A childless row keeps its child entry hidden even though its group was just shown.
        if (cateInfo.getFirstCate().getChildCount() > 0) {
            cateInfo.getSecondCate().setShow(true);
        } else {
            cateInfo.getSecondCate().setShow(false);
        }
        // Refreshes from the old header's group to this group, or the whole list when no header
        // was selected.
        if (lastSelect[0] == -1) {
            notifyDataSetChanged();
        } else {
            noticeChangeByGroupId(getDatas().get(lastSelect[0]).getSecondCate().getGroupId(), cateInfo.getSecondCate().getGroupId());
        }
    }

    /**
     * Child clicks act only on an unselected child. The single child selection moves here and only
     * the old and new rows are refreshed; header flags are untouched and the click is logged only
     * on a change.
     */
    private void initClickSecondSort(final UICate cateInfo, final int position, View titleBg) {
        titleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean select = cateInfo.getSecondCate().isSelect();
                    if (!select) {
                        catId = cateInfo.getSecondCate().getCatId();
                        promotLable = cateInfo.getSecondCate().getPromotLabel();
                        listener.onSelected(catId, cateInfo.getSecondCate().getTitle(), position);
                        int lastPosition = setAllSecondUnSelect();
                        cateInfo.getSecondCate().setSelect(true);
                        noticeChange(lastPosition, position);
                        DataPointUtils.addClick(mContext,pagename, "click_slist", "select", "1", "useraction", cateInfo.getSecondCate().getUser_action());
                    }

                }
            }
        });
    }

    /**
     * Refreshes the old row only when it exists and differs from the new one, so no row is
     * notified twice.
     */
    private void noticeChange(int lastPosition, int position) {
        if (lastPosition != -1 && lastPosition != position) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(position);
    }

    /**
     * Refreshes one contiguous block covering both groups, from the first row of the lower id to
     * the last row of the higher id. trasferData assigns group ids that rise with row order. For
     * example, rows with ids 1,2,2,2,3,4,4 and groups 4 and 2 give firstPos 1, endPos 6 and a
     * range of 6 rows. If either id matches no row, nothing is refreshed.
     */
    private void noticeChangeByGroupId(int groupId1, int groupId2) {
        int firstPos = -1;
        int endPos = -1;
        // Argument order does not matter; the ids are swapped so that groupId1 is the lower one.
        if (groupId1 > groupId2) {
            int temp = groupId2;
            groupId2 = groupId1;
            groupId1 = temp;
        }
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            int tmpId = getDatas().get(i).getSecondCate().getGroupId();
            if (firstPos == -1 && tmpId == groupId1) {
                firstPos = i;
            }
            if (tmpId == groupId2) {
                endPos = i;
            }
        }
        if (firstPos != -1 && endPos != -1) {
            notifyItemRangeChanged(firstPos, endPos - firstPos + 1);
        }
    }

    /**
     * Calls the three-argument form without forcing, so a request for the current selection is
     * ignored.
     */
    public int showItemByCateId(String catId, String promotLable) {
        return showItemByCateId(catId, promotLable, false);
    }

    /**
     * Selects the row matching both catId and the promotion label and returns its position. It
     * returns -1 when both inputs are empty, when nothing matches, or when the inputs equal the
     * current selection and isFocus is off. The listener is not called.
     */
    public int showItemByCateId(String catId, String promotLabel, boolean isFocus) {
        int curSelect = -1;
        if (TextUtils.isEmpty(catId) && TextUtils.isEmpty(promotLabel)) {
            return curSelect;
        }
        if (!isFocus) {
            if (TextUtils.equals(this.catId, catId) && TextUtils.equals(this.promotLable, promotLabel)) {
                return curSelect;
            }
        }

        int itemCount = getItemCount();
        boolean isFirst = false;
        // Rows are searched in order, and a row's header is checked before its child, so the first
        // match wins.
        for (int i = 0; i < itemCount; i++) {
            String tmpCate = getDatas().get(i).getFirstCate().getCatId();
            String tmpProlable = getDatas().get(i).getFirstCate().getPromotLabel();
            if (catId.equals(tmpCate) && promotLabel.equals(tmpProlable)) {
                curSelect = i;
                isFirst = true;
                break;
            }
            tmpCate = getDatas().get(i).getSecondCate().getCatId();
            tmpProlable = getDatas().get(i).getSecondCate().getPromotLabel();
            if (catId.equals(tmpCate) && promotLabel.equals(tmpProlable)) {
                curSelect = i;
                isFirst = false;
                break;
            }
        }
        if (curSelect == -1) {
            return -1;
        }
        // The current selection is stored only after a match is found.
        this.catId = catId;
        this.promotLable = promotLabel;
        UICate cate = getDatas().get(curSelect);
        // A header match opens its group with that row's own child selected, just as a click on a
        // new header does.
        if (isFirst) {
            noticeChageForRange(cate, false);
            return curSelect;
        }
        int lastSelect = -1;
        int firstPostion = -1;
        int groupId = cate.getSecondCate().getGroupId();
        // A child match resets all selections in one pass and records two rows: the old selected
        // header, and the last row whose header carries this group id. trasferData sets header ids
        // only on each group's first row, so that row is the group's head.
        for (int i = 0; i < itemCount; i++) {
            UICate tmpCate = getDatas().get(i);
            if (tmpCate.getFirstCate().isSelect()) {
                lastSelect = i;
            }
            if (tmpCate.getFirstCate().getGroupId() == groupId) {
                firstPostion = i;
            }
            tmpCate.getFirstCate().setSelect(false);
            tmpCate.getSecondCate().setSelect(false);

            // The target group's children are shown with their headers hidden, and other groups'
            // children are hidden.
            if (tmpCate.getSecondCate().getGroupId() == groupId) {
                tmpCate.getSecondCate().setShow(true);
                tmpCate.getFirstCate().setShow(false);
            } else {
                tmpCate.getSecondCate().setShow(false);
            }
        }
        // Only the group's head row is selected and shown again, together with the matched child.
        getDatas().get(firstPostion).getFirstCate().setSelect(true);
        cate.getSecondCate().setSelect(true);
        getDatas().get(firstPostion).getFirstCate().setShow(true);
        if (lastSelect == -1) {
            notifyDataSetChanged();
        } else {
            noticeChangeByGroupId(getDatas().get(lastSelect).getSecondCate().getGroupId(), groupId);
        }
        return curSelect;
    }

    /**
     * Selects the header at firstposition and the child at secondposition, hides every other
     * header and refreshes the whole list. Which children are shown is left unchanged, and both
     * positions must be valid row indexes.
     */
    public void showItemByPosition(int firstposition, int secondposition) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            UICate cate = getDatas().get(i);
            cate.getFirstCate().setSelect(false);
            cate.getSecondCate().setSelect(false);
            cate.getFirstCate().setShow(false);
        }


        getDatas().get(secondposition).getSecondCate().setSelect(true);
        getDatas().get(firstposition).getFirstCate().setSelect(true);
        getDatas().get(firstposition).getFirstCate().setShow(true);

        notifyDataSetChanged();
    }

    /**
     * Moves the selection using inclusive row ranges supplied by the caller: beginpos to endpos is
     * the target group and lastbegin to lastfoot the previous one. position and lastposition are
     * the new and old child rows.
     */
    public void ShowItemByPosition(int position, int beginpos, int endpos, int lastposition, int lastbegin, int lastfoot) {
        // Same group: if the child changes, the whole group is expanded with only its first row's
        // header shown, the child selection moves, and only that group is refreshed. Picking the
        // same child does nothing.
        if (beginpos == lastbegin) {
            if (position != lastposition) {
                for (int i = beginpos; i <= endpos; i++) {
                    getDatas().get(i).getSecondCate().setShow(true);
                    if (i == beginpos) {
                        getDatas().get(i).getFirstCate().setShow(true);
                    } else {
                        getDatas().get(i).getFirstCate().setShow(false);
                    }
                }
                getDatas().get(lastposition).getSecondCate().setSelect(false);
                getDatas().get(position).getSecondCate().setSelect(true);
                notifyItemRangeChanged(beginpos, endpos - beginpos + 1);
            }
        } else {
            // Different group: the old range loses all selections, its children are hidden, and it
            // is refreshed first.
            for (int j = lastbegin; j <= lastfoot; j++) {
                UICate cate = getDatas().get(j);
                cate.getFirstCate().setSelect(false);
                cate.getSecondCate().setSelect(false);
                cate.getSecondCate().setShow(false);
            }
            notifyItemRangeChanged(lastbegin, lastfoot - lastbegin + 1);
            // In the new range every row's child is shown, except that the first row shows its
            // child only when the parent has children. The first row's header and the child at
            // position are selected, and header show flags are left as they were.
            for (int i = beginpos; i <= endpos; i++) {
                UICate cate = getDatas().get(i);
                if (i == beginpos) {
                    if (cate.getFirstCate().getChildCount() > 0) {
                        cate.getSecondCate().setShow(true);
                    } else {
                        cate.getSecondCate().setShow(false);
                    }
                } else {
                    cate.getSecondCate().setShow(true);
                }

                if (i == beginpos) {
                    cate.getFirstCate().setSelect(true);
                }
                if (i == position) {
                    cate.getSecondCate().setSelect(true);
                }
            }
            notifyItemRangeChanged(beginpos, endpos - beginpos + 1);
        }

    }

    /**
     * Clears every header selection and returns the position of the last selected header, or -1
     * when none was selected.
     */
    private int setAllFirstUnSelect() {
        int position = -1;
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            UICate cate = getDatas().get(i);
            if (cate.getFirstCate().isSelect()) {
                position = i;
            }
            cate.getFirstCate().setSelect(false);
        }
        return position;
    }

    /**
     * Does the same for children: it returns the last selected child's row, or -1.
     */
    private int setAllSecondUnSelect() {
        int position = -1;
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            UICate cate = getDatas().get(i);
            if (cate.getSecondCate().isSelect()) {
                position = i;
            }
            cate.getSecondCate().setSelect(false);
        }
        return position;
    }

    /**
     * Returns the last selected row for the first category and for the second category, then
     * clears every selection. An entry is -1 when no row of that kind is selected.
     */
    private int[] setAllUnSelect() {
        int[] position = new int[]{-1, -1};
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            UICate cate = getDatas().get(i);
            if (cate.getFirstCate().isSelect()) {
                position[0] = i;
            }
            if (cate.getSecondCate().isSelect()) {
                position[1] = i;
            }
            cate.getFirstCate().setSelect(false);
            cate.getSecondCate().setSelect(false);
        }
        return position;
    }

    /**
     * Sets the header show flag only on rows whose header group id is nonzero, which trasferData
     * gives only to each group's first row. The child show flag is set on every row.
     */
    private void setShowForCate(boolean showForFirst, boolean showForSecond) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            UICate cate = getDatas().get(i);
            if (cate.getFirstCate().getGroupId() != 0) {
                cate.getFirstCate().setShow(showForFirst);
            }
            cate.getSecondCate().setShow(showForSecond);
        }
    }

    /**
     * Shows all child entries of the given group and hides every other group's children. Headers
     * inside the group are hidden, and headers elsewhere keep their flags.
     */
    private void setShowByGroupId(int groupId) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            UICate cate = getDatas().get(i);
            if (cate.getSecondCate().getGroupId() == groupId) {
                cate.getSecondCate().setShow(true);
                cate.getFirstCate().setShow(false);
            } else {
                cate.getSecondCate().setShow(false);
            }
        }
    }


    /**
     * Flattens the categories into rows, hands them to setList and returns the row index of the
     * located child. Category index h gets group id h+1. A childless category gives one row with
     * only its header shown, and a category with n children gives n rows, the first filled from
     * the parent and its first child and given the child count.
     */
    public int trasferData(List<CateInfo> data, int firstPos, int secondPos) {
        int locatePos = 0;
        // Negative positions are clamped to 0, and locating is on unless both positions are 0.
        if (firstPos <= 0) {
            firstPos = 0;
        }
        if (secondPos <= 0) {
            secondPos = 0;
        }
        boolean isLocate = (firstPos == 0 && secondPos == 0) ? false : true;
        List<UICate> uiCates = new ArrayList<>();
        for (int h = 0; h < data.size(); h++) {
            CateInfo ci = data.get(h);
            int size = ci.getChildCategoryList() != null ? ci.getChildCategoryList().size() : 0;
            if (size == 0) {
                UICate cate = new UICate();
                cate.trasfer(ci);
                cate.getFirstCate().setGroupId(h + 1);
                cate.getSecondCate().setGroupId(h + 1);
                cate.getFirstCate().setShow(true);
                uiCates.add(cate);
            } else {
                for (int i = 0; i < size; i++) {
                    UICate cate = new UICate();
                    ChildCategory cc = ci.getChildCategoryList().get(i);
                    if (i == 0) {
                        cate.trasfer(ci);
                        cate.trasfer(cc);
                        cate.getFirstCate().setChildCount(size);
                        cate.getFirstCate().setGroupId(h + 1);
                        cate.getFirstCate().setShow(true);
                    } else {
                        cate.trasfer(cc);
                    }
                    // Only one group starts expanded: the group at firstPos when locating,
                    // otherwise the first group.
                    if (isLocate) {
                        if (h == firstPos) {
                            cate.getSecondCate().setShow(true);
                        }
                    } else {
                        if (h == 0) {
                            cate.getSecondCate().setShow(true);
                        }
                    }
                    cate.getSecondCate().setGroupId(h + 1);
                    uiCates.add(cate);
                }
            }
            // locatePos counts the rows of all groups before firstPos. For example, child counts
            // 0, 3, 2 with firstPos 2 and secondPos 1 give 1 + 3 = 4 and a return of 5, the second
            // child row of the third group.
            if (isLocate && h < firstPos) {
                if (size == 0) {
                    locatePos += 1;
                } else {
                    locatePos += size;
                }
            }
        }
        setList(uiCates);
        // Without locating the result is 0; no selection flags are set here.
        return !isLocate ? 0 : locatePos + secondPos;
    }

    /**
     * Receives the chosen category id, its title and the clicked row position.
     */
    public interface SortItemListener {
        void onSelected(String catid, String catname, int position);
    }

    public interface SortExpandListener {
        void onChange(int position);
    }

}
