/*
 * Loads every drawable listed in a resource array as a downsampled bitmap when the fragment is
 * created. It shows them in a three-column grid and passes a tapped bitmap to
 * PhotoEditorActivity.addImage. Each resource is read twice: first for its dimensions only, then
 * decoded with a power-of-two sample size chosen from those dimensions. The bitmaps are built in
 * onCreate and held for the adapter created in onCreateView.
 */
package photoeditor.ui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PhotoAdapter;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

/**
 * A fragment to display photos so that they can be added to edit image
 */
public class PhotoPickerFragment extends Fragment implements PhotoAdapter.Listener {
    public PhotoEditorActivity activity;

    public ArrayList<Bitmap> bitmaps;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = (PhotoEditorActivity) getActivity();
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.photo_editor_photos);
        bitmaps = new ArrayList<>();
        for (int i = 0; i < obtainTypedArray.length(); i++) {
            ArrayList<Bitmap> arrayList = bitmaps;
            Resources resources = activity.getResources();
            // -1 is returned for an entry that is not a resource reference.
            int resourceId = obtainTypedArray.getResourceId(i, -1);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeResource returns no bitmap and only fills
            // outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resourceId, options);
            int height = options.outHeight;
            int width = options.outWidth;
            int sampleSize = 1;
            // Halve the sample size until the image fits 120px
            if (height > 120 || width > 120) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // Doubling stops once either half dimension divided by the sample size drops below
                // 120. For 1000x800, the halves 500x400 give 2 and then 4; at 4 the halves give
                // 125x100, and 100 < 120 ends the loop, decoding about 250x200.
                while (halfHeight / sampleSize >= 120 && halfWidth / sampleSize >= 120) {
                    sampleSize *= 2;
                }
            }
            options.inSampleSize = sampleSize;
            // The same options are reused for the real decode, now with the sample size set.
            options.inJustDecodeBounds = false;
            arrayList.add(BitmapFactory.decodeResource(resources, resourceId, options));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoAdapter photoAdapter;
        View rootView = inflater.inflate(R.layout.fragment_main_photo_edit_image, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_main_photo_edit_image_rv);

        // Lays the photos out three to a row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(linearLayoutManager);

        photoAdapter = new PhotoAdapter(activity, bitmaps);
        // Registering the fragment routes photo taps to onPhotoClick.
        photoAdapter.listener = this;
        recyclerView.setAdapter(photoAdapter);

        return rootView;
    }

    @Override
    public final void onPhotoClick(Bitmap photo) {
        activity.addImage(photo);
    }

    public RecyclerView recyclerView;
}
