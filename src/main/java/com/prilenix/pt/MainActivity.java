/*
 * Hosts the search screen and owns playback and downloading of the listed tracks. onCreate
 * configures the shared ImageLoader, loads the downloaded-track record through TotalDataManager,
 * wires the search box to FragmentSearch and attaches that fragment. onListenMusic keeps at most
 * one MediaPlayer and chains to the next entry of mListTrackObjects when a track ends.
 * showAlertDownload asks for confirmation, then startDownload copies the stream to external
 * storage on a DBTask and registers the file.
 */
package com.prilenix.pt;

import android.app.*;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.*;
import com.prilenix.pt.constants.ICloudMusicPlayerConstants;
import com.prilenix.pt.dataMng.TotalDataManager;
import com.prilenix.pt.fragment.FragmentSearch;
import com.prilenix.pt.soundclound.SoundCloundAPI;
import com.prilenix.pt.soundclound.object.TrackObject;
import com.ypyproductions.task.DBTask;
import com.ypyproductions.task.IDBTaskListener;

import java.io.*;
import java.net.URL;
import java.util.ArrayList;

public class MainActivity extends Activity implements ICloudMusicPlayerConstants {
  public Typeface mTypefaceNormal = Typeface.DEFAULT;
  public Typeface mTypefaceBold = Typeface.DEFAULT_BOLD;
  public Typeface mTypefaceLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
  public DisplayImageOptions mImgTrackOptions;
  public DisplayImageOptions mAvatarOptions;
  /**
   * Read when a track completes to find the next one; nothing in this class assigns it.
   */
  public ArrayList<TrackObject> mListTrackObjects;
  public SoundCloundAPI mSoundClound = new SoundCloundAPI();
  private FragmentSearch mFragmentSearch = new FragmentSearch();
  private ProgressDialog mProgressDialog;
  private MediaPlayer mMediaPlayer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // ImageLoader is a process-wide singleton; it is configured before the fragment is attached
    // because list rows display images through it.
    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    mImgTrackOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_track_default).build();
    mAvatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_avatar_default).build();
    TotalDataManager.getInstance().readDownloadedTrack(this);
    ((EditText) findViewById(R.id.ed_search)).setOnEditorActionListener((v, actionId, event) -> {
      mFragmentSearch.startGetData(false, v.getText().toString());
      return true;
    });
    getFragmentManager().beginTransaction().replace(R.id.layout_content, mFragmentSearch).commit();
  }

  @Override
  protected void onDestroy() {
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
    }
    TotalDataManager.getInstance().onDestroy(this);
    super.onDestroy();
  }

  public void showToast(int resId) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
  }

  public void showProgressDialog() {
    mProgressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true);
  }

  public void dimissProgressDialog() {
    // The null check makes repeated dismiss calls no-ops.
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  public void hiddenVirtualKeyBoard() {
    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
  }

  private String getStreamUrl(TrackObject mTrackObject) {
    // The query is appended with "?", so a stream URL such as .../tracks/102/stream becomes
    // .../tracks/102/stream?client_id=<id>.
    return mTrackObject.getStreamUrl() + "?client_id=" + SOUNDCLOUND_CLIENT_ID;
  }

  public void onListenMusic(final TrackObject mTrackObject) {
    // The previous player is released first, which stops any track still playing, so only one
    // player exists at a time.
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
    }
    mMediaPlayer = new MediaPlayer();
    // prepareAsync returns at once; playback starts from this callback once the stream is ready.
    mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
    mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
      showToast(R.string.info_server_error);
      // Returning true marks the error handled, so Android does not call the completion listener
      // and no next track starts.
      return true;
    });
    mMediaPlayer.setOnCompletionListener(mp -> {
      // indexOf gives -1 for a track not in the list, so next is 0 and the guard stops the chain.
      // In a 3-track list, finishing index 0 plays index 1, while finishing index 2 gives 3 and
      // stops.
      int next = mListTrackObjects.indexOf(mTrackObject) + 1;
      if (next > 0 && next < mListTrackObjects.size()) {
        onListenMusic(mListTrackObjects.get(next));
      }
    });
    try {
      mMediaPlayer.setDataSource(getStreamUrl(mTrackObject));
      mMediaPlayer.prepareAsync();
    } catch (IOException e) {
      showToast(R.string.info_server_error);
    }
  }

  public void showAlertDownload(final TrackObject mTrackObject) {
    // A track already recorded gets a toast instead of the dialog.
    if (TotalDataManager.getInstance().isDownloadedSong(this, mTrackObject)) {
      showToast(R.string.info_downloaded);
      return;
    }
    new AlertDialog.Builder(this).setTitle(mTrackObject.getTitle()).setMessage(R.string.info_download)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> startDownload(mTrackObject))
        .setNegativeButton(android.R.string.cancel, null).show();
  }

  private void startDownload(final TrackObject mTrackObject) {
    new DBTask(new IDBTaskListener() {
      // Written on the worker thread and read in onPostExcute; AsyncTask makes background writes
      // visible to onPostExecute.
      private boolean isSuccess;

      @Override
      public void onPreExcute() {
        showProgressDialog();
      }

      @Override
      public void onDoInBackground() {
        File mFile = new File(new File(Environment.getExternalStorageDirectory(), NAME_FOLDER_DOWNLOAD),
            mTrackObject.getTitle() + ".mp3");
        // Both streams are closed by try-with-resources, on failure as well.
        try (InputStream in = new URL(getStreamUrl(mTrackObject)).openStream();
            OutputStream out = new FileOutputStream(mFile)) {
          byte[] buffer = new byte[BUFFER_SIZE];
          int count;
          while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
          }
          // The path is set before onPostExcute registers the track, so the stored record points
          // at the file.
          mTrackObject.setPath(mFile.getAbsolutePath());
          isSuccess = true;
        } catch (IOException e) {
          // A failed copy removes the partial file and leaves isSuccess false.
          mFile.delete();
        }
      }

      @Override
      public void onPostExcute() {
        dimissProgressDialog();
        if (isSuccess) {
          TotalDataManager.getInstance().addDownloadedObject(MainActivity.this, mTrackObject);
        }
        showToast(isSuccess ? R.string.info_download_done : R.string.info_server_error);
      }
    }).execute();
  }
}
