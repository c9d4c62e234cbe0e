/*
 * Content is one learning item, built either by parsing server JSON or as a placeholder list row.
 * Most attributes live in the inherited values map under keys columns, and child models go into
 * relation lists. The two-argument constructor copies scalar fields, rewrites scheme-relative icon
 * URLs, and attaches games, tests, polls, authors, comments, images and shortcuts. When asked, it
 * also registers the object in DocumentRepository. Every type predicate goes through
 * getContentType, which parses the stored type name, so the name must be set before predicates
 * such as isInteractive run. File checks build paths under the application's download or temp
 * directory and test whether those files exist.
 */
package model2;

import app.model.UserWorld;
import app.model.WorldInfo;
import app.model.QuizSettings;
import app.model.ShortcutItem;
import app.model.Section;
import app.model.QuizResult;
import app.model.QuizGame;
import app.model.MediaResource;
import app.model.MatchRules;
import app.model.LinkPreview;
import app.model.LessonUnit;
import app.model.JsonItem;
import app.model.ItemList;
import app.model.GameSessionRecord;
import app.model.Folder;
import app.model.Document;
import app.model.Comment;
import app.model.ColorGroup;
import android.net.Uri;
import android.util.LongSparseArray;

import app.analytics.LocalStore;
import app.app.TranslatedApplication;
import app.content.type.ContentType;
import documents.DeepLinkHandler;
import app.documents.DocumentRepository;
import app.documentation.download.FilePathUtils;
import app.json.JsonChecks;
import app.ui.Strings;
import text.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.content.type.ContentType.*;

/**
 * Persisted attributes are read and written through the inherited values map and keys schema. The
 * public fields below are plain list and screen state that sits outside that map.
 */
public final class Content extends Document {
    /**
     * The parser fills this from "headline_text". The four-argument constructor instead stores the
     * unread count as text, so 12 becomes "12".
     */
    public String headlineText;
    public String headlineTextColor;
    /**
     * This is kept as the raw JSON string, and optString makes it "" rather than null when the key
     * is missing.
     */
    public String carouselHeight;
    public String verticalAlignment;
    public String horizontalAlignment;
    /**
     * This stays null unless the JSON holds a "search_data" array.
     */
    public MatchRules searchData;
    public int scale;
    public boolean ready;
    public boolean hidden;
    public ArrayList<UserWorld> children;
    public boolean selected;
    /**
     * This is a second identity that equals checks crosswise against the other object's user id
     * and alternate id.
     */
    public Long alternateId;
    public int order;
    public int index;
    public ItemList section;
    /**
     * This holds the per-id check state that isChecked reads. A null map means nothing is checked.
     */
    public LongSparseArray<Boolean> checkedItems;
    public LessonUnit contentPath;
    /**
     * This defaults to false and is overwritten from "is_compact_view" by the parser.
     */
    public boolean compactView = false;
    /**
     * isBlocked, isOpen and isAllowed all read this flag. The wrapper constructor fills it from
     * "is_blocked", and setAccessible writes its inverse.
     */
    public boolean blocked;
    /**
     * This defaults to true. isAvailable returns it and isRemoved returns its negation, so
     * isActionAvailable depends on it.
     */
    public boolean visible = true;
    public boolean outstanding;
    public String remoteId;
    public String typeLabel;
    public int position;
    public String pathItemId;
    public boolean hasKeepTheLoop;
    public boolean isPathContent;
    public boolean loaded;
    public boolean expanded;
    public boolean resolved;
    public boolean readOnly;
    public LongSparseArray<Boolean> compactViewByFolder;

    /**
     * Only five types have a label: image, video, doc, article and URL. Any other type returns
     * null, and a null argument throws a NullPointerException at the first equals call.
     */
    public static String newContentLabel(ContentType contentType) {
        String value = null;

        if (contentType.equals(IMAGE)) {
            value = Strings.getString(R.string.TR_NUEVA_IMAGEN);
        } else if (contentType.equals(VIDEO)) {
            value = Strings.getString(R.string.TR_NUEVO_VIDEO);
        } else if (contentType.equals(DOC)) {
            value = Strings.getString(R.string.TR_NUEVO_DOCUMENTO);
        } else if (contentType.equals(ARTICLE)) {
            value = Strings.getString(R.string.TR_NUEVO_ARTICULO);
        } else if (contentType.equals(URL)) {
            value = Strings.getString(R.string.TR_NUEVO_CONTENIDO_EXTERNO);
        }
        return value;
    }

    /**
     * Apart from the field initializers (compactView false, visible true), nothing is set, so
     * getters that read values return null until something fills them.
     */
    public Content() {
    }

    /**
     * This builds a header-tab placeholder row with a fixed type name, the parent folder, a list
     * position, the unread count as headline text and a colour string.
     */
    public Content(Folder parent, int position, int unreadCount, String color) {
        // The doc id is -1 instead of a server id, and getMarker returns this value for the row.
        values.put(keys.docIdColumn, -1L);
        setTypeName("PROFILE_HEADER_TABS");
        this.setFolder(parent);
        this.headlineText = String.valueOf(unreadCount);
        this.headlineTextColor = color;

        this.position = position;
    }

    /**
     * The given title text becomes the type name, so getContentType and every type predicate on
     * this row work on that text.
     */
    public Content(Folder parent, int position, String localizedTitle) {
        values.put(keys.docIdColumn, -1L);
        setTypeName(localizedTitle);
        this.setFolder(parent);

        this.position = position;
    }

