/*
 * Body for SaveMobileDeviceID: the UDID, device type and device ID, on top of the IDs and Key from
 * SendBasicInformation.
 */
package carwash.sd.com.washifywash.model;

public class SaveMobileDeviceIdRequest extends SendBasicInformation {
    private String MobileUDID;
    private String DeviceType;
    private String MobileDeviceID;

    public void setMobileUDID(String mobileUDID) {
        MobileUDID = mobileUDID;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setMobileDeviceID(String mobileDeviceID) {
        MobileDeviceID = mobileDeviceID;
    }
}
