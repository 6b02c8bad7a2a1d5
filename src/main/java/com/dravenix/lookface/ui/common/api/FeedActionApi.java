/*
 * Sends feed actions to the feeds host. sendPraise posts a praise toggle and hands the string
 * reply to the caller's listener. dislikeFeed and deleteFeed post with their own listeners, whose
 * success and failure handlers do nothing, so callers get no result from those two. Every request
 * is tagged with this instance, which is what cancelRequests uses to drop them.
 */
package com.dravenix.lookface.ui.common.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;

import java.util.HashMap;
import java.util.Map;

public class FeedActionApi extends BaseApi
{
    @Override
    protected String host() {
        return ApiUrls.getFeedsApiHost();
    }
    
    public void cancelRequests() {
        this.cancel( this );
    }
    
    /**
     * isToPraise goes out as the text "true" or "false", so one endpoint both adds and removes a
     * praise. relatedType and relatedId identify the target as decimal strings.
     */
    public void sendPraise( final boolean isToPraise, final int relatedType, final long relatedId, final NetworkManager.NetworkListener<String> listener ) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("relatedType", String.valueOf( relatedType ) );
        params.put("relatedId", String.valueOf( relatedId ) );
        params.put("isPraise", String.valueOf( isToPraise ) );
        this.post( this, "/twitter/praise.api", params, String.class, listener );
    }
    
    public void dislikeFeed( final long feedId, final int reasonType, final String currentPageName, final String actionPageName ) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("feedId", String.valueOf( feedId ) );
        params.put("reasonType", String.valueOf( reasonType ) );
        params.put("udid", UserSession.udid);
        // The page names travel under the keys version and source, not under keys matching the
        // parameter names.
        params.put("version", currentPageName);
        params.put("source", actionPageName);
        // This method takes no listener, so the reply and any NetworkException end in these empty
        // handlers and never reach the caller.
        this.post( this, "/feed/dislike.api", params, String.class, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess( final String result, final String msg ) {
                this.handleSuccess( result, msg );
            }
            
            public void handleSuccess( final String result, final String msg ) {
            }
            
            @Override
            public void onFailure( final NetworkException e, final String msg ) {
            }
        });
    }
    
    public void deleteFeed( final long feedId ) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("feedId", String.valueOf( feedId ) );
        // As with dislikeFeed, the only argument is the feed id, and neither success nor failure
        // is reported anywhere.
        this.post( this, "/feed/delete.api", params, String.class, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess( final String result, final String msg ) {
                this.handleSuccess( result, msg );
            }
            
            public void handleSuccess( final String result, final String msg ) {
            }
            
            @Override
            public void onFailure( final NetworkException e, final String msg ) {
            }
        });
    }
}
