/*
 * Answer to saving the device ID; here Status is an Integer, not a string.
 */
package carwash.sd.com.washifywash.model;

public class SaveIdResponse {
    private Integer Status;
    private String Message;

    public Integer getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }
}
