package net.selderix.mcxd.bean;

/**
 * Gives the text a picker shows for one of its items.
 */
public interface StringConverter {
    String toString(Object object);
}
