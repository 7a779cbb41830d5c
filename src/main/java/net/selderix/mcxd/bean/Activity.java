/*
 * Read-only model of the startup popup: the outer object holds a version number, two int switches
 * and an AdminConfig. AdminConfig holds a picture, a title and two buttons. Each button carries a
 * title, an action and two colours of the shared Rgb shape. Every field has only a getter, and
 * nested objects read as null when unset.
 */
package net.selderix.mcxd.bean;

/**
 * The promotion popup of the startup data: its version and the admin-configured picture, title
 * and two buttons.
 */
public class Activity {
    private int activity_version;
    /** 1 when the popup is to be shown. */
    private int remind;
    /** 1 while the activity (the shake lottery) runs. */
    private int status;
    /**
     * Null when unset, so getAdminConfig can return null.
     */
    private AdminConfig admin_config;

    public int getActivityVersion() {
        return activity_version;
    }

    /**
     * True only for exactly 1. An unset int reads as 0, so it means no popup, as does 2 or any
     * other value.
     */
    public boolean needRemind() {
        return remind == 1;
    }

    /**
     * Same rule as needRemind: only the value 1 counts as open.
     */
    public boolean isActivityOpen() {
        return status == 1;
    }

    public AdminConfig getAdminConfig() {
        return admin_config;
    }

    /**
     * Both buttons hold a title, an action and two colours; only RightButton also carries a url.
     */
    public static class AdminConfig {
        private String img;
        private String title;
        private LeftButton left_button;
        private RightButton right_button;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public LeftButton getLeftButton() {
            return left_button;
        }

        public RightButton getRightButton() {
            return right_button;
        }

        public static class LeftButton {
            private String title;
            private String action;
            private WordColor word_color;
            private BdColor bd_color;

            public String getTitle() {
                return title;
            }

            public String getAction() {
                return action;
            }

            public WordColor getWordColor() {
                return word_color;
            }

            public BdColor getBdColor() {
                return bd_color;
            }

            /**
             * Adds nothing to Rgb, so its values are read through getR, getG and getB.
             */
            public static class WordColor extends Rgb {
            }

            public static class BdColor extends Rgb {
            }
        }

        public static class RightButton {
            private String title;
            private String action;
            private String url;
            private WordColor word_color;
            private BdColor bd_color;

            public String getTitle() {
                return title;
            }

            public String getAction() {
                return action;
            }

            public String getUrl() {
                return url;
            }

            public WordColor getWordColor() {
                return word_color;
            }

            public BdColor getBdColor() {
                return bd_color;
            }

            /**
             * These are distinct types from the left button's classes of the same names, so one
             * cannot be assigned to the other even though both are plain Rgb.
             */
            public static class WordColor extends Rgb {
            }

            public static class BdColor extends Rgb {
            }
        }
    }

    /** A colour as its red, green and blue parts (0-255). */
    public static class Rgb {
        /**
         * Each part is an int with no range check. An unset part reads as 0, so a colour with all
         * three unset comes out as black (0, 0, 0).
         */
        private int r;
        private int g;
        private int b;

        public int getR() {
            return r;
        }

        public int getG() {
            return g;
        }

        public int getB() {
            return b;
        }
    }
}
