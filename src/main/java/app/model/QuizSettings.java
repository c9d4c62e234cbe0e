package app.model;

import android.database.Cursor;

import app.analytics.LocalStore;
import app.db.Column;
import app.db.Relation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public final class QuizSettings extends ItemBase
{
    public ArrayList<PollChoice> questions;
    public ArrayList<ProfileQuestion> quizzes;
    public ArrayList<SubcategoryField> answers;

    /**
     * Sorts the shared files list in place, which changes the order for every other user of it. In
     * the old layout, scores above 26 and those from 14 to 16 are left out, and 2 is kept only
     * when isMonitorDocumentation holds.
     */
    public static ArrayList getAvailableItems()
    {
        ArrayList availableFiles = new ArrayList();
        ArrayList<FragmentFactory> featuredFiles = getInstance().files;
        Collections.sort(featuredFiles, new TitleComparator());
        if (getInstance().layoutStyle.equals("newLayout"))
        {
            for (ScoreRecordBase featuredFile : featuredFiles)
            {
                if (featuredFile.isCompleted())
                    availableFiles.add(featuredFile);
            }
        }
        else
        {
            for (FragmentFactory featuredFile : featuredFiles)
            {
                if (featuredFile.isCompleted() && featuredFile.getScore() <= 26
                        && (featuredFile.getScore() < 14 || featuredFile.getScore() > 16)
                        && (featuredFile.getScore() != 2 || featuredFile.getScore() == 2 && getInstance().isMonitorDocumentation()))
                    availableFiles.add(featuredFile);
            }
        }
        return availableFiles;
    }

    public static QuizSettings getInstance()
    {
        // The settings row is stored under id Long.MAX_VALUE.
        return (QuizSettings) MessageStore.instance.findById(Long.MAX_VALUE);
    }

    public static ArrayList getFeaturedItems()
    {
        ArrayList featuredFiles = new ArrayList();
        ArrayList<FragmentFactory> files = getInstance().files;
        // Sorts in place as well, so the order depends on which of these was called last.
        Collections.sort(files, new KeyOrderComparator());
        for (FragmentFactory file : files)
            if (file.isCompleted() && file.fragment != null && file.fragment.isActive)
                featuredFiles.add(file);
        return featuredFiles;
    }


    public static boolean hasGoogleLogin()
    {
        LocalStore cfg = LocalStore.getInstance();
        // A missing or unreadable value gives false.
        try { return Boolean.parseBoolean(cfg.getSavedValue("KEY_HAS_GOOGLE_LOGIN")); } catch (Exception e){}
        return false;
    }

    /**
     * True if any filter entry has minValue 19. Otherwise the first file scoring 19 decides, and
     * with no such file the result is false.
     */
    public static boolean isType19Unlocked()
    {
        for (ContentBundle filter : QuizSettings.filters)
            for (ContentBundle.ContentEntry item : filter.entries)
                if (item.minValue == 19)
                    return true;

        for (FragmentFactory heading : getInstance().files)
        {
            if (heading.getScore().equals(19))
                return heading.isCompleted() || (Boolean) heading.values.get(heading.columns.completedColumn);
        }
        return false;
    }

    public final ArrayList<SimpleRecord> getSortedAnswers()
    {
        Relation relation = tempFaqIdMap.betsRelation;
        ArrayList relatedRecords = getRelationList(relation);
        if (relatedRecords == null)
        {
            if (getParentId() != null)
            {
                boolean wasTransactional = transactional;
                transactional = false;
                Avatar answerTable = Avatar.instance;
                Column foreignKey = answerTable.foreignKeyColumn;
                Long parentId = getParentId();
                ArrayList loaded = new ArrayList();
                Cursor cursor = answerTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                        answerTable.tableName, foreignKey.name, answerTable.statusColumn.name, "D", answerTable.querySuffix()),
                        new String[]{parentId.toString()});
                boolean failed = false;
                try
                {
                    while (cursor.moveToNext())
                    {
                        SimpleRecord answer;
                        if (!answerTable.hasKey(cursor, null))
                            answer = null;
                        else
                        {
                            answer = new SimpleRecord();
                            answerTable.readColumns(answer, cursor, null);
                        }
                        loaded.add(answer);
                    }
                }
                catch (Exception e)
                {
                    if (cursor != null)
                        cursor.close();
                    failed = true;
                }
                catch (Throwable e)
                {
                    if (cursor != null)
                        cursor.close();
                    throw e;
                }
                // on a failed query the relation is stored as null
                if (!failed)
                {
                    cursor.close();
                    relatedRecords = loaded;
                }
                setRelation(relation, relatedRecords);
                transactional = wasTransactional;
            }
            else
                relatedRecords = new ArrayList();
        }
        // Sorting happens in place on the cached relation list. A failed query stores null, and
        // sorting a null list would throw here.
        Collections.sort(relatedRecords, new ScoreComparator());
        return relatedRecords;
    }

    public final Boolean isOpen()
    {
        return !isExpired() && isInTimeWindow();
    }

    /**
     * Reads the first child item, so it assumes at least one child exists whenever showUserLevel
     * is true.
     */
    public final boolean isSpecialActive()
    {
        boolean show = (Boolean) values.get(tempFaqIdMap.showUserLevel);
        if (show)
        {
            UserPrivacyRecord data = (UserPrivacyRecord) getChildFolderItems().get(0);
            show = (Boolean) data.values.get(data.columns.is_level_visible);
        }
        return show;
    }

    public final boolean isEnabled()
    {
        return (Boolean) values.get(tempFaqIdMap.showOtherGroupUsersInRanking);
    }

    public final String getActiveLabel()
    {
        return((Date)values.get(tempFaqIdMap.dateGameExpired)).getTime() < System.currentTimeMillis()
                ? (String) values.get(tempFaqIdMap.messageGameExpired) : (String) values.get(tempFaqIdMap.messageGameEnd);
    }

    public final boolean isFirstStateEnabled()
    {
        PrivacySettings restriction = ((PrivacySettings) getChildDocuments().get(0));
        return (Boolean) restriction.values.get(restriction.columns.statusColumn16);
    }

    public final boolean isFirstStateSpecial()
    {
        PrivacySettings restriction = ((PrivacySettings) getChildDocuments().get(0));
        return (Boolean) restriction.values.get(restriction.columns.isLastNameVisible);
    }

    public final boolean isExpired()
    {
        return ((Date)values.get(tempFaqIdMap.dateGameEnd)).getTime() <= System.currentTimeMillis();
    }

    /**
     * Compares "HH:mm" strings as text. Title is the window start and path is the end. When start
     * is later than end, the window wraps past midnight: for example, 22:00 to 02:00 includes
     * 23:30. Equal bounds mean the window is always open.
     */
    public final boolean isInTimeWindow()
    {
        String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        if (this.getTitle().compareTo(this.getPath()) < 0)
        {
            return this.getTitle().compareTo(currentTime) < 0 && currentTime.compareTo(this.getPath()) < 0;
        }
        else if (this.getTitle().compareTo(this.getPath()) == 0)
        {
            return true;
        }
        return this.getTitle().compareTo(currentTime) < 0 || currentTime.compareTo(this.getPath()) < 0;
    }
}
