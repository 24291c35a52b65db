/*
 * Keeps the in-memory list of downloaded tracks and mirrors it to a JSON file in a folder on
 * external storage. readDownloadedTrack has to run first: it loads that file and sets the list,
 * and until then the list is null, so add and remove do nothing and getTrackDownloaded returns
 * null. addDownloadedObject and removeDownloadedObject change the list while holding the instance
 * lock, then queue saveDownloadedTrackObjects on DBListExcuteAction, which rewrites the whole file
 * from the current list. onDestroy empties the list and drops the singleton, so the next
 * getInstance builds a fresh manager that must be loaded again.
 */
package com.prilenix.pt.dataMng;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.prilenix.pt.constants.ICloudMusicPlayerConstants;
import com.prilenix.pt.soundclound.SoundCloundJsonParsingUtils;
import com.prilenix.pt.soundclound.object.TrackObject;
import com.ypyproductions.task.IDBCallback;
import com.ypyproductions.utils.ApplicationUtils;
import com.ypyproductions.utils.DBListExcuteAction;
import com.ypyproductions.utils.DBLog;
import com.ypyproductions.utils.IOUtils;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public class TotalDataManager implements ICloudMusicPlayerConstants {
  /**
   * Lazily created by getInstance and reset to null by onDestroy.
   */
  private static TotalDataManager totalDataManager;
  public static final String TAG = TotalDataManager.class.getSimpleName();
  /**
   * Null until readDownloadedTrack runs; while null, add and remove are no-ops and lookups return
   * null.
   */
  private ArrayList<TrackObject> listDownloadedTrackObjects;
  

  public static TotalDataManager getInstance() {
    if (totalDataManager == null) {
      totalDataManager = new TotalDataManager();
    }
    return totalDataManager;
  }

  private TotalDataManager() {

  }
  public synchronized void onDestroy(Context mContext) {
    if (listDownloadedTrackObjects != null) {
      listDownloadedTrackObjects.clear();
      listDownloadedTrackObjects = null;
    }
    totalDataManager = null;
  }
  
  public TrackObject getTrackDownloaded(long id) {
    if (listDownloadedTrackObjects != null && listDownloadedTrackObjects.size() > 0) {
      for (TrackObject mTrackObject : listDownloadedTrackObjects) {
        if (mTrackObject.getId() == id) {
          return mTrackObject;
        }
      }
    }
    return null;
  }
  
  public void addDownloadedObject(final Activity mContext , TrackObject mDownloadObject){
    if (listDownloadedTrackObjects!=null && mDownloadObject!=null) {
      synchronized (this) {
        // Stores what clone() returns rather than the caller's object, then queues a full rewrite
        // of the list file.
        TrackObject mTrackObject =  mDownloadObject.clone();
        listDownloadedTrackObjects.add(mTrackObject);
        DBListExcuteAction.getInstance().queueAction(new IDBCallback() {
                    @Override
                    public void onAction() {
                      saveDownloadedTrackObjects(mContext);
                    }
                  });      
      }
      
    }
    
  }
  
  public void removeDownloadedObject(final Activity mContext , long id){
    // Ids of zero or below are ignored. The loop does not stop at the first match, so every entry
    // with the id is removed and each one's file is deleted.
    if(listDownloadedTrackObjects!=null && listDownloadedTrackObjects.size()>0 && id > 0){
      synchronized (this) {
        
        Iterator<TrackObject> mIterator = listDownloadedTrackObjects.iterator();
        while (mIterator.hasNext()) {
          TrackObject trackObject = mIterator.next();
          if(trackObject.getId()==id){
            if(!StringUtils.isEmptyString(trackObject.getPath())){
              File mFile = new File(trackObject.getPath());
              mFile.delete();
            }
            mIterator.remove();
          }
        }
        
        // The save is queued even when no entry matched, rewriting the file with unchanged
        // contents.
        DBListExcuteAction.getInstance().queueAction(new IDBCallback() {
                    @Override
                    public void onAction() {
                      saveDownloadedTrackObjects(mContext);
                    }
                  });
        
      }
    }
  }

  /**
   * Returns the live list, so changes a caller makes to it show up in the next save.
   */
  public ArrayList<TrackObject> getListDownloadedTrackObjects() {
    return listDownloadedTrackObjects;
  }

  public void setListDownloadedTrackObjects(ArrayList<TrackObject> listDownloadedTrackObjects) {
    this.listDownloadedTrackObjects = listDownloadedTrackObjects;
  }
  
  /**
   * Checks the disk, not the list: a track titled "Intro" counts as downloaded when Intro.mp3
   * exists as a file in the download folder, which is created here if absent.
   */
  public boolean isDownloadedSong(Context mContext ,TrackObject mTrackObject) {
    if (mTrackObject!=null) {
      File mCacheDir = new File(Environment.getExternalStorageDirectory(), NAME_FOLDER_DOWNLOAD);
      if (!mCacheDir.exists()) {
        mCacheDir.mkdirs();
      }
      String nameFile = mTrackObject.getTitle() + ".mp3";
      File mFile = new File(mCacheDir, nameFile);
      if (mFile.exists() && mFile.isFile()) {
        return true;
      }
    }
    return false;
  }
  
  public void readDownloadedTrack(Context mContext){
    File mFile = new File(Environment.getExternalStorageDirectory(), NAME_FOLDER_DOWNLOAD);
    if (!mFile.exists()) {
      mFile.mkdirs();
    }
    String dataSaved = IOUtils.readString(mContext, mFile.getAbsolutePath(), LIST_DOWNLOAD_FILE);
    ArrayList<TrackObject> mListSavedTrackObject = SoundCloundJsonParsingUtils.parsingListTrackObject(dataSaved);
    // A null parse result becomes an empty list, so that add and remove start working after the
    // first load.
    setListDownloadedTrackObjects(mListSavedTrackObject==null?new ArrayList<TrackObject>(): mListSavedTrackObject);
    DBLog.d(TAG, "========>mListSavedTrackObject="+(mListSavedTrackObject!=null?mListSavedTrackObject.size():0));
  }
  
  public synchronized void saveDownloadedTrackObjects(Context mContext) {
    // Without external storage nothing is written and the file keeps its previous contents.
    if (ApplicationUtils.hasSDcard()) {
      File mFile = new File(Environment.getExternalStorageDirectory(), NAME_FOLDER_DOWNLOAD);
      if (!mFile.exists()) {
        mFile.mkdirs();
      }
      JSONArray mJsArray = new JSONArray();
      // With no tracks the array stays empty and the file is overwritten with "[]".
      if (listDownloadedTrackObjects != null && listDownloadedTrackObjects.size() > 0) {
        for (TrackObject mTrackObject : listDownloadedTrackObjects) {
          mJsArray.put(mTrackObject.toJsonObject());
        }
      }
      DBLog.d(TAG, "=============>saveTrackObjects=" + mJsArray.toString());
      IOUtils.writeString(mFile.getAbsolutePath(), LIST_DOWNLOAD_FILE, mJsArray.toString());
    } 
    
  }

}
