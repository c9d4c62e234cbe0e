/*
 * Runnable that applies a finished search service call to the search screen, chosen by the query
 * tag. Document results fill the results list, while recent searches and suggestions fill the tag
 * list and clear the results. The progress overlay is hidden first in every case. A missing or
 * unsuccessful response only clears the in-progress flag.
 */
package app.search.ui;

import android.view.View;

import app.data.result.ServiceResult;
import listing.DocumentsResponse;
import search.LastSearchesResponse;
import suggestions.SuggestionsResponse;
import app.ui.Strings;

import com.zenmeren.wikiquiz.search.SearchActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

public final class SearchResultsTask implements Runnable {
  public final SearchActivity activity;
  public final ServiceResult response;
  public final String query;

  public SearchResultsTask(SearchActivity activity, ServiceResult response, String query) {
    this.activity = activity;
    this.response = response;
    this.query = query;
  }

  @Override public void run() {
    activity.hideProgressOverlay();
    // Boolean.TRUE.equals treats a null success value as failure.
    if (response != null && Boolean.TRUE.equals(response.success)) {
      // query must not be null, since a switch on a null String throws; an unmatched tag changes
      // nothing more.
      switch (query) {
        case "SEARCH_DOCUMENTS": {
          // Each cast relies on the response subtype matching its query tag.
          DocumentsResponse productResponse = (DocumentsResponse) response;
          activity.documents.clear();
          activity.documents.addAll(productResponse.documents);
          // The filters button shows only when filters are enabled and at least one document came
          // back.
          activity.filtersButton.setVisibility(activity.filtersVisible && activity.documents.size() > 0
              ? View.VISIBLE : View.GONE);
          activity.showResults(activity.documents);
          break;
        }
        case "GET_LAST_SEARCHES": {
          LastSearchesResponse r = (LastSearchesResponse) response;
          activity.recentSearches.clear();
          activity.recentSearches.addAll(r.searches);
          activity.closeSearchButton.setVisibility(View.GONE);
          activity.tagSearchesView.setVisibility(View.VISIBLE);
          activity.resetFilters();
          activity.filtersButton.setVisibility(View.GONE);
          // Results are emptied and the adapter is given the empty list, so old documents vanish
          // while recent searches show.
          activity.documents.clear();
          activity.resultsAdapter.setItems(activity.documents);
          activity.resultsAdapter.notifyDataSetChanged();
          // The title uses the recent-searches text when any searches exist, and otherwise the
          // no-searches text.
          activity.searchesTitle.setText(activity.recentSearches.size() > 0
              ? Strings.getString(R.string.TR_BUSQUEDAS_RECIENTES)
              : Strings.getString(R.string.TR_NO_TIENES_BUSQUEDAS));
          // Recent searches use the flex layout with highlighted tags, while suggestions use the
          // linear layout without highlight.
          activity.tagSearchesView.setLayoutManager(activity.flexLayoutManager);
          activity.tagAdapter.highlighted = true;
          ArrayList<String> tags = activity.tagAdapter.tags;
          tags.clear();
          tags.addAll(activity.recentSearches);
          activity.tagAdapter.notifyDataSetChanged();
          activity.resultsScroll.setVisibility(View.GONE);
          activity.searchesContainer.setVisibility(View.VISIBLE);
          break;
        }
        case "SEARCH_SUGGESTIONS": {
          // Suggestions are dropped while a search is in progress, so they do not replace its
          // screen.
          if (!activity.searchInProgress) {
            SuggestionsResponse r = (SuggestionsResponse) response;
            activity.suggestions.clear();
            activity.suggestions.addAll(r.suggestions);
            activity.closeSearchButton.setVisibility(View.GONE);
            activity.resetFilters();
            activity.filtersButton.setVisibility(View.GONE);
            activity.documents.clear();
            activity.resultsAdapter.setItems(activity.documents);
            activity.resultsAdapter.notifyDataSetChanged();
            if (activity.suggestions.size() > 0) {
              activity.tagSearchesView.setVisibility(View.VISIBLE);
              activity.searchesTitle.setText(Strings.getString(R.string.TR_TE_RECOMENDAMOS));
              activity.tagAdapter.highlighted = false;
              activity.tagSearchesView.setLayoutManager(activity.linearLayoutManager);
              ArrayList<String> tags = activity.tagAdapter.tags;
              tags.clear();
              tags.addAll(activity.suggestions);
              activity.tagAdapter.notifyDataSetChanged();
              activity.searchesContainer.setVisibility(View.VISIBLE);
            } else {
              activity.tagSearchesView.setVisibility(View.GONE);
              activity.searchesContainer.setVisibility(View.GONE);
            }
            activity.resultsScroll.setVisibility(View.GONE);
          }
          break;
        }
      }
    } else {
      activity.searchInProgress = false;
    }
  }
}
