/*
 * Describes the theme table to the db layer. Each field gets one Column object, configured with a
 * local name, remote name, type code, size and key, unique and nullable flags, and two Relation
 * objects link the table to other tables. defineColumns must run before defineRelations, because
 * the relations read id and backgroundId, and both stay null until defineColumns builds them.
 * readRow and createRow turn the current cursor row into a ColorEntity through readColumns, or
 * return null when hasKey finds no key. Image columns come in pairs with a LocalPath companion,
 * and the trailing audit and status columns are bound to the base table's role fields.
 */
package app.model;

import android.database.Cursor;

import androidx.activity.a0_2;
import androidx.activity.n_2;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.Table;
import app.db.SyncMode;

/**
 * Although abstract, it marks readRow, createRow, defineColumns and defineRelations final, so
 * subclasses inherit this exact schema and row mapping and cannot replace them. The Column and
 * Relation fields are public, in the same way that defineRelations reads the public columns of the
 * world and background tables.
 */
public abstract class ThemeRecord extends Table {

    /**
     * Primary key of the table; defineColumns builds it with new Column() and uses it to seed the
     * chain of n_2.i calls that produce every later column.
     */
    public Column id;
    /**
     * Image columns come in pairs: logo, toolbarIcon, the two screen backgrounds and each icon is
     * followed by a LocalPath companion built from it by a0_2.i, whose name is the image column's
     * name with LocalPath appended.
     */
    public Column logo;
    public Column logoLocalPath;
    public Column toolbarIcon;
    public Column toolbarIconLocalPath;
    /**
     * baseColor through headerTextColor, plus supportColor, loginTextColor, textColor and the four
     * login colors, all use type code 12 and size 8 and are nullable, so a theme row may leave any
     * of them empty.
     */
    public Column baseColor;
    public Column baseDarkColor;
    public Column baseAccentColor;
    public Column baseDarkDarkColor;
    public Column color1;
    public Column color2;
    public Column color3;
    public Column color4;
    public Column color5;
    public Column headerBackgroundColor;
    public Column headerTextColor;
    public Column supportColor;
    public Column supportAvatar;
    public Column supportName;
    /**
     * Type 3 and size 1 like id; it is the local matching column of backgroundLink, holding the id
     * of a row in the background table.
     */
    public Column backgroundId;
    public Column loginTextColor;
    public Column textColor;
    public Column screenHomeBackgroundImage;
    public Column screenHomeBackgroundImageLocalPath;
    public Column screenLoginBackgroundImage;
    public Column screenLoginBackgroundImageLocalPath;
    public Column playIcon;
    public Column playIconLocalPath;
    public Column fightIcon;
    public Column fightIconLocalPath;
    public Column userIcon;
    public Column userIconLocalPath;
    public Column groupIcon;
    public Column groupIconLocalPath;
    public Column randomCategoryIcon;
    public Column randomCategoryIconLocalPath;
    public Column randomCategoryColorIcon;
    public Column randomCategoryColorIconLocalPath;
    /**
     * Type 4 and size 5, a combination shared only with loginBgAlpha among this table's columns.
     */
    public Column toolbarIconAspectRatio;
    public Column friendIcon;
    public Column friendIconLocalPath;
    /**
     * These two and the three offlineAnimation columns use type 6, like supportAvatar and
     * supportName, and all five carry setAddedInVersion(11L).
     */
    public Column documentAnimationPoints;
    public Column documentSoundPoints;
    public Column offlineAnimationDeleting;
    public Column offlineAnimationDownloading;
    public Column offlineAnimationUpdating;
    public Column loginBgColor;
    public Column loginButtonBgColor;
    public Column loginButtonTextColor;
    public Column loginRememberTextColor;
    public Column loginBgAlpha;
    /**
     * The only column of type 25 and size 6; besides being an ordinary column, it becomes
     * statusColumn at the end of defineColumns.
     */
    public Column status;
    /**
     * The three user columns use type 3 and size 1, the same as id. The three fecha columns below
     * use type 1 and are bound to the base table's uid, id and parent roles.
     */
    public Column userAltaDate;
    public Column userModDate;
    public Column userBajaDate;
    public Column fechaAltaDate;
    public Column fechaModDate;
    public Column fechaBajaDate;
    /**
     * Type 1 and size 1 like the fecha columns; it is the last column built and is passed to
     * addColumn explicitly.
     */
    public Column sinVersion;

    /**
     * Assigned only by defineRelations, so both stay null until it has run.
     */
    public Relation worldsLink;
    public Relation backgroundLink;

