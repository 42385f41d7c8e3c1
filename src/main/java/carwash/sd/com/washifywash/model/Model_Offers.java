/*
 * Offers answer with a list of Model_Offers_Data in Data, and Status as an Integer rather than
 * BaseResponse's string.
 */
package carwash.sd.com.washifywash.model;

import java.util.List;

public class Model_Offers {
    private Integer Status;
    private String Message;
    private List<Model_Offers_Data> Data;

    public Integer getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public List<Model_Offers_Data> getData() {
        return Data;
    }
}
