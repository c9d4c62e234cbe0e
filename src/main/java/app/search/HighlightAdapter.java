/*
 * Renders the matched passages of one search-result document as rows, each with a type icon, an
 * optional page or time mark and a cleaned HTML snippet. DocumentAdapter fills highlights and sets
 * document before notifying, and binding reads document for its content type, so document must be
 * set first. The label of each match rule decides the icon, whether weight is shown as a page
 * number or a duration, and which position a tap passes to the listener, which is cast to
 * DocumentAdapter.
 */
package app.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.type.ContentType;
import documents.DeepLinkHandler;
import app.ui.ImageLoader;
import app.model.ColorEntity;
import model2.Content;
import app.model.MatchRule;
import app.ui.TypefaceProvider;
import text.StringUtils;

import com.parfois.linky.R;

import java.util.ArrayList;

/**
 * Search result item adapter
 */

public final class HighlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ResultClickListener listener;
    public final ArrayList<MatchRule> highlights;
    /**
     * Document the highlights belong to; it is read both when a row is bound and when it is
     * tapped.
     */
    public Content document;

    public final ColorEntity theme;

    public HighlightAdapter(Context context, ResultClickListener listener) {
        this.context = context;
        this.highlights = new ArrayList<>();
        this.listener = listener;
        this.theme = ColorEntity.findInstance();
    }

    @Override
    public final int getItemCount() {
        return highlights.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HighlightViewHolder viewHolder = (HighlightViewHolder) holder;
        final MatchRule highlight = highlights.get(position);
        final Integer weight = highlight.weight;
        String regex;
        // Hidden first because the holder is recycled; only the page and time branches show it
        // again.
        viewHolder.timeMark.setVisibility(View.GONE);
        int drawable = -1;
        switch (highlight.label) {
            case "content_ocr":
                drawable = R.drawable.ico_finder_image;
                break;
            case "content_html":
            case "content_by_pages":
                drawable = R.drawable.ico_finder_text;
                break;
            case "content_ocr_offsets":
            case "content_speech_offsets":
                // Offset matches use the audio icon for AUDIO documents and the video icon for any
                // other content type.
                drawable = document.getContentType() == ContentType.AUDIO ? R.drawable.ico_finder_audio : R.drawable.ico_finder_video;
                break;
        }

        ImageLoader.with(context).load(drawable).into(viewHolder.iconType);
        if (highlight.label.equals("content_by_pages") || highlight.label.equals("content_ocr")) {
            // For page matches weight is the page: GALLERY content is shown one-based, so weight 0
            // displays "1", while other types show weight unchanged. A weight of null or -1 leaves
            // the mark hidden.
            if (weight != null && weight != -1) {
                Integer pageNumber = document.getContentType()
                        .equals(ContentType.GALLERY) ? weight + 1 : weight;
                viewHolder.timeMark.setVisibility(View.VISIBLE);
                viewHolder.timeMark.setText(Integer.toString(pageNumber));
            }

            // The tap passes the raw weight, or 0 when it is null, rather than the shifted page
            // number shown for GALLERY content.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DocumentAdapter) listener).openDocumentAt(highlight.weight == null ? 0 : highlight.weight, document);
                }
            });
        } else if (highlight.label.equals("content_ocr_offsets") || highlight.label.equals("content_speech_offsets")) {
            viewHolder.timeMark.setVisibility(View.VISIBLE);
            // For offset matches weight is in seconds: 75 becomes 75000 ms for formatDuration.
            viewHolder.timeMark.setText(DeepLinkHandler.formatDuration(weight * 1000));

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens three seconds before the match, clamped at zero: weight 10 opens at
                    // 7000 ms and weight 2 at 0.
                    final int timestamp = highlight.weight == null ? 0 :
                            Math.max(0, highlight.weight - 3) * 1000;
                    ((DocumentAdapter) listener).openDocumentAt(timestamp, document);
                }
            });
        } else {
            // Any other label, such as content_html, opens the document at position 0.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DocumentAdapter) listener).openDocumentAt(0, document);
                }
            });
        }

        if (!StringUtils.isEmpty(highlight.color)) {
            // Collapses whitespace, then drops a leading fragment up to the first '>' and a
            // trailing unclosed tag, so the text ss="x">a <em>b</em> c</p becomes a <em>b</em> c.
            regex = highlight.color.replaceAll("\\s+", " ").replaceAll("^[^<]*>", "").replaceAll("<[^>]*$", "");
            // The <em> tags are parked as %em% markers so that the next step, which strips every
            // other tag, keeps them; the markers then become font tags in the theme colour.
            regex = regex.replaceAll("<em>", "%em%").replaceAll("</em>", "%/em%");
            regex = regex.replaceAll("<.*?>", "");
            regex = regex.replace("%em%", "<font color='" + theme.getColorWithHash() + "'>").replace("%/em%", "</font>");
            regex = regex.trim();
            viewHolder.content.setText(Html.fromHtml(regex));
            viewHolder.content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_es_result, parent, false);
        return new HighlightViewHolder(itemView);
    }

    public final class HighlightViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView iconType;
        public final TextView content;
        public final TextView timeMark;

        public HighlightViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            timeMark = (TextView) itemView.findViewById(R.id.time_mark);
            iconType = (ImageView) itemView.findViewById(R.id.icon_type);
            timeMark.setTypeface(TypefaceProvider.getInstance().medium);
            content = (TextView) itemView.findViewById(R.id.content);
            content.setTypeface(TypefaceProvider.getInstance().italic);
        }
    }
}
