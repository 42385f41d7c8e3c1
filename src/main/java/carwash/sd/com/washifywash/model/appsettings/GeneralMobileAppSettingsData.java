/*
 * Settings answer whose Data is fixed to a list of MobileAppSettingsItemData.
 */
package carwash.sd.com.washifywash.model.appsettings;

import carwash.sd.com.washifywash.model.DataResponse;

import java.util.List;

public class GeneralMobileAppSettingsData extends DataResponse<List<MobileAppSettingsItemData>> {
}
