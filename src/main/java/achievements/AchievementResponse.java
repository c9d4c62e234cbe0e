/*
 * Carries a service reply that holds either one achievement record or a list of them, alongside
 * the fields ServiceResult provides.
 */
package achievements;

import app.data.result.ServiceResult;
import app.model.DefaultRecord;
import java.util.ArrayList;

/**
 * Service answer with one achievement or a list of them.
 */
public final class AchievementResponse extends ServiceResult {
    public DefaultRecord achievement;
    public ArrayList<DefaultRecord> achievements;
}
