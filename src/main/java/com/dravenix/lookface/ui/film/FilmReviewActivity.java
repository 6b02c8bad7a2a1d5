/*
 * Hosts a two-tab screen for writing a film review, with an image-text tab and a video tab that
 * switch between two lazily created fragments in one container. Callers open it through start,
 * passing the movie id, name and recommend rate. initViews reads these extras, and each tab switch
 * copies them into the shown fragment's arguments. Pressing back shows a discard dialog, and a
 * ReviewSuccessEvent delivered on the main thread closes the screen.
 */
package com.dravenix.lookface.ui.film;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.ReviewSuccessEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilmReviewActivity extends BaseLookFaceActivity {
  @BindView(R.id.act_film_review_container_fl)
  FrameLayout mFilmReviewContainerFl;

  @BindView(R.id.act_film_review_nv)
  PageNavigationView mNavigation;

  @BindView(R.id.act_film_delete_tv)
  TextView mDeleteTv;

  @BindView(R.id.act_film_review_bottom_root_fl)
  FrameLayout mBottomRootFl;

  private NavigationController navigationController;
  private BaseFilmReviewFragment imageTextFragment;
  private BaseFilmReviewFragment videoFragment;
  private int currentIndex;
  private int selectedIndex = -1;
  private long movieId;
  private String recommendRate;
  private String movieName;

  /**
   * An activity started from a non-Activity context, such as an application or service context,
   * needs FLAG_ACTIVITY_NEW_TASK or startActivity fails, so the flag is added only in that case.
   */
  public static void start(Context context, long movieId, String movieName, String recommendRate) {
    Intent intent = new Intent(context, FilmReviewActivity.class);
    intent.putExtra("movie_id", movieId);
    intent.putExtra("movie_name", movieName);
    intent.putExtra("film_recommend_rate", recommendRate);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.act_film_review;
  }

  @Override
  protected void initViews() {
    ButterKnife.bind(this);
    setTitleShow(false);
    Intent intent = getIntent();
    // A missing movie id reads as -1; a missing name or rate reads as null, and these values are
    // passed on unchanged to the fragments.
    this.movieId = intent.getLongExtra("movie_id", -1);
    this.recommendRate = intent.getStringExtra("film_recommend_rate");
    movieName = intent.getStringExtra("movie_name");

    // Tab order fixes the index that reaches showFragment: 0 is the image-text review and 1 is the
    // video review.
    navigationController = mNavigation.custom()
        .addItem(FilmReviewTabItem.create(this, "图文影评"))
        .addItem(FilmReviewTabItem.create(this, "视频影评")).build();

    // The first tab is shown even when the user is not logged in; the login screen is only opened
    // on top of this activity.
    showFragment(0);
    // The tab listener is attached in either case, so tabs work once the user is back from login.
    if (!UserSession.isLoggedIn()) {
      ActivityNavigator.openLogin(this);
    }
    navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
      @Override
      public void onSelected(int index, int secondIndex) {
        currentIndex = index;
        showFragment(index);
      }

      @Override
      public void onRepeat(int index) {

      }
    });
  }

  @Override
  protected void initDatas() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  /**
   * Each call hides both fragments, then either adds the chosen one the first time or shows it and
   * refreshes it with the static BaseFilmReviewFragment.recommendState, all in one transaction
   * committed at the end. An index other than 0 or 1 still hides both fragments and leaves the
   * container empty.
   */
  private void showFragment(int index){
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    hideFragments(fragmentTransaction);
    Bundle bundle = new Bundle();
    switch (index) {
      case 0:
        if (imageTextFragment == null) {
          imageTextFragment = new ImageTextReviewFragment();
          fragmentTransaction.add(R.id.act_film_review_container_fl, imageTextFragment);
        } else {
          fragmentTransaction.show(imageTextFragment);
          imageTextFragment.updateState(BaseFilmReviewFragment.recommendState);
        }
        bundle.putInt("fragment_index", 0);
        saveArguments(bundle);
        imageTextFragment.setArguments(bundle);
        break;
      case 1:
        if (videoFragment == null) {
          videoFragment = new VideoReviewFragment();
          // Only the video fragment is given the bottom navigation and delete views, and this
          // happens before it is added.
          videoFragment.setBottomViews(mNavigation, mDeleteTv);
          fragmentTransaction.add(R.id.act_film_review_container_fl, videoFragment);
        } else {
          fragmentTransaction.show(videoFragment);
          videoFragment.updateState(BaseFilmReviewFragment.recommendState);
        }
        bundle.putInt("fragment_index", 0);
        saveArguments(bundle);
        videoFragment.setArguments(bundle);
        break;
      default:
        break;
    }
    fragmentTransaction.commit();
  }

  /**
   * Copies the three intent extras into a fragment's arguments under the same keys the intent
   * used.
   */
  private void saveArguments(Bundle bundle) {
    bundle.putLong("movie_id", movieId);
    bundle.putString("film_recommend_rate", recommendRate);
    bundle.putString("movie_name", movieName);
  }

  @Override
  public void onBackPressed() {
    // Back never finishes the activity directly here; closing is left to the discard dialog.
    FilmReviewDialogs.showDiscardDialog(this);
  }

  /**
   * The null checks skip fragments not yet created; for example, the video fragment stays null
   * until tab 1 is first selected.
   */
  private void hideFragments(FragmentTransaction fragmentTransaction) {
    if (imageTextFragment != null) {
      fragmentTransaction.hide(imageTextFragment);
    }
    if (videoFragment != null) {
      fragmentTransaction.hide(videoFragment);
    }
  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void onReviewSuccessEvent(ReviewSuccessEvent event) {
    // ThreadMode.MAIN delivers the event on the main thread, where finish is called to close the
    // screen once a review is posted.
    finish();
  }
}
