package app.challenges;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import app.dialog.SpinnerDialog;
import app.ui5.FragmentListener;
import app.ui.Strings;
import app.ui.TypefaceProvider;

/**
 * Descripción: Muestra por pantalla el listado de borradores.
 */
public class DraftFragment extends BaseQuizFragment implements FragmentListener {
	public DraftAdapter draftAdapter;

	public TextView draftTitle;
	public SpinnerDialog loadingDialog;

	@Override public final String getTitle() {
		return Strings.getString(R.string.TR_BORRADORES);
	} //getTitle
	@Override public final int getLayoutResId() {
		return R.layout.fragment_draft;
	}//getLayoutResId

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent inflates rootView, so it must run before any findViewById on rootView.
		super.onCreateView(inflater, container, savedInstanceState);
		// El título se pondrá una vez tenga el array que contiene todos los borradores asociados a nuestro usuario lista
		this.draftTitle = rootView.findViewById(R.id.tv_popular_title);
		draftTitle.setTypeface(TypefaceProvider.getInstance().medium);
		final RecyclerView draftList = rootView.findViewById(R.id.recycler_draft);
		final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		draftList.setLayoutManager(mLayoutManager);
		final Context context = getContext();
		draftAdapter = new DraftAdapter(context);
		// The fragment receives the adapter's selection events.
		draftAdapter.selectionListener = this;
		draftList.setAdapter(draftAdapter);
		// Fixed size is declared because the list's own size does not depend on its content.
		draftList.setHasFixedSize(true);

		return rootView;
	}

	/**
	 * Marks the lifecycle call as handled and closes any loading dialog still open.
	 */
	@Override public final void onResume() {
		// Marca la llamada del ciclo de vida como atendida
		super.onResume();
		if (loadingDialog != null)
			loadingDialog.cancel();
	}

	/**
	 * Muestra un diálogo de progreso ligado a la duración de un proceso.
	 */
	@Override public final void showLoading() {
		// A new dialog replaces the reference each call; only the latest one is cancelled by X().
		loadingDialog = new SpinnerDialog(getContext());
		loadingDialog.show();
	}
}// DraftFragment
