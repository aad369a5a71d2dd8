/*
 * Holds five int identifiers for actions, consecutive from 2131689472 to 2131689476, read as
 * static fields without creating an instance.
 */
package app.resources;

public abstract class ActionIds {
    public static int create_history_action=2131689472;
    public static int create_history_action2=2131689473;
    public static int scan_history_action=2131689474;
    public static int template_action=2131689475;
    public static int web_action=2131689476;
}
