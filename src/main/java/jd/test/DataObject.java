package jd.test;

import com.google.gson.Gson;

/**
 * A test setting: its values (a switch and its text, or a GPS point's name, latitude and
 * longitude), stored as a JSON array.
 */
public class DataObject {
    public String name;
    public Object[] datas;

    public DataObject(String name, Object... datas) {
        this.name = name;
        this.datas = datas;
    }

    public static DataObject toDataObject(String name, String json) {
        Object[] values;
        try {
            values = new Gson().fromJson(json, Object[].class);
        } catch (Exception e) {
            values = null;
        }
        return new DataObject(name, values == null ? new Object[0] : values);
    }

    @Override
    public String toString() {
        return new Gson().toJson(datas);
    }
}
