/*
 * Turns smiley text codes and smiley URLs into inline drawable images in Android text, and
 * provides a list of icon/name/text maps for the first 72 smileys. A lazily created singleton
 * reads three parallel string arrays (texts, names, URLs) from resources once. From them it
 * derives a text-to-drawable map, one regex alternation over every text, and a list of per-smiley
 * maps. The nested Smileys table holds the drawable ids by position, and that position ties all
 * the arrays together: entry i of the texts, names and URLs must describe drawable i. Callers
 * render with addSmileySpans or addSmileySpansByUrl and use the lookup methods to map a text or
 * URL back to a drawable id.
 */
package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every instance field is assigned only in the private constructor, so all lookups see tables that
 * are fixed for the life of the singleton.
 */
public class SmileyParser {
    /**
     * Tag passed to Log.d when the constructor logs the array resource ids.
     */
    private static final String TAG = SmileyParser.class.getName();
    /**
     * Application context taken once at construction and kept by the singleton; it is used to read
     * the string arrays and to load drawables for spans.
     */
    private final Context mContext;
    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SmileyParser sInstance;
    /**
     * Built once by buildMap; getData hands out a view of its first 72 entries.
     */
    private List<Map<String, ?>> mData;

    /**
     * Resource ids of the three string arrays read in the constructor; only the URL array id is
     * public.
     */
    private final static int DEFAULT_SMILEY_TEXTS = R.array.default_smiley_texts;
    private final static int DEFAULT_SMILEY_NAMES = R.array.default_smiley_names;
    public final static int DEFAULT_SMILEY_URLS = R.array.default_smiley_url;
    /**
     * Drawable ids in position order, 176 entries from 0 to 175. Each Smileys constant equals its
     * own position, so entry i equals Smileys.sIconIds[i]. Entries 104 to 175 reuse the drawables
     * of entries 0 to 71, so for k from 0 to 71, entries k and 104+k show the same image. Reading
     * these constants initializes Smileys first, so its table is filled before any
     * getSmileyResource call returns.
     */
    public static final int[] DEFAULT_SMILEY_RES_IDS = { Smileys.getSmileyResource(Smileys.s01),// 0
            Smileys.getSmileyResource(Smileys.s02),// 1
            Smileys.getSmileyResource(Smileys.s03),// 2
            Smileys.getSmileyResource(Smileys.s04),// 3
            Smileys.getSmileyResource(Smileys.s05),// 4
            Smileys.getSmileyResource(Smileys.s06),// 5
            Smileys.getSmileyResource(Smileys.s07),// 6
            Smileys.getSmileyResource(Smileys.s08),// 7
            Smileys.getSmileyResource(Smileys.s09),// 8
            Smileys.getSmileyResource(Smileys.s10),// 9
            Smileys.getSmileyResource(Smileys.s11),// 10
            Smileys.getSmileyResource(Smileys.s12), // 11
            Smileys.getSmileyResource(Smileys.s13), // 12
            Smileys.getSmileyResource(Smileys.s14), // 13
            Smileys.getSmileyResource(Smileys.s15), // 14
            Smileys.getSmileyResource(Smileys.s16), // 15
            Smileys.getSmileyResource(Smileys.s17), // 16
            Smileys.getSmileyResource(Smileys.s18), // 17
            Smileys.getSmileyResource(Smileys.s19), // 18
            Smileys.getSmileyResource(Smileys.s20), // 19
            Smileys.getSmileyResource(Smileys.s21), // 20
            Smileys.getSmileyResource(Smileys.s22), // 21
            Smileys.getSmileyResource(Smileys.s23), // 22
            Smileys.getSmileyResource(Smileys.s24), // 23
            Smileys.getSmileyResource(Smileys.s25), // 24
            Smileys.getSmileyResource(Smileys.s26), // 25
            Smileys.getSmileyResource(Smileys.s27), // 26
            Smileys.getSmileyResource(Smileys.s28), // 27
            Smileys.getSmileyResource(Smileys.s29), // 28
            Smileys.getSmileyResource(Smileys.s30), // 29
            Smileys.getSmileyResource(Smileys.s31), // 30
            Smileys.getSmileyResource(Smileys.s32), // 31
            Smileys.getSmileyResource(Smileys.s33), // 32
            Smileys.getSmileyResource(Smileys.s34), // 33
            Smileys.getSmileyResource(Smileys.s35), // 34
            Smileys.getSmileyResource(Smileys.s36), // 35
            Smileys.getSmileyResource(Smileys.s37), // 36
            Smileys.getSmileyResource(Smileys.s38), // 37
            Smileys.getSmileyResource(Smileys.s39), // 38
            Smileys.getSmileyResource(Smileys.s40), // 39
            Smileys.getSmileyResource(Smileys.s41), // 40
            Smileys.getSmileyResource(Smileys.s42), // 41
            Smileys.getSmileyResource(Smileys.s43), // 42
            Smileys.getSmileyResource(Smileys.s44), // 43
            Smileys.getSmileyResource(Smileys.s45), // 44
            Smileys.getSmileyResource(Smileys.s46), // 45
            Smileys.getSmileyResource(Smileys.s47), // 46
            Smileys.getSmileyResource(Smileys.s48), // 47
            Smileys.getSmileyResource(Smileys.s49), // 48
            Smileys.getSmileyResource(Smileys.s50), // 49
            Smileys.getSmileyResource(Smileys.s51), // 50
            Smileys.getSmileyResource(Smileys.s52), // 51
            Smileys.getSmileyResource(Smileys.s53), // 52
            Smileys.getSmileyResource(Smileys.s54), // 53
            Smileys.getSmileyResource(Smileys.s55), // 54
            Smileys.getSmileyResource(Smileys.s56), // 55
            Smileys.getSmileyResource(Smileys.s57), // 56
            Smileys.getSmileyResource(Smileys.s58), // 57
            Smileys.getSmileyResource(Smileys.s59), // 58
            Smileys.getSmileyResource(Smileys.s60), // 59
            Smileys.getSmileyResource(Smileys.s61), // 60
            Smileys.getSmileyResource(Smileys.s62), // 61
            Smileys.getSmileyResource(Smileys.s63), // 62
            Smileys.getSmileyResource(Smileys.s64), // 63
            Smileys.getSmileyResource(Smileys.s65), // 64
            Smileys.getSmileyResource(Smileys.s66), // 65
            Smileys.getSmileyResource(Smileys.s67), // 66
            Smileys.getSmileyResource(Smileys.s68), // 67
            Smileys.getSmileyResource(Smileys.s69), // 68
            Smileys.getSmileyResource(Smileys.s70), // 69
            Smileys.getSmileyResource(Smileys.s71), // 70
            Smileys.getSmileyResource(Smileys.s72), // 71
            Smileys.getSmileyResource(Smileys.j01), // 72
            Smileys.getSmileyResource(Smileys.j02), // 73
            Smileys.getSmileyResource(Smileys.j03), // 74
            Smileys.getSmileyResource(Smileys.j04), // 75
            Smileys.getSmileyResource(Smileys.j05), // 76
            Smileys.getSmileyResource(Smileys.j06), // 77
            Smileys.getSmileyResource(Smileys.j07), // 78
            Smileys.getSmileyResource(Smileys.j08), // 79
            Smileys.getSmileyResource(Smileys.j09), // 80
            Smileys.getSmileyResource(Smileys.j10), // 81
            Smileys.getSmileyResource(Smileys.j11), // 82
            Smileys.getSmileyResource(Smileys.j12), // 83
            Smileys.getSmileyResource(Smileys.j13), // 84
            Smileys.getSmileyResource(Smileys.j14), // 85
            Smileys.getSmileyResource(Smileys.j15), // 86
            Smileys.getSmileyResource(Smileys.j16), // 87
            Smileys.getSmileyResource(Smileys.b01), // 88
            Smileys.getSmileyResource(Smileys.b02), // 89
            Smileys.getSmileyResource(Smileys.b03), // 90
            Smileys.getSmileyResource(Smileys.b04), // 91
            Smileys.getSmileyResource(Smileys.b05), // 92
            Smileys.getSmileyResource(Smileys.b06), // 93
            Smileys.getSmileyResource(Smileys.b07), // 94
            Smileys.getSmileyResource(Smileys.b08), // 95
            Smileys.getSmileyResource(Smileys.b09), // 96
            Smileys.getSmileyResource(Smileys.b10), // 97
            Smileys.getSmileyResource(Smileys.b11), // 98
            Smileys.getSmileyResource(Smileys.b12), // 99
            Smileys.getSmileyResource(Smileys.b13), // 100
            Smileys.getSmileyResource(Smileys.b14), // 101
            Smileys.getSmileyResource(Smileys.b15), // 102
            Smileys.getSmileyResource(Smileys.b16), // 103
            Smileys.getSmileyResource(Smileys.s001), // 104
            Smileys.getSmileyResource(Smileys.s002), // 105
            Smileys.getSmileyResource(Smileys.s003), // 106
            Smileys.getSmileyResource(Smileys.s004), // 107
            Smileys.getSmileyResource(Smileys.s005), // 108
            Smileys.getSmileyResource(Smileys.s006), // 109
            Smileys.getSmileyResource(Smileys.s007), // 110
            Smileys.getSmileyResource(Smileys.s008), // 111
            Smileys.getSmileyResource(Smileys.s009), // 112
            Smileys.getSmileyResource(Smileys.s010), // 113
            Smileys.getSmileyResource(Smileys.s011), // 114
            Smileys.getSmileyResource(Smileys.s012), // 115
            Smileys.getSmileyResource(Smileys.s013), // 116
            Smileys.getSmileyResource(Smileys.s014), // 117
            Smileys.getSmileyResource(Smileys.s015), // 118
            Smileys.getSmileyResource(Smileys.s016), // 119
            Smileys.getSmileyResource(Smileys.s017), // 120
            Smileys.getSmileyResource(Smileys.s018), // 121
            Smileys.getSmileyResource(Smileys.s019), // 122
            Smileys.getSmileyResource(Smileys.s020), // 123
            Smileys.getSmileyResource(Smileys.s021), // 124
            Smileys.getSmileyResource(Smileys.s022), // 125
            Smileys.getSmileyResource(Smileys.s023), // 126
            Smileys.getSmileyResource(Smileys.s024), // 127
            Smileys.getSmileyResource(Smileys.s025), // 128
            Smileys.getSmileyResource(Smileys.s026), // 129
            Smileys.getSmileyResource(Smileys.s027), // 130
            Smileys.getSmileyResource(Smileys.s028), // 131
            Smileys.getSmileyResource(Smileys.s029), // 132
            Smileys.getSmileyResource(Smileys.s030), // 133
            Smileys.getSmileyResource(Smileys.s031), // 134
            Smileys.getSmileyResource(Smileys.s032), // 135
            Smileys.getSmileyResource(Smileys.s033), // 136
            Smileys.getSmileyResource(Smileys.s034), // 137
            Smileys.getSmileyResource(Smileys.s035), // 138
            Smileys.getSmileyResource(Smileys.s036), // 139
            Smileys.getSmileyResource(Smileys.s037), // 140
            Smileys.getSmileyResource(Smileys.s038), // 141
            Smileys.getSmileyResource(Smileys.s039), // 142
            Smileys.getSmileyResource(Smileys.s040), // 143
            Smileys.getSmileyResource(Smileys.s041), // 144
            Smileys.getSmileyResource(Smileys.s042), // 145
            Smileys.getSmileyResource(Smileys.s043), // 146
            Smileys.getSmileyResource(Smileys.s044), // 147
            Smileys.getSmileyResource(Smileys.s045), // 148
            Smileys.getSmileyResource(Smileys.s046), // 149
            Smileys.getSmileyResource(Smileys.s047), // 150
            Smileys.getSmileyResource(Smileys.s048), // 151
            Smileys.getSmileyResource(Smileys.s049), // 152
            Smileys.getSmileyResource(Smileys.s050), // 153
            Smileys.getSmileyResource(Smileys.s051), // 154
            Smileys.getSmileyResource(Smileys.s052), // 155
            Smileys.getSmileyResource(Smileys.s053), // 156
            Smileys.getSmileyResource(Smileys.s054), // 157
            Smileys.getSmileyResource(Smileys.s055), // 158
            Smileys.getSmileyResource(Smileys.s056), // 159
            Smileys.getSmileyResource(Smileys.s057), // 160
            Smileys.getSmileyResource(Smileys.s058), // 161
            Smileys.getSmileyResource(Smileys.s059), // 162
            Smileys.getSmileyResource(Smileys.s060), // 163
            Smileys.getSmileyResource(Smileys.s061), // 164
            Smileys.getSmileyResource(Smileys.s062), // 165
            Smileys.getSmileyResource(Smileys.s063), // 166
            Smileys.getSmileyResource(Smileys.s064), // 167
            Smileys.getSmileyResource(Smileys.s065), // 168
            Smileys.getSmileyResource(Smileys.s066), // 169
            Smileys.getSmileyResource(Smileys.s067), // 170
            Smileys.getSmileyResource(Smileys.s068), // 171
            Smileys.getSmileyResource(Smileys.s069), // 172
            Smileys.getSmileyResource(Smileys.s070), // 173
            Smileys.getSmileyResource(Smileys.s071), // 174
            Smileys.getSmileyResource(Smileys.s072), // 175

    };

