/*
 * Static helpers that turn server JSON into in-memory model records. Most methods copy keys from a
 * JSONObject into a record's column-to-value map, keyed by that record's schema columns. Composite
 * parsers such as parseWorld, parseTheme, parseChallenge and parseQuestion call the smaller ones
 * for nested objects and wire parent and child relations. Several methods also write process-wide
 * state: the ItemBase filter, observer and pending-item lists, NamedNode.all,
 * ColorEntity.colorInstance, the stored world id preference and the application language. Missing
 * keys mostly fall back to opt* defaults, methods declaring JSONException fail on required keys,
 * and list parsers catch errors per element so one bad entry is skipped.
 */
package app.ui;

import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.activity.result.d_2;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.LocalStore;
import app.app.TranslatedApplication;
import app.db.Column;
import app.db.ForeignKeyRef;
import app.game.GameSummary;
import keyboard.KeyboardUtils;
import locales.WorldLocale;
import locales.LocaleRegistry;
import logging.Logger2;
import app.model.AchievementTable;
import app.model.ActiveConnection;
import app.model.AnswerStore;
import app.model.AppContext;
import app.model.AppSingleton;
import app.model.Badge;
import app.model.ChatRoomStore;
import app.model.ColorEntity;
import app.model.ColorGroup;
import app.model.ColorParser;
import app.model.ConfigTable;
import model2.Content;
import app.model.ContentBundle;
import app.model.DefaultRecord;
import app.model.DefaultTable;
import app.model.DefaultTable2;
import app.model.DocumentShareTimeTable;
import app.model.DocumentationDifficultyTable;
import app.model.ExtraRecord;
import app.model.FragmentFactory;
import app.model.GameQuestionCategoryTable;
import app.model.GameTable;
import app.model.GameQuestionCategoryTableImpl;
import app.model.IntPairRecord;
import app.model.Item;
import app.model.ItemBase;
import app.model.LevelTable;
import app.model.MessageStore;
import app.model.ModelHolder;
import app.model.NamedNode;
import app.model.NfcTagRecord;
import app.model.Notification2;
import app.model.NullSafeOrderComparator;
import app.model.PollChoice;
import app.model.PrivacySettings;
import app.model.ProfileQuestion;
import app.model.QuestionCategory;
import app.model.QuestionQuestionCategoryTable;
import app.model.QuestionCategoryTable;
import app.model.QuestionTable;
import app.model.QuizSettings;
import app.model.QuizTable;
import app.model.RankingTable;
import app.model.ResourceRecord;
import app.model.WorldTabTableImpl;
import app.model.ServiceSingleton;
import app.model.SettingsHolder;
import app.model.ShareLinkOrder;
import app.model.SimpleRecord;
import app.model.StatsTable;
import app.model.StubEntity;
import app.model.ThemeBackgroundEntity;
import app.model.ThemeBackgroundImageTable;
import app.model.ThemeBackgroundTable;
import app.model.ThemeRecord;
import app.model.UserPrivacyRecord;
import app.model.UserTable;
import app.model.UserWorld;
import app.model.World;
import app.model.WorldAvatarTable;
import app.model.WorldTabTable;
import app.model.WorldTable;
import app.model.QuestionTableImpl;
import app.notification.NotificationData;
import app.gamedata.ChallengeData;
import app.prefs.AppPreferences;
import text.StringUtils;

/**
 * Has no fields and every method is static, so all state lives in the records passed in or in the
 * shared static collections these methods fill.
 */
public final class JsonParser {
   /**
    * Sets the application language and returns true only when the final code is non-null and
    * differs from the language the application had before. Only that case resets the stored
    * translations version to 0. A null argument still reaches setLanguage(null) and returns false.
    */
   public static boolean setPreferredLanguage(String language) {
      Logger2.info("[LANGUAGE MANAGER]: Preferred Language " + language);
      if(language != null) {
         LocaleRegistry registry = LocaleRegistry.instance;
         // The locale looked up here is built from the application's current language, not from
         // the argument, so the scan below checks whether the language already in use is
         // registered.
         WorldLocale current = KeyboardUtils.createWorldLocale(0, ((WikiQuizApplication)TranslatedApplication.instance).language);
         Iterator<WorldLocale> iterator = registry.locales.iterator();
         boolean found = false;

         // Linear scan comparing locale codes with equals, stopping at the first match. An empty
         // registry leaves found false, which makes the Spanish rewrite below possible.
         while(iterator.hasNext()) {
            String code = iterator.next().code;
            if(current.code.equals(code)) {
               found = true;
               break;
            }
         }

         // Fall back to the generic Spanish code when the current language has no registered entry
         if(!found && language.equals("es_ES")) {
            // Only the exact argument "es_ES" is rewritten. Other region codes such as "es_MX"
            // pass through unchanged, and nothing is rewritten when the current language was
            // found.
            language = "es";
         }
      }

      // The comparison uses the possibly rewritten code. For example, with current language "es",
      // argument "es_ES" and no registry match, the code becomes "es", equals the current one, and
      // false is returned with the version key untouched.
      if(language != null && !language.equals(((WikiQuizApplication)TranslatedApplication.instance).language)) {
         ((WikiQuizApplication)TranslatedApplication.instance).setLanguage(language);
         // Writes 0 under KEY_TRANSLATIONS_VERSION only on a real change, so any reader of that
         // key sees 0 after the language switches.
         LocalStore.getInstance().setLong(0L, "KEY_TRANSLATIONS_VERSION");
         return true;
      } else {
         ((WikiQuizApplication)TranslatedApplication.instance).setLanguage(language);
         return false;
      }
   }

