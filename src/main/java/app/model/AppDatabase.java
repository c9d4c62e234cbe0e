/*
 * Builds the application's whole table set in one constructor. Each table is instantiated, given a
 * back-reference to this database and added to the inherited tables collection. Only after every
 * table exists are relations defined on each table and read-only table. Some tables are kept in
 * public final fields, while others live only in the collection. The newest database becomes the
 * static instance returned by getInstance, and table constructors such as SharedInstanceHolder's
 * overwrite their own static instance fields, so building a second database repoints those
 * statics.
 */
package app.model;

import app.db.Database;
import app.db.ReadOnlyTable;
import app.db.Table;

public abstract class AppDatabase extends Database {
	/**
	 * Field names and the classes they hold follow separate schemes; for example, userTable holds
	 * a ModelHolder and gameUserTable holds a Ranking, so trace a table by its type.
	 */
	public final ModelHolder userTable;
	public final MessageStore worldTable;
	public final SettingsHolder profileCustomizationTable;
	public final World privacyConfigurationTable;
	public final WorldTabTableImpl tabsTable;
	public final StatsTable avatarsTable;
	public final AppContext difficultiesTable;
	public final SyncHelper localesTable;
	public final Category documentTable;
	public final FolderTable folderTable;
	public final InstanceHolder folderVisualMode;
	public final AppInstanceHolder documentQuestionCategoryTable;
	public final ConfigHolder themeTable;
	public final Badge backgroundTable;
	public final Achievement backgroundImageTable;
	public final ActiveConnection questionCategoryTable;
	public final QuestionTableImpl questionTable;
	public final WildcardTableImpl wildcardTable;
	public final ConfigTable questionQuestionCategoryTable;
	public final AppSingleton gameTable;
	public final ActiveSession documentGameTable;
	public final SchemaHolder authorTable;
	public final AnswerPollTableImpl answersTable;
	public final ServiceHostB gameQuestionTable;
	public final ServiceStateHolder gameQuestionUserAnswerTable;
	public final GameQuestionCategoryTableImpl gameQuestionCategoryTable;
	public final Ranking gameUserTable;
	public final LevelTableImpl levelTable;
	public final ApplicationStateHolder achievementTable;
	public final ProfileStore userAchievementTable;
	public final SharedInstanceHolderThree userPointTable;
	public final Avatar betTable;
	public final AppSettings tokenTable;
	public final SharedInstanceHolder commentTable;
	public final QuestionStore chatRoomTable;
	public final ChatMessageTableImpl chatMessageTable;
	public final GalleryImageTableImpl galleryTable;
	public final MainSingleton shortcutTable;
	public final AnswerStore shareTimesTable;
	public final ProfileSettingsTable ownGameTable;
	public final GlobalStateHolder ownTestTable;
	public final ServiceHost ownPollTable;
	public final SessionHolder externalContentTable;
	public final ProfileHolder sectionTable;

	/** The database built last; the application builds one at start. */
	private static AppDatabase instance;

	/**
	 * Returns null until the first AppDatabase is constructed. Afterwards it returns the most
	 * recently constructed one, even while that one is still inside its constructor.
	 */
	public static AppDatabase getInstance() {
		return instance;
	}

