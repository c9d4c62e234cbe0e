/*
 * ServiceResult adding loading and failed flags, both initially false, plus code and message2.
 */
package app.config;

import app.data.result.ServiceResult;

public final class AppConfig extends ServiceResult {

    public boolean isLoading = false;
    public boolean isFailed = false;

    public String code;
    public String message2;

}
