/*
 * Parses a plain-text level resource. Fifteen lines of six digits fill grid, the next 11 lines are
 * ranked into the static order table, and three more set CareerData.selectedTrack,
 * CareerData.selectedLevel and LevelBoard.elapsed. load returns 1 on success and 0 for a missing
 * resource, a read error, an empty first line or a grid line not six characters long.
 */
package app.game;

import app.main.ResourceLoader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class LevelLoader {

	private int lineCount = 0;

	public char[][] grid = null;

	static int[][] order;

	public final int load(String path) {
		Vector vector = new Vector();
		try {
			InputStream stream = ResourceLoader.open(path);
			if (stream == null) {
				return 0;
			}
			StringBuffer buffer = new StringBuffer();
			int b;
			while ((b = stream.read()) != -1) {
				buffer.append((char) b);
			}
			// split into lines; a line break is taken as two characters
			StringBuffer lineBuffer = new StringBuffer();
			int len = buffer.length();
			for (int i = 0; i < len; i++) {
				char c;
				if ((c = buffer.charAt(i)) != '\r' && c != '\n') {
					lineBuffer.append(c);
				} else {
					vector.addElement(lineBuffer.toString());
					// delete clamps its end to the current length, so this empties lineBuffer.
					lineBuffer.delete(0, buffer.length());
					i++;
				}
			}
			if (lineBuffer.length() > 0) {
				vector.addElement(lineBuffer.toString());
				lineBuffer.delete(0, buffer.length());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		// 15 rows of 6 digit cells, then 11 ranked values and three settings
		grid = new char[6][15];
		if (((String) vector.elementAt(0)).length() == 0) {
			return 0;
		}
		for (int y = 0; y < 15; y++) {
			int lineLength;
			String line;
			if ((lineLength = (line = (String) vector.elementAt(y)).length()) != 6) {
				return 0;
			}
			// grid is indexed [column][row]; subtracting 48 turns '7' into 7.
			grid[0][y] = (char) (line.charAt(0) - 48);
			grid[1][y] = (char) (line.charAt(1) - 48);
			grid[2][y] = (char) (line.charAt(2) - 48);
			grid[3][y] = (char) (line.charAt(3) - 48);
			grid[4][y] = (char) (line.charAt(4) - 48);
			grid[5][y] = (char) (line.charAt(5) - 48);
			lineLength = line.length();
		}
		int[][] pairs = new int[11][2];
		int idx = 0;
		for (int y = 15; y < 26; y++) {
			int val = Integer.parseInt((String) vector.elementAt(y));
			// Each pair keeps the line's position, 0 to 10, beside its value so the ranking can be
			// traced back.
			pairs[idx][0] = idx;
			pairs[idx][1] = val;
			idx++;
		}
		order = sortByValue(pairs, pairs.length);
		CareerData.selectedTrack = Integer.parseInt((String) vector.elementAt(26));
		CareerData.selectedLevel = Integer.parseInt((String) vector.elementAt(27));
		LevelBoard.elapsed = Integer.parseInt((String) vector.elementAt(28));
		return 1;
	}

	// bubble sort of (index, value) pairs, highest value first
	private static int[][] sortByValue(int[][] arr, int len) {
		// Swaps only when a value is strictly smaller, so equal values keep their order:
		// (0,5),(1,9),(2,5) becomes (1,9),(0,5),(2,5). The array is sorted in place and returned.
		int tmpIndex = 0;
		for (int i = 0; i < len; i++) {
			for (int j = 1; j < len - i; j++) {
				if (arr[j - 1][1] < arr[j][1]) {
					int tmpValue = arr[j - 1][1];
					tmpIndex = arr[j - 1][0];
					arr[j - 1][1] = arr[j][1];
					arr[j - 1][0] = arr[j][0];
					arr[j][1] = tmpValue;
					arr[j][0] = tmpIndex;
				}
			}
		}
		return arr;
	}
}
