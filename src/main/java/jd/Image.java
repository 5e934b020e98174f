package jd;

import android.graphics.Bitmap;
import java.io.Serializable;

public class Image implements Serializable {

    private String small;
    private String big;
    private transient Bitmap bitmap;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
