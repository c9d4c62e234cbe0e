/*
 * Works out how much downloaded data an erase would free, asks the user to confirm it in an
 * attention dialog, and then drives the erase progress dialog from progress callbacks.
 * calculateSize sums either the whole download and temp directories, when no document was given,
 * or the files of the one document. It then formats the total with a GB/MB/KB/B suffix.
 * updateProgress runs on each progress report once eraseDialog is set. On its first call it loads
 * the animation into the dialog icon. When progress reaches 100 it dismisses the dialog, posts a
 * DocumentErasedRunnable on the handler and calls the dialog listener's onComplete.
 */
package app.documentation.download;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import app.content.type.ContentType;
import core.AppHolder;
import app.dialogs.EraseProgressDialog;
import app.dialogs.EraseAttentionDialog;
import listeners.EraseConfirmListener;
import listeners.EraseStatusListener;
import app.model.ColorEntity;
import model2.Content;
import app.model.MediaResource;
import text.StringUtils;
import app.keys.DensityUtils;

import java.io.File;
import java.util.ArrayList;

public final class DocumentEraseManager implements  EraseConfirmListener, EraseStatusListener {

	public interface EraseListener {
		void onComplete();
		void onCancel();
	}

	public final Context context;
	public final Handler  handler;
	public final Content document;
	public final EraseListener listener;
	/**
	 * Assigned from outside this class; updateProgress does nothing at all while it is null.
	 */
	public EraseProgressDialog eraseDialog;
	public interface EraseHandle {}
	/**
	 * Marker handle; the erase runnables cast it to EraseHolder to refresh a fragment's download
	 * icon and list, and skip that step when it is null.
	 */
	public EraseHandle eraseHandle;

	/**
	 * Recursive byte count: plain files add their length and every other entry is descended into.
	 * A null listing (not a directory, missing or unreadable) adds 0, so a missing folder yields
	 * 0.
	 */
	public static long folderSize(File directory) {
		long length = 0;
		File[] listFiles = directory.listFiles();
		if (listFiles != null) {
			for (File file : directory.listFiles()) {
				length += file.isFile() ? file.length() : folderSize(file);
			}
		}
		return length;
	}

	public long totalSize;

