// Stand-in for com.bugtags.library.BugtagsOptions (Bugtags bug-reporting SDK, not served by any registry).
// The app sets its seven switches through the builder under the short names its build gave them (the SDK's
// own names could not be checked); the stand-in only keeps them.
package com.bugtags.library;

public class BugtagsOptions {
    private final boolean[] switches;

    private BugtagsOptions(boolean[] switches) {
        this.switches = switches;
    }

    public static class Builder {
        private final boolean[] switches = new boolean[7];

        public Builder a(boolean on) {
            switches[0] = on;
            return this;
        }

        public Builder b(boolean on) {
            switches[1] = on;
            return this;
        }

        public Builder c(boolean on) {
            switches[2] = on;
            return this;
        }

        public Builder d(boolean on) {
            switches[3] = on;
            return this;
        }

        public Builder e(boolean on) {
            switches[4] = on;
            return this;
        }

        public Builder f(boolean on) {
            switches[5] = on;
            return this;
        }

        public Builder g(boolean on) {
            switches[6] = on;
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(switches.clone());
        }
    }
}
