/*
 * Sign-up body. Setters fill the customer's location, name, phone, email and address fields, and
 * the IDs and Key come from SendBasicInformation. Gson writes each field under its own name, so
 * renaming a field changes the JSON key the server receives. Only the phone can be read back.
 */
package carwash.sd.com.washifywash.model;

/**
 * Sign-up request. Either Zip or Address is set; State and City are keys.
 */
public class CustomerInformation extends SendBasicInformation {
    private String LocationID;
    private String FirstName;
    private String LastName;
    private String Phone;
    private String Email;
    private String Zip;
    private String Address;
    private String State;
    private String City;

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setState(String state) {
        State = state;
    }

    public void setCity(String city) {
        City = city;
    }
}
