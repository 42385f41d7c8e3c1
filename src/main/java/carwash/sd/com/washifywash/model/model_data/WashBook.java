/*
 * Wash offering from GetWashbooks with every field as a string; hasMultipleWashes is the one
 * derived value.
 */
package carwash.sd.com.washifywash.model.model_data;

/**
 * A single wash (WashNumber "1") or a washbook of several washes.
 */
public class WashBook {
    private String WashBookID;
    private String Name;
    private String Price;
    private String WashNumber;
    private String ServiceID;
    /**
     * A string, so it needs parsing before any numeric sort.
     */
    private String SortingOrder;
    private String WashBookTypeID;

    public String getWashBookID() {
        return WashBookID;
    }

    public String getName() {
        return Name;
    }

    public String getPrice() {
        return Price;
    }

    public String getWashNumber() {
        return WashNumber;
    }

    public String getServiceID() {
        return ServiceID;
    }

    public String getSortingOrder() {
        return SortingOrder;
    }

    public String getWashBookTypeID() {
        return WashBookTypeID;
    }

    public boolean hasMultipleWashes() {
        // Parses WashNumber: "1" gives false and "5" gives true. Null or text such as "two" throws
        // NumberFormatException and counts as a single wash.
        try {
            return Integer.parseInt(WashNumber) > 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