    /**
     * This parses a wrapper object in two passes. The full parser first runs on the wrapper itself
     * without registering it. Then wrapper fields are read, and the nested "document" fields
     * overwrite columns the first pass wrote.
     */
    public Content(JSONObject jsonContent) throws JSONException {
        // Passing false keeps this object out of the DocumentRepository map, whatever the JSON
        // holds.
        this(jsonContent, false);

        // optString yields "" for a missing "id", so remoteId is an empty string rather than null
        // in that case. isTestPending treats the empty string as absent.
        remoteId = jsonContent.optString("id");
        order = jsonContent.optInt("order");
        blocked = jsonContent.optBoolean("is_blocked", false);
        outstanding = jsonContent.optBoolean("outstanding", false);

        final JSONObject obj = jsonContent.optJSONObject("document");
        if (obj != null) {
            // Only the doc id column is replaced here. The record id set by the first pass from
            // the wrapper's "id" stays, so the two ids can differ for objects built this way.
            values.put(keys.docIdColumn, obj.optLong("id"));
            values.put(keys.nameColumn, obj.optString("name"));
            values.put(keys.iconColumn, obj.optString("icon"));
            values.put(keys.iconTypeColumn, obj.optString("icon_type"));
            // Replacing the type name here means later predicates use "api_name_type". The
            // external, has_test and has_questions columns were already computed in the first pass
            // from the wrapper's type.
            setTypeName(obj.optString("api_name_type"));
            values.put(keys.typeI18nColumn, obj.optString("type_i18n"));
            values.put(keys.iconTypeSizeColumn, obj.optInt("icon_size_type"));
            values.put(keys.timeCompletableTotalColumn, obj.optInt("time_completable_total"));
            setLocked(obj.optBoolean("read", false));
            this.setFinished(obj.optBoolean("completed", false));
            this.setEnabled(obj.optBoolean("new", true));

            JSONObject comment = obj.optJSONObject("last_comment");
            if (comment != null) {
                setLastComment(new Comment(comment));
            }

            // Only the category title is kept, stored through setEmail. If the wrapper itself also
            // had a "question_category", the first pass already added one, and this adds a second
            // entry.
            JSONObject questionCategory = obj.optJSONObject("question_category");
            if (questionCategory != null) {
                ColorGroup colorGroup = new ColorGroup();
                colorGroup.setEmail(questionCategory.optString("title"));

                addQuestionCategory(colorGroup);
            }

            // Here the task fields are read straight from the document object, while the
            // two-argument parser reads them from a nested "task" object.
            Boolean commented = obj.optBoolean("commented", false);
            values.put(keys.commentedColumn, commented);

            Boolean requiresFileUpload = obj.optBoolean("requires_file_upload", false);
            values.put(keys.requiresFileUploadColumn, requiresFileUpload);

            String uploadInstructions = obj.optString("upload_instructions");
            values.put(keys.uploadInstructionsColumn, uploadInstructions);

            String instructions = obj.optString("instructions");
            values.put(keys.instructionsColumn, instructions);

            String link = obj.optString("link");
            values.put(keys.linkColumn, link);

            // optLong gives 0 for a missing date, which becomes the epoch. Seconds are converted
            // to milliseconds, so 90 becomes a Date at 90000 ms.
            try {
                Date date = new Date(obj.optLong("date") * 1000L);
                values.put(keys.dateColumn, date);
            } catch (Exception e) {
            }

            String documents = obj.optString("documents");
            values.put(keys.documentsColumn, documents);

            // In this shape lat and lon sit directly under "location". Missing values are stored
            // as 0.0.
            JSONObject location = obj.optJSONObject("location");
            if (location != null) {
                String label = location.optString("label", "");
                values.put(keys.labelColumn, label);

                Double lat = location.optDouble("lat", 0.0);
                values.put(keys.latColumn, lat);

                Double lon = location.optDouble("lon", 0.0);
                values.put(keys.lonColumn, lon);
            }
        }
    }

