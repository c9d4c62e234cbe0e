package app.challenges;

public final class HideViewAction implements Runnable {

    public final RankingFragment fragment;

    public HideViewAction(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 8 is View.GONE, so the container is hidden and takes no layout space.
        fragment.progressContainer5.setVisibility(8);
    }
}
