/*
 * Contract for deciding whether two objects are equal or equivalent.
 */
package app.graphics;

interface EqualityChecker
{

    public boolean isEqual( Object test1, Object test2 );

    public boolean isEquivalent( Object test1, Object test2 );
}