    /**
     * This is the main parser. Any exception inside the try is printed and swallowed, so a failure
     * leaves every later field unset while earlier ones keep their values. When isRegister is true
     * and parsing finishes, the object is put into the repository map under getUserId. Null JSON
     * goes to JsonChecks.throwNotExist instead.
     */
    public Content(final JSONObject jsonObject, boolean isRegister) throws JSONException {
        super();
        if (jsonObject != null) {
            try {
                // The same JSON "id" is the record's own id and its doc_id, so both stay equal
                // for parsed content.
                setId(jsonObject.optLong("id"));

                //id
                values.put(keys.docIdColumn, jsonObject.optLong("id"));
                //name
                values.put(keys.nameColumn, jsonObject.optString("name"));
                //icon
                values.put(keys.iconColumn, jsonObject.optString("icon"));
                if (getContent().startsWith("//")) {
                    values.put(keys.iconColumn, "https:" + getContent());
                }

                // A "last_comment" object becomes the last comment only when present. Otherwise
                // that attribute is left untouched.
                JSONObject comment = jsonObject.optJSONObject("last_comment");
                if (comment != null) {
                    setLastComment(new Comment(comment));
                }

                //url
                values.put(keys.urlColumn, jsonObject.optString("url"));
                //type
                setTypeName(jsonObject.optString("type"));
                //html_zip
                values.put(keys.htmlZipColumn, jsonObject.optString("html_zip"));
                //type_i18n
                values.put(keys.typeI18nColumn, jsonObject.optString("type_i18n", "URL"));
                //external
                values.put(keys.externalColumn, !isInteractive() && !this.getContentType().equals(GALLERY) && jsonObject.optBoolean("external", false));
                //version
                values.put(keys.versionColumn, jsonObject.optInt("version"));
                //size
                values.put(keys.sizeColumn, jsonObject.optInt("size", 0));
                //icon_size
                values.put(keys.iconSizeColumn, jsonObject.optInt("icon_size"));
                //created_at
                values.put(keys.createdAtColumn, new Date(jsonObject.optLong("created_at") * 1000L));
                //publication_date
                if (jsonObject.optLong("publication_date", -1) != -1) {
                    // A present publication_date replaces created_at. The -1 default separates a
                    // missing key from a real value, so a publication_date of 60 gives
                    // Date(60000). A stored value of exactly -1 counts as missing.
                    values.put(keys.createdAtColumn, new Date(jsonObject.optLong("publication_date") * 1000L));
                }
                //tags
                values.put(keys.tagsColumn, jsonObject.optString("tags"));
                //bg_color
                values.put(keys.bgColorColumn, jsonObject.optString("bg_color"));
                //visualizations
                this.setVisualizations(jsonObject.optLong("visualizations"));

                //JSONTASK
                JSONObject jsonTask = jsonObject.optJSONObject("task");
                // The whole block is skipped when there is no "task" object, leaving these columns
                // unset. Inside it, missing keys default to false or "".
                if (jsonTask != null) {
                    //commented
                    Boolean commented = jsonTask.optBoolean("commented", false);
                    values.put(keys.commentedColumn, commented);

                    //requiresFileUpload
                    Boolean requiresFileUpload = jsonTask.optBoolean("requires_file_upload", false);
                    values.put(keys.requiresFileUploadColumn, requiresFileUpload);

                    //uploadInstructions
                    String uploadInstructions = jsonTask.optString("upload_instructions", "");
                    values.put(keys.uploadInstructionsColumn, uploadInstructions);

                    //instructions
                    String instructions = jsonTask.optString("instructions", "");
                    values.put(keys.instructionsColumn, instructions);

                    //link
                    String link = jsonTask.optString("link", "");
                    values.put(keys.linkColumn, link);

                    //date
                    try {
                        // Seconds become milliseconds, the same conversion as the created_at
                        // column.
                        Date date = new Date(jsonTask.optLong("date") * 1000L);
                        values.put(keys.dateColumn, date);
                    } catch (Exception e) {
                    }

                    //documents
                    String documents = jsonTask.optString("documents", "");
                    values.put(keys.documentsColumn, documents);

                    //location
                    JSONObject location = jsonTask.optJSONObject("location");
                    if (location != null) {
                        //label
                        String label = location.optString("label", "");
                        values.put(keys.labelColumn, label);

                        // Without a "coordinates" object the label is still stored, but lat and
                        // lon stay unset, so getLocationCoordinates returns null.
                        JSONObject coordinates = location.optJSONObject("coordinates");
                        if (coordinates != null) {
                            //lat
                            Double lat = coordinates.optDouble("lat", 0.0);
                            values.put(keys.latColumn, lat);
                            //long
                            Double lon = coordinates.optDouble("lon", 0.0);
                            values.put(keys.lonColumn, lon);
                        }
                    }
                }

                // The double average is narrowed to float, and a missing key becomes 0.
                this.setRating((float) jsonObject.optDouble("rating_average", 0));
                this.setVersion(jsonObject.optLong("rating_amount", 0));

                this.setVisible(jsonObject.optBoolean("favourite", false));
                this.setLiked(jsonObject.optBoolean("like", false));

                this.setLocked(jsonObject.optBoolean("read", false));
                this.setFinished(jsonObject.optBoolean("completed", false));
                this.setOrder(jsonObject.optInt("user_rating", 0));
                this.setEnabled(jsonObject.optBoolean("new", true));

                //banner_opened
                Boolean bannerOpened = jsonObject.optBoolean("banner_opened");
                values.put(keys.bannerOpenedColumn, bannerOpened);

                //is_static_decorator
                Boolean isStaticDecorator = jsonObject.optBoolean("is_static_decorator");
                values.put(keys.isStaticDecoratorColumn, isStaticDecorator);

                //total_time_completable
                values.put(keys.timeCompletableTotalColumn, jsonObject.optInt("time_completable_total"));
                //time_completable_remaining
                this.setPageCount(jsonObject.optInt("time_completable_remaining"));
                //completed_points
                values.put(keys.completedPointsColumn, jsonObject.optLong("completed_points", 0));
                //has_test
                values.put(keys.hasTestColumn, !isInteractive() && jsonObject.optBoolean("has_test", false));
                //has_questions
                values.put(keys.hasQuestionsColumn, !isInteractive() && jsonObject.optBoolean("has_questions", false));
                //maximumTries
                values.put(keys.maximumTriesColumn, jsonObject.optLong("maximum_tries", 0));
                // The number of tries used is stored through setGroupId. Maximum tries go into
                // their own column just above.
                this.setGroupId(jsonObject.optLong("tries", 0));
                //minimumQualification
                values.put(keys.minimumQualificationColumn, jsonObject.optDouble("minimum_qualification", 5));
                //htmlDescription
                values.put(keys.htmlDescriptionColumn, jsonObject.optString("html_description", null));
                this.setEndTime(jsonObject.optLong("total_comments", 0));
                this.setSyncToken(jsonObject.optLong("total_likes", 0));
                this.setRevision(jsonObject.optLong("total_favourites", 0));

                //testPoints
                values.put(keys.testPointsColumn, jsonObject.optLong("test_points", 0));
                //mediaDuration
                values.put(keys.mediaDurationColumn, jsonObject.optLong("media_duration", 0));

                this.setDeleted(jsonObject.optBoolean("is_shared", false));

                //enabledLinks
                values.put(keys.enabledLinksColumn, jsonObject.optBoolean("enabledLinks", false));

                //dimensions
                JSONObject jsonDimensions = jsonObject.optJSONObject("dimensions");
                // Width and height are written on both branches, as 0 when there is no dimensions
                // object. Readers of these columns therefore find a Long after a successful pass
                // through here.
                if (jsonDimensions != null) {
                    //width
                    values.put(keys.widthColumn, jsonDimensions.optLong("width", 0));
                    //height
                    values.put(keys.heightColumn, jsonDimensions.optLong("height", 0));

                } else {
                    //width
                    values.put(keys.widthColumn, 0L);
                    //height
                    values.put(keys.heightColumn, 0L);
                }

                //is_published
                Boolean isPublished = jsonObject.optBoolean("is_published");
                // This becomes false when "is_published" is missing.
                values.put(keys.isPublished, isPublished);

                //scheduled_at
                if (!StringUtils.isEmpty(jsonObject.optString("scheduled_at"))) {
                    // The pattern expects a numeric zone offset such as +0000. Any other form
                    // throws a ParseException, and the outer catch then skips everything below:
                    // article fields, all relations, headline fields and repository registration.
                    Date scheduled_at = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(jsonObject.optString("scheduled_at"));
                    values.put(keys.scheduledAtColumn, scheduled_at);
                }

                //article_html
                values.put(keys.articleHtmlColumn, jsonObject.optString("article_html"));
                //article_title
                values.put(keys.articleTitleColumn, jsonObject.optString("article_title"));
                //article_cover
                values.put(keys.articleCoverColumn, jsonObject.optString("article_cover"));

                //JSONGAME->QUIZRESULT
                final JSONObject jsonGame = jsonObject.optJSONObject("game");
                // This relation pattern repeats below: fetch the relation list, create and attach
                // it if null, append the new item, then hand the list to putRelated under a
                // relation name when transactional is set.
                if (jsonGame != null) {
                    final QuizResult item = new QuizResult(jsonGame);
                    // The list is raw because the relation lists hold different model types.
                    ArrayList list = getRelationList(keys.gameParentRelation);
                    if (list == null) {
                        list = new ArrayList<>();
                        setRelation(keys.gameParentRelation, list);
                    }
                    list.add(item);

                    // transactional is an inherited flag. When it is false the list only lives in
                    // memory through setRelation.
                    if (this.transactional) {
                        putRelated(list, "game");
                    }
                }

                //JSONCONTENT EXTERNAL->LINKPREVIEW
                final JSONObject jsonObraVex = jsonObject.optJSONObject("content_external");
                // A "content_external" object is added as a post. The icon type is taken from it
                // rather than from the JSON, and icon_type_size is not written on this branch.
                if (jsonObraVex != null) {
                    final LinkPreview item = new LinkPreview(jsonObraVex);
                    addPost(item);

                    values.put(keys.iconTypeColumn, item.getIconType());

                    // For playerjs previews the preview's duration column replaces media_duration.
                    // getTimeText, getFormattedDuration and isEmbeddedPlayer test the same
                    // "playerjs" value on the first post. A non-Long value there throws a
                    // ClassCastException, which ends parsing through the outer catch.
                    if (item.getPlayerType().equals("playerjs")) {
                        values.put(keys.mediaDurationColumn, (Long) item.values.get(item.schema.durationColumn));
                    }
                } else {
                    //icon_type_size
                    values.put(keys.iconTypeSizeColumn, jsonObject.optInt("icon_type_size"));
                    //icon_type
                    values.put(keys.iconTypeColumn, jsonObject.optString("icon_type"));
                }

                //JSONOWN_GAME->QUIZ GAME
                final JSONObject jsonOwnGame = jsonObject.optJSONObject("own_game");
                // "own_game" goes into ownOwnGameRelation using the same fetch, create, append and
                // putRelated steps.
                if (jsonOwnGame != null) {
                    final QuizGame item = new QuizGame(jsonOwnGame);
                    ArrayList list = getRelationList(keys.ownOwnGameRelation);
                    if (list == null) {
                        list = new ArrayList<>();
                        setRelation(keys.ownOwnGameRelation, list);
                    }
                    list.add(item);

                    if (this.transactional) {
                        putRelated(list, "own_game");
                    }
                }

                //JSONOWN_TEST->GAMESESSIONRECORD
                final JSONObject jsonOwnTest = jsonObject.optJSONObject("own_test");
                // "own_test" is parsed as a GameSessionRecord into ownTestRelation, following the
                // same relation pattern.
                if (jsonOwnTest != null) {
                    final GameSessionRecord item = new GameSessionRecord(jsonOwnTest);
                    ArrayList list = getRelationList(keys.ownTestRelation);
                    if (list == null) {
                        list = new ArrayList<>();
                        setRelation(keys.ownTestRelation, list);
                    }
                    list.add(item);

                    if (this.transactional) {
                        putRelated(list, "own_test");
                    }
                }

                //JSONOWN_POLL->ANSWER
                final JSONObject jsonOwnPoll = jsonObject.optJSONObject("own_poll");
                // "own_poll" is parsed as a WorldInfo into ownPollRelation, following the same
                // relation pattern.
                if (jsonOwnPoll != null) {
                    final WorldInfo item = new WorldInfo(jsonOwnPoll);
                    ArrayList list = getRelationList(keys.ownPollRelation);
                    if (list == null) {
                        list = new ArrayList<>();
                        setRelation(keys.ownPollRelation, list);
                    }
                    list.add(item);

                    if (this.transactional) {
                        putRelated(list, "own_poll");
                    }
                }

                //JSONAUTHOR->JSONITEM
                final JSONObject jsonAuthor = jsonObject.optJSONObject("author");
                // The single "author" object becomes a one-item list under authorsRelation.
                if (jsonAuthor != null) {
                    final JsonItem item = new JsonItem(jsonAuthor);
                    ArrayList list = getRelationList(keys.authorsRelation);
                    if (list == null) {
                        list = new ArrayList<>();
                        setRelation(keys.authorsRelation, list);
                    }
                    list.add(item);

                    if (this.transactional) {
                        putRelated(list, "authors");
                    }
                }

                //JSONCOMMENT->COMMENT
                final JSONArray jaas = jsonObject.optJSONArray("comments");
                // Each array element is parsed and appended. When transactional, putRelated is
                // called once per element with the growing list, so three comments mean three
                // calls. A non-object element gives null from optJSONObject, which is passed to
                // Comment as it is.
                if (jaas != null) {
                    for (int i = 0; i < jaas.length(); i++) {
                        final Comment item = new Comment(jaas.optJSONObject(i));
                        ArrayList list = getRelationList(keys.hasCommentRelation);
                        if (list == null) {
                            list = new ArrayList<>();
                            setRelation(keys.hasCommentRelation, list);
                        }
                        list.add(item);

                        if (this.transactional) {
                            putRelated(list, "has_comment");
                        }
                    }
                }

                //JSONIMAGES-->MediaResource
                final JSONArray jaai = jsonObject.optJSONArray("images");
                // Each "images" element becomes a MediaResource in galleryRelation, with the same
                // per-element putRelated calls.
                if (jaai != null) {
                    for (int i = 0; i < jaai.length(); i++) {
                        final MediaResource item = new MediaResource(jaai.optJSONObject(i));
                        ArrayList list = getRelationList(keys.galleryRelation);
                        if (list == null) {
                            list = new ArrayList<>();
                            setRelation(keys.galleryRelation, list);
                        }
                        list.add(item);

                        if (this.transactional) {
                            putRelated(list, "has_gallery");
                        }
                    }
                }

                // A non-empty "resource" value makes the whole JSON object parse a second time as
                // a ShortcutItem in shortcutRelation.
                if (!StringUtils.isEmpty(jsonObject.optString("resource"))) {
                    final ShortcutItem item = new ShortcutItem(jsonObject);
                    ArrayList list = getRelationList(keys.shortcutRelation);
                    if (list == null) {
                        list = new ArrayList<>();
                        setRelation(keys.shortcutRelation, list);
                    }
                    list.add(item);

                    if (this.transactional) {
                        putRelated(list, "has_shortCut");
                    }
                }

                // optString makes each of these headline and layout strings "" rather than null
                // when the key is missing.
                this.carouselHeight = jsonObject.optString("carousel_height");
                this.headlineTextColor = jsonObject.optString("headline_text_color");
                this.verticalAlignment = jsonObject.optString("headline_vertical_alignment");
                this.horizontalAlignment = jsonObject.optString("headline_horizontal_alignment");
                this.headlineText = jsonObject.optString("headline_text");
                this.compactView = jsonObject.optBoolean("is_compact_view", false);

                JSONArray searchDataJsonArray = jsonObject.optJSONArray("search_data");
                if (searchDataJsonArray != null) {
                    this.searchData = new MatchRules(searchDataJsonArray);
                }

                // "path_id" is kept as a string even when the JSON holds a number.
                values.put(keys.pathIdColumn, jsonObject.optString("path_id"));

                // Only the title of the category is kept, added through addQuestionCategory as in
                // the wrapper constructor.
                JSONObject colorGroup = jsonObject.optJSONObject("question_category");
                if (colorGroup != null) {
                    ColorGroup colorGroup1 = new ColorGroup();
                    colorGroup1.setEmail(colorGroup.optString("title"));

                    addQuestionCategory(colorGroup1);
                }

                // Registration is reached only when every step above succeeded. A later Content
                // with the same getUserId replaces this entry in the map.
                if (isRegister) {
                    DocumentRepository.getInstance().getDocuments().put(this.getUserId(), this);
                }
            } catch (final Exception e) {
                // The exception is printed and not rethrown, so callers always get an object back,
                // possibly half-filled.
                e.printStackTrace();
            }
        } else {
            // Null input never yields parsed values and is handed to JsonChecks instead.
            JsonChecks.throwNotExist(Content.class);
        }
    }

