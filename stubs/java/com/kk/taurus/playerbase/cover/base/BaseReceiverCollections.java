// Replacement for the playerbase library: receivers by key, in the order they were added.
package com.kk.taurus.playerbase.cover.base;

import com.kk.taurus.playerbase.inter.IReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseReceiverCollections {

    private final LinkedHashMap<String, IReceiver> receivers = new LinkedHashMap<>();

    public BaseReceiverCollections addReceiver(String key, IReceiver receiver) {
        receivers.put(key, receiver);
        receiver.bindReceiverCollections(this);
        return this;
    }

    public IReceiver removeReceiver(String key) {
        return receivers.remove(key);
    }

    @SuppressWarnings("unchecked")
    public <T extends IReceiver> T getReceiver(String key) {
        return (T) receivers.get(key);
    }

    public List<IReceiver> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    public String keyOf(IReceiver receiver) {
        for (Map.Entry<String, IReceiver> e : receivers.entrySet()) {
            if (e.getValue() == receiver) {
                return e.getKey();
            }
        }
        return null;
    }

    public void clear() {
        receivers.clear();
    }
}
