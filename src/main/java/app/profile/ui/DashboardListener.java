/*
 * Callbacks that ask a profile page to fill, or refill, one section.
 */
package app.profile.ui;

public interface DashboardListener {
   void showPerformance();

   void refresh();

   void showRanking();

   void showKnowledge();
}
