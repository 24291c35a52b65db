/*
 * Shows track search results in a pull-to-refresh list and reruns the search on demand. findView
 * runs the first search with the keyword saved by SettingManager, and a pull repeats it.
 * startGetData checks connectivity, then runs a DBTask whose background step queries the
 * activity's mSoundClound client and whose finishing step closes the progress UI and passes the
 * tracks to setUpInfo. setUpInfo swaps in the new list and a fresh adapter whose callbacks send
 * downloads and playback to MainActivity, with playback only when online.
 */
package com.prilenix.pt.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilenix.pt.MainActivity;
import com.prilenix.pt.R;
import com.prilenix.pt.adapter.NewTrackAdapter;
import com.prilenix.pt.constants.ICloudMusicPlayerConstants;
import com.prilenix.pt.setting.SettingManager;
import com.prilenix.pt.soundclound.ISoundCloundConstants;
import com.prilenix.pt.soundclound.object.TrackObject;
import com.ypyproductions.abtractclass.fragment.DBFragment;
import com.ypyproductions.task.DBTask;
import com.ypyproductions.task.IDBTaskListener;
import com.ypyproductions.utils.ApplicationUtils;

import java.util.ArrayList;

public class FragmentSearch extends DBFragment implements ICloudMusicPlayerConstants, ISoundCloundConstants {
  public static final String TAG = FragmentSearch.class.getSimpleName();

  private NewTrackAdapter mAdapter;

  private MainActivity mContext;

  private ArrayList<TrackObject> mListTrackObjects;

  private PullToRefreshListView mListView;

  private TextView mTvNoResult;

  protected ProgressDialog progressDialog;

  private DBTask mDBTask;

  @Override
  public View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_search, container, false);
  }

  @Override
  public void findView() {
    // The cast requires the hosting activity to be MainActivity, whose typefaces, image options
    // and search client are used throughout.
    mContext = (MainActivity) getActivity();
    mListView = mRootView.findViewById(R.id.list_tracks);
    mTvNoResult = mRootView.findViewById(R.id.tv_no_result);
    mTvNoResult.setTypeface(mContext.mTypefaceNormal);
    mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refresh reuses the stored keyword, which changes only after a search returns results.
        startGetData(true, SettingManager.getLastKeyword(mContext));
      }
    });
    startGetData(false, SettingManager.getLastKeyword(mContext));
  }

  private void setUpInfo(final ArrayList<TrackObject> mListNewTrackObjects) {
    // Detaching the adapter first keeps the list view from drawing rows from the list that is
    // about to be cleared.
    mListView.setAdapter(null);
    if (mListTrackObjects != null) {
      mListTrackObjects.clear();
      mListTrackObjects = null;
    }
    mListTrackObjects = mListNewTrackObjects;
    if (mListNewTrackObjects != null && mListNewTrackObjects.size() > 0) {
      mTvNoResult.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);
      mAdapter = new NewTrackAdapter(mContext, mListNewTrackObjects, mContext.mTypefaceBold, mContext.mTypefaceLight,
          mContext.mImgTrackOptions, mContext.mAvatarOptions);
      mListView.setAdapter(mAdapter);
      mAdapter.setNewTrackAdapterListener(new NewTrackAdapter.INewTrackAdapterListener() {

        @Override
        public void onDownload(final TrackObject mTrackObject) {
          mContext.showAlertDownload(mTrackObject);
        }

        @Override
        public void onListenDemo(TrackObject mTrackObject) {
          if (!ApplicationUtils.isOnline(mContext)) {
            mContext.showToast(R.string.info_server_error);
          } else {
            // Hands a copy of the results to the activity, so a new search leaves its queue whole.
            mContext.mListTrackObjects = new ArrayList<TrackObject>(mListTrackObjects);
            mContext.onListenMusic(mTrackObject);
          }
        }
      });
    } else {
      // On null or empty results only the message is shown; the list view keeps its earlier
      // visibility, now with no adapter.
      mTvNoResult.setVisibility(View.VISIBLE);
    }
  }

  public void startGetData(final boolean isRefresh, final String keyword) {
    if (!ApplicationUtils.isOnline(mContext)) {
      mListView.onRefreshComplete();
      mContext.showToast(R.string.info_lose_internet);
      // While offline, earlier results stay on screen; the no-result text appears only if no
      // adapter was ever built.
      if (mAdapter == null) {
        mTvNoResult.setVisibility(View.VISIBLE);
      }

    } else {
      mDBTask = new DBTask(new IDBTaskListener() {
        private ArrayList<TrackObject> mListNewTrackObjects;

        @Override
        public void onPreExcute() {
          mTvNoResult.setVisibility(View.GONE);
          // A pull-to-refresh already shows its own indicator, so the dialog is used only for the
          // first load.
          if (!isRefresh) {
            mContext.showProgressDialog();
          }
        }

        @Override
        public void onDoInBackground() {
          // Asks for tracks from offset 0 up to MAX_SONG_QUERY (150) per search.
          mListNewTrackObjects = mContext.mSoundClound.getListTrackObjectsByQuery(keyword, 0, MAX_SONG_QUERY);
          if (mListNewTrackObjects != null && mListNewTrackObjects.size() > 0) {
            // A keyword whose search finds nothing is not saved, so the next launch or refresh
            // repeats the last search that found tracks.
            SettingManager.setLastKeyword(mContext, keyword);
          }
        }

        @Override
        public void onPostExcute() {
          // All three calls run after every search, including refreshes where no dialog was shown.
          mContext.dimissProgressDialog();
          mListView.onRefreshComplete();
          mContext.hiddenVirtualKeyBoard();
          setUpInfo(mListNewTrackObjects);
        }
      });
      mDBTask.execute();
    }
  }

}
