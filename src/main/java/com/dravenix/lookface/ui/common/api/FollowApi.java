/*
 * Posts follow and unfollow requests for users, related items and topics. Each call builds its
 * full URL from an ApiUrls host plus a path, choosing the path from the follow flag. followUser
 * wraps the caller's listener so that, after a success is passed on, a LikesEvent for the user is
 * posted through EventPoster. followByType routes relatedType 1 and 2 to the feeds host and every
 * other type to followUser. Requests are tagged with this instance for cancelRequests.
 */
package com.dravenix.lookface.ui.common.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class FollowApi extends BaseApi
{
    @Override
    protected String host() {
        return null;
    }
    
    public void cancelRequests() {
        this.cancel( this );
    }
    
    public void followUser( final boolean bIsFollow, final long userId, final NetworkManager.NetworkListener<String> listener ) {
        // The wrapper tolerates a null listener. On failure no event is posted, so only a change
        // the server accepted is broadcast.
        final NetworkManager.NetworkListener<String> followUserListener = new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess( final String result, final String msg ) {
                this.handleSuccess( result, msg );
            }
            
            public void handleSuccess( final String result, final String msg ) {
                if ( listener != null ) {
                    listener.onSuccess( result, msg );
                }
                // Posted after the caller's listener returns, with FOLLOW or UNFOLLOW matching
                // bIsFollow.
                EventPoster.postLikes(userId, bIsFollow ? LikesEvent.FOLLOW : LikesEvent.UNFOLLOW);
            }
            
            @Override
            public void onFailure( final NetworkException e, final String msg ) {
                if ( listener != null ) {
                    listener.onFailure( e, msg );
                }
            }
        };
        final Map<String, String> params = new HashMap<String, String>();
        params.put( "userId", String.valueOf(userId) );
        this.post( this, ApiUrls.getFriendApiHost() + ( bIsFollow ? "/friend/addFollower" : "/friend/removeFollower" ), params, String.class, followUserListener );
    }
    
    public void followByType( final boolean isFollow, final int relatedType, final long relatedId, final NetworkManager.NetworkListener<String> listener ) {
        // Example: relatedType 2 with isFollow true posts relatedId to /twitter/following.api.
        // relatedType 3 treats relatedId as a user id and goes through followUser, which also
        // posts the LikesEvent.
        if ( 1 == relatedType || 2 == relatedType ) {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("relatedType", String.valueOf( relatedType ) );
            params.put("relatedId", String.valueOf( relatedId ) );
            this.post( this, ApiUrls.getFeedsApiHost() + ( isFollow ? "/twitter/following.api" : "/twitter/unfollowing.api" ), params, String.class, listener );
        }
        else {
            this.followUser( isFollow, relatedId, listener );
        }
    }
    
    public void followTopic(final boolean isFollow, final long topicId, final NetworkManager.NetworkListener<String> listener) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put( "topicId", String.valueOf(topicId) );
        // opt carries "true" or "false", so a single endpoint handles both following and
        // unfollowing the topic.
        params.put( "opt", String.valueOf(isFollow));
        this.post( this, ApiUrls.getTopicApiHost() + "/topic/followUser.api", params, String.class, listener );    }
}
