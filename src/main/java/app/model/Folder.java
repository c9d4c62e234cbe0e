/*
 * Models a folder tree built from server JSON. The JSON constructor stores each field in the
 * values map under the schema's columns and builds documents and child folders recursively, each
 * child's path extending its parent's. When asked, it also merges the result into the folder
 * DocumentRepository already holds and registers itself there. The recursive readers
 * (getAllDocuments, findDocumentById, buildSizeList) walk the same tree; the last two take child
 * folders instead of own documents whenever totalFolderChildren is positive. onDocumentSelected
 * later swaps internal-link shortcut entries for the documents they point to, and the folder's own
 * JSON "id" is kept through setParentId/getParentId.
 */
package app.model;

import model2.Content;
import android.util.LongSparseArray;

import app.content.type.ContentType;
import app.documents.DocSelectListener;
import app.documents.DocumentRepository;
import app.json.JsonChecks;

import androidx.activity.result.d_2;

import logging.Logger2;
import app.model.ColorParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Folder extends BaseFolder implements DocSelectListener {
    public static ArrayList<Folder> allFolders;
    public int iconSize;
    /** The pending item whose id matches is shown selected in the frontliners list (FrontlinersAdapter). */
    public int selectedIconId;
    /**
     * Set only by the JSON constructor to the folders parsed from "folders", in array order; the
     * same objects also go into the folderChildrenRelation list, which the appendChild merge may
     * later replace with a merged list while this field keeps the parsed one.
     */
    public ArrayList<Folder> folders;
    /**
     * Set by the JSON constructor to the parsed documents in array order, skipping entries that
     * are not JSON objects; each one is also passed to addDocument.
     */
    public ArrayList<Content> documents;
    public static Folder rootFolder;

    /**
     * Both counts come straight from the JSON and are 0 when the keys are missing. When
     * totalFolderChildren is above zero, findDocumentById and buildSizeList descend only into
     * child folders and never look at this folder's own documents. The appendChild merge also
     * takes its folder branch in that case, even if totalDocumentChildren is nonzero.
     */
    public int totalFolderChildren;
    public int totalDocumentChildren;

    public Folder() {
        new ArrayList<>();
    }

    /**
     * Replaces shortcut entries with the selected document. The document is looked up by id in
     * DocumentRepository, and nothing happens when the repository returns null. Each entry of this
     * folder's document list is then checked; an INTERNAL_LINK entry whose first shortcut item's
     * target id, parsed as a long, equals the document's remote id is either replaced by the
     * document or dropped if the document is already listed. Several shortcuts to the same target
     * therefore collapse into one real entry: the first takes the slot, and later ones are
     * removed.
     */
    @Override
    public final void onDocumentSelected(Long documentId) {
        Content document = DocumentRepository.getInstance().getDocument(documentId);
        if (document != null) {
            for (int i = 0; i < this.getDocuments().size(); i++) {
                Content shortcutDoc = this.getDocuments().get(i);
                try {
                    ContentType contentType = shortcutDoc.getContentType();

                    // getShortcutItems().get(0) and Long.parseLong can throw for an empty item
                    // list or a non-numeric target id; the catch below logs that and the loop goes
                    // on with the next entry.
                    if (contentType.equals(ContentType.INTERNAL_LINK) &&
                            document.getRemoteId().equals(Long.parseLong(shortcutDoc.getShortcutItems().get(0).getTargetId()))) {
                        // The document takes over the shortcut's slot. alternateId keeps the
                        // shortcut's remote id so that findDocumentById still finds it under the
                        // shortcut's id, and compactView is copied so it shows the same way the
                        // shortcut did.
                        if (!this.getDocuments().contains(document)) {
                            document.setFolder(this);
                            document.alternateId = shortcutDoc.getRemoteId();
                            document.compactView = shortcutDoc.compactView;
                            this.getDocuments().set(i, document);
                            // Remember the shortcut's compact-view flag for this folder
                            long folderId = this.getParentId();
                            boolean compactView = shortcutDoc.compactView;
                            if (document.compactViewByFolder == null) {
                                document.compactViewByFolder = new LongSparseArray<>();
                            }
                            // The map is keyed by this folder's id, so one document placed in
                            // several folders keeps a separate flag for each.
                            document.compactViewByFolder.put(folderId, compactView);
                        } else {
                            // Stepping i back keeps the scan correct after removal. For [A, S, D]
                            // with D already present, removing S at i = 1 shifts D to index 1, and
                            // i -= 1 followed by i++ checks index 1 again instead of skipping D.
                            this.getDocuments().remove(i);
                            i -= 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Flattens the tree depth first: own documents first, then each child's full list in child
     * order. For a root with [a] and children X [b] and Y [c], the result is [a, b, c]. Unlike
     * findDocumentById, this ignores totalFolderChildren and always includes both own documents
     * and children's.
     */
    public final List<Content> getAllDocuments() {
        List<Content> result = new ArrayList<>(this.getDocuments());
        for (Folder folder : getChildren()) {
            result.addAll(folder.getAllDocuments());
        }
        return result;
    }

    /**
     * Returns the first match in depth-first child order, or null. A folder with
     * totalFolderChildren > 0 searches only its children; otherwise it matches its own documents
     * by getId or by alternateId, the shortcut id set in onDocumentSelected. The long id is boxed
     * before equals, so it compares against Long values.
     */
    public final Content findDocumentById(long id) {
        if (this.totalFolderChildren > 0) {
            for (Folder child : this.getChildren()) {
                Content child_response = child.findDocumentById(id);
                if (child_response != null) {
                    return child_response;
                }
            }
        } else if (this.getDocuments().size() > 0) {
            for (Content document : this.getDocuments()) {
                if (
                        document.getId().equals(id) ||
                                (document.alternateId != null && document.alternateId.equals(id))
                ) {
                    // The matched document is pointed at the folder that held it, overwriting any
                    // earlier folder. A document reached through several folders ends up tied to
                    // the one this search hit.
                    document.setFolder(this);
                    return document;
                }
            }
        }
        return null;
    }

    /**
     * Builds the pseudo-folder for the spaces header, with a fixed name and sort order 0. It takes
     * its id from parentFolder, or null when there is none, and records parentFolder as its parent
     * relation.
     */
    public Folder(Folder parentFolder) {
        new ArrayList<>();
        //Specify folder for the spaces header

        this.setParentId(-1L);
        this.values.put(this.schema.name, "SPACES_HEADER_FRONTLINERS");
        this.values.put(this.schema.sortOrder, 0);

        if (parentFolder == null) {
            this.setParentId(null);
        } else {
            this.setParentId(parentFolder.getParentId());
        }

        // putRelated runs only in transactional mode. setRelation runs in either mode, so the
        // in-memory parent link is always set, even when parentFolder is null.
        if (this.transactional) {
            this.putRelated(parentFolder, "folder_parent");
        }
        this.setRelation(this.schema.parentRelation, parentFolder);
    }


    /**
     * Collects (label, size) pairs for everything this subtree shows, with the size kept in
     * ReferenceItem.timestamp. Entries are gathered in this order: this folder's image, its icon,
     * the first visual-mode tile, then either every child's list (recursively) or two entries per
     * own document. A null or zero size leaves the entry out and only logs it.
     */
    public final ArrayList<ReferenceItem> buildSizeList() {
        ArrayList<ReferenceItem> sizeList = new ArrayList<>();

        ReferenceItem timestampReference = new ReferenceItem();
        timestampReference.label = getModifiedDate();
        // The image entry is labelled with getModifiedDate() and the icon entry with getTitle().
        // With imageSize 0 (also the optInt default when "image_size" was missing), nothing is
        // added and "size0" is logged.
        if ((Integer) this.values.get(this.schema.imageSize) != null && (Integer) this.values.get(this.schema.imageSize) != 0) {
            timestampReference.timestamp = (Integer) this.values.get(this.schema.imageSize);
            sizeList.add(timestampReference);
        } else {
            Logger2.log("size0");
        }

        ReferenceItem folderNameReference = new ReferenceItem();
        folderNameReference.label = getTitle();
        if ((Integer) this.values.get(this.schema.iconSize) != null && (Integer) this.values.get(this.schema.iconSize) != 0) {
            folderNameReference.timestamp = (Integer) this.values.get(this.schema.iconSize);
            sizeList.add(folderNameReference);
        } else {
            Logger2.log("size0");
        }

        // Only the first visual-mode tile counts, and only if it has a non-empty label; its size
        // comes from that tile's iconTypeColumn.
        if (
                getUsers() != null &&
                        getUsers().size() != 0 &&
                        getUsers().get(0) != null &&
                        getUsers().get(0).getLabel() != null &&
                        !getUsers().get(0).getLabel().isEmpty()
        ) {
            ReferenceItem documentReference = new ReferenceItem();
            documentReference.label = getUsers().get(0).getLabel();
            TileSettings tile = getUsers().get(0);
            if ((Integer) tile.values.get(tile.schema.iconTypeColumn) != null && (Integer) tile.values.get(tile.schema.iconTypeColumn) != 0) {
                documentReference.timestamp = (Integer) tile.values.get(tile.schema.iconTypeColumn);
                sizeList.add(documentReference);
            } else {
                Logger2.log("size0");
            }
        }

        // With child folders, own documents are skipped entirely. With none, each document
        // contributes an icon entry and an image entry, each checked for zero on its own, so a
        // document with icon size 0 and image size 500 adds just the image entry.
        int folderChildrenSize = this.totalFolderChildren;
        if (folderChildrenSize > 0) {
            for (Folder child : this.getChildren()) {
                sizeList.addAll(
                        child.buildSizeList()
                );
            }
        } else {
            if (this.getDocuments().size() > 0) {
                for (Content document : this.getDocuments()) {
                    ReferenceItem docReference = new ReferenceItem();
                    docReference.label = document.getName();
                    if (document.getIconSize() != null && document.getIconSize() != 0) {
                        docReference.timestamp = document.getIconSize();
                        sizeList.add(docReference);
                    } else {
                        Logger2.log("size 0 : " + document.getName() + document.getSummary());
                    }

                    ReferenceItem mediaRefItem = new ReferenceItem();
                    mediaRefItem.label = document.getImageName();
                    if (document.getImageSize() != null && document.getImageSize() != 0) {
                        mediaRefItem.timestamp = document.getImageSize();
                        sizeList.add(mediaRefItem);
                    } else {
                        Logger2.log(
                                "size 0 type: " + document.getImageName() + document.getSummary()
                        );
                    }
                }
            }
        }

        return sizeList;
    }

    /**
     * The JSON "color" value is stored without "#"; for example "FF8800" becomes "#FF8800" before
     * ColorParser turns it into an int.
     */
    public final int getColorValue() {
        return ColorParser.parseColor("#" + (String) this.values.get(this.schema.color));
    }

    /**
     * Parses one folder object. basePath is the parent's path ("" at the top), and child folders
     * are parsed with appendChild false. When appendChild is true, the parsed folder is merged
     * with and then replaces the DocumentRepository entry under the same id. A null jObj never
     * yields a folder.
     */
    public Folder(JSONObject jObj, boolean appendChild, String basePath) throws JSONException {
        new ArrayList<>();
        if (jObj != null) {
            long id = jObj.optLong("id");
            this.setParentId(id);
            String name = jObj.optString("name");
            this.values.put(this.schema.name, name);
            String description = jObj.optString("description");
            this.values.put(this.schema.additionalInfo, description);
            int sortOrder = jObj.optInt("order");
            this.values.put(this.schema.sortOrder, sortOrder);
            String icon = jObj.optString("icon");
            this.values.put(this.schema.icon, icon);

            String path;
            // With basePath "A" and getDescription() returning "B", the path is "A/B"; with an
            // empty basePath it is just "B", so top-level paths have no leading slash.
            if (!basePath.equals("")) {
                path = basePath + "/" + this.getDescription();
            } else {
                path = basePath + this.getDescription();
            }
            this.values.put(this.schema.path, path);

            // optInt gives 0 for a missing key, which buildSizeList then treats as "no size".
            int iconSize = jObj.optInt("icon_size");
            this.values.put(this.schema.iconSize, iconSize);
            String color = jObj.optString("color");
            this.values.put(this.schema.color, color);
            String image = jObj.optString("image");
            this.values.put(this.schema.image, image);
            int imageSize = jObj.optInt("image_size");
            this.values.put(this.schema.imageSize, imageSize);
            this.totalFolderChildren = jObj.optInt("total_folder_children");
            this.totalDocumentChildren = jObj.optInt("total_document_children");
            // A missing "parent_id" becomes -1 before it is passed on.
            Integer parentId = jObj.optInt("parent_id", -1);
            Integer globalVersion = d_2.g(this.values, this.schema.parentOid, parentId, jObj, "global_version");
            this.values.put(this.schema.globalVersion, globalVersion);
            boolean acceptUploads = jObj.optBoolean("accept_uploads", false);
            this.values.put(this.schema.acceptUploads, acceptUploads);
            // When the folder JSON has no "advanced_view_mode", the QuizSettings instance's
            // setting is used.
            boolean advancedViewMode = jObj.optBoolean("advanced_view_mode", QuizSettings.getInstance().getAdvancedViewMode());
            this.values.put(this.schema.advancedViewMode, advancedViewMode);

            // A single "visual_mode" object is appended to the visual-mode relation list, which is
            // created and attached on first use.
            JSONObject visualModeJSON = jObj.optJSONObject("visual_mode");
            if (visualModeJSON != null) {
                TileSettings visualModeInstance = new TileSettings(jObj.optJSONObject("visual_mode"));
                FolderSchema visualModeSchema = this.schema;
                ArrayList<TileSettings> visualModeList = this.getRelationList(visualModeSchema.visualModeRelation);
                if (visualModeList == null) {
                    visualModeList = new ArrayList<>();
                    this.setRelation(visualModeSchema.visualModeRelation, visualModeList);
                }
                visualModeList.add(visualModeInstance);
                if (this.transactional) {
                    this.putRelated(visualModeList, "visual_mode");
                }
            }
            boolean defaultGameSpecialView = jObj.optBoolean("default_game_special_view", false);
            this.values.put(this.schema.defaultGameSpecialView, defaultGameSpecialView);
            JSONArray documentJSONArray = jObj.optJSONArray("documents");
            ArrayList<Content> documentsArray = new ArrayList<>();
            // Entries that are not JSON objects are skipped. Each document records its
            // "is_compact_view" flag under this folder's id.
            if (documentJSONArray != null) {
                for (int i = 0; i < documentJSONArray.length(); ++i) {
                    if (documentJSONArray.optJSONObject(i) != null) {
                        Content content = new Content(documentJSONArray.optJSONObject(i), true);

                        long folderId = this.getParentId();
                        // get() throws JSONException when "is_compact_view" is missing, and that
                        // escapes the constructor; a value that is not a boolean fails the cast.
                        boolean is_compact_view = (boolean) documentJSONArray.optJSONObject(i).get("is_compact_view");
                        if (content.compactViewByFolder == null) {
                            content.compactViewByFolder = new LongSparseArray<>();
                        }
                        content.compactViewByFolder.put(folderId, is_compact_view);

                        this.addDocument(content);
                        documentsArray.add(content);
                    }
                }
            }
            this.documents = documentsArray;

            JSONArray folderJSONArray = jObj.optJSONArray("folders");
            ArrayList<Folder> folderArray = new ArrayList<>();
            // Unlike documents, a non-object entry here is not skipped: optJSONObject returns
            // null, and the child constructor's null branch stops this one as well.
            if (folderJSONArray != null) {
                for (int i = 0; i < folderJSONArray.length(); ++i) {
                    Folder folder = new Folder(folderJSONArray.optJSONObject(i), false, (String) this.values.get(this.schema.path));
                    FolderSchema folderSchema = this.schema;
                    ArrayList<Folder> folderList = this.getRelationList(folderSchema.folderChildrenRelation);

                    if (folderList == null) {
                        folderList = new ArrayList<>();
                        this.setRelation(folderSchema.folderChildrenRelation, folderList);
                    }

                    folderList.add(folder);
                    if (this.transactional) {
                        this.putRelated(folderList, "folder_children");
                    }
                    folderArray.add(folder);
                }
            }
            this.folders = folderArray;
            // The merge keeps the order of the registered folder's existing entries and replaces
            // entries whose id matches in place. For registered children [1, 2] and newly parsed
            // [2, 3], the result is [1, new 2, new 3]. If no folder is registered under this id,
            // there is no merge, but the folder is still registered below.
            if (appendChild) {
                BaseFolder registeredFolder = DocumentRepository.getInstance().getFolder(this.getParentId());

                if (registeredFolder != null) {
                    if (this.totalFolderChildren != 0) {
                        ArrayList<Folder> children = new ArrayList<>(registeredFolder.getChildren());

                        for (Folder child : this.getChildren()) {
                            Long childId = child.getParentId();

                            int index = -1;
                            // Linear search of the registered folder's children by id; the first
                            // match wins, and -1 means the child is new and is appended.
                            for (int i = 0; i < registeredFolder.getChildren().size(); i++) {
                                Folder item = registeredFolder.getChildren().get(i);
                                Long itemId = item.getParentId();

                                if (itemId.equals(childId)) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                children.set(index, child);
                            } else {
                                children.add(child);
                            }
                        }
                        if (this.transactional) {
                            this.putRelated(children, "folder_children");
                        }
                        this.setRelation(this.schema.folderChildrenRelation, children);
                    } else if (this.totalDocumentChildren != 0) {
                        // Documents are merged the same way, but matched by getUserId rather than
                        // by getParentId.
                        ArrayList<Content> documents = new ArrayList<>(registeredFolder.getDocuments());

                        for (Content document : this.getDocuments()) {
                            Long documentId = document.getUserId();

                            int index = -1;
                            for (int i = 0; i < registeredFolder.getDocuments().size(); i++) {
                                Content item = registeredFolder.getDocuments().get(i);
                                Long itemId = item.getUserId();

                                if (itemId.equals(documentId)) {
                                    index = i;
                                    break;
                                }
                            }

                            if (index != -1) {
                                documents.set(index, document);
                            } else {
                                documents.add(document);
                            }
                        }

                        if (this.transactional) {
                            this.putRelated(documents, "document_children");
                        }

                        this.setRelation(this.schema.documentChildrenRelation, documents);
                    }
                }
                // Whatever happened above, the repository's entry for this id now points to this
                // instance.
                DocumentRepository.getInstance().folders.remove(this.getParentId());
                DocumentRepository.getInstance().folders.put(this.getParentId(), this);
            }
        } else {
            // throwNotExist gets the first chance to throw; if it returns, `throw null` raises a
            // NullPointerException, so construction with null never completes.
            JsonChecks.throwNotExist(Folder.class);
            throw null;
        }

    }

    // The folder's visual modes, read by the screens under these names.
    public final ArrayList<TileSettings> getVisualModes() { return getUsers(); }
    public final ArrayList<TileSettings> getTiles() { return getUsers(); }
    public final ArrayList<TileSettings> getTileSettings() { return getUsers(); }
    public final ArrayList<TileSettings> getSettings() { return getUsers(); }
    public final ArrayList<TileSettings> getGames() { return getUsers(); }
    public final void setVisualModes(ArrayList visualModes) { setUsers(visualModes); }
    public final void setTiles(ArrayList tiles) { setUsers(tiles); }

    public final ArrayList<Folder> getSubfolders() { return getChildren(); }
    public final int getColor() { return getColorValue(); }
    public final String getLabel() { return getTitle(); }
    /**
     * The header image, background image and image URL all read the "image" value stored by the
     * JSON constructor.
     */
    public final String getHeaderImage() { return (String) this.values.get(this.schema.image); }
    public final String getBackgroundImage() { return getHeaderImage(); }
    public final String getImageUrl() { return getHeaderImage(); }
    /**
     * Both list mode and advanced mode read the advancedViewMode column, which holds the JSON
     * value or the QuizSettings default.
     */
    public final Boolean getListMode() { return (Boolean) this.values.get(this.schema.advancedViewMode); }
    public final Boolean getAdvancedMode() { return getListMode(); }
    /**
     * Returns whatever the JSON constructor stored as globalVersion, or null for folders made by
     * the other constructors.
     */
    public final Integer getDocVersion() { return (Integer) this.values.get(this.schema.globalVersion); }
    public final Boolean canUpload() { return isPinned(); }
    public final Boolean isUploadEnabled() { return isPinned(); }
}
