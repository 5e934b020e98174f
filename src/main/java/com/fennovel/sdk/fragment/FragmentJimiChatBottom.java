/*
 * Builds the bottom input area of a chat screen as a support-library fragment: it inflates a
 * layout holding a ChattingBottomPanel, a send button and a grid of extended-function shortcuts.
 * Audio-recording and prefix-cancel events from the panel are relayed to listeners that the host
 * registers through setters. Send-button clicks (by view id) and shortcut taps (by their key
 * string) go to the host activity, which onAttach requires to implement
 * OnFragmentJimiChatInteractionListener. The shortcut list is built once in onCreateView from keys
 * in JimiGlobalSetting, falling back to a resource array, and the nested adapter shows it in a
 * four-column grid. The host can also ask whether an extension panel is visible and hide them all.
 */
package com.fennovel.sdk.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.widget.ChattingBottomPanel;
import com.fennovel.sdk.widget.ListDividerDecoration;
import com.fennovel.sdk.widget.WrapGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Use the {@link FragmentJimiChatBottom#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentJimiChatBottom extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = "FragmentJimiChatBottom";

    /**
     * Key strings recognized by handleExtendedFunctionItem; an item built from one of them carries
     * the same string as its text, and that string is what a shortcut tap reports to the host.
     * They are public, static and not final, while the builder compares against string literals of
     * the same values.
     */
    public static String chatting_bar_ext_logistics_layout = "order";
    public static String chatting_bar_ext_delivery_layout = "delivery";
    public static String chatting_bar_ext_duishi_layout = "poem";
    public static String chatting_bar_ext_weather_layout = "weather";
    public static String chatting_bar_ext_joke_layout = "joke";
    public static String chatting_bar_ext_myjimi_layout = "myJimi";
    public static String chatting_bar_ext_today_lucky_layout = "fortune";
    public static String chatting_bar_ext_comments_btn = "satisfy";
    private String mParam1;
    private String mParam2;

    private View smileyPanelView;
    private View audioRecordPanelView;
    private View fileExtensionPanelView;
    private View imagebutton_send;

    private ChattingBottomPanel mChattingBottomPanel;

    /**
     * Host activity captured in onAttach and cleared in onDetach; both onButtonPressed overloads
     * check it for null, so presses after detach are dropped.
     */
    private OnFragmentJimiChatInteractionListener mListener;

    /**
     * chatting bottom panel
     * <p>
     * 录音监听
     */
    private OnAudioRecordUIListener onAudioRecordUIListener = null;

    /**
     * chatting bottom panel
     * <p>
     * 前缀消除
     */
    private OnPrifixCancelListener onPrifixCancelListener = null;

    /**
     * Stores both strings in the fragment's arguments Bundle rather than in fields, so the
     * framework can restore them when it re-creates the fragment through the empty constructor;
     * onCreate reads them back.
     */
    public static FragmentJimiChatBottom newInstance(String param1, String param2) {
        LogUtils.d(TAG, "------ newInstance() ------>");
        FragmentJimiChatBottom fragment = new FragmentJimiChatBottom();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        LogUtils.d(TAG, "<------ newInstance() ------");
        return fragment;
    }

    public FragmentJimiChatBottom() {
        // Required empty public constructor
        LogUtils.d(TAG, "------ FragmentJimiChatBottom() ------>");
        LogUtils.d(TAG, "<------ FragmentJimiChatBottom() ------");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "------ onCreate() ------>");
        // Arguments are absent when the fragment was made with the plain constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        LogUtils.d(TAG, "<------ onCreate() ------");
    }

    /**
     * Grid of shortcut tiles and its adapter, both set up in onCreateView.
     */
    RecyclerView recyclerView;
    ExtendedFunctionAdapter extendedFunctionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d(TAG, "------ onCreateView() ------>");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_jimi_chat_bottom, container, false);

        mChattingBottomPanel = (ChattingBottomPanel) view.findViewById(R.id.activity_chatting_bottom_panal);

        // Each callback forwards to onAudioRecordUIListener as read at event time, so the host may
        // register it after onCreateView, provided it is set before the panel reports recording
        // events.
        mChattingBottomPanel.setOnAudioRecordUIListener(new ChattingBottomPanel.AudioRecordUIListener() {
            @Override
            public void onStarted() {
                LogUtils.d(TAG, "------ onStarted() ------>");
                onAudioRecordUIListener.onStarted();
                LogUtils.d(TAG, "<------ onStarted() ------");
            }

            @Override
            public void onTouchChange(boolean isCancel) {
                LogUtils.d(TAG, "------ onTouchChange() ------>");
                onAudioRecordUIListener.onTouchChange(isCancel);
                LogUtils.d(TAG, "<------ onTouchChange() ------");
            }

            @Override
            public void onChangeUi() {
                LogUtils.i(TAG, "------ onChangeUi() ------>");
                onAudioRecordUIListener.onChangeUi();
                LogUtils.i(TAG, "<------ onChangeUi() ------");
            }

            @Override
            public void onResult(String result) {
                LogUtils.d(TAG, "------ onResult() ------>");
                onAudioRecordUIListener.onResult(result);
                LogUtils.d(TAG, "<------ onResult() ------");
            }

            @Override
            public void onEnd() {
                LogUtils.d(TAG, "------ onEnd() ------>");
                onAudioRecordUIListener.onEnd();
                LogUtils.d(TAG, "<------ onEnd() ------");
            }

            @Override
            public void onError(String msg) {
                LogUtils.d(TAG, "------ onEnd() ------>");
                onAudioRecordUIListener.onError(msg);
                LogUtils.d(TAG, "<------ onEnd() ------");
            }

        });


        // Relays the panel's prefix-cancel event to the listener registered through
        // setonPrifixCancelListener, read at the moment of the event.
        mChattingBottomPanel.setOnPrifixCancelListener(new ChattingBottomPanel.PrefixCancelListener() {
            @Override
            public void cancel() {
                onPrifixCancelListener.cancel();
            }
        });

        fileExtensionPanelView = view.findViewById(R.id.chatting_bottom_ext_file_ext_fl);
        smileyPanelView = view.findViewById(R.id.chatting_bottom_ext_smiley_ll);

        // The fragment handles send-button clicks itself; onClick reports the button's view id to
        // the host.
        imagebutton_send = view.findViewById(R.id.chatting_bar_send_ib);
        imagebutton_send.setOnClickListener(this);


        Resources resources = this.getResources();
        // Parallel resource arrays of keys and labels. The label shown for each recognized key is
        // set inside handleExtendedFunctionItem.
        final String[] extendFunction = resources.getStringArray(R.array.chat_ui_ext_feature);
        final String[] extendFunctionLable = resources.getStringArray(R.array.chat_ui_ext_feature_lable);

        ArrayList<EntityExtendedFunctionItem> entityExtendedFunctionItems = new ArrayList<>();

        // Keys configured globally in JimiGlobalSetting take priority; the resource keys are used
        // only when that array is null or empty, and when neither source has entries the grid
        // starts with an empty list. Example: mComponentList = {"weather","joke"} yields two tiles
        // in that order, whatever the resource array holds.
        if (null != JimiGlobalSetting.getInst().mComponentList && JimiGlobalSetting.getInst().mComponentList.length > 0) {
            LogUtils.d(TAG, "------ mComponentList: ------" + Arrays.toString(JimiGlobalSetting.getInst().mComponentList));
            entityExtendedFunctionItems = handleExtendedFunctionItem(JimiGlobalSetting.getInst().mComponentList, extendFunction, extendFunctionLable, entityExtendedFunctionItems);
        } else if (null != extendFunction && extendFunction.length > 0
                && null != extendFunctionLable && extendFunctionLable.length > 0) {
            LogUtils.d(TAG, "------ extendFunction: ------" + Arrays.toString(extendFunction));
            LogUtils.d(TAG, "------ extendFunctionLable: ------" + Arrays.toString(extendFunctionLable));
            entityExtendedFunctionItems = handleExtendedFunctionItem(extendFunction, extendFunction, extendFunctionLable, entityExtendedFunctionItems);
        }

        // The grid lives inside the file-extension panel view, so it shows and hides with that
        // panel. WrapGridLayoutManager places four tiles per row, e.g. six items fill one full row
        // and two tiles of a second.
        recyclerView = (RecyclerView) (fileExtensionPanelView.findViewById(R.id.chatting_bottom_ext_file_ext_flowlayout));
        //设置分割线
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), R.drawable.divider_transparent));
        // 设置固定大小
        recyclerView.setHasFixedSize(true);
        // 创建布局管理
        recyclerView.setLayoutManager(new WrapGridLayoutManager(getActivity(), 4));

        // 设置Adapter
        extendedFunctionAdapter = new ExtendedFunctionAdapter(entityExtendedFunctionItems);
        // The click listener must be set before setAdapter, because the adapter attaches click
        // handlers only while binding and only when a listener is already present.
        extendedFunctionAdapter.setOnItemClickLitener(new ExtendedFunctionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps within one second of the last accepted tap are ignored. The tag read next
                // was put on the item view by the adapter just before this call and holds the
                // bound item. Its text is the key string, not the display label, and that key is
                // both sent to the host and shown in the toast.
                if (!IsFastClick()) {
                    TagExtendedFunctionItem tagExtendedFunctionItem = (TagExtendedFunctionItem) (view.getTag());
                    final String text = tagExtendedFunctionItem.tagItem.text;
                    onButtonPressed(text);

                    Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        });
        recyclerView.setAdapter(extendedFunctionAdapter);


        LogUtils.d(TAG, "<------ onCreateView() ------");
        return view;
    }

    /**
     * Send-button path: passes the clicked view's id to the host, or does nothing when no host is
     * attached.
     */
    public void onButtonPressed(int id) {
        LogUtils.d(TAG, "------ onButtonPressed() ------>");
        if (mListener != null) {
            mListener.onFragmentJimiChatInteraction(id);
        }
        LogUtils.d(TAG, "<------ onButtonPressed() ------");
    }

    /**
     * Shortcut path: passes the item key, for example "weather", to the host.
     */
    public void onButtonPressed(String text) {
        LogUtils.d(TAG, "------ onButtonPressed() ------>");
        if (mListener != null) {
            mListener.onFragmentJimiChatInteraction(text);
        }
        LogUtils.d(TAG, "<------ onButtonPressed() ------");
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.d(TAG, "------ onAttach() ------>");
        // The host activity must implement the interaction interface; otherwise attaching fails
        // with a ClassCastException naming the activity.
        try {
            mListener = (OnFragmentJimiChatInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentJimiChatInteractionListener");
        }
        LogUtils.d(TAG, "<------ onAttach() ------");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d(TAG, "------ onDetach() ------>");
        // Releases the activity reference so the fragment keeps none after detaching.
        mListener = null;
        LogUtils.d(TAG, "<------ onDetach() ------");
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(TAG, "------ onClick() ------>");
        onButtonPressed(v.getId());
        LogUtils.d(TAG, "<------ onClick() ------");
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentJimiChatInteractionListener {
        /**
         * Receives the key of a tapped shortcut tile.
         */
        void onFragmentJimiChatInteraction(String text);

        /**
         * Receives the view id of the clicked send button.
         */
        void onFragmentJimiChatInteraction(int id);
    }

    /**
     * Consults only the first panel view that is non-null, in the order audio record, file
     * extension, smiley; once one exists the others are not checked. isShown is true only when the
     * view and all its ancestors are visible and attached, so a visible panel inside a hidden
     * parent reports false. Returns false when all three are null, e.g. before onCreateView.
     */
    public boolean isExtendedPanelShow() {
        boolean isExtendPanelShow = false;
        if (null != audioRecordPanelView) {
            isExtendPanelShow = audioRecordPanelView.isShown();
        } else if (null != fileExtensionPanelView) {
            isExtendPanelShow = fileExtensionPanelView.isShown();
        } else if (null != smileyPanelView) {
            isExtendPanelShow = smileyPanelView.isShown();
        }
        return isExtendPanelShow;
    }

    /**
     * Sets every existing panel to GONE. When the file-extension panel is hidden it also clears
     * the bottom panel's extShown flag, keeping that flag in line with the panel just hidden.
     */
    public void hidePanel() {
        if (null != audioRecordPanelView) {
            audioRecordPanelView.setVisibility(View.GONE);
        }
        if (null != fileExtensionPanelView) {
            fileExtensionPanelView.setVisibility(View.GONE);
            if (null != mChattingBottomPanel) {
                mChattingBottomPanel.extShown = false;
            }
        }
        if (null != smileyPanelView) {
            smileyPanelView.setVisibility(View.GONE);
        }
    }


    /**
     * One shortcut tile: text is the key reported on tap, textLable the label drawn under the
     * icon, imageResId the drawable shown.
     */
    public static class EntityExtendedFunctionItem {
        String text;
        String textLable;
        int imageResId;
        int childrenImageViewId;
    }

    /**
     * Attached as a view tag on each tap, pairing the tapped item with the id of the tile's icon
     * view.
     */
    public static class TagExtendedFunctionItem {
        EntityExtendedFunctionItem tagItem;
        int viewId;
    }


    /**
     * Renders a list of EntityExtendedFunctionItem as tiles. The constructor keeps the caller's
     * list by reference, so changes made to it appear after the adapter is notified.
     */
    public static class ExtendedFunctionAdapter extends RecyclerView.Adapter<ExtendedFunctionAdapter.ExtendedFunctionViewHolder> {

        // 创建ViewHolder
        public class ExtendedFunctionViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            ImageView imageView;

            ExtendedFunctionViewHolder(View view) {
                super(view);
                // Both views are looked up by id in the item layout; onBindViewHolder tests
                // textView for null before using either.
                textView = (TextView) view.findViewById(R.id.extend_function_text);
                imageView = (ImageView) view.findViewById(R.id.extend_function_icon);
                LogUtils.e("TAG", " TextViewHolder.textView:" + textView);
            }
        }

        public interface OnItemClickLitener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }

        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        private ArrayList<EntityExtendedFunctionItem> list;

        public ExtendedFunctionAdapter(ArrayList<EntityExtendedFunctionItem> array) {
            this.list = array;
        }

        // 创建新View，被LayoutManager所调用
        @Override
        public ExtendedFunctionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.activity_main_extended_function_item, viewGroup, false);
            ExtendedFunctionViewHolder vh = new ExtendedFunctionViewHolder(view);
            return vh;
        }

        // 将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(final ExtendedFunctionViewHolder holder, final int position) {
            Log.e("TAG", "------ onBindViewHolder() ------>");

            // When the text view is missing, neither the icon nor the label is bound for this
            // position.
            if (null == holder.textView) {
                LogUtils.e("TAG", "null == TextViewHolder.textView");
            } else {
                holder.imageView.setImageResource(list.get(position).imageResId);
                holder.textView.setText(list.get(position).textLable);
            }

            // Handlers are attached on every bind, replacing those from the holder's previous
            // binding; with no listener set, none are attached. The click handler picks the item
            // for the tag by the position captured at bind time, while the position it passes on
            // is the holder's current layout position.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag goes on the clicked view, which is holder.itemView, before the
                        // callback, so the listener can read it from the view it receives.
                        TagExtendedFunctionItem tagExtendedFunctionItem = new TagExtendedFunctionItem();
                        tagExtendedFunctionItem.tagItem = list.get(position);
                        tagExtendedFunctionItem.viewId = holder.imageView.getId();
                        v.setTag(tagExtendedFunctionItem);
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the view's normal
                        // click handling can still run.
                        return false;
                    }
                });
            }
        }

        // 获取数据的数量
        @Override
        public int getItemCount() {
            // A null list, as returned by handleExtendedFunctionItem when it meets an empty key,
            // shows no tiles.
            return (null == list || list.isEmpty()) ? 0 : list.size();
        }

        public ArrayList<EntityExtendedFunctionItem> getItems() {
            return this.list;
        }

        public EntityExtendedFunctionItem getItem(int position) {
            // Returns null for a null or empty list; otherwise list.get throws
            // IndexOutOfBoundsException for a position outside 0..size-1.
            return (null == list || list.size() <= 0) ? null : list.get(position);
        }
    }

    /**
     * Turns each key in mComponentList, in order, into an item with a fixed icon and label and
     * appends it to entityExtendedFunctionItems, creating that list when it is null. Unrecognized
     * keys are skipped and repeated keys give repeated tiles. An empty or null key stops the loop
     * and returns null, discarding items already added: {"order","","joke"} yields null, which the
     * adapter shows as zero tiles. Matching is exact and case-sensitive, so "Weather" is skipped.
     * A null mComponentList would throw, and both callers check for null first.
     */
    private final ArrayList<EntityExtendedFunctionItem> handleExtendedFunctionItem(String[] mComponentList, String[] extendFunction, String[] extendFunctionLable, ArrayList<EntityExtendedFunctionItem> entityExtendedFunctionItems) {
        if (null == entityExtendedFunctionItems) {
            entityExtendedFunctionItems = new ArrayList<>();
        }

        for (int i = 0; i < mComponentList.length; i++) {
            final String extendFunctionItem = mComponentList[i];
            if (TextUtils.isEmpty(extendFunctionItem)) {
                entityExtendedFunctionItems = null;
                break;
            }

            if (extendFunctionItem.equals("order")) {
                EntityExtendedFunctionItem entityExtendedFunctionItem = new EntityExtendedFunctionItem();
                entityExtendedFunctionItem.imageResId = R.drawable.jimiicon_delivery_normal;
                entityExtendedFunctionItem.text = "order";
                entityExtendedFunctionItem.textLable = "订单跟踪";
                entityExtendedFunctionItems.add(entityExtendedFunctionItem);

            } else if (extendFunctionItem.equals("delivery")) {
                EntityExtendedFunctionItem entityExtendedFunctionItem = new EntityExtendedFunctionItem();
                entityExtendedFunctionItem.imageResId = R.drawable.jimiicon_logistics_normal;
                entityExtendedFunctionItem.text = "delivery";
                entityExtendedFunctionItem.textLable = "配送服务";
                entityExtendedFunctionItems.add(entityExtendedFunctionItem);

            } else if (extendFunctionItem.equals("poem")) {
                EntityExtendedFunctionItem entityExtendedFunctionItem = new EntityExtendedFunctionItem();
                entityExtendedFunctionItem.imageResId = R.drawable.jimiicon_duishi_normal;
                entityExtendedFunctionItem.text = "poem";
                entityExtendedFunctionItem.textLable = "JIMI对诗";
                entityExtendedFunctionItems.add(entityExtendedFunctionItem);

            } else if (extendFunctionItem.equals("weather")) {
                EntityExtendedFunctionItem entityExtendedFunctionItem = new EntityExtendedFunctionItem();
                entityExtendedFunctionItem.imageResId = R.drawable.jimiicon_weather_normal;
                entityExtendedFunctionItem.text = "weather";
                entityExtendedFunctionItem.textLable = "知天气";
                entityExtendedFunctionItems.add(entityExtendedFunctionItem);

            } else if (extendFunctionItem.equals("joke")) {
                EntityExtendedFunctionItem entityExtendedFunctionItem = new EntityExtendedFunctionItem();
                entityExtendedFunctionItem.imageResId = R.drawable.jimiicon_joke_normal;
                entityExtendedFunctionItem.text = "joke";
                entityExtendedFunctionItem.textLable = "讲笑话";
                entityExtendedFunctionItems.add(entityExtendedFunctionItem);

            } else if (extendFunctionItem.equals("myJimi")) {
                EntityExtendedFunctionItem entityExtendedFunctionItem = new EntityExtendedFunctionItem();
                entityExtendedFunctionItem.imageResId = R.drawable.my_jimi_normal;
                entityExtendedFunctionItem.text = "myJimi";
                entityExtendedFunctionItem.textLable = "我的JIMI";
                entityExtendedFunctionItems.add(entityExtendedFunctionItem);

            } else if (extendFunctionItem.equals("fortune")) {
                EntityExtendedFunctionItem entityExtendedFunctionItem = new EntityExtendedFunctionItem();
                entityExtendedFunctionItem.imageResId = R.drawable.today_lucky_normal;
                entityExtendedFunctionItem.text = "fortune";
                entityExtendedFunctionItem.textLable = "今日运势";
                entityExtendedFunctionItems.add(entityExtendedFunctionItem);

            } else if (extendFunctionItem.equals("satisfy")) {
                EntityExtendedFunctionItem entityExtendedFunctionItem = new EntityExtendedFunctionItem();
                entityExtendedFunctionItem.imageResId = R.drawable.jimiicon_invit_normal;
                entityExtendedFunctionItem.text = "satisfy";
                entityExtendedFunctionItem.textLable = "满意度";
                entityExtendedFunctionItems.add(entityExtendedFunctionItem);
            }
        }

        return entityExtendedFunctionItems;
    }

    /**
     * Time of the last accepted shortcut tap in milliseconds, kept per fragment instance; it
     * starts at 0, so the first tap passes.
     */
    public long lastOnClickTime; //点击时间
    /**
     * Debounce window in milliseconds; being static, it is shared by every instance.
     */
    private static long timeInterval = 1000; //时间间隔

    /**
     * Returns true when less than timeInterval has passed since the last accepted tap, and updates
     * lastOnClickTime only on an accepted tap, so a burst of rapid taps cannot stretch the window.
     * Example: with a tap accepted at 5000, one at 5400 is rejected (400 < 1000), and one at 6000
     * is accepted (1000 is not less than 1000) and becomes the new reference.
     */
    public boolean IsFastClick() {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastOnClickTime) < timeInterval) {
            return true;
        }
        lastOnClickTime = curClickTime;
        return false;
    }

    /**
     * 录音监听
     *
     * @param onAudioRecordUIListener
     */
    public void setOnAudioRecordUIListener(OnAudioRecordUIListener onAudioRecordUIListener) {
        // The stored listener receives all six recording callbacks relayed from the
        // ChattingBottomPanel wired in onCreateView.
        this.onAudioRecordUIListener = onAudioRecordUIListener;
    }

    /**
     * Mirrors ChattingBottomPanel's recording callbacks; each method is called when the panel
     * reports the matching event, with the same argument.
     */
    public interface OnAudioRecordUIListener {
        void onStarted();

        void onTouchChange(boolean isCancel);

        void onChangeUi();

        void onResult(String result);

        void onEnd();

        void onError(String msg);
    }

    /**
     * 取消监听
     *
     * @param onPrifixCancelListener
     */
    public void setonPrifixCancelListener(OnPrifixCancelListener onPrifixCancelListener) {
        // The stored listener receives the panel's prefix-cancel event relayed in onCreateView.
        this.onPrifixCancelListener = onPrifixCancelListener;
    }

    public interface OnPrifixCancelListener {
        void cancel();
    }
}
