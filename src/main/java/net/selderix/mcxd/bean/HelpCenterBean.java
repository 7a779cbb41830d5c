/*
 * Holds a Version whose only content is reached through getV2; either level is null when unset.
 */
package net.selderix.mcxd.bean;

/**
 * The setting of the help-centre plugin (171).
 */
public class HelpCenterBean {
    private Version version;

    public Version getVersion() {
        return version;
    }

    public static class Version {
        private V2 v2;

        public V2 getV2() {
            return v2;
        }
    }
}
