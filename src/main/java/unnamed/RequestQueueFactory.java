package unnamed;

public class RequestQueueFactory {


    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue createRequestQueue() {
        // The returned queue already has its default four dispatcher threads running.
        Network network = new Network();
        RequestQueue requestQueue = new RequestQueue(network);
        requestQueue.start();

        return requestQueue;
    }

}
