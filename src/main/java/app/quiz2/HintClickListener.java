/*
 * Shows the screen's getViewGroup2 panel on click. When the current question's order index is 7,
 * it also runs the presenter's hotspot setup.
 */
package app.quiz2;

import android.view.View;

public final class HintClickListener
implements View.OnClickListener {
    public final HotspotHolder holder;

    public HintClickListener(HotspotHolder hotspotHolder) {
        this.holder = hotspotHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.presenter.screen.getViewGroup2().setVisibility(View.VISIBLE);
        if (this.holder.presenter.currentQuestion.getOrderIndex() == 7) {
            this.holder.presenter.setupHotspot();
        }
    }
}
