/*
 * Turns a server response body into one of many typed result objects, chosen by the integer kind
 * fixed when the parser is built. parseBody switches on that kind. Each branch creates its result
 * object and passes it with the raw text to the inherited parseResponse. It then reads the
 * inherited result or response JSON fields to fill typed members, handing nested objects to
 * JsonParser helpers and model constructors. Missing required keys or caught exceptions usually
 * set success to false instead of throwing, while a bad list entry is logged and skipped; since
 * result and response are instance fields, two bodies parsed at once on one instance would share
 * them.
 */
package api;

import achievements.AchievementResponse;
import app.network.request.CategoryListResponse;
import app.pending.PendingChallengesResult;
import app.model.ColorParser;
import config.ConfigResponse;
import app.stats.QuizStats;
import app.ui.JsonParser;
import app.ui.SessionManager;
import users.UserDocumentResult;
import listing.DocumentsResponse;
import app.feedback.Feedback;
import app.game.GameResponse;
import inbox.NotificationListResponse;
import app.model.items.ItemListModel;
import app.model.QuizSettings;
import app.model.ColorGroup;
import app.model.CategoryDetail;
import app.model.ChatRoom;
import app.model.ColorEntity;
import model2.Content;
import app.model.CountedEntry;
import app.model.DefaultRecord;
import app.model.DefaultTable;
import app.model.DocTypeInfo;
import app.model.IndexedLabel;
import app.model.ParsedRecord;
import app.model.LessonUnit;
import app.model.NfcTagRecord;
import app.model.UserSummary;
import app.model.UserWorld;
import app.data.result.ResponseHandler;
import app.data.result.ServiceResult;
import app.notification.NotificationData;
import results.GameHolder;
import questions.QuestionStatsResponse;
import questionstats.QuestionStats;
import app.quiz.CategoryHolder;
import quizzes.QuizListResponse;
import ranking.RankingResponse;
import chatrooms.ChatRoomsResult;
import com.google.gson.Gson;
import app.network.api.UserResponse;
import profiledata.ProfileUserMainResponse;
import topics.TopicListResponse;
import users.UserListResponse;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single {@link ResponseHandler} implementation that builds different
 * {@link ServiceResult} types depending on the kind supplied at construction.
 */
public final class ResponseParser2 extends ResponseHandler {

    /**
     * Selects the branch of parseBody, so one instance always yields the same result type; it
     * cannot change after construction.
     */
    public final int kind;

