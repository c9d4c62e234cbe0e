/*
 * Shows a level screen as a list. onCreate tints the toolbar with the inherited userSettings
 * color, shows the progress overlay over an invisible list and sends one request. The callbacks
 * post MyLevelShowTask first, then a maintenance, version-error or update task, or else show a
 * finish dialog. refreshData runs on each resume; it copies levels, sortOrder, progressRatio and
 * filterMode into the adapter and refills its categories.
 */
package com.zenmeren.wikiquiz.levels;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.levels.MyLevelAdapter;
import app.ui3.BaseActivity;
import myleveldata.MyLevelsResponse;
import app.network.request.ApiRequest;
import app.parse.JsonParser;
import app.progress.LevelInfo;
import app.data.result.ServiceResult;
import app.levels.tasks.MyLevelMaintenanceTask;
import app.levels.tasks.MyLevelShowTask;
import app.levels.tasks.MyLevelUpdateTask;
import app.levels.tasks.MyLevelVersionErrorTask;
import app.ui.Strings;

import com.parfois.linky.R;

import java.util.ArrayList;

public class MyLevelActivity extends BaseActivity
{
    public static final int DEFAULT_MODE = 0;
    public RecyclerView recyclerView;
    public MyLevelAdapter adapter;
    public Handler handler;
    public ArrayList levels;
    /**
     * Given to the adapter as currentLevel. While it is null, refreshData leaves all four adapter
     * fields unchanged.
     */
    public LevelInfo sortOrder;
    /**
     * Given to the adapter as nextLevel.
     */
    public LevelInfo filterMode;
    /**
     * Given to the adapter as progress; it stays 0.0 until assigned.
     */
    public double progressRatio;

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_my_level;
    }

    @Override
    public final void onCreate(Bundle savedInstance)
    {

        super.onCreate(savedInstance);
        super.setTitle(Strings.getString(R.string.TR_MI_NIVEL));
        this.setToolbarColor(this.userSettings.getColorInt());
        this.handler = new Handler();
        this.levels = new ArrayList();
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_my_level);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        // adapter is still null here, so the list has no adapter until refreshData attaches a new
        // MyLevelAdapter. onResume calls refreshData right after onCreate.
        this.recyclerView.setAdapter(this.adapter);
        this.showProgressOverlay();
        // The list keeps its space while the progress overlay shows.
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.executeRequest(new ApiRequest(r_2.e(), 12, 0), new JsonParser(7), this);

    }

    @Override
    public final void onResume()
    {
        super.onResume();
        this.refreshData();
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String requestType)
    {
        // A throw from the base onSuccess prints the trace and posts nothing for this result.
        try
        {
            super.onSuccess(serviceResult, requestType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        this.handler.post(new MyLevelShowTask(this));
        // Priority order is unavailable, then version error, then success. A MY_LEVEL success is
        // cast to MyLevelsResponse; any other type posts only the show task.
        if (serviceResult.serviceUnavailable)
        {
            this.handler.post(new MyLevelMaintenanceTask(this));
        }
        else if (serviceResult.versionError)
        {
            this.handler.post(new MyLevelVersionErrorTask(this, serviceResult));
        }
        else if (serviceResult.success)
        {
            if ("MY_LEVEL".equals(requestType))
            {
                MyLevelsResponse res = (MyLevelsResponse)serviceResult;
                this.handler.post(new MyLevelUpdateTask(this, res));
            }
        }
        else
        {
            this.showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_NIVELES));
        }

    }

    @Override
    public final void onError(l_2 error)
    {
        this.handler.post(new MyLevelShowTask(this));
        this.showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_NIVELES));
    }

    public final void refreshData()
    {
        // Read back from the list, so the adapter attached on the first resume is reused on later
        // ones.
        this.adapter = (MyLevelAdapter)this.recyclerView.getAdapter();
        if(this.adapter == null) {
            this.adapter = new MyLevelAdapter(this);
            this.recyclerView.setAdapter(this.adapter);
        }

        // Both fields must be set. onCreate leaves sortOrder null, so the first refresh keeps the
        // adapter's own values.
        if (this.levels != null && this.sortOrder != null){
            this.adapter.categoryList = this.levels;
            this.adapter.currentLevel = this.sortOrder;
            this.adapter.progress = this.progressRatio;
            this.adapter.nextLevel = this.filterMode;
        }

        // categories is cleared and refilled from categoryList. With 5 entries in levels, it holds
        // exactly those 5 after this call.
        ArrayList items = this.adapter.categories;
        items.clear();
        items.addAll(this.adapter.categoryList);
        this.adapter.notifyDataSetChanged();
    }
}
