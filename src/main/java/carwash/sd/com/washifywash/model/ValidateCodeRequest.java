package carwash.sd.com.washifywash.model;

public class ValidateCodeRequest {
    private String CompanyID;
    private String CustomerID;
    private String ServerID;
    private String Passcode;
    private String Key;

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setServerID(String serverID) {
        ServerID = serverID;
    }

    public void setPasscode(String passcode) {
        Passcode = passcode;
    }

    public void setKey(String key) {
        Key = key;
    }
}
