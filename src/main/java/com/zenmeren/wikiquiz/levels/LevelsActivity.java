/*
 * Shows a list of levels tinted with the color from the shared ColorEntity instance. onCreate
 * builds the toolbar, progress wheel and list, shows the loading container over an invisible list
 * and sends one request with this activity as the third argument. onSuccess and onError post tasks
 * on the handler: LevelsLoadedTask first, then a maintenance, version-error or update task, or
 * else a finish dialog. refreshData runs on each resume and hands the levels field to the adapter
 * before redrawing the list.
 */
package com.zenmeren.wikiquiz.levels;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.levels.LevelListAdapter;
import app.ui3.BaseActivity;
import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import levelsdata.LevelsResponse;
import app.model.ColorEntity;
import app.data.result.ServiceResult;
import app.levels.tasks.LevelsLoadedTask;
import app.levels.tasks.LevelsMaintenanceTask;
import app.levels.tasks.LevelsUpdateTask;
import app.levels.tasks.LevelsVersionErrorTask;
import app.ui.Strings;

import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class LevelsActivity extends BaseActivity
{
    public RecyclerView recyclerView;
    public LevelListAdapter adapter;
    public Handler handler;
    /**
     * Source of the toolbar and progress color. When findInstance returns null, onCreate stops
     * after the error dialog, sends no request, and the list fields stay null.
     */
    public ColorEntity sessionManager;
    public RelativeLayout progressContainer3;
    public ArrayList levels;

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_levels;
    }

    @Override
    public final void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar_levels);
        AppBarLayout appBarLayout = (AppBarLayout)this.findViewById(R.id.appbarlayout_levels);
        this.setupToolbar(toolbar, appBarLayout);
        this.showActionBar();
        super.setTitle(Strings.getString(R.string.TR_NIVELES));
        this.sessionManager = ColorEntity.findInstance();
        if (this.sessionManager == null)
        {
            this.showFinishDialog(
                this,
                Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS)
            );
        }
        else
        {
            this.setToolbarColor(this.sessionManager.getColorInt());
            this.handler = new Handler();
            this.levels = new ArrayList();
            this.progressContainer3 = (RelativeLayout)this.findViewById(R.id.container_levels_progress_loading);
            ProgressWheel progressWheel = (ProgressWheel)this.findViewById(R.id.progress_levels);
            progressWheel.setBarColor(this.sessionManager.getColorInt());
            this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_levels);
            this.recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            this.recyclerView.setLayoutManager(layoutManager);
            this.adapter = new LevelListAdapter(this);
            this.recyclerView.setAdapter(this.adapter);
            // The spinner shows while the list keeps its layout
            // space until LevelsLoadedTask runs.
            this.progressContainer3.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.INVISIBLE);
            // This activity is passed with the request, so the outcome comes back through
            // onSuccess or onError.
            this.executeRequest(new DocumentRequest(r_2.e(), 9, 0), new ResponseParser(6), this);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // On first start this runs right after onCreate, while levels is still empty; later
        // resumes push whatever levels holds then.
        this.refreshData();
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String requestType)
    {
        // If the base onSuccess throws, the trace is printed and nothing is posted, so none of the
        // tasks below run for this result.
        try
        {
            super.onSuccess(serviceResult, requestType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // Posted before any outcome task. A Handler runs its posts in order on the thread that
        // created it, so the loaded state always comes first.
        this.handler.post(new LevelsLoadedTask(this));
        // Checks go in priority order: unavailable beats version error, which beats success. A
        // result with both serviceUnavailable and success set posts only the maintenance task, and
        // a null success counts as failure.
        if (serviceResult.serviceUnavailable)
        {
            this.handler.post(new LevelsMaintenanceTask(this));
        }
        else if (serviceResult.versionError)
        {
            this.handler.post(new LevelsVersionErrorTask(this, serviceResult));
        }
        else if (Boolean.TRUE.equals(serviceResult.success))
        {
            if ("LEVELS".equals(requestType))
            {
                // The cast relies on every LEVELS result being a LevelsResponse; a successful
                // result of any other type posts nothing more.
                LevelsResponse res = (LevelsResponse)serviceResult;
                this.handler.post(new LevelsUpdateTask(this, res));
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
        this.handler.post(new LevelsLoadedTask(this));
        this.showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_NIVELES));
    }

    public final void refreshData()
    {
        System.out.println("Refresh data");
        // recyclerView stays null when onCreate took the no-instance path, but onResume still
        // calls this, so the early return prevents a crash.
        if (this.recyclerView == null) {
            return;
        }
        // Read back from the list and replaced only when none is attached, so later calls reuse
        // the adapter set in onCreate.
        this.adapter = (LevelListAdapter)this.recyclerView.getAdapter();
        if (this.adapter == null) {
            this.adapter = new LevelListAdapter(this);
            this.recyclerView.setAdapter(this.adapter);
        }

        if (this.levels != null) {
            this.adapter.allLevels = this.levels;
        }

        this.adapter.rebuildItems();
        this.adapter.notifyDataSetChanged();
    }
}
