// Stand-in for HMS Push's RemoteMessage (the maker's push SDK, not to be used here; see PLAN.md
// stand-in 7). Holds the data payload of one message, a JSON text, so a run or test can build a
// message and hand it to the app's PushService.onMessageReceived.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    /**
     * @return the data payload as given to the constructor
     */
    public String getData() {
        return data;
    }
}
