package carwash.sd.com.washifywash.model;

public class SaveMobileDeviceIdRequest {
    private String CompanyID;
    private String CustomerID;
    private String ServerID;
    private String MobileUDID;
    private String DeviceType;
    private String MobileDeviceID;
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

    public void setMobileUDID(String mobileUDID) {
        MobileUDID = mobileUDID;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setMobileDeviceID(String mobileDeviceID) {
        MobileDeviceID = mobileDeviceID;
    }

    public void setKey(String key) {
        Key = key;
    }
}
