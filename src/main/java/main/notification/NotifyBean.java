/*
 * Carries a notification's title, message, order id, extra data and button label between
 * components by writing them to an Android Parcel and reading them back in the same order.
 */
package main.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyBean implements Parcelable {

    public String title;
    public String msg;
    public String orderId;
    public String datas;
    public String buttonValue;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the same order as the reads in the Parcel constructor, because a
        // Parcel is read back in sequence; swapping two writes would swap their values.
        dest.writeString(this.title);
        dest.writeString(this.msg);
        dest.writeString(this.orderId);
        dest.writeString(this.datas);
        dest.writeString(this.buttonValue);


    }

    public NotifyBean() {
    }

    protected NotifyBean(Parcel in) {
        this.title = in.readString();
        this.msg = in.readString();
        this.orderId = in.readString();
        this.datas = in.readString();
        this.buttonValue = in.readString();

    }

    /**
     * Android uses CREATOR to rebuild NotifyBean objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<NotifyBean> CREATOR = new Parcelable.Creator<NotifyBean>() {
        @Override
        public NotifyBean createFromParcel(Parcel source) {
            return new NotifyBean(source);
        }

        @Override
        public NotifyBean[] newArray(int size) {
            // Returns an array whose slots are all null until filled.
            return new NotifyBean[size];
        }
    };
}
