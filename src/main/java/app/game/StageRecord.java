/*
 * One stage's best score, lowest time and attempt count; the high starting time lets any recorded
 * time replace it.
 */
package app.game;

public final class StageRecord {
   public int bestScore = 0;
   public int bestTime = 3600000;
   public int attempts = 0;
}
