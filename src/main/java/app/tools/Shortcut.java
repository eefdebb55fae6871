package app.tools;

/** The user's profile from the init response ("user"). */
public final class Shortcut {
    public final String ssaid;
    /** The referrer. */
    public final String value;
    public final int points;
    public final String ranking;
    /** Index in Constants.AVATAR_NAMES. */
    public int avatarIndex;
    /** The gift waiting for the user, null when none (cleared once it is claimed). */
    public Prize prize;

    public Shortcut(String ssaid, String referrer, int points, String ranking, int avatarIndex) {
        this(ssaid, referrer, points, ranking, avatarIndex, null);
    }

    public Shortcut(String ssaid, String referrer, int points, String ranking, int avatarIndex, Prize prize) {
        this.ssaid = ssaid;
        this.value = referrer;
        this.points = points;
        this.ranking = ranking;
        this.avatarIndex = avatarIndex;
        this.prize = prize;
    }
}
