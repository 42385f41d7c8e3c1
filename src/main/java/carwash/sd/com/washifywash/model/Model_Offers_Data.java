package carwash.sd.com.washifywash.model;

/**
 * CountNotSeen is the same on every offer of one answer: how many of them the customer had not been
 * sent before.
 */
public class Model_Offers_Data {
    private String OfferID;
    private String Title;
    private String Description;
    private String CountNotSeen;

    public String getOfferID() {
        return OfferID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getCountNotSeen() {
        return CountNotSeen;
    }
}
