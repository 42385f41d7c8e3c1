package carwash.sd.com.washifywash.model;

/**
 * The envelope of every server answer: Status "1" is success, otherwise Message says why not.
 */
public class BaseResponse {
    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }
}
