/*
 * Coordinates the download of one document. startDownload checks connectivity and free storage,
 * then offers a confirmation dialog. showDownloadDialog opens the progress dialog and starts
 * FileDownloaderService, and updateProgress keeps that dialog current until it reaches 100%.
 * Service responses arrive through onSuccess and onError, which post maintenance, version, failure
 * and error handling onto the handler. startDownload fills downloadSize and downloadedFiles and
 * showDownloadDialog reads them, so the two must be called in that order.
 */
package app.documentation.download;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.parfois.linky.R;

import core.AppHolder;
import app.dialog.AttentionDialog;
import app.dialogs.DownloadAttentionDialog;
import app.dialogs.DownloadProgressDialog;
import app.dialogs.DownloadSuccessDialog;
import documents.DeepLinkHandler;
import app.callbacks.DialogPresenter;
import listeners.DownloadCompleteListener;
import listeners.DownloadErrorListener;
import logging.Logger2;
import app.model.ColorEntity;
import model2.Content;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.analytics.LocalStore;
import text.StringUtils;
import app.ui.Strings;
import app.keys.DensityUtils;

import java.io.File;
import java.util.ArrayList;

public final class DocumentationManager implements
        ServiceCallback, DownloadErrorListener, DownloadCompleteListener, DialogPresenter
{

	/**
	 * showLoading comes first, hideLoading once the checks finish, showProgressDialog when the
	 * dialog opens, and onDownloadComplete through the progress dialog's listener at 100%.
	 */
	public interface DocumentationListener {
		void hideLoading();
		void showProgressDialog();
		void showLoading();
		void onDownloadComplete();
		/** The progress dialog's cancel was tapped; most listeners have nothing to undo. */
		default void onDownloadCancelled() {
		}
	}

	/**
	 * Passed on to the confirmation and progress dialogs; this class never branches on it itself.
	 */
	public final boolean allowResume;
	public final Handler handler;
	public final Context context;
	public final Content document;
	public final DocumentationListener listener;

	/**
	 * Bytes to download, taken from the document's size in startDownload; 0 shows a notice instead
	 * of the download confirmation.
	 */
	public long downloadSize;
	/**
	 * List given to the download service; startDownload replaces it with a list holding only this
	 * document.
	 */
	public ArrayList<Content> downloadedFiles;
	/**
	 * Created by ShowCancelDialogRunnable, whose click handler dismisses it through this field.
	 */
	public DownloadSuccessDialog confirmDialog;
	public DownloadProgressDialog downloadDialog;

	public interface DownloadHandle{}
	/**
	 * Marker handle; the runnables cast it to DownloadHolder to refresh a fragment's download icon
	 * and list, and skip that step when it is null.
	 */
	public DownloadHandle downloadHandle;

	public static boolean isFileInExternalStorage(String remotePath) {
		File file = new File("null" + File.separator +
				FilePathUtils.getLastSegment(remotePath));
		return file.exists();
	}

	/**
	 * Only the last segment of the remote path is looked up in the images directory, so two remote
	 * paths ending in the same segment map to the same cached file.
	 */
	public static boolean isFileInCache(String remotePath) {
		File file = new File(((WikiQuizApplication) AppHolder.application).getImagesDir() + File.separator +
				FilePathUtils.getLastSegment(remotePath));
		return file.exists();
	}

	public DocumentationManager(
        Context context,
        DocumentationListener listener,
        Handler handler,
        boolean allowResume,
        Content document )
	{
		this.allowResume = allowResume;
		this.context  = context;
		this.handler  = handler;
		this.document = document; // allows download only one content
		this.listener = listener;
	}

	/**
	 * Loading is hidden at once on the calling thread, while the error dialog is posted to the
	 * handler.
	 */
	@Override
	public void onError(androidx.appcompat.widget.l_2 errorResult) {
		if (listener != null) listener.hideLoading();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				AttentionDialog.createSimple(context,
						Strings.getString(R.string.TR_ATENCION),
						Strings.getString(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION), null, null).show();
			}
		};
		handler.post(runnable);
	}

	/**
	 * Offline, it hides loading and shows the connection-required notice directly, without
	 * posting. Otherwise it records the document as the only file and its size before posting the
	 * checks.
	 */
	public void startDownload() {
		if (listener != null) listener.showLoading();
		if ( DensityUtils.isOnline(context) && document == null ) {
			return;
		}

		if ( !DensityUtils.isOnline(context) ) {
			if (listener != null) listener.hideLoading();
			AttentionDialog.createSimple(context,
					Strings.getString(R.string.TR_ATENCION),
					Strings.getString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null).show();
			return;
		}

		downloadedFiles = new ArrayList<>();
		downloadedFiles.add(document);
		downloadSize = document.getSize().intValue();

		// Runs on the handler. A zero size shows a notice. A size that is not below the free space
		// shows the size needed. Otherwise the download confirmation dialog opens with this
		// manager as presenter.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.hideLoading();
				if (downloadSize == 0) {
					AttentionDialog.createSimple(context,
							Strings.getString(R.string.TR_ATENCION),
							Strings.getString(R.string.TR_DOCUMENTO_BAJADO), null, null).show();
				} else {
					StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
					// The block count is cast to long before multiplying so the product cannot
					// overflow int; for example, 1,000,000 blocks of 4096 bytes give 4,096,000,000
					// bytes.
					long bytesAvailable = (long) stat.getAvailableBlocks() * stat.getBlockSize();
					Logger2.log("[DownloadDocumentationManager] downloadSize", Long.toString(downloadSize));
					Logger2.log("[DownloadDocumentationManager] availableSize", Long.toString(bytesAvailable));
					// The comparison is strict, so a download exactly equal to the free space
					// counts as not enough.
					boolean enoughSpace = downloadSize < bytesAvailable;
					if (!enoughSpace) {
						AttentionDialog.createSimple(context,
								Strings.getString(R.string.TR_ATENCION),
								Strings.getString(R.string.TR_NO_DISPONES_DE_SUFICIENTE_ESPACIO),
								DeepLinkHandler.formatFileSize(downloadSize),
								Strings.getString(R.string.TR_ES_EL_ESPACIO_QUE_NECESITAS)).show();
					} else {
						new DownloadAttentionDialog(downloadSize,
								context, DocumentationManager.this, document, allowResume, document != null).show();
					}
				}
			}
		};
		handler.post(runnable);
	}

	/**
	 * The progress dialog is built from the size computed in startDownload and shown before the
	 * service starts with the single-document list; document != null goes to the service as its
	 * last argument.
	 */
	public void showDownloadDialog() {
		downloadDialog = new DownloadProgressDialog(context, listener,
		allowResume, DocumentationManager.this, downloadSize);
        if (listener != null)
            listener.showProgressDialog();
		downloadDialog.show();
		FileDownloaderService.startDownload(context, downloadedFiles, downloadSize,
				true, null, document != null);
	}

	/**
	 * bytesDownload is the percentage and bytes the amount downloaded so far; fromFileManager
	 * becomes the showCancel flag of the success dialog.
	 */
	public void updateProgress( float bytesDownload, float bytes, boolean fromFileManager ) {
		if ( downloadDialog != null ) {
			// The gif is only loaded the first time the dialog is refreshed
			if (downloadDialog.iconView == null){
				downloadDialog.iconView = (ImageView) downloadDialog.contentView.findViewById(R.id.gif_dialog_download_doc_progress);
				downloadDialog.iconView.setVisibility(View.VISIBLE);
				final ImageView iconView = downloadDialog.iconView;

				final GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(iconView);
				final Context dialogContext = downloadDialog.context;

				ColorEntity colors;
				// The two checks on updating are exhaustive, so exactly one animation column is
				// used: downloading or updating, each falling back to the bundled download gif.
				if (!downloadDialog.updating) {

					// A configured name is tried as a file in the resources directory first; if
					// that file is absent the same string is given to Glide to load directly.
					if (ColorEntity.findInstance() != null &&
							!StringUtils.isEmpty((String) (colors = ColorEntity.findInstance()).values.get(colors.columns.offlineAnimationDownloading))) {
						File resourcesDir = ((WikiQuizApplication) AppHolder.application).getResourcesDir();
						ColorEntity localColors = ColorEntity.findInstance();
						File ficheroEstatico = new File(resourcesDir, (String) localColors.values.get(localColors.columns.offlineAnimationDownloading));
						if (ficheroEstatico.exists()) {
							DrawableTypeRequest<File> request = Glide.with(dialogContext).from(File.class);
							request.load(ficheroEstatico);
							request.into(imageViewTarget);
						} else {
							RequestManager requestManager = Glide.with(dialogContext);
							ColorEntity remoteColors = ColorEntity.findInstance();
							requestManager.load((String) remoteColors.values.get(remoteColors.columns.offlineAnimationDownloading))
									.into(imageViewTarget);
						}
					} else {
						Glide.with(dialogContext)
								.load(R.drawable.download_gif)
								.into(imageViewTarget);
					}
				}

				if (downloadDialog.updating) {

					if (ColorEntity.findInstance() != null &&
							!StringUtils.isEmpty((String) (colors = ColorEntity.findInstance()).values.get(colors.columns.offlineAnimationUpdating))) {
						File resourcesDir = ((WikiQuizApplication) AppHolder.application).getResourcesDir();
						ColorEntity localColors = ColorEntity.findInstance();
						File ficheroEstatico = new File(resourcesDir, (String) localColors.values.get(localColors.columns.offlineAnimationUpdating));
						if (ficheroEstatico.exists()) {
							DrawableTypeRequest<File> request = Glide.with(dialogContext).from(File.class);
							request.load(ficheroEstatico);
							request.into(imageViewTarget);
						} else {
							RequestManager requestManager = Glide.with(dialogContext);
							ColorEntity remoteColors = ColorEntity.findInstance();
							requestManager.load((String) remoteColors.values.get(remoteColors.columns.offlineAnimationUpdating))
									.into(imageViewTarget);
						}
					} else {
						Glide.with(dialogContext)
								.load(R.drawable.download_gif)
								.into(imageViewTarget);
					}
				}

			}

			String suffixByFiles;
			// Same unit choice as the total below; for example, 1,572,864 bytes gives 1536 KB and
			// 1.5 MB, so MB is chosen with 1.5.
			float kiloBytes = bytes / 1024;
			float megaBytes = kiloBytes / 1024;
			float gigaBytes = megaBytes / 1024;
			if (gigaBytes >= 1) {
				bytes = DensityUtils.round(gigaBytes);
				suffixByFiles = "GB";
			} else if (megaBytes >= 1) {
				bytes = DensityUtils.round(megaBytes);
				suffixByFiles = "MB";
			} else if (kiloBytes >= 1) {
				bytes = DensityUtils.round(kiloBytes);
				suffixByFiles = "KB";
			} else {
				suffixByFiles = "B";
			}

			// Preset to KB because the KB branch below sets only the number and not the suffix.
			String suffixByTotals = "KB";
			float totals = downloadDialog.sizeBytes;
			float totalKiloBytes = totals / 1024;
			float totalMegaBytes = totalKiloBytes / 1024;
			float totalGigaBytes = totalMegaBytes / 1024;
			if (totalGigaBytes >= 1) {
				totals = DensityUtils.round(totalGigaBytes);
				suffixByTotals = "GB";
			} else if (totalMegaBytes >= 1) {
				totals = DensityUtils.round(totalMegaBytes);
				suffixByTotals = "MB";
			} else if (totalKiloBytes >= 1) {
				totals = DensityUtils.round(totalKiloBytes);
			} else {
				suffixByTotals = "B";
			}

			downloadDialog.hideLoading();

			if (downloadDialog.progressBarContainer != null && downloadDialog.progressBar != null) {
				downloadDialog.progressBarContainer.setVisibility(View.VISIBLE);
			}

			bytesDownload = DensityUtils.round(bytesDownload);
			downloadDialog.progressBar.setProgress((int) bytesDownload);
			downloadDialog.percentageView.setText((bytesDownload + "%"));
			downloadDialog.descriptionView.
					setText(bytes + suffixByFiles + "/" + totals + suffixByTotals);

			// Completion needs the rounded percentage to equal exactly 100. loading is set to true
			// below as a one-shot latch so this block runs only once. It stores null under the
			// documents-structure key, then posts the success dialog on the handler of the manager
			// stored as the dialog's presenter.
			if ( bytesDownload == 100 && !downloadDialog.loading) {
				downloadDialog.dismiss();
				DocumentationManager manager = (DocumentationManager) downloadDialog.presenter;
				LocalStore.getInstance().putString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE", null);
				manager.handler.post(new ShowCancelDialogRunnable(manager, fromFileManager));
				downloadDialog.loading = true;
				downloadDialog.listener.onDownloadComplete();
			}
		}
	}

	/**
	 * The checks run in order: unavailability wins over a version error, which wins over success.
	 * Boolean.TRUE.equals lets a null success flag fall into the failure branch instead of
	 * throwing.
	 */
	@Override
	public void onSuccess(ServiceResult response, String slug) {
		if (response.serviceUnavailable) {
			handler.post(new MaintenanceRunnable(DocumentationManager.this));
		} else if (response.versionError) {
			handler.post(new VersionErrorRunnable(DocumentationManager.this, response));
		} else if (Boolean.TRUE.equals(response.success)) {
			LocalStore.getInstance().putString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE", null);
			if (listener != null) listener.hideLoading();

		} else {
			if (listener != null) listener.hideLoading();
			handler.post(new DownloadErrorRunnable(DocumentationManager.this));
		}
	}
}
