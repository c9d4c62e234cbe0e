/*
 * Shows the completion screen for a poll document on top of the shared DocumentActivity lifecycle.
 * readIntentExtras takes the poll record from the launching intent, and setupBackButton then fills
 * the background image, the completion and gratitude texts, and an optional results button from
 * that record and the current document. A tap on the results button works out the parent id of the
 * current game result and opens the individual game screen.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.docs.detail.DocumentActivity;
import app.db.Column;
import app.db.ForeignKeyRef;
import app.ui.DrawableFactory;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import java.util.HashMap;

import app.ui.ImageLoader;

import app.model.ColorEntity;
import model2.Content;
import app.model.Document;
import app.model.DocumentGameTable;
import app.model.LessonUnit;
import app.model.QuizResult;
import app.model.WorldInfo;

public class PollDetailActivity extends DocumentActivity {

	public final static int DEFAULT_VALUE = 0;
	/**
	 * Poll record read from the "DOCUMENT_OWN_POLL" extra; it stays null when the intent lacks
	 * that extra.
	 */
	public WorldInfo poll;

	@Override
	public final int getBottomSheetLayoutId() {
		return R.id.activity_poll_detail;
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_poll_detail;
	}

	@Override
	public final View getActionButton() {
		return null;
	}

	@Override
	public final void onShowAnimationPath(Content document, long requestId) {

	}

	@Override
	public final void onDataReady() {

	}

	@Override
	public final void onDocumentUpdated() {

	}

	@Override
	public final void setupBackButton() {
		super.setupBackButton();

		ImageView bg = (ImageView) findViewById(R.id.iv_bg);
		// The document's content is loaded as a bitmap and centre-cropped to fill the background
		// view.
		com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(this)
			.load(document.getContent())
			.asBitmap();
		request.centerCrop();
		request.into(bg);

		TextView result = (TextView) findViewById(R.id.tv_result);
		result.setTypeface(TypefaceProvider.getInstance().medium);
		result.setText(Strings.getString(R.string.TR_COMPLETADO));

		TextView gratitude = (TextView) findViewById(R.id.tv_gratitude);
		gratitude.setTypeface(TypefaceProvider.getInstance().medium);
		// The gratitude text is looked up in the poll's values map under its schema's
		// gratitudeLabel column.
		gratitude.setText((String) poll.values.get(poll.schema.gratitudeLabel));

		Button buttonResults = (Button) findViewById(R.id.bt_view_results);

		// Every poll mode other than the exact string "NO_FEEDBACK" shows a styled results button;
		// that mode removes it from the layout with GONE.
		if (!((String) poll.values.get(poll.schema.pollModeColumn)).equals("NO_FEEDBACK")) {
			buttonResults.setTypeface(TypefaceProvider.getInstance().getBold());
			buttonResults.setBackground(DrawableFactory.createStrokedSelector(ColorEntity.findInstance().getColorInt(), 15, 300));
			buttonResults.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
			buttonResults.setText(Strings.getString(R.string.TR_VER_RESULTADOS));
			// Clicks on the button reach onClick below, which tells it apart by view id.
			buttonResults.setOnClickListener(this);
			buttonResults.setVisibility(View.VISIBLE);
		} else {
			buttonResults.setVisibility(View.GONE);
		}
	}

	@Override
	public final void readIntentExtras() {
		super.readIntentExtras();

		if (getIntent() != null) {
			if (getIntent().hasExtra("DOCUMENT_OWN_POLL")) {
				poll = (WorldInfo) getIntent().getParcelableExtra("DOCUMENT_OWN_POLL");
			}
		}
	}

	@Override
	public final LessonUnit getPath() {
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.bt_view_results) {
			QuizResult game = documentGame;
			HashMap<Column, Object> values = game.values;
			DocumentGameTable table = game.schema;
			// The game result's id field may hold a stored foreign key reference to the parent.
			ForeignKeyRef parentRef = (ForeignKeyRef) values.get(table.idField);
			Long parentId;
			if (parentRef == null) {
				// No stored key: fall back to the related document
				Document parent = (Content) game.getRelation(table.documentParent);
				// With neither a stored key nor a related document, parentId is null and is passed
				// on as such.
				parentId = parent != null ? parent.getDocumentId() : null;
			} else {
				parentId = parentRef.getId();
			}
			IntentNavigator.openIndividualGame(this, document, parentId, true, false, false, false, false);
		}
	}
}