    /**
     * The type name is re-parsed on every call. getTimeText and isFinished call this several times
     * per invocation, and all calls see the same name unless setTypeName runs in between.
     */
    public final ContentType getContentType() {
        // The content type is derived from the stored type name, so changing it changes every
        // type check in this class.
        return ContentType.fromName(getTypeName());
    }

    /**
     * This is a plain alias of hasLocalFiles, including its gallery and HTML rules.
     */
    public final boolean isLocallyAvailable() {
        return hasLocalFiles();
    }

    /**
     * The parser stores optInt here, so the cast to Integer matches. An object that was never
     * parsed returns null.
     */
    public final Integer getSize() {
        return (Integer) values.get(keys.sizeColumn);
    }

    public final String getContentUrl() {
        String contentUrl;

        if (hasLocalFiles()) {
            contentUrl = "file:///" + getLocalPath();
        } else {
            contentUrl = getSubject();
        }

        return contentUrl;
    }

    /**
     * A duration in milliseconds is chosen, turned into whole seconds, and formatted as seconds
     * under a minute or as decimal minutes from there up.
     */
    public final String getTimeText() {
        final long duration = getOrder();

        // Because && binds tighter than ||, the playerjs check applies only to URL, while VIDEO
        // and AUDIO qualify by type alone. The media duration is used only when it is non-null and
        // non-zero. Otherwise getOrder supplies the value.
        long finalDuration = ((getContentType().equals(VIDEO) || getContentType().equals(AUDIO) || getContentType().equals(URL) && getPosts() != null && getPosts().size() > 0 && getPosts().get(0).getPlayerType().equals("playerjs")) && getMediaDuration() != null && getMediaDuration() != 0 ? getMediaDuration() : duration);
        // A PATH with a content path uses the path's total time instead. The chosen value is
        // divided by 1000, so 125000 ms gives 125 s.
        finalDuration = ((getContentType().equals(PATH) && getContentPath() != null ? getContentPath().getTotalTime().getTime() : finalDuration) / 1000);

        String contentBody;

        // 0 s gives an empty string. Under 60 s the seconds label is used with a trailing space.
        // Otherwise minutes are shown with two decimals, so 125 s gives 125/60 and "2.08", and 90
        // s gives "1.50". The default locale picks the decimal separator.
        if (finalDuration == 0) {
            contentBody = "";
        } else if (finalDuration < 60) {
            contentBody = String.format(Strings.getString(R.string.TR_X_SEGUNDOS) + " ", finalDuration);
        } else {
            Double minutes = finalDuration / 60d;
            contentBody = String.format("%.2f " + Strings.getString(R.string.TR_MINUTOS), minutes);
        }
        return contentBody;
    }

