/*
 * Holds the display label and selection flag for one radio-style list row.
 */
package app.balance;

public class CheckableItem
{
    public String label;
    public boolean selected;
}
