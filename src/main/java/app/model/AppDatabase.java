package app.model;

import app.db.Database;
import app.db.ReadOnlyTable;
import app.db.Table;

/**
 * Builds every table, gives each a back-reference to this database, and registers it in tables;
 * only some are kept in fields, the rest are reachable only through the list.
 */
public abstract class AppDatabase extends Database {
	public final ModelHolder modelHolder;
	public final MessageStore messageStore;
	public final SettingsHolder settingsHolder;
	public final World world;
	public final SelfRegistering9 selfRegistering9;
	public final StatsTable statsTable;
	public final AppContext appContext;
	public final SyncHelper syncHelper;
	public final Category category;
	public final AppContext3 appContext3;
	public final InstanceHolder instanceHolder;
	public final AppInstanceHolder appInstanceHolder;
	public final ConfigHolder configHolder;
	public final Badge badge;
	public final Achievement achievement;
	public final ActiveConnection activeConnection;
	public final WorldTable2 worldTable2;
	public final SessionHolder2 sessionHolder2;
	public final ConfigTable configTable;
	public final AppSingleton appSingleton;
	public final ActiveSession activeSession;
	public final SchemaHolder schemaHolder;
	public final Level2 level2;
	public final ServiceHostB serviceHostB;
	public final ServiceStateHolder serviceStateHolder;
	public final GameTable2 gameTable2;
	public final Ranking ranking;
	public final AppSingleton2 appSingleton2;
	public final ApplicationStateHolder applicationStateHolder;
	public final ProfileStore profileStore;
	public final SharedInstanceHolderThree sharedInstanceHolderThree;
	public final Avatar avatar;
	public final AppSettings appSettings;
	public final SharedInstanceHolder sharedInstanceHolder;
	public final QuestionStore questionStore;
	public final SelfRegistering4 selfRegistering4;
	public final SettingsHolder2 settingsHolder2;
	public final RelationAction relationAction;
	public final RelationKind2 relationKind2;
	public final ProfileSettingsTable profileSettingsTable;
	public final GlobalStateHolder globalStateHolder;
	public final ServiceHost serviceHost;
	public final SessionHolder sessionHolder;
	public final ProfileHolder profileHolder;