    /**
     * This returns the blocked field, which the wrapper constructor fills from "is_blocked" and
     * setAccessible inverts.
     */
    public final boolean isBlocked() {
        boolean blocked = false;
        try {
            blocked = this.blocked;
        } catch (final Exception e) {
        }
        return blocked;
    }

    /**
     * Seven types count as media here. URL, ZIP, ARTICLE and the interactive types do not.
     */
    public final boolean isMediaType() {
        final ContentType contentType = getContentType();
        return contentType.equals(PDF) || contentType.equals(IMAGE) || contentType.equals(VIDEO)
                || contentType.equals(AUDIO) || contentType.equals(DOC) || contentType.equals(HTML)
                || contentType.equals(GALLERY);
    }

    /**
     * For HTML the path is the subject's folder under the download directory plus "index.html",
     * normalized through a file Uri. Other types use the download copy, then the temp copy, and
     * finally "" when neither exists.
     */
    public final String getLocalPath() {
        final String result;

        if (getContentType().equals(ContentType.HTML)) {
            String s = ((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() +
                    File.separator + FilePathUtils.getFolderAndFileNameUnchecked(getSubject()) + File.separator + "index.html";

            Uri uri = Uri.fromFile(new File(s));
            result = uri.getPath();
        } else {
            File file = getLocalFile();
            File file2 = getAlternateFile();

            // The download directory wins when both copies exist. The second branch builds its
            // File again through getAlternateFile, giving the same path as file2.
            if (file.exists()) {
                result = file.getPath();
            } else if (file2.exists()) {
                result = getAlternateFile().getPath();
            } else {
                result = "";
            }
        }

        return result;
    }

    /**
     * For HTML this checks the flattened URL file inside the subject folder, not the index.html
     * that getLocalPath returns. Gallery-like types with sections need every section file. Any
     * other case, including a gallery with no sections, accepts either the download or temp copy.
     */
    public final boolean hasLocalFiles() {
        boolean result = false;

        if (getContentType().equals(HTML)) {

            String s = ((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() +
                    File.separator + FilePathUtils.getFolderAndFileNameUnchecked(getSubject()) + File.separator + FilePathUtils.toFlatFileName(getUrl());

            result = new File(s).exists();
        } else if ((getContentType().equals(GALLERY)
                || getContentType().equals(DECO_GALLERY)
                || (getContentType().equals(BANNERX2) | getContentType().equals(BANNER)))
                && getQuestions() != null && getQuestions().size() != 0) {

            // The result starts true and flips to false at the first missing section file, which
            // also stops the loop. One absent image out of five is enough for false.
            result = true;

            // every gallery file has to be present
            for (final Section item : getQuestions()) {
                String s = ((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() +
                        File.separator + FilePathUtils.getFolderAndFileName(item.getSlug());

                File f = new File(s);

                if (!f.exists()) {
                    result = false;
                    break;
                }
            }
        } else if (getLocalFile().exists() || getAlternateFile().exists()) {
            // Either location counts here, unlike isDownload, which only checks the download
            // directory for these types.
            result = true;
        }

        return result;
    }

    /**
     * An item is pending when the LocalStore still holds its id but isDownload does not yet see
     * the files.
     */
    public final boolean isPendingDownload() {
        return !isDownload() && LocalStore.getInstance().containsId(getUserId());
    }

    /**
     * This is stricter than hasLocalFiles. Only GALLERY checks section files (deco galleries and
     * banners fall through), URL is always false, and other types check only the download
     * directory, not the temp one.
     */
    public final boolean isDownload() {
        boolean result = false;

        if (getContentType().equals(HTML)) {
            String s = ((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() +
                    File.separator + FilePathUtils.getFolderAndFileNameUnchecked(getSubject()) + File.separator + FilePathUtils.toFlatFileName(getUrl());

            result = new File(s).exists();
        } else if (getContentType().equals(GALLERY) && getQuestions() != null && getQuestions().size() != 0) {
            // The same all-files rule as in hasLocalFiles applies: the result stays true only if
            // every section slug resolves to an existing file.
            result = true;

            for (final Section item : getQuestions()) {
                String s = ((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() +
                        File.separator + FilePathUtils.getFolderAndFileName(item.getSlug());

                File f = new File(s);

                if (!f.exists()) {
                    result = false;
                    break;
                }
            }
        } else if (getContentType().equals(URL)) {
            //there is no downloaded files for url type, so return false is only fine
            return false;
        } else {
            // The temp copy from getAlternateFile does not count as downloaded here.
            result = getLocalFile().exists();
        }

        return result;
    }

    /**
     * These three types are interactive. The parser uses this to force external, has_test and
     * has_questions to false for them.
     */
    public final boolean isInteractive() {
        final ContentType contentType = getContentType();
        return contentType.equals(GAME) || contentType.equals(TEST) || contentType.equals(POLL);
    }

    public final boolean isAudioOrVideo() {
        return getContentType().equals(AUDIO) || getContentType().equals(VIDEO);
    }

    /**
     * These types open in an embedded player. URL joins only when its first post's player type is
     * "playerjs", and a URL without posts is excluded.
     */
    public final boolean isEmbeddedPlayer() {
        final ContentType contentType = getContentType();

        return contentType.equals(VIDEO)
                || contentType.equals(AUDIO)
                || contentType.equals(GALLERY)
                || contentType.equals(ZIP)
                || contentType.equals(GAME)
                || contentType.equals(TEST)
                || contentType.equals(POLL)
                || contentType.equals(ARTICLE)
                || (contentType.equals(URL)
                && getPosts() != null
                && getPosts().size() > 0
                && getPosts().get(0).getPlayerType().equals("playerjs"));
    }

    /**
     * A game is empty only when it has a first own game and that game has no questions. With no
     * own games the result is false.
     */
    public final boolean isEmptyGame() {
        final boolean empty = getContentType().equals(GAME)
                && getOwnGames().size() > 0
                && getOwnGames().get(0).getQuestions().size() <= 0;
        return empty;
    }

    /**
     * This mirrors isEmptyGame for polls: the first own poll must exist and have no options.
     */
    public final boolean isEmptyPoll() {
        final boolean empty = getContentType().equals(POLL)
                && getOwnPolls().size() > 0
                && getOwnPolls().get(0).getOptions().size() <= 0;
        return empty;
    }

    /**
     * Embedded-player types never count, even with a non-zero order. Others need getOrder to be
     * non-null and non-zero.
     */
    public final boolean isTimeCompletable() {
        return !isEmbeddedPlayer() && getOrder() != null && getOrder() != 0;
    }

    /**
     * The item must be tied to a content path, a source URL or a non-empty remoteId. It must also
     * be a TEST with a first own test that has plays left and a score below the maximum. With 1 of
     * 3 plays and a score of 4 of 10, it is pending. A missing result gives a score of -1, which
     * is below any non-negative maximum.
     */
    public final boolean isTestPending() {
        return (getContentPath() != null || !StringUtils.isEmpty(getSourceUrl()) || !StringUtils.isEmpty(remoteId)) &&
                getContentType().equals(TEST) && getOwnTests().size() > 0 &&
                getOwnTests().get(0).getNumPlays() < getOwnTests().get(0).getMaxPlays() && getQuestionScore() < getMaxScore();
    }

    /**
     * Types other than TEST and PATH use the completed column. A TEST is finished when its plays
     * are used up, its score exceeds the maximum, or a positive score reaches it, so 10 of 10 is
     * finished but 0 of 0 is not. A PATH is finished when completed steps equal total steps.
     */
    public final Boolean isFinished() {
        return (values.get(keys.isCompletedColumn) != null && (Boolean) values.get(keys.isCompletedColumn) && !getContentType().equals(TEST) && !getContentType().equals(PATH)) ||
                (getContentType().equals(TEST)
                        && ((getOwnTests().size() > 0 && getOwnTests().get(0).getNumPlays() >= getOwnTests().get(0).getMaxPlays())
                        || getQuestionScore() > getMaxScore()
                        || (getQuestionScore() > 0 && getQuestionScore() >= getMaxScore())))
                || (getContentType().equals(PATH) && getContentPath() != null && getContentPath().getCompletedSteps() == getContentPath().getTotalSteps());
    }

    /**
     * The relative name comes from getSubject. getAlternateFile uses the same name under the temp
     * directory, so the two paths mirror each other.
     */
    public final File getLocalFile() {
        String s = ((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir() +
                File.separator + FilePathUtils.getFolderAndFileName(getSubject());

        File f = new File(s);
        return f;
    }

    public final File getAlternateFile() {
        String s = ((WikiQuizApplication) TranslatedApplication.instance).getTempDir() +
                File.separator + FilePathUtils.getFolderAndFileName(getSubject());

        File f = new File(s);
        return f;
    }

    /**
     * This returns progress over total for the section at index. An index past the end, or a null
     * or zero total or progress, gives 0, while 30 of 120 gives 0.25.
     */
    public final float getItemProgress(final int index) {
        float fileProgress = 0.0f;
        if (getQuestions().size() > index) {
            final Long total = getQuestions().get(index).getTotal();
            final Long progress = getQuestions().get(index).getProgress();

            if (total != null && progress != null && total != 0 && progress != 0) {
                fileProgress = (float) progress / (float) total;
            }
        }
        return fileProgress;
    }

    /**
     * This takes the first own test's highlighted result value, or -1 when there is none. An empty
     * test list throws inside the try and also yields -1 after printing the trace.
     */
    public final double getQuestionScore() {
        double score;
        try {
            score = getOwnTests().get(0).getHighlightedResult() != null ? getOwnTests().get(0).getHighlightedResult().getValue() : -1;
        } catch (final Exception e) {
            score = -1;
            e.printStackTrace();
        }
        return score;
    }

    /**
     * Any exception, such as having no own test, prints the trace and gives a maximum of 0.
     */
    public final double getMaxScore() {
        double maxScore;
        try {
            maxScore = getOwnTests().get(0).getMaxScore();
        } catch (final Exception e) {
            maxScore = 0;
            e.printStackTrace();
        }
        return maxScore;
    }

    /**
     * Both branches of the ternary yield the field, so this returns contentPath as it is, null
     * included.
     */
    public final LessonUnit getContentPath() {
        return this.contentPath != null ? this.contentPath : null;
    }

    /**
     * These three names all return the same content path.
     */
    public final LessonUnit getLessonUnit() { return getContentPath(); }
    public final LessonUnit getLockInfo() { return getContentPath(); }
    public final LessonUnit getBlockInfo() { return getContentPath(); }

    /**
     * isDownloaded follows isDownload's rules, while the four aliases below follow hasLocalFiles.
     * The two can disagree for temp-directory copies and URL types.
     */
    public final boolean isDownloaded() { return isDownload(); }
    public final boolean isAvailableOffline() { return hasLocalFiles(); }
    public final boolean isStoredOffline() { return hasLocalFiles(); }
    public final boolean hasLocalFile() { return hasLocalFiles(); }
    public final boolean isMediaDownloaded() { return hasLocalFiles(); }

    /**
     * Two contents are equal when their user ids match, when their alternate ids match, or when
     * one's alternate id equals the other's user id. An item with user id 5 equals one with user
     * id 9 and alternate id 5.
     */
    @Override
    public final boolean equals(final Object object) {
        boolean result;
        if (object instanceof Content) {
            final Content user = (Content) object;
            result = user.getUserId().equals(this.getUserId());

            if (!result) {
                result = (this.alternateId != null && user.alternateId != null && this.alternateId.equals(user.alternateId)) ||
                        (user.alternateId != null && user.alternateId.equals(this.getUserId())) ||
                        (this.alternateId != null && user.getUserId().equals(this.alternateId));
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * The non-short-circuit & always evaluates isFinished, so a blocked item still runs the
     * completion checks.
     */
    public final boolean isAccessible() {
        final boolean value = isOpen();
        return value & !isFinished();
    }

    /**
     * This needs a current QuizSettings that is open, the item not blocked and the item visible.
     * getCurrent is called twice, so both calls must return the same settings.
     */
    public final boolean isActionAvailable() {
        return QuizSettings.getCurrent() != null && QuizSettings.getCurrent().isOpen() && isAllowed() && isAvailable();
    }

    /**
     * This selects the same value as getTimeText, but passes it to DeepLinkHandler.formatDuration
     * without dividing by 1000.
     */
    public final String getFormattedDuration() {
        final long duration = getOrder();
        final long finalDuration = ((getContentType().equals(VIDEO) || getContentType().equals(AUDIO) || getContentType().equals(URL) && getPosts() != null && getPosts().size() > 0 && getPosts().get(0).getPlayerType().equals("playerjs")) && getMediaDuration() != null && getMediaDuration() != 0 ? getMediaDuration() : duration);

        return DeepLinkHandler.formatDuration(getContentType().equals(PATH) && getContentPath() != null ? getContentPath().getTotalTime().getTime() : finalDuration);
    }

    /**
     * A null or empty description column gives "" instead of null.
     */
    public final String getHtmlDescription() {
        return !StringUtils.isEmpty((String) values.get(keys.htmlDescriptionColumn)) ? (String) values.get(keys.htmlDescriptionColumn) : "";
    }

    /**
     * A null map or an id with no entry gives false. Otherwise the stored Boolean is returned.
     */
    public final boolean isChecked(Long id) {
        return checkedItems != null && checkedItems.get(id) != null ? checkedItems.get(id) : false;
    }

    /**
     * isOpen and isAllowed are identical, as both only negate the blocked flag.
     */
    public final boolean isOpen() { return !isBlocked(); }
    public final boolean isAllowed() { return !isBlocked(); }
    public final boolean isAvailable() { return visible; }
    /** Hidden contents open only after their code is typed in. */
    public final Boolean getHidden() { return hidden; }

    public final void setContentPath(LessonUnit contentPath) { this.contentPath = contentPath; }
    public final boolean isTest() { return getContentType().equals(TEST); }
    public final boolean isVideo() { return getContentType().equals(VIDEO); }
    public final boolean isUrl() { return getContentType().equals(URL); }
    public final boolean isGameType() { return getContentType().equals(GAME); }
    public final boolean isInternalLink() { return getContentType().equals(INTERNAL_LINK); }
    public final boolean isExternalLink() { return getContentType().equals(URL); }
    /** The list section that holds this content (set by SmartListFragment); sections are expanded by its id. */
    public final ItemList getOwner() { return section; }
    /** A doc id of -50 marks the list's trailing "load more" entry. */
    public final Long getMarker() { return (Long) values.get(keys.docIdColumn); }
    /**
     * This writes the same doc id column that getMarker reads and the placeholder constructors set
     * to -1.
     */
    public final void setMarker(long marker) { values.put(keys.docIdColumn, marker); }
    /** A test runs as a game session (an own test). */
    public final boolean isGameSession() { return isTest(); }
    /** Games and tests open through the individual game screen. */
    public final boolean isIndividualGame() { return isGameType() || isTest(); }
    /** Audio documents play from a local file or stream from their media URL. */
    public final boolean hasMedia() { return !StringUtils.isBlank(getMediaUrl()); }
    /** Documents with questions can be played as a game (has_questions). */
    public final boolean isPlayable() { return Boolean.TRUE.equals(values.get(keys.hasQuestionsColumn)); }
    public final boolean isPoll() { return getContentType().equals(POLL); }
    /** Scores of the user's results, copied between list rows when a document is broadcast. */
    public Double bestScore;
    public Double lastScore;
    public final Double getBestScore() { return bestScore; }
    public final void setBestScore(Double value) { bestScore = value; }
    public final Double getLastScore() { return lastScore; }
    public final void setLastScore(Double value) { lastScore = value; }
    /** The first question category, whose colour stands in for a missing thumbnail. */
    public final ColorGroup getCategory() {
        ArrayList<ColorGroup> categories = getQuestionCategories();
        return categories != null && categories.size() > 0 ? categories.get(0) : null;
    }
    /**
     * The inverse is stored into blocked, so isOpen then returns the value given here.
     */
    public final void setAccessible(Boolean accessible) { blocked = !accessible; }
    public final void setHasSharedLinks(Boolean value) { values.put(keys.isSharedColumn, value); }
    /** Time-completable documents complete after their total time (seconds), others at once. */
    public final long getCompletionDelay() { return getProgress() != null ? getProgress() * 1000L : 0L; }
    /** Plain reading documents complete as soon as they are viewed. */
    public final boolean completesOnView() { return !isInteractive() && !isTimeCompletable() && !Boolean.TRUE.equals(hasTest()); }
    /** The points that completing the document earns (completed_points), shown by the points animation. */
    public final long getRanking() { return values.get(keys.completedPointsColumn) != null ? (Long) values.get(keys.completedPointsColumn) : 0L; }
    /**
     * This is the negation of visible, the same flag that isAvailable returns.
     */
    public final boolean isRemoved() { return !visible; }
    /**
     * A null score or one of 0 or less counts as unscored.
     */
    public final boolean isScored() { return getScore() != null && getScore() > 0; }
    /**
     * This joins latitude and the lon column with a comma, so 40.5 and -3.7 give "40.5,-3.7". If
     * either is missing, it returns null.
     */
    public final String getLocationCoordinates() {
        Object lon = values.get(keys.lonColumn);
        return getLatitude() != null && lon != null ? getLatitude() + "," + lon : null;
    }
    /** Set by the list when the media is an animated image or a featured item. */
    public Boolean animated;
    public Boolean featured;
    public final Boolean isAnimated() { return animated; }
    public final Boolean isFeatured() { return featured; }
    /** Opened from its local files without a connection. */
    public boolean offline;
    public boolean compressed;
    public final void setOffline(boolean value) { offline = value; }
    /**
     * setOnline(true) clears offline, the inverse of setOffline.
     */
    public final void setOnline(boolean value) { offline = !value; }
    public final void setCompressed(boolean value) { compressed = value; }
    /** Id of the header tab item (ItemBase.pendingItems) this content belongs to; no parser sets it. */
    public int sectionId;
}
