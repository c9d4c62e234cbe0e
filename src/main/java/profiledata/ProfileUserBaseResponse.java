/*
 * Result type with a single url string.
 */
package profiledata;

import app.data.result.ServiceResult;

/**
 * The base data of a profile (PROFILE_USER_BASE_DATA): the address of its knowledge page.
 */
public class ProfileUserBaseResponse extends ServiceResult {
    public String url;
}
