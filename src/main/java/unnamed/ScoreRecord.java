/*
 * Holds one entry of the score history as plain fields.
 */
package unnamed;

/** A change of the score: how much, why and when (epoch ms). */
public final class ScoreRecord {
    public int state;
    public int change;
    public String info;
    public long created;
}
