package pdj.csdj.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 超市门店的商品分类菜单（旧版接口）
 */
public class GetWareCategoryData {

    private String code;
    private String msg;
    private boolean success;
    private List<WareCategoryItem> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<WareCategoryItem> getResult() {
        return result;
    }

    public void setResult(List<WareCategoryItem> result) {
        this.result = result;
    }

    /**
     * 一个商品分类。key 不是接口数据：非空时表示按关键字在门店内搜索，由页面填写。
     * 经 Bundle 在超市门店页之间传递。
     */
    public static class WareCategoryItem implements Parcelable {

        private Integer id;
        private Integer shopId;
        private String title;
        public String key;

        public WareCategoryItem() {
        }

        protected WareCategoryItem(Parcel in) {
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            shopId = (Integer) in.readValue(Integer.class.getClassLoader());
            title = in.readString();
            key = in.readString();
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getShopId() {
            return shopId;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeValue(shopId);
            dest.writeString(title);
            dest.writeString(key);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WareCategoryItem> CREATOR = new Creator<WareCategoryItem>() {
            @Override
            public WareCategoryItem createFromParcel(Parcel source) {
                return new WareCategoryItem(source);
            }

            @Override
            public WareCategoryItem[] newArray(int size) {
                return new WareCategoryItem[size];
            }
        };
    }
}
