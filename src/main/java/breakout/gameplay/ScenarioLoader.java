/*
 * Reads a text scenario resource in a single call and spreads its lines across static game state.
 * The first 15 lines are a 6-wide grid of digits stored in map. The next 11 lines are integers
 * paired with their position and sorted into spawnOrder. The last three lines set best level,
 * current level and starting lives. It returns 1 on success and 0 for a missing resource, a read
 * error, an empty first line or a grid row that isn't 6 characters.
 */
package breakout.gameplay;

import app.main.ResourceLoader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

//----------------------------------------------------------------------------------------------------
public final class ScenarioLoader
{
    //------------------------------------------------------------------------------------------------
    private int mapWidth = 0;
    private int mapHeight = 0;
    /**
     * map is indexed [column][row] and each cell holds the digit's numeric value, so '3' is stored
     * as 3.
     */
    public char[][] map = null;

    /**
     * Rows are {original index, value} sorted by value, largest first. The field is static and
     * replaced on every load that gets this far.
     */
    static int[][] spawnOrder;

    //------------------------------------------------------------------------------------------------
    public final int load(String resource)
    {
        Vector rows = new Vector();

        try
        {
            InputStream is = ResourceLoader.open(resource);

            if (is == null)
            {
                is = null;
            }

            if (is == null)
            {
                return 0;
            }
            
            int b;
            StringBuffer buf = new StringBuffer();
            // Each byte becomes one char, so multi-byte text is not decoded.
            while ((b = is.read()) != -1)
            {
                buf.append((char)b);
            }
            is.close();
            
            int c = 0;

            // I split the text into lines; after a line-end character I skip one more character
            StringBuffer sb = new StringBuffer();
            // On \r or \n the current row is stored and the next character is skipped. This
            // consumes the \n of a \r\n pair, so the text is expected to use two-character line
            // ends.
            for (int i = 0, len = buf.length(); i < len; i++)
            {
                c = buf.charAt(i);
                
                if (c != '\r' && c != '\n')
                {
                    sb.append((char) c);
                }
                else
                {
                    rows.addElement(sb.toString());
                    
                    // StringBuffer.delete clamps an end beyond the length, so this simply empties
                    // sb.
                    sb.delete(0,buf.length());
                    i ++;
                }
            }

            // Keeps a final line that has no line break after it.
            if (sb.length() > 0 )
            {
                rows.addElement(sb.toString());
                sb.delete(0,buf.length());
            }
        }
        catch (IOException ex)
        {
            System.out.println("Error1 scenario reading");
            ex.printStackTrace();
            
            return 0;
        }
        
        // The grid size is fixed rather than read from the file.
        mapWidth = 6;
        mapHeight = 15;
        
        this.map = new char[mapWidth][mapHeight];
        
        String row = (String) rows.elementAt(0);
        
        if (row.length() == 0)
        {
            System.out.println("Error2 scenario reading");
            
            return 0;
        }
        
        for (int i = 0; i < mapHeight; i++)
        {
            row = (String) rows.elementAt(i);
            
            int len = row.length();
            
            if (len != mapWidth)
            {
                System.out.println("Error scenario reading (line " + (i + 1) + ")");
                
                return 0;
            }
            
            // Subtracting '0' turns each digit character into its value.
            map[0][i] = (char) (row.charAt(0) - '0');
            map[1][i] = (char) (row.charAt(1) - '0');
            map[2][i] = (char) (row.charAt(2) - '0');
            map[3][i] = (char) (row.charAt(3) - '0');
            map[4][i] = (char) (row.charAt(4) - '0');
            map[5][i] = (char) (row.charAt(5) - '0');
        }
        
        int[][] tmpSpawnOrder = new int[11][2];
        int idx = 0;
        
        // The 11 spawn lines follow the grid directly, at row indices 15 to 25.
        for (int i = mapHeight; i < mapHeight + 11; i++)
        {
            row = (String) rows.elementAt(i);
            int num = Integer.parseInt(row);
            
            // The original position is stored beside the value so it can still be recovered after
            // sorting.
            tmpSpawnOrder[idx][0] = idx;   // index
            tmpSpawnOrder[idx][1] = num;   // value
        
            idx ++;
        }
              
        // The sort works in place and returns the same array.
        ScenarioLoader.spawnOrder = sortDescending(tmpSpawnOrder, tmpSpawnOrder.length);
        
        row = (String) rows.elementAt(mapHeight + 11);
        
        // parseInt throws NumberFormatException, which the IOException handler above does not
        // catch, so a malformed number propagates to the caller.
        CareerData.bestLevel = Integer.parseInt(row);
        row = (String) rows.elementAt(mapHeight + 12);
        CareerData.currentLevel = Integer.parseInt(row);
        row = (String) rows.elementAt(mapHeight + 13);
        Settings.startLives = Integer.parseInt(row);
        
        return 1;
    }
    
    //------------------------------------------------------------------------------------------------
    // bubble sort of the rows by the second column, descending
    private static int[][] sortDescending(int[][] matrix, int size)
    {
        // Bubble sort on column 1, largest first, moving column 0 along with it. Only strictly
        // smaller values swap, so equal values keep their order. Example: values 3,7,5 at indices
        // 0,1,2 become 7,5,3 with indices 1,2,0.
        int i, j;
    	int v, vi;

        for (i = 0; i < size; i++)
        {
    	    for (j = 1; j < size - i; j++)
            {
                if (matrix[j - 1][1] < matrix[j][1])
                {
                    v = matrix[j - 1][1];
                    vi = matrix[j - 1][0];

                    matrix[j - 1][1] = matrix[j][1];
                    matrix[j - 1][0] = matrix[j][0];
    
                    matrix[j][1] = v;
                    matrix[j][0] = vi;
                }
            }
        }
        
        return matrix;
    }

}
//----------------------------------------------------------------------------------------------------
