/*
 * City from GetCities. getKey returns CityID, and toString returns CityName, so adapters built on
 * toString show the name.
 */
package carwash.sd.com.washifywash.model.model_data;

public class City {
    private String CityID;
    private String CityName;

    public String getKey() {
        return CityID;
    }

    public String getName() {
        return CityName;
    }

    @Override
    public String toString() {
        return CityName;
    }
}
