/*
 * Carries the counts, popup text and button type for one review card inside an Android Parcel.
 * writeToParcel writes the four strings in field order, and the Parcel constructor reads them back
 * in that same order, so a field that is added or moved must be changed in both places. The public
 * no-argument constructor and the setters let a card be built empty and then filled one field at a
 * time.
 */
package core.salesupport.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件：Cpkg
 * 描述：客评卡片食物描述
 */

public class Cpkg implements Parcelable {
    /**
     * Android finds a Parcelable's factory through a public static field with exactly this name,
     * so renaming it breaks unparceling.
     */
    public static final Creator<Cpkg> CREATOR = new Creator<Cpkg>() {
        @Override
        public Cpkg createFromParcel(Parcel source) {
            return new Cpkg(source);
        }

        @Override
        public Cpkg[] newArray(int size) {
            return new Cpkg[size];
        }
    };
    private String totC;     // 描述总评价数量
    private String gainedC;  // 本人获得等级评价数量
    private String desc;     // 点击弹窗的详细描述数据
    private String btnTyp;   // 按钮类型：1 评价 2 追评 3 明细（弹出对话框）

    public String getTotC() {
        return totC;
    }

    public void setTotC(String totC) {
        this.totC = totC;
    }

    public String getGainedC() {
        return gainedC;
    }

    public void setGainedC(String gainedC) {
        this.gainedC = gainedC;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtnTyp() {
        return btnTyp;
    }

    public void setBtnTyp(String btnTyp) {
        this.btnTyp = btnTyp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totC);
        dest.writeString(this.gainedC);
        dest.writeString(this.desc);
        dest.writeString(this.btnTyp);
    }

    public Cpkg() {
    }

    /**
     * The reads must follow writeToParcel's order of totC, gainedC, desc, btnTyp, or each string
     * lands in the wrong field.
     */
    protected Cpkg(Parcel in) {
        this.totC = in.readString();
        this.gainedC = in.readString();
        this.desc = in.readString();
        this.btnTyp = in.readString();
    }

    @Override
    public String toString() {
        return "Cpkg{" +
                "totC='" + totC + '\'' +
                ", gainedC='" + gainedC + '\'' +
                ", desc='" + desc + '\'' +
                ", btnTyp='" + btnTyp + '\'' +
                '}';
    }
}
