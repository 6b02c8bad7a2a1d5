/*
 * Sends the room-creation requests to the party API host: creating a room, fetching a random topic
 * for a room type, and listing channels. Each call builds its query parameters as strings and
 * passes this requester as the owner of the request. That lets cancelRequests drop them together,
 * for example when the screen that issued them goes away.
 */
package com.dravenix.lookface.ui.room.create.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.room.create.bean.ChannelListBean;
import com.dravenix.lookface.ui.room.create.bean.CreateRoomResultBean;
import com.dravenix.lookface.ui.room.create.bean.RandomRoomTopic;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class RandomTopicRequester extends BaseApi {

    @Override
    protected String host() {
        return ApiUrls.getPartyApiHost();
    }

    /**
     * Cancels, through NetworkManager, the requests that were issued with this object as their
     * owner.
     */
    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }

    public void createRoom(String roomName, int roomType, long channel,
                           String image, NetworkManager.NetworkListener<CreateRoomResultBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("roomName", roomName);
        // roomType is sent as its decimal string, so 2 becomes "2".
        map.put("roomType", String.valueOf(roomType));
        // -1 means no channel selected
        if (channel != -1) {
            map.put("channelId", String.valueOf(channel));
        }
        map.put("image", image);
        get(this, "/room/create", map, CreateRoomResultBean.class, listener);
    }

    public void getRandomTopic(String roomType, NetworkManager.NetworkListener<RandomRoomTopic> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("roomType", roomType);
        get(this, "/room/randomTopic", map, RandomRoomTopic.class, listener);
    }

    public void getChannelList(NetworkManager.NetworkListener<ChannelListBean> listener) {
        get(this, "/channel/list", null, ChannelListBean.class, listener);
    }
}
