/*
 * Reads plain-text level data into a character grid. loadLayout parses a fixed-size file: a
 * 6-by-15 digit grid, eleven scores sorted into the static rankTable, and three numbers written
 * into Career and BlockBoard statics. loadScenario parses a file with an even number of lines,
 * each giving ten digits from alternating character positions, into a 10-wide grid, then sets
 * default level numbers and thresholds. Both read the whole resource as bytes, split it into
 * lines, and return 1 on success or 0 on failure.
 */
package game;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import platform.ResourceLoader;

public class ScenarioLoader {
    public int reservedValue;
    /**
     * loadScenario sets this to columnCount - 1, the index of the last line.
     */
    public int rowOffset = 0;
    /**
     * loadScenario sets this to the number of lines read, which is the second grid dimension. A
     * rejected line resets it to 0.
     */
    public int columnCount = 0;
    public char[][] grid = (char[][]) null;
    public int thresholdOne;
    public int thresholdTwo;
    public int thresholdThree;
    public int thresholdFour;
    /**
     * Score slots sorted by descending score: each row holds the original slot in [0] and the
     * score in [1]. Because it is static, the last loadLayout call sets it for all instances.
     */
    static int[][] rankTable;
    public int reserved1;
    public int reserved2;
    public int reserved3;
    public int reserved4;
    public int[] levelNumbers;
    public final int rowCount = 15;
    public final int colCount = 6;

    public ScenarioLoader() {

    }

    /**
     * Expects at least 29 lines: 15 grid rows, 11 scores and three numbers. Returns 0 when no
     * stream opens, on a read error, on an empty first line or on a row whose length is not 6.
     * Later sections have no such checks, so a short file raises ArrayIndexOutOfBoundsException
     * and a non-numeric line raises NumberFormatException to the caller.
     */
    public int loadLayout(String fileName) {

        Vector vector = new Vector();

        String found = null;

        InputStream reader = null;
        try {
            // Tries getResource first and openStream as a fallback; if both give null, the method
            // returns 0.
            reader = ResourceLoader.getResource(fileName);

            if (reader == null) {
                reader = ResourceLoader.openStream(fileName);
            }

            if (reader == null) {
                return 0;
            }

            StringBuffer buffer = new StringBuffer();
            int b;
            // Each byte becomes one char with the same value, 0 to 255, with no charset decoding.
            while (((b = reader.read()) != -1)) {
                buffer.append((char) b);
            }

            StringBuffer lineBuff = new StringBuffer();

            int size = buffer.length();
            for (int i = 0; i < size; i++) {
                char current = buffer.charAt(i);

                // A CR or LF ends the line, and the loop then also steps past the next character,
                // so a CR LF pair counts as one break. Empty lines are still added.
                if (current == '\r' || current == '\n') {
                    vector.addElement(lineBuff.toString());
                    // Clears lineBuff; StringBuffer.delete accepts an end beyond the current
                    // length.
                    lineBuff.delete(0, buffer.length());
                    i++;
                } else {
                    lineBuff.append(current);
                }
            }

            // Keeps a last line that has no trailing break.
            if (lineBuff.length() > 0) {
                vector.addElement(lineBuff.toString());
                lineBuff.delete(0, buffer.length());
            }

        } catch (IOException ex) {
            System.out.println("Error1 scenario reading");
            ex.printStackTrace();

            return 0;
        } finally {
            // Close errors are ignored, so they never change the result.
            try {
                if (reader != null) reader.close();
            } catch (IOException ex) {
            }
        }

        // Indexed [column][row], 6 by 15.
        grid = new char[6][15];

        // * Layout string
        if (((String) vector.elementAt(0)).length() == 0) {
            System.out.println("Error2 scenario reading");
            return 0;
        }
        // Only the first 15 lines are checked. Each character minus 48 turns '0'..'9' into 0..9,
        // so '7' is stored as the char with value 7.
        for (int y = 0; y < 15; y++) {
            found = (String) vector.elementAt(y);
            if (found.length() != 6) {
                System.out.println("Error scenario reading (line " + (y + 1) + ")");
                return 0;
            }

            this.grid[0][y] = (char) (found.charAt(0) - 48);
            this.grid[1][y] = (char) (found.charAt(1) - 48);
            this.grid[2][y] = (char) (found.charAt(2) - 48);
            this.grid[3][y] = (char) (found.charAt(3) - 48);
            this.grid[4][y] = (char) (found.charAt(4) - 48);
            this.grid[5][y] = (char) (found.charAt(5) - 48);

            if (found.length() == 0) {
            }
        }
        // * Scores
        int slot = 0;
        int[][] scores_tmp = new int[11][2];
        int score = 0;
        for (int y = 15; y < 26; y++) {

            found = (String) vector.elementAt(y);
            score = Integer.parseInt(found);
            scores_tmp[slot][0] = slot;
            scores_tmp[slot][1] = score;

            slot++;
        }

        // * Sort scores
        rankTable = sortDescending(scores_tmp, scores_tmp.length);

        // * Levels and block count
        found = (String) vector.elementAt(26);
        Career.currentLevel = Integer.parseInt(found);
        found = (String) vector.elementAt(27);
        Career.highestLevel = Integer.parseInt(found);
        found = (String) vector.elementAt(28);
        BlockBoard.count = Integer.parseInt(found);

        return 1;
    }