    /**
     * Texts from default_smiley_texts; text i pairs with DEFAULT_SMILEY_RES_IDS[i], and the same
     * strings are the keys of mSmileyToRes and the alternatives of mPattern.
     */
    private final String[] mSmileyTexts;
    /**
     * buildMap takes one name per entry and reads the texts and ids at the same position, so this
     * array must not be longer than either of them.
     */
    private final String[] mSmileyNames;
    /**
     * Searched by getSmileyIndexByUrl; a match at position i becomes Smileys.sIconIds[i], so URL
     * positions must line up with drawable positions and stay below 176.
     */
    private final String[] mSmileyUrls;
    /**
     * One compiled alternation of all texts, shared by addSmileySpans and getSmileyLastMacher;
     * each call creates its own Matcher from it.
     */
    private final Pattern mPattern;
    /**
     * Maps each exact text to its drawable id. If a text appears twice, the later position's id
     * wins because put overwrites the earlier one.
     */
    private final HashMap<String, Integer> mSmileyToRes;

    /**
     * The first call needs JdImSdkWrapper.getContext() to return a Context, because the
     * constructor calls getApplicationContext on it.
     */
    public static SmileyParser getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from constructing twice.
        if (sInstance == null) {
            synchronized (SmileyParser.class) {
                if (sInstance == null) {
                    // The field is assigned only after the constructor returns, so a construction
                    // that throws leaves sInstance null and the next call tries again.
                    sInstance = new SmileyParser();
                }
            }
        }
        return sInstance;
    }

    /**
     * The steps run in a set order: the arrays are read first, then buildSmileyToRes compares the
     * text count with DEFAULT_SMILEY_RES_IDS and throws IllegalStateException on a mismatch.
     * Because of that, buildPattern and buildMap only run on a texts array of the expected size. A
     * missing resource array makes getStringArray throw here as well.
     */
    private SmileyParser() {
        mContext = JdImSdkWrapper.getContext().getApplicationContext();
        // These log the integer resource ids themselves, not the array contents.
        Log.d(TAG, "DEFAULT_SMILEY_NAMES: " + DEFAULT_SMILEY_NAMES);
        Log.d(TAG, "DEFAULT_SMILEY_TEXTS: " + DEFAULT_SMILEY_TEXTS);
        Log.d(TAG, "DEFAULT_SMILEY_URLS: " + DEFAULT_SMILEY_URLS);
        mSmileyNames = mContext.getResources().getStringArray(DEFAULT_SMILEY_NAMES);
        mSmileyTexts = mContext.getResources().getStringArray(DEFAULT_SMILEY_TEXTS);
        mSmileyUrls = mContext.getResources().getStringArray(DEFAULT_SMILEY_URLS);
        mSmileyToRes = buildSmileyToRes();
        mPattern = buildPattern();
        mData = buildMap();
    }

    /**
     * Searches mSmileyUrls linearly and ignores letter case, returning the first matching
     * position. It returns -1 when url is null, empty or not found. Example: if entry 3 equals the
     * url apart from case, the result is 3.
     */
    public int getSmileyIndexByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            for(int i=0;i<mSmileyUrls.length;i++) {
                String smileyUrl = mSmileyUrls[i];
                if (smileyUrl.compareToIgnoreCase(url) == 0) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Converts a URL into a drawable id by position: position i becomes Smileys.sIconIds[i]. When
     * no URL matches, -1 passes through unchanged.
     */
    public int getSmileyIdByUrl(String url) {
        int smileyIndex = getSmileyIndexByUrl(url);
        if (smileyIndex > -1) {
            // From here the variable holds a drawable resource id, not a position.
            smileyIndex = Smileys.getSmileyResource(smileyIndex);
        }
        return smileyIndex;
    }
    // 加载表情,返回Spanned
    public CharSequence addSmileySpansByUrl(String url) {
        // Returns null, not empty text, when the URL is unknown, so callers must handle null.
        // Otherwise the result is one character covered by an ImageSpan, so a view draws the
        // smiley image in place of that character.
        SpannableStringBuilder ssb = null;
        int idx = getSmileyIdByUrl(url);
        // Android resource ids are positive, so -1 cannot collide with a found id.
        if (idx > -1) {
            // The "1" is only a placeholder for the span to cover; the span range 0 to 1 is
            // exactly that one character.
            ssb = new SpannableStringBuilder("1");
            ImageSpan span = new ImageSpan(mContext, idx);
            ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Creates one map per name, keyed "icon" (drawable id), "name" and "text", in position order.
     * For example, entry 0 holds DEFAULT_SMILEY_RES_IDS[0], the first name and the first text. The
     * loop is bounded by the names array, so more names than texts or ids would throw
     * ArrayIndexOutOfBoundsException.
     */
    private List<Map<String, ?>> buildMap() {
        List<Map<String, ?>> listMap = new ArrayList<Map<String, ?>>();
        for (int i = 0; i < mSmileyNames.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", DEFAULT_SMILEY_RES_IDS[i]);
            map.put("name", mSmileyNames[i]);
            map.put("text", mSmileyTexts[i]);
            listMap.add(map);
        }
        return listMap;
    }

    /**
     * Returns positions 0 to 71, which are the s01 to s72 block of Smileys. subList returns a view
     * backed by mData, not a copy, so changes made through it reach mData. It throws
     * IndexOutOfBoundsException if fewer than 72 names were loaded.
     */
    public List<Map<String, ?>> getData() {
        return mData.subList(0, 72);
    }

    /**
     * Builds the text-to-id map used by addSmileySpans and getSmileyIdByContent. The length check
     * runs first, so a texts array of the wrong size fails at construction rather than as an index
     * error later.
     */
    private HashMap<String, Integer> buildSmileyToRes() {
        if (DEFAULT_SMILEY_RES_IDS.length != mSmileyTexts.length) {
            // Throw an exception if someone updated DEFAULT_SMILEY_RES_IDS
            // and failed to update the smiley text array
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }

        // The length is only a capacity hint; the map still grows if needed.
        HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>(mSmileyTexts.length);
        // Pairs by position: text i maps to DEFAULT_SMILEY_RES_IDS[i].
        for (int i = 0; i < mSmileyTexts.length; i++) {
            smileyToRes.put(mSmileyTexts[i], DEFAULT_SMILEY_RES_IDS[i]);
        }

        return smileyToRes;
    }

    // NOTE: if you change anything about this array, you must make the
    // corresponding change
    // to the string arrays: default_smiley_texts and default_smiley_names
    static class Smileys {
        /**
         * Holds the drawable ids by position; that position is the index every other table in this
         * file uses. Positions 104 to 175 repeat the drawables of positions 0 to 71 in the same
         * order.
         */
        private static final int[] sIconIds = { R.drawable.jd_dongdong_sdk_s01, // 0
                R.drawable.jd_dongdong_sdk_s02, // 1
                R.drawable.jd_dongdong_sdk_s03, // 2
                R.drawable.jd_dongdong_sdk_s04, // 3
                R.drawable.jd_dongdong_sdk_s05, // 4
                R.drawable.jd_dongdong_sdk_s06, // 5
                R.drawable.jd_dongdong_sdk_s07, // 6
                R.drawable.jd_dongdong_sdk_s08, // 7
                R.drawable.jd_dongdong_sdk_s09, // 8
                R.drawable.jd_dongdong_sdk_s10, // 9
                R.drawable.jd_dongdong_sdk_s11, // 10
                R.drawable.jd_dongdong_sdk_s12, // 11
                R.drawable.jd_dongdong_sdk_s13, // 12
                R.drawable.jd_dongdong_sdk_s14, // 13
                R.drawable.jd_dongdong_sdk_s15, // 14
                R.drawable.jd_dongdong_sdk_s16, // 15
                R.drawable.jd_dongdong_sdk_s17, // 16
                R.drawable.jd_dongdong_sdk_s18, // 17
                R.drawable.jd_dongdong_sdk_s19, // 18
                R.drawable.jd_dongdong_sdk_s20, // 19
                R.drawable.jd_dongdong_sdk_s21, // 20
                R.drawable.jd_dongdong_sdk_s22, // 21
                R.drawable.jd_dongdong_sdk_s23, // 22
                R.drawable.jd_dongdong_sdk_s24, // 23
                R.drawable.jd_dongdong_sdk_s25, // 24
                R.drawable.jd_dongdong_sdk_s26, // 25
                R.drawable.jd_dongdong_sdk_s27, // 26
                R.drawable.jd_dongdong_sdk_s28, // 27
                R.drawable.jd_dongdong_sdk_s29, // 28
                R.drawable.jd_dongdong_sdk_s30, // 29
                R.drawable.jd_dongdong_sdk_s31, // 30
                R.drawable.jd_dongdong_sdk_s32, // 31
                R.drawable.jd_dongdong_sdk_s33, // 32
                R.drawable.jd_dongdong_sdk_s34, // 33
                R.drawable.jd_dongdong_sdk_s35, // 34
                R.drawable.jd_dongdong_sdk_s36, // 35
                R.drawable.jd_dongdong_sdk_s37, // 36
                R.drawable.jd_dongdong_sdk_s38, // 37
                R.drawable.jd_dongdong_sdk_s39, // 38
                R.drawable.jd_dongdong_sdk_s40, // 39
                R.drawable.jd_dongdong_sdk_s41, // 40
                R.drawable.jd_dongdong_sdk_s42, // 41
                R.drawable.jd_dongdong_sdk_s43, // 42
                R.drawable.jd_dongdong_sdk_s44, // 43
                R.drawable.jd_dongdong_sdk_s45, // 44
                R.drawable.jd_dongdong_sdk_s46, // 45
                R.drawable.jd_dongdong_sdk_s47, // 46
                R.drawable.jd_dongdong_sdk_s48, // 47
                R.drawable.jd_dongdong_sdk_s49, // 48
                R.drawable.jd_dongdong_sdk_s50, // 49
                R.drawable.jd_dongdong_sdk_s51, // 50
                R.drawable.jd_dongdong_sdk_s52, // 51
                R.drawable.jd_dongdong_sdk_s53, // 52
                R.drawable.jd_dongdong_sdk_s54, // 53
                R.drawable.jd_dongdong_sdk_s55, // 54
                R.drawable.jd_dongdong_sdk_s56, // 55
                R.drawable.jd_dongdong_sdk_s57, // 56
                R.drawable.jd_dongdong_sdk_s58, // 57
                R.drawable.jd_dongdong_sdk_s59, // 58
                R.drawable.jd_dongdong_sdk_s60, // 59
                R.drawable.jd_dongdong_sdk_s61, // 60
                R.drawable.jd_dongdong_sdk_s62, // 61
                R.drawable.jd_dongdong_sdk_s63, // 62
                R.drawable.jd_dongdong_sdk_s64, // 63
                R.drawable.jd_dongdong_sdk_s65, // 64
                R.drawable.jd_dongdong_sdk_s66, // 65
                R.drawable.jd_dongdong_sdk_s67, // 66
                R.drawable.jd_dongdong_sdk_s68, // 67
                R.drawable.jd_dongdong_sdk_s69, // 68
                R.drawable.jd_dongdong_sdk_s70, // 69
                R.drawable.jd_dongdong_sdk_s71, // 70
                R.drawable.jd_dongdong_sdk_s72, // 71
                R.drawable.jd_dongdong_sdk_j01, // 72
                R.drawable.jd_dongdong_sdk_j02, // 73
                R.drawable.jd_dongdong_sdk_j03, // 74
                R.drawable.jd_dongdong_sdk_j04, // 75
                R.drawable.jd_dongdong_sdk_j05, // 76
                R.drawable.jd_dongdong_sdk_j06, // 77
                R.drawable.jd_dongdong_sdk_j07, // 78
                R.drawable.jd_dongdong_sdk_j08, // 79
                R.drawable.jd_dongdong_sdk_j09, // 80
                R.drawable.jd_dongdong_sdk_j10, // 81
                R.drawable.jd_dongdong_sdk_j11, // 82
                R.drawable.jd_dongdong_sdk_j12, // 83
                R.drawable.jd_dongdong_sdk_j13, // 84
                R.drawable.jd_dongdong_sdk_j14, // 85
                R.drawable.jd_dongdong_sdk_j15, // 86
                R.drawable.jd_dongdong_sdk_j16, // 87
                R.drawable.jd_dongdong_sdk_b01, // 88
                R.drawable.jd_dongdong_sdk_b02, // 89
                R.drawable.jd_dongdong_sdk_b03, // 90
                R.drawable.jd_dongdong_sdk_b04, // 91
                R.drawable.jd_dongdong_sdk_b05, // 92
                R.drawable.jd_dongdong_sdk_b06, // 93
                R.drawable.jd_dongdong_sdk_b07, // 94
                R.drawable.jd_dongdong_sdk_b08, // 95
                R.drawable.jd_dongdong_sdk_b09, // 96
                R.drawable.jd_dongdong_sdk_b10, // 97
                R.drawable.jd_dongdong_sdk_b11, // 98
                R.drawable.jd_dongdong_sdk_b12, // 99
                R.drawable.jd_dongdong_sdk_b13, // 100
                R.drawable.jd_dongdong_sdk_b14, // 101
                R.drawable.jd_dongdong_sdk_b15, // 102
                R.drawable.jd_dongdong_sdk_b16, // 103
                R.drawable.jd_dongdong_sdk_s01, // 104
                R.drawable.jd_dongdong_sdk_s02, // 105
                R.drawable.jd_dongdong_sdk_s03, // 106
                R.drawable.jd_dongdong_sdk_s04, // 107
                R.drawable.jd_dongdong_sdk_s05, // 108
                R.drawable.jd_dongdong_sdk_s06, // 109
                R.drawable.jd_dongdong_sdk_s07, // 110
                R.drawable.jd_dongdong_sdk_s08, // 111
                R.drawable.jd_dongdong_sdk_s09, // 112
                R.drawable.jd_dongdong_sdk_s10, // 113
                R.drawable.jd_dongdong_sdk_s11, // 114
                R.drawable.jd_dongdong_sdk_s12, // 115
                R.drawable.jd_dongdong_sdk_s13, // 116
                R.drawable.jd_dongdong_sdk_s14, // 117
                R.drawable.jd_dongdong_sdk_s15, // 118
                R.drawable.jd_dongdong_sdk_s16, // 119
                R.drawable.jd_dongdong_sdk_s17, // 120
                R.drawable.jd_dongdong_sdk_s18, // 121
                R.drawable.jd_dongdong_sdk_s19, // 122
                R.drawable.jd_dongdong_sdk_s20, // 123
                R.drawable.jd_dongdong_sdk_s21, // 124
                R.drawable.jd_dongdong_sdk_s22, // 125
                R.drawable.jd_dongdong_sdk_s23, // 126
                R.drawable.jd_dongdong_sdk_s24, // 127
                R.drawable.jd_dongdong_sdk_s25, // 128
                R.drawable.jd_dongdong_sdk_s26, // 129
                R.drawable.jd_dongdong_sdk_s27, // 130
                R.drawable.jd_dongdong_sdk_s28, // 131
                R.drawable.jd_dongdong_sdk_s29, // 132
                R.drawable.jd_dongdong_sdk_s30, // 133
                R.drawable.jd_dongdong_sdk_s31, // 134
                R.drawable.jd_dongdong_sdk_s32, // 135
                R.drawable.jd_dongdong_sdk_s33, // 136
                R.drawable.jd_dongdong_sdk_s34, // 137
                R.drawable.jd_dongdong_sdk_s35, // 138
                R.drawable.jd_dongdong_sdk_s36, // 139
                R.drawable.jd_dongdong_sdk_s37, // 140
                R.drawable.jd_dongdong_sdk_s38, // 141
                R.drawable.jd_dongdong_sdk_s39, // 142
                R.drawable.jd_dongdong_sdk_s40, // 143
                R.drawable.jd_dongdong_sdk_s41, // 144
                R.drawable.jd_dongdong_sdk_s42, // 145
                R.drawable.jd_dongdong_sdk_s43, // 146
                R.drawable.jd_dongdong_sdk_s44, // 147
                R.drawable.jd_dongdong_sdk_s45, // 148
                R.drawable.jd_dongdong_sdk_s46, // 149
                R.drawable.jd_dongdong_sdk_s47, // 150
                R.drawable.jd_dongdong_sdk_s48, // 151
                R.drawable.jd_dongdong_sdk_s49, // 152
                R.drawable.jd_dongdong_sdk_s50, // 153
                R.drawable.jd_dongdong_sdk_s51, // 154
                R.drawable.jd_dongdong_sdk_s52, // 155
                R.drawable.jd_dongdong_sdk_s53, // 156
                R.drawable.jd_dongdong_sdk_s54, // 157
                R.drawable.jd_dongdong_sdk_s55, // 158
                R.drawable.jd_dongdong_sdk_s56, // 159
                R.drawable.jd_dongdong_sdk_s57, // 160
                R.drawable.jd_dongdong_sdk_s58, // 161
                R.drawable.jd_dongdong_sdk_s59, // 162
                R.drawable.jd_dongdong_sdk_s60, // 163
                R.drawable.jd_dongdong_sdk_s61, // 164
                R.drawable.jd_dongdong_sdk_s62, // 165
                R.drawable.jd_dongdong_sdk_s63, // 166
                R.drawable.jd_dongdong_sdk_s64, // 167
                R.drawable.jd_dongdong_sdk_s65, // 168
                R.drawable.jd_dongdong_sdk_s66, // 169
                R.drawable.jd_dongdong_sdk_s67, // 170
                R.drawable.jd_dongdong_sdk_s68, // 171
                R.drawable.jd_dongdong_sdk_s69, // 172
                R.drawable.jd_dongdong_sdk_s70, // 173
                R.drawable.jd_dongdong_sdk_s71, // 174
                R.drawable.jd_dongdong_sdk_s72, // 175
        };
        /**
         * Each constant equals its own index into sIconIds, running without gaps from 0 (s01) to
         * 175 (s072). They are public and not final, so they are variables, and
         * DEFAULT_SMILEY_RES_IDS reads them while it is being initialized.
         */
        public static int s01 = 0;// 0
        public static int s02 = 1;// 1
        public static int s03 = 2;// 2
        public static int s04 = 3;// 3
        public static int s05 = 4;// 4
        public static int s06 = 5;// 5
        public static int s07 = 6;// 6
        public static int s08 = 7;// 7
        public static int s09 = 8;// 8
        public static int s10 = 9;// 9
        public static int s11 = 10;// 10
        public static int s12 = 11;// 11
        public static int s13 = 12;// 12
        public static int s14 = 13;// 13
        public static int s15 = 14;// 14
        public static int s16 = 15;// 15
        public static int s17 = 16;// 16
        public static int s18 = 17;// 17
        public static int s19 = 18;// 18
        public static int s20 = 19;// 19
        public static int s21 = 20;// 20
        public static int s22 = 21;// 21
        public static int s23 = 22;// 22
        public static int s24 = 23;// 23
        public static int s25 = 24;// 24
        public static int s26 = 25;// 25
        public static int s27 = 26;// 26
        public static int s28 = 27;// 27
        public static int s29 = 28;// 28
        public static int s30 = 29;// 29
        public static int s31 = 30;// 30
        public static int s32 = 31;// 31
        public static int s33 = 32;// 32
        public static int s34 = 33;// 33
        public static int s35 = 34;// 34
        public static int s36 = 35;// 35
        public static int s37 = 36;// 36
        public static int s38 = 37;// 37
        public static int s39 = 38;// 38
        public static int s40 = 39;// 39
        public static int s41 = 40;// 40
        public static int s42 = 41;// 41
        public static int s43 = 42;// 42
        public static int s44 = 43;// 43
        public static int s45 = 44;// 44
        public static int s46 = 45;// 45
        public static int s47 = 46;// 46
        public static int s48 = 47;// 47
        public static int s49 = 48;// 48
        public static int s50 = 49;// 49
        public static int s51 = 50;// 50
        public static int s52 = 51;// 51
        public static int s53 = 52;// 52
        public static int s54 = 53;// 53
        public static int s55 = 54;// 54
        public static int s56 = 55;// 55
        public static int s57 = 56;// 56
        public static int s58 = 57;// 57
        public static int s59 = 58;// 58
        public static int s60 = 59;// 59
        public static int s61 = 60;// 60
        public static int s62 = 61;// 61
        public static int s63 = 62;// 62
        public static int s64 = 63;// 63
        public static int s65 = 64;// 64
        public static int s66 = 65;// 65
        public static int s67 = 66;// 66
        public static int s68 = 67;// 67
        public static int s69 = 68;// 68
        public static int s70 = 69;// 69
        public static int s71 = 70;// 70
        public static int s72 = 71;// 71
        public static int j01 = 72;// 72
        public static int j02 = 73;// 73
        public static int j03 = 74;// 74
        public static int j04 = 75;// 75
        public static int j05 = 76;// 76
        public static int j06 = 77;// 77
        public static int j07 = 78;// 78
        public static int j08 = 79;// 79
        public static int j09 = 80;// 80
        public static int j10 = 81;// 81
        public static int j11 = 82;// 82
        public static int j12 = 83;// 83
        public static int j13 = 84;// 84
        public static int j14 = 85;// 85
        public static int j15 = 86;// 86
        public static int j16 = 87;// 87
        public static int b01 = 88;// 88
        public static int b02 = 89;// 89
        public static int b03 = 90;// 90
        public static int b04 = 91;// 91
        public static int b05 = 92;// 92
        public static int b06 = 93;// 93
        public static int b07 = 94;// 94
        public static int b08 = 95;// 95
        public static int b09 = 96;// 96
        public static int b10 = 97;// 97
        public static int b11 = 98;// 98
        public static int b12 = 99;// 99
        public static int b13 = 100;// 100
        public static int b14 = 101;// 101
        public static int b15 = 102;// 102
        public static int b16 = 103;// 103
        public static int s001 = 104;// 104
        public static int s002 = 105;// 105
        public static int s003 = 106;// 106
        public static int s004 = 107;// 107
        public static int s005 = 108;// 108
        public static int s006 = 109;// 109
        public static int s007 = 110;// 110
        public static int s008 = 111;// 111
        public static int s009 = 112;// 112
        public static int s010 = 113;// 113
        public static int s011 = 114;// 114
        public static int s012 = 115;// 115
        public static int s013 = 116;// 116
        public static int s014 = 117;// 117
        public static int s015 = 118;// 118
        public static int s016 = 119;// 119
        public static int s017 = 120;// 120
        public static int s018 = 121;// 121
        public static int s019 = 122;// 122
        public static int s020 = 123;// 123
        public static int s021 = 124;// 124
        public static int s022 = 125;// 125
        public static int s023 = 126;// 126
        public static int s024 = 127;// 127
        public static int s025 = 128;// 128
        public static int s026 = 129;// 129
        public static int s027 = 130;// 130
        public static int s028 = 131;// 131
        public static int s029 = 132;// 132
        public static int s030 = 133;// 133
        public static int s031 = 134;// 134
        public static int s032 = 135;// 135
        public static int s033 = 136;// 136
        public static int s034 = 137;// 137
        public static int s035 = 138;// 138
        public static int s036 = 139;// 139
        public static int s037 = 140;// 140
        public static int s038 = 141;// 141
        public static int s039 = 142;// 142
        public static int s040 = 143;// 143
        public static int s041 = 144;// 144
        public static int s042 = 145;// 145
        public static int s043 = 146;// 146
        public static int s044 = 147;// 147
        public static int s045 = 148;// 148
        public static int s046 = 149;// 149
        public static int s047 = 150;// 150
        public static int s048 = 151;// 151
        public static int s049 = 152;// 152
        public static int s050 = 153;// 153
        public static int s051 = 154;// 154
        public static int s052 = 155;// 155
        public static int s053 = 156;// 156
        public static int s054 = 157;// 157
        public static int s055 = 158;// 158
        public static int s056 = 159;// 159
        public static int s057 = 160;// 160
        public static int s058 = 161;// 161
        public static int s059 = 162;// 162
        public static int s060 = 163;// 163
        public static int s061 = 164;// 164
        public static int s062 = 165;// 165
        public static int s063 = 166;// 166
        public static int s064 = 167;// 167
        public static int s065 = 168;// 168
        public static int s066 = 169;// 169
        public static int s067 = 170;// 170
        public static int s068 = 171;// 171
        public static int s069 = 172;// 172
        public static int s070 = 173;// 173
        public static int s071 = 174;// 174
        public static int s072 = 175;// 175

        /**
         * A plain array lookup, so which must be from 0 to 175; any other value throws
         * ArrayIndexOutOfBoundsException.
         */
        public static int getSmileyResource(int which) {
            return sIconIds[which];
        }
    }

    /**
     * The alternatives follow the array order. Java regex tries them left to right and takes the
     * first that matches at a position, not the longest. So if one text is a prefix of a later
     * one, the shorter one wins: with texts "ab" then "abc", the input "abc" matches only "ab".
     */
    private Pattern buildPattern() {
        // Build a regex that looks like (:-)|:-(|...), but escaping the smilies
        // properly so they will be interpreted literally by the regex matcher.
        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);
        patternString.append('(');
        for (String s : mSmileyTexts) {
            // Pattern.quote wraps the text in \Q and \E, so characters such as '(' or '|' inside a
            // smiley text match literally instead of acting as regex syntax.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Replace the extra '|' with a ')'
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        // With a single text x, the result is "(\Qx\E)". An empty texts array would leave only
        // ")", but construction never reaches this point in that case, because buildSmileyToRes
        // has already thrown on the length mismatch.
        return Pattern.compile(patternString.toString());
    }

    // 加载表情,返回Spanned
    public CharSequence addSmileySpans(CharSequence text) {
        // A null input returns an empty builder with no spans, not null.
        if (text == null) {
            return new SpannableStringBuilder();
        } else {
            // The builder copies text, so offsets found by matching text are also valid in
            // builder; the caller's text itself is not modified.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Matcher matcher = mPattern.matcher(text);
            // Each match found gets its own span, and matches do not overlap, because the search
            // resumes after the end of the previous match.
            while (matcher.find()) {
                CharSequence content = matcher.group();
                // This lookup cannot miss: every match is one of the texts the pattern was built
                // from, and those texts are exactly the map's keys. group() returns a String, so
                // it hashes like the stored key.
                int resId = mSmileyToRes.get(content);
                // The drawable's size is set before it is wrapped, because an ImageSpan built from
                // a Drawable uses the drawable's bounds to lay out and draw it.
                Drawable drawable = mContext.getResources().getDrawable(resId);
                // The test looks at the whole input, not the current match. If "#E-j" or "#E-b"
                // appears anywhere, every smiley in this text gets 120 by 120 pixels; otherwise
                // every smiley gets 25 dp converted by DisplayUtils.dip2px. Example: a text with
                // one such code and one other smiley draws both at 120 pixels.
                if (text.toString().contains("#E-j") || text.toString().contains("#E-b")) {
                    // These are raw pixels, not dp, so this size does not scale with screen
                    // density.
                    drawable.setBounds(0, 0, 120, 120);
                } else {
                    drawable.setBounds(0, 0, DisplayUtils.dip2px(25), DisplayUtils.dip2px(25));
                }

                ImageSpan span = new ImageSpan(drawable);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the code out of
                // the span. The code's characters stay in the builder; the span only draws over
                // them.
                builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // When nothing matched, the result is just a copy of the input, including any spans it
            // already carried.
            return builder;
        }
    }

    /**
     * @param text
     * @return the text of the last smiley found, if that smiley ends the text; otherwise null
     */
    public CharSequence getSmileyLastMacher(CharSequence text) {
        // text must not be null, because its length is read below. With no match, or with empty
        // text, lastEnd stays 0 and the result is null. Example with a smiley text "#X": "hi#X"
        // has length 4 and the match ends at 4, so "#X" is returned; "hi#X!" has length 5, so the
        // result is null.
        CharSequence lastContent = null;
        int lastEnd = 0;
        Matcher matcher = mPattern.matcher(text);
        // Only the final match counts; each earlier one is overwritten by the next.
        while (matcher.find()) {
            CharSequence content = matcher.group();
            lastEnd = matcher.end();
            lastContent = content;
        }
        if (lastEnd != text.length()) {
            return null;
        }
        return lastContent;
    }

    /**
     * @param content: smiley text, with or without the leading '#'
     * @return smiley's id: R.drawable.*, or -1 if no smiley matches
     */
    public int getSmileyIdByContent(String content) {
        // The keys are the exact stored texts, so a missing '#' is added before the lookup: "abc"
        // and "#abc" both look up "#abc". Unlike the URL search, this match is case-sensitive, and
        // null content returns -1 without a lookup.
        int smileyId = -1;
        if ((mSmileyToRes != null) && (content != null)) {
            Integer i;
            if (!content.startsWith("#")) {
                i = mSmileyToRes.get("#" + content);
            } else {
                i = mSmileyToRes.get(content);
            }

            if (i != null) {
                smileyId = i;
            }
        }

        return smileyId;
    }
}
