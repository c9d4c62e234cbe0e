/*
 * Third stage of the completion animation: it hides the blink image and, when the points are not
 * zero, replaces the title with them behind a plus sign, so 15 shows "+15". With zero points the
 * title keeps its earlier text.
 */
package app.docs.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PointsTextRunnable implements Runnable
{
	public PointsTextRunnable(ImageView blink, TextView title, CompletionAnimationRunnable completion)
	{
		this.blink = blink;
		this.title = title;
		this.completion = completion;
	}

	@Override
	public final void run()
	{
		blink.setVisibility(View.INVISIBLE);
		long points = completion.points;

		if (points != 0L)
		{
			String text = String.format("+%s", new Object[]{Long.valueOf(points)});
			title.setText(text);
		}
	}

	public final ImageView blink;
	public final CompletionAnimationRunnable completion;
	public final TextView title;

}
