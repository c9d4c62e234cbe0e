/*
 * Models one learning-path unit parsed from server JSON. The constructor fills row values, builds
 * sorted lists of content sections and materials, and wraps the test, game and assessment
 * documents. Gallery and URL items are registered with the shared DocumentRepository through
 * loadDocument, and their flags wait in static maps until onDocumentSelected reapplies them; items
 * of any other type are put into the repository directly. The counting and navigation queries walk
 * the sections in order and prefer the repository's copy of each item over the parsed one, so
 * progress recorded there is reflected. Many small getters expose these queries under the names
 * the screens use.
 */
package app.model;

import model2.Content;
import app.db.Record;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.documents.DocSelectListener;
import app.documents.DocumentRepository;

public final class LessonUnit extends AttemptRecord implements DocSelectListener {
    // Flags of gallery and URL items, kept by document id until the repository hands the document back.
    public static HashMap<Long, Boolean> flagMap;
    /**
     * The three maps are static, so every LessonUnit writes into the same maps; a later unit that
     * lists the same document id overwrites the earlier entry.
     */
    public static HashMap<Long, Boolean> extraFlagMap;
    public static HashMap<Long, String> labelMap;
    public String categoryTitle = "";
    public final ArrayList<ItemList> materials;
    public final ArrayList<ItemList> sections;
    /**
     * Stays null when the object is built by the no-argument constructor; the navigation checks
     * compare it with an int, so they throw NullPointerException in that case.
     */
    public Integer navigationType;
    public Content primaryMaterial;
    public TestWrapper test;
    public TestWrapper game;
    public TestWrapper gameAssessment;
    public TestWrapper assessment;

    public LessonUnit() {
        sections = new ArrayList<>();
        materials = new ArrayList<>();
    }

