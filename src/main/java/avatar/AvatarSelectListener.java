/*
 * One callback carrying the chosen image URL; AvatarAdapter calls it on each tap.
 */
package avatar;

/**
 * Told which avatar the user picked from an AvatarAdapter.
 */
public interface AvatarSelectListener {
    void finishWithAvatarUrl(String avatarUrl);
}