	public AppDatabase() {
		// Starting transaction marker; nothing here changes it.
		lastTransactionId = 32L;

		// Model Holder
		this.modelHolder = new ModelHolder();
		// Each table gets its database before defineRelations runs, because relations cast
		// database to AppDatabase and read sibling tables from it.
		this.modelHolder.database = this;
		tables.add(this.modelHolder);

		// Message Store
		this.messageStore = new MessageStore();
		this.messageStore.database = this;
		tables.add(this.messageStore);

		// Settings Holder
		this.settingsHolder = new SettingsHolder();
		this.settingsHolder.database = this;
		tables.add(this.settingsHolder);

		// World
		this.world = new World();
		this.world.database = this;
		tables.add(this.world);

		// Self Registering 9
		this.selfRegistering9 = new SelfRegistering9();
		this.selfRegistering9.database = this;
		tables.add(this.selfRegistering9);

		// Stats Table
		this.statsTable = new StatsTable();
		this.statsTable.database = this;
		tables.add(this.statsTable);

		// App Context
		this.appContext = new AppContext();
		this.appContext.database = this;
		tables.add(this.appContext);

		// Sync Helper
		this.syncHelper = new SyncHelper();
		this.syncHelper.database = this;
		tables.add(this.syncHelper);

		// Category
		this.category = new Category();
		this.category.database = this;
		tables.add(this.category);

		// App Context 3
		this.appContext3 = new AppContext3();
		this.appContext3.database = this;
		tables.add(this.appContext3);

		// Instance Holder
		this.instanceHolder = new InstanceHolder();
		this.instanceHolder.database = this;
		tables.add(this.instanceHolder);

		// App Instance Holder
		this.appInstanceHolder = new AppInstanceHolder();
		this.appInstanceHolder.database = this;
		tables.add(this.appInstanceHolder);

		// Config Holder
		this.configHolder = new ConfigHolder();
		this.configHolder.database = this;
		tables.add(this.configHolder);

		// Badge
		this.badge = new Badge();
		this.badge.database = this;
		tables.add(this.badge);

		// Achievement
		this.achievement = new Achievement();
		this.achievement.database = this;
		tables.add(this.achievement);

		// Active Connection
		this.activeConnection = new ActiveConnection();
		this.activeConnection.database = this;
		tables.add(this.activeConnection);

		// World Table 2
		this.worldTable2 = new WorldTable2();
		this.worldTable2.database = this;
		tables.add(this.worldTable2);

		// Session Holder 2
		this.sessionHolder2 = new SessionHolder2();
		this.sessionHolder2.database = this;
		tables.add(this.sessionHolder2);

		// Config Table
		this.configTable = new ConfigTable();
		this.configTable.database = this;
		tables.add(this.configTable);

		// App Singleton
		this.appSingleton = new AppSingleton();
		this.appSingleton.database = this;
		tables.add(this.appSingleton);

		// Active Session
		this.activeSession = new ActiveSession();
		this.activeSession.database = this;
		tables.add(this.activeSession);

		// Schema Holder
		this.schemaHolder = new SchemaHolder();
		this.schemaHolder.database = this;
		tables.add(this.schemaHolder);

		// Session
		Table session = new Session();
		session.database = this;
		tables.add(session);

		// Level 2
		this.level2 = new Level2();
		this.level2.database = this;
		tables.add(this.level2);

		// Service Host B
		this.serviceHostB = new ServiceHostB();
		this.serviceHostB.database = this;
		tables.add(this.serviceHostB);

		// Service State Holder
		this.serviceStateHolder = new ServiceStateHolder();
		this.serviceStateHolder.database = this;
		tables.add(this.serviceStateHolder);

		// Game Table 2
		this.gameTable2 = new GameTable2();
		this.gameTable2.database = this;
		tables.add(this.gameTable2);

		// Ranking
		this.ranking = new Ranking();
		this.ranking.database = this;
		tables.add(this.ranking);

		// App Singleton 2
		this.appSingleton2 = new AppSingleton2();
		this.appSingleton2.database = this;
		tables.add(this.appSingleton2);

		// Application State Holder
		this.applicationStateHolder = new ApplicationStateHolder();
		this.applicationStateHolder.database = this;
		tables.add(this.applicationStateHolder);

		// Profile Store
		this.profileStore = new ProfileStore();
		this.profileStore.database = this;
		tables.add(this.profileStore);

		// Shared Instance Holder Three
		this.sharedInstanceHolderThree = new SharedInstanceHolderThree();
		this.sharedInstanceHolderThree.database = this;
		tables.add(this.sharedInstanceHolderThree);

		// Self Registering 6
		Table typedRecord = new SelfRegistering6();
		typedRecord.database = this;
		tables.add(typedRecord);

		// Self Registering 5
		Table documentQuestionTable = new SelfRegistering5();
		documentQuestionTable.database = this;
		tables.add(documentQuestionTable);

		// Avatar
		this.avatar = new Avatar();
		this.avatar.database = this;
		tables.add(this.avatar);

		// Ranking Store
		Table sessionRankingTable = new RankingStore();
		sessionRankingTable.database = this;
		tables.add(sessionRankingTable);

		// Session Instance Holder
		Table settingsTable = new SessionInstanceHolder();
		settingsTable.database = this;
		tables.add(settingsTable);

		// Shared Instance
		Table sharedInstance = new SharedInstance();
		sharedInstance.database = this;
		tables.add(sharedInstance);

		// Session Store
		Table sessionStore = new SessionStore();
		sessionStore.database = this;
		tables.add(sessionStore);

		// Shared Instance Holder Two
		Table userPointTable2 = new SharedInstanceHolderTwo();
		userPointTable2.database = this;
		tables.add(userPointTable2);

		// Service Holder
		Table rankingUserTable = new ServiceHolder();
		rankingUserTable.database = this;
		tables.add(rankingUserTable);

		// Service Singleton
		Table rankingInfoTable = new ServiceSingleton();
		rankingInfoTable.database = this;
		tables.add(rankingInfoTable);

		// App Settings
		this.appSettings = new AppSettings();
		this.appSettings.database = this;
		tables.add(this.appSettings);

		// App
		Table questionCategoryTable2 = new App();
		questionCategoryTable2.database = this;
		tables.add(questionCategoryTable2);

		// Shared Instance Holder
		this.sharedInstanceHolder = new SharedInstanceHolder();
		this.sharedInstanceHolder.database = this;
		tables.add(this.sharedInstanceHolder);

		// Question Store
		this.questionStore = new QuestionStore();
		this.questionStore.database = this;
		tables.add(this.questionStore);

		// Self Registering 4
		this.selfRegistering4 = new SelfRegistering4();
		this.selfRegistering4.database = this;
		tables.add(this.selfRegistering4);

		// Settings Holder 2
		this.settingsHolder2 = new SettingsHolder2();
		this.settingsHolder2.database = this;
		tables.add(this.settingsHolder2);

		// Relation Action
		this.relationAction = new RelationAction();
		this.relationAction.database = this;
		tables.add(this.relationAction);

		// Theme Singleton
		Table questionCategoryTable22 = new ThemeSingleton();
		questionCategoryTable22.database = this;
		tables.add(questionCategoryTable22);

		// Document Table 2
		Table answerTable = new DocumentTable2();
		answerTable.database = this;
		tables.add(answerTable);

		// Relation Kind 2
		this.relationKind2 = new RelationKind2();
		this.relationKind2.database = this;
		tables.add(this.relationKind2);

		// Profile Settings Table
		this.profileSettingsTable = new ProfileSettingsTable();
		this.profileSettingsTable.database = this;
		tables.add(this.profileSettingsTable);

		// Global State Holder
		this.globalStateHolder = new GlobalStateHolder();
		this.globalStateHolder.database = this;
		tables.add(this.globalStateHolder);

		// Service Host
		this.serviceHost = new ServiceHost();
		this.serviceHost.database = this;
		tables.add(this.serviceHost);

		// Tournament
		Table tournament = new Tournament();
		tournament.database = this;
		tables.add(tournament);

		// Session Holder
		this.sessionHolder = new SessionHolder();
		this.sessionHolder.database = this;
		tables.add(this.sessionHolder);

		// App Singleton 3
		Table appSingleton3 = new AppSingleton3();
		appSingleton3.database = this;
		tables.add(appSingleton3);

		// Profile Holder
		this.profileHolder = new ProfileHolder();
		this.profileHolder.database = this;
		tables.add(this.profileHolder);

		// App Context 2
		Table appContext2 = new AppContext2();
		appContext2.database = this;
		tables.add(appContext2);

		// Relations are defined only after every table exists, since one table's relations read
		// columns of others; defining them inside the loop above would hit tables not yet built.
		for (Table table : tables) {
			table.defineRelations();
		}

		// Listeners get the same second pass once all tables are in place.
		for (ReadOnlyTable readOnlyTable : listeners) {
			readOnlyTable.defineRelations();
		}
	}
}