    public LessonUnit(JSONObject rawJson) throws JSONException {
        sections = new ArrayList<>();
        materials = new ArrayList<>();
        String id = rawJson.optString("id");
        values.put(schema.oidColumn, id);
        Integer cover = rawJson.optInt("cover");
        values.put(schema.coverColumn, cover);
        navigationType = rawJson.optInt("navigation_type");
        Boolean fixed = rawJson.optBoolean("fixed", false);
        values.put(schema.fixedColumn, fixed);
        Integer mode = rawJson.optInt("mode");
        values.put(schema.modeColumn, mode);
        // eta arrives in seconds and is scaled to milliseconds, e.g. 1700 becomes Date(1700000); a
        // missing eta reads as 0 and gives the epoch.
        Date etaDate = new Date(rawJson.optLong("eta")*1000);
        values.put(schema.etaColumn, etaDate);
        String outstandingTitle = rawJson.optString("outstanding_title");
        values.put(schema.outstandingTitleColumn, outstandingTitle);
        String indexTitle = rawJson.optString("index_title");
        values.put(schema.indexTitleColumn, indexTitle);
        JSONObject coursesTab = rawJson.optJSONObject("courses_tab");
        if(null != coursesTab) {
            String coursesTitle = coursesTab.optString("title");
            values.put(schema.courseTitleColumn, coursesTitle);
        }
        JSONObject materialsTab = rawJson.optJSONObject("materials_tab");
        if(null != materialsTab) {
            String materialsTitle = materialsTab.optString("title");
            values.put(schema.materialsTitleColumn, materialsTitle);
        }
        JSONArray sections = rawJson.optJSONArray("sections");
        if(null != sections) {
            for(int i = 0; i < sections.length(); ++i) {
                ItemList newSection = new ItemList(sections.getJSONObject(i), true);
                this.sections.add(newSection);
            }
        }
        JSONObject materialsObject = rawJson.optJSONObject("materials");
        if(null != materialsObject) {
            ItemList materialsSection = new ItemList(materialsObject, false);
            // Only the materials block supplies primaryMaterial, and only when it names a default
            // item.
            if(null != materialsSection.defaultItem) {
                primaryMaterial = materialsSection.defaultItem;
            }
            this.materials.add(materialsSection);
        }
        // Sorting happens before the test section is appended, so the test section ends up last.
        Collections.sort(this.sections, new SectionOrderComparator());
        Collections.sort(materials, new SectionOrderComparator());
        JSONObject testObject = rawJson.optJSONObject("test");
        if((null != testObject) && testObject.optBoolean("enabled", false)) {
            JSONObject testDocument = testObject.optJSONObject("document");
            if(null != testDocument) {
                test = new TestWrapper(testObject);
                Content testContent = new Content(testDocument, false);
                // Counted before the test section exists, so the test is blocked while any regular
                // item is unfinished, e.g. 3 of 4 done gives 3 < 4 and the test is blocked.
                testContent.blocked = countCompletedItems() < itemCount();
                testContent.ready = true;
                ItemList testSection = new ItemList();
                testSection.hasHeader = false;
                testSection.addItem(testContent);
                this.sections.add(testSection);
            }
        }
        JSONObject documentRoot = rawJson.optJSONObject("document_root");
        if(null != documentRoot) {
            JSONObject test1 = documentRoot.optJSONObject("question_category");
            if(null != test1) {
                categoryTitle = test1.optString("title");
            }
        }

        // Any exception in this loop, such as an item with a null type, is only printed; it skips
        // every item not yet visited, while the constructor carries on.
        try {
            for(ItemList sectionList : this.sections) {
                List<Content> items = sectionList.getItems();
                for(Content item : items) {
                    if(item.getType().equals("GALLERY")) {
                        if(flagMap == null) {
                            flagMap = new HashMap<>();
                        }
                        if(extraFlagMap == null) {
                            extraFlagMap = new HashMap<>();
                        }
                        if(labelMap == null) {
                            labelMap = new HashMap<>();
                        }
                        // The flags are stored under the item's user id before loadDocument, so
                        // they are present even if the callback runs during that call.
                        flagMap.put(item.getUserId(), item.blocked);
                        extraFlagMap.put(item.getUserId(), item.hidden);
                        labelMap.put(item.getUserId(), item.remoteId);
                        DocumentRepository.getInstance().loadDocument(item.getUserId(), this);
                    } else {
                        if(item.getType().equals("URL")) {
                            if(flagMap == null) {
                                flagMap = new HashMap<>();
                            }
                            if(extraFlagMap == null) {
                                extraFlagMap = new HashMap<>();
                            }
                            if(labelMap == null) {
                                labelMap = new HashMap<>();
                            }
                            flagMap.put(item.getUserId(), item.blocked);
                            extraFlagMap.put(item.getUserId(), item.hidden);
                            labelMap.put(item.getUserId(), item.remoteId);
                            DocumentRepository.getInstance().loadDocument(item.getUserId(), this);
                        } else {
                            // Items of any other type go straight into the repository's documents
                            // map under their user id.
                            DocumentRepository repository = DocumentRepository.getInstance();
                            repository.documents.put(item.getUserId(), item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject game = rawJson.optJSONObject("game");
        // The local JSONObject named game shadows the field, hence this.game for the wrapper.
        if ((null != game) && game.optBoolean("enabled", false)) {
            JSONObject gameDocument = game.optJSONObject("document");
            if (null != gameDocument)
                this.game = new TestWrapper(game);
        }
        JSONObject assessmentObject = rawJson.optJSONObject("assessment");
        if ((null != assessmentObject) && assessmentObject.optBoolean("enabled", false)) {
            // getInt throws JSONException when type is missing, which aborts the constructor. Type
            // 1 reuses the game wrapper; any other type builds a wrapper from the assessment
            // object, but only when a test JSON object exists.
            if (assessmentObject.getInt("type") == 1) {
                // This checks the JSON game object, not the wrapper, so gameAssessment copies
                // this.game, which is null if that game was disabled or had no document.
                if (null != game)
                    gameAssessment = this.game;
            } else if (null != testObject)
                assessment = new TestWrapper(assessmentObject);
        }
        JSONObject configuration = rawJson.optJSONObject("configuration");
        if (null != configuration) {
            configuration.optBoolean("keep-the-loop");
        }
    }

    public final boolean isSimpleFlow() {
        // True for a linear path with more than one real step: e.g. 3 items with navigation type 1
        // qualifies, while 2 items where one is the test does not.
        return ((itemCount() > 0) && isNavigationLinear()) && !isSingleItem();
    }

    public final boolean isBranching() {
        // && binds tighter than ||, so branching means an assessment without content, or branch
        // navigation with items still open.
        return hasAssessment() && !hasAssessmentContent() ||
                (isNavigationBranch() && !allItemsCompleted());
    }

    public final boolean isTestComplete() {
        // Reads the first own test of the test content, so it requires a test with at least one
        // own test; either comparison alone makes the result true.
        return test.content.getOwnTests().get(0).getCompletedCount() >= test.content.getOwnTests().get(0).getRequiredCount() ||
                getTestThreshold() > getTestScore();
    }

    // Reapplies the stored flags to the document handed back by the repository.
    @Override
    public final void onDocumentSelected(Long documentId) {
        try {
            Content document = DocumentRepository.getInstance().getDocument(documentId);
            // The maps are filled by the constructor; if they are null or the id was never stored,
            // the failure is rethrown wrapped in a RuntimeException.
            document.blocked = flagMap.get(documentId);
            document.hidden = extraFlagMap.get(documentId);
            // A stored null does not equal the empty string, so it overwrites remoteId with null;
            // only an empty label leaves remoteId unchanged.
            if(!Objects.equals(labelMap.get(documentId), "")) {
                document.remoteId = labelMap.get(documentId);
            }
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final int countCompletedItems() {
        int count = 0;
        for(ItemList section : sections) {
            for(Content documentRecord : section.getItems()) {
                // The repository's copy wins over the parsed item, so completion recorded there
                // counts even if this section's item was not updated.
                Content update = DocumentRepository.getInstance().getDocument(documentRecord.getUserId());
                if((update != null ?
                        update.isFinished() :
                        documentRecord.isFinished()))
                    ++count;
            }
        }

        return count;
    }

    public final Content getItemAt(int position) {
        for(ItemList section : sections) {
            // position is not a global index: it is applied inside the first section that holds
            // more than position items. E.g. section sizes 2 and 5 with position 3 return item 3
            // of the second section; the result is null when no section is big enough.
            if(section.getItems().size() > position)
                return section.getItems().get(position);
        }
        return null;
    }

    public final int countRequiredItems() {
        int count = 0;
        for (ItemList section : sections) {
            List<Content> items = section.getItems();
            for (Content item : items) {
                Content update = DocumentRepository.getInstance().getDocument(item.getUserId());
                // Counts the items whose repository copy, or the item itself when there is no
                // copy, reports as accessible; getTotalSteps exposes this count.
                if((null != update ? update.isAccessible() : item.isAccessible())) {
                    ++count;
                }
            }
        }
        return count;
    }

    public final int itemCount() {
        int itemCount = 0;
        for (ItemList section : sections) {
            itemCount += section.getItems().size();
        }
        return itemCount;
    }

    public final double getTestScore() {
        return null != test ? test.content.getMaxScore() : 0.0;
    }

    /**
     * Two passes: first the earliest accessible item in section order, then, if none is
     * accessible, the earliest unfinished one; null when no item is accessible or unfinished.
     */
    public final Content findNextItem() {
        for (ItemList section : this.sections) {
            for (Content item : section.getItems()) {
                Content updateDoc = DocumentRepository.getInstance().getDocument(item.getUserId());
                if(null != updateDoc ? updateDoc.isAccessible() : item.isAccessible()) {
                    return item;
                }
            }
        }
        for(ItemList section: this.sections) {
            for(Content item : section.getItems()) {
                Content updateDoc = DocumentRepository.getInstance().getDocument(item.getUserId());
                if(updateDoc != null ? !updateDoc.isFinished() : !item.isFinished()) {
                    return item;
                }
            }
        }
        return null;
    }

    public final double getTestThreshold() {
        // Without a test this returns -1.0, while getTestScore returns 0.0.
        return null != test ? test.content.getQuestionScore() : -1.0;
    }

    public final boolean hasTest() {
        return null != test;
    }

    public final boolean isNavigationLinear() {
        return getNavigationType() == 1;
    }

    public final boolean isSingleItem() {
        // Two items with a test count as single because the test section adds exactly one item.
        return ((itemCount() == 1) || ((itemCount() == 2) && hasTest()));
    }

    public final boolean isNavigationOpen() {
        return getNavigationType() == 3;
    }

    public final boolean isNavigationBranch() {
        return getNavigationType() == 2;
    }

    public final boolean hasAssessmentContent() {
        // get(0) throws IndexOutOfBoundsException if a wrapper's content has no own games or
        // tests.
        return  ((null != gameAssessment) && (gameAssessment.content.getOwnGames().get(0).getItems().size() > 0)) ||
                ((null != assessment) && (assessment.content.getOwnTests().get(0).getItems().size() > 0));
    }

    public final boolean allItemsCompleted() {
        return countCompletedItems() == itemCount();
    }

    public final boolean hasAssessment() {
        return gameAssessment != null || assessment != null;
    }

    public final boolean hasGameContent() {
        return (null != game) && (null != game.content.getOwnGames().get(0));
    }

    public final boolean hasTestFeedback() {
        return (null != test) && (null != test.content.getOwnTests().get(0).getFirstGame());
    }

    public final int getGameState() {
        // Returns -1 when there is no game, no game content or an empty game list.
        return ((null != game) && (null != game.content) && (game.content.getOwnGames().size() > 0)) ? game.content.getOwnGames().get(0).getState() : -1;
    }

    public final int getTestRemaining() {
        // Requires a test; with 5 required and 2 completed it returns 3, and it goes negative once
        // more are completed than required.
        return this.test.content.getOwnTests().get(0).getRequiredCount() - this.test.content.getOwnTests().get(0).getCompletedCount();
    }

    public final boolean hasNavigableContent() {
        return isSimpleFlow() || (materials.size() > 0);
    }

    // Read by the path screens under these names.
    public final Integer getNavigationType() { return navigationType; }
    public final Integer getDisplayMode() { return getTotalCount(); }
    public final Integer getPathType() { return getCorrectCount(); }
    public final Long getPathId() {
        Object id = values.get(schema.pathIdColumn);
        // Accepts any stored type by parsing its text, so a non-numeric value throws
        // NumberFormatException.
        return id == null ? null : Long.valueOf(id.toString());
    }
    public final Integer getUnlockPoints() { return getAttempts(); }
    public final Date getUnlockDate() { return getDate(); }
    public final Integer getUnlockDays() { return getRank(); }
    public final boolean isDateLocked() { return getUnlockDate() != null; }
    /**
     * Reached when the unlock date is at or before the current time; a missing date is neither
     * locked nor reached.
     */
    public final boolean isDateReached() { return getUnlockDate() != null && getUnlockDate().getTime() <= System.currentTimeMillis(); }
    public final Date getTotalTime() { return getExpiryDate(); }
    public final Date getStartDate() { return getDate(); }
    public final int getTotalSteps() { return countRequiredItems(); }
    public final int getCompletedSteps() { return countCompletedItems(); }
    public final Integer getCount() { return itemCount(); }
    public final int getAttemptsLeft() { return getTestRemaining(); }
    public final boolean isTestFinished() { return isTestComplete(); }
    public final String getTitle() { return getName(); }
    public final boolean isWizardMode() { return isNavigationBranch(); }
    public final Content getContent(int position) { return getItemAt(position); }
    public final int getContentCount() { return itemCount(); }
    public final int getItemCount() { return itemCount(); }
    public final int getCompletedCount() { return countCompletedItems(); }
    public final boolean isCompleted() { return allItemsCompleted(); }
    public final String getIdentifier() { return String.valueOf(getId()); }
    /** Reads this unit's row again from the database; a row that is gone leaves the values as they are. */
    public final void reload() {
        Record fresh = table.findById(getId());
        if (fresh != null) {
            values.putAll(fresh.values);
        }
    }
    /** The path's "mode"; 2 marks a test that is not graded as passed or failed. */
    public final Integer getTestMode() { return (Integer) values.get(schema.modeColumn); }
    /** A test that was played and scored under its threshold. */
    public final boolean isTestFailed() { return hasTestFeedback() && getTestScore() > getTestThreshold(); }
    /** The drawer index lists the path's sections. */
    public final boolean hasIndex() { return sections != null && sections.size() > 0; }
    /** Labels for the important material by navigation type; empty until set, so the material's name shows. */
    public final HashMap<Integer, String> labels = new HashMap<>();
}
