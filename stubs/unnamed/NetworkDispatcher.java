/*
 * Stand-in for the request queue bundled inside the Bugtags SDK (its Volley-like networking), which
 * no registry serves. Plain: requests are queued and answered with a NetworkError; nothing is sent.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

public class NetworkDispatcher extends Thread {

    private final BlockingQueue<Request<?>> queue;
    private final Network network;
    private final ResponseDelivery delivery;
    private volatile boolean quit;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.delivery = delivery;
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!quit) {
            try {
                Request<?> request = queue.take();
                delivery.postError(request, network.performRequest(request));
            } catch (InterruptedException e) {
                // quit() interrupts the wait; the loop then ends.
            }
        }
    }
}
