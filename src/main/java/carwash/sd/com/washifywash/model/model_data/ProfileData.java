/*
 * Profile read from GetProfile's Data and sent back as the UpdateProfile body, so one class serves
 * both directions. Extending SendBasicInformation puts the IDs and Key into the same JSON object
 * as the profile fields. Every field is a string with a getter and setter and no checks. Gson maps
 * each field by its exact name, such as EmailID rather than Email.
 */
package carwash.sd.com.washifywash.model.model_data;

import carwash.sd.com.washifywash.model.SendBasicInformation;

/**
 * A customer's profile. City and State are keys; fields left null are not sent, so an update keeps
 * them.
 */
public class ProfileData extends SendBasicInformation {
    private String FirstName;
    private String LastName;
    private String EmailID;
    private String Phone;
    private String Address1;
    private String Address2;
    /**
     * Holds a key, as City.getKey returns, not the name that toString shows.
     */
    private String City;
    private String State;
    /**
     * Points arrive as strings, so compare them only after parsing: as strings, "90" ranks above
     * "100".
     */
    private String CustomerTotalPoints;
    private String AppMaxPointsToRedeemFreeWash;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCustomerTotalPoints() {
        return CustomerTotalPoints;
    }

    public void setCustomerTotalPoints(String customerTotalPoints) {
        CustomerTotalPoints = customerTotalPoints;
    }

    public String getAppMaxPointsToRedeemFreeWash() {
        return AppMaxPointsToRedeemFreeWash;
    }

    public void setAppMaxPointsToRedeemFreeWash(String appMaxPointsToRedeemFreeWash) {
        AppMaxPointsToRedeemFreeWash = appMaxPointsToRedeemFreeWash;
    }
}
