package carwash.sd.com.washifywash.model;

public class SendPhoneNumber {
    private String PhoneNumber;
    private String WashifyMobileUDID;
    private String CompanyID;
    private String ServerID;
    private String Key;

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setWashifyMobileUDID(String washifyMobileUDID) {
        WashifyMobileUDID = washifyMobileUDID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public void setServerID(String serverID) {
        ServerID = serverID;
    }

    public void setKey(String key) {
        Key = key;
    }
}