    /**
     * @param type selects which concrete result and parsing logic to use.
     */
    public ResponseParser2(final int type) {
        // Any int is accepted here; values outside 0 to 20 are not rejected but reach the default
        // branch of parseBody.
        kind = type;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    public final Object parseBody(final String str) {
        // Kinds 0 to 20 each have their own case, and every case returns, so nothing falls
        // through; any other value builds a QuizStats. Every branch calls parseResponse before
        // touching result or response, because those inherited fields are read only after that
        // call on the same body.
        switch (kind) {
            // Configuration branch: colors and the background are read from the result object, and
            // a missing background marks the answer as failed.
            case 9: {
                final ServiceResult configResponse = new ConfigResponse();

                parseResponse(configResponse, str);
                // Forced to false after parseResponse, so this answer never reports an expired
                // password whatever the base parsing left there.
                configResponse.expiredPassword = false;

                try {
                    if (result != null) {
                        // getString sits inside the outer try, so a color1 key holding a value
                        // that cannot be read as a string ends in the catch below with success
                        // false.
                        if (result.has("color1")) {
                            ColorParser.parseColor(result.getString("color1"));
                        } else {
                            ((WikiQuizApplication) core.AppHolder.application).getResources().getColor(R.color.colorPrimary);
                        }
                        if (result.has("color2")) {
                            ColorParser.parseColor(result.getString("color2"));
                        } else {
                            ((WikiQuizApplication) core.AppHolder.application).getResources().getColor(R.color.colorTextWhite);
                        }

                        result.optString("default_token");
                        result.optString("logo", "");
                        // The background object is filled only as a side effect of
                        // JsonParser.parseBackground; a JSONException from that call is logged but
                        // does not change success.
                        final ColorEntity background = new ColorEntity();
                        final JSONObject backgroundObj = result.optJSONObject("background");
                        if (backgroundObj != null) {
                            try {
                                JsonParser.parseBackground(background, backgroundObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A result object without a background key counts as a failed
                            // configuration, even when both colors were present.
                            configResponse.success = false;
                        }
                    }

                } catch (Exception e) {
                    // Any other exception in this branch, such as a failing resource or color
                    // lookup, is logged and turns success off instead of reaching the caller.
                    e.printStackTrace();
                    configResponse.success = false;
                }

                return configResponse;
            }

            // Game start branch: needs a game object with game_id, category and questions, plus a
            // top-level wildcards object; each missing piece sets success false while the rest is
            // still read.
            case 10: {
                final GameResponse gameResponse = new GameResponse();

                parseResponse(gameResponse, str);

                try {
                    if (result != null) {
                        final JSONObject gameObj = result.optJSONObject("game");
                        if (gameObj != null) {
                            // getLong throws when game_id is missing or not numeric; the outer
                            // catch then sets success false and skips the category, questions and
                            // wildcards reads.
                            gameResponse.gameId = gameObj.getLong("game_id");
                            try {
                                // Integer.MIN_VALUE is the default when opponent_points is absent,
                                // so callers can tell "no value" apart from a real score of 0.
                                gameResponse.opponentPoints = gameObj.optInt("opponent_points", Integer.MIN_VALUE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                gameResponse.success = false;
                            }

                            // The category is parsed into a fresh ColorGroup that is not stored on
                            // gameResponse; only its presence affects success.
                            final JSONObject categoryObj = gameObj.optJSONObject("category");
                            if (categoryObj != null) {
                                JsonParser.parseCategory(new ColorGroup(), categoryObj);
                            } else {
                                gameResponse.success = false;
                            }

                            // getJSONArray throws instead of returning null when questions is
                            // missing or not an array, so that case ends in the outer catch with
                            // success false.
                            final JSONArray questionsJson = gameObj.getJSONArray("questions");
                            if (questionsJson != null) {
                                final ArrayList<NfcTagRecord> questions = new ArrayList<>();
                                JsonParser.parseQuestions(questions, questionsJson);
                                gameResponse.questions = questions;
                            } else {
                                gameResponse.success = false;
                            }
                        } else {
                            gameResponse.success = false;
                        }

                        // Wildcards sit beside the game object, not inside it, and are read even
                        // when the game object was missing.
                        final JSONObject wildcardsObj = result.optJSONObject("wildcards");
                        if (wildcardsObj != null) {
                            final HashMap<String, Integer> wildcards = new HashMap<>();
                            JsonParser.parseWildcardConfig(wildcards, wildcardsObj);
                            gameResponse.wildcards = wildcards;
                        } else {
                            gameResponse.success = false;
                        }
                    }
                } catch (Exception e) {
                    // Catches the getLong and getJSONArray failures above as well as any thrown
                    // inside the JsonParser helpers.
                    e.printStackTrace();
                    gameResponse.success = false;
                }

                return gameResponse;
            }

            // Quiz list branch: reads the top-level response object rather than the inherited
            // result field, taking its result key as an array of entries.
            case 15: {
                final QuizListResponse quizListResponse = new QuizListResponse();

                parseResponse(quizListResponse, str);

                // When the result key is absent or not an array, items stays unset and success
                // keeps whatever parseResponse left.
                final JSONArray jarray = response.optJSONArray("result");

                if (jarray != null) {
                    final ArrayList<IndexedLabel> data = new ArrayList<>();

                    // An element that is not a JSON object throws from getJSONObject and is only
                    // logged, so the list may be shorter than the array.
                    for (int i = 0; i < jarray.length(); i++) {
                        try {
                            final JSONObject obj = jarray.getJSONObject(i);
                            if (obj != null) {
                                final CountedEntry entry = new CountedEntry();
                                // opt getters fall back to 0 and an empty string, so an entry with
                                // no id, title or users_count still appears with those defaults.
                                entry.index = obj.optInt("id");
                                entry.label = obj.optString("title");
                                entry.count = obj.optInt("users_count");

                                data.add(entry);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    quizListResponse.items = data;
                }

                return quizListResponse;
            }

            // Document type branch: the whole result object is handed to the DocTypeInfo
            // constructor and stored as the author.
            case 19: {
                final UserDocumentResult docTypeResponse = new UserDocumentResult();

                parseResponse(docTypeResponse, str);

                // A missing result is the only failure checked here; the shape of the object is
                // left to DocTypeInfo.
                if (result != null) {
                    docTypeResponse.author = new DocTypeInfo(result);
                } else {
                    docTypeResponse.success = false;
                }

                return docTypeResponse;
            }

            // Path branch: a path object inside result becomes a LessonUnit stored on the
            // CategoryHolder.
            case 12: {
                ServiceResult pathRecords = new CategoryHolder();

                parseResponse(pathRecords, str);

                if (result != null) {
                    final JSONObject path = result.optJSONObject("path");
                    // A missing path key leaves category unset without marking failure; only an
                    // exception from the LessonUnit constructor sets success false.
                    if (path != null) {
                        try {
                            ((CategoryHolder) pathRecords).category = new LessonUnit(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                            pathRecords.success = false;
                        }
                    }
                }

                return pathRecords;
            }

            // Single question stats branch: every key is read with a throwing getter, so any
            // missing field ends in the catch and success false.
            case 20: {
                ServiceResult questionStatsResponse = new QuestionStatsResponse();

                parseResponse(questionStatsResponse, str);

                try {
                    if (result != null) {
                        final QuestionStats questionMedian = new QuestionStats();

                        // If a later getter throws, the partly filled QuestionStats is never
                        // stored, because the assignment to stats comes last.
                        questionMedian.points = result.getInt("points");
                        questionMedian.rating = result.getDouble("question_median");
                        // title and question_status_type_id come from the nested question object,
                        // while points and question_median sit on result itself.
                        final JSONObject obj = result.getJSONObject("question");
                        questionMedian.message = obj.getString("title");
                        questionMedian.status = obj.getInt("question_status_type_id");

                        ((QuestionStatsResponse) questionStatsResponse).stats = (questionMedian);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    questionStatsResponse.success = false;
                }

                return questionStatsResponse;
            }

            // Topic list branch: each element of the topics array becomes a ParsedRecord, and a
            // non-object element is logged and skipped.
            case 6: {
                final TopicListResponse topicListResponse = new TopicListResponse();

                parseResponse(topicListResponse, str);

                if (result != null) {
                    // A missing topics array leaves topics unset but does not set success false;
                    // only a missing result does.
                    final JSONArray jsonArray = result.optJSONArray("topics");

                    if (jsonArray != null) {

                        final ArrayList<ParsedRecord> topics = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                topics.add(new ParsedRecord(
                                        jsonArray.getJSONObject(i)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        topicListResponse.topics = (topics);
                    }

                    result.optInt("total");
                    result.optInt("remaining");


                } else {
                    topicListResponse.success = false;
                }

                return topicListResponse;
            }

            // Chat room branch: builds the room list, the ids of private chat partners and unread
            // totals, and also publishes the list through the static ChatRoom.rooms.
            case 3: {
                final ChatRoomsResult roomListResponse = new ChatRoomsResult();

                parseResponse(roomListResponse, str);

                final JSONArray data = response.optJSONArray("rooms");
                final ArrayList<ChatRoom> roomList = new ArrayList<>();
                final ArrayList<Long> users = new ArrayList<>();

                int otherPoints;
                int myPoints;
                // Mirrors the two counters once the loop ends; its fields are copied into
                // otherPoints and myPoints of the result.
                final int[] points = {0, 0};

                if (data != null) {
                    otherPoints = 0;
                    myPoints = 0;
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            final JSONObject roomObj = data.getJSONObject(i);
                            if (roomObj != null) {
                                final ChatRoom room = new ChatRoom(roomObj);
                                // Rooms with no users are dropped unless their type is 3 or 4,
                                // which are kept even when empty.
                                if (room.getUsers().size() != 0 || room.getType().equals(3) || room.getType().equals(4)) {
                                    roomList.add(room);
                                    // For a private room the first user's id is recorded, so users
                                    // lines up with private rooms in list order, not with roomList
                                    // itself.
                                    if (room.isPrivate()) {
                                        users.add(room.getUsers().get(0).getId());
                                    }

                                    // Only an admin looking at a type 4 room can add to
                                    // otherPoints; all other kept rooms add their unread count to
                                    // myPoints.
                                    if (SessionManager.getInstance().getCurrentUser().isAdmin() && room.getType().equals(4)) {
                                        // The first user of the room is compared with the current
                                        // session user. If they differ the unread count is someone
                                        // else's; if they match, or the room is empty, it counts
                                        // as the admin's own.
                                        if (room.getUsers().size() != 0 && !room.getUsers().get(0).getUserId().equals(SessionManager.getInstance().getCurrentUser().getId())) {
                                            otherPoints += room.getUnreadCount().intValue();
                                        } else {
                                            myPoints += room.getUnreadCount().intValue();
                                        }
                                    } else {
                                        myPoints += room.getUnreadCount().intValue();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    points[0] = otherPoints;
                    points[1] = myPoints;

                    // With QuizSettings enabled the total is both sums, otherwise only the user's
                    // own. For example otherPoints 3 and myPoints 5 give 8 when enabled and 5 when
                    // not.
                    roomListResponse.totalPoints = (QuizSettings.getInstance().isEnabled() ? otherPoints + myPoints : myPoints);


                    roomListResponse.otherPoints = (points[0]);
                    roomListResponse.myPoints = (points[1]);

                    roomListResponse.rooms = (roomList);
                    roomListResponse.users = (users);

                    // The static list is the same object stored in roomListResponse.rooms, and it
                    // is replaced only when the rooms array was present.
                    ChatRoom.rooms = roomList;
                }

                return roomListResponse;
            }

            // Settings branch: the whole result object is converted by Gson into a raw map of
            // setting name to value.
            case 0: {
                final SettingsResponse settingsResponse = new SettingsResponse();

                parseResponse(settingsResponse, str);

                try {
                    if (result != null) {
                        // Through a raw HashMap target Gson turns JSON numbers into Double and
                        // nested objects into maps, so callers must cast values accordingly.
                        settingsResponse.settings = new Gson().fromJson(result.toString(), HashMap.class);
                    } else {
                        settingsResponse.success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    settingsResponse.success = false;
                }

                return settingsResponse;
            }

            // Resume branch: needs both a user object and a game object; either missing sets
            // success false while the other is still read.
            case 16: {
                final GameHolder resumeResponse = new GameHolder();

                parseResponse(resumeResponse, str);

                if (result != null) {
                    final JSONObject userObj = result.optJSONObject("user");

                    if (userObj != null) {
                        final UserWorld user = new UserWorld();
                        JsonParser.parseUserDetails(user, userObj);
                        resumeResponse.userWorld = (user);
                    } else {
                        resumeResponse.success = false;
                    }

                    final JSONObject statsJsonObject = result.optJSONObject("game");
                    if (statsJsonObject != null) {
                        final CategoryDetail stats = new CategoryDetail();

                        // optInt gives 0 when total_points is absent, and the value is boxed to
                        // match the Integer arguments passed on below.
                        final Integer totalPoints = statsJsonObject.optInt("total_points");
                        final Integer correctAnswers = androidx.activity.result.d_2.g(stats.values, stats.resumeTable.points, totalPoints, statsJsonObject,
                                "correct_answers");
                        final Integer incorrectAnswers = androidx.activity.result.d_2.g(stats.values, stats.resumeTable.correctAnswers, correctAnswers, statsJsonObject,
                                "incorrect_answers");
                        // The last value read is stored under the incorrectAnswers column of the
                        // resume table in the stats value map.
                        stats.values.put(stats.resumeTable.incorrectAnswers, incorrectAnswers);

                        resumeResponse.categoryDetail = (stats);

                    } else {
                        resumeResponse.success = false;
                    }
                } else {
                    resumeResponse.success = false;
                }

                return resumeResponse;
            }

            // Feedback needs nothing beyond the base parsing, so the result is returned as
            // parseResponse left it.
            case 17: {
                final Feedback feedback = new Feedback();
                parseResponse(feedback, str);
                return feedback;
            }

            // User branch: a user object inside result is parsed into a UserWorld; when it is
            // missing, user stays unset and success is left untouched.
            case 18: {
                final UserResponse parsedResponse = new UserResponse();

                parseResponse(parsedResponse, str);

                if (result != null) {
                    final JSONObject userObj = result.optJSONObject("user");

                    if (userObj != null) {
                        final UserWorld user = new UserWorld();
                        JsonParser.parseUserDetails(user, userObj);
                        parsedResponse.user = (user);
                    }

                }

                return parsedResponse;
            }

            // Notification branch: each array element goes through JsonParser.parseNotification,
            // and any exception from one element is logged and that element skipped.
            case 11: {
                final NotificationListResponse notificationListResponse = new NotificationListResponse();

                parseResponse(notificationListResponse, str);

                try {
                    if (result != null) {
                        final JSONArray json = result.optJSONArray("notifications");

                        if (json != null) {

                            final ArrayList<NotificationData> list = new ArrayList<>();
                            for (int i = 0; i < json.length(); i++) {
                                try {
                                    final JSONObject obj = json.getJSONObject(i);
                                    if (obj != null) {
                                        list.add(JsonParser.parseNotification(obj));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            notificationListResponse.notifications = (list);
                            // success is forced true whenever the notifications array exists,
                            // overriding what parseResponse set, even if every element was
                            // skipped.
                            notificationListResponse.success = true;
                        }
                        // Read whether or not the array was present, with 0 when total_unread is
                        // absent.
                        notificationListResponse.totalUnread = (result.optInt("total_unread"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notificationListResponse.success = false;
                }

                return notificationListResponse;
            }

            // Profile stats branch: the formatted strings are read from the top level of the body,
            // not from the inherited result field.
            case 13: {
                final ProfileUserMainResponse statsResponse = new ProfileUserMainResponse();

                parseResponse(statsResponse, str);

                // A null body skips this block, leaving success as parseResponse set it.
                if (str != null) {
                    try {
                        // Set before parsing so that only a failure in the JSONObject constructor
                        // or the reads below turns it back to false.
                        statsResponse.success = true;
                        // Replaces the inherited response field with a fresh parse of the same
                        // body, so later reads of response on this instance see this object.
                        response = new JSONObject(str);

                        response.optInt("followers");
                        statsResponse.followers = (response.optString("followers_formatted"));

                        response.optInt("points");
                        statsResponse.points = (response.optString("points_formatted"));

                        response.optInt("rank");
                        statsResponse.rank = (response.optString("rank_formatted"));

                        response.optInt("posts");
                        response.optString("posts_formatted");

                        response.optInt("spend_time");
                        statsResponse.spendTime = (response.optString("spend_time_formatted"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        statsResponse.success = false;
                    }
                }

                return statsResponse;
            }

            // Ranking branch: position and the ranking array come from result; both a missing
            // result and a missing array set success false.
            case 14: {
                final RankingResponse rankingResponse = new RankingResponse();

                parseResponse(rankingResponse, str);

                try {
                    if (result != null) {
                        // optInt gives 0 when position is absent, so position 0 can also mean the
                        // key was missing.
                        rankingResponse.position = (result.optInt("position"));

                        final JSONArray json = result.optJSONArray("ranking");
                        if (json != null) {
                            final ArrayList<UserSummary> players = new ArrayList<>();
                            for (int i = 0; i < json.length(); i++) {
                                // optJSONObject returns null for non-object elements, so those are
                                // skipped without an exception.
                                final JSONObject obj = json.optJSONObject(i);
                                if (obj != null) {
                                    players.add(new UserSummary(obj));
                                }
                            }

                            rankingResponse.players = (players);
                        } else {
                            rankingResponse.success = false;
                        }
                    } else {
                        rankingResponse.success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rankingResponse.success = false;
                }

                return rankingResponse;
            }

            // Item list branch: reads the documents array of the top-level result object and
            // passes it to JsonParser.parseItemList.
            case 5: {
                final ItemListModel itemListResponse = new ItemListModel();

                parseResponse(itemListResponse, str);

                // When the response has no result object, items stays unset and success keeps its
                // value from parseResponse.
                final JSONObject jsonObject = response.optJSONObject("result");
                if (jsonObject != null) {
                    final JSONArray list = jsonObject.optJSONArray("documents");
                    final ArrayList<Content> docs = new ArrayList<>();
                    JsonParser.parseItemList(docs, list);
                    itemListResponse.items = docs;
                }

                return itemListResponse;
            }

            // Document branch: accepts result either as a JSON object, whose values are taken as
            // documents, or as an array under the top-level response.
            case 4: {
                final DocumentsResponse documentResponse = new DocumentsResponse();

                parseResponse(documentResponse, str);

                final ArrayList<Content> documents = new ArrayList<>();

                try {
                    JSONArray jsonArray;
                    if (result != null) {
                        // The values are gathered in the order the names array lists them, so
                        // document order follows the object's key order.
                        jsonArray = result.toJSONArray(result.names());
                    } else {
                        // Reached when result is null, which the branch treats as the case where
                        // the result key holds an array instead of an object.
                        jsonArray = response.optJSONArray("result");
                    }

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Entries that are not JSON objects are skipped; each kept one becomes
                            // a Content built with the second argument false.
                            if (jsonArray.optJSONObject(i) != null) {
                                documents.add(new Content(jsonArray.optJSONObject(i), false));
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    documentResponse.success = false;
                }

                // Set even after an exception, so documents is never null, though it may hold only
                // the items read before the failure.
                documentResponse.documents = (documents);

                return documentResponse;
            }

            // Achievement branch: each array element wraps the real data in an achievement key,
            // which is filled into a DefaultRecord.
            case 8: {
                final AchievementResponse achievementsResponse = new AchievementResponse();

                parseResponse(achievementsResponse, str);

                if (result != null) {
                    final JSONArray jsonArray = result.optJSONArray("achievements");

                    if (jsonArray != null) {
                        final ArrayList<DefaultRecord> achievements = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // getJSONObject throws if the element or its achievement key is
                                // missing, and that element is then logged and skipped.
                                final JSONObject obj = jsonArray.getJSONObject(i).getJSONObject("achievement");
                                if (obj != null) {
                                    final DefaultRecord achievement = new DefaultRecord();
                                    JsonParser.parseAchievement(achievement, obj);
                                    achievements.add(achievement);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        achievementsResponse.achievements = (achievements);

                    } else {
                        // A result without an achievements array fails, while a missing result
                        // leaves success as parseResponse set it.
                        achievementsResponse.success = false;
                    }
                }

                return achievementsResponse;
            }

            // Pending challenge branch: the challenges array is handed to JsonParser.parseGames to
            // fill DefaultTable entries.
            case 2: {
                final PendingChallengesResult challengesResponse = new PendingChallengesResult();

                parseResponse(challengesResponse, str);

                if (result != null) {
                    final JSONArray json = result.optJSONArray("challenges");

                    if (json != null) {
                        final ArrayList<DefaultTable> challengeList = new ArrayList<>();
                        JsonParser.parseGames(challengeList, json);
                        challengesResponse.games = (challengeList);
                    } else {
                        // Missing challenges fails the answer; a missing result does not reach
                        // this check and keeps the base success value.
                        challengesResponse.success = false;
                    }

                }

                return challengesResponse;
            }

            // User list branch: each users element is filled by JsonParser.parseUserSummary, and
            // bad elements are logged and skipped.
            case 7: {
                final UserListResponse usersResponse = new UserListResponse();

                parseResponse(usersResponse, str);

                // Created before the result check so users is always a list, empty when result or
                // its array is missing.
                final ArrayList<UserWorld> users = new ArrayList<>();

                if (result != null) {
                    final JSONArray json = result.optJSONArray("users");

                    // optJSONArray returns null for a missing users key, in which case no users
                    // are read.
                    for (int i = 0; json != null && i < json.length(); i++) {
                        try {
                            final JSONObject userObj = json.getJSONObject(i);
                            if (userObj != null) {
                                final UserWorld user = new UserWorld();
                                JsonParser.parseUserSummary(user, userObj);
                                users.add(user);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Without a result object total is set to 0.
                usersResponse.total = (result != null ? result.optInt("total") : 0);
                usersResponse.users = (users);

                return usersResponse;
            }

            // Category branch: the categories_user array from result is filled into ColorGroup
            // entries by JsonParser.parseCategories.
            case 1: {
                final CategoryListResponse categoryListResponse = new CategoryListResponse();
                parseResponse(categoryListResponse, str);

                if (result != null) {
                    final JSONArray json = result.optJSONArray("categories_user");
                    result.toString();

                    if (json != null) {
                        final ArrayList<ColorGroup> categories = new ArrayList<>();
                        JsonParser.parseCategories(categories, json);
                        categoryListResponse.categories = (categories);
                    } else {
                        // A result without categories_user fails, while a missing result keeps the
                        // success value left by parseResponse.
                        categoryListResponse.success = false;
                    }

                }

                return categoryListResponse;
            }

            // Reached by every kind outside 0 to 20 and fills counters of a QuizStats; each opt
            // getter falls back to 0 or 0.0, so absent keys read as zero.
            default: {
                final ServiceResult questionStatsResponse = new QuizStats();

                parseResponse(questionStatsResponse, str);

                // Unlike the list branches, a present result always succeeds here, because every
                // key has a default.
                if (result != null) {
                    result.optInt("total_question_points", 0);
                    result.optInt("total_questions_added", 0);
                    ((QuizStats) questionStatsResponse).ratedCount = (result.optInt("total_question_reviews", 0));
                    ((QuizStats) questionStatsResponse).acceptedCount = (result.optInt("total_questions_accepted", 0));
                    ((QuizStats) questionStatsResponse).pendingCount = (result.optInt("total_questions_pending", 0));
                    ((QuizStats) questionStatsResponse).refusedCount = (result.optInt("total_questions_rejected", 0));
                    ((QuizStats) questionStatsResponse).userPoints = (result.optInt("total_questions_created_points", 0));
                    ((QuizStats) questionStatsResponse).earnedPoints = (result.optInt("total_questions_review_points", 0));
                    ((QuizStats) questionStatsResponse).averageRating = (result.optDouble("total_questions_added_median", 0.0));
                    ((QuizStats) questionStatsResponse).questionsToRate = (result.optInt("total_pending_questions", 0));

                } else {
                    // Only a missing result marks failure, and then every counter keeps its field
                    // default.
                    questionStatsResponse.success = false;
                }

                return questionStatsResponse;
            }
        }
    }
}
