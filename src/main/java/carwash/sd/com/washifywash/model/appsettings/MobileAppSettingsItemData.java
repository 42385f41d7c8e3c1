/*
 * Gson-filled holder of the company's menu settings, with one group of fields per menu item: an
 * optional LeftPane flag, an Icon flag and an order number, all kept as strings. Nothing is parsed
 * or checked here. Getters return the raw values, so callers compare flags with "1" and parse
 * order numbers themselves, and a key missing from the answer leaves its field null. Each field
 * name is its JSON key, so renaming one, even to fix its spelling, stops it from being filled.
 */
package carwash.sd.com.washifywash.model.appsettings;

/**
 * The company's menu settings. Flags are "1" or "0": LeftPane "1" with Icon "1" puts an item on
 * the home screen, Icon "1" alone in the side menu. Order numbers are numeric strings.
 */
public class MobileAppSettingsItemData {
    private String LeftPaneIconAvailableWashes;
    private String IconAvailableWashes;
    /**
     * Order numbers must be parsed before sorting: as strings "10" comes before "3", but as
     * numbers 3 comes first.
     */
    private String IconAvailableWashesOrderNumber;
    private String LeftPaneIconBuyWashes;
    private String IconBuyWashes;
    private String IconBuyWashesOrderNumber;
    /**
     * Feedback has no LeftPane field, and neither do the payment, profile and referral settings
     * below; for these only the Icon flag and order number arrive.
     */
    private String IconFeedback;
    private String IconFeedbackOrderNumber;
    /**
     * Manage unlimited, manage vehicle, redeem, schedule and send washes each have the full
     * LeftPane, Icon and order number trio, as do available and buy washes above.
     */
    private String LeftPaneIconManageUnlimited;
    private String IconManageUnlimited;
    private String IconManageUnlimitedOrderNumber;
    private String LeftPaneIconManageVehicle;
    private String IconManageVehicle;
    private String IconManageVehicleOrderNumber;
    private String IconPaymentSettings;
    private String IconPaymentSettingsOrderNumber;
    private String IconProfileSettings;
    private String IconProfileSettingsOrderNumber;
    /**
     * Reedem is the spelling of the JSON keys, so these names must keep it.
     */
    private String LeftPaneIconReedemWash;
    private String IconReedemWash;
    private String IconReedemWashOrderNumber;
    /**
     * The order number for this item arrives under IconPaymentReferralRewardsOrderNumber, not a
     * name matching IconReferralRewards.
     */
    private String IconReferralRewards;
    private String IconPaymentReferralRewardsOrderNumber;
    private String LeftPaneIconScheduleDetail;
    private String IconScheduleDetail;
    private String IconScheduleDetailOrderNumber;
    /**
     * A separate flag from the schedule detail icon flags, read from its own key.
     */
    private String AppAllowShowScheduleDetail;
    private String LeftPaneIconSendWash;
    private String IconSendWash;
    private String IconSendWashOrderNumber;
    /**
     * The colours and the loyalty text are plain strings with no parsing here; their format is
     * whatever the server sends.
     */
    private String IconColor;
    private String HeaderColor;
    private String LoyaltyPointText;

    public String getLeftPaneIconAvailableWashes() {
        return LeftPaneIconAvailableWashes;
    }

    public String getIconAvailableWashes() {
        return IconAvailableWashes;
    }

    public String getIconAvailableWashesOrderNumber() {
        return IconAvailableWashesOrderNumber;
    }

    public String getLeftPaneIconBuyWashes() {
        return LeftPaneIconBuyWashes;
    }

    public String getIconBuyWashes() {
        return IconBuyWashes;
    }

    public String getIconBuyWashesOrderNumber() {
        return IconBuyWashesOrderNumber;
    }

    public String getIconFeedback() {
        return IconFeedback;
    }

    public String getIconFeedbackOrderNumber() {
        return IconFeedbackOrderNumber;
    }

    public String getLeftPaneIconManageUnlimited() {
        return LeftPaneIconManageUnlimited;
    }

    public String getIconManageUnlimited() {
        return IconManageUnlimited;
    }

    public String getIconManageUnlimitedOrderNumber() {
        return IconManageUnlimitedOrderNumber;
    }

    public String getLeftPaneIconManageVehicle() {
        return LeftPaneIconManageVehicle;
    }

    public String getIconManageVehicle() {
        return IconManageVehicle;
    }

    public String getIconManageVehicleOrderNumber() {
        return IconManageVehicleOrderNumber;
    }

    public String getIconPaymentSettings() {
        return IconPaymentSettings;
    }

    public String getIconPaymentSettingsOrderNumber() {
        return IconPaymentSettingsOrderNumber;
    }

    public String getIconProfileSettings() {
        return IconProfileSettings;
    }

    public String getIconProfileSettingsOrderNumber() {
        return IconProfileSettingsOrderNumber;
    }

    public String getLeftPaneIconReedemWash() {
        return LeftPaneIconReedemWash;
    }

    public String getIconReedemWash() {
        return IconReedemWash;
    }

    public String getIconReedemWashOrderNumber() {
        return IconReedemWashOrderNumber;
    }

    public String getIconReferralRewards() {
        return IconReferralRewards;
    }

    public String getIconPaymentReferralRewardsOrderNumber() {
        return IconPaymentReferralRewardsOrderNumber;
    }

    public String getLeftPaneIconScheduleDetail() {
        return LeftPaneIconScheduleDetail;
    }

    public String getIconScheduleDetail() {
        return IconScheduleDetail;
    }

    public String getIconScheduleDetailOrderNumber() {
        return IconScheduleDetailOrderNumber;
    }

    public String getAppAllowShowScheduleDetail() {
        return AppAllowShowScheduleDetail;
    }

    public String getLeftPaneIconSendWash() {
        return LeftPaneIconSendWash;
    }

    public String getIconSendWash() {
        return IconSendWash;
    }

    public String getIconSendWashOrderNumber() {
        return IconSendWashOrderNumber;
    }

    public String getIconColor() {
        return IconColor;
    }

    public String getHeaderColor() {
        return HeaderColor;
    }

    public String getLoyaltyPointText() {
        return LoyaltyPointText;
    }
}
