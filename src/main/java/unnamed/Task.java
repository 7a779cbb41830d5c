package unnamed;

/**
 * A Dispatch work on a network message queue
 *
 */
public interface Task {

    /**
     * Executes the task with the given error.
     * @param exception the error
     * @throws NetworkError
     */
    public void execute(NetworkError exception) throws NetworkError;

    /**
     * get the priority
     * @return task priority
     */
    public int getPriority();

}
