/*
 * An answer type that adds the chart token to the common result fields.
 */
package app.chart;

import app.data.result.ServiceResult;

/**
 * Answer to "CHART_TOKEN": the token the chart page is opened with.
 */
public class ChartRequest extends ServiceResult {
    public String token;
}
