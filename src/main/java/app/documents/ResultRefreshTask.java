/*
 * When run, starts a countdown through CountdownHelper using the content's page count and order as
 * ints, passing the owning list fragment.
 */
package app.documents;

import app.ui.CountdownHelper;
import model2.Content;

public final class ResultRefreshTask implements Runnable {
    private final DocumentListFragment3 owner;
    private final Content test;

    public ResultRefreshTask(DocumentListFragment3 owner, Content test) {
        this.owner = owner;
        this.test = test;
    }

    @Override
    public final void run() {
        Content item = this.test;
        CountdownHelper.startTimer(item.getPageCount().intValue(), item.getOrder().intValue(), this.owner);
    }
}
