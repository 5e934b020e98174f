package jd;

import java.io.Serializable;

/**
 * Result of turning an address into coordinates: the point and the city/district it lies in.
 */
public class AdressResult implements Serializable {
    public Location location;
    public AddressComponents address_components;

    public static class AddressComponents implements Serializable {
        public String province;
        public String city;
        public String district;
    }
}
