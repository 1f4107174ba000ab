package ads;

import java.util.Objects;

/** Stand-in: a shingle with its document id and score, ordered lowest score (then id) first. */
public final class ShingleEntry implements Comparable<ShingleEntry> {
    public final long id;
    public final String text;
    public final int score;

    public ShingleEntry(long id, String text, int score) {
        this.id = id;
        this.text = text;
        this.score = score;
    }

    @Override
    public int compareTo(ShingleEntry other) {
        return score != other.score ? Integer.compare(score, other.score) : Long.compare(id, other.id);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ShingleEntry && ((ShingleEntry) other).id == id
                && ((ShingleEntry) other).score == score && Objects.equals(((ShingleEntry) other).text, text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, text, score);
    }
}
