/*
 * Maps the record's numeric type to a new screen fragment, one instance per call, for the
 * navigation to show. Types with no case give null.
 */
package app.model;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.challenges.BaseQuizFragment;
import app.challenges.ChallengesFragment;
import app.challenges.MyContentsFragment;
import app.challenges.PlayFragment;
import app.challenges.RankingFragment;
import app.challenges.WikiQuizFragment;
import app.documents.DocumentManagerFragment;
import app.special.SpecialFragment;
import app.webview.ExternalUrlFragment;
import friends.FriendsFragment;

public class FragmentFactory extends ScoreRecordBase {

    public Item item;

    public final BaseQuizFragment createFragment() {
        // Type 24 and types 6, 25 and 26 all yield DocumentManagerFragment, whichever layoutStyle
        // is set. Unknown types such as 0 return null, which callers must check.
        switch (getType()) {
            case 1: {
                return new PlayFragment();
            }
            case 2: {
                return new ChallengesFragment();
            }
            case 3: {
                return new RankingFragment();
            }
            case 4: {
                return new FriendsFragment();
            }
            case 5: {
                return new WikiQuizFragment();
            }
            case 6:
            case 25:
            case 26: {
                QuizSettings.getInstance();
                if(ItemBase.layoutStyle.equals("newLayout"))
                    return new DocumentManagerFragment();
                else
                    return new DocumentManagerFragment();
            }
            case 19: {

                return new ChatFragment();
            }
            case 20: {
                return new MyContentsFragment();
            }
            case 21:
            case 22: {
                // Types 21 and 22 open the URL stored in this record's url column, and the cast
                // needs that column to hold a String or null.
                final String url = (String) values.get(schema.urlColumn);
                this.getName();
                return new ExternalUrlFragment(url);
            }
            case 24: {
                return new DocumentManagerFragment();
            }
            case -1111112: {
                return new SpecialFragment();
            }
            default: {
                return null;
            }
        }
    }
}
