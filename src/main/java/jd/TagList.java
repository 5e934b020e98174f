package jd;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 门店勋章（tagList 里的一项）。
 */
public class TagList implements Serializable, Parcelable {

    private String type;
    private String tagName;
    private String tagDesc;
    private String tagColor;
    private String tagDescUrl;
    private String tagLogoUrl;

    public TagList() {
    }

    protected TagList(Parcel in) {
        type = in.readString();
        tagName = in.readString();
        tagDesc = in.readString();
        tagColor = in.readString();
        tagDescUrl = in.readString();
        tagLogoUrl = in.readString();
    }

    public static final Creator<TagList> CREATOR = new Creator<TagList>() {
        @Override
        public TagList createFromParcel(Parcel in) {
            return new TagList(in);
        }

        @Override
        public TagList[] newArray(int size) {
            return new TagList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(tagName);
        dest.writeString(tagDesc);
        dest.writeString(tagColor);
        dest.writeString(tagDescUrl);
        dest.writeString(tagLogoUrl);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getTagDescUrl() {
        return tagDescUrl;
    }

    public void setTagDescUrl(String tagDescUrl) {
        this.tagDescUrl = tagDescUrl;
    }

    public String getTagLogoUrl() {
        return tagLogoUrl;
    }

    public void setTagLogoUrl(String tagLogoUrl) {
        this.tagLogoUrl = tagLogoUrl;
    }
}