	/**
	 * Sets totalSize in bytes, then opens the confirmation dialog with a readable size string,
	 * passing this instance as its confirm listener.
	 */
	public void calculateSize( ) {
		if (document == null) {
			// No document means erase everything, so both the download and temp directories are
			// measured recursively.
			totalSize = folderSize(((WikiQuizApplication) AppHolder.application).getDownloadDir());
			totalSize += folderSize(((WikiQuizApplication) AppHolder.application).getTempDir());
		} else {
			ArrayList<File> folder = new ArrayList<>();
			// An HTML document sits at downloadDir/<folder for subject>/<flat name of its URL>;
			// only that path's own length is taken, not a recursive folder size.
			if(document.getContentType().equals(ContentType.HTML)){
				String pathDoc = ((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator +
						FilePathUtils.getFolderAndFileNameUnchecked(document.getSubject()) + File.separator +
						FilePathUtils.toFlatFileName(document.getUrl());
				folder.add(new File(pathDoc));
			} else if( document.getContentType().equals(ContentType.GALLERY) && document.getMediaResources() != null && document.getMediaResources().size()!=0 ) {
				for ( MediaResource mediaResource : document.getMediaResources() ) {
					String mediaPath = ((WikiQuizApplication) AppHolder.application).getDownloadDir() + File.separator +
							FilePathUtils.getFolderAndFileName(mediaResource.getSlug());
					folder.add( new File(mediaPath) );
				}
			}
			else {
				folder.add(document.getLocalFile());
			}

			int downloadSize = 0;

			// File.length returns 0 for a path that does not exist, so missing files add nothing
			// to the sum.
			for (File file : folder) {
				long length = file.length();
				downloadSize += length;
			}

			// For galleries, every resource's declared size and the gallery size are added once.
			if( document.getContentType().equals(ContentType.GALLERY) ){
				if( document.getMediaResources() != null ) {
					for ( MediaResource mediaResource : document.getMediaResources() ) {
						// The declared size is unboxed from Long out of the resource's values map,
						// so a resource without a size entry throws here.
						downloadSize += (Long) mediaResource.values.get(mediaResource.keys.size);
					}
				}
				downloadSize += document.getSize().intValue();
			}
			totalSize = downloadSize;
		}

		String suffixes;

		// Chooses the largest unit that reaches 1 and rounds it with DensityUtils.round. For
		// example, 3,145,728 bytes gives kiloBytes 3072 and megaBytes 3, so MB is chosen. Below
		// 1024 the raw byte count is kept with B.
		float bytes = totalSize;
		float kiloBytes = bytes / 1024;
		float megaBytes = kiloBytes / 1024;
		float gigaBytes = megaBytes / 1024;
		if (gigaBytes >= 1) {
			bytes = DensityUtils.round(gigaBytes);
			suffixes = "GB";
		} else if (megaBytes >= 1) {
			bytes = DensityUtils.round(megaBytes);
			suffixes = "MB";
		} else if (kiloBytes >= 1) {
			bytes = DensityUtils.round(kiloBytes);
			suffixes = "KB";
		} else {
			suffixes = "B";
		}

		String size = bytes + suffixes;

		// The dialog receives the formatted size and the document, which is null in the
		// erase-everything case.
		new EraseAttentionDialog(context, DocumentEraseManager.this, size, document).show();
	}

	/**
	 * document may be null, which calculateSize treats as erasing all downloads.
	 */
	public DocumentEraseManager( Context context, EraseListener listener, Handler handler,
	                             Content document ) {
		this.context  = context;
		this.handler  = handler;
		this.document = document; // allows erase only one document
		this.listener = listener;
	}

	/**
	 * bytesDownload is a percentage, bytesWrite the bytes erased so far and bytes the expected
	 * amount. Once bytesWrite reaches bytes the percentage is forced to 100, so completion fires
	 * even if the reported percentage lags behind.
	 */
	public void updateProgress(float bytesDownload, float bytesWrite, float bytes) {

			if (eraseDialog != null){
				bytesDownload = bytesWrite >= bytes ? 100 : bytesDownload;
				// The icon reference doubles as a first-call flag, so the animation is chosen and
				// loaded only once per dialog.
				if (eraseDialog.icon == null){
					eraseDialog.icon = (ImageView) eraseDialog.contentView.findViewById(R.id.gif_dialog_download_doc_progress);
					eraseDialog.icon.setVisibility(View.VISIBLE);
					final ImageView iconView = eraseDialog.icon;

					final GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(iconView);
					final Context dialogContext = eraseDialog.context;

					ColorEntity colors;
					// A configured deleting-animation name is loaded from the resources directory
					// when that file exists. Otherwise the same string is handed to Glide to load
					// directly. With no configured value the bundled erase gif is used.
					if( ColorEntity.findInstance() != null && !StringUtils.isEmpty((String) (colors = ColorEntity.findInstance()).values.get(colors.columns.offlineAnimationDeleting))) {
						File resourcesDir = ((WikiQuizApplication) AppHolder.application).getResourcesDir();
						ColorEntity localColors = ColorEntity.findInstance();
						File ficheroEstatico = new File(resourcesDir, (String) localColors.values.get(localColors.columns.offlineAnimationDeleting));
						if (ficheroEstatico.exists()) {
							DrawableTypeRequest<File> request = Glide.with(dialogContext).from(File.class);
							request.load(ficheroEstatico);
							request.into(imageViewTarget);
						} else {
							RequestManager requestManager = Glide.with(dialogContext);
							ColorEntity remoteColors = ColorEntity.findInstance();
							requestManager.load((String) remoteColors.values.get(remoteColors.columns.offlineAnimationDeleting))
									.into(imageViewTarget);
						}
					} else {
						Glide.with(dialogContext)
								.load(R.drawable.download_erase_gif)
								.into(imageViewTarget);
					}
				}

				String suffixByFiles;
				float kiloBytes = bytesWrite / 1024;
				float megaBytes = kiloBytes / 1024;
				float gigaBytes = megaBytes / 1024;
				if (gigaBytes >= 1) {
					bytesWrite = DensityUtils.round(gigaBytes);
					suffixByFiles ="GB";
				} else if (megaBytes >= 1) {
					bytesWrite = DensityUtils.round(megaBytes);
					suffixByFiles ="MB";
				} else if (kiloBytes >= 1) {
					bytesWrite = DensityUtils.round(kiloBytes);
					suffixByFiles ="KB";
				} else {
					suffixByFiles ="B";
				}

				// Preset to KB because the KB branch below sets only the number and not the
				// suffix; for example, a total of 2048 bytes shows as 2 with KB.
				String suffixByTotals = "KB";
				float totals = eraseDialog.totalSize;
				float totalKiloBytes = totals / 1024;
				float totalMegaBytes = totalKiloBytes / 1024;
				float totalGigaBytes = totalMegaBytes / 1024;
				if (totalGigaBytes >= 1) {
					totals = DensityUtils.round(totalGigaBytes);
					suffixByTotals ="GB";
				} else if (totalMegaBytes >= 1) {
					totals = DensityUtils.round(totalMegaBytes);
					suffixByTotals ="MB";
				} else if (totalKiloBytes >= 1) {
					totals = DensityUtils.round(totalKiloBytes);
				} else {
					suffixByTotals ="B";
				}

				eraseDialog.hideLoading();

				if (eraseDialog.progressBarContainer != null && eraseDialog.progressBar != null){
					eraseDialog.progressBarContainer.setVisibility(View.VISIBLE);
				}

				bytesDownload = DensityUtils.round(bytesDownload);
				eraseDialog.progressBar.setProgress((int) bytesDownload);

				// At 100 the text shows total/total, so the figures agree with the percentage even
				// when bytesWrite has not caught up.
				if (bytesDownload >= 100){
					eraseDialog.percentageView.setText((100 + "%"));
					eraseDialog.descriptionView.setText(totals+suffixByTotals + "/" + totals+suffixByTotals);
				} else {
					eraseDialog.percentageView.setText((bytesDownload + "%"));
					eraseDialog.descriptionView.setText(bytesWrite + suffixByFiles + "/" + totals + suffixByTotals);
				}



				// dismissible works as a one-shot latch: it is set to true here, so later calls at
				// 100 neither post the erased notice nor call onComplete again. The notice is
				// posted on the handler of the manager stored as the dialog's downloader.
				if ( (bytesDownload >= 100) && !eraseDialog.dismissible ) {
					eraseDialog.dismiss();
					DocumentEraseManager manager = (DocumentEraseManager) eraseDialog.downloader;
					if (manager.eraseDialog != null) {
						manager.eraseDialog.dismiss();
					}
					manager.handler.post(new DocumentErasedRunnable(manager));
					eraseDialog.dismissible = true;
					eraseDialog.listener.onComplete();

				}
			}
	}
}
