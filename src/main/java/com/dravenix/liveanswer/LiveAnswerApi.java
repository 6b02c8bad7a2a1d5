/*
 * Wraps three answer-related requests. Each method builds a string map of form parameters and
 * posts it through BaseApi to a URL made of a host from ApiUrls plus a fixed path. The reply
 * reaches the caller's listener typed as the bean for that request.
 */
package com.dravenix.liveanswer;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.bean.AnswerEndResultBean;
import com.dravenix.liveanswer.bean.SubmitAnswerBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class LiveAnswerApi extends BaseApi {

    @Override
    protected String host() {
        return null;
    }


    public void useInvitationCode(String inviteCode, NetworkManager.NetworkListener<MBaseBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("invitationCode", inviteCode);
        // Uses the user API host, unlike the two answer calls below, which use the QA host.
        post(this, ApiUrls.getUserApiHost() + "/user/invitationcode/use.api", params, listener);
    }


    public void submitAnswer(long liveId, long questionId, String choice, long questionNo, NetworkManager.NetworkListener<SubmitAnswerBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", String.valueOf(liveId));
        params.put("questionId", String.valueOf(questionId));
        // The choice string is sent unchanged under the key option.
        params.put("option", choice);
        // questionNo is sent under the key order as a decimal string, so 3 becomes "3".
        params.put("order", String.valueOf( questionNo));

        post(this, ApiUrls.getQaApiHost() + "/answer/submit.api", params, listener);
    }


    public void getLiveResult(long liveId, NetworkManager.NetworkListener<AnswerEndResultBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", String.valueOf(liveId));
        post(this, ApiUrls.getQaApiHost() + "/answer/liveResult.api", params, listener);

    }
}
