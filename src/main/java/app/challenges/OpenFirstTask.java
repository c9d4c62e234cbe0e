package app.challenges;

import app.stats.QuizStats;

/**
 * Tarea que copia las estadísticas recibidas en el {@link WikiQuizFragment} y refresca sus contadores.
 */
public final class OpenFirstTask implements Runnable {
	public final WikiQuizFragment fragment;
	public final QuizStats stats;

	/**
	 * Constructor
	 *
	 * @param fragment Fragment al que pertenece la tarea.
	 * @param stats QuizStats con estadísticas que se usarán para obtener información.
	 */
	public OpenFirstTask(WikiQuizFragment fragment, QuizStats stats) {
		this.fragment = fragment;
		this.stats = stats;
	}//OpenFirstTask(WikiQuizFragment,QuizStats)

	/**
	 * Copies every counter first, so that refreshCounters() reads the new values; the overlay is
	 * hidden last.
	 */
	@Override public final void run() {
		fragment.ratedCount = stats.ratedCount;
		fragment.acceptedCount = stats.acceptedCount;
		fragment.pendingCount = stats.pendingCount;
		fragment.refusedCount = stats.refusedCount;
		fragment.userPoints = stats.userPoints;
		fragment.earnedPoints = stats.earnedPoints;
		fragment.averageRating = stats.averageRating;
		fragment.questionsToRate = stats.questionsToRate;
		fragment.refreshCounters();
		fragment.hideProgressOverlay();
	}
}//OpenFirstTask
