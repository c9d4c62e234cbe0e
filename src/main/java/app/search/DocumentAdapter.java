/*
 * Extends the shared document list with search highlights, so each document row embeds a nested
 * vertical list of matched passages. onBindViewHolder lets the base adapter bind the row, then
 * walks the document's match rules: a title match is written into the title with theme-coloured
 * emphasis, and content matches go into the row's HighlightAdapter. A tap in that nested list
 * calls back openDocumentAt, which opens the document at the page or time of the passage.
 */
package app.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DocumentListAdapter;
import app.session.DocumentListCallback;
import app.session.SocketHelper;
import documents.DeepLinkHandler;
import app.ui5.FolderEvents;
import app.model.ColorEntity;
import model2.Content;
import app.model.MatchRules;
import app.model.MatchRule;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

/**
 * Document item adapter
 */
public final class DocumentAdapter extends DocumentListAdapter implements ResultClickListener {

    public final ColorEntity theme;

    /** The socket that tells the search screen about the documents it opens. */
    public SocketHelper documentListCallback;

    public DocumentAdapter(Context context, FolderEvents folderListener) {
        super(context, folderListener, true);

        theme = ColorEntity.findInstance();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The socket helper is taken from the application's serviceLocator each time a holder is
        // created, so it is set before any tap, which needs a bound holder, can reach
        // openDocumentAt.
        documentListCallback = WikiQuizApplication.serviceLocator;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_es_document, parent, false);
        return new DocumentViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final DocumentViewHolder viewHolder = (DocumentViewHolder) holder;
        final Content document = (Content) items.get(position);
        // Documents with id -1 skip match handling and only hide the nested list.
        if (document.getId() != -1) {
            // Hidden and cleared first because the holder is recycled; the list is shown again
            // only if this document adds at least one content match.
            viewHolder.highlightsList.setVisibility(View.GONE);
            viewHolder.highlightsAdapter.highlights.clear();
            MatchRules rules = document.searchData;
            if (rules != null && rules.matchRules != null) {
                for (MatchRule rule : rules.matchRules) {
                    String regex;
                    switch (rule.label) {
                        case "title":
                            // Title emphasis comes as <em> tags, which become a font tag in the
                            // theme colour before the text is rendered as HTML, so "a
                            // <em>cat</em>" becomes "a <font color='…'>cat</font>" with "cat" in
                            // the theme colour.
                            regex = rule.color.replace("<em>", "<font color='" + theme.getColorWithHash() + "'>").replace("</em>", "</font>");
                            viewHolder.titleText.setText(Html.fromHtml(regex));
                            break;
                        // These five labels are the content kinds HighlightAdapter can show; a
                        // rule with any other label is ignored.
                        case "content_ocr":
                        case "content_html":
                        case "content_ocr_offsets":
                        case "content_speech_offsets":
                        case "content_by_pages":
                            viewHolder.highlightsAdapter.highlights.add(rule);
                            break;
                    }
                }
                HighlightAdapter highlightAdapter = viewHolder.highlightsAdapter;
                if (highlightAdapter.getItemCount() > 0) {
                    // The nested adapter needs the document to pick icons by content type and to
                    // open it on a tap.
                    highlightAdapter.document = document;
                    viewHolder.highlightsList.setVisibility(View.VISIBLE);
                    highlightAdapter.notifyDataSetChanged();
                }
            }
        } else {
            viewHolder.highlightsList.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the hosting context with the socket before opening, so the context must be a
     * DocumentListCallback or the cast fails. position is a page or a millisecond offset depending on the
     * highlight kind.
     */
    @Override
    public final void openDocumentAt(int position, Content document) {
        documentListCallback.addListener((DocumentListCallback) context);
        DeepLinkHandler.openDocumentWithConnectionCheck(false, context, document, -1, position, 0, false, null, false, false, false);
    }


    public final class DocumentViewHolder extends DocumentListAdapter.DocumentViewHolder {
        public final RecyclerView highlightsList;
        public final HighlightAdapter highlightsAdapter;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            highlightsList = (RecyclerView) itemView.findViewById(R.id.rv_highlights);
            // Fixed size and no nested scrolling, so scroll gestures go to the outer list; the
            // prefetch count lets the outer list prepare the first five highlight rows ahead of
            // time.
            highlightsList.setHasFixedSize(true);
            highlightsList.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(5);
            highlightsList.setLayoutManager(layoutManager);
            // Each row owns its own nested adapter, with this DocumentAdapter receiving its taps.
            highlightsAdapter = new HighlightAdapter(DocumentAdapter.this.context, DocumentAdapter.this);
            highlightsList.setAdapter(highlightsAdapter);
        }
    }
}