   /**
    * Turns each menu element into a ContentBundle titled by "category" whose entries come from its
    * "pages". Bundles are appended to the shared ItemBase.filters, which parseWorld clears before
    * calling this method. The settings argument is not read.
    */
   public static void parseMenuCategories(QuizSettings settings, JSONArray array) {
      // The index sits outside the try, so one JSONException ends the whole loop while bundles
      // already added stay. For example, if the third category lacks "pages", the first two are
      // kept and the rest are never read.
      int i = 0;

      try {
         for(; i < array.length(); ++i) {
            JSONObject categoryObject = array.getJSONObject(i);
            ContentBundle bundle = new ContentBundle();
            bundle.title = categoryObject.getString("category");
            ArrayList<ContentBundle.ContentEntry> entries = new ArrayList<>();
            JSONArray pages = categoryObject.getJSONArray("pages");

            for(int j = 0; j < pages.length(); ++j) {
               JSONObject page = pages.getJSONObject(j);
               ContentBundle.ContentEntry entry = new ContentBundle.ContentEntry();
               // Field reuse: the page's icon goes into description, typeId into minValue and
               // pageId into maxValue. All four keys are required and throw when missing.
               entry.name = page.getString("title");
               entry.description = page.getString("icon");
               entry.minValue = page.getInt("typeId");
               entry.maxValue = page.getInt("pageId");
               // getBoolean throws when visible_in_app is missing, which aborts every remaining
               // category through the outer catch. Pages marked false are built but dropped.
               if(page.getBoolean("visible_in_app")) {
                  entries.add(entry);
               }
            }

            // A category whose pages are all hidden, or which has no pages, is never added to the
            // filters.
            if(!entries.isEmpty()) {
               bundle.entries = entries;
               ItemBase.filters.add(bundle);
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Never throws. optString and optBoolean turn missing keys into "" and false, so every one of
    * the four columns is always written.
    */
   public static void parseAchievement(DefaultRecord achievement, JSONObject object) {
      String name = object.optString("name");
      HashMap<Column, Object> values = achievement.values;
      AchievementTable schema = achievement.schema;
      values.put(schema.name, name);
      String icon = object.optString("icon");
      values.put(schema.icon, icon);
      String text = object.optString("text");
      values.put(schema.text, text);
      Boolean userAchievement = object.optBoolean("user_achievement");
      values.put(schema.userAchievement, userAchievement);
   }

   /**
    * Requires id, icon and sort: getLong, getString and getInt throw JSONException for missing or
    * unconvertible values, and parseWorld catches that per avatar. The id is stored as a
    * ForeignKeyRef against the avatar's own schema.
    */
   public static void parseWorldAvatar(ShareLinkOrder avatar, JSONObject object) throws JSONException {
      Long id = object.getLong("id");
      HashMap<Column, Object> values = avatar.values;
      WorldAvatarTable schema = avatar.schema;
      values.put(schema.idColumn22, id == null ? null : new ForeignKeyRef(id, schema));
      String icon = object.getString("icon");
      values.put(schema.iconColumn, icon);
      Integer sort = object.getInt("sort");
      values.put(schema.sortColumn, sort);
   }

   /**
    * Builds a new background entity, attaches one child record per image string, then links the
    * background to the theme and publishes the theme as the shared ColorEntity.colorInstance.
    * is_image_background is required, so a missing value throws before anything is attached and
    * the caller logs it.
    */
   public static void parseBackground(ColorEntity theme, JSONObject object) throws JSONException {
      ThemeBackgroundEntity background = new ThemeBackgroundEntity();
      Boolean isImageBackground = object.getBoolean("is_image_background");
      HashMap<Column, Object> values = background.values;
      ThemeBackgroundTable schema = background.columns;
      values.put(schema.imageBackground, isImageBackground);
      // The mobile video wins whenever the key exists, even when its value is empty. For example,
      // {"video_mobile":"","video":"a.mp4"} stores "".
      if(object.has("video_mobile")) {
         String video = object.optString("video_mobile");
         values.put(schema.video, video);
      } else {
         String video = object.optString("video");
         values.put(schema.video, video);
      }

      background.propagateRelations();
      // optJSONArray returns null for an absent key or a non-array value, and in either case no
      // image records are created.
      JSONArray images = object.optJSONArray("images");
      if(images != null) {
         for(int i = 0; i < images.length(); ++i) {
            // The try is per element, so an image that cannot be read as a string is logged and
            // the following images are still processed.
            try {
               String image = images.getString(i);
               ExtraRecord imageRecord = new ExtraRecord();
               HashMap<Column, Object> imageValues = imageRecord.values;
               ThemeBackgroundImageTable imageSchema = imageRecord.schema;
               imageValues.put(imageSchema.imageColumn, image);
               Long backgroundId = background.getId();
               // The image row's foreign key takes the background id as it is at this moment. A
               // null id stores null instead of a ForeignKeyRef.
               imageValues.put(imageSchema.themeBackgroundIdColumn, backgroundId == null ? null : new ForeignKeyRef(backgroundId, Badge.instance));
               // Relation-setting sequence used throughout this file: clear the relation, record
               // the related object with putRelated only when the record is transactional, then
               // set the relation to the real target.
               imageRecord.setRelation(imageSchema.backgroundRelation, null);
               if(imageRecord.transactional) {
                  imageRecord.putRelated(background, "background");
               }

               imageRecord.setRelation(imageSchema.backgroundRelation, background);
               imageRecord.propagateRelations();
               // The image list is created on the first image and stored on the background, so
               // every later image appends to the same list.
               ArrayList backgroundImages = background.getRelationList(schema.backgroundImagesLink);
               if(backgroundImages == null) {
                  backgroundImages = new ArrayList();
                  background.setRelation(schema.backgroundImagesLink, backgroundImages);
               }

               backgroundImages.add(imageRecord);
               // putRelated receives the whole list again after each addition, not only the new
               // image.
               if(background.transactional) {
                  background.putRelated(backgroundImages, "backgroundImages");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      background.propagateRelations();
      Long backgroundId = background.getId();
      HashMap<Column, Object> themeValues = theme.values;
      ThemeRecord themeSchema = theme.columns;
      // The theme's background foreign key is written only after all images are attached, using
      // the background id at that point.
      themeValues.put(themeSchema.backgroundId, backgroundId == null ? null : new ForeignKeyRef(backgroundId, Badge.instance));
      theme.setRelation(themeSchema.backgroundLink, null);
      if(theme.transactional) {
         theme.putRelated(background, "background");
      }

      theme.setRelation(themeSchema.backgroundLink, background);
      // Overwrites the shared static theme each time a background is parsed, so the last theme
      // parsed with a background is the one other code sees.
      ColorEntity.colorInstance = theme;
   }

   /**
    * Reads one bet from the inner "game_bet" object, which parseWorld extracts. All four reads use
    * get*, so a missing "order", "points" or "stars" throws and the caller skips the bet.
    */
   public static void parseGameBet(SimpleRecord bet, JSONObject object) throws JSONException {
      Long id = object.getLong("order");
      HashMap<Column, Object> values = bet.values;
      ResourceRecord schema = bet.table;
      values.put(schema.itemId, id == null ? null : new ForeignKeyRef(id, schema));
      Long order = object.getLong("order");
      values.put(schema.sortOrder, order);
      Integer points = object.getInt("points");
      values.put(schema.points, points);
      Integer stars = object.getInt("stars");
      values.put(schema.stars, stars);
   }

   /**
    * Each element must be an object wrapping the real data under "category". Elements without it
    * are skipped, and elements that are not objects are logged and skipped.
    */
   public static void parseCategories(ArrayList list, JSONArray array) {
      for(int i = 0; i < array.length(); ++i) {
         try {
            JSONObject categoryObject = array.getJSONObject(i).optJSONObject("category");
            if(categoryObject != null) {
               ColorGroup category = new ColorGroup();
               parseCategory(category, categoryObject);
               list.add(category);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // Sorts the whole list, including any entries it already held before this call, not only the
      // ones just added.
      Collections.sort(list, new NullSafeOrderComparator());
   }

   /**
    * Fills a category recursively from its own object and any "subcategories". The method never
    * throws: only the subcategory block can raise JSONException, and it catches it itself.
    */
   public static void parseCategory(ColorGroup category, JSONObject object) {
      category.setId(object.optLong("id"));
      // optLong returns 0 for a missing or unparseable id, so such categories take the localized
      // string resource name instead of "name". For example, {"id":0,"name":"X"} is named from the
      // resource, not "X".
      if(category.getId().longValue() != 0L) {
         category.setName(object.optString("name"));
      } else {
         category.setName(Strings.getString(R.string.TR_CATEGORIA_ALEATORIA));
      }

      Integer order = object.optInt("order");
      HashMap<Column, Object> values = category.values;
      QuestionCategoryTable schema = category.schema;
      values.put(schema.sortOrderColumn, order);
      String icon = object.optString("icon");
      values.put(schema.iconColumn, icon);
      String iconList = object.optString("icon_list");
      values.put(schema.iconListColumn, iconList);
      String color = object.optString("color");
      values.put(schema.colorColumn, color);
      String darkColor = object.optString("dark_color");
      values.put(schema.darkColorColumn, darkColor);
      // optDouble yields NaN when "progress" is absent, and the cast keeps NaN, so the column
      // holds Float NaN rather than 0.
      Float progress = (float)object.optDouble("progress");
      values.put(schema.progressColumn, progress);
      // Stores the server's has_childrens flag as sent. The subcategory block below overwrites it
      // with true when a non-empty subcategory array exists.
      Boolean hasChildren = object.optBoolean("has_childrens");
      values.put(schema.hasChildrenColumn, hasChildren);
      // pending_questions is written only when the key exists, so without it the column keeps
      // whatever value the record already held.
      if(object.has("pending_questions")) {
         Integer pendingQuestions = object.optInt("pending_questions");
         values.put(schema.pendingQuestionsColumn, pendingQuestions);
      }

      // level is likewise set only when present, leaving the field's existing value otherwise.
      if(object.has("level")) {
         category.level = object.optInt("level");
      }

      try {
         // getJSONArray throws when "subcategories" exists but is not an array. The outer catch
         // then skips all child handling, while every field written above stays set.
         if(object.has("subcategories") && object.getJSONArray("subcategories") != null && object.getJSONArray("subcategories").length() != 0) {
            Boolean hasSubcategories = Boolean.TRUE;
            values.put(schema.hasChildrenColumn, hasSubcategories);
            ArrayList children = new ArrayList();
            JSONArray subcategories = object.getJSONArray("subcategories");

            // Each child is parsed by this same method, so nesting depth follows the JSON. A child
            // that fails to load is logged and skipped without affecting its siblings.
            for(int i = 0; i < subcategories.length(); ++i) {
               try {
                  JSONObject subcategoryObject = subcategories.getJSONObject(i);
                  if(subcategoryObject != null) {
                     ColorGroup child = new ColorGroup();
                     parseCategory(child, subcategoryObject);
                     children.add(child);
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }

            // Children are sorted with the same comparator as top-level categories before
            // replacing category.children. An absent or empty array leaves children untouched.
            Collections.sort(children, new NullSafeOrderComparator());
            category.children = children;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Reads one "game" object (the keys parseGameSummary reads) into a ChallengeData. The game id
    * is where a rematch (startTime) or an accepted challenge (lastTime) starts from, the stars and
    * points are the bet, and the opponent is the profile a replay plays against, as the challenge
    * list does. A game result other than 0 (1 win, 2 tie, 3 loss) means the game has an outcome,
    * so a rematch is offered.
    */
   public static void parseGame(ChallengeData game, JSONObject object) throws JSONException {
      long gameId = object.optLong("game_id");
      game.startTime = gameId;
      game.lastTime = gameId;
      game.creatorId = object.optLong("user_world_creator_id");
      game.betCount = object.optInt("stars");
      game.bestScore = game.betCount;
      game.points = object.optInt("points");
      game.bestCount = game.points;
      // Integer.MIN_VALUE is the fallback for missing scores, so an absent score can be told apart
      // from a real 0.
      game.creatorScore = object.optInt("user_points", Integer.MIN_VALUE);
      game.opponentScore = object.optInt("opponent_points", Integer.MIN_VALUE);
      // A missing game_result defaults to 0 here, whereas parseGameSummary uses -1. status, stage
      // and resultCode all receive the same value.
      game.status = object.optInt("game_result", 0);
      game.stage = game.status;
      game.resultCode = game.status;
      // start_date is stored as the raw number from the JSON, whereas parseChallenge converts the
      // same key from seconds into a Date.
      game.timestamp = object.optLong("start_date");
      JSONObject userObject = object.optJSONObject("user");
      if(userObject != null) {
         game.creator = new UserWorld();
         parseUserDetails(game.creator, userObject);
      }

      JSONObject opponentObject = object.optJSONObject("opponent");
      if(opponentObject != null) {
         game.opponent = new UserWorld();
         parseUserDetails(game.opponent, opponentObject);
         // profile is the same object as opponent, not a copy, so changes through either field are
         // visible in both.
         game.profile = game.opponent;
      }

      JSONObject categoryObject = object.optJSONObject("category");
      if(categoryObject != null) {
         game.config = new ColorGroup();
         parseCategory(game.config, categoryObject);
      }

      // creatorQuestionPoints is always replaced, and stays an empty list when the key is absent.
      // opponentQuestionPoints is replaced only when its array exists. A non-numeric element makes
      // getInt throw out of the method.
      game.creatorQuestionPoints = new ArrayList<>();
      JSONArray userQuestionPoints = object.optJSONArray("user_question_points");
      for(int i = 0; userQuestionPoints != null && i < userQuestionPoints.length(); ++i) {
         game.creatorQuestionPoints.add(Integer.valueOf(userQuestionPoints.getInt(i)));
      }

      JSONArray opponentQuestionPoints = object.optJSONArray("opponent_question_points");
      if(opponentQuestionPoints != null) {
         game.opponentQuestionPoints = new ArrayList<>();
         for(int i = 0; i < opponentQuestionPoints.length(); ++i) {
            game.opponentQuestionPoints.add(Integer.valueOf(opponentQuestionPoints.getInt(i)));
         }
      }
   }

   /**
    * Fills a GameSummary from the same game shape. "user" and "opponent" are read with
    * getJSONObject, so a summary missing either object throws JSONException to the caller instead
    * of leaving the field null.
    */
   public static void parseGameSummary(GameSummary summary, JSONObject object) throws JSONException {
      summary.gameId = object.optLong("game_id");
      summary.creatorId = object.optLong("user_world_creator_id");
      summary.stars = object.optInt("stars");
      summary.points = object.optInt("points");
      object.optInt("points_result");
      summary.userPoints = object.optInt("user_points", Integer.MIN_VALUE);
      summary.opponentPoints = object.optInt("opponent_points", Integer.MIN_VALUE);
      // Unlike parseGame, a missing game_result becomes -1 here.
      summary.gameResult = object.optInt("game_result", -1);
      summary.startDate = object.optLong("start_date");
      if(object.has("user_points_total")) {
         object.optInt("user_points_total", Integer.MIN_VALUE);
      }

      if(object.has("opponent_points_total")) {
         object.optInt("opponent_points_total", Integer.MIN_VALUE);
      }

      JSONObject userObject = object.getJSONObject("user");
      if(userObject != null) {
         UserWorld user = new UserWorld();
         parseUserDetails(user, userObject);
         summary.user = user;
      }

      JSONObject opponentObject = object.getJSONObject("opponent");
      if(opponentObject != null) {
         UserWorld opponent = new UserWorld();
         parseUserDetails(opponent, opponentObject);
         summary.opponent = opponent;
      }

      // The category is optional. It is parsed only when present and otherwise leaves
      // summary.category as it was.
      JSONObject categoryObject = object.optJSONObject("category");
      if(categoryObject != null) {
         ColorGroup category = new ColorGroup();
         parseCategory(category, categoryObject);
         summary.category = category;
      }

      // Each per-question points array becomes a new list only when present, and the existing
      // field is kept when the key is absent.
      JSONArray userQuestionPoints = object.optJSONArray("user_question_points");
      if(userQuestionPoints != null) {
         ArrayList<Integer> points = new ArrayList<>();
         for(int i = 0; i < userQuestionPoints.length(); ++i) {
            points.add(Integer.valueOf(userQuestionPoints.getInt(i)));
         }

         summary.userQuestionPoints = points;
      }

      JSONArray opponentQuestionPoints = object.optJSONArray("opponent_question_points");
      if(opponentQuestionPoints != null) {
         ArrayList<Integer> points = new ArrayList<>();
         for(int i = 0; i < opponentQuestionPoints.length(); ++i) {
            points.add(Integer.valueOf(opponentQuestionPoints.getInt(i)));
         }

         summary.opponentQuestionPoints = points;
      }
   }

   /**
    * Every key is read with get*, so a missing id, level, completion_time or points throws, and
    * parseWorld skips that difficulty.
    */
   public static void parseDifficulty(Notification2 difficulty, JSONObject object) throws JSONException {
      Long id = object.getLong("id");
      HashMap<Column, Object> values = difficulty.values;
      DocumentationDifficultyTable schema = difficulty.schema;
      values.put(schema.idColumn15, id == null ? null : new ForeignKeyRef(id, schema));
      Integer level = object.getInt("level");
      values.put(schema.levelColumn, level);
      Long completionTime = object.getLong("completion_time");
      values.put(schema.completionTimeColumn, completionTime);
      Long points = object.getLong("points");
      values.put(schema.pointsColumn, points);
   }

   /**
    * Each element is handed to the Content constructor with false. An element that is not an
    * object, or that the constructor rejects with JSONException, is logged and skipped.
    */
   public static void parseItemList(ArrayList<Content> list, JSONArray array) {
      for(int i = 0; i < array.length(); ++i) {
         try {
            list.add(new Content(array.getJSONObject(i), false));
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Reads the shorter user shape used by user lists. Strings come straight from optString,
    * without the "null" filtering parseUserDetails applies, and missing numbers become 0.
    */
   public static void parseUserSummary(UserWorld user, JSONObject object) throws JSONException {
      // Both the challenge id and the userWorldId column take user_world_id, which is 0 when
      // absent.
      user.setChallengeId(object.optLong("user_world_id"));
      Long userWorldId = object.optLong("user_world_id");
      HashMap<Column, Object> values = user.values;
      UserTable schema = user.schema;
      values.put(schema.userWorldId, userWorldId);
      user.setUsername(object.optString("username"));
      user.setName(object.optString("name"));
      user.setLastName(object.optString("last_name"));
      user.setPhone(object.optString("phone"));
      user.setEmail(object.optString("email"));
      user.setIcon(object.optString("user_icon"));
      user.setFollowing(object.optBoolean("following", false));
      Integer rank = object.optInt("user_rank");
      values.put(schema.rank, rank);
      user.followers = object.optInt("chat_notifications");
      Boolean connected = object.optBoolean("connected");
      values.put(schema.connected, connected);
      Integer points = object.optInt("user_points");
      user.setFollowersCount(d_2.g(values, schema.points, points, object, "followers"));
      Integer won = object.optInt("won_challenges");
      Integer lost = d_2.g(values, schema.numChallengesWon, won, object, "lost_challenges");
      Integer tied = d_2.g(values, schema.numChallengesLost, lost, object, "tie_challenges");
      Integer pending = d_2.g(values, schema.numChallengesEven, tied, object, "pending_challenges");
      values.put(schema.numChallengesPending, pending);
      // Only the title of category_item is kept. The rest of that object is ignored.
      JSONObject categoryItem = object.optJSONObject("category_item");
      if(categoryItem != null) {
         user.categoryTitle = categoryItem.optString("title");
      }

      // The level is parsed only when a level object is present, whereas parseUserDetails always
      // attempts it and swallows the failure.
      JSONObject levelObject = object.optJSONObject("level");
      if(levelObject != null) {
         ColorParser level = new ColorParser();
         parseLevel(level, levelObject);
         user.setLevel(level);
      }

   }

   /**
    * Builds a game row with its bet values, start date, optional category link and optional
    * opponent relation. It never throws JSONException, because all reads here use opt* methods.
    */
   public static void parseChallenge(DefaultTable game, JSONObject object) {
      Long gameId = object.optLong("game_id");
      HashMap<Column, Object> values = game.values;
      GameTable schema = game.schema;
      values.put(schema.gameIdColumn, gameId == null ? null : new ForeignKeyRef(gameId, schema));
      Long creatorId = object.optLong("user_world_creator_id");
      values.put(schema.creatorIdColumn, creatorId);
      Integer stars = object.optInt("stars");
      Integer points = d_2.g(values, schema.betStarsColumn, stars, object, "points");
      Integer pointsResult = d_2.g(values, schema.betPointsColumn, points, object, "points_result");
      Integer gameResult = d_2.g(values, schema.betPointsResultColumn, pointsResult, object, "game_result");
      values.put(schema.gameResultColumn, gameResult);
      // start_date is in seconds and is multiplied by 1000 for Date. For example, 1500 becomes
      // 1500000 ms. A missing value defaults to the current time, truncated to whole seconds
      // first.
      Date startDate = new Date(object.optLong("start_date", System.currentTimeMillis() / 1000L) * 1000L);
      values.put(schema.startDateColumn, startDate);
      // A missing checked_resume counts as 1, so it becomes true. Any other number, such as 0 or
      // 2, becomes false.
      Boolean checkedResume = object.optInt("checked_resume", 1) == 1;
      values.put(schema.checkedResumeColumn, checkedResume);
      JSONObject categoryObject = object.optJSONObject("category");
      if(categoryObject != null) {
         ColorGroup category = new ColorGroup();
         parseCategory(category, categoryObject);
         // The category list is created on first use and appended to, so parsing the same game
         // object twice adds the category twice.
         if(game.categories == null) {
            game.categories = new ArrayList();
         }

         game.categories.add(category);
         QuestionCategoryTable categorySchema = category.schema;
         // Looks for existing game/category link rows, using the category's cached relation list
         // first.
         ArrayList links = category.getRelationList(categorySchema.gameCategoryRelation);
         if(links == null) {
            // With no cached list and a known category id, loads link rows from the
            // game/question-category table where its id column equals the category id and the
            // status is not "D", in that table's order.
            if(category.getId() != null) {
               boolean transactional = category.transactional;
               // The category's transactional flag is switched off while the loaded list is
               // attached with setRelation and restored afterwards, so that setRelation runs with
               // the flag off.
               category.transactional = false;
               GameQuestionCategoryTableImpl table = GameQuestionCategoryTableImpl.instance;
               Column idColumn = table.idColumn;
               Long categoryId = category.getId();
               links = new ArrayList();
               // The category id is bound as a query argument. The table and column names, the "D"
               // literal and the order clause are formatted into the SQL text.
               Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", table.tableName, idColumn.name, table.statusColumn.name, "D", table.orderClause()), new String[]{categoryId.toString()});

               try {
                  while(cursor.moveToNext()) {
                     DefaultTable2 link = null;
                     if(table.hasKey(cursor, null)) {
                        link = new DefaultTable2();
                        table.readColumns(link, cursor, null);
                     }

                     links.add(link);
                  }
               } catch (Exception e) {
                  links = null;
               } finally {
                  // The cursor is closed in finally, on both the normal path and the exception
                  // path.
                  if(cursor != null) {
                     cursor.close();
                  }
               }

               category.setRelation(categorySchema.gameCategoryRelation, links);
               category.transactional = transactional;
            } else {
               // A category without an id starts from an empty list that is not stored on the
               // category, so a new link is always created below.
               links = new ArrayList();
            }
         }

         // Reuse an existing game/category link or create a new one
         DefaultTable2 existing = null;
         Iterator iterator = links.iterator();
         while(iterator.hasNext()) {
            DefaultTable2 candidate = (DefaultTable2)iterator.next();
            // A link whose game id is this game's means the game is already tied to this category,
            // so no second link row is created.
            if(new ForeignKeyRef(game.getId(), AppSingleton.instance).equals(candidate.values.get(candidate.game.gameIdColumn))) {
               existing = candidate;
               break;
            }
         }

         // An existing link is attached to the game again. Otherwise a new link row references
         // both the game and the category, and each side is wired with the clear, putRelated, set
         // sequence.
         if(existing != null) {
            game.addAnswer(existing);
         } else {
            DefaultTable2 link = new DefaultTable2();
            Long linkGameId = game.getId();
            HashMap<Column, Object> linkValues = link.values;
            GameQuestionCategoryTable linkSchema = link.game;
            // The link's game key uses game.getId() as it is now. A game without an id yet stores
            // null.
            linkValues.put(linkSchema.gameIdColumn, linkGameId == null ? null : new ForeignKeyRef(linkGameId, AppSingleton.instance));
            link.setRelation(linkSchema.gameRelation, null);
            if(link.transactional) {
               link.putRelated(game, "game");
            }

            link.setRelation(linkSchema.gameRelation, game);
            Long linkCategoryId = category.getId();
            linkValues.put(linkSchema.questionCategoryIdColumn, linkCategoryId == null ? null : new ForeignKeyRef(linkCategoryId, ActiveConnection.instance));
            link.setRelation(linkSchema.questionCategoryRelation, null);
            if(link.transactional) {
               link.putRelated(category, "questionCategory");
            }

            link.setRelation(linkSchema.questionCategoryRelation, category);
            game.addAnswer(link);
         }
      }

      JSONObject opponentObject = object.optJSONObject("opponent");
      if(opponentObject != null) {
         UserWorld opponent = new UserWorld();
         // Placeholder id, replaced by parseUserDetails
         opponent.setUserWorldId(98745L);
         parseUserDetails(opponent, opponentObject);
         // After parseUserDetails, the opponent's user id becomes the game's opponent foreign key,
         // or null when that id is null.
         Long opponentId = opponent.getUserId();
         values.put(schema.opponentIdColumn, opponentId == null ? null : new ForeignKeyRef(opponentId, ModelHolder.instance));
         game.setRelation(schema.opponentRelation, null);
         if(game.transactional) {
            game.putRelated(opponent, "opponent");
         }

         game.setRelation(schema.opponentRelation, opponent);
      }

   }

   /**
    * Elements must wrap the game under "game". Others are skipped, and a non-object element is
    * logged and skipped without stopping the loop.
    */
   public static void parseGames(ArrayList list, JSONArray array) {
      for(int i = 0; i < array.length(); ++i) {
         try {
            JSONObject gameObject = array.getJSONObject(i).optJSONObject("game");
            if(gameObject != null) {
               DefaultTable game = new DefaultTable();
               parseChallenge(game, gameObject);
               list.add(game);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Returns "" when the value is the literal text "null" in any letter case, for example "NULL"
    * or "Null". Otherwise it returns optString's result, which is "" for a missing key.
    */
   public static String getStringOrEmpty(String key, JSONObject object) {
      String value = object.optString(key);
      return !StringUtils.isBlank(value) && value.equalsIgnoreCase("null") ? "" : value;
   }

   /**
    * The "level" key supplies both the id and the rank. For example, {"level":3} gives id 3 and
    * rank 3. A null object throws NullPointerException on the first read, which parseUserDetails
    * catches.
    */
   public static void parseLevel(ColorParser level, JSONObject object) {
      level.setId(object.optLong("level"));
      Integer levelNumber = object.optInt("level");
      HashMap<Column, Object> values = level.values;
      LevelTable schema = level.table;
      values.put(schema.levelRankColumn, levelNumber);
      // The color goes through getStringOrEmpty, so a "null" text becomes "". name and icon use
      // plain optString.
      String color = getStringOrEmpty("color", object);
      values.put(schema.colorColumn, color);
      String name = object.optString("name");
      values.put(schema.nameColumn, name);
      String icon = object.optString("icon");
      values.put(schema.iconColumn, icon);
      // A missing progress becomes Float NaN, as in parseCategory. min_answer and min_ratio
      // default to 0 and user_level to false.
      Float progress = (float)object.optDouble("progress");
      values.put(schema.progressColumn, progress);
      Integer minPoints = object.optInt("min_points");
      Integer maxPoints = d_2.g(values, schema.minPointsColumn, minPoints, object, "max_points");
      values.put(schema.maxPointsColumn, maxPoints);
      Integer minAnswer = object.optInt("min_answer", 0);
      values.put(schema.minAnswerColumn, minAnswer);
      Integer minRatio = object.optInt("min_ratio", 0);
      values.put(schema.minRatioColumn, minRatio);
      Boolean userLevel = object.optBoolean("user_level", false);
      values.put(schema.userLevelColumn, userLevel);
   }

   /**
    * Builds a notification from its envelope (id, date, read) and the optional "value" payload.
    * Any exception, including a null object, is logged and turned into a null return, so callers
    * must handle null.
    */
   public static NotificationData parseNotification(JSONObject object) {
      try {
         NotificationData notification = new NotificationData();
         notification.notificationId = object.optLong("id");
         // date is in seconds. For example, 2 becomes 2000 ms. A missing date gives 0, which is
         // the epoch.
         notification.date = new Date(object.optLong("date") * 1000L);
         // A missing "read" flag counts as seen.
         notification.seen = object.optBoolean("read", true);
         JSONObject value = object.optJSONObject("value");
         // Without a "value" object, all payload fields keep their constructor defaults and extras
         // is not assigned.
         if(value != null) {
            notification.documentId = value.optLong("document_id");
            // Most ids come from short keys in the payload, and each becomes 0 when absent.
            notification.commentId = value.optLong("cI");
            notification.genericMessage = value.optString("alert");
            notification.title = value.optString("alert_original");
            notification.genericTitle = value.optString("t");
            notification.type = value.optString("type");
            value.optString("user_label");
            notification.userWorldId = value.optLong("user_world_id");
            notification.gameId = value.optLong("gI");
            notification.itemId = value.optLong("rI");
            value.optString("payload");
            value.optString("room_name");
            notification.levelId = value.optLong("lI");
            notification.achievementId = value.optLong("aI");
            notification.questionId = value.optLong("qI");
            notification.worldId = value.optInt("wI");
            notification.imageUrl = value.optString("image");
            // The three internal-link fields are set only when internal_link is an object, and
            // otherwise keep their defaults.
            JSONObject internalLink = value.optJSONObject("internal_link");
            if(internalLink != null) {
               notification.resource = internalLink.optString("resource");
               notification.shortcutTabId = internalLink.optString("shortcut_tab_id");
               notification.subType = internalLink.optString("sub_type");
            }

            // Mentions map id to label, and a repeated id keeps the last label. A mentions element
            // that is not an object throws NullPointerException, which makes the whole method
            // return null.
            HashMap<Long, String> mentions = new HashMap<>();
            JSONArray mentionArray = value.optJSONArray("mentions");
            if(mentionArray != null) {
               for(int i = 0; i < mentionArray.length(); ++i) {
                  mentions.put(mentionArray.optJSONObject(i).optLong("id"), mentionArray.optJSONObject(i).optString("label"));
               }
            }

            notification.extras = mentions;
         }

         return notification;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Dereferences the holder singleton first, so a null instance fails here before parsing. It
    * then builds one customization from the object and the world id and appends it to the world's
    * list, creating that list on first use.
    */
   public static void parseProfileCustomization(QuizSettings world, JSONObject object) {
      SettingsHolder.instance.getClass();

      try {
         PrivacySettings customization = new PrivacySettings(object, world.getWorldId());
         WorldTable schema = world.schema;
         ArrayList customizations = world.getRelationList(schema.profileCustomizationRelation);
         if(customizations == null) {
            customizations = new ArrayList();
            world.setRelation(schema.profileCustomizationRelation, customizations);
         }

         customizations.add(customization);
         if(world.transactional) {
            world.putRelated(customizations, "profile_customization");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Fills a question row, its optional category link and, when number_entries is present, four
    * per-answer counts. Answers 2 to 4 go through getStringOrEmpty, so a "null" text becomes "".
    */
   public static void parseQuestion(NfcTagRecord question, JSONObject object) {
      Long id = object.optLong("id");
      HashMap<Column, Object> values = question.values;
      QuestionTable schema = question.schema;
      values.put(schema.idColumn6, id == null ? null : new ForeignKeyRef(id, schema));
      String title = object.optString("title");
      values.put(schema.titleColumn, title);
      // correct_answer is used when it is non-empty. Otherwise answer_1 is taken as the correct
      // answer after "null" filtering.
      if(!StringUtils.isEmpty(object.optString("correct_answer"))) {
         String correctAnswer = object.optString("correct_answer");
         values.put(schema.correctAnswerColumn, correctAnswer);
      } else {
         String correctAnswer = getStringOrEmpty("answer_1", object);
         values.put(schema.correctAnswerColumn, correctAnswer);
      }

      String answer2 = getStringOrEmpty("answer_2", object);
      values.put(schema.answer2Column, answer2);
      String answer3 = getStringOrEmpty("answer_3", object);
      values.put(schema.answer3Column, answer3);
      String answer4 = getStringOrEmpty("answer_4", object);
      values.put(schema.answer4Column, answer4);
      // Each aspect flag is 1 only for the exact text "ASPECTRATIO". Any other value, including a
      // missing key, gives 0.
      question.cachedPrimary = getStringOrEmpty("image_aspect_1", object).equals("ASPECTRATIO") ? 1 : 0;
      question.cachedSecondary = getStringOrEmpty("image_aspect_2", object).equals("ASPECTRATIO") ? 1 : 0;
      question.cachedTertiary = getStringOrEmpty("image_aspect_3", object).equals("ASPECTRATIO") ? 1 : 0;
      question.cachedQuaternary = getStringOrEmpty("image_aspect_4", object).equals("ASPECTRATIO") ? 1 : 0;
      Integer questionType = object.optInt("qtype");
      values.put(schema.qtypeColumn, questionType);
      String multimedia = getStringOrEmpty("multimedia", object);
      values.put(schema.multimediaColumn, multimedia);
      // review_calification is written only when present. total_reviews is always written and
      // defaults to 0.
      if(object.has("review_calification")) {
         Double reviewRating = object.optDouble("review_calification");
         values.put(schema.reviewCalificationColumn, reviewRating);
      }

      Integer totalReviews = object.optInt("total_reviews");
      values.put(schema.totalReviewsColumn, totalReviews);
      JSONObject categoryObject = object.optJSONObject("category");
      if(categoryObject != null) {
         ColorGroup category = new ColorGroup();
         parseCategory(category, categoryObject);
         if(question.categories == null) {
            question.categories = new ArrayList();
         }

         question.categories.add(category);
         QuestionCategoryTable categorySchema = category.schema;
         // Same link lookup as parseChallenge, but against the question/category table, reusing a
         // link whose question id matches this question's id.
         ArrayList links = category.getRelationList(categorySchema.questionCategoryRelation);
         if(links == null) {
            if(category.getId() != null) {
               boolean transactional = category.transactional;
               category.transactional = false;
               ConfigTable table = ConfigTable.instance;
               Column idColumn = table.idColumn;
               Long categoryId = category.getId();
               links = new ArrayList();
               Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", table.tableName, idColumn.name, table.statusColumn.name, "D", table.orderClause()), new String[]{categoryId.toString()});

               try {
                  while(cursor.moveToNext()) {
                     QuestionCategory link = null;
                     if(table.hasKey(cursor, null)) {
                        link = new QuestionCategory();
                        table.readColumns(link, cursor, null);
                     }

                     links.add(link);
                  }
               } catch (Exception e) {
                  links = null;
               } finally {
                  if(cursor != null) {
                     cursor.close();
                  }
               }

               category.setRelation(categorySchema.questionCategoryRelation, links);
               category.transactional = transactional;
            } else {
               links = new ArrayList();
            }
         }

         // Reuse an existing question/category link or create a new one
         QuestionCategory existing = null;
         Iterator iterator = links.iterator();
         while(iterator.hasNext()) {
            QuestionCategory candidate = (QuestionCategory)iterator.next();
            // An existing link for this question (by its question id) is reused, so repeated parsing
            // does not duplicate the question/category pair.
            if(new ForeignKeyRef(question.getId(), QuestionTableImpl.instance).equals(candidate.values.get(candidate.schema.questionIdColumn))) {
               existing = candidate;
               break;
            }
         }

         if(existing != null) {
            question.addQuestionCategory(existing);
         } else {
            // A new link row points at both the question and the category, and each relation is
            // wired with the clear, putRelated, set sequence.
            QuestionCategory link = new QuestionCategory();
            Long questionId = question.getId();
            HashMap<Column, Object> linkValues = link.values;
            QuestionQuestionCategoryTable linkSchema = link.schema;
            linkValues.put(linkSchema.questionIdColumn, questionId == null ? null : new ForeignKeyRef(questionId, QuestionTableImpl.instance));
            link.setRelation(linkSchema.questionRelation, null);
            if(link.transactional) {
               link.putRelated(question, "question");
            }

            link.setRelation(linkSchema.questionRelation, question);
            Long linkCategoryId = category.getId();
            linkValues.put(linkSchema.questionCategoryIdColumn, linkCategoryId == null ? null : new ForeignKeyRef(linkCategoryId, ActiveConnection.instance));
            link.setRelation(linkSchema.questionCategoryRelation, null);
            if(link.transactional) {
               link.putRelated(category, "questionCategory");
            }

            link.setRelation(linkSchema.questionCategoryRelation, category);
            question.addQuestionCategory(link);
         }
      }

      JSONObject numberEntries = object.optJSONObject("number_entries");
      if(numberEntries != null) {
         try {
            // optString with a null fallback returns null for a missing key, and isEmpty then
            // skips the selected-answer step.
            String selectedAnswer = object.optString("selected_answer", null);
            if(!StringUtils.isEmpty(selectedAnswer)) {
               // Only the last character is parsed. For example, "answer_3" stores 3. A last
               // character that is not a digit throws NumberFormatException, which this
               // JSONException catch does not handle.
               Integer selected = Integer.parseInt(selectedAnswer.substring(selectedAnswer.length() - 1));
               values.put(schema.reviewSelectedAnswerColumn, selected);
            }

            // One pair per answer slot 1 to 4, with missing counts becoming 0. These are added
            // every time number_entries is an object.
            question.addAnswer(new IntPairRecord(1, numberEntries.optInt("answer_1")));
            question.addAnswer(new IntPairRecord(2, numberEntries.optInt("answer_2")));
            question.addAnswer(new IntPairRecord(3, numberEntries.optInt("answer_3")));
            question.addAnswer(new IntPairRecord(4, numberEntries.optInt("answer_4")));
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Elements must wrap the question under "question". Others are skipped, and a non-object
    * element is logged without stopping the loop.
    */
   public static void parseQuestions(ArrayList list, JSONArray array) {
      for(int i = 0; i < array.length(); ++i) {
         try {
            JSONObject questionObject = array.getJSONObject(i).optJSONObject("question");
            if(questionObject != null) {
               NfcTagRecord question = new NfcTagRecord();
               parseQuestion(question, questionObject);
               list.add(question);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Copies one ranking entry. Points default to 0.0 rather than NaN, so a missing score reads as
    * zero.
    */
   public static void parseRanking(StubEntity ranking, JSONObject object) {
      Long rankingId = object.optLong("ranking_id");
      HashMap<Column, Object> values = ranking.values;
      RankingTable schema = ranking.schema;
      // The ranking id is stored as a ForeignKeyRef against the ranking schema itself, and it is 0
      // when missing.
      values.put(schema.id, rankingId == null ? null : new ForeignKeyRef(rankingId, schema));
      String title = object.optString("title");
      values.put(schema.title, title);
      String subtitle = object.optString("subtitle");
      values.put(schema.subtitle, subtitle);
      Integer position = object.optInt("position");
      values.put(schema.position, position);
      String icon = object.optString("icon");
      values.put(schema.icon, icon);
      Float points = (float)object.optDouble("points", 0.0D);
      values.put(schema.points, points);
      androidx.activity.l_2.c(object.optString("pointsUnit"));
   }

   /**
    * Copies one share-time option. Every key is optional, with 0 or "" as the fallback.
    */
   public static void parseShareTime(ChatRoomStore shareTime, JSONObject object) throws JSONException {
      Long id = object.optLong("id");
      HashMap<Column, Object> values = shareTime.values;
      DocumentShareTimeTable schema = shareTime.schema;
      values.put(schema.oidColumn, id == null ? null : new ForeignKeyRef(id, schema));
      Integer days = object.optInt("days");
      values.put(schema.daysColumn, days);
      String size = object.optString("size");
      values.put(schema.sizeColumn, size);
      String title = object.optString("title");
      values.put(schema.titleColumn, title);
   }

   /**
    * Fills a tab from its JSON, and when "layouts" exists, also builds an Item describing it. That
    * Item is queued on the shared ItemBase.pendingItems, which this method never clears. The world
    * argument is not read.
    */
   public static void parseWorldTab(FragmentFactory tab, JSONObject object, QuizSettings world) throws JSONException {
      // The JSON "id" is stored as the tab's type. parseWorld later derives the row key from that
      // type.
      Integer tabId = object.optInt("id");
      HashMap<Column, Object> values = tab.values;
      WorldTabTable schema = tab.schema;
      values.put(schema.typeColumn, tabId);
      String name = object.optString("name");
      values.put(schema.nameColumn, name);
      Integer sort = object.optInt("sort");
      values.put(schema.sortColumn, sort);
      Long worldTabId = object.optLong("world_tab_id");
      values.put(schema.worldTabIdColumn, worldTabId);
      Long folderTabId = object.optLong("folder_tab_id");
      values.put(schema.folderTabIdColumn, folderTabId);
      Boolean visible = object.optBoolean("visible");
      values.put(schema.visibleColumn, visible);
      Boolean visibleInMenu = object.optBoolean("visible_in_menu");
      values.put(schema.visibleInMenuColumn, visibleInMenu);
      Boolean showSubTitle = object.optBoolean("show_sub_title");
      values.put(schema.showsSubTitleColumn, showSubTitle);
      Boolean visibleInApp = object.optBoolean("visible_in_app");
      values.put(schema.visibleInAppColumn, visibleInApp);
      String externalUrl = object.optString("external_url");
      values.put(schema.urlColumn, externalUrl);
      if(object.has("layouts")) {
         // getJSONObject throws when "layouts" exists but is not an object, and parseWorld then
         // skips this tab.
         JSONObject layouts = object.getJSONObject("layouts");
         Item item = new Item();
         // The tab's row key is set by the caller after this parse; its id here is the type read above.
         item.id = tab.getType();
         item.title = tab.getName();
         // A folder_id of 0 or a missing one clears the folder column, replacing the folder_tab_id
         // written above. Any other value replaces it, for example 12 becomes 12L.
         if(layouts.optInt("folder_id") == 0) {
            values.put(schema.folderTabIdColumn, null);
         } else {
            Long folderId = (long)layouts.optInt("folder_id");
            values.put(schema.folderTabIdColumn, folderId);
         }

         item.type = layouts.optString("type");
         item.description = layouts.optString("description");
         item.itemText = layouts.optString("item");
         item.icon = layouts.optString("icon");
         item.notStartedText = layouts.optString("not_started");
         item.inProgressText = layouts.optString("in_progress");
         item.completedText = layouts.optString("completed");
         item.folderId = layouts.optInt("folder_id");
         // The layout's "grouped" flag is stored as isActive.
         item.isActive = layouts.optBoolean("grouped");
         tab.item = item;
         ItemBase.pendingItems.add(item);
      }

   }

   /**
    * Copies theme strings into the theme columns and then parses an optional background. A
    * background failure is logged, and the other theme values stay set.
    */
   public static void parseTheme(ColorEntity theme, JSONObject object) {
      String logo = object.optString("logo");
      HashMap<Column, Object> values = theme.values;
      ThemeRecord schema = theme.columns;
      values.put(schema.logo, logo);
      String toolbarIcon = object.optString("toolbar_icon");
      values.put(schema.toolbarIcon, toolbarIcon);
      String homeBackgroundImage = object.optString("screen_home_background_image");
      values.put(schema.screenHomeBackgroundImage, homeBackgroundImage);
      String loginBackgroundImage = object.optString("screen_login_background_image");
      values.put(schema.screenLoginBackgroundImage, loginBackgroundImage);
      String playIcon = object.optString("play_icon");
      values.put(schema.playIcon, playIcon);
      String fightIcon = object.optString("fight_icon");
      values.put(schema.fightIcon, fightIcon);
      String randomCategoryIcon = object.optString("random_category_icon");
      values.put(schema.randomCategoryIcon, randomCategoryIcon);
      String randomCategoryIconList = object.optString("random_category_icon_list");
      values.put(schema.randomCategoryColorIcon, randomCategoryIconList);
      // login_text_color feeds both loginTextColor and textColor.
      String loginTextColor = object.optString("login_text_color");
      values.put(schema.loginTextColor, loginTextColor);
      String loginTextColorSecondary = object.optString("login_text_color");
      values.put(schema.textColor, loginTextColorSecondary);
      String friendIcon = object.optString("friend_icon");
      values.put(schema.friendIcon, friendIcon);
      String userIcon = object.optString("user_icon");
      values.put(schema.userIcon, userIcon);
      String groupIcon = object.optString("group_icon");
      values.put(schema.groupIcon, groupIcon);
      String color1 = object.optString("color_1");
      values.put(schema.color1, color1);
      String color2 = object.optString("color_2");
      values.put(schema.color2, color2);
      String color3 = object.optString("color_3");
      values.put(schema.color3, color3);
      String color4 = object.optString("color_4");
      values.put(schema.color4, color4);
      String color5 = object.optString("color_5");
      values.put(schema.color5, color5);
      String headerBackgroundColor = object.optString("header_background_color");
      values.put(schema.headerBackgroundColor, headerBackgroundColor);
      String headerTextColor = object.optString("header_text_color");
      values.put(schema.headerTextColor, headerTextColor);
      String supportAvatar = object.optString("support_avatar");
      values.put(schema.supportAvatar, supportAvatar);
      String supportColor = object.optString("support_color");
      values.put(schema.supportColor, supportColor);
      String supportName = object.optString("support_name");
      values.put(schema.supportName, supportName);
      String loginBgColor = object.optString("login_bg_color");
      values.put(schema.loginBgColor, loginBgColor);
      double loginBgAlpha = object.optDouble("login_bg_alpha");
      // optDouble gives NaN for a missing or non-numeric alpha, and then the column is left
      // untouched. For example, 0.8 stores 0.8f.
      if(!Double.isNaN(loginBgAlpha)) {
         Float alpha = (float)loginBgAlpha;
         values.put(schema.loginBgAlpha, alpha);
      }

      String loginButtonBgColor = object.optString("login_button_bg_color");
      values.put(schema.loginButtonBgColor, loginButtonBgColor);
      String loginButtonTextColor = object.optString("login_button_text_color");
      values.put(schema.loginButtonTextColor, loginButtonTextColor);
      String loginRememberTextColor = object.optString("login_remember_text_color");
      values.put(schema.loginRememberTextColor, loginRememberTextColor);
      // The animation and sound keys pass an explicit "" fallback, which is the same result plain
      // optString gives for a missing key.
      String documentAnimationPoints = object.optString("document_animation_points", "");
      values.put(schema.documentAnimationPoints, documentAnimationPoints);
      String documentSoundPoints = object.optString("document_sound_points", "");
      values.put(schema.documentSoundPoints, documentSoundPoints);
      String offlineAnimationDeleting = object.optString("offline_animation_deleting", "");
      values.put(schema.offlineAnimationDeleting, offlineAnimationDeleting);
      String offlineAnimationDownloading = object.optString("offline_animation_downloading", "");
      values.put(schema.offlineAnimationDownloading, offlineAnimationDownloading);
      String offlineAnimationUpdating = object.optString("offline_animation_updating", "");
      values.put(schema.offlineAnimationUpdating, offlineAnimationUpdating);
      JSONObject backgroundObject = object.optJSONObject("background");
      if(backgroundObject != null) {
         try {
            parseBackground(theme, backgroundObject);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Fills a full user profile. Text fields go through getStringOrEmpty, and numeric fields
    * default to 0 unless another default is given. Every token entry adds a world node to the
    * shared NamedNode.all, and the level is always attempted.
    */
   public static void parseUserDetails(UserWorld user, JSONObject object) {
      user.setChallengeId(object.optLong("user_world_id"));
      Long userWorldId = object.optLong("user_world_id");
      HashMap<Column, Object> values = user.values;
      UserTable schema = user.schema;
      values.put(schema.userWorldId, userWorldId);
      user.setUsername(getStringOrEmpty("username", object));
      user.setName(getStringOrEmpty("name", object));
      user.setLastName(getStringOrEmpty("last_name", object));
      user.setEmail(getStringOrEmpty("email", object));
      // The optString fallback of null stores null when "language" is absent, not "".
      values.put(schema.language, object.optString("language", null));
      // login_username is written only when non-empty after "null" filtering, so a missing value
      // keeps the column's previous contents.
      if(!StringUtils.isEmpty(getStringOrEmpty("login_username", object))) {
         String loginUsername = getStringOrEmpty("login_username", object);
         values.put(schema.loginUsername, loginUsername);
      }

      Integer role = object.optInt("role", 3000);
      values.put(schema.role, role);
      user.setIcon(getStringOrEmpty("icon", object));
      user.setPhone(getStringOrEmpty("phone", object));
      Integer points = object.optInt("points");
      Integer ranking = d_2.g(values, schema.points, points, object, "ranking");
      values.put(schema.rank, ranking);
      Long totalTime = object.optLong("total_time");
      values.put(schema.total_time, totalTime);
      Integer numGames = object.optInt("num_games");
      Integer numCorrectAnswers = d_2.g(values, schema.num_games, numGames, object, "num_correct_answers");
      Integer numInvalidAnswers = d_2.g(values, schema.numCorrectAnswers, numCorrectAnswers, object, "num_invalid_answers");
      Integer challengesWon = d_2.g(values, schema.numInvalidAnswers, numInvalidAnswers, object, "num_challenges_won");
      Integer challengesEven = d_2.g(values, schema.numChallengesWon, challengesWon, object, "num_challenges_even");
      Integer challengesLost = d_2.g(values, schema.numChallengesEven, challengesEven, object, "num_challenges_lost");
      values.put(schema.numChallengesLost, challengesLost);
      Boolean forcePasswordChange = object.optBoolean("force_password_change");
      values.put(schema.forcePasswordChange, forcePasswordChange);
      Boolean emailNotifications = object.optBoolean("email_notifications", false);
      values.put(schema.emailNotifications, emailNotifications);
      Boolean worldCompleted = object.optBoolean("world_completed", false);
      values.put(schema.worldCompleted, worldCompleted);
      Float completedPercentage = (float)object.optDouble("completed_percentage", 0.0D);
      values.put(schema.completedPercentage, completedPercentage);
      // Both accepted policy versions default to -1 when absent, which is distinct from an
      // accepted version 0.
      Integer acceptedPrivacyPolicyVersion = object.optInt("accepted_version_privacy_policy", -1);
      values.put(schema.acceptedVersionPrivacyPolicy, acceptedPrivacyPolicyVersion);
      Integer acceptedUsePolicyVersion = object.optInt("accepted_version_use_policy", -1);
      values.put(schema.acceptedVersionUsePolicy, acceptedUsePolicyVersion);
      Boolean validEmail = object.optBoolean("valid_email");
      values.put(schema.isValidEmail, validEmail);
      user.setFollowing(object.optBoolean("following"));
      user.setFollowersCount(object.optInt("followers"));
      Boolean chatIsAssistant = object.optBoolean("user_chat_is_assistant", false);
      values.put(schema.isChatAssistant, chatIsAssistant);
      // Each token produces a node whose id, name, colour, logo and tokens come from the entry.
      // Nodes only accumulate in NamedNode.all, because nothing here removes earlier ones.
      JSONArray tokens = object.optJSONArray("tokens");
      if(tokens != null) {
         ServiceSingleton.instance.getClass();

         for(int i = 0; i < tokens.length(); ++i) {
            NamedNode node = new NamedNode();
            // optJSONObject returns null for an element that is not an object. The next read then
            // throws NullPointerException out of this method, since the loop has no catch.
            JSONObject tokenObject = tokens.optJSONObject(i);
            Long worldId = tokenObject.optLong("world_id");
            HashMap<Column, Object> nodeValues = node.values;
            QuizTable nodeSchema = node.schema;
            nodeValues.put(nodeSchema.id, worldId == null ? null : new ForeignKeyRef(worldId, nodeSchema));
            String name = tokenObject.optString("name");
            nodeValues.put(nodeSchema.name, name);
            String baseColor = tokenObject.optString("base_color");
            nodeValues.put(nodeSchema.color, baseColor);
            String logo = tokenObject.optString("logo");
            nodeValues.put(nodeSchema.icon, logo);
            String token = tokenObject.optString("token");
            nodeValues.put(nodeSchema.token, token);
            String accessToken = tokenObject.optString("access_token");
            nodeValues.put(nodeSchema.accessToken, accessToken);
            String mode = tokenObject.optString("mode");
            String backgroundColor = tokenObject.optString("background_color");
            // The list entry combines the node with its mode and background colour. The node is
            // then marked persisted and its relations propagated after it has been added.
            NamedNode entry = new NamedNode(node, mode, backgroundColor);
            NamedNode.all.add(entry);
            node.markPersisted();
            node.propagateRelations();
         }
      }

      // The empty catch covers a missing "level" (parseLevel then receives null) as well as any
      // other failure, leaving the user's level unset with no log.
      try {
         ColorParser level = new ColorParser();
         parseLevel(level, object.optJSONObject("level"));
         user.setLevel(level);
      } catch (Exception e) {
      }

   }

   /**
    * Mirrors parseProfileCustomization: it dereferences a singleton first, builds one record from
    * the object and world id, and appends it to a list created on first use. A JSONException is
    * logged and nothing is added.
    */
   public static void parsePrivacyConfiguration(QuizSettings world, JSONObject object) {
      World.instance.getClass();

      try {
         UserPrivacyRecord configuration = new UserPrivacyRecord(object, world.getWorldId());
         WorldTable schema = world.schema;
         ArrayList configurations = world.getRelationList(schema.privacyConfigurationRelation);
         if(configurations == null) {
            configurations = new ArrayList();
            world.setRelation(schema.privacyConfigurationRelation, configurations);
         }

         configurations.add(configuration);
         if(world.transactional) {
            world.putRelated(configurations, "privacy_configuration");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Writes three wildcard counts under their JSON key names, each defaulting to 0, and overwrites
    * any earlier values in the map.
    */
   public static void parseWildcardConfig(HashMap map, JSONObject object) {
      map.put("wildcard_time_extra", object.optInt("wildcard_time_extra", 0));
      map.put("wildcard_resolve", object.optInt("wildcard_resolve", 0));
      map.put("wildcard_simplify", object.optInt("wildcard_simplify", 0));
   }

   /**
    * Fills the world settings and then rebuilds its child collections in a fixed order: avatars,
    * difficulties, share times, bets, tabs, menu filters, customization and privacy records, then
    * policy texts, the register form and checkboxes. The tab and menu steps clear and refill
    * shared static lists. Each child row is keyed to world.getWorldId().
    */
   public static void parseWorld(QuizSettings world, JSONObject object) {
      // The world row id is always set to Long.MAX_VALUE. The JSON "id" is only written to
      // preferences.
      world.setId(Long.MAX_VALUE);
      // KEY_WORLD_ID is written only when "id" is present, using commit, which writes the
      // preference synchronously.
      if(object.has("id")) {
         object.optLong("id");
         AppPreferences store = LocalStore.getInstance();
         Integer worldId = object.optInt("id");
         if(worldId == null) {
            store.remove("KEY_WORLD_ID");
         } else {
            SharedPreferences.Editor editor = store.preferences.edit();
            editor.putInt("KEY_WORLD_ID", worldId);
            editor.commit();
         }
      }

      String token = object.optString("token");
      HashMap<Column, Object> values = world.values;
      WorldTable schema = world.schema;
      values.put(schema.worldToken, token);
      String name = object.optString("name");
      values.put(schema.worldName, name);
      String subTitle = object.optString("sub_title");
      values.put(schema.subTitle, subTitle);
      Integer numGameQuestions = object.optInt("num_game_questions");
      values.put(schema.numGameQuestions, numGameQuestions);
      // A missing feedback delay defaults to 1000. Most other numeric settings default to 0.
      Integer feedbackDelay = object.optInt("world_feedback_delay", 1000);
      Integer minCorrectAnswers = d_2.g(values, schema.worldFeedbackDelay, feedbackDelay, object, "min_correct_answers");
      Integer questionResponseMaxTime = d_2.g(values, schema.minCorrectAnswers, minCorrectAnswers, object, "question_response_max_time");
      Integer questionExtraTime = d_2.g(values, schema.questionResponseMaxTime, questionResponseMaxTime, object, "question_extra_time");
      Integer multimediaImageShowTime = d_2.g(values, schema.questionExtraTime, questionExtraTime, object, "multimedia_image_show_time");
      values.put(schema.multimediaImageShowTime, multimediaImageShowTime);
      Boolean questionShowAnswer = object.optBoolean("question_show_answer", false);
      values.put(schema.questionShowAnswer, questionShowAnswer);
      Boolean showHotSpots = object.optBoolean("show_hot_spots");
      values.put(schema.showHotSpots, showHotSpots);
      Integer questionPoints = object.optInt("question_points");
      values.put(schema.questionPoints, questionPoints);
      String legalInfo = object.optString("legal_info");
      values.put(schema.legalInfo, legalInfo);
      Integer questionAddedPoints = object.optInt("question_added_points", 0);
      values.put(schema.questionAddedPoints, questionAddedPoints);
      Integer questionReviewPoints = object.optInt("question_review_points", 0);
      values.put(schema.questionReviewPoints, questionReviewPoints);
      Boolean canSendNewQuestion = object.optBoolean("can_send_new_question", false);
      values.put(schema.canAddNewQuestion, canSendNewQuestion);
      Boolean canReviewQuestion = object.optBoolean("can_review_question", false);
      values.put(schema.canRightQuestion, canReviewQuestion);
      Integer questionMaxCharacters = object.optInt("question_max_characters");
      Integer answerMaxCharacters = d_2.g(values, schema.questionMaxCharacters, questionMaxCharacters, object, "answer_max_characters");
      values.put(schema.answerMaxCharacters, answerMaxCharacters);
      Boolean canPlay = object.optBoolean("can_play", false);
      values.put(schema.canPlay, canPlay);
      String messageCantPlay = object.optString("message_cant_play");
      values.put(schema.messageCantPlay, messageCantPlay);
      Boolean isPublic = object.optBoolean("is_public", false);
      values.put(schema.isPublic, isPublic);
      Boolean showsHelp = object.optBoolean("shows_help");
      values.put(schema.showsHelp, showsHelp);
      Boolean canSelectCategory = object.optBoolean("can_select_category");
      values.put(schema.canSelectCategory, canSelectCategory);
      Boolean showsLinks = object.optBoolean("shows_links");
      values.put(schema.showsLinks, showsLinks);
      Boolean showLevelList = object.optBoolean("is_show_level_list");
      values.put(schema.isShowLevelList, showLevelList);
      Boolean canSearchFriends = object.optBoolean("can_search_friends", true);
      values.put(schema.canSearchFriends, canSearchFriends);
      Boolean showAchievements = object.optBoolean("show_achievements", true);
      values.put(schema.showAchievements, showAchievements);
      Boolean showsAds = object.optBoolean("shows_ads");
      values.put(schema.showsAds, showsAds);
      String analyticsCode = object.optString("analytics_code");
      values.put(schema.analyticsCode, analyticsCode);
      String parseApplicationId = object.optString("parse_application_id");
      values.put(schema.parseAppId, parseApplicationId);
      String parseUrl = object.optString("parse_url");
      values.put(schema.parseServerUrl, parseUrl);
      String parseClientKey = object.optString("parse_client_key");
      values.put(schema.parseClientKey, parseClientKey);
      // Both game dates are seconds converted to milliseconds, and each defaults to the current
      // time when absent.
      Date dateGameExpired = new Date(object.optLong("date_game_expired", System.currentTimeMillis() / 1000L) * 1000L);
      values.put(schema.dateGameExpired, dateGameExpired);
      String messageGameExpired = object.optString("message_game_expired");
      values.put(schema.messageGameExpired, messageGameExpired);
      Date dateGameEnd = new Date(object.optLong("date_game_end", System.currentTimeMillis() / 1000L) * 1000L);
      values.put(schema.dateGameEnd, dateGameEnd);
      String messageGameEnd = object.optString("message_game_end");
      values.put(schema.messageGameEnd, messageGameEnd);
      String messageTime = object.optString("message_time");
      values.put(schema.messageTime, messageTime);
      Boolean allowChallenges = object.optBoolean("world_allow_challenges", true);
      values.put(schema.worldAllowChallenges, allowChallenges);
      String startTime = getStringOrEmpty("start_time", object);
      values.put(schema.startTime, startTime);
      String endTime = getStringOrEmpty("end_time", object);
      values.put(schema.endTime, endTime);
      Integer numCategories = object.optInt("num_categories", 0);
      values.put(schema.numCategories, numCategories);
      Integer userIconMode = object.optInt("world_user_icon_mode", 1);
      values.put(schema.worldUserIconMode, userIconMode);
      String offlineDownloadText = object.optString("offline_download_text");
      values.put(schema.offlineDownloadText, offlineDownloadText);
      String offlineDownloadQuestion = object.optString("offline_download_question");
      values.put(schema.offlineDownloadQuestion, offlineDownloadQuestion);
      String offlineUpdateText = object.optString("offline_update_text");
      values.put(schema.offlineUpdateText, offlineUpdateText);
      String offlineUpdateQuestion = object.optString("offline_update_question");
      values.put(schema.offlineUpdateQuestion, offlineUpdateQuestion);
      String offlineDeleteText = object.optString("offline_delete_text");
      values.put(schema.offlineDeleteText, offlineDeleteText);
      String offlineDeleteQuestion = object.optString("offline_delete_question");
      values.put(schema.offlineDeleteQuestion, offlineDeleteQuestion);
      String offlineHeaderDownloading = object.optString("offline_header_downloading");
      values.put(schema.offlineHeaderDownloading, offlineHeaderDownloading);
      String offlineHeaderUpdating = object.optString("offline_header_updating");
      values.put(schema.offlineHeaderUpdating, offlineHeaderUpdating);
      String offlineHeaderDeleting = object.optString("offline_header_deleting");
      values.put(schema.offlineHeaderDeleting, offlineHeaderDeleting);
      Integer documentationUploadPoints = object.optInt("documentation_upload_points");
      values.put(schema.documentationUploadPoints, documentationUploadPoints);
      Boolean pointsDocumentation = object.optBoolean("points_documentation", true);
      values.put(schema.pointsDocumentation, pointsDocumentation);
      values.put(schema.monitorDocumentation, object.optBoolean("monitor_documentation", false));
      values.put(schema.hasCreateAccount, object.optBoolean("has_create_account", false));
      Boolean canFavouriteDocumentation = object.optBoolean("can_favourite_documentation", true);
      values.put(schema.canFavouriteDocumentation, canFavouriteDocumentation);
      Boolean canDownloadDocumentation = object.optBoolean("can_download_documentation", true);
      values.put(schema.canDownloadDocumentation, canDownloadDocumentation);
      Boolean canRateDocumentation = object.optBoolean("can_rate_documentation", true);
      values.put(schema.canRateDocumentation, canRateDocumentation);
      Boolean canCommentDocumentation = object.optBoolean("can_comment_documentation", true);
      values.put(schema.canCommentDocumentation, canCommentDocumentation);
      Boolean canLikeDocuments = object.optBoolean("can_like_documents", true);
      values.put(schema.canLikeDocuments, canLikeDocuments);
      Boolean chatSupportEnabled = object.optBoolean("chat_support_enabled", false);
      values.put(schema.chatSupportEnabled, chatSupportEnabled);
      Boolean canShareDocuments = object.optBoolean("can_share_documents", false);
      values.put(schema.canShareDocuments, canShareDocuments);
      Boolean canUploadDocuments = object.optBoolean("can_upload_documents", true);
      values.put(schema.canUploadDocuments, canUploadDocuments);
      Boolean chatShareDocuments = object.optBoolean("chat_share_documents", false);
      values.put(schema.chatShareDocuments, chatShareDocuments);
      Long documentationQuestionTime = object.optLong("documentation_question_time");
      values.put(schema.documentationQuestionTime, documentationQuestionTime);
      Boolean documentationGameMode = object.optBoolean("documentation_game_mode", false);
      values.put(schema.documentationGameMode, documentationGameMode);
      String supportEmail = object.optString("support_email");
      values.put(schema.supportEmail, supportEmail);
      Boolean playInGroups = object.optBoolean("play_in_groups", false);
      values.put(schema.playInGroups, playInGroups);
      Boolean inspectOtherGroups = object.optBoolean("inspect_other_groups", false);
      values.put(schema.showOtherGroupUsersInRanking, inspectOtherGroups);
      // A missing group ranking category becomes -1.
      Long groupRankCategoryId = object.optLong("group_rank_category_id", -1L);
      values.put(schema.rankingGroupId, groupRankCategoryId);
      Boolean levelCompletion = object.optBoolean("level_completion");
      values.put(schema.levelCompletion, levelCompletion);
      Integer completePercentage = object.optInt("world_complete_percentage");
      values.put(schema.worldCompletePercentage, completePercentage);
      Boolean canChangeDocumentationViewMode = object.optBoolean("can_change_documentation_view_mode", true);
      values.put(schema.canChangeDocumentationViewMode, canChangeDocumentationViewMode);
      Boolean advancedDocumentationViewMode = object.optBoolean("advanced_documentation_view_mode", false);
      values.put(schema.advancedDocumentationViewMode, advancedDocumentationViewMode);
      // Translation and icon versions default to -1 when absent, which is distinct from a real
      // version 0.
      Long translationVersion = object.optLong("translation_version", -1L);
      values.put(schema.translationVersion, translationVersion);
      Long iconsVersion = object.optLong("icons_version", -1L);
      values.put(schema.customIconsVersion, iconsVersion);
      Boolean documentationAutoplay = object.optBoolean("documentation_autoplay", false);
      values.put(schema.documentationAutoplay, documentationAutoplay);
      Boolean showPlayFilter = object.optBoolean("show_play_filter", false);
      values.put(schema.showPlayFilter, showPlayFilter);
      Boolean showQuestionFilter = object.optBoolean("show_question_filter", false);
      values.put(schema.showQuestionFilter, showQuestionFilter);
      Boolean showFavouriteFilter = object.optBoolean("show_favourite_filter", false);
      values.put(schema.showFavouriteFilter, showFavouriteFilter);
      Boolean showNewFilter = object.optBoolean("show_new_filter", false);
      values.put(schema.showNewFilter, showNewFilter);
      Boolean showOrderFilter = object.optBoolean("show_order_filter", false);
      values.put(schema.showOrderFilter, showOrderFilter);
      values.put(schema.showUserRanking, object.optBoolean("show_user_ranking", false));
      Boolean showCompletedFilter = object.optBoolean("show_completed_filter", false);
      values.put(schema.showCompletedFilter, showCompletedFilter);
      Boolean showDownloadFilter = object.optBoolean("show_download_filter", false);
      values.put(schema.showDownloadFilter, showDownloadFilter);
      Boolean showLinkFilter = object.optBoolean("show_link_filter", false);
      values.put(schema.showLinkFilter, showLinkFilter);
      JSONObject userDirectoryConfiguration = object.optJSONObject("user_directory_configuration");
      // showUserLevel is true only when user_directory_configuration exists and its
      // is_level_visible is true.
      Boolean levelVisible = userDirectoryConfiguration != null && userDirectoryConfiguration.optBoolean("is_level_visible", false);
      values.put(schema.showUserLevel, levelVisible);
      String worldMode = object.optString("world_mode");
      values.put(schema.worldMode, worldMode);
      Integer estimatedGameDuration = object.optInt("estimated_game_duration");
      values.put(schema.estimatedGameDuration, estimatedGameDuration);
      Boolean userCanEditProfile = object.optBoolean("user_can_edit_profile", true);
      values.put(schema.userCanEditProfile, userCanEditProfile);
      Boolean showsCompletion = object.optBoolean("shows_completion", true);
      values.put(schema.showsCompletion, showsCompletion);
      JSONArray avatars = object.optJSONArray("world_avatars");
      if(avatars != null) {
         StatsTable.instance.getClass();

         // Each avatar is parsed, keyed to the world and marked persisted. A failure is logged,
         // and the remaining avatars are still read.
         for(int i = 0; i < avatars.length(); ++i) {
            try {
               JSONObject avatarObject = avatars.getJSONObject(i);
               ShareLinkOrder avatar = new ShareLinkOrder();
               parseWorldAvatar(avatar, avatarObject);
               Long worldId = world.getWorldId();
               HashMap<Column, Object> avatarValues = avatar.values;
               WorldAvatarTable avatarSchema = avatar.schema;
               avatarValues.put(avatarSchema.worldIdColumn, worldId == null ? null : new ForeignKeyRef(worldId, MessageStore.instance));
               avatar.setRelation(avatarSchema.avatarLink, null);
               avatar.markPersisted();
               avatar.propagateRelations();
               world.addAvatar(avatar);
               world.addAvatar(avatar);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      JSONArray difficulties = object.optJSONArray("documentation_difficulties");
      if(difficulties != null) {
         AppContext.instance.getClass();

         // Each difficulty is keyed to the world, marked persisted and appended to the world's
         // difficulty list, which is created on first use. A difficulty missing a required key is
         // skipped.
         for(int i = 0; i < difficulties.length(); ++i) {
            try {
               JSONObject difficultyObject = difficulties.getJSONObject(i);
               Notification2 difficulty = new Notification2();
               parseDifficulty(difficulty, difficultyObject);
               Long worldId = world.getWorldId();
               HashMap<Column, Object> difficultyValues = difficulty.values;
               DocumentationDifficultyTable difficultySchema = difficulty.schema;
               difficultyValues.put(difficultySchema.worldIdColumn, worldId == null ? null : new ForeignKeyRef(worldId, MessageStore.instance));
               difficulty.setRelation(difficultySchema.difficultyLink, null);
               difficulty.markPersisted();
               difficulty.propagateRelations();
               ArrayList list = world.getRelationList(schema.difficultiesRelation);
               if(list == null) {
                  list = new ArrayList();
                  world.setRelation(schema.difficultiesRelation, list);
               }

               list.add(difficulty);
               if(world.transactional) {
                  world.putRelated(list, "difficulties");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      JSONArray shareTimes = object.optJSONArray("share_times");
      if(shareTimes != null) {
         AnswerStore.instance.getClass();

         // Share times follow the same pattern: keyed to the world, marked persisted, appended to
         // a list created on first use.
         for(int i = 0; i < shareTimes.length(); ++i) {
            try {
               JSONObject shareTimeObject = shareTimes.getJSONObject(i);
               ChatRoomStore shareTime = new ChatRoomStore();
               parseShareTime(shareTime, shareTimeObject);
               Long worldId = world.getWorldId();
               HashMap<Column, Object> shareTimeValues = shareTime.values;
               DocumentShareTimeTable shareTimeSchema = shareTime.schema;
               shareTimeValues.put(shareTimeSchema.worldIdColumn, worldId == null ? null : new ForeignKeyRef(worldId, MessageStore.instance));
               shareTime.setRelation(shareTimeSchema.shareTimeRelation, null);
               shareTime.markPersisted();
               shareTime.propagateRelations();
               ArrayList list = world.getRelationList(schema.shareTimesRelation);
               if(list == null) {
                  list = new ArrayList();
                  world.setRelation(schema.shareTimesRelation, list);
               }

               list.add(shareTime);
               if(world.transactional) {
                  world.putRelated(list, "share_times");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      Boolean userCanSetDifficulty = object.optBoolean("user_can_set_difficulty", true);
      values.put(schema.userCanSetDifficulty, userCanSetDifficulty);
      JSONArray gameBets = object.optJSONArray("game_bets");
      if(gameBets != null) {
         for(int i = 0; i < gameBets.length(); ++i) {
            try {
               // Each array element must wrap its bet under "game_bet". getJSONObject throws
               // otherwise, and that element is skipped.
               JSONObject betObject = gameBets.getJSONObject(i).getJSONObject("game_bet");
               SimpleRecord bet = new SimpleRecord();
               parseGameBet(bet, betObject);
               Long worldId = world.getWorldId();
               HashMap<Column, Object> betValues = bet.values;
               ResourceRecord betSchema = bet.table;
               betValues.put(betSchema.worldId, worldId == null ? null : new ForeignKeyRef(worldId, MessageStore.instance));
               bet.setRelation(betSchema.worldIndex, null);
               bet.markPersisted();
               bet.propagateRelations();
               ArrayList list = world.getRelationList(schema.betsRelation);
               if(list == null) {
                  list = new ArrayList();
                  world.setRelation(schema.betsRelation, list);
               }

               list.add(bet);
               if(world.transactional) {
                  world.putRelated(list, "bets");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      JSONArray worldTabs = object.optJSONArray("world_tabs");
      if(worldTabs != null) {
         // The shared observer list is cleared first, so afterwards it holds only this world's
         // tabs.
         ItemBase.observers.clear();
         WorldTabTableImpl.instance.getClass();
         int typeSixCount = 0;

         for(int i = 0; i < worldTabs.length(); ++i) {
            try {
               JSONObject tabObject = worldTabs.getJSONObject(i);
               FragmentFactory tab = new FragmentFactory();
               WorldTabTable tabSchema = tab.schema;
               HashMap<Column, Object> tabValues = tab.values;
               parseWorldTab(tab, tabObject, world);
               // The row key defaults to the tab type. For example, tab types 3, 6, 6, 6 get keys
               // 3, 6, 61 and 62: the first type-6 tab keeps 6, and later ones get type times 10
               // plus the count seen so far.
               Long tabKey = tab.getType().longValue();
               tabValues.put(tabSchema.idColumn7, tabKey == null ? null : new ForeignKeyRef(tabKey, tabSchema));
               // Tabs of type 6 after the first one get a derived id so they stay distinct
               if(tab.getType().intValue() != 6 || typeSixCount != 0) {
                  if(tab.getType().intValue() == 6) {
                     Long derivedKey = tab.getType().intValue() * 10L + typeSixCount;
                     tabValues.put(tabSchema.idColumn7, derivedKey == null ? null : new ForeignKeyRef(derivedKey, tabSchema));
                     ++typeSixCount;
                  }
               } else {
                  ++typeSixCount;
               }

               Long worldId = world.getWorldId();
               tabValues.put(tabSchema.worldIdColumn, worldId == null ? null : new ForeignKeyRef(worldId, MessageStore.instance));
               tab.setRelation(tabSchema.tabRelation, null);
               tab.markPersisted();
               tab.propagateRelations();
               ItemBase.observers.add(tab);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
         // Hands the world a copy of the observer list, so later changes to ItemBase.observers do
         // not change what was given under "tabs".
         world.putRelated(new ArrayList<>(ItemBase.observers), "tabs");
      }

      // The shared filter list is cleared and rebuilt only when a "menu" array is present. Any
      // exception here is logged and the rest of the world is still parsed.
      try {
         JSONArray menu = object.optJSONArray("menu");
         if(menu != null) {
            QuizSettings.getInstance();
            ItemBase.filters.clear();
            parseMenuCategories(world, menu);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      JSONObject profileCustomization = object.optJSONObject("profile_customization");
      if(profileCustomization != null) {
         parseProfileCustomization(world, profileCustomization);
      }

      JSONObject privacyConfiguration = object.optJSONObject("user_privacy_configuration");
      if(privacyConfiguration != null) {
         parsePrivacyConfiguration(world, privacyConfiguration);
      }

      Boolean privacyPolicyEnabled = object.optBoolean("privacy_policy_enabled", false);
      values.put(schema.privacyPolicyEnabled, privacyPolicyEnabled);
      // A missing last privacy policy version defaults to -1.
      Integer lastVersionPrivacyPolicy = object.optInt("last_version_privacy_policy", -1);
      values.put(schema.lastVersionPrivacyPolicy, lastVersionPrivacyPolicy);
      String privacyPolicyCheckbox = object.optString("privacy_policy_checkbox");
      values.put(schema.privacyPolicyCheckbox, privacyPolicyCheckbox);
      world.setWorldBrandPrivacy(object.optString("world_brand_privacy"));
      world.setPrivacyPolicyTitle(object.optString("privacy_policy_title"));
      world.setIcon(object.optString("privacy_policy_text"));
      world.setUsePolicyEnabled(object.optBoolean("use_policy_enabled", false));
      world.setLastVersionUsePolicy(object.optInt("last_version_use_policy", -1));
      world.setUsePolicyCheckbox(object.optString("use_policy_checkbox"));
      world.setUsePolicyText(object.optString("use_policy_text"));
      world.setUsePolicyTitle(object.optString("use_policy_title"));
      world.setSplashBgImage(object.optString("splash_bg_image"));
      world.setSplashFgImage(object.optString("splash_fg_image"));
      JSONObject registerForm = object.optJSONObject("world_register_customization_form");
      if(registerForm != null) {
         world.setCcButton(registerForm.optBoolean("cc_btn", false));
         registerForm.optString("personal_data_text");
         registerForm.optString("profesional_data_text");
         JSONObject fields = registerForm.optJSONObject("fields");
         if(fields != null) {
            // The loop calls keys.next() once per field. A field that fails is logged, but its key
            // has already been consumed, so the following fields stay matched with their own keys.
            Iterator<String> keys = fields.keys();
            ArrayList<ProfileQuestion> profileQuestions = new ArrayList<>();

            for(int i = 0; i < fields.length(); ++i) {
               try {
                  profileQuestions.add(new ProfileQuestion(fields.getJSONObject(keys.next())));
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }

            // world.quizzes is replaced only when the register form has a "fields" object.
            // Otherwise the previous list stays.
            world.quizzes = profileQuestions;
         }
      }

      // Each checkbox object becomes a PollChoice, and failing ones are skipped. The resulting
      // list replaces world.questions only when "checkboxes" is an array.
      JSONArray checkboxes = object.optJSONArray("checkboxes");
      if(checkboxes != null) {
         ArrayList<PollChoice> choices = new ArrayList<>();

         for(int i = 0; i < checkboxes.length(); ++i) {
            try {
               choices.add(new PollChoice(checkboxes.getJSONObject(i)));
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         world.questions = choices;
      }

   }
}
