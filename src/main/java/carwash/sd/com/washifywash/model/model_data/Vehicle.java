/*
 * Customer vehicle from GetVehicles or GetUnlimitedPlans, with make, model, colour, plate and plan
 * name all as strings.
 */
package carwash.sd.com.washifywash.model.model_data;

/**
 * UnlimitedPlanName is null when the vehicle has no unlimited plan.
 */
public class Vehicle {
    /**
     * The value to put under VehicleID in a CancelUnlimitedPlan body.
     */
    private String VehicleID;
    private String Make;
    private String Model;
    private String Color;
    private String Plate;
    private String UnlimitedPlanName;

    public String getVehicleID() {
        return VehicleID;
    }

    public String getMake() {
        return Make;
    }

    public String getModel() {
        return Model;
    }

    public String getColor() {
        return Color;
    }

    public String getPlate() {
        return Plate;
    }

    public String getUnlimitedPlanName() {
        return UnlimitedPlanName;
    }
}
