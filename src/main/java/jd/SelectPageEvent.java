package jd;

import java.io.Serializable;

public class SelectPageEvent implements Serializable {

    public int selectedPage;
}
