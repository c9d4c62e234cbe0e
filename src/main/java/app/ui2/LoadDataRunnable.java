/*
 * Starts an asynchronous popular-search request for the banner holder's current item id, parsed by
 * ResponseParser2 with argument 0 and with the holder itself as callback; a null current item
 * sends nothing.
 */
package app.ui2;

import api.ResponseParser2;
import app.async2.SearchTask;
import app.data.result.RequestExecutor;
import app.network.parsers.PopularSearchTask;
import app.model.Document;

public final class LoadDataRunnable implements Runnable {
    public final BannerViewHolder2 holder;

    public LoadDataRunnable(BannerViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final Document currentItem = holder.currentItem;
        if (currentItem != null) {
            new RequestExecutor<>(new ResponseParser2(0)).sendAsync(new PopularSearchTask(currentItem.getId().longValue()), holder);
        }
    }
}
