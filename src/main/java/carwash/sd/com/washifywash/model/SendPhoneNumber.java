/*
 * Body for ValidateNumberWhiteLabel: the phone number and WashifyMobileUDID, added to the shared
 * IDs and Key.
 */
package carwash.sd.com.washifywash.model;

public class SendPhoneNumber extends SendBasicInformation {
    private String PhoneNumber;
    private String WashifyMobileUDID;

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setWashifyMobileUDID(String washifyMobileUDID) {
        WashifyMobileUDID = washifyMobileUDID;
    }
}
