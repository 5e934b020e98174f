package jd;

/**
 * Posted on the event bus when the user picks another city while editing an address.
 */
public class CityChangedEvent {
    public String mCityName;

    public CityChangedEvent(String cityName) {
        this.mCityName = cityName;
    }
}
