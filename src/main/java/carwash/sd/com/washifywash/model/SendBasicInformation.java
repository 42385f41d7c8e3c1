package carwash.sd.com.washifywash.model;

/**
 * The IDs and key that requests carry; the other requests add their own fields.
 */
public class SendBasicInformation {
    private String CompanyID;
    private String ServerID;
    private String CustomerID;
    private String Key;

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public void setServerID(String serverID) {
        ServerID = serverID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setKey(String key) {
        Key = key;
    }
}
