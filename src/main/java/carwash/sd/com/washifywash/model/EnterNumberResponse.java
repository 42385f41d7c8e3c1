package carwash.sd.com.washifywash.model;

/**
 * Answer to a phone, code, email log-in or sign-up request: the customer's IDs and flags ("1"/"0").
 */
public class EnterNumberResponse extends BaseResponse {
    private String CompanyID;
    private String CustomerID;
    private String ServerID;
    private String IsVerifiedCusotmer;
    private String AskEmailAddress;

    public String getCompanyID() {
        return CompanyID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getServerID() {
        return ServerID;
    }

    public String getIsVerifiedCusotmer() {
        return IsVerifiedCusotmer;
    }

    public String getAskEmailAddress() {
        return AskEmailAddress;
    }
}
