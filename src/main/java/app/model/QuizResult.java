/*
 * Game result record parsed from JSON. Counts, points and the start and end times go into schema
 * columns, and the qualification is stored through setAmount. A block of alias getters exposes the
 * same few values under the names other screens call. The attempts count is the only value kept
 * outside the values map.
 */
package app.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.ForeignKeyRef;
import documents.DeepLinkHandler;
import app.json.JsonChecks;

public final class QuizResult extends StatsBase {   
	public QuizResult() {
		super();
	}
	
	public final String getElapsedTime() {
	    // Subtracts the start date from getCreatedDate, each in milliseconds multiplied by 1000,
	    // and passes the difference to DeepLinkHandler.formatDuration. A missing start date throws
	    // NullPointerException.
	    long elapsed = (getCreatedDate().getTime() * 1000L) - (((Date) values.get(schema.startDate)).getTime() * 1000L);
	    return DeepLinkHandler.formatDuration(elapsed);
	}
	
	public QuizResult(JSONObject json) throws JSONException {
		super();
		if (null == json) {
			JsonChecks.throwNotExist(QuizResult.class);
			throw null;
		}
		Long idTemp = json.optLong("id");
		// optLong gives 0 for a missing id, which is then wrapped as a reference into
		// Category.instance.
		values.put(schema.idField, (idTemp == null) ? null : new ForeignKeyRef(idTemp, Category.instance));
		setRelation(schema.documentParent, null);
		Long totalQuestions = json.optLong("total_questions");
		values.put(schema.totalQuestions, totalQuestions);
		Long answeredCorrectly = json.optLong("answered_correctly");
		values.put(schema.answeredCorrectly, answeredCorrectly);
		double qualification = json.optDouble("qualification");
		setAmount(qualification);
		Long totalPoints = json.optLong("total_points");
		values.put(schema.totalPoints, totalPoints);
		// new Date reads these values as epoch milliseconds, so a missing field becomes 0, the
		// start of the epoch.
		Date endDate = new Date(json.optLong("end_date"));
		values.put(schema.endDate, endDate);
		Date startDate = new Date(json.optLong("start_date"));
		values.put(schema.startDate, startDate);
	}

    // Read by the game screens under these names.
    public final Date getDate() { return getCreatedDate(); }
    public final Date getStartTime() { return getCreatedDate(); }
    public final Double getScore() { return getAmount(); }
    public final Double getValue() { return getAmount(); }
    public final Date getCompletedDate() { return getCreatedDate(); }
    public final Long getCorrectCount() { return getId2(); }
    public final Long getHits() { return getId2(); }
    public final Long getPoints() { return getCount(); }
    public final void setQualification(Double qualification) { setAmount(qualification); }
    public final String getLastTime() { return getElapsedTime(); }
    /** Attempts used up to this result; no parser reads it, callers copy it from the latest game record. */
    public Long attempts = 0L;
    public final Long getAttempts() { return attempts; }
    public final void setAttempts(Long value) { attempts = value; }
    /** The result's mark (its "qualification"). */
    public final Double getMark() { return getAmount(); }
}
