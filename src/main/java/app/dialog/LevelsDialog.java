/*
 * Shows the levels a player can reach in a themed dialog, loaded from the server. The constructor
 * styles the header, error text, progress overlay and RecyclerView, then queues a load task and
 * sends the levels request with itself as callback. onSuccess and onError touch no views
 * themselves: they post runnables to a Handler created on the constructing thread, and these run
 * in posting order.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.data.result.ServiceResult;
import app.json.Callback;
import app.levels.LevelListAdapter;
import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import levelsdata.LevelsResponse;

public final class LevelsDialog extends BaseDialog {
    public final android.content.Context context;

    /**
     * Created with no Looper argument, so it is bound to the constructing thread, which must have
     * a Looper; every task posted from the response callbacks runs there.
     */
    public final Handler handler;

    public final ArrayList levels;
    public TextView errorView;
    public RelativeLayout progressContainer;
    public ProgressWheel progressWheel;
    public RecyclerView levelsList;
    public LevelListAdapter adapter;

	@SuppressLint("StringFormatInvalid")
	public LevelsDialog(Context context) {
		super(context);
        this.context = context;
		handler = new Handler();
		levels = new ArrayList<>();
	
		ColorEntity theme = ColorEntity.findInstance();
		// Without a theme the constructor returns early: the views stay unstyled, the view fields
		// stay null and no request is sent.
		if(theme == null) {
			return;
		}

		ViewGroup headerContainer = (ViewGroup) rootView.findViewById(R.id.container_dialog_levels_header);
		headerContainer.setBackgroundColor(theme.getColorInt());
		ImageView close = (ImageView)rootView.findViewById(R.id.img_dialog_help_close);
		DrawableFactory.setBackgroundFill(close, DrawableFactory.withAlphaValue(Color.WHITE, 100));
		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
                // The listener is notified before close(), and only if one is set.
                Callback callback = listener;
                if (callback != null) {
                    callback.onDone();
                }
                close();
			}
		};
		close.setOnClickListener(closeListener);
		
		TextView title = (TextView)rootView.findViewById(R.id.tv_dialog_levels_title);
		title.setTypeface(TypefaceProvider.getInstance().medium);
		title.setText(Strings.getString(R.string.TR_NIVELES));
		title.setTextColor(theme.getSeventhColorInt());

		TextView subtitle = (TextView)rootView.findViewById(R.id.tv_dialog_levels_subtitle);
		subtitle.setTypeface(TypefaceProvider.getInstance().light);
		subtitle.setText(Strings.getString(R.string.TR_CONSULTA_LOS_NIVELES_QUE_PUEDES_CONSEGUIR));
		subtitle.setTextColor(theme.getSeventhColorInt());

		errorView = (TextView)rootView.findViewById(R.id.tv_dialog_levels_error);
		errorView.setTypeface(TypefaceProvider.getInstance().regular);
		errorView.setTextColor(theme.getSeventhColorInt());
		errorView.setVisibility(View.GONE);

		progressContainer = (RelativeLayout)rootView.findViewById(R.id.container_dialog_levels_progress_loading);
		progressContainer.setBackgroundColor(theme.getColorInt());
		progressWheel = (ProgressWheel)rootView.findViewById(R.id.progress_dialog_levels);
        progressWheel.setBarColor(Color.WHITE);

        levelsList = (RecyclerView) rootView.findViewById(R.id.recycler_levels);
		levelsList.setHasFixedSize(true);
        levelsList.setBackgroundColor(theme.getColorInt());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        levelsList.setLayoutManager(linearLayoutManager);
		LevelListAdapter levelListAdapter = new LevelListAdapter(context);
        adapter = levelListAdapter;
		levelsList.setAdapter(levelListAdapter);

		// The task is queued rather than run inline, so it runs on this thread after the
		// constructor has finished.
		handler.post(new LoadLevelsTask(this));
		// Requests document 9 and parses the result with parser 6; the answer comes back through
		// onSuccess or onError.
		request(new DocumentRequest(androidx.camera.core.r_2.e(), 9, 0), new ResponseParser(6), this);
	}

	@Override
    public final int getLayoutId() {
		return R.layout.dialog_levels;
	}

	@Override
	public final void onSuccess(ServiceResult response, String key) {
        // This task is posted first on every answer, so it runs before whichever result task
        // follows.
        handler.post(new ShowLoadingTask(this));
        // The checks run in order: maintenance beats a version error, which beats the success
        // flag. A result with both flags set shows only the maintenance dialog.
        if (response.serviceUnavailable) {
            handler.post(new AppMaintenanceRunnable(this));
        } else if (response.versionError) {
            handler.post(new VersionErrorRunnable(this, response));
        } else if (Boolean.TRUE.equals(response.success)) {
			// Only the levels result carries the list shown here
			if("LEVELS".equals(key)) {
				// A successful answer under any other key posts nothing beyond the loading task.
				handler.post(new RefreshLevelsRunnable(this, (LevelsResponse)response));
			}
		} else {
			// A null or false success flag lands here, because Boolean.TRUE.equals treats null as
			// not true.
			handler.post(new ShowErrorTask(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_NIVELES)));
		}
	}

	@Override
	public final void onError(androidx.appcompat.widget.l_2 error) {
        // A request error takes the same path as a failed answer: the loading task first, then the
        // levels error message.
        handler.post(new ShowLoadingTask(this));
        handler.post(new ShowErrorTask(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_NIVELES)));
	}
}
