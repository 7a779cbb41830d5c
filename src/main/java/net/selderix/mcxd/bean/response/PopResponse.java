/*
 * Describes the pop-ups to show after start-up, nested as data, then activity_pop with its two
 * lists, and introduce_pop. Every pop kind extends PopBean, so all share activityId, actions and
 * the showed flag. The three pop subclasses are empty and only tell the lists apart by type. Each
 * action carries a name, type, route and a free-form params map.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;
import java.util.Map;

/**
 * Pop-ups to show after start-up: activities with and without buttons, and an introduction.
 */
public class PopResponse extends Response {

    /**
     * Null when the reply had no data; every list below may be null too.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ActivityPopBean activity_pop;
        private List<IntroducePopBean> introduce_pop;

        public ActivityPopBean getActivity_pop() {
            return activity_pop;
        }

        public List<IntroducePopBean> getIntroduce_pop() {
            return introduce_pop;
        }

        public static class ActivityPopBean {
            private List<PopWithButtonBean> pop_with_button;
            private List<PopWithoutButtonBean> pop_without_button;

            public List<PopWithButtonBean> getPop_with_button() {
                return pop_with_button;
            }

            public List<PopWithoutButtonBean> getPop_without_button() {
                return pop_without_button;
            }

            /**
             * Empty, like PopWithoutButtonBean and IntroducePopBean, so only the class marks which
             * list a pop came from.
             */
            public static class PopWithButtonBean extends PopBean {
            }

            public static class PopWithoutButtonBean extends PopBean {
            }
        }

        public static class IntroducePopBean extends PopBean {
        }

        public static class ActionsBean {
            private String actionName;
            private String actionType;
            private String route;
            /**
             * Values are plain Objects of any type, so readers must check and cast them.
             */
            private Map<String, Object> params;

            public String getActionName() {
                return actionName;
            }

            public String getActionType() {
                return actionType;
            }

            public String getRoute() {
                return route;
            }

            public Map<String, Object> getParams() {
                return params;
            }
        }
    }

    /**
     * showed is set by the app once the pop-up is on screen.
     */
    public static class PopBean {
        private String activityId;
        private List<DataBean.ActionsBean> actions;
        /**
         * transient, so serializers that honour the keyword skip it; a new PopBean starts with
         * showed false.
         */
        private transient boolean showed;

        public String getActivityId() {
            return activityId;
        }

        public List<DataBean.ActionsBean> getActions() {
            return actions;
        }

        public boolean isShowed() {
            return showed;
        }

        /**
         * Only this setter changes showed.
         */
        public void setShowed(boolean showed) {
            this.showed = showed;
        }
    }
}
