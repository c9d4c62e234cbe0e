/*
 * Plays the completion animation on the document screen. A run marks the document published and
 * locked with a page count of zero, pins the top bar and shows the overlay views. It then
 * schedules a timeline on mainHandler2: the blink fades in at 1300 ms, CompletionFadeRunnable runs
 * at 2500 ms, PointsTextRunnable at 2800 ms, the overlay is hidden at 3250 ms and the top bar is
 * unpinned and hidden at 3750 ms. The points field is read later by PointsTextRunnable.
 */
package app.docs.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.Strings;

import com.parfois.linky.R;

public final class CompletionAnimationRunnable implements Runnable
{
	public CompletionAnimationRunnable(DocumentActivity activity, long points)
	{
		this.activity = activity;
		this.points = points;
	}

	@Override
	public final void run()
	{
		DocumentActivity activity = this.activity;

		// Once the activity is finishing, nothing is changed and no delayed step is scheduled.
		if (!activity.isFinishing())
		{
			// The pin is held until the last scheduled step clears it at 3750 ms.
			activity.isTopBarPinned = true;

			try
			{
				activity.getActionButton().setOnTouchListener(null);

				activity.document.setPublished(true);
				activity.document.setLocked(true);
				activity.document.setPageCount(0);

				// These views are looked up only once and cached on the activity, so later runs
				// reuse them.
				if (activity.completeAnimView == null)
				{
					activity.completeAnimView = activity.findViewById(R.id.view_anim_path_item_complete);
				}

				if (activity.completenessIndicator == null)
				{
					activity.completenessIndicator = (ImageView)activity.findViewById(R.id.iv_indicator_completeness);
				}

				TextView title = (TextView)activity.findViewById(R.id.tv_title_anim);
				title.setText(Strings.getString(R.string.TR_COMPLETADO) + " ");

				ImageView blink = (ImageView)activity.findViewById(R.id.iv_blink);
				ImageView completeIcon = (ImageView)activity.findViewById(R.id.iv_icon_complete);

				activity.completeAnimView.setVisibility(View.VISIBLE);
				title.setVisibility(View.VISIBLE);
				activity.completenessIndicator.setVisibility(View.VISIBLE);
				Animation animMoveTop = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
				Animation finalAnimMoveTop = animMoveTop;
				activity.completeAnimView.startAnimation(finalAnimMoveTop);

				activity.mainHandler2.postDelayed(new Runnable()
				{
					@Override
					public final void run()
					{
						ImageView blinkFinal = blink;
						blink.setVisibility(View.VISIBLE);
						DocumentActivity finalActivity = CompletionAnimationRunnable.this.activity;
						blinkFinal.setVisibility(View.VISIBLE);
						Animation animFadeIn = AnimationUtils.loadAnimation(finalActivity, R.anim.fade_in_250);
						blinkFinal.startAnimation(animFadeIn);
					}
				}, 1300L);

				// The posting order differs from the timing: the handler runs tasks by due time,
				// so the fade at 2500 ms comes before the points text at 2800 ms.
				activity.mainHandler2.postDelayed(new PointsTextRunnable(blink, title, this), 2800L);
				activity.mainHandler2.postDelayed(new CompletionFadeRunnable(completeIcon, title, this), 2500L);

				activity.mainHandler2.postDelayed(new Runnable()
				{
					@Override
					public final void run()
					{
						CompletionAnimationRunnable completion = CompletionAnimationRunnable.this;
						Animation fadeOut = AnimationUtils.loadAnimation(completion.activity, R.anim.fade_out_250);
						completeIcon.startAnimation(fadeOut);
						completion.activity.completeAnimView.setVisibility(View.GONE);
					}
				}, 3250L);

				activity.mainHandler2.postDelayed(new Runnable()
				{
					@Override
					public final void run()
					{
						activity.isTopBarPinned = false;
						activity.hideTopBar();
					}
				}, 3750L);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public final DocumentActivity activity;
	/**
	 * Points shown by PointsTextRunnable; zero leaves the title text unchanged.
	 */
	public final long points;
}
