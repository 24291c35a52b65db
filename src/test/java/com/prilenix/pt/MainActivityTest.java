/*
 * Robolectric tests that drive MainActivity end to end. A Python server script answers the API,
 * and the root address it prints becomes the soundcloud.api property. Rows, dialogs, toasts,
 * players and files are then checked after each step. AsyncTasks run inline, and settle() drains
 * both the main looper and DBListExcuteAction's queue, so assertions see finished work.
 */
package com.prilenix.pt;

import static android.os.Looper.getMainLooper;
import static com.prilenix.pt.soundclound.SoundCloundJsonParsingUtils.parsingListTrackObject;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.onesignal.OneSignal;
import com.prilenix.pt.dataMng.TotalDataManager;
import com.prilenix.pt.setting.SettingManager;
import com.prilenix.pt.soundclound.object.TrackObject;
import com.ypyproductions.utils.DBListExcuteAction;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  static Process sStandIn;
  static String sRoot;
  Application app = RuntimeEnvironment.getApplication();
  MainActivity activity;

  @BeforeClass
  public static void startStandIn() throws Exception {
    sStandIn = new ProcessBuilder("python3", "stubs/soundcloud/server.py", "0").start();
    // The root address is the first line the script prints.
    sRoot = new Scanner(sStandIn.getInputStream()).nextLine();
    // Same key as KEY_API_ROOT, so SoundCloundAPI sends every request to this server.
    System.setProperty("soundcloud.api", sRoot);
  }

  @AfterClass
  public static void stopStandIn() {
    sStandIn.destroy();
  }

  @Before
  public void setUpHost() {
    // DBTask background work runs on the calling thread instead of a worker.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Same call MainActivity makes in onDestroy, run before every test.
    TotalDataManager.getInstance().onDestroy(app);
  }

  static void settle() throws Exception {
    shadowOf(getMainLooper()).idle();
    CountDownLatch saved = new CountDownLatch(1);
    // The single-thread queue runs this countdown only after every action queued earlier, so await
    // returns once pending saves are done.
    DBListExcuteAction.getInstance().queueAction(saved::countDown);
    saved.await();
  }

  void launch() throws Exception {
    activity = Robolectric.setupActivity(MainActivity.class);
    settle();
  }

  View row(int position) {
    ListView list = activity.findViewById(android.R.id.list);
    return list.getAdapter().getView(position + 1, null, list); // after the pull-to-refresh header
  }

  List<String> rows() {
    List<String> rows = new ArrayList<>();
    // The bounds skip the first list entry (the header) and the last one, so only track rows are
    // read.
    for (int i = 0; i < activity.<ListView>findViewById(android.R.id.list).getCount() - 2; i++) {
      View row = row(i);
      rows.add(row.<TextView>findViewById(R.id.tv_song).getText() + " / " + row.<TextView>findViewById(R.id.tv_singer).getText());
    }
    System.out.println("rows: " + rows);
    return rows;
  }

  void search(String keyword) throws Exception {
    EditText box = activity.findViewById(R.id.ed_search);
    box.setText(keyword);
    // Any actionId works, because MainActivity's listener ignores it.
    box.onEditorAction(0);
    settle();
  }

  int noResult() {
    return activity.findViewById(R.id.tv_no_result).getVisibility();
  }

  void assertToast(int resId) {
    assertEquals(app.getString(resId), ShadowToast.getTextOfLatestToast());
  }

  void setOnline(boolean online) {
    // ApplicationUtils.isOnline reads this connection state through isConnected.
    shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setConnectionStatus(online);
  }

  @Test
  public void startShowsSearchBoxAndTracksOfLastKeywordWithProgressDialog() throws Exception {
    // Stored before launch, so the first load searches for this keyword.
    SettingManager.setLastKeyword(app, "rain");
    launch();
    assertSame(app, OneSignal.sInitContext);
    assertTrue(activity.findViewById(R.id.ed_search).isShown());
    assertEquals(List.of("Morning Rain / Ana Lys", "Rain on the Roof / Tom Weir"), rows());
    assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
  }

  @Test
  public void typedSearchKeepsKeywordOnlyWhenItHasResults() throws Exception {
    launch();
    search("NIGHT");
    assertEquals(List.of("Night Drive / Kilo Park"), rows());
    // A search with no results shows the empty view and leaves the saved keyword at "NIGHT".
    search("no such song");
    assertEquals(View.VISIBLE, noResult());
    assertEquals("NIGHT", SettingManager.getLastKeyword(app));
  }

  @Test
  public void pullToRefreshSearchesLastKeywordWithoutDialog() throws Exception {
    launch();
    Dialog firstLoad = ShadowDialog.getLatestDialog();
    SettingManager.setLastKeyword(app, "city");
    // Down at y 0, moves to 50, 60 and 900, then up: a long downward drag, with i doubling as the
    // event time.
    int[] ys = { 0, 50, 60, 900, 900 };
    for (int i = 0; i < ys.length; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      activity.findViewById(R.id.list_tracks).dispatchTouchEvent(MotionEvent.obtain(0, i, action, 10, ys[i], 0));
    }
    settle();
    assertEquals(List.of("City Lights / Ana Lys"), rows());
    // No new dialog appeared, so the refresh loaded without a progress dialog.
    assertSame(firstLoad, ShadowDialog.getLatestDialog());
  }

  @Test
  public void offlineKeepsLoadedRowsAndToasts() throws Exception {
    setOnline(false);
    launch();
    assertEquals(View.VISIBLE, noResult());
    assertToast(R.string.info_lose_internet);
    setOnline(true);
    launch();
    // Going offline after rows loaded must keep the 4 rows when searching, and a tap then ends in
    // the server-error toast.
    setOnline(false);
    search("rain");
    assertEquals(View.GONE, noResult());
    assertEquals(4, rows().size());
    row(0).performClick();
    assertToast(R.string.info_server_error);
  }

  @Test
  public void badBodyParsesToNull() {
    assertNull(parsingListTrackObject("<html>error</html>"));
  }

  @Test
  public void tapPlaysRowStreamAndEndPlaysNext() throws Exception {
    // Every source reports a 1000 ms duration with no delay; the create listener records players
    // in creation order.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    List<MediaPlayer> players = new ArrayList<>();
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    launch();
    row(1).performClick();
    search("NIGHT");
    for (int i = 0; i < 2; i++) {
      shadowOf(getMainLooper()).idle();
      // Player i must stream track 102+i with the client id and be playing; firing its completion
      // makes the activity start the next track on a new player.
      assertEquals(DataSource.toDataSource(sRoot + "/tracks/" + (102 + i) + "/stream?client_id="
          + MainActivity.SOUNDCLOUND_CLIENT_ID), shadowOf(players.get(i)).getDataSource());
      assertTrue(players.get(i).isPlaying());
      shadowOf(players.get(i)).invokeCompletionListener();
    }
  }

  @Test
  public void downloadSavesStreamAndListSurvivesRestart() throws Exception {
    launch();
    row(0).findViewById(R.id.btn_download).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    settle();
    File song = new File(Environment.getExternalStorageDirectory(), "TubePlayer1.0/Morning Rain.mp3");
    assertArrayEquals(Files.readAllBytes(Path.of("stubs/soundcloud/101.wav")), Files.readAllBytes(song.toPath()));
    activity.finish();
    // Relaunching reads the record again, and it must keep the file path of track 101.
    launch();
    assertEquals(song.getPath(), TotalDataManager.getInstance().getTrackDownloaded(101).getPath());
    row(0).findViewById(R.id.btn_download).performClick();
    assertToast(R.string.info_downloaded);
  }

  @Test
  public void downloadedListRules() throws Exception {
    String dir = Environment.getExternalStorageDirectory() + "/";
    List<TrackObject> tracks = parsingListTrackObject(String.format(
        "[{id:7,title:A,path:'%1$sa',user:{username:U}},{id:7,title:A,path:'%1$sb'},{id:0,title:C,path:'%1$sc'}]", dir));
    TotalDataManager manager = TotalDataManager.getInstance();
    manager.addDownloadedObject(null, tracks.get(0));
    assertNull(manager.getTrackDownloaded(7));
    manager.readDownloadedTrack(app);
    for (TrackObject track : tracks) {
      new File(track.getPath()).createNewFile();
      manager.addDownloadedObject(null, track);
    }
    settle();
    manager.readDownloadedTrack(app);
    // After both id-7 entries are added, the first one is the one kept.
    assertEquals(tracks.get(0).toJsonObject().toString(), manager.getTrackDownloaded(7).toJsonObject().toString());
    manager.removeDownloadedObject(null, 0);
    manager.removeDownloadedObject(null, 7);
    settle();
    manager.readDownloadedTrack(app);
    // After both removals and a reload, id 7 is gone, id 0 remains, and files a and b are deleted.
    assertNull(manager.getTrackDownloaded(7));
    assertNotNull(manager.getTrackDownloaded(0));
    assertFalse(new File(dir + "a").exists() || new File(dir + "b").exists());
  }
}
