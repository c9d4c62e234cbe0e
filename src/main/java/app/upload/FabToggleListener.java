/*
 * Toggles a FabMenu between collapsed and expanded each time the base button is tapped. It reads
 * the menu's expanded flag at the start, so the branch taken reflects the state before the tap;
 * the flag is flipped only at the end. Closing rotates the base button shut, slides the six rows
 * down, makes them unclickable and hides the overlay at once. It then hides the rows 300 ms later
 * through the menu's handler. Opening makes the overlay and rows visible first, then starts the
 * rotate and slide-up animations and makes the rows clickable.
 */
package app.upload;

import android.view.View;
import android.view.animation.Animation;

public final class FabToggleListener implements android.view.View.OnClickListener {
    public final FabMenu menu;
    public final Animation rotateCloseAnim;
    public final View galleryContainer;
    public final Animation toBottomAnim;
    public final View docContainer;
    public final View cameraContainer;
    public final View articleContainer;
    public final View draftContainer;
    public final View externalContainer;
    public final Animation rotateOpenAnim;
    public final Animation fromBottomAnim;

    /**
     * Parameters are positional. The first animation is rotate-close, the second is slide-down,
     * the third is rotate-open and the fourth is slide-up. The views are, in order, gallery,
     * document, camera, article, draft and external.
     */
    public FabToggleListener(FabMenu fabMenu, Animation animation, View view, Animation animation2, View view2, View view3, View view4, View view5, View view6, Animation animation3, Animation animation4) {
        this.menu = fabMenu;
        this.rotateCloseAnim = animation;
        this.galleryContainer = view;
        this.toBottomAnim = animation2;
        this.docContainer = view2;
        this.cameraContainer = view3;
        this.articleContainer = view4;
        this.draftContainer = view5;
        this.externalContainer = view6;
        this.rotateOpenAnim = animation3;
        this.fromBottomAnim = animation4;
    }

    @Override
    public final void onClick(android.view.View view) {
        final FabMenu fabMenu = this.menu;
        final View galleryContainer = this.galleryContainer;
        final View docContainer = this.docContainer;
        // Runs on every tap, whether the menu opens or closes.
        fabMenu.baseFab.performHapticFeedback(16, 2);
        if (fabMenu.expanded) {
            fabMenu.baseFab.startAnimation(rotateCloseAnim);
            galleryContainer.startAnimation(toBottomAnim);
            docContainer.startAnimation(toBottomAnim);
            this.cameraContainer.startAnimation(toBottomAnim);
            articleContainer.startAnimation(toBottomAnim);
            draftContainer.startAnimation(toBottomAnim);
            externalContainer.startAnimation(toBottomAnim);
            // Rows stop taking clicks as soon as closing begins, even though they stay on screen
            // until the delayed hide.
            galleryContainer.setClickable(false);
            docContainer.setClickable(false);
            cameraContainer.setClickable(false);
            articleContainer.setClickable(false);
            draftContainer.setClickable(false);
            externalContainer.setClickable(false);
            fabMenu.overlay.setVisibility(View.GONE);
            // Hide the containers once the closing animation has run
            fabMenu.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    galleryContainer.setVisibility(View.GONE);
                    docContainer.setVisibility(View.GONE);
                    cameraContainer.setVisibility(View.GONE);
                    articleContainer.setVisibility(View.GONE);
                    draftContainer.setVisibility(View.GONE);
                    externalContainer.setVisibility(View.GONE);
                }
            }, 300L);
        } else {
            // Views are made visible before their animations start. An animation started on a GONE
            // view would not be seen.
            fabMenu.overlay.setVisibility(View.VISIBLE);
            galleryContainer.setVisibility(View.VISIBLE);
            docContainer.setVisibility(View.VISIBLE);
            cameraContainer.setVisibility(View.VISIBLE);
            articleContainer.setVisibility(View.VISIBLE);
            draftContainer.setVisibility(View.VISIBLE);
            externalContainer.setVisibility(View.VISIBLE);
            fabMenu.baseFab.startAnimation(rotateOpenAnim);
            galleryContainer.startAnimation(fromBottomAnim);
            docContainer.startAnimation(fromBottomAnim);
            cameraContainer.startAnimation(fromBottomAnim);
            articleContainer.startAnimation(fromBottomAnim);
            draftContainer.startAnimation(fromBottomAnim);
            externalContainer.startAnimation(fromBottomAnim);
            galleryContainer.setClickable(true);
            docContainer.setClickable(true);
            cameraContainer.setClickable(true);
            articleContainer.setClickable(true);
            draftContainer.setClickable(true);
            externalContainer.setClickable(true);
        }
        // fabMenu and this.menu are the same object, so this inverts the flag read at the start.
        fabMenu.expanded = !this.menu.expanded;
    }
}
