/*
 * Result type whose four values are strings, so they are shown without any number formatting.
 */
package profiledata;

import app.data.result.ServiceResult;

/**
 * The ranking values of a profile (PROFILE_USER_MAIN_DATA), already formatted for display on the
 * dashboard.
 */
public class ProfileUserMainResponse extends ServiceResult {
    public String followers;
    public String points;
    public String rank;
    public String spendTime;
}
