package app.model;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;
import app.db.ForeignKeyRef;
import app.documentation.download.FilePathUtils;
import app.json.JsonChecks;
import text.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaResource extends Section {   
	public MediaResource() {
		super();
	}
	
	// Uses the downloaded copy when it exists, otherwise the remote value
	public final String getFileUri() {
	    // The name looked up here is getDisplayName(). For example, if the directory is /d and
	    // getFolderAndFileName returns a/b.png, the file checked is /d/a/b.png.
	    String path = String.valueOf(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir()) + File.separator + FilePathUtils.getFolderAndFileName(getDisplayName());
	    File file = new File(path);
	    if (file.exists()) {
	        File localFile = new File(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName(getDisplayName()));
	        return "file:///" + (localFile.exists() ? localFile.getPath() : "");
	    }
	    return getDisplayName();
	}
	
	public final String getCompletedImageUri() {
	    // Same lookup as getFileUri, keyed by the completed_image name that the JSON constructor
	    // stores.
	    String path = String.valueOf(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir()) + File.separator + FilePathUtils.getFolderAndFileName((String) values.get(keys.completedImage));
	    File file = new File(path);
	    if (file.exists()) {
	        File localFile = new File(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName((String) values.get(keys.completedImage)));
	        return "file:///" + (localFile.exists() ? localFile.getPath() : "");
	    }
	    return (String) values.get(keys.completedImage);
	}
	
	public final String getDefaultImageUri() {
	    // Same lookup, keyed by the default_image name.
	    String path = String.valueOf(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir()) + File.separator + FilePathUtils.getFolderAndFileName((String) values.get(keys.defaultImage));
	    File file = new File(path);
	    if (file.exists()) {
	        File localFile = new File(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName((String) values.get(keys.defaultImage)));
	        return "file:///" + (localFile.exists() ? localFile.getPath() : "");
	    }
	    return (String) values.get(keys.defaultImage);
	}
	
	public final String getLocalFileUri() {
	    // This getter resolves getSlug() and leaves the existence test to hasLocalFile, so the
	    // check and the returned path use the same name.
	    if (hasLocalFile()) {
	        File localFile = new File(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName(getSlug()));
	        return "file:///" + (localFile.exists() ? localFile.getPath() : "");
	    }
	    return getSlug();
	}
	
	public final String getProgressImageUri() {
	    // Same lookup, keyed by the progress_image name.
	    String path = String.valueOf(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir()) + File.separator + FilePathUtils.getFolderAndFileName((String) values.get(keys.progressImage));
	    File file = new File(path);
	    if (file.exists()) {
	        File localFile = new File(((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName((String) values.get(keys.progressImage)));
	        return "file:///" + (localFile.exists() ? localFile.getPath() : "");
	    }
	    return (String) values.get(keys.progressImage);
	}
	
	public final boolean hasLocalFile() {
	    // Reports whether the file named by getSlug() is in the download directory at the moment
	    // of the call; nothing is cached.
	    String path = ((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() + File.separator + FilePathUtils.getFolderAndFileName(getSlug());
	    File file = new File(path);
	    return file.exists();
	}
	
	public MediaResource(JSONObject json) throws JSONException {
		super();
		if (null == json) {
			JsonChecks.throwNotExist(MediaResource.class);
			throw null;
		}
		// optLong gives 0 for a missing or non-numeric id, and that value is wrapped as a
		// reference into GalleryImageTableImpl.
		Long idTemp = json.optLong("id");
		values.put(keys.id, (idTemp == null) ? null : new ForeignKeyRef(idTemp, GalleryImageTableImpl.instance));
		// The gallery link starts unset; only the shortcut relation is filled by this constructor.
		setRelation(keys.galleryLink, null);
		Integer order = json.optInt("order");
		values.put(keys.sortOrder, order);
		String file = json.optString("file");
		values.put(keys.file, file);
		Long size = json.optLong("size");
		values.put(keys.size, size);
		String defaultImage = json.optString("default_image");
		values.put(keys.defaultImage, defaultImage);
		String progressImage = json.optString("progress_image");
		values.put(keys.progressImage, progressImage);
		String completedImage = json.optString("completed_image");
		values.put(keys.completedImage, completedImage);
		String blockedImage = json.optString("blocked_image");
		values.put(keys.blockedImage, blockedImage);
		JSONObject dimensionsJsonObject = json.optJSONObject("dimensions");
		// Width and height are stored only when a dimensions object exists, each defaulting to 0
		// inside it. Without that object, both columns stay unset.
		if (dimensionsJsonObject != null) {
			Long width = dimensionsJsonObject.optLong("width", 0L);
			values.put(keys.width, width);
			Long height = dimensionsJsonObject.optLong("height", 0L);
			values.put(keys.height, height);
		}
		// A non-blank "resource" turns this same JSON object into a ShortcutItem. The item is
		// appended to the shortcut relation list, which is created on first use.
		if (!StringUtils.isBlank(json.optString("resource"))) {
			ShortcutItem item = new ShortcutItem(json);
			ArrayList list = getRelationList(keys.shortcutLink);
			if (list == null) {
				list = new ArrayList<>();
				setRelation(keys.shortcutLink, list);
			}
			list.add(item);
			// When the record is transactional, the list is also handed to putRelated under
			// has_shortcut.
			if (transactional) {
				putRelated(list, "has_shortcut");
			}
		}
	}

	public final String getFileName() { return getSlug(); }
	public final Long getDocumentId() { return getStatusKey(); }
	public final Long getName() { return getStatusKey(); }
	public final String fileUri() { return getFileUri(); }
	public final String defaultImageUri() { return getDefaultImageUri(); }
	public final String completedImageUri() { return getCompletedImageUri(); }
	public final ArrayList<ShortcutItem> getShortcuts() { return getTags(); }
}
