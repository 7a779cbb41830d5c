/*
 * Decodes a MessagePack map into a PrintOrder. It keeps the id, order_id and data entries and
 * skips every other key.
 */
package unnamed;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

/**
 * 消息解析
 */
public class MessageParser {

    /**
     * 解析mqtt消息
     *
     * @param message mqtt消息
     * @return 打印订单, or null when the message cannot be read
     */
    public static PrintOrder parseMessage(byte[] message) {
        // Fields absent from the message stay null. Example: a map with only id gives a null
        // orderId and null data.
        PrintOrder printOrder = new PrintOrder();
        try {
            MessageUnpacker messageUnpacker = MessagePack.newDefaultUnpacker(message);
            // unpackMapHeader() is read as the entry count, and that many keys are read.
            int header = messageUnpacker.unpackMapHeader();
            for (int i = 0; i < header; i++) {
                String key = messageUnpacker.unpackString();
                // Each key must be a string and each known value must have the expected type. A
                // mismatch throws, and the whole message then gives null.
                switch (key) {
                    case "id":
                        String id = messageUnpacker.unpackString();
                        printOrder.setId(id);
                        break;
                    case "order_id":
                        String orderId = messageUnpacker.unpackString();
                        printOrder.setOrderId(orderId);
                        break;
                    case "data":
                        // Reads a binary header, then exactly that many bytes. Example: a 3-byte
                        // bin value sets data to those 3 bytes.
                        int len = messageUnpacker.unpackBinaryHeader();
                        byte[] data = messageUnpacker.readPayload(len);
                        printOrder.setData(data);
                        break;
                    default:
                        // The value of an unknown key is skipped so that the next read lines up
                        // with the next key.
                        messageUnpacker.skipValue();
                        break;
                }
            }
            messageUnpacker.close();
        } catch (Exception e) {
            Logger.debug("messagePacker解析异常：" + e.getMessage());
            return null;
        }

        return printOrder;
    }
}
