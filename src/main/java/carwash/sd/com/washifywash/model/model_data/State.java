/*
 * State from GetStates. getKey returns StateID, and toString returns StateName, so adapters built
 * on toString show the name.
 */
package carwash.sd.com.washifywash.model.model_data;

public class State {
    private String StateID;
    private String StateName;

    public String getKey() {
        return StateID;
    }

    public String getName() {
        return StateName;
    }

    @Override
    public String toString() {
        return StateName;
    }
}
