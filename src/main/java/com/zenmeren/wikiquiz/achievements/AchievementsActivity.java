/*
 * Shows the user's achievements in a vertical list. onCreate builds the list and its adapter,
 * shows only the loading container, and passes one request to executeRequest with this activity as
 * the callback. Replies arrive through onSuccess or onError, and each first posts a task to the UI
 * handler. A successful GET_ACHIEVEMENTS result refills the adapter's items in place; a failed
 * result or an error ends in a finish dialog.
 */
package com.zenmeren.wikiquiz.achievements;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.l1_2;
import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.achievements.AchievementAdapter;
import app.async2.MessageTask;
import achievements.AchievementResponse;
import app.data.result.ServiceResult;
import app.model.FragmentFactory;
import app.model.ScoreRecordBase;
import app.model.WorldTabTableImpl;
import app.ui.Strings;
import app.ui3.BaseActivity;
import text.StringUtils;
import api.ResponseParser2;
import api.request.ApiRequest;

import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class AchievementsActivity extends BaseActivity {
	public RelativeLayout progressContainer2;
	public RecyclerView recyclerView;
	public AchievementAdapter adapter;
	public ArrayList achievements;
	public Handler uiHandler;

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_achievements;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title is the name of the record with id 8 when that record exists; otherwise it is
		// the translated fallback string.
		FragmentFactory profile = (FragmentFactory) WorldTabTableImpl.instance.findById(8L);

		String title = profile != null ? profile.getName() : Strings.getString(R.string.TR_LOGROS);
		super.setTitle(title);
		setToolbarColor(userSettings.getColorInt());
		uiHandler = new Handler();
		achievements = new ArrayList<>();

		progressContainer2 = (RelativeLayout) findViewById(R.id.container_achievements_progress_loading);
		ProgressWheel progress_achievements = (ProgressWheel) findViewById(R.id.progress_achievements);
		progress_achievements.setBarColor(userSettings.getColorInt());

		recyclerView = (RecyclerView) findViewById(R.id.recycler_achievements);
		recyclerView.setHasFixedSize(true);
		final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);

		adapter = new AchievementAdapter(this);
		// The adapter shows the list that onSuccess fills.
		achievements = adapter.items;
		recyclerView.setAdapter(adapter);

		// Only the loading container is visible while the request is pending.
		progressContainer2.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.INVISIBLE);

		executeRequest(new ApiRequest(r_2.e(), 7), new ResponseParser2(8), this);
	}

	@Override
	public final void onSuccess(ServiceResult serviceResult, String serviceName) {
		uiHandler.post(new MessageTask(5, this));

		// If the base handler throws, the exception is printed and the result is dropped, so
		// neither a list update nor a dialog follows.
		try{
			super.onSuccess(serviceResult, serviceName);
		}catch (Exception e){
			e.printStackTrace();
			return;
		}

		if(serviceResult.success){
			if("GET_ACHIEVEMENTS".equals(serviceName)){
				final AchievementResponse response = (AchievementResponse)serviceResult;
				// Clearing and refilling the adapter's own list, rather than assigning a new one,
				// keeps the adapter pointing at the items it displays.
				achievements.clear();
				achievements.addAll(response.achievements);
				uiHandler.post(new l1_2(4, this));
			}
		}else{
			// When the failed result carries no message text, the translated error string is shown
			// instead.
			showFinishDialog(this, !StringUtils.isEmpty(serviceResult.message)?serviceResult.message  : Strings.getString(R.string.TR_ERROR_OBTENIENDO_LOGROS));
		}
	}

	@Override
	public final void onError(l_2 error) {
		uiHandler.post(new MessageTask(5, this));
		// A null error, or one whose s field is empty, gets the same fallback text as a failed
		// result.
		if(error != null && !StringUtils.isEmpty((String)error.s)){
			showFinishDialog(this, (String)error.s);
		}else{
			showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_LOGROS));
		}
	}
}