    /**
     * Only names the table and sets its sync mode. Columns and relations are created later by
     * defineColumns and defineRelations, so every Column and Relation field is null right after
     * construction.
     */
    public ThemeRecord() {
        this.tableName = "theme";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Uses a null suffix for both hasKey and readColumns. When hasKey rejects the row, it returns
     * null without creating a ColorEntity, so callers must handle a null result.
     */
    @Override
    public final Record readRow(Cursor c) {
        if (hasKey(c, null)) {
            ColorEntity instance = new ColorEntity();
            readColumns(instance, c, null);
            return instance;
        }
        return null;
    }

    /**
     * Works like readRow but passes the caller's suffix to hasKey and readColumns, so the same
     * schema can be read from cursor columns looked up with that suffix; called with a null suffix
     * it behaves exactly as readRow.
     */
    @Override
    public final Record createRow(Cursor c, String suffix) {
        if (hasKey(c, suffix)) {
            ColorEntity instance = new ColorEntity();
            readColumns(instance, c, suffix);
            return instance;
        }
        return null;
    }

    /**
     * Builds the columns strictly in sequence. Every column after id comes either from n_2.i,
     * given this table and the column built just before it, or from a0_2.i, given the image column
     * it belongs to. Inserting, removing or reordering a column therefore also means changing the
     * argument of the next n_2.i call. Local and remote names match for every column except id.
     */
    @Override
    public final void defineColumns() {
        // id maps to remote name oid. It is the only primary key, the only unique column and the
        // only column set non-nullable; every later column is set nullable and not unique.
        this.id = new Column();
        this.id.setName("id");
        this.id.setRemoteName("oid");
        // Type code 3 with size 1, the same pair used later by background_id and the three user
        // columns.
        this.id.setType(3);
        this.id.setSize(1);
        this.id.setPrimaryKey(true);
        this.id.setNullable(false);
        this.id.setUnique(true);

        // First column from the n_2.i chain, seeded with id: type 19, size 8, nullable. Like every
        // type-19 column in this method, it gets its own addColumn call once it is configured.
        this.logo = n_2.i(this, this.id);
        this.logo.setName("logo");
        this.logo.setRemoteName("logo");
        this.logo.setType(19);
        this.logo.setSize(8);
        this.logo.setPrimaryKey(false);
        this.logo.setUnique(false);
        this.logo.setNullable(true);
        this.logo.setUnique(false);
        addColumn(this.logo);

        // Companion of logo, built by a0_2.i from logo rather than by n_2.i. It has type 21 and
        // size 8, is nullable, is named logoLocalPath by appending LocalPath to logo's name, and
        // has no addColumn call after it.
        this.logoLocalPath = a0_2.i(this.logo);
        this.logoLocalPath.setName("logoLocalPath");
        this.logoLocalPath.setRemoteName("logoLocalPath");
        this.logoLocalPath.setType(21);
        this.logoLocalPath.setSize(8);
        this.logoLocalPath.setPrimaryKey(false);
        this.logoLocalPath.setUnique(false);
        this.logoLocalPath.setNullable(true);

        // The chain continues from the companion, not from logo, so each LocalPath column sits in
        // the sequence between its image column and the next field.
        this.toolbarIcon = n_2.i(this, this.logoLocalPath);
        this.toolbarIcon.setName("toolbar_icon");
        this.toolbarIcon.setRemoteName("toolbar_icon");
        this.toolbarIcon.setType(19);
        this.toolbarIcon.setSize(8);
        this.toolbarIcon.setPrimaryKey(false);
        this.toolbarIcon.setUnique(false);
        this.toolbarIcon.setNullable(true);
        this.toolbarIcon.setUnique(false);
        addColumn(this.toolbarIcon);

        // Same pairing as logoLocalPath: toolbar_icon becomes toolbar_iconLocalPath, with type 21
        // and no addColumn call.
        this.toolbarIconLocalPath = a0_2.i(this.toolbarIcon);
        this.toolbarIconLocalPath.setName("toolbar_iconLocalPath");
        this.toolbarIconLocalPath.setRemoteName("toolbar_iconLocalPath");
        this.toolbarIconLocalPath.setType(21);
        this.toolbarIconLocalPath.setSize(8);
        this.toolbarIconLocalPath.setPrimaryKey(false);
        this.toolbarIconLocalPath.setUnique(false);
        this.toolbarIconLocalPath.setNullable(true);

        // First of the four base colors (base, dark, accent and dark-dark). None of them has a
        // setAddedInVersion call, unlike color_1 to color_5 that follow.
        this.baseColor = n_2.i(this, this.toolbarIconLocalPath);
        this.baseColor.setName("base_color");
        this.baseColor.setRemoteName("base_color");
        this.baseColor.setType(12);
        this.baseColor.setSize(8);
        this.baseColor.setPrimaryKey(false);
        this.baseColor.setUnique(false);
        this.baseColor.setNullable(true);
        this.baseColor.setUnique(false);

        this.baseDarkColor = n_2.i(this, this.baseColor);
        this.baseDarkColor.setName("base_dark_color");
        this.baseDarkColor.setRemoteName("base_dark_color");
        this.baseDarkColor.setType(12);
        this.baseDarkColor.setSize(8);
        this.baseDarkColor.setPrimaryKey(false);
        this.baseDarkColor.setUnique(false);
        this.baseDarkColor.setNullable(true);
        this.baseDarkColor.setUnique(false);

        this.baseAccentColor = n_2.i(this, this.baseDarkColor);
        this.baseAccentColor.setName("base_accent_color");
        this.baseAccentColor.setRemoteName("base_accent_color");
        this.baseAccentColor.setType(12);
        this.baseAccentColor.setSize(8);
        this.baseAccentColor.setPrimaryKey(false);
        this.baseAccentColor.setUnique(false);
        this.baseAccentColor.setNullable(true);
        this.baseAccentColor.setUnique(false);

        this.baseDarkDarkColor = n_2.i(this, this.baseAccentColor);
        this.baseDarkDarkColor.setName("base_dark_dark_color");
        this.baseDarkDarkColor.setRemoteName("base_dark_dark_color");
        this.baseDarkDarkColor.setType(12);
        this.baseDarkDarkColor.setSize(8);
        this.baseDarkDarkColor.setPrimaryKey(false);
        this.baseDarkDarkColor.setUnique(false);
        this.baseDarkDarkColor.setNullable(true);
        this.baseDarkDarkColor.setUnique(false);

        // color_1 to color_5 repeat the base color settings and each adds setAddedInVersion(4L),
        // the same tag that background_id carries.
        this.color1 = n_2.i(this, this.baseDarkDarkColor);
        this.color1.setAddedInVersion(4L);
        this.color1.setName("color_1");
        this.color1.setRemoteName("color_1");
        this.color1.setType(12);
        this.color1.setSize(8);
        this.color1.setPrimaryKey(false);
        this.color1.setUnique(false);
        this.color1.setNullable(true);
        this.color1.setUnique(false);

        this.color2 = n_2.i(this, this.color1);
        this.color2.setAddedInVersion(4L);
        this.color2.setName("color_2");
        this.color2.setRemoteName("color_2");
        this.color2.setType(12);
        this.color2.setSize(8);
        this.color2.setPrimaryKey(false);
        this.color2.setUnique(false);
        this.color2.setNullable(true);
        this.color2.setUnique(false);

        this.color3 = n_2.i(this, this.color2);
        this.color3.setAddedInVersion(4L);
        this.color3.setName("color_3");
        this.color3.setRemoteName("color_3");
        this.color3.setType(12);
        this.color3.setSize(8);
        this.color3.setPrimaryKey(false);
        this.color3.setUnique(false);
        this.color3.setNullable(true);
        this.color3.setUnique(false);

        this.color4 = n_2.i(this, this.color3);
        this.color4.setAddedInVersion(4L);
        this.color4.setName("color_4");
        this.color4.setRemoteName("color_4");
        this.color4.setType(12);
        this.color4.setSize(8);
        this.color4.setPrimaryKey(false);
        this.color4.setUnique(false);
        this.color4.setNullable(true);
        this.color4.setUnique(false);

        this.color5 = n_2.i(this, this.color4);
        this.color5.setAddedInVersion(4L);
        this.color5.setName("color_5");
        this.color5.setRemoteName("color_5");
        this.color5.setType(12);
        this.color5.setSize(8);
        this.color5.setPrimaryKey(false);
        this.color5.setUnique(false);
        this.color5.setNullable(true);
        this.color5.setUnique(false);

        // Both header colors carry setAddedInVersion(30L), the largest tag in this method; the
        // other tags used are 4, 7, 11, 22, 23 and 24.
        this.headerBackgroundColor = n_2.i(this, this.color5);
        this.headerBackgroundColor.setAddedInVersion(30L);
        this.headerBackgroundColor.setName("header_background_color");
        this.headerBackgroundColor.setRemoteName("header_background_color");
        this.headerBackgroundColor.setType(12);
        this.headerBackgroundColor.setSize(8);
        this.headerBackgroundColor.setPrimaryKey(false);
        this.headerBackgroundColor.setUnique(false);
        this.headerBackgroundColor.setNullable(true);
        this.headerBackgroundColor.setUnique(false);

        this.headerTextColor = n_2.i(this, this.headerBackgroundColor);
        this.headerTextColor.setAddedInVersion(30L);
        this.headerTextColor.setName("header_text_color");
        this.headerTextColor.setRemoteName("header_text_color");
        this.headerTextColor.setType(12);
        this.headerTextColor.setSize(8);
        this.headerTextColor.setPrimaryKey(false);
        this.headerTextColor.setUnique(false);
        this.headerTextColor.setNullable(true);
        this.headerTextColor.setUnique(false);

        // The three support columns share setAddedInVersion(23L). Only support_color uses type 12
        // like the other color columns; support_avatar and support_name use type 6.
        this.supportColor = n_2.i(this, this.headerTextColor);
        this.supportColor.setAddedInVersion(23L);
        this.supportColor.setName("support_color");
        this.supportColor.setRemoteName("support_color");
        this.supportColor.setType(12);
        this.supportColor.setSize(8);
        this.supportColor.setPrimaryKey(false);
        this.supportColor.setUnique(false);
        this.supportColor.setNullable(true);
        this.supportColor.setUnique(false);

        this.supportAvatar = n_2.i(this, this.supportColor);
        this.supportAvatar.setAddedInVersion(23L);
        this.supportAvatar.setName("support_avatar");
        this.supportAvatar.setRemoteName("support_avatar");
        this.supportAvatar.setType(6);
        this.supportAvatar.setSize(8);
        this.supportAvatar.setPrimaryKey(false);
        this.supportAvatar.setUnique(false);
        this.supportAvatar.setNullable(true);
        this.supportAvatar.setUnique(false);

        this.supportName = n_2.i(this, this.supportAvatar);
        this.supportName.setAddedInVersion(23L);
        this.supportName.setName("support_name");
        this.supportName.setRemoteName("support_name");
        this.supportName.setType(6);
        this.supportName.setSize(8);
        this.supportName.setPrimaryKey(false);
        this.supportName.setUnique(false);
        this.supportName.setNullable(true);
        this.supportName.setUnique(false);

        // Tagged 4 like color_1 to color_5. Besides id and the three user columns, it is the only
        // type-3 column, and defineRelations pairs it with the background table's id.
        this.backgroundId = n_2.i(this, this.supportName);
        this.backgroundId.setAddedInVersion(4L);
        this.backgroundId.setName("background_id");
        this.backgroundId.setRemoteName("background_id");
        this.backgroundId.setType(3);
        this.backgroundId.setSize(1);
        this.backgroundId.setPrimaryKey(false);
        this.backgroundId.setUnique(false);
        this.backgroundId.setNullable(true);
        this.backgroundId.setUnique(false);

        // login_text_color has no version tag, while text_color right after it carries 7.
        this.loginTextColor = n_2.i(this, this.backgroundId);
        this.loginTextColor.setName("login_text_color");
        this.loginTextColor.setRemoteName("login_text_color");
        this.loginTextColor.setType(12);
        this.loginTextColor.setSize(8);
        this.loginTextColor.setPrimaryKey(false);
        this.loginTextColor.setUnique(false);
        this.loginTextColor.setNullable(true);
        this.loginTextColor.setUnique(false);

        this.textColor = n_2.i(this, this.loginTextColor);
        this.textColor.setAddedInVersion(7L);
        this.textColor.setName("text_color");
        this.textColor.setRemoteName("text_color");
        this.textColor.setType(12);
        this.textColor.setSize(8);
        this.textColor.setPrimaryKey(false);
        this.textColor.setUnique(false);
        this.textColor.setNullable(true);
        this.textColor.setUnique(false);

        // The screen background images follow the image-column pattern: a type-19 column with
        // addColumn, then a type-21 companion from a0_2.i named by appending LocalPath.
        this.screenHomeBackgroundImage = n_2.i(this, this.textColor);
        this.screenHomeBackgroundImage.setName("screen_home_background_image");
        this.screenHomeBackgroundImage.setRemoteName("screen_home_background_image");
        this.screenHomeBackgroundImage.setType(19);
        this.screenHomeBackgroundImage.setSize(8);
        this.screenHomeBackgroundImage.setPrimaryKey(false);
        this.screenHomeBackgroundImage.setUnique(false);
        this.screenHomeBackgroundImage.setNullable(true);
        this.screenHomeBackgroundImage.setUnique(false);
        addColumn(this.screenHomeBackgroundImage);

        this.screenHomeBackgroundImageLocalPath = a0_2.i(this.screenHomeBackgroundImage);
        this.screenHomeBackgroundImageLocalPath.setName("screen_home_background_imageLocalPath");
        this.screenHomeBackgroundImageLocalPath.setRemoteName("screen_home_background_imageLocalPath");
        this.screenHomeBackgroundImageLocalPath.setType(21);
        this.screenHomeBackgroundImageLocalPath.setSize(8);
        this.screenHomeBackgroundImageLocalPath.setPrimaryKey(false);
        this.screenHomeBackgroundImageLocalPath.setUnique(false);
        this.screenHomeBackgroundImageLocalPath.setNullable(true);

        this.screenLoginBackgroundImage = n_2.i(this, this.screenHomeBackgroundImageLocalPath);
        this.screenLoginBackgroundImage.setName("screen_login_background_image");
        this.screenLoginBackgroundImage.setRemoteName("screen_login_background_image");
        this.screenLoginBackgroundImage.setType(19);
        this.screenLoginBackgroundImage.setSize(8);
        this.screenLoginBackgroundImage.setPrimaryKey(false);
        this.screenLoginBackgroundImage.setUnique(false);
        this.screenLoginBackgroundImage.setNullable(true);
        this.screenLoginBackgroundImage.setUnique(false);
        addColumn(this.screenLoginBackgroundImage);

        this.screenLoginBackgroundImageLocalPath = a0_2.i(this.screenLoginBackgroundImage);
        this.screenLoginBackgroundImageLocalPath.setName("screen_login_background_imageLocalPath");
        this.screenLoginBackgroundImageLocalPath.setRemoteName("screen_login_background_imageLocalPath");
        this.screenLoginBackgroundImageLocalPath.setType(21);
        this.screenLoginBackgroundImageLocalPath.setSize(8);
        this.screenLoginBackgroundImageLocalPath.setPrimaryKey(false);
        this.screenLoginBackgroundImageLocalPath.setUnique(false);
        this.screenLoginBackgroundImageLocalPath.setNullable(true);

        // The play, fight, user, group, random category, random category color and friend icons
        // repeat the same pair pattern; only the group pair carries a version tag.
        this.playIcon = n_2.i(this, this.screenLoginBackgroundImageLocalPath);
        this.playIcon.setName("play_icon");
        this.playIcon.setRemoteName("play_icon");
        this.playIcon.setType(19);
        this.playIcon.setSize(8);
        this.playIcon.setPrimaryKey(false);
        this.playIcon.setUnique(false);
        this.playIcon.setNullable(true);
        this.playIcon.setUnique(false);
        addColumn(this.playIcon);

        this.playIconLocalPath = a0_2.i(this.playIcon);
        this.playIconLocalPath.setName("play_iconLocalPath");
        this.playIconLocalPath.setRemoteName("play_iconLocalPath");
        this.playIconLocalPath.setType(21);
        this.playIconLocalPath.setSize(8);
        this.playIconLocalPath.setPrimaryKey(false);
        this.playIconLocalPath.setUnique(false);
        this.playIconLocalPath.setNullable(true);

        this.fightIcon = n_2.i(this, this.playIconLocalPath);
        this.fightIcon.setName("fight_icon");
        this.fightIcon.setRemoteName("fight_icon");
        this.fightIcon.setType(19);
        this.fightIcon.setSize(8);
        this.fightIcon.setPrimaryKey(false);
        this.fightIcon.setUnique(false);
        this.fightIcon.setNullable(true);
        this.fightIcon.setUnique(false);
        addColumn(this.fightIcon);

        this.fightIconLocalPath = a0_2.i(this.fightIcon);
        this.fightIconLocalPath.setName("fight_iconLocalPath");
        this.fightIconLocalPath.setRemoteName("fight_iconLocalPath");
        this.fightIconLocalPath.setType(21);
        this.fightIconLocalPath.setSize(8);
        this.fightIconLocalPath.setPrimaryKey(false);
        this.fightIconLocalPath.setUnique(false);
        this.fightIconLocalPath.setNullable(true);

        this.userIcon = n_2.i(this, this.fightIconLocalPath);
        this.userIcon.setName("user_icon");
        this.userIcon.setRemoteName("user_icon");
        this.userIcon.setType(19);
        this.userIcon.setSize(8);
        this.userIcon.setPrimaryKey(false);
        this.userIcon.setUnique(false);
        this.userIcon.setNullable(true);
        this.userIcon.setUnique(false);
        addColumn(this.userIcon);

        this.userIconLocalPath = a0_2.i(this.userIcon);
        this.userIconLocalPath.setName("user_iconLocalPath");
        this.userIconLocalPath.setRemoteName("user_iconLocalPath");
        this.userIconLocalPath.setType(21);
        this.userIconLocalPath.setSize(8);
        this.userIconLocalPath.setPrimaryKey(false);
        this.userIconLocalPath.setUnique(false);
        this.userIconLocalPath.setNullable(true);

        this.groupIcon = n_2.i(this, this.userIconLocalPath);
        this.groupIcon.setAddedInVersion(22L);
        this.groupIcon.setName("group_icon");
        this.groupIcon.setRemoteName("group_icon");
        this.groupIcon.setType(19);
        this.groupIcon.setSize(8);
        this.groupIcon.setPrimaryKey(false);
        this.groupIcon.setUnique(false);
        this.groupIcon.setNullable(true);
        this.groupIcon.setUnique(false);
        addColumn(this.groupIcon);

        this.groupIconLocalPath = a0_2.i(this.groupIcon);
        this.groupIconLocalPath.setName("group_iconLocalPath");
        this.groupIconLocalPath.setRemoteName("group_iconLocalPath");
        this.groupIconLocalPath.setType(21);
        this.groupIconLocalPath.setSize(8);
        // groupIconLocalPath is the only LocalPath companion given its own setAddedInVersion call,
        // with the same 22 as group_icon.
        this.groupIconLocalPath.setAddedInVersion(22L);
        this.groupIconLocalPath.setPrimaryKey(false);
        this.groupIconLocalPath.setUnique(false);
        this.groupIconLocalPath.setNullable(true);

        this.randomCategoryIcon = n_2.i(this, this.groupIconLocalPath);
        this.randomCategoryIcon.setName("random_category_icon");
        this.randomCategoryIcon.setRemoteName("random_category_icon");
        this.randomCategoryIcon.setType(19);
        this.randomCategoryIcon.setSize(8);
        this.randomCategoryIcon.setPrimaryKey(false);
        this.randomCategoryIcon.setUnique(false);
        this.randomCategoryIcon.setNullable(true);
        this.randomCategoryIcon.setUnique(false);
        addColumn(this.randomCategoryIcon);

        this.randomCategoryIconLocalPath = a0_2.i(this.randomCategoryIcon);
        this.randomCategoryIconLocalPath.setName("random_category_iconLocalPath");
        this.randomCategoryIconLocalPath.setRemoteName("random_category_iconLocalPath");
        this.randomCategoryIconLocalPath.setType(21);
        this.randomCategoryIconLocalPath.setSize(8);
        this.randomCategoryIconLocalPath.setPrimaryKey(false);
        this.randomCategoryIconLocalPath.setUnique(false);
        this.randomCategoryIconLocalPath.setNullable(true);

        this.randomCategoryColorIcon = n_2.i(this, this.randomCategoryIconLocalPath);
        this.randomCategoryColorIcon.setName("random_category_color_icon");
        this.randomCategoryColorIcon.setRemoteName("random_category_color_icon");
        this.randomCategoryColorIcon.setType(19);
        this.randomCategoryColorIcon.setSize(8);
        this.randomCategoryColorIcon.setPrimaryKey(false);
        this.randomCategoryColorIcon.setUnique(false);
        this.randomCategoryColorIcon.setNullable(true);
        this.randomCategoryColorIcon.setUnique(false);
        addColumn(this.randomCategoryColorIcon);

        this.randomCategoryColorIconLocalPath = a0_2.i(this.randomCategoryColorIcon);
        this.randomCategoryColorIconLocalPath.setName("random_category_color_iconLocalPath");
        this.randomCategoryColorIconLocalPath.setRemoteName("random_category_color_iconLocalPath");
        this.randomCategoryColorIconLocalPath.setType(21);
        this.randomCategoryColorIconLocalPath.setSize(8);
        this.randomCategoryColorIconLocalPath.setPrimaryKey(false);
        this.randomCategoryColorIconLocalPath.setUnique(false);
        this.randomCategoryColorIconLocalPath.setNullable(true);

        // Sits between the random category pair and the friend icon pair; it has type 4 and size 5
        // and no addColumn call.
        this.toolbarIconAspectRatio = n_2.i(this, this.randomCategoryColorIconLocalPath);
        this.toolbarIconAspectRatio.setName("toolbar_icon_aspect_ratio");
        this.toolbarIconAspectRatio.setRemoteName("toolbar_icon_aspect_ratio");
        this.toolbarIconAspectRatio.setType(4);
        this.toolbarIconAspectRatio.setSize(5);
        this.toolbarIconAspectRatio.setPrimaryKey(false);
        this.toolbarIconAspectRatio.setUnique(false);
        this.toolbarIconAspectRatio.setNullable(true);
        this.toolbarIconAspectRatio.setUnique(false);

        this.friendIcon = n_2.i(this, this.toolbarIconAspectRatio);
        this.friendIcon.setName("friend_icon");
        this.friendIcon.setRemoteName("friend_icon");
        this.friendIcon.setType(19);
        this.friendIcon.setSize(8);
        this.friendIcon.setPrimaryKey(false);
        this.friendIcon.setUnique(false);
        this.friendIcon.setNullable(true);
        this.friendIcon.setUnique(false);
        addColumn(this.friendIcon);

        this.friendIconLocalPath = a0_2.i(this.friendIcon);
        this.friendIconLocalPath.setName("friend_iconLocalPath");
        this.friendIconLocalPath.setRemoteName("friend_iconLocalPath");
        this.friendIconLocalPath.setType(21);
        this.friendIconLocalPath.setSize(8);
        this.friendIconLocalPath.setPrimaryKey(false);
        this.friendIconLocalPath.setUnique(false);
        this.friendIconLocalPath.setNullable(true);

        // Start of five type-6 columns tagged 11: two document point columns and three offline
        // animation columns.
        this.documentAnimationPoints = n_2.i(this, this.friendIconLocalPath);
        this.documentAnimationPoints.setAddedInVersion(11L);
        this.documentAnimationPoints.setName("document_animation_points");
        this.documentAnimationPoints.setRemoteName("document_animation_points");
        this.documentAnimationPoints.setType(6);
        this.documentAnimationPoints.setSize(8);
        this.documentAnimationPoints.setPrimaryKey(false);
        this.documentAnimationPoints.setUnique(false);
        this.documentAnimationPoints.setNullable(true);
        this.documentAnimationPoints.setUnique(false);

        this.documentSoundPoints = n_2.i(this, this.documentAnimationPoints);
        this.documentSoundPoints.setAddedInVersion(11L);
        this.documentSoundPoints.setName("document_sound_points");
        this.documentSoundPoints.setRemoteName("document_sound_points");
        this.documentSoundPoints.setType(6);
        this.documentSoundPoints.setSize(8);
        this.documentSoundPoints.setPrimaryKey(false);
        this.documentSoundPoints.setUnique(false);
        this.documentSoundPoints.setNullable(true);
        this.documentSoundPoints.setUnique(false);

        this.offlineAnimationDeleting = n_2.i(this, this.documentSoundPoints);
        this.offlineAnimationDeleting.setAddedInVersion(11L);
        this.offlineAnimationDeleting.setName("offline_animation_deleting");
        this.offlineAnimationDeleting.setRemoteName("offline_animation_deleting");
        this.offlineAnimationDeleting.setType(6);
        this.offlineAnimationDeleting.setSize(8);
        this.offlineAnimationDeleting.setPrimaryKey(false);
        this.offlineAnimationDeleting.setUnique(false);
        this.offlineAnimationDeleting.setNullable(true);
        this.offlineAnimationDeleting.setUnique(false);

        this.offlineAnimationDownloading = n_2.i(this, this.offlineAnimationDeleting);
        this.offlineAnimationDownloading.setAddedInVersion(11L);
        this.offlineAnimationDownloading.setName("offline_animation_downloading");
        this.offlineAnimationDownloading.setRemoteName("offline_animation_downloading");
        this.offlineAnimationDownloading.setType(6);
        this.offlineAnimationDownloading.setSize(8);
        this.offlineAnimationDownloading.setPrimaryKey(false);
        this.offlineAnimationDownloading.setUnique(false);
        this.offlineAnimationDownloading.setNullable(true);
        this.offlineAnimationDownloading.setUnique(false);

        this.offlineAnimationUpdating = n_2.i(this, this.offlineAnimationDownloading);
        this.offlineAnimationUpdating.setAddedInVersion(11L);
        this.offlineAnimationUpdating.setName("offline_animation_updating");
        this.offlineAnimationUpdating.setRemoteName("offline_animation_updating");
        this.offlineAnimationUpdating.setType(6);
        this.offlineAnimationUpdating.setSize(8);
        this.offlineAnimationUpdating.setPrimaryKey(false);
        this.offlineAnimationUpdating.setUnique(false);
        this.offlineAnimationUpdating.setNullable(true);
        this.offlineAnimationUpdating.setUnique(false);

        // The four login colors and loginBgAlpha all carry setAddedInVersion(24L). The first four
        // use type 12, while loginBgAlpha uses type 4 and size 5.
        this.loginBgColor = n_2.i(this, this.offlineAnimationUpdating);
        this.loginBgColor.setAddedInVersion(24L);
        this.loginBgColor.setName("login_bg_color");
        this.loginBgColor.setRemoteName("login_bg_color");
        this.loginBgColor.setType(12);
        this.loginBgColor.setSize(8);
        this.loginBgColor.setPrimaryKey(false);
        this.loginBgColor.setUnique(false);
        this.loginBgColor.setNullable(true);
        this.loginBgColor.setUnique(false);

        this.loginButtonBgColor = n_2.i(this, this.loginBgColor);
        this.loginButtonBgColor.setAddedInVersion(24L);
        this.loginButtonBgColor.setName("login_button_bg_color");
        this.loginButtonBgColor.setRemoteName("login_button_bg_color");
        this.loginButtonBgColor.setType(12);
        this.loginButtonBgColor.setSize(8);
        this.loginButtonBgColor.setPrimaryKey(false);
        this.loginButtonBgColor.setUnique(false);
        this.loginButtonBgColor.setNullable(true);
        this.loginButtonBgColor.setUnique(false);

        this.loginButtonTextColor = n_2.i(this, this.loginButtonBgColor);
        this.loginButtonTextColor.setAddedInVersion(24L);
        this.loginButtonTextColor.setName("login_button_text_color");
        this.loginButtonTextColor.setRemoteName("login_button_text_color");
        this.loginButtonTextColor.setType(12);
        this.loginButtonTextColor.setSize(8);
        this.loginButtonTextColor.setPrimaryKey(false);
        this.loginButtonTextColor.setUnique(false);
        this.loginButtonTextColor.setNullable(true);
        this.loginButtonTextColor.setUnique(false);

        this.loginRememberTextColor = n_2.i(this, this.loginButtonTextColor);
        this.loginRememberTextColor.setAddedInVersion(24L);
        this.loginRememberTextColor.setName("login_remember_text_color");
        this.loginRememberTextColor.setRemoteName("login_remember_text_color");
        this.loginRememberTextColor.setType(12);
        this.loginRememberTextColor.setSize(8);
        this.loginRememberTextColor.setPrimaryKey(false);
        this.loginRememberTextColor.setUnique(false);
        this.loginRememberTextColor.setNullable(true);
        this.loginRememberTextColor.setUnique(false);

        this.loginBgAlpha = n_2.i(this, this.loginRememberTextColor);
        this.loginBgAlpha.setAddedInVersion(24L);
        this.loginBgAlpha.setName("login_bg_alpha");
        this.loginBgAlpha.setRemoteName("login_bg_alpha");
        this.loginBgAlpha.setType(4);
        this.loginBgAlpha.setSize(5);
        this.loginBgAlpha.setPrimaryKey(false);
        this.loginBgAlpha.setUnique(false);
        this.loginBgAlpha.setNullable(true);
        this.loginBgAlpha.setUnique(false);

        // status has type 25, size 6 and no version tag; it is bound to statusColumn at the end of
        // this method.
        this.status = n_2.i(this, this.loginBgAlpha);
        this.status.setName("status");
        this.status.setRemoteName("status");
        this.status.setType(25);
        this.status.setSize(6);
        this.status.setPrimaryKey(false);
        this.status.setUnique(false);
        this.status.setNullable(true);
        this.status.setUnique(false);

        // useralta, usermod and userbaja use type 3 and size 1, the same as id.
        this.userAltaDate = n_2.i(this, this.status);
        this.userAltaDate.setName("useralta");
        this.userAltaDate.setRemoteName("useralta");
        this.userAltaDate.setType(3);
        this.userAltaDate.setSize(1);
        this.userAltaDate.setPrimaryKey(false);
        this.userAltaDate.setUnique(false);
        this.userAltaDate.setNullable(true);
        this.userAltaDate.setUnique(false);

        this.userModDate = n_2.i(this, this.userAltaDate);
        this.userModDate.setName("usermod");
        this.userModDate.setRemoteName("usermod");
        this.userModDate.setType(3);
        this.userModDate.setSize(1);
        this.userModDate.setPrimaryKey(false);
        this.userModDate.setUnique(false);
        this.userModDate.setNullable(true);
        this.userModDate.setUnique(false);

        this.userBajaDate = n_2.i(this, this.userModDate);
        this.userBajaDate.setName("userbaja");
        this.userBajaDate.setRemoteName("userbaja");
        this.userBajaDate.setType(3);
        this.userBajaDate.setSize(1);
        this.userBajaDate.setPrimaryKey(false);
        this.userBajaDate.setUnique(false);
        this.userBajaDate.setNullable(true);
        this.userBajaDate.setUnique(false);

        // fechaalta, fechamod and fechabaja switch to type 1 and size 1; these three become the
        // uid, id and parent role columns below.
        this.fechaAltaDate = n_2.i(this, this.userBajaDate);
        this.fechaAltaDate.setName("fechaalta");
        this.fechaAltaDate.setRemoteName("fechaalta");
        this.fechaAltaDate.setType(1);
        this.fechaAltaDate.setSize(1);
        this.fechaAltaDate.setPrimaryKey(false);
        this.fechaAltaDate.setUnique(false);
        this.fechaAltaDate.setNullable(true);
        this.fechaAltaDate.setUnique(false);

        this.fechaModDate = n_2.i(this, this.fechaAltaDate);
        this.fechaModDate.setName("fechamod");
        this.fechaModDate.setRemoteName("fechamod");
        this.fechaModDate.setType(1);
        this.fechaModDate.setSize(1);
        this.fechaModDate.setPrimaryKey(false);
        this.fechaModDate.setUnique(false);
        this.fechaModDate.setNullable(true);
        this.fechaModDate.setUnique(false);

        this.fechaBajaDate = n_2.i(this, this.fechaModDate);
        this.fechaBajaDate.setName("fechabaja");
        this.fechaBajaDate.setRemoteName("fechabaja");
        this.fechaBajaDate.setType(1);
        this.fechaBajaDate.setSize(1);
        this.fechaBajaDate.setPrimaryKey(false);
        this.fechaBajaDate.setUnique(false);
        this.fechaBajaDate.setNullable(true);
        this.fechaBajaDate.setUnique(false);

        // Last link of the chain, with type 1 like the fecha columns.
        this.sinVersion = n_2.i(this, this.fechaBajaDate);
        this.sinVersion.setName("sin_version");
        this.sinVersion.setRemoteName("sin_version");
        this.sinVersion.setType(1);
        this.sinVersion.setSize(1);
        this.sinVersion.setPrimaryKey(false);
        this.sinVersion.setUnique(false);
        this.sinVersion.setNullable(true);
        this.sinVersion.setUnique(false);
        // Apart from the type-19 image columns, sinVersion is the only column passed to addColumn.
        // id, the color columns and every LocalPath companion get no such call in this method.
        addColumn(this.sinVersion);

        // Binds the base table's role fields to objects created above, so these assignments must
        // stay after the columns they reference: uidColumn takes fechaalta, idColumn fechamod,
        // parentColumn fechabaja and statusColumn status.
        this.uidColumn = this.fechaAltaDate;
        this.idColumn = this.fechaModDate;
        this.parentColumn = this.fechaBajaDate;
        this.statusColumn = this.status;
    }

    /**
     * Requires defineColumns to have run, since it reads id and backgroundId. It casts database to
     * AppDatabase, which throws ClassCastException for any other database type. It also reads the
     * static instance fields of MessageStore, ConfigHolder and Badge at call time, so it stores
     * null for any of them not yet set.
     */
    @Override
    public final void defineRelations() {
        // The worlds relation has MessageStore.instance as child and ConfigHolder.instance as
        // parent. It is keyed on this table's id and matched against themeId of the world table.
        this.worldsLink = new Relation();
        this.worldsLink.childTable = MessageStore.instance;
        this.worldsLink.parentTable = ConfigHolder.instance;
        this.worldsLink.name = "worlds";
        this.worldsLink.alias = "theme";
        // The two relations differ in cardinality, 2 here and 1 for background, and in direction:
        // worlds keys on this table's id, while background keys on the background table's id and
        // uses this table's backgroundId as the matching column.
        this.worldsLink.cardinality = 2;
        this.worldsLink.addKeyColumn(this.id);
        this.worldsLink.addColumn(((AppDatabase) this.database).worldTable.themeId);
        addIndex(this.worldsLink);

        // The background relation uses ConfigHolder.instance as its child table, the same object
        // that worlds uses as its parent, and Badge.instance as its parent; its name and alias are
        // both background.
        this.backgroundLink = new Relation();
        this.backgroundLink.childTable = ConfigHolder.instance;
        this.backgroundLink.parentTable = Badge.instance;
        this.backgroundLink.name = "background";
        this.backgroundLink.alias = "background";
        this.backgroundLink.cardinality = 1;
        // The key column comes from the background table reached through database, and the
        // matching column is this table's backgroundId, so a theme row refers to its background
        // through that value.
        this.backgroundLink.addKeyColumn(((AppDatabase) this.database).backgroundTable.id);
        this.backgroundLink.addColumn(this.backgroundId);
        addIndex(this.backgroundLink);
    }
}
