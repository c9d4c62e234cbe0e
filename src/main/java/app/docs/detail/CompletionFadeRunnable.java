/*
 * Second stage of the completion animation, posted 2500 ms after it starts. It makes sure the top
 * bar is visible, hides the title and swaps the overlay icon for an arrow drawable loaded through
 * Glide. It then tints the icon and slides the overlay right.
 */
package app.docs.detail;

import com.bumptech.glide.Glide;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.parfois.linky.R;

public final class CompletionFadeRunnable implements Runnable
{
	public CompletionFadeRunnable(ImageView icon, TextView title, CompletionAnimationRunnable completion)
	{
		this.icon = icon;
		this.title = title;
		this.completion = completion;
	}

	@Override
	public final void run()
	{
		DocumentActivity activity = completion.activity;
		if (activity.topBar.getVisibility() != View.VISIBLE)
		{
			activity.showTopBar();
		}

		if (activity.topBar.getVisibility() != View.VISIBLE)
		{
			// Only if showTopBar left the bar hidden does it fall back to dispatchTouchEvent with
			// the action button.
			activity.dispatchTouchEvent(activity.getActionButton());
		}

		title.setVisibility(View.GONE);
		if (!activity.isFinishing())
		{
			// The Glide load is skipped once the activity is finishing, but the tint and slide
			// still run.
			Glide.with(activity).load(R.drawable.ic_arrow_right2).asBitmap().into(icon);
		}

		icon.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
		activity.completeAnimView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_right));
	}

	public final CompletionAnimationRunnable completion;
	public final ImageView icon;
	public final TextView title;

}
