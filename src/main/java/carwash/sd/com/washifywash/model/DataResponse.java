/*
 * Server answer whose Data field holds the typed payload, for example List<State>.
 */
package carwash.sd.com.washifywash.model;

public class DataResponse<T> extends BaseResponse {
    private T Data;

    public T getData() {
        return Data;
    }
}
