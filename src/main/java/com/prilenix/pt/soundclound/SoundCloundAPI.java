/*
 * Runs a track search over HTTP and turns the JSON reply into TrackObjects.
 */
package com.prilenix.pt.soundclound;

import android.net.Uri;

import com.prilenix.pt.constants.ICloudMusicPlayerConstants;
import com.prilenix.pt.soundclound.object.TrackObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

public class SoundCloundAPI implements ICloudMusicPlayerConstants, ISoundCloundConstants {
  public ArrayList<TrackObject> getListTrackObjectsByQuery(String keyword, int offset, int limit) {
    // Locale.US keeps the numbers in ASCII digits; Uri.encode escapes the keyword, so "no such
    // song" is sent as q=no%20such%20song.
    String url = String.format(Locale.US, FORMAT_URL_TRACKS, System.getProperty(KEY_API_ROOT, URL_API_ROOT),
        Uri.encode(keyword), offset, limit, SOUNDCLOUND_CLIENT_ID);
    try (Scanner mScanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
      // The \A delimiter makes the whole body one token.
      return SoundCloundJsonParsingUtils.parsingListTrackObject(mScanner.useDelimiter("\\A").next());
    } catch (Exception e) {
      return null;
    }
  }
}