	public AppDatabase() {
		// This is assigned before any table exists, so code that calls getInstance while these
		// tables are being built or related already gets this object, with not-yet-assigned fields
		// still null.
		instance = this;
		lastTransactionId = 32L;

		// Model Holder
		this.userTable = new ModelHolder();
		// The back-reference lets a table reach its siblings later;
		// DocumentOwnTestTable.defineRelations, for one, casts database to AppDatabase and reads
		// documentGameTable and documentTable from it.
		this.userTable.database = this;
		// Registration in tables is what makes the final defineRelations loop visit this table.
		tables.add(this.userTable);

		// Message Store
		this.worldTable = new MessageStore();
		this.worldTable.database = this;
		tables.add(this.worldTable);

		// Settings Holder
		this.profileCustomizationTable = new SettingsHolder();
		this.profileCustomizationTable.database = this;
		tables.add(this.profileCustomizationTable);

		// World
		this.privacyConfigurationTable = new World();
		this.privacyConfigurationTable.database = this;
		tables.add(this.privacyConfigurationTable);

		// World Tab Table Impl
		this.tabsTable = new WorldTabTableImpl();
		this.tabsTable.database = this;
		tables.add(this.tabsTable);

		// Stats Table
		this.avatarsTable = new StatsTable();
		this.avatarsTable.database = this;
		tables.add(this.avatarsTable);

		// App Context
		this.difficultiesTable = new AppContext();
		this.difficultiesTable.database = this;
		tables.add(this.difficultiesTable);

		// Sync Helper
		this.localesTable = new SyncHelper();
		this.localesTable.database = this;
		tables.add(this.localesTable);

		// Category
		this.documentTable = new Category();
		this.documentTable.database = this;
		tables.add(this.documentTable);

		// Folder Table
		this.folderTable = new FolderTable();
		this.folderTable.database = this;
		tables.add(this.folderTable);

		// Instance Holder
		this.folderVisualMode = new InstanceHolder();
		this.folderVisualMode.database = this;
		tables.add(this.folderVisualMode);

		// App Instance Holder
		this.documentQuestionCategoryTable = new AppInstanceHolder();
		this.documentQuestionCategoryTable.database = this;
		tables.add(this.documentQuestionCategoryTable);

		// Config Holder
		this.themeTable = new ConfigHolder();
		this.themeTable.database = this;
		tables.add(this.themeTable);

		// Badge
		this.backgroundTable = new Badge();
		this.backgroundTable.database = this;
		tables.add(this.backgroundTable);

		// Achievement
		this.backgroundImageTable = new Achievement();
		this.backgroundImageTable.database = this;
		tables.add(this.backgroundImageTable);

		// Active Connection
		this.questionCategoryTable = new ActiveConnection();
		this.questionCategoryTable.database = this;
		tables.add(this.questionCategoryTable);

		// Question Table Impl
		this.questionTable = new QuestionTableImpl();
		this.questionTable.database = this;
		tables.add(this.questionTable);

		// Wildcard Table Impl
		this.wildcardTable = new WildcardTableImpl();
		this.wildcardTable.database = this;
		tables.add(this.wildcardTable);

		// Config Table
		this.questionQuestionCategoryTable = new ConfigTable();
		this.questionQuestionCategoryTable.database = this;
		tables.add(this.questionQuestionCategoryTable);

		// App Singleton
		this.gameTable = new AppSingleton();
		this.gameTable.database = this;
		tables.add(this.gameTable);

		// Active Session
		this.documentGameTable = new ActiveSession();
		this.documentGameTable.database = this;
		tables.add(this.documentGameTable);

		// Schema Holder
		this.authorTable = new SchemaHolder();
		this.authorTable.database = this;
		tables.add(this.authorTable);

		// Session
		Table answerTable = new Session();
		answerTable.database = this;
		tables.add(answerTable);

		// Answer Poll Table Impl
		this.answersTable = new AnswerPollTableImpl();
		this.answersTable.database = this;
		tables.add(this.answersTable);

		// Service Host B
		this.gameQuestionTable = new ServiceHostB();
		this.gameQuestionTable.database = this;
		tables.add(this.gameQuestionTable);

		// Service State Holder
		this.gameQuestionUserAnswerTable = new ServiceStateHolder();
		this.gameQuestionUserAnswerTable.database = this;
		tables.add(this.gameQuestionUserAnswerTable);

		// Game Question Category Table Impl
		this.gameQuestionCategoryTable = new GameQuestionCategoryTableImpl();
		this.gameQuestionCategoryTable.database = this;
		tables.add(this.gameQuestionCategoryTable);

		// Ranking
		this.gameUserTable = new Ranking();
		this.gameUserTable.database = this;
		tables.add(this.gameUserTable);

		// Level Table Impl
		this.levelTable = new LevelTableImpl();
		this.levelTable.database = this;
		tables.add(this.levelTable);

		// Application State Holder
		this.achievementTable = new ApplicationStateHolder();
		this.achievementTable.database = this;
		tables.add(this.achievementTable);

		// Profile Store
		this.userAchievementTable = new ProfileStore();
		this.userAchievementTable.database = this;
		tables.add(this.userAchievementTable);

		// Shared Instance Holder Three
		this.userPointTable = new SharedInstanceHolderThree();
		this.userPointTable.database = this;
		tables.add(this.userPointTable);

		// Individual Game Resume Table Impl
		Table individualGameResumeTable = new IndividualGameResumeTableImpl();
		individualGameResumeTable.database = this;
		tables.add(individualGameResumeTable);

		// Documentation Game Resume Table
		Table documentationGameResumeTable = new DocumentationGameResumeTable();
		documentationGameResumeTable.database = this;
		tables.add(documentationGameResumeTable);

		// Avatar
		this.betTable = new Avatar();
		this.betTable.database = this;
		tables.add(this.betTable);

		// Ranking Store
		Table rankingTable = new RankingStore();
		rankingTable.database = this;
		tables.add(rankingTable);

		// Session Instance Holder
		Table rankingCategoryTable = new SessionInstanceHolder();
		rankingCategoryTable.database = this;
		tables.add(rankingCategoryTable);

		// Shared Instance
		Table sharedInstance = new SharedInstance();
		sharedInstance.database = this;
		tables.add(sharedInstance);

		// Session Store
		Table rankingInfoTable = new SessionStore();
		rankingInfoTable.database = this;
		tables.add(rankingInfoTable);

		// Shared Instance Holder Two
		Table rankingUserTable = new SharedInstanceHolderTwo();
		rankingUserTable.database = this;
		tables.add(rankingUserTable);

		// Service Holder
		Table reviewQuestionsResumeTable = new ServiceHolder();
		reviewQuestionsResumeTable.database = this;
		tables.add(reviewQuestionsResumeTable);

		// Service Singleton
		Table quizTable = new ServiceSingleton();
		quizTable.database = this;
		tables.add(quizTable);

		// App Settings
		this.tokenTable = new AppSettings();
		this.tokenTable.database = this;
		tables.add(this.tokenTable);

		// App
		Table legalInfoTable = new App();
		legalInfoTable.database = this;
		tables.add(legalInfoTable);

		// Shared Instance Holder
		this.commentTable = new SharedInstanceHolder();
		this.commentTable.database = this;
		tables.add(this.commentTable);

		// Question Store
		this.chatRoomTable = new QuestionStore();
		this.chatRoomTable.database = this;
		tables.add(this.chatRoomTable);

		// Chat Message Table Impl
		this.chatMessageTable = new ChatMessageTableImpl();
		this.chatMessageTable.database = this;
		tables.add(this.chatMessageTable);

		// Gallery Image Table Impl
		this.galleryTable = new GalleryImageTableImpl();
		this.galleryTable.database = this;
		tables.add(this.galleryTable);

		// Main Singleton
		this.shortcutTable = new MainSingleton();
		this.shortcutTable.database = this;
		tables.add(this.shortcutTable);

		// Theme Singleton
		Table worldHelpScreenTable = new ThemeSingleton();
		worldHelpScreenTable.database = this;
		tables.add(worldHelpScreenTable);

		// Shared Doc Link Table Impl
		Table sharedDocLinkTable = new SharedDocLinkTableImpl();
		sharedDocLinkTable.database = this;
		tables.add(sharedDocLinkTable);

		// Answer Store
		this.shareTimesTable = new AnswerStore();
		this.shareTimesTable.database = this;
		tables.add(this.shareTimesTable);

		// Profile Settings Table
		this.ownGameTable = new ProfileSettingsTable();
		this.ownGameTable.database = this;
		tables.add(this.ownGameTable);

		// Global State Holder
		this.ownTestTable = new GlobalStateHolder();
		this.ownTestTable.database = this;
		tables.add(this.ownTestTable);

		// Service Host
		this.ownPollTable = new ServiceHost();
		this.ownPollTable.database = this;
		tables.add(this.ownPollTable);

		// Tournament
		Table tournament = new Tournament();
		tournament.database = this;
		tables.add(tournament);

		// Session Holder
		this.externalContentTable = new SessionHolder();
		this.externalContentTable.database = this;
		tables.add(this.externalContentTable);

		// Path Table Impl
		Table pathTable = new PathTableImpl();
		pathTable.database = this;
		tables.add(pathTable);

		// Profile Holder
		this.sectionTable = new ProfileHolder();
		this.sectionTable.database = this;
		tables.add(this.sectionTable);

		// Feed Table
		Table feedTable = new FeedTable();
		feedTable.database = this;
		tables.add(feedTable);

		// This runs only after every table above exists and has its database set, because
		// defineRelations reads sibling tables through the AppDatabase fields. Defining relations
		// inside the blocks above would meet null fields for tables not yet created.
		for (Table table : tables) {
			table.defineRelations();
		}

		// This constructor adds no entries to readOnlyTables itself, so the loop covers whatever
		// that collection already holds.
		for (ReadOnlyTable readOnlyTable : readOnlyTables) {
			readOnlyTable.defineRelations();
		}
	}
}
