package core.myinfo.data.uimode;

/**
 * 我的页面列表中的一行: title, hint (text or a SpannableString), icon, red dot, dividers
 * above/below and the forward arrow.
 */
public class MyInfoItem {
    private static final String DEFAULT_HINT_COLOR = "#999999";

    private int id;
    private String title;
    private CharSequence hint;
    private String hintColor = DEFAULT_HINT_COLOR;
    private int imgId;
    private boolean notice;
    private boolean topDeliver;
    private boolean bottomDeliver;
    private boolean rightDeliver = true;
    private String openUrl;
    private String pinType;

    /** A text row; the booleans are the divider above, the divider below and the arrow. */
    public MyInfoItem(int id, String title, CharSequence hint, boolean topDeliver, boolean bottomDeliver, boolean rightDeliver) {
        this.id = id;
        this.title = title;
        this.hint = hint;
        this.topDeliver = topDeliver;
        this.bottomDeliver = bottomDeliver;
        this.rightDeliver = rightDeliver;
    }

    /** A text row; the booleans are the arrow and the divider below. */
    public MyInfoItem(int id, String title, CharSequence hint, boolean rightDeliver, boolean bottomDeliver) {
        this(id, title, hint, false, bottomDeliver, rightDeliver);
    }

    /** A row with an icon and an arrow; the booleans are the dividers above and below. */
    public MyInfoItem(int id, String title, int imgId, boolean topDeliver, boolean bottomDeliver, String hint) {
        this(id, title, hint, topDeliver, bottomDeliver, true);
        this.imgId = imgId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public String getHintColor() {
        return hintColor;
    }

    public void setHintColor(String hintColor) {
        this.hintColor = hintColor;
    }

    public int getImgId() {
        return imgId;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    public boolean isTopDeliver() {
        return topDeliver;
    }

    public void setTopDeliver(boolean topDeliver) {
        this.topDeliver = topDeliver;
    }

    public boolean isBottomDeliver() {
        return bottomDeliver;
    }

    public void setBottomDeliver(boolean bottomDeliver) {
        this.bottomDeliver = bottomDeliver;
    }

    public boolean isRightDeliver() {
        return rightDeliver;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getPinType() {
        return pinType;
    }

    public void setPinType(String pinType) {
        this.pinType = pinType;
    }
}
