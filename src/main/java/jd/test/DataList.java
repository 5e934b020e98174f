package jd.test;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of test settings with the chosen entry (index) and a description.
 */
public class DataList {
    public String name;
    private String discr;
    private int index;
    private final List<DataObject> list = new ArrayList<DataObject>();

    public DataList(String name) {
        this.name = name;
    }

    public void add(DataObject o) {
        list.add(o);
    }

    public void set(int i, DataObject o) {
        list.set(i, o);
    }

    /** The chosen entry (the first when the index is out of range). */
    public DataObject get() {
        if (list.isEmpty()) {
            return null;
        }
        return index >= 0 && index < list.size() ? list.get(index) : list.get(0);
    }

    public DataObject get(int i) {
        return list.get(i);
    }

    public int size() {
        return list.size();
    }

    public void removeAll() {
        list.clear();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDiscr() {
        return discr;
    }

    public void setDiscr(String discr) {
        this.discr = discr;
    }
}
