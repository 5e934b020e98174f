package com.fennovel.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.fennovel.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JIMI 的表情：R.array.jimi_smiley_texts 里的代码（如 "#E-s01"）与 SMILEY_RES_IDS 里的图片按位置一一对应，
 * jimi_smiley_names 为名称。文字里的表情代码显示为图片。
 */
public class SmileyData {

    private static final String TAG = "SmileyData";

    /**
     * 表情图片，顺序同 jimi_smiley_texts。
     */
    public static final int[] SMILEY_RES_IDS = {
            R.drawable.s01, R.drawable.s02, R.drawable.s03, R.drawable.s04, R.drawable.s05, R.drawable.s06, R.drawable.s07, R.drawable.s08,
            R.drawable.s09, R.drawable.s10, R.drawable.s11, R.drawable.s12, R.drawable.s13, R.drawable.s14, R.drawable.s15, R.drawable.s16,
            R.drawable.s17, R.drawable.s18, R.drawable.s19, R.drawable.s20, R.drawable.s21, R.drawable.s22, R.drawable.s23, R.drawable.s24,
            R.drawable.s25, R.drawable.s26, R.drawable.s27, R.drawable.s28, R.drawable.s29, R.drawable.s30, R.drawable.s31, R.drawable.s32,
            R.drawable.s33, R.drawable.s34, R.drawable.s35, R.drawable.s36, R.drawable.s37, R.drawable.s38, R.drawable.s39, R.drawable.s40,
            R.drawable.s41, R.drawable.s42, R.drawable.s43, R.drawable.s44, R.drawable.s45, R.drawable.s46, R.drawable.s47, R.drawable.s48,
            R.drawable.s49, R.drawable.s50, R.drawable.s51, R.drawable.s52, R.drawable.s53, R.drawable.s54, R.drawable.s55, R.drawable.s56,
            R.drawable.s57, R.drawable.s58, R.drawable.s59, R.drawable.s60, R.drawable.s61, R.drawable.s62, R.drawable.s63, R.drawable.s64,
            R.drawable.s65, R.drawable.s66, R.drawable.s67, R.drawable.s68, R.drawable.s69, R.drawable.s70, R.drawable.s71, R.drawable.s72,
            R.drawable.s73, R.drawable.s74, R.drawable.s75, R.drawable.s76, R.drawable.s77, R.drawable.s78, R.drawable.s79, R.drawable.s80,
            R.drawable.s81, R.drawable.s82, R.drawable.s83, R.drawable.s84, R.drawable.s85, R.drawable.s86, R.drawable.s87, R.drawable.s88,
            R.drawable.s89, R.drawable.s90, R.drawable.s91, R.drawable.s92, R.drawable.n01, R.drawable.n02, R.drawable.n03, R.drawable.n04,
            R.drawable.n05, R.drawable.n06, R.drawable.n07, R.drawable.n08, R.drawable.n09, R.drawable.n10, R.drawable.n11, R.drawable.n12,
            R.drawable.n13
    };

    public static class SmileyItem {
        public int resId;
        public String name;
        public String code;

        @Override
        public String toString() {
            return "SmileyItem{" +
                    "resId=" + resId +
                    ", name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }
    }

    private static SmileyData sInstance;

    private final Context mContext;
    private final List<Object> mSmileyList = new ArrayList<Object>();
    private final Map<String, Integer> mCodeToRes = new HashMap<String, Integer>();
    private Pattern mPattern;
    private final int mIconSize;

    /**
     * 第一次调用时读出表情资源；之后再调用不做什么。
     */
    public static synchronized void init(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new SmileyData(context.getApplicationContext());
        }
    }

    /**
     * 还没有 init 时用 JimiGlobalSetting 的 context 初始化。
     */
    public static synchronized SmileyData getInstance() {
        if (sInstance == null) {
            init(com.fennovel.sdk.JimiGlobalSetting.getInst().getContext());
        }
        return sInstance;
    }

    private SmileyData(Context context) {
        mContext = context;
        mIconSize = DensityUtils.dip2px(context, 20f);
        String[] texts = context.getResources().getStringArray(R.array.jimi_smiley_texts);
        String[] names = context.getResources().getStringArray(R.array.jimi_smiley_names);
        int count = Math.min(texts.length, SMILEY_RES_IDS.length);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < count; i++) {
            SmileyItem item = new SmileyItem();
            item.resId = SMILEY_RES_IDS[i];
            item.code = texts[i];
            item.name = i < names.length ? names[i] : texts[i];
            mSmileyList.add(item);
            mCodeToRes.put(texts[i], SMILEY_RES_IDS[i]);
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(texts[i]));
        }
        mPattern = regex.length() > 0 ? Pattern.compile(regex.toString()) : null;
        LogUtils.d(TAG, "------ SmileyData() ------ count=" + count);
    }

    public List<Object> getSmileyList() {
        return mSmileyList;
    }

    private ImageSpan makeSpan(int resId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        if (drawable == null) {
            return null;
        }
        drawable.setBounds(0, 0, mIconSize, mIconSize);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * 表情代码本身（插入输入框的文字），其上盖着表情图片；不认识的代码原样返回。
     */
    public CharSequence getSmileyText(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        SpannableString text = new SpannableString(code);
        Integer resId = mCodeToRes.get(code);
        if (resId != null) {
            ImageSpan span = makeSpan(resId);
            if (span != null) {
                text.setSpan(span, 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /**
     * 文字中的表情代码都显示为图片；null 返回空串。
     */
    public CharSequence convertText(String text) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (mPattern == null) {
            return builder;
        }
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            Integer resId = mCodeToRes.get(matcher.group());
            if (resId != null) {
                ImageSpan span = makeSpan(resId);
                if (span != null) {
                    builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * 文字以某个表情代码结尾时返回该代码（删除键一次删掉整个表情），否则返回 null。
     */
    public CharSequence findSmileyBefore(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.toString();
        String found = null;
        for (String code : mCodeToRes.keySet()) {
            if (s.endsWith(code) && (found == null || code.length() > found.length())) {
                found = code;
            }
        }
        return found;
    }
}
