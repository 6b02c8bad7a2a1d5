/*
 * Exercises the sharing and third-party login managers under Robolectric, checking what ShareSDK's
 * platform objects last received and what the listeners were told. In the first test one
 * ShareManager from getInstance carries both share calls. Its listener records platform and error
 * in two parallel lists, so each call's report sits at the same index in both. The main looper is
 * idled after every test so that work posted by the managers does not run during the next one.
 */
package com.dravenix.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.thirdlogin.ThirdLoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    @After
    public void idle() {
        // Runs any tasks still queued on the main looper, such as toasts or posted callbacks, so
        // they finish inside the test that caused them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharesToAPlatformAndReportsTheResult() {
        ShareMessage message = new ShareMessage();
        message.title = "T";
        message.content = "C";
        message.titleUrl = "https://h5.example/feed/1";
        List<MErrorModel> results = new ArrayList<>();
        List<SharePlatform> platforms = new ArrayList<>();
        // Appends to both lists together, so index 0 belongs to the QZone share and index 1 to the
        // WeChat share.
        ShareListener listener = (platform, error) -> {
            platforms.add(platform);
            results.add(error);
        };
        ShareManager manager = ShareManager.getInstance(RuntimeEnvironment.getApplication());

        manager.share(SharePlatform.QZONE, message, listener);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        // The message content, not its title, is what reaches QZone as text, and it goes out with
        // the text share type.
        assertEquals("C", qzone.getLastShareParams().getText());
        assertEquals(Platform.SHARE_TEXT, qzone.getLastShareParams().getShareType());
        assertEquals(SharePlatform.QZONE, platforms.get(0));
        // The error code the listener reports for the QZone call is compared as a literal.
        assertEquals(1012020002, results.get(0).code);

        // WeChat is not installed here: reported without asking the SDK
        manager.share(SharePlatform.WECHAT, message, listener);
        assertEquals(SharePlatform.WECHAT, platforms.get(1));
        assertEquals("没有安装微信", results.get(1).message);
        // Null last params show that the SDK's WeChat platform was never asked to share.
        assertNull(ShareSDK.getPlatform(Wechat.NAME).getLastShareParams());
    }

    @Test
    public void thirdLoginAsksThePlatformWhichAnswersNotSignedIn() {
        List<String> logins = new ArrayList<>();
        ThirdLoginManager.getInstance(RuntimeEnvironment.getApplication()).login(ShareSDK.getPlatform(Wechat.NAME),
                SharePlatform.WECHAT, (uid, token, expires, platform, unionid, userName, avatar, gender) -> logins.add(uid));
        // The login outcome arrives through work posted to the main looper, so the looper is idled
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // No uid was handed to the callback, and the failure toast text is the one shown instead.
        assertEquals(0, logins.size());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsWithoutALinkSendsJustTheContent() {
        ShareMessage message = new ShareMessage();
        message.content = "C";
        ShareManager.getInstance(RuntimeEnvironment.getApplication()).share(SharePlatform.SMS, message, (platform, error) -> { });
        // Only content is set, so the SMS text is exactly the content with nothing appended.
        assertEquals("C", ShareSDK.getPlatform(ShortMessage.NAME).getLastShareParams().getText());
    }
}
