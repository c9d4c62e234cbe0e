/*
 * When run, starts a CountdownHelper timer for the fragment with the document's page count and
 * order. Both values are unboxed to ints when the task runs, not when it is built.
 */
package app.documents;

import model2.Content;
import app.ui.CountdownHelper;

public final class RatingUpdateTask implements Runnable {
   public final Content document;
   public final DocumentFragment2 listener;

   public RatingUpdateTask(DocumentFragment2 fragment, Content document) {
      this.listener = fragment;
      this.document = document;
   }

   @Override
   public final void run() {
      Content content = this.document;
      // A null page count or order throws NullPointerException on unboxing here.
      int pageCount = content.getPageCount().intValue();
      int order = content.getOrder().intValue();
      CountdownHelper.startTimer(pageCount, order, this.listener);
   }
}
