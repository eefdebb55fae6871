package app.tools;

/** One of last month's winners: avatar index, display name and location. */
public final class Winner {
    public final int avatarIndex;
    public final String winner;
    public final String location;

    public Winner(int avatarIndex, String displayName, String displayLocation) {
        this.avatarIndex = avatarIndex;
        this.winner = displayName;
        this.location = displayLocation;
    }
}
