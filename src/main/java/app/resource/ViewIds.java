/*
 * Defines one integer resource id constant, view_tree_lifecycle_owner.
 */
package app.resource;

public final class ViewIds
{
    public static final int view_tree_lifecycle_owner = 0x7f0a0a9b;
}
