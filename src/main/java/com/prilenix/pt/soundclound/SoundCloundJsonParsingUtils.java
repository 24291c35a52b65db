/*
 * Converts a JSON array of tracks into a list that keeps the array order.
 */
package com.prilenix.pt.soundclound;

import com.prilenix.pt.soundclound.object.TrackObject;
import com.ypyproductions.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SoundCloundJsonParsingUtils {
  public static ArrayList<TrackObject> parsingListTrackObject(String data) {
    // Null or empty input gives null rather than an empty list.
    if (StringUtils.isEmptyString(data)) {
      return null;
    }
    try {
      // A body that is not an array, or any element lacking id or title, throws, and the whole
      // result is null, as with "<html>error</html>".
      JSONArray mJsArray = new JSONArray(data);
      ArrayList<TrackObject> mListTrackObjects = new ArrayList<TrackObject>();
      for (int i = 0; i < mJsArray.length(); i++) {
        mListTrackObjects.add(new TrackObject(mJsArray.getJSONObject(i)));
      }
      return mListTrackObjects;
    } catch (JSONException e) {
      return null;
    }
  }
}
