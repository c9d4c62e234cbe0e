package com.zenmeren.wikiquiz.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import avatar.AvatarAdapter;
import avatar.AvatarSelectListener;
import app.ui3.BaseActivity;
import app.db.Table;
import app.profile.dialogs.SelectAvatarClickListener;
import app.sql.QueryBuilder;
import app.ui.DrawableFactory;
import app.ui.ImageFileRequest;
import app.ui.ImagePicker;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;

import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.StatsTable;

/**
 * Pantalla para el proceso de selección de la imagen de perfíl (avatar) que se asignara al usuario de la App.
 * Permite seleccionar directamente una imagen desde el catálogo de avatares del proyecto, o realizar una foto con la cámara.
 * Usa un RecyclerView con LinearLayoutManager para el renderizado del catálogo de avatares.
 * 
 */
public class SelectAvatarImageActivity extends BaseActivity implements AvatarSelectListener {

	/** Read by the avatar button before it opens this screen. */
	public static final int NO_SELECTION = 0;

	public ImageFileRequest photoHelper;
	public RecyclerView recyclerView;
	public AvatarAdapter adapter;
	public TextView errorMessage;

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_select_avatar_image;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		//GESTION DE ACTIVITY RESULT PARA SELECCIÓN DE IMAGEN DESDE LA CAMARA
		photoHelper.onActivityResult(requestCode, resultCode, result);
		if (requestCode == 7) {
			// Without a path extra, for example when editing is cancelled, the screen stays open.
			if (result != null && result.hasExtra("path")) {
				String imagePath = result.getStringExtra("path");

				Intent in = new Intent();
				// Callers read RESULT_AVATAR_PATH_FILE for a local image file, while
				// finishWithAvatarUrl returns RESULT_AVATAR_URL for a catalogue avatar.
				in.putExtra("RESULT_AVATAR_PATH_FILE", imagePath);
				setResult(Activity.RESULT_OK, in);
				finish();
			}
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarTitle(Strings.getString(R.string.TR_ELIGE_AVATAR));

		//Obtenemos colores de diseño de la App.
		userSettings = ColorEntity.findInstance();

		//Si userSettings es NULL no podemos seguir.
		if (userSettings == null) {
			showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
			// Returning early leaves photoHelper, recyclerView and errorMessage null; onResume
			// checks recyclerView, but onActivityResult and onRequestPermissionsResult use
			// photoHelper without a check.
			return;
		}

		// savedInstanceState is passed through so that an image request in progress can continue
		// after the activity is recreated.
		photoHelper = new ImageFileRequest(this, new ImagePicker.ImagePickerCallback() {
			@Override
			public void onImagePicked(String imageFilePath) {
				// A picked or captured image goes to the editor first; its answer returns through
				// onActivityResult with request code 7.
				PhotoEditorActivity.start(SelectAvatarImageActivity.this, imageFilePath);
			}

			@Override
			public void onImageError() {
				String message = Strings.getString(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN);
				Toast.makeText(SelectAvatarImageActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}, savedInstanceState);
		
	    //Cabecera pantalla para OPCION 1 de seleccion: Cargar imagen desde el dispositivo o HACER FOTO CON LA CAMARA. INICIO.
		View chooseImageContainer = (ViewGroup) findViewById(R.id.container_select_image_choose_image);
		chooseImageContainer.setBackgroundColor( userSettings.getFourthColorInt() );
		
		Button btnSelectImage = (Button)findViewById(R.id.btn_select_image_choose_image);
		btnSelectImage.setText( Strings.getString(R.string.TR_SUBE_TU_IMAGEN) );
		btnSelectImage.setTextColor( userSettings.getSeventhColorInt() );
		btnSelectImage.setBackground( DrawableFactory.createStrokedSelector(userSettings.getColorInt(), 15, 300) );
		
		btnSelectImage.setOnClickListener(new SelectAvatarClickListener(this));
		
		//END.
		
		
	    //Cabecera pantalla para OPCION 2 de seleccion: Cargar IMAGEN DESDE EL CATALOGO de avatares de la App. INICIO.
		ViewGroup containerSelectAvatar = (ViewGroup)findViewById(R.id.container_select_image_choose_avatar);
		containerSelectAvatar.setBackgroundColor( userSettings.getThirdColorInt() );
		
		TextView infoAvatar = (TextView)findViewById(R.id.tv_select_image_choose_avatar);
		infoAvatar.setTypeface( TypefaceProvider.getInstance().medium );
		infoAvatar.setTextColor( userSettings.getSeventhColorInt() );
		infoAvatar.setText( Strings.getString(R.string.TR_ELIGE_AVATAR_DEL_CATALOGO) );
			
		//END.

		//Añadimos opción de hacer foto con la cámara?
		
		QuizSettings qs = QuizSettings.getInstance();
		// Throws ClassCastException if the avatarType value is not an Integer, and
		// NullPointerException if it is missing.
		int avatarType = ((Integer) qs.values.get(qs.schema.worldUserIconMode)).intValue();
		
		// Avatar type 2 hides the upload and camera option, leaving only the catalogue.
		if (avatarType == 2) {
			chooseImageContainer.setVisibility(View.GONE);
		} else {
			chooseImageContainer.setVisibility(View.VISIBLE);
		}

		//END.

		//CATALOGO AVATARES --> RecyclerView con layout lineal. INICIO.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_select_image);
        // The list size does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AvatarAdapter();
       	recyclerView.setAdapter( adapter );
		// The list stays hidden until onResume has loaded avatars.
		recyclerView.setVisibility(View.INVISIBLE);

		errorMessage = (TextView)findViewById(R.id.tv_select_image_error_message);
		errorMessage.setTypeface(TypefaceProvider.getInstance().medium);
		errorMessage.setTextColor(Color.WHITE);
		errorMessage.setText(Strings.getString(R.string.TR_NO_EXISTEN_AVATARES_DISPONIBLES));


	}


	@Override
    public final void onResume() {
        super.onResume();

		//Sin vistas creadas (onCreate abortado) no hay nada que refrescar.
		if (recyclerView == null) {
			return;
		}

		// Reuses the attached adapter or attaches a new one, so the adapter field always matches
		// what the RecyclerView shows.
		if ((adapter = (AvatarAdapter) recyclerView.getAdapter()) == null) {
			adapter = new AvatarAdapter();
			recyclerView.setAdapter(adapter);
		}

		//Leemos la tabla para generar la lista de avatares
		Table table = StatsTable.instance;
		// The table is read again on every resume, so changes made while the screen was paused are
		// shown.
		ArrayList list = new ArrayList<>();
		table.loadWithRelations(new QueryBuilder(table), list);
		if (list.size() > 0){
			// Sorted by the elements' natural ordering; this requires the rows to be Comparable.
			Collections.sort(list);
			ArrayList items = adapter.items;
			// The existing items are cleared and replaced in place, because the adapter keeps its
			// own list.
			items.clear();
			items.addAll(list);
			// The select listener is only set when avatars exist.
			adapter.selectListener = this;
			errorMessage.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			// With no rows, the adapter items are not cleared, but the list is hidden and the
			// error message is shown.
			errorMessage.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.INVISIBLE);
		}

        //Notificamos cambios al Adapter.
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

	@Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The permission result is handled by the photo helper.
		photoHelper.onRequestPermissionsResult(requestCode, grantResults);
	}

	public final void finishWithAvatarUrl(String avatarUrl) {
		//Construir RESULT para la actividad que llamó.
		Intent in = new Intent();
		in.putExtra("RESULT_AVATAR_URL", avatarUrl);
		setResult(Activity.RESULT_OK, in);
		finish();
	}
}
