/*
 * Requests the next page of a folder when the user scrolls down to the end of the list. It reads
 * and updates the fragment's folder counts, autoScroll flag and pendingCount. It asks the
 * fragment's documentPresenter to load for pendingCount. autoScroll is cleared before each
 * request, so no further page is requested until other code sets it again.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

import app.content.type.ContentType;
import model2.Content;
import app.model.QuizSettings;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener{

    public final DocumentListFragment3 presenter;

    public InfiniteScrollListener(DocumentListFragment3 presenter){
        this.presenter=presenter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            if (!(recyclerView.canScrollVertically(1))) {
                // Loads only while fewer items are held than the folder reports in total. For
                // example, 20 documents plus 5 folders against totals of 30 and 5 still loads.
                if (((presenter.folder.getDocuments().size() + presenter.folder.getChildren().size()) < (presenter.folder.totalFolderChildren
                        + presenter.folder.totalDocumentChildren)) && presenter.autoScroll) {
                    if(QuizSettings.getInstance().layoutStyle.equals("newLayout")){
                        // Solo carga otra página si no quedan elementos skeleton home
                        boolean scrollToSkeleton=false;
                        for(Content content:presenter.folder.documents){
                            if(content.getContentType().equals(ContentType.SKELETON_HOME)){
                                scrollToSkeleton=true;
                                break;
                            }
                        }

                        if(!scrollToSkeleton){
                            presenter.autoScroll = false;
                            // pendingCount is incremented before the call, so starting from 0 the
                            // first request passes 1.
                            presenter.pendingCount++;
                            presenter.documentPresenter.onIdChanged(presenter.folder.getParentId(), presenter.pendingCount);
                        }
                    }
                    else{
                        //Cargamos una nueva página en el caso de la vista antigua
                        presenter.autoScroll = false;
                        presenter.pendingCount++;
                        presenter.documentPresenter.onIdChanged(presenter.folder.getParentId(), presenter.pendingCount);
                    }

                }

            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //empty
    }
}
