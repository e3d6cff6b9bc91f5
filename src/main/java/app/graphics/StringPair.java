/*
 * Mutable pair of strings; the no-argument constructor sets both to empty strings.
 */
package app.graphics;

class StringPair
{

    public String first;
    public String second;

    public StringPair()
    {
        first = new String("");
        second = new String("");
    }

    public StringPair( String _First, String _Second )
    {
        first = _First;
        second = _Second;
    }
}
