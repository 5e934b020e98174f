package jd;

import java.io.Serializable;

/**
 * 经纬度, as the geocoding reply writes it.
 */
public class Location implements Serializable {
    public double lat;
    public double lng;
}
