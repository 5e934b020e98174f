package jd;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 促销标签（门店、商品上的“满减”“折扣”等）。
 * type、activityId 两个字段在搜索结果里直接按字段读取，所以是 public。
 */
public class Tags implements Serializable, Parcelable {

    public int type;
    public String activityId;
    public String name;
    private String words;
    private String iconText;
    private String colorCode;
    private int belongIndustry;
    private int activityRange;
    private String to;
    /** 跳转参数，原样保存服务端给的 JSON 对象，跳转时再转回 JSON 文本。 */
    private Object params;
    /** 标签列表是否展开（只在界面上用，取第一个标签的值）。 */
    private boolean isOpen;

    public Tags() {
    }

    protected Tags(Parcel in) {
        type = in.readInt();
        activityId = in.readString();
        name = in.readString();
        words = in.readString();
        iconText = in.readString();
        colorCode = in.readString();
        belongIndustry = in.readInt();
        activityRange = in.readInt();
        to = in.readString();
        params = in.readValue(Tags.class.getClassLoader());
        isOpen = in.readByte() != 0;
    }

    public static final Creator<Tags> CREATOR = new Creator<Tags>() {
        @Override
        public Tags createFromParcel(Parcel in) {
            return new Tags(in);
        }

        @Override
        public Tags[] newArray(int size) {
            return new Tags[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(activityId);
        dest.writeString(name);
        dest.writeString(words);
        dest.writeString(iconText);
        dest.writeString(colorCode);
        dest.writeInt(belongIndustry);
        dest.writeInt(activityRange);
        dest.writeString(to);
        dest.writeValue(params);
        dest.writeByte((byte) (isOpen ? 1 : 0));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getBelongIndustry() {
        return belongIndustry;
    }

    public void setBelongIndustry(int belongIndustry) {
        this.belongIndustry = belongIndustry;
    }

    public int getActivityRange() {
        return activityRange;
    }

    public void setActivityRange(int activityRange) {
        this.activityRange = activityRange;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
