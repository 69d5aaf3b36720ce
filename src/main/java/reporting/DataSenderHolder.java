/*
 * Immutable wrapper that keeps one DataSender and returns it unchanged from getSender.
 */
package reporting;

import com.yandex.metrica.rtm.client.DataSender;

class DataSenderHolder {

    private final DataSender sender;

    public DataSenderHolder(final DataSender sender) {
        this.sender = sender;
    }

    public DataSender getSender() {
        return sender;
    }

}
