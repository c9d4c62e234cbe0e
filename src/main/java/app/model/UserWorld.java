/*
 * User profile record, built empty or from a server JSON object, that also acts as a Spyglass
 * mention and a display-name provider. The JSON constructor spreads fields over inherited setters
 * whose names differ from the JSON keys, and many getters below are aliases that read those same
 * values back. A ColorParser record holds the level icon and color and is tied to the user id.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.linkedin.android.spyglass.mentions.Mentionable;

import app.json.JsonChecks;
import contacts.DisplayNameProvider;
import text.StringUtils;

public final class UserWorld extends ProfileBase implements DisplayNameProvider, Mentionable {
    public List<StringPair> segments = new ArrayList<>();
    /** The user's chat messages not yet read (chat_notifications), which the chat badges show. */
    public int followers;
    /**
     * Set only from the title in the JSON category_item; it stays null otherwise.
     */
    public String categoryTitle;

    public UserWorld() {
        // A new empty profile starts its three question totals at 0 rather than null.
        values.put(schema.total_questions_added, 0);
        values.put(schema.total_question_reviews, 0);
        values.put(schema.total_question_points, 0);
    }

    public UserWorld(JSONObject json) throws JSONException {
        if (json == null) {
            JsonChecks.throwNotExist(UserWorld.class);
            throw new NullPointerException();
        }

        // The JSON id becomes the challenge id, which getUserId, getSuggestibleId and the level's
        // related id read back.
        setChallengeId(json.optLong("id"));

        Long userWorldId = json.optLong("user_world_id");
        values.put(schema.userWorldId, userWorldId);
        String icon = json.optString("icon");
        setAvatarUrl(icon);
        // Keep the key-to-setter mapping in mind: username goes to setLocale, following to
        // setNotified and followers to setWins. isAdmin therefore reflects the JSON following
        // flag, while isFollowing and getFollowerCount read the following and followers columns,
        // which this constructor does not write directly.
        String userName = json.optString("username");
        setLocale(userName);
        String name = json.optString("name");
        setName(name);
        String phone = json.optString("phone");
        setPhone(phone);
        String email = json.optString("email");
        setEmail(email);
        Boolean sparse = json.optBoolean("following");
        setNotified(sparse);
        Integer followersCount = json.optInt("followers");
        setWins(followersCount);
        String lastName = json.optString("last_name");
        setLastName(lastName);

        Integer rank = json.optInt("rank");
        values.put(schema.rank, rank);

        JSONObject category = json.optJSONObject("category_item");
        if(category != null) {
            categoryTitle = category.optString("title");
        }

        // The level is a separate ColorParser record linked by setRelatedId to the user id, and
        // its icon and color are written straight into its table's columns.
        ColorParser level = new ColorParser();
        level.setRelatedId(getChallengeId());
        String levelIcon = json.optString("level_icon");
        level.values.put(level.table.iconColumn, levelIcon);
        String levelColor = json.optString("level_color");
        level.values.put(level.table.colorColumn, levelColor);

        setLevel(level);
    }

    public final Integer getFollowerCount() {
        // An absent count reads as 0, and an absent following flag below reads as false.
        Integer ret = (Integer) values.get(schema.followers);
        return ret == null ? 0 : ret;
    }

    @Override
    public final void invalidate() {
    }

    public final Boolean isFollowing() {
        Boolean ret = (Boolean) values.get(schema.following);
        return ret != null && ret;
    }

    public final String getFullName() {
        // Each part becomes "" when blank, and trim removes the joining space. For example, a
        // blank first name with the last name "Ruiz" gives "Ruiz".
        String name = StringUtils.isBlank(getName()) ? "" : getName();
        name += " ";
        name += StringUtils.isBlank(getLastName()) ? "" : getLastName();
        return name.trim();
    }

    public final String getAlias() {
        // A blank login username gives "" instead of null or whitespace.
        String ret = (String) values.get(schema.loginUsername);
        if (!StringUtils.isBlank(ret))
            return ret;
        return "";
    }

    @Override
    public final String getDisplayName() {
        return !StringUtils.isBlank(getFullName()) ? getFullName() : getLocale();
    }

    @Override
    public final String formatName(DisplayNameProvider.NameFormat type) {
        // The name is chosen as in getDisplayName. FIRST_NAME returns the first space-separated
        // word only when there are at least two, so "Ana Ruiz" gives "Ana" but "Ana" alone gives
        // "". With FIRST_NAME, a null name from getLocale throws on split.
        String name = !StringUtils.isBlank(getFullName()) ? getFullName() : getLocale();
        switch (type) {
            case FULL_NAME:
                return name;
            case FIRST_NAME:
                String[] values = name.split(" ");
                if (values.length > 1)
                    return values[0];
                return "";
            default:
                return "";
        }
    }

    /** A comment's mention of this user: the id it is encoded with is the user id. */
    @Override
    public final int getSuggestibleId() {
        // intValue keeps the low 32 bits, so ids beyond int range wrap; a null id gives 0.
        Long id = getChallengeId();
        return id == null ? 0 : id.intValue();
    }

    @Override
    public final String getSuggestiblePrimaryText() {
        return getDisplayName();
    }

    @Override
    public final String getTextForDisplayMode(Mentionable.MentionDisplayMode mode) {
        // A null display name becomes "". PARTIAL keeps the first space-separated word, and unlike
        // formatName's FIRST_NAME a single word is returned whole, so "Ana" stays "Ana".
        String name = getDisplayName() == null ? "" : getDisplayName();
        switch (mode) {
            case FULL:
                return name;
            case PARTIAL:
                return name.split(" ")[0];
            default:
                return "";
        }
    }

    @Override
    public final Mentionable.MentionDeleteStyle getDeleteStyle() {
        return Mentionable.MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    // Read by the screens under these names.
    public final Long getUserId() { return getChallengeId(); }
    /**
     * Reads the user_world_id column; the JSON constructor fills it, with 0 when the key is
     * missing.
     */
    public final Long getUserWorldId() { return (Long) values.get(schema.userWorldId); }
    /** The user in this world: the record's own id and its user_world_id column. */
    public final void setUserWorldId(Long id) { setChallengeId(id); values.put(schema.userWorldId, id); }
    public final Long getWorldId() { return getUserWorldId(); }
    public final String getUsername() { return getLocale(); }
    public final void setUsername(String username) { setLocale(username); }
    public final String getNickname() { return getLocale(); }
    public final String getLoginUsername() { return (String) values.get(schema.loginUsername); }
    /**
     * Both names return the same level ColorParser.
     */
    public final ColorParser getLevelStyle() { return getLevel(); }
    public final ColorParser getCurrentGame() { return getLevel(); }
    /**
     * Points read the inherited score, not the wins that the JSON followers count is written to.
     */
    public final Integer getPoints() { return getScore(); }
    public final Integer getRanking() { return getRank(); }
    public final String getPassword() { return (String) values.get(schema.password); }
    /** The privacy policy version the user accepted; -1 when none. */
    public final int getAcceptedVersionPrivacyPolicy() { Number v = (Number) values.get(schema.acceptedVersionPrivacyPolicy); return v == null ? -1 : v.intValue(); }
    /**
     * Returns the whole name field, not a word split from it.
     */
    public final String getFirstName() { return getName(); }
    public final void setIcon(String icon) { setAvatarUrl(icon); }
    public final String getAvatarPath() { return getAvatarUrl(); }
    public final void setFollowing(Boolean following) { values.put(schema.following, following); }
    /**
     * Writes the followers column that getFollowerCount and getLikesCount read; setFollowersCount
     * and setLikesCount route here.
     */
    public final void setFollowers(Integer followers) { values.put(schema.followers, followers); }
    public final void setFollowersCount(Integer followers) { setFollowers(followers); }
    /**
     * The alias typed on the profile or the welcome form is the username, which getNickname reads
     * and sendUser sends; the server answers it back as login_username too, which getAlias reads.
     */
    public final void setAlias(String alias) { setUsername(alias); }
    public final void setTelephone(String phone) { values.put(schema.phone, phone); }
    public final void updateLanguage(String language) { values.put(schema.language, language); }
    public final void updatePassword(String password) { values.put(schema.password, password); }
    /** The signed-in user. */
    public static UserWorld getInstance() { return app.ui.SessionManager.getCurrentUser(); }
    /** Chat assistants (is_chat_assistant) administer the assistance rooms (type 4). */
    public final boolean isAdmin() { return Boolean.TRUE.equals(isNotified()); }
    /** A profile's like is following its user: the like button posts or deletes FOLLOW for the user id. */
    public final Boolean isLiked() { return isFollowing(); }
    /**
     * The like state and like count are stored as the following flag and the followers column.
     */
    public final void setLiked(boolean liked) { setFollowing(liked); }
    public final Integer getLikesCount() { return getFollowerCount(); }
    public final void setLikesCount(int count) { setFollowers(count); }
    /**
     * The content id of a profile is its user id.
     */
    public final Long getContentId() { return getUserId(); }
}
