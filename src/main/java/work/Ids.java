/*
 * Holds a single notification id as a compile-time constant.
 */
package work;

public abstract class Ids {
    public static final int notificationId = 2130968582;
}
