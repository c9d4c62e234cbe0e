package com.zenmeren.wikiquiz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.parfois.linky.R;
import com.zenmeren.wikiquizapp.Host;

import app.data.result.RequestExecutor;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.model.PhotoInfo;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import text.StringResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/**
 * Job 14, photo search: topics and popular photos from the stand-in, a search by word, a photo
 * picked and handed on, and its upload answered with the world's copy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ExternalAssetActivityJobTest {

    @Test
    public void searchPickAndUploadAPhoto() throws Exception {
        Host.toMenu("ana", "secret1");
        Intent[] picked = new Intent[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                picked[0] = intent;
            }
        }, new IntentFilter("UPLOAD_EXTERNAL_ASSET"));

        // The intent that the asset chooser's catalogue icon builds for a new image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalAssetActivity.class)
                .putExtra("documentName", "").putExtra("type", "IMAGE").putExtra("isArticle", false);
        ExternalAssetActivity search = Host.start(intent);
        assertTrue(Host.idleUntil(() -> search.tagAdapter.getItemCount() == 2 && search.imageAdapter.getItemCount() > 2, 10000));
        Host.idle(500);
        Host.shoot(search, "photo-search-topics");

        // A search by word: after the field's 400 ms pause, only the photos whose title holds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        search.searchField.setText("forest");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Host.idleUntil(() -> search.imageAdapter.getItemCount() == 2, 10000));
        Host.idle(500);
        Host.shoot(search, "photo-search-forest");

        // Picking the first photo hands it on and closes the screen.
        PhotoInfo first = (PhotoInfo) search.imageAdapter.items.get(0);
        search.imageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_external_asset_image).performClick();
        assertTrue(search.isFinishing());
        Host.idle(200);
        assertEquals(first.id, picked[0].getStringExtra("EXTERNAL_ASSET_ID"));

        // The upload that the form's uploader sends for the picked photo: the world's copy.
        ServiceResult[] answer = new ServiceResult[1];
        new RequestExecutor<>(new ResponseParser(7)).sendAsync(new PopularSearchTask(
                picked[0].getStringExtra("EXTERNAL_ASSET_ID"), picked[0].getStringExtra("EXTERNAL_ASSET_URL")), new ServiceCallback() {
            @Override
            public void onSuccess(ServiceResult result, String action) {
                answer[0] = result;
            }

            @Override
            public void onError(androidx.appcompat.widget.l_2 error) {
            }
        });
        assertTrue(Host.idleUntil(() -> answer[0] != null, 10000));
        String copy = ((StringResponse) answer[0]).value;
        assertTrue(copy.contains("/files/asset-"));
        try (InputStream in = new URL(copy).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
