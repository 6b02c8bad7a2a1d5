package com.dravenix.lookface.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravenix.base.TestServer;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.lookface.EggActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.film.bean.FilmDetailShareBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareHelper2Test {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.startForApp(0);
        ApiUrls.reload();
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("lookface.server");
    }

    @Test
    public void filmShareGoesToThePlatformChosenInTheDialog() {
        TestSession.signIn(server, "13800000001");
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        EggActivity screen = Robolectric.buildActivity(EggActivity.class).setup().get();
        FilmDetailShareBean film = new FilmDetailShareBean();
        film.filmId = "7";
        film.name = "Night Train";
        film.followersCount = "12";
        ShareBean content = new ShareBean();
        content.title = "Night Train";
        content.text = "A film worth a night";
        content.url = "https://h5.example/movie/7";
        List<SharePlatform> results = new ArrayList<>();
        ShareHelper2.showFilmShareDialog(screen, film, content, (platform, error) -> results.add(platform), null);
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) screen.getSupportFragmentManager().getFragments().get(0);
        View root = dialog.getDialog().getWindow().getDecorView();
        RecyclerView friends = root.findViewById(R.id.dialog_share_send_to_rv);
        TestServer.waitFor(() -> friends.getVisibility() == View.VISIBLE);

        root.findViewById(R.id.layout_share_qq_ll).performClick();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        assertEquals("A film worth a night", qq.getLastShareParams().getText());
        assertEquals("Night Train", qq.getLastShareParams().get("title"));
        assertEquals(SharePlatform.QQ, results.get(0));
    }
}
