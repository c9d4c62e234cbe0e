/*
 * Single-method callback that receives one integer progress value.
 */
package app.quiz.ui;

public interface ProgressListener {

	void onProgress(int progressValue);	

}
