/*
 * Holds the player's career state in static fields and moves it between memory and the
 * "UserCareer" save record. reset gives every field its starting value and fills the 36 stage
 * records. load and save read and write the same fields in one fixed order, so the two must change
 * together. Tier checks turn the single progress counter into access to three groups, and
 * loadPowerups fills the powerup tables from a bundled resource. load and save need the record
 * entries that reset creates, since the array starts out filled with null.
 */
package app.game;

import app.main.ResourceLoader;
import app.main.SaveStore;
import app.math.Labels;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CareerData {
   private static boolean careerOpen;
   private static boolean bonusOpen;
   public static int selectedTrack;
   public static int selectedLevel;
   public static int[] levelScores;
   private static int[][] powerupLimits;
   private static boolean[] levelUnlocked;
   private static boolean[] levelPassed;
   private static int[][] powerupLevels;
   public static int[][] trophies;
   public static int[][] bonusCounts;
   /**
    * One entry per stage, indexed 0 to 35; setBestTime, setBestScore, load and save all
    * dereference these entries.
    */
   public static StageRecord[] records;
   private static String careerName;
   private static String careerTag;
   /**
    * Single counter compared against the tier thresholds.
    */
   private static int progress;
   private static int points;
   private static int[] stageScores;
   private static int[] rankings;
   private static int[] powerupCosts;
   private static boolean[] stageOpen;

   static {
      int[] defaultLevels = new int[]{2, 2, 3, 3, 4, 4, 5, 6, 7};
      careerOpen = true;
      bonusOpen = true;
      selectedTrack = -1;
      selectedLevel = -1;
      levelScores = new int[36];
      // Defaults of 10 rows by 5 entries, kept until loadPowerups overwrites them.
      powerupLimits = new int[][]{{0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}};
      // Eleven entries each; load and save move exactly this many booleans, so resizing changes
      // the save layout.
      levelUnlocked = new boolean[]{true, true, true, true, true, true, true, true, true, true, true};
      levelPassed = new boolean[]{true, true, true, true, true, true, true, true, true, true, true};
      powerupLevels = new int[][]{{5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {8, 10, 12, 14, 16}, {5, 7, 9, 11, 13},
            {8, 10, 12, 14, 16}, {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13},
            {5, 7, 9, 11, 13}};
      trophies = new int[][]{{0, 0}, {0, 0}, {0, 0}};
      bonusCounts = new int[][]{{0, 0}, {0, 0}, {0, 0}};
      records = new StageRecord[36];
      progress = 0;
      stageScores = new int[3];
      rankings = new int[10];
      powerupCosts = new int[3];
      stageOpen = new boolean[3];
   }

   /**
    * A tier counts as unlocked once progress reaches 11, 23 or 35 for tiers 0, 1 and 2. At
    * progress 12, tier 1 is available but not yet unlocked.
    */
   public static boolean isTierUnlocked(int tier) {
      if (tier == 0 && progress >= 11) {
         return true;
      } else if (tier == 1 && progress >= 23) {
         return true;
      } else {
         return tier == 2 && progress >= 35;
      }
   }

   /**
    * Tier 0 is available for any nonnegative progress; tiers 1 and 2 open at 12 and 24.
    */
   public static boolean isTierAvailable(int tier) {
      if (tier == 0 && progress >= 0) {
         return true;
      } else if (tier == 1 && progress >= 12) {
         return true;
      } else {
         return tier == 2 && progress >= 24;
      }
   }

   public static void reset() {
      selectedLevel = -1;
      selectedTrack = -1;
      careerOpen = true;
      bonusOpen = true;
      points = 0;
      stageScores[2] = stageScores[1] = stageScores[0] = 0;
      if (records != null) {
         for (int i = 0; i < 36; i++) {
            records[i] = new StageRecord();
         }
      }

      if (levelUnlocked != null) {
         for (int i = 0; i < levelUnlocked.length; i++) {
            levelUnlocked[i] = true;
         }
      }

      if (levelPassed != null) {
         for (int i = 0; i < levelPassed.length; i++) {
            levelPassed[i] = true;
         }
      }

      // Rankings reset to -1 here, whereas clearRankings sets them to 0.
      for (int i = 0; i < 10; i++) {
         rankings[i] = -1;
      }

      for (int i = 0; i < 3; i++) {
         for (int j = 0; j < 2; j++) {
            trophies[i][j] = 0;
         }
      }

      for (int i = 0; i < 3; i++) {
         for (int j = 0; j < 2; j++) {
            bonusCounts[i][j] = 0;
         }
      }

      progress = 0;
      careerName = "";
      careerTag = "";
      if (records == null) {
         records = new StageRecord[36];
      }

      new Labels();

      for (int i = 0; i < 36; i++) {
         records[i] = new StageRecord();
      }

      // Only the first stage group starts open.
      for (int i = 0; i < 3; i++) {
         if (i == 0) {
            stageOpen[0] = true;
         } else {
            stageOpen[i] = false;
         }
      }

      levelScores = new int[36];

      for (int i = 0; i < 36; i++) {
         levelScores[i] = 0;
      }
   }

   /**
    * Keeps the lower time. A stage starts at 3600000, so a first time of 50000 replaces it;
    * indices outside 0 to 35 are ignored.
    */
   public static void setBestTime(int stageIndex, int time) {
      if (stageIndex >= 0 && stageIndex < 36 && time < records[stageIndex].bestTime) {
         records[stageIndex].bestTime = time;
      }
   }

   /**
    * Keeps the higher score, starting from 0; indices outside 0 to 35 are ignored.
    */
   public static void setBestScore(int stageIndex, int score) {
      if (stageIndex >= 0 && stageIndex < 36 && score > records[stageIndex].bestScore) {
         records[stageIndex].bestScore = score;
      }
   }

   public static void clearRankings() {
      for (int i = 0; i < rankings.length; i++) {
         rankings[i] = 0;
      }
   }

   /**
    * Returns quietly when the store cannot be opened; an empty store leaves every field as it was.
    */
   public static void load() {
      SaveStore store = SaveStore.openRead("UserCareer");
      if (store == null) {
         return;
      }

      try {
         DataInputStream dis = store.input();
         if (dis != null && dis.available() > 0) {
            selectedLevel = dis.readInt();
            selectedTrack = dis.readInt();
            // Array lengths are not stored, so the sizes declared in this class define the layout.
            if (levelUnlocked != null) {
               for (int i = 0; i < levelUnlocked.length; i++) {
                  levelUnlocked[i] = dis.readBoolean();
               }
            }

            if (levelPassed != null) {
               for (int i = 0; i < levelPassed.length; i++) {
                  levelPassed[i] = dis.readBoolean();
               }
            }

            careerOpen = dis.readBoolean();
            bonusOpen = dis.readBoolean();
            progress = dis.readInt();
            points = dis.readInt();

            for (int i = 0; i < 3; i++) {
               stageScores[i] = dis.readInt();
            }

            for (int i = 0; i < 10; i++) {
               rankings[i] = dis.readInt();
            }

            // Needs every records entry in place; a null one throws, and the catch below then
            // falls back to reset.
            for (int i = 0; i < 36; i++) {
               records[i].bestScore = dis.readInt();
               records[i].bestTime = dis.readInt();
               records[i].attempts = dis.readInt();
            }

            for (int i = 0; i < 3; i++) {
               for (int j = 0; j < 2; j++) {
                  trophies[i][j] = dis.readInt();
               }
            }

            for (int i = 0; i < 3; i++) {
               for (int j = 0; j < 2; j++) {
                  bonusCounts[i][j] = dis.readInt();
               }
            }

            careerName = dis.readUTF();
            careerTag = dis.readUTF();

            for (int i = 0; i < 3; i++) {
               stageOpen[i] = dis.readBoolean();
            }

            levelScores = new int[36];

            for (int i = 0; i < 36; i++) {
               levelScores[i] = dis.readInt();
            }
         }

         // Reached only when every read succeeds.
         store.close();
      } catch (Exception e) {
         // A damaged save falls back to a fresh career
         reset();
      }
   }

   /**
    * Writes nothing unless reset or load has populated records and levelScores exists.
    */
   public static void save() {
      if (records != null && records[0] != null) {
         if (levelScores != null) {
            SaveStore store = SaveStore.openWrite("UserCareer");
            if (store != null) {
               try {
                  DataOutputStream dos = store.output();
                  // Field order must mirror load exactly, since the stream carries no tags.
                  dos.writeInt(selectedLevel);
                  dos.writeInt(selectedTrack);
                  if (levelUnlocked != null) {
                     for (int i = 0; i < levelUnlocked.length; i++) {
                        dos.writeBoolean(levelUnlocked[i]);
                     }
                  }

                  if (levelPassed != null) {
                     for (int i = 0; i < levelPassed.length; i++) {
                        dos.writeBoolean(levelPassed[i]);
                     }
                  }

                  dos.writeBoolean(careerOpen);
                  dos.writeBoolean(bonusOpen);
                  dos.writeInt(progress);
                  dos.writeInt(points);

                  for (int i = 0; i < 3; i++) {
                     dos.writeInt(stageScores[i]);
                  }

                  for (int i = 0; i < 10; i++) {
                     dos.writeInt(rankings[i]);
                  }

                  for (int i = 0; i < 36; i++) {
                     dos.writeInt(records[i].bestScore);
                     dos.writeInt(records[i].bestTime);
                     dos.writeInt(records[i].attempts);
                  }

                  for (int i = 0; i < 3; i++) {
                     for (int j = 0; j < 2; j++) {
                        dos.writeInt(trophies[i][j]);
                     }
                  }

                  for (int i = 0; i < 3; i++) {
                     for (int j = 0; j < 2; j++) {
                        dos.writeInt(bonusCounts[i][j]);
                     }
                  }

                  dos.writeUTF(careerName);
                  dos.writeUTF(careerTag);

                  for (int i = 0; i < 3; i++) {
                     dos.writeBoolean(stageOpen[i]);
                  }

                  for (int i = 0; i < 36; i++) {
                     dos.writeInt(levelScores[i]);
                  }

                  store.close();
               } catch (IOException e) {
               }
            }
         }
      }
   }

   public static void addPoints(int amount) {
      points += amount;
   }

   public static void setProgress(int amount) {
      progress = amount;
   }

   public static int getProgress() {
      return progress;
   }

   /**
    * Reads a level then a limit for each of 10 rows and 5 columns, overwriting the defaults; a
    * missing resource leaves the defaults.
    */
   public static void loadPowerups() {
      DataInputStream dis = null;

      try {
         InputStream is = ResourceLoader.open("/Powerups.aaa");
         if (is != null) {
            dis = new DataInputStream(is);

            for (int i = 0; i < 10; i++) {
               for (int j = 0; j < 5; j++) {
                  powerupLevels[i][j] = dis.readInt();
                  powerupLimits[i][j] = dis.readInt();
               }
            }

            // Values that are read but not kept are skipped to stay in step with the file layout
            powerupCosts[0] = dis.readInt();
            powerupCosts[1] = dis.readInt();
            dis.readInt();
            dis.readFloat();
            powerupCosts[2] = dis.readInt();
            dis.readInt();
            dis.readFloat();
            dis.readInt();
            dis.readInt();
            dis.readInt();
            dis.readInt();
         }
      } catch (Exception e) {
         // Failure is only logged, so tables may be left partly overwritten.
         e.printStackTrace();
      }
   }

   /**
    * 100 is past every tier threshold, the highest being 35.
    */
   public static void setFullProgress() {
      progress = 100;
   }

   /**
    * Opens all three stage groups, including the two that reset closes.
    */
   public static void unlockAllStages() {
      for (int i = 0; i < 3; i++) {
         stageOpen[i] = true;
      }
   }
}
