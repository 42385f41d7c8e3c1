/*
 * Body for ValidateCode: the entered passcode plus the shared IDs and Key.
 */
package carwash.sd.com.washifywash.model;

public class ValidateCodeRequest extends SendBasicInformation {
    private String Passcode;

    public void setPasscode(String passcode) {
        Passcode = passcode;
    }
}
