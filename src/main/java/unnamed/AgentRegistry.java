/*
 * Holds one process-wide Agent behind a lock and hands it out, falling back to the shared
 * NULL_AGENT placeholder.
 */
package unnamed;

public class AgentRegistry {


    public static final Agent NULL_AGENT = new NullAgent();

    private static final Object LOCK = new Object();
    private static Agent agent = NULL_AGENT;


    public static void setAgent(Agent agent) {
        synchronized (LOCK) {
            // Null resets the field to NULL_AGENT, so neither the field nor getAgent ever yields
            // null.
            if (agent == null) {
                AgentRegistry.agent = NULL_AGENT;
            } else {
                AgentRegistry.agent = agent;
            }
        }
    }


    public static Agent getAgent() {
        synchronized (LOCK) {
            if (agent instanceof NullAgent) {
                Logger3.d("Bugtags Agent is not started yet, using NullAgentImpl.");
            }

            // A registered agent that is not yet enabled stays hidden behind NULL_AGENT.
            if (agent instanceof NullAgent || agent.isEnabled()) {
                return agent;
            } else {
                Logger3.d("Bugtags Agent call failed, start not completed, using NullAgentImpl.");
                return NULL_AGENT;
            }
        }
    }


}