    /**
     * Accepts any nonzero, even number of lines. Even lines (0-based) need at least 19 characters
     * and supply digits at positions 0, 2, ..., 18; odd lines need 20 and use positions 1, 3, ...,
     * 19. Line y fills grid[0..9][y]. Returns 0 when no stream opens, on a read error, an empty
     * first line, an odd line count or a short line.
     */
    public int loadScenario(String fileName) {

        Vector vector = new Vector();
        String found = null;
        InputStream reader = null;
        try {
            reader = ResourceLoader.getResource(fileName);

            if (reader == null) {
                reader = ResourceLoader.openStream(fileName);
            }

            if (reader == null) {
                return 0;
            }

            StringBuffer buffer = new StringBuffer();
            int b;
            while ((b = reader.read()) != -1) {
                buffer.append((char) b);
            }

            StringBuffer lineBuff = new StringBuffer();

            int size = buffer.length();

            for (int idx = 0; idx < size; ++idx) {

                char current = buffer.charAt(idx);

                if (current == '\r' || current == '\n') {
                    vector.addElement(lineBuff.toString());
                    lineBuff.delete(0, buffer.length());
                    idx++;
                } else {
                    lineBuff.append(current);
                }

            }

            if (lineBuff.length() > 0) {
                vector.addElement(lineBuff.toString());
                lineBuff.delete(0, buffer.length());
            }

        } catch (IOException ex) {
            System.out.println("Error1 scenario reading");
            ex.printStackTrace();
            return 0;
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException ex) {
            }
        }

        // Counts lines, not characters. It sizes the second grid dimension, so grid is
        // [10][lines].
        this.columnCount = vector.size();
        System.out.println("Scenario row size: " + this.columnCount);

        this.grid = new char[10][this.columnCount];

        // * Layout string
        if (vector.size() == 0 || ((String) vector.elementAt(0)).length() == 0) {
            System.out.println("Error2 scenario reading");
            return 0;
        }

        // Lines come in pairs, so 31 lines are rejected.
        if (vector.size() % 2 > 0) {
            System.out.println("Error reading scenario ... odd number of lines");
            return 0;
        }

        for (int y = 0; y < vector.size(); y++) {
            found = (String) vector.elementAt(y);
            int size = found.length();

            // Example: an even line "1 2 3 4 5 6 7 8 9 0" has 19 characters and yields 1, 2, ...,
            // 9, 0 from positions 0 to 18.
            if (y % 2 == 0 && size < 19) {

                System.out.println("Error scenario reading (line " + (y + 1) + ")");
                this.columnCount = 0;
                return 0;
            }

            if (y % 2 > 0 && size < 20) {

                System.out.println("Error scenario reading (line " + (y + 1) + ")");
                this.columnCount = 0;
                return 0;
            }

            if (y % 2 == 0) {
                this.grid[0][y] = (char) (found.charAt(0) - 48);
                this.grid[1][y] = (char) (found.charAt(2) - 48);
                this.grid[2][y] = (char) (found.charAt(4) - 48);
                this.grid[3][y] = (char) (found.charAt(6) - 48);
                this.grid[4][y] = (char) (found.charAt(8) - 48);
                this.grid[5][y] = (char) (found.charAt(10) - 48);
                this.grid[6][y] = (char) (found.charAt(12) - 48);
                this.grid[7][y] = (char) (found.charAt(14) - 48);
                this.grid[8][y] = (char) (found.charAt(16) - 48);
                this.grid[9][y] = (char) (found.charAt(18) - 48);
            } else {

                // Odd lines are read one character to the right, which is why 20 characters are
                // needed to reach position 19.
                this.grid[0][y] = (char) (found.charAt(1) - 48);
                this.grid[1][y] = (char) (found.charAt(3) - 48);
                this.grid[2][y] = (char) (found.charAt(5) - 48);
                this.grid[3][y] = (char) (found.charAt(7) - 48);
                this.grid[4][y] = (char) (found.charAt(9) - 48);
                this.grid[5][y] = (char) (found.charAt(11) - 48);
                this.grid[6][y] = (char) (found.charAt(13) - 48);
                this.grid[7][y] = (char) (found.charAt(15) - 48);
                this.grid[8][y] = (char) (found.charAt(17) - 48);
                this.grid[9][y] = (char) (found.charAt(19) - 48);
            }

            if (found.length() == 0) {
            }
        }

        this.rowOffset = this.columnCount - 1;
        System.out.println("Scenario m_nOffset: " + this.rowOffset);

        int l;
        // Default level numbers 1 to 5.
        this.levelNumbers = new int[5];
        for (l = 0; l < 5; l++) {
            this.levelNumbers[l] = (l + 1);
        }

        // All four thresholds start at 10000000.
        this.thresholdTwo = this.thresholdOne = this.thresholdFour = this.thresholdThree = 10000000;

        return 1;
    }

    static void resetRanks(int[][] rankTable) {
    }

    /**
     * Bubble sort on column 1, largest first, swapping both columns together. It sorts in place
     * and returns the same array. The strict < keeps equal scores in their original order.
     * Example: (0,5),(1,9),(2,7) becomes (1,9),(2,7),(0,5).
     */
    private int[][] sortDescending(int[][] rank, int size) {
        int score = 0;

        for (int i = 0; i < size; i++) {
            // After pass i the last i rows hold the smallest scores, so the inner bound shrinks.
            for (int j = 1; j < (size - i); j++) {
                if (rank[j - 1][1] < rank[j][1]) {
                    score = rank[j - 1][1];
                    int slot = rank[j - 1][0];

                    rank[j - 1][1] = rank[j][1];
                    rank[j - 1][0] = rank[j][0];
                    rank[j][1] = score;
                    rank[j][0] = slot;
                }
            }
        }

        return rank;
    }
}
